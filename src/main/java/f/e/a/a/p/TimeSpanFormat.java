package f.e.a.a.p;

import android.content.Context;

/** Formats a span of time (active time, seeding time). */
public class TimeSpanFormat {

    public static String format(Context context, long seconds) {
        return DisplayFormat.duration(seconds);
    }
}
