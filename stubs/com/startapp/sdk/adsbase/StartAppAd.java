// Stand-in for StartApp (Start.io): interstitial/splash switches; an ad never fills, so nothing shows.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public static boolean showAd(Context context) {
        return false;
    }
}
