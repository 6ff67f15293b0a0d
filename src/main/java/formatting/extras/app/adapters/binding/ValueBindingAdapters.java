/*
 * Static helpers that show a byte count in a TextView through DisplayFormat.showSize, either bare
 * or inside a "%s" template.
 */
package formatting.extras.app.adapters.binding;

import android.widget.TextView;

import f.e.a.a.p.DisplayFormat;

public class ValueBindingAdapters {

    public static void setValue(TextView view, long bytes) {
        DisplayFormat.showSize(view, bytes, null);
    }

    public static void setFormattedValue(TextView view, long bytes, String format) {
        DisplayFormat.showSize(view, bytes, format);
    }
}
