// Data-binding runtime stand-in: ObservableField under its obfuscated name (e() = get()).
package androidx.databinding;

public class i<T> extends ObservableField<T> {

    public i() {
    }

    public i(T value) {
        super(value);
    }

    public T e() {
        return get();
    }
}
