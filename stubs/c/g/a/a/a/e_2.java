// Stand-in for StartApp (Start.io): its text helpers used by com.startapp.sdk.h.
package c.g.a.a.a;

import java.util.List;

public class e_2 {
    /** A name for the object that does not call its toString (g.toString calls this). */
    public static String p(Object obj) {
        return obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }

    /** The values joined into one string. */
    public static String i0(List<String> values) {
        return String.join(",", values);
    }
}
