/*
 * Writes a byte count as size text into a TextView, optionally inside a "%s" template.
 */
package common.ui.view.binding.adapters;

import android.widget.TextView;

import f.e.a.a.p.DisplayFormat;

public class TextBindingAdapters {

    public static void setFormattedSize(TextView view, long bytes, String format) {
        DisplayFormat.showSize(view, bytes, format);
    }
}
