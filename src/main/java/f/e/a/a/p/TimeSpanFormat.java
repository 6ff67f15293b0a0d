package f.e.a.a.p;

import android.content.Context;

/** Formats a span of time (active time, seeding time). */
public class c_2 {

    public static String a(Context context, long seconds) {
        return b_2.duration(seconds);
    }
}
