// Stand-in for StartApp (Start.io): a rule built by g.a (this plain one has no condition).
package com.startapp.sdk.h.b;

public class f_2 {
}
