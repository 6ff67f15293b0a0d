/*
 * Picks and shows every ad kind the app uses, from one shared instance made on first getInstance
 * call. Interstitials go through a chain: a loaded network interstitial, else an in-app
 * AdsActivity one time in three, else a Unity or StartApp ad. Banners try one network, hand a
 * missing or failed banner to the other once, then end at a house image. Native slots use the last
 * loaded NativeAd, else a house image, and then start the next load. House ads rotate through
 * three lists whose indices live in AppConfig. Each shown interstitial starts a 40 second cooldown
 * that gates maybeShowInterstitial.
 */
package com.video.hd.player.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.video.hd.player.R;
import com.video.hd.player.activity.AdsActivity;

import java.io.File;
import java.util.Random;

public class AdManager {

    /**
     * Set by the first getInstance call and never replaced, so every caller reads and writes the
     * same fields below.
     */
    public static AdManager instance;
    /**
     * Read once when the instance is built. The house-ad lists, their rotation indices and the
     * screen size used for scaling all come from this object, and the next*Index methods write
     * back into it.
     */
    AppConfig config = AppConfig.getInstance();
    /**
     * Holds the most recent native ad delivered by loadNativeAd. Each successful load replaces it.
     * While it is null, native slots fall back to house images.
     */
    NativeAd nativeAd;
    /**
     * Filled in by InterstitialLoadCallback when a load succeeds. While it is null,
     * showInterstitial starts a load instead of showing.
     */
    InterstitialAd interstitialAd = null;
    CountDownTimer cooldownTimer = null;
    /**
     * Cleared by startCooldown and set again when its timer finishes. Only maybeShowInterstitial
     * reads it.
     */
    boolean canShowInterstitial = true;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    private void setNativeAd(NativeAd n) {
        nativeAd = n;
    }

    /**
     * Returns the absolute path of the app-private directory named MyAds. Context.getDir creates
     * it if it does not exist. A house ad whose description matches a file name in here is loaded
     * from disk rather than from its URL.
     */
    private String getAdCacheDir(Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("MyAds", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Advances before the index is used, wrapping to 0. With 3 apps and index 2, it goes to 3 and
     * then 0. With an empty list it also settles at 0, so callers must check the size.
     */
    private void nextPopupIndex() {
        if (++config.featuredIndex >= config.featuredApps.size()) {
            config.featuredIndex = 0;
        }
    }

    /**
     * Same wrap-around rule as nextPopupIndex, applied to the newApps list used by native house
     * images.
     */
    private void nextNativeIndex() {
        if (++config.newIndex >= config.newApps.size()) {
            config.newIndex = 0;
        }
    }

    /**
     * Same wrap-around rule, applied to the popularApps list used by house banners.
     */
    private void nextBannerIndex() {
        if (++config.popularIndex >= config.popularApps.size()) {
            config.popularIndex = 0;
        }
    }

    /**
     * Returns true only when a loaded interstitial was actually shown. A unit id of "0" disables
     * the network interstitial. Any other miss starts a load and returns false, so the caller can
     * fall back to another ad source.
     */
    public boolean showInterstitial(Activity activity) {
        if (config.interstitialAdUnit.equals("0")) {
            return false;
        }
        boolean success = false;
        try {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                success = true;
                // Counts a successful show against the cooldown that maybeShowInterstitial checks.
                startCooldown();
            } else {
                loadInterstitial(activity);
            }
        } catch (Exception e) {
            // If show throws, a fresh load is requested so a later call has a usable ad.
            loadInterstitial(activity);
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Loading is asynchronous. InterstitialLoadCallback stores the result in interstitialAd and
     * attaches a dismiss callback that calls this method again. A thrown exception is only
     * printed.
     */
    public void loadInterstitial(Context context) {
        if (config.interstitialAdUnit.equals("0")) {
            return;
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, config.interstitialAdUnit, adRequest, new InterstitialLoadCallback(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries each source in turn and stops at the first that reports success.
     * showFallbackInterstitial reports nothing, so it is the last step.
     */
    public void showInterstitialOrFallback(Activity activity) {
        try {
            if (!showInterstitial(activity)) {
                if (!showAdsActivity(activity)) {
                    showFallbackInterstitial(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is advanced before the size check. A popular app's description serves as the cache
     * file name and, when no such file exists, as the image location given to Glide. Its name is
     * used as the store package id. The banner height keeps a 720:120 ratio: width 1080 gives 180.
     */
    public void showBannerImage(Context context, ImageView banner) {
        nextBannerIndex();
        if (config.popularApps.size() > 0) {
            // Copied into a local so the click listener opens the app that is shown here, even
            // after later calls move popularIndex on.
            int index = config.popularIndex;
            if (new File(getAdCacheDir(context) + File.separator + config.popularApps.get(index).getDescription()).exists()) {
                Glide.with(context).load(new File(getAdCacheDir(context) + File.separator + config.popularApps.get(index).getDescription())).into(banner);
            } else {
                Glide.with(context).load(config.popularApps.get(index).getDescription()).into(banner);
            }
            int width = config.width;
            int height = width * 120 / 720;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            banner.setLayoutParams(layoutParams);
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tries the store app's market scheme first. If no activity handles it,
                        // the web store URL is used instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.popularApps.get(index).getName()));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + config.popularApps.get(index).getName()));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Clears the holder, sizes it to the 720:120 banner ratio (width 720 gives 120), then fills it
     * through showBannerImage. Any exception is printed and the holder may stay empty.
     */
    public void showBannerInLayout(Context context, FrameLayout banner) {
        try {
            banner.removeAllViews();
            int height = config.width * 120 / 720;
            // These params assume the holder's parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            banner.setLayoutParams(layoutParams);
            ImageView imageView = new ImageView(context);
            banner.addView(imageView);
            showBannerImage(context, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates through the featured apps using the same cache-or-URL image rule as banners. No size
     * check is made here, so an empty list throws on get and the outer catch swallows it.
     */
    public void showPopupImage(ImageView image, Activity activity) {
        nextPopupIndex();
        try {
            int index = config.featuredIndex;
            if (new File(getAdCacheDir(activity) + File.separator + config.featuredApps.get(index).getDescription()).exists()) {
                Glide.with(activity).load(new File(getAdCacheDir(activity) + File.separator + config.featuredApps.get(index).getDescription())).into(image);
            } else {
                Glide.with(activity).load(config.featuredApps.get(index).getDescription()).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.featuredApps.get(index).getName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + config.featuredApps.get(index).getName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The hosting activity is finished after the click, whether or not either
                    // store launch worked.
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside the cooldown this runs the interstitial chain on about half of the calls, when
     * nextInt(2) returns 1.
     */
    public void maybeShowInterstitial(Activity activity) {
        if (canShowInterstitial) {
            if (new Random().nextInt(2) == 1) {
                showInterstitialOrFallback(activity);
            }
        }
    }

    /**
     * Builds a full-width image 500/720 of the screen width tall (720 gives 500) and fills it with
     * the next new-app house ad.
     */
    public void showNativeImageInLayout(Context context, FrameLayout layout) {
        layout.removeAllViews();
        int height = config.width * 500 / 720;
        ImageView image = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        image.setLayoutParams(layoutParams);
        layout.addView(image);
        showNativeImage(context, image);
    }

    /**
     * Same rotation, image source and click behaviour as the popup image, but over the newApps
     * list and without finishing any activity.
     */
    public void showNativeImage(Context context, ImageView image) {
        nextNativeIndex();
        try {
            int index = config.newIndex;
            if (new File(getAdCacheDir(context) + File.separator + config.newApps.get(index).getDescription()).exists()) {
                Glide.with(context).load(new File(getAdCacheDir(context) + File.separator + config.newApps.get(index).getDescription())).into(image);
            } else {
                Glide.with(context).load(config.newApps.get(index).getDescription()).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.newApps.get(index).getName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + config.newApps.get(index).getName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With tryOtherNetwork set, a missing or failed banner tries the Unity banner once. That call
     * passes false, so the next failure ends at the house banner instead of bouncing back and
     * forth.
     */
    public void showAdViewBanner(Activity activity, FrameLayout holder, boolean tryOtherNetwork) {
        String bannerUnitId = config.bannerAdUnit;
        // A unit id of "0" means no banner unit is configured, so the method goes straight to the
        // next fallback step.
        if (bannerUnitId.equals("0")) {
            if (tryOtherNetwork)
                showUnityBanner(activity, holder, false);
            else
                showBannerInLayout(activity, holder);
            return;
        }
        holder.removeAllViews();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerUnitId);
        // Uses the configured size when one is set, and SMART_BANNER otherwise.
        if (config.adSize != null) {
            adView.setAdSize(config.adSize);
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }
        // The banner is anchored bottom-centre in the holder.
        holder.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd is called. A failure follows the same route as a
        // missing unit: the Unity banner once, then the house banner.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (tryOtherNetwork)
                    showUnityBanner(activity, holder, false);
                else
                    showBannerInLayout(activity, holder);
            }
        });
    }

    public void showUnityBanner(Activity activity, FrameLayout holder, boolean tryOtherNetwork) {
        try {
            holder.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner spans config.width and is 70/1280 of the screen height, so 1920 gives 105.
        BannerView bottomBanner = new BannerView(activity, "Banner_Android", new UnityBannerSize(config.width, config.height * 70 / 1280));
        bottomBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // Mirrors showAdViewBanner. Because false is passed on, a second failure ends at
                // the house banner.
                if (tryOtherNetwork)
                    showAdViewBanner(activity, holder, false);
                else
                    showBannerInLayout(activity, holder);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        try {
            holder.addView(bottomBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
            bottomBanner.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on one call in three, since nextInt(3) > 1 is true only for 2. The current featured
     * app's description is checked as a file path as it stands, and featuredIndex is not advanced
     * here. Returns true only when AdsActivity was started.
     */
    public boolean showAdsActivity(Activity activity) {
        if (new Random().nextInt(3) > 1) {
            if (config.featuredApps != null && config.featuredApps.size() > 0) {
                try {
                    final int index = config.featuredIndex;
                    if (new File(config.featuredApps.get(index).getDescription()).exists()) {
                        Intent intent = new Intent(activity, AdsActivity.class);
                        activity.startActivity(intent);
                        // The activity was started, so a cooldown failure does not change the result
                        try {
                            startCooldown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * On a coin flip of 0, a ready Unity interstitial is shown, with StartApp as the alternative
     * when Unity is not ready. Otherwise StartApp is shown. The cooldown starts in every branch
     * that reaches a show call.
     */
    public void showFallbackInterstitial(Activity activity) {
        try {
            int random = new Random().nextInt(2);
            if (random == 0) {
                if (UnityAds.isReady("Interstitial_Android")) {
                    UnityAds.show(activity, "Interstitial_Android");
                    startCooldown();
                } else {
                    StartAppAd.showAd(activity);
                    startCooldown();
                }
            } else {
                StartAppAd.showAd(activity);
                startCooldown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous native load whose result replaces nativeAd. Failures are ignored, so
     * nativeAd keeps its previous value, which may be null. A unit id of "0" skips loading.
     */
    public void loadNativeAd(Context context) {
        if (config.nativeAdUnit.equals("0")) {
            return;
        }
        String adUnitId = config.nativeAdUnit;
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(nativeAd -> {
            setNativeAd(nativeAd);
        });
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setRequestCustomMuteThisAd(true).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        })
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sizes the container as a LinearLayout child 500/1280 of the screen height, with 10/1280
     * margins (1280 gives 500 and 10). The native_result layout matches neither sizing branch in
     * populateNativeAdView, so no further scaling is applied.
     */
    public void showNativeAd(Context context, FrameLayout container, boolean isNovelEnabled) {
        container.removeAllViews();
        if (nativeAd != null) {
            int height = AppConfig.getInstance().height * 500 / 1280;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.topMargin = AppConfig.getInstance().height * 10 / 1280;
            layoutParams.bottomMargin = AppConfig.getInstance().height * 10 / 1280;
            container.setLayoutParams(layoutParams);
            populateNativeAdView(context, container, R.layout.native_result);
        } else {
            showNativeImageInLayout(context, container);
        }
    }

    /**
     * Starts both asynchronous loads, so ads can be ready before the show methods need them.
     */
    public void loadAds(Context context) {
        loadNativeAd(context);
        loadInterstitial(context);
    }

    /**
     * Clears the layout and, when a native ad is held, inflates resId and binds that ad's assets
     * into it. Otherwise it shows a house image. In every case it then requests the next native
     * ad. The current ad stays in nativeAd until that load replaces it.
     */
    public void populateNativeAdView(Context context, FrameLayout layout, int resId) {
        try {
            layout.removeAllViews();

            if (nativeAd != null) {
                // The inflated root must be a NativeAdView that contains every id looked up below.
                // If it is not, the resulting exception is caught and the layout may stay empty.
                NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(resId, null);

                ImageView icon = adView.findViewById(R.id.video_icon);
                TextView headline = adView.findViewById(R.id.video_headline);
                TextView body = adView.findViewById(R.id.video_body);
                RatingBar rating = adView.findViewById(R.id.video_stars);
                TextView price = adView.findViewById(R.id.video_price);
                TextView advertiser = adView.findViewById(R.id.video_advertiser);
                TextView store = adView.findViewById(R.id.video_store);
                Button action = adView.findViewById(R.id.video_action);
                MediaView autoPlayNativeVideo = adView.findViewById(R.id.video_media);

                headline.setTypeface(config.typeface);
                body.setTypeface(config.typeface);
                price.setTypeface(config.typeface);
                action.setTypeface(config.typeface);
                advertiser.setTypeface(config.typeface);
                store.setTypeface(config.typeface);

                // Sizes are scaled from a 720x1280 design. At width 1080 the headline is
                // 1080*32/720 = 48 px, and at height 1920 the icon is 120 px square.
                if (resId == R.layout.native_app_install) {
                    headline.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 32 / 720);
                    body.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 32 / 720);
                    price.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 25 / 720);
                    action.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 27 / 720);

                    int imgSize = config.height * 80 / 1280;
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                    imgParams.leftMargin = config.width * 15 / 720;
                    imgParams.rightMargin = config.width * 15 / 720;
                    icon.setLayoutParams(imgParams);

                    int btnHeight = config.height * 80 / 1280;
                    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
                    int bottomMargin = config.width * 5 / 720;
                    btnParams.bottomMargin = bottomMargin;
                    btnParams.rightMargin = bottomMargin;
                    btnParams.leftMargin = bottomMargin;
                    action.setLayoutParams(btnParams);
                    action.setPadding(config.width * 20 / 720, 0, config.width * 20 / 720, 0);
                } else if (resId == R.layout.native_app_install_pause) {
                    headline.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 32 / 720);
                    body.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 32 / 720);
                    price.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 25 / 720);
                    action.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 27 / 720);

                    int btnHeight = config.height * 80 / 1280;
                    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
                    btnParams.topMargin = config.height * 5 / 1280;
                    action.setLayoutParams(btnParams);
                }

                layout.addView(adView);

                // Each asset view is registered with the NativeAdView before setNativeAd is called
                // below, so the ad can track those views.
                adView.setMediaView(autoPlayNativeVideo);
                adView.setHeadlineView(headline);
                adView.setBodyView(body);
                adView.setCallToActionView(action);
                adView.setIconView(icon);
                adView.setPriceView(price);
                adView.setStarRatingView(rating);
                adView.setAdvertiserView(advertiser);
                adView.setStoreView(store);

                autoPlayNativeVideo.setMediaContent(nativeAd.getMediaContent());
                headline.setText(nativeAd.getHeadline());
                body.setText(nativeAd.getBody());
                action.setText(nativeAd.getCallToAction());
                // Optional assets the ad lacks are hidden (GONE), so no empty view keeps its
                // space.
                if (nativeAd.getIcon() == null) {
                    icon.setVisibility(View.GONE);
                } else {
                    try {
                        icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (nativeAd.getPrice() == null) {
                    price.setVisibility(View.GONE);
                } else {
                    price.setVisibility(View.VISIBLE);
                    price.setText(nativeAd.getPrice());
                }
                if (nativeAd.getStarRating() == null) {
                    rating.setVisibility(View.GONE);
                } else {
                    rating.setRating(nativeAd.getStarRating().floatValue());
                    rating.setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    advertiser.setVisibility(View.GONE);
                } else {
                    advertiser.setText("" + nativeAd.getAdvertiser());
                    advertiser.setVisibility(View.VISIBLE);
                }
                if (nativeAd.getStore() == null) {
                    store.setVisibility(View.GONE);
                } else {
                    store.setText("" + nativeAd.getStore());
                    store.setVisibility(View.VISIBLE);
                }
                // Called last, after every asset view has been registered and filled.
                adView.setNativeAd(nativeAd);
            } else {
                showNativeImageInLayout(context, layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when binding threw or a house image was shown, so the next call can get a
        // fresh ad.
        loadNativeAd(context);
    }

    /**
     * Cancels any running timer first, so only one cooldown is active and each call restarts the
     * full 40 second window. Once the timer finishes, canShowInterstitial becomes true again.
     */
    public void startCooldown() {
        try {
            if (cooldownTimer != null) {
                cooldownTimer.cancel();
                cooldownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canShowInterstitial = false;
        cooldownTimer = new CountDownTimer(40 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                canShowInterstitial = true;
            }
        };
        cooldownTimer.start();
    }
}
