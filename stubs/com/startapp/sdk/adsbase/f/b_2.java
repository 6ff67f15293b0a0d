// Stand-in for StartApp (Start.io): a named item that g's rules refer to; a blank name resolves to null.
package com.startapp.sdk.adsbase.f;

public class b_2 {
    public final String name;

    private b_2(String name) {
        this.name = name;
    }

    public static b_2 a(String name) {
        return name == null || name.isEmpty() ? null : new b_2(name);
    }
}
