/*
 * Holds process-wide settings shared through one lazily created instance: screen size defaults, ad
 * and theme flags, a typeface, ad unit identifiers and three app lists, each with its own index.
 * CacheDownloadTask reads and rewrites those lists from a background thread through the same
 * instance. The two font helpers walk the child views of a TabLayout or a Toolbar and give
 * matching text views the shared typeface. isNetworkConnected reports only whether the mobile or
 * the Wi-Fi network is connected.
 */
package com.video.hd.player.data;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.video.hd.player.model.App;

import java.util.ArrayList;

public class AppConfig {

    public int width = 720;
    public int height = 1280;
    public boolean adsEnabled = false;
    public boolean darkTheme = false;
    public boolean reloadRequired = false;
    public Typeface typeface = Typeface.SERIF;

    public String bannerAdUnit = "ca-app-pub-0000000000000000/0000000001";
    public String interstitialAdUnit = "ca-app-pub-0000000000000000/0000000002";
    public String nativeAdUnit = "ca-app-pub-0000000000000000/0000000003";
    public String appOpenAdUnit = "ca-app-pub-0000000000000000/0000000004";

    /**
     * Set by getInstance on its first call; because the field is public, code can also replace it
     * directly.
     */
    public static AppConfig instance;

    public int isMovie = 0;
    public String searchUrl;
    public AdSize adSize;
    public String adMarker = "DJNVJZNBSBFGSZDBNVJNBRUGHSANCHUIFGHUJSZCUIUIEGHUDFBIIVBHUYRG";

    /**
     * The download task rewrites each entry's description in these lists from a remote URL to a
     * local file path, then shuffles the list.
     */
    public ArrayList<App> featuredApps = new ArrayList<App>();
    public int featuredIndex;
    public ArrayList<App> popularApps = new ArrayList<App>();
    public int popularIndex;
    public ArrayList<App> newApps = new ArrayList<App>();
    public int newIndex;


    /**
     * Expects the tab strip to be child 0, with one ViewGroup per tab. Only direct TextView
     * children of each tab get the typeface. A failed cast or a null child ends the whole loop
     * through the catch, so later tabs keep their old font.
     */
    public void applyTabFont(TabLayout tabs) {
        try {
            ViewGroup root = (ViewGroup) tabs.getChildAt(0);
            int count = root.getChildCount();

            for (int i = 0; i < count; i++) {
                ViewGroup child = (ViewGroup) root.getChildAt(i);
                int c = child.getChildCount();
                for (int j = 0; j < c; j++) {
                    View v = child.getChildAt(j);
                    if (v instanceof TextView) {
                        ((TextView) v).setTypeface(typeface);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is found by comparing texts, not by view id.
     */
    public void applyToolbarFont(Toolbar toolbar) {
        try {

            // iterate over all toolbar childs
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                // get the child as view
                View view = toolbar.getChildAt(i);

                // if view is textView then we have got our title
                if (view instanceof TextView) {
                    TextView titleTextView = (TextView) view;
                    // With a title of "Player", the first TextView child showing "Player" gets the
                    // typeface and the loop ends there. If the toolbar has no title, equals(null)
                    // is false, so nothing changes.
                    if (titleTextView.getText().equals(toolbar.getTitle())) {
                        titleTextView.setTypeface(typeface);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same object on every later call.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isNetworkConnected(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) return false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each network type is null-checked before its state is read. Types other than mobile and
        // Wi-Fi are never asked about, so they yield false.
        return (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }
}
