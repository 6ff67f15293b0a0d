// Stand-in for Google Mobile Ads: a failed ad load (here always "no fill").
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Hands a "no fill" error to the callback later on the main Looper, as the SDK calls back. */
    public static void noFill(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new LoadAdError(3, "No fill.")));
    }
}
