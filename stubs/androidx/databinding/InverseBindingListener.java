// Data-binding runtime stand-in: told when a view's value changed so the binding copies it back.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
