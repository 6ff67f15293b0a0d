// Stand-in for Google Mobile Ads: native ad request options.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static class Builder {
        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
