/*
 * Shows an app-open ad each time the process comes to the foreground. Per-activity callbacks track
 * which activity the ad will be shown over. The process lifecycle's ON_START event triggers
 * showAdIfAvailable. A loaded ad counts as usable for 4 hours, and when none is usable a load is
 * started instead. After the ad is dismissed, it is cleared and the next one is loaded.
 */
package com.video.hd.player.data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.video.hd.player.AppController;

import java.util.Date;

public class OpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final AppController appController;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Set to the wall-clock time when an ad loads. While it is 0, the 4-hour check only passes if
     * appOpenAd is set.
     */
    private long loadTime = 0;
    private boolean isShowingAd = false;
    /**
     * The last started or resumed activity, used as the host for the ad. It is set to null when
     * any activity is destroyed.
     */
    private Activity currentActivity;

    public OpenAds(AppController appController) {
        this.appController = appController;

        this.appController.registerActivityLifecycleCallbacks(this);

        // The observer receives process-wide start events, and those drive onStart.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * loadTime is the load timestamp in milliseconds. With 4 hours the limit is 4 * 3600000 =
     * 14,400,000 ms.
     */
    private boolean isLoadedWithinHours(long hours) {
        // Example: an ad loaded 5 hours ago gives 18,000,000 ms elapsed, which is not under the
        // 4-hour limit, so the ad no longer counts.
        long elapsed = new Date().getTime() - loadTime;
        return elapsed < hours * DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Returns early while a fresh ad is held. Otherwise it loads a portrait ad asynchronously,
     * using the unit id from AppConfig and the AppController context. A failed load leaves
     * appOpenAd unchanged.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = createAdRequest();
        String id = AppConfig.getInstance().appOpenAdUnit;
        AppOpenAd.load(appController, id, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadedWithinHours(4);
    }

    /**
     * Shows the ad only when one is usable and none is already showing. Otherwise it starts a
     * load, so a later foreground can show an ad.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before calling loadAd makes isAdAvailable false, so
                            // loadAd does not return early.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown over the most recently started or resumed activity.
            appOpenAd.show(currentActivity);

        } else {
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
