package app.util.ui.binding.adapter;

import android.widget.TextView;

import f.e.a.a.p.b_2;

public class FileSizeBindingAdapter {

    public static void formatFileSize(TextView view, long bytes) {
        b_2.c(view, bytes, null);
    }

    public static void formatFileSizeWithFormat(TextView view, long bytes, String format) {
        b_2.c(view, bytes, format);
    }
}
