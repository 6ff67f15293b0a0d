// Stand-in for StartApp (Start.io): a rule with an action and extras (g.a type 3).
package com.startapp.sdk.h.b;

import java.util.Map;

public class b_2 extends f_2 {
    final String action;
    final Map<String, String> extras;

    public b_2(String action, Map<String, String> extras) {
        this.action = action;
        this.extras = extras;
    }
}
