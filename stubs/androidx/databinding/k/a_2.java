// Data-binding runtime stand-in: CompoundButtonBindingAdapter under its obfuscated name.
package androidx.databinding.k;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class a_2 {

    public static void a(CompoundButton view, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(view, checked);
    }

    public static void b(CompoundButton view, CompoundButton.OnCheckedChangeListener listener,
                         InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(view, listener, attrChange);
    }
}
