// Data-binding runtime stand-in: ViewBindingAdapter under its obfuscated name.
package androidx.databinding.k;

import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

public class d_2 {

    public static void b(View view, float padding) {
        ViewBindingAdapter.setPaddingBottom(view, padding);
    }

    public static void c(View view, float padding) {
        ViewBindingAdapter.setPaddingTop(view, padding);
    }
}
