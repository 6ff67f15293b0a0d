package formatting.extras.app.adapters.binding;

import android.widget.TextView;

import f.e.a.a.p.b_2;

public class ValueBindingAdapters {

    public static void setValue(TextView view, long bytes) {
        b_2.c(view, bytes, null);
    }

    public static void setFormattedValue(TextView view, long bytes, String format) {
        b_2.c(view, bytes, format);
    }
}
