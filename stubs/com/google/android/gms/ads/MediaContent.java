// Stand-in for Google Mobile Ads: a native ad's media (never present here).
package com.google.android.gms.ads;

public interface MediaContent {
}
