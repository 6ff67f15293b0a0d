// Stand-in for OneSignal (push notifications): start-up and app id, no service here.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
