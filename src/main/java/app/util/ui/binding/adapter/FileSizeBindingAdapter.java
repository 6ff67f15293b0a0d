/*
 * Static helpers that write a byte count as size text into a TextView through
 * DisplayFormat.showSize.
 */
package app.util.ui.binding.adapter;

import android.widget.TextView;

import f.e.a.a.p.DisplayFormat;

public class FileSizeBindingAdapter {

    public static void formatFileSize(TextView view, long bytes) {
        // A null format shows the bare size, such as "1.5 KB" for 1536.
        DisplayFormat.showSize(view, bytes, null);
    }

    public static void formatFileSizeWithFormat(TextView view, long bytes, String format) {
        DisplayFormat.showSize(view, bytes, format);
    }
}
