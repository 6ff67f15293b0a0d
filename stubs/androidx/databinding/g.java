// Data-binding runtime stand-in: InverseBindingListener under its obfuscated name (a() = onChange()).
package androidx.databinding;

public interface g extends InverseBindingListener {

    void a();

    @Override
    default void onChange() {
        a();
    }
}
