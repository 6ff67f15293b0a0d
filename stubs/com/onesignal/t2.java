// Stand-in for OneSignal (push notifications): start-up and app id, no service here.
package com.onesignal;

import android.content.Context;

public class t2 {
    public static void K0(Context context) {
    }

    public static void w1(String appId) {
    }
}
