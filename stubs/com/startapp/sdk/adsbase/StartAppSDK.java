// Stand-in for StartApp (Start.io): SDK start-up (nothing to start here).
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
