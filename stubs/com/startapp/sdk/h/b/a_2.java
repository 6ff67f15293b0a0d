// Stand-in for StartApp (Start.io): a rule with a number (g.a type 1).
package com.startapp.sdk.h.b;

public class a_2 extends f_2 {
    final int value;

    public a_2(int value) {
        this.value = value;
    }
}
