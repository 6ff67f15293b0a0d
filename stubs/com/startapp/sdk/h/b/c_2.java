// Stand-in for StartApp (Start.io): a rule with one named item and an optional argument (g.a type 4).
package com.startapp.sdk.h.b;

public class c_2 extends f_2 {
    final com.startapp.sdk.adsbase.f.b_2 item;
    final String argument;

    public c_2(com.startapp.sdk.adsbase.f.b_2 item, String argument) {
        this.item = item;
        this.argument = argument;
    }
}
