// Stand-in for StartApp (Start.io): hidden-string helper; decodes nothing, gives a fixed empty string.
package com.startapp.sdk.adsbase.l;

public class z {
    public static String a(int[] data) {
        return "";
    }
}
