// Data-binding runtime stand-in: the padding adapters the bindings call.
package androidx.databinding.adapters;

import android.view.View;

/**
 * Here 0.3 rounds to 0; the library gives 1.
 */
public class ViewBindingAdapter {

    public static void setPaddingBottom(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.round(padding));
    }

    public static void setPaddingTop(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), Math.round(padding), view.getPaddingRight(), view.getPaddingBottom());
    }
}
