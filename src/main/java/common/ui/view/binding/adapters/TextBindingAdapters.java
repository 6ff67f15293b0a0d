package common.ui.view.binding.adapters;

import android.widget.TextView;

import f.e.a.a.p.b_2;

public class TextBindingAdapters {

    public static void setFormattedSize(TextView view, long bytes, String format) {
        b_2.c(view, bytes, format);
    }
}
