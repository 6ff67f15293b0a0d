// Stand-in for StartApp (Start.io): a rule with a list of named items (g.a type 2).
package com.startapp.sdk.h.b;

import java.util.List;

public class d_2 extends f_2 {
    final List<com.startapp.sdk.adsbase.f.b_2> items;

    public d_2(List<com.startapp.sdk.adsbase.f.b_2> items) {
        this.items = items;
    }
}
