// Stand-in for Unity Ads 3.x: no network here, so start-up fails and no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "No network"));
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
        }
    }
}
