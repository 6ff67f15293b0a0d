package media.torrent.ui.common.binding;

import android.widget.TextView;

import f.e.a.a.p.b_2;

public class BindingAdapterUtils {

    public static void formatDate(TextView view, long millis) {
        view.setText(b_2.date(millis));
    }

    public static void formatFileSize(TextView view, long bytes, String format) {
        b_2.c(view, bytes, format);
    }
}
