/*
 * Receives the result of AdManager.loadInterstitial. On success it stores the ad in the manager's
 * field and attaches a dismiss callback that loads the next one. On failure it only calls the base
 * class, so the field keeps its old value.
 */
package com.video.hd.player.data;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdManager adManager;
    final Context context;

    InterstitialLoadCallback(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The interstitialAd reference will be null until
        // an ad is loaded.
        super.onAdLoaded(interstitialAd);
        adManager.interstitialAd = interstitialAd;

        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
