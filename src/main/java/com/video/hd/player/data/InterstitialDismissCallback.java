/*
 * Requests the next interstitial once the shown one is dismissed, using the manager and context
 * held by the load callback that attached this callback.
 */
package com.video.hd.player.data;

import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialDismissCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialDismissCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        super.onAdDismissedFullScreenContent();
        loadCallback.adManager.loadInterstitial(loadCallback.context);
    }

}
