/*
 * Static helpers that write an epoch-ms date or a byte count into a TextView, formatted by
 * DisplayFormat.
 */
package media.torrent.ui.common.binding;

import android.widget.TextView;

import f.e.a.a.p.DisplayFormat;

public class BindingAdapterUtils {

    public static void formatDate(TextView view, long millis) {
        view.setText(DisplayFormat.date(millis));
    }

    public static void formatFileSize(TextView view, long bytes, String format) {
        DisplayFormat.showSize(view, bytes, format);
    }
}
