/*
 * Sets up shared services once per process and exposes static accessors over one private
 * SharedPreferences file named "settings". onCreate assigns the static prefs and editor first, so
 * every getter and setter depends on it having run; calling one earlier throws a
 * NullPointerException. Settings are read with fixed defaults and written with commit(), which
 * writes synchronously on the calling thread. Two lists are kept as Gson JSON strings, excluded
 * paths under "excluded" and recent videos under "recentImages", and each is rewritten whole on
 * every change. After the preferences, onCreate prepares torrent storage and the torrent engine,
 * then the ad, push and font libraries.
 */
package com.video.hd.player;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import com.video.hd.player.data.OpenAds;
import com.video.hd.player.model.VideoDetailModel;

import f.e.a.a.n.FileAccessWrapper;
import f.e.a.a.p.TorrentDirs;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.libtorrent4j.swig.libtorrent;
import org.libtorrent4j.swig.posix_wrapper;
import org.pridevex.libretorrent.ui.TorrentEngine;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppController extends Application {
    static {
        // Runs at class load, before onCreate, so AppCompat can use vector drawables referenced
        // from resources from the first activity onward.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static boolean excludedChanged = false;
    /**
     * Null until onCreate; one editor instance is reused by every setter.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;

    public static boolean isLockEnable() {
        return prefs.getBoolean("lockenable", false);
    }
    public static void setLockEnable(Boolean isEnable) {
        editor.putBoolean("lockenable", isEnable).commit();
    }

    public static boolean isFingerLockEnable() {
        return prefs.getBoolean("fingerlockenable", false);
    }
    public static void setFingerLockEnable(Boolean isEnable) {
        editor.putBoolean("fingerlockenable", isEnable).commit();
    }

    public static String getPassword(){
        // An unset password reads as the empty string, the same value as a saved empty password.
        return prefs.getString("txt_password", "");
    }
    public static void setPassword(String password) {
        editor.putString("txt_password", password).commit();
    }
    public static void setDocumentsUri(String uri) {
        editor.putString("documnts_uri", uri).commit();
    }
    public static String getDocumentsUri() {
        // Unlike the other string getters here, this one defaults to null, so callers must handle
        // an unset URI.
        return prefs.getString("documnts_uri", null);
    }
    public static void setLaunchCount(int count) {
        editor.putInt("COUNT", count).commit();
    }
    public static int getLaunchCount() {
        return prefs.getInt("COUNT", 0);
    }

    public static void setViewType(String viewType) {
        editor.putString("viewType", viewType).commit();
    }
    public static String getViewType() {
        return prefs.getString("viewType", "list_viewtype");
    }

    public static void setSortType(String sortType) {
        editor.putString("sortType", sortType).commit();
    }
    public static String getSortType() {
        return prefs.getString("sortType", "sort_date");
    }

    public static void setResumeOptions(int resumeOptions) {
        editor.putInt("ResumeOptions", resumeOptions).commit();
    }
    public static void setProgressBarType(int type) {
        editor.putInt("ProgressBarType", type).commit();
    }
    public static int getResumeOptions() {
        return prefs.getInt("ResumeOptions", 2);
    }
    public static int getProgressBarType() {
        return prefs.getInt("ProgressBarType", 0);
    }

    public static boolean isProgressbarBelowButtons() {
        return prefs.getBoolean("progressbarBelowButtons", true);
    }
    public static void setProgressbarBelowButtons(boolean val) {
        editor.putBoolean("progressbarBelowButtons", val).commit();
    }
    public static boolean isFloatingButtonVisible() {
        return prefs.getBoolean("floatingButtonVisible", true);
    }
    public static void setFloatingButtonVisible(boolean val) {
        editor.putBoolean("floatingButtonVisible", val).commit();
    }
    public static boolean isBatteryClockVisible() {
        return prefs.getBoolean("BatteryClockVisible", false);
    }
    public static void setBatteryClockVisible(boolean val) {
        editor.putBoolean("BatteryClockVisible", val).commit();
    }

    public static boolean isAutoPlayNext() {
        return prefs.getBoolean("AutoPlayNext", true);
    }
    public static void setAutoPlayNext(boolean val) {
        editor.putBoolean("AutoPlayNext", val).commit();
    }
    public static boolean isPinLockEnable() {
        return prefs.getBoolean("pinlockenable", false);
    }
    public static void setPinLockEnable(Boolean isEnable) {
        editor.putBoolean("pinlockenable", isEnable).commit();
    }
    public static void setSortDesc(boolean desc) {
        editor.putBoolean("sortDESC", desc).commit();
    }
    public static boolean isSortDesc() {
        return prefs.getBoolean("sortDESC", false);
    }

    public static void addExcluded(String newPath) {
        // The path is first removed by a case-insensitive match and then appended. Re-adding
        // "/Movies" while "/movies" is stored therefore leaves one entry, "/Movies", at the end of
        // the list.
        ArrayList<String> excluded = getExcluded();
        try {
            removeFromExcludedList(excluded, newPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        excluded.add(newPath);
        // The anonymous TypeToken subclass keeps the ArrayList<String> type available to Gson at
        // runtime.
        String json = new Gson().toJson(excluded, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (json == null) {
            json = "";
        }
        editor.putString("excluded", json).commit();
    }

    public static void removeExcluded(String path) {

        ArrayList<String> excluded = getExcluded();
        // ArrayList.remove uses exact, case-sensitive equality and drops only the first equal
        // entry, unlike the case-insensitive match that addExcluded applies.
        excluded.remove(path);
        String json = new Gson().toJson(excluded, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (json == null) {
            json = "";
        }
        editor.putString("excluded", json).commit();
    }

    public static ArrayList<String> getExcluded() {

        String json = prefs.getString("excluded", "");
        ArrayList<String> list = null;

        // An absent key and a stored empty string both skip parsing; if Gson yields null, the
        // check below substitutes an empty list.
        if (json != null && !json.equalsIgnoreCase("")) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }


    /**
     * Walks from the end and removes only the last entry equal to path ignoring case. Any
     * exception, such as from a null element, is printed and stops the search.
     */
    private static synchronized void removeFromExcludedList(ArrayList<String> array, String path) throws JSONException {

        try {
            for (int i = array.size() - 1; i >= 0; i--) {
                if (array.get(i).equalsIgnoreCase(path)) {
                    array.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void removeFromRecent(String path) {

        // The list is read through getRecentVideos and written back, so removing one path also
        // stores whatever pruning of missing files that read performed.
        ArrayList<VideoDetailModel> recent = getRecentVideos();
        try {
            removeFromRecentList(recent, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = new Gson().toJson(recent);
        if (json == null) {
            json = "";
        }
        editor.putString("recentImages", json).commit();
    }

    /**
     * Entries are keyed by the path held in getPath(). Entries whose file no longer exists are
     * dropped on every read, but the shortened list is only stored by a later add or remove.
     */
    public static synchronized ArrayList<VideoDetailModel> getRecentVideos() {

        String json = prefs.getString("recentImages", "");
        ArrayList<VideoDetailModel> list = null;

        if (json != null && !json.equalsIgnoreCase("")) {

            try {
                // On a parse failure the list becomes empty, and the next add or remove stores
                // that empty list over the unreadable JSON.
                list = new Gson().fromJson(json, new RecentVideosType().getType());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                list = new ArrayList<VideoDetailModel>();
            }


            // Drop entries whose file no longer exists
            for (int i = list.size() - 1; i >= 0; i--){

                // Runs File.exists for every entry on every read, so the cost of each call grows
                // with the list length.
                File file = new File(list.get(i).getPath());

                if (!file.exists()){
                    list.remove(i);
                }
            }

        }
        if (list == null) {
            list = new ArrayList<VideoDetailModel>();
        }

        return list;
    }

    public static synchronized VideoDetailModel getRecentVideoByPath(String path) {

        // Matching here is exact and case-sensitive, unlike the case-insensitive removals. The
        // first hit is returned, or null if there is none; entries whose file is gone were already
        // dropped by getRecentVideos.
        ArrayList<VideoDetailModel> list = getRecentVideos();
        VideoDetailModel model = null;

        for (int i = 0; i < list.size(); i++){

            if (list.get(i).getPath() != null && list.get(i).getPath().equals(path)){
                model = list.get(i);
                break;
            }
        }

        return model;
    }

    /**
     * Moves video to the end of the recent list. Any failure is logged and leaves the stored list
     * unchanged.
     */
    public static synchronized void addRecentVideo(VideoDetailModel video) {
        try {
            ArrayList<VideoDetailModel> recent = getRecentVideos();
            try {
                // Any earlier entry with the same path, compared ignoring case, is taken out so
                // the video appears once, at the end, as the most recent.
                removeFromRecentList(recent, video.getPath());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The limit is checked before the append. With 50 entries nothing is removed and the
            // stored list grows to 51; with 51, index 0 is removed to reach 50, and the append
            // brings it back to 51.
            if (recent.size() > 50) {
                Log.d("AppController", "addImageInRecent: > 50");
                for (int i = 0; (i < recent.size() && recent.size() > 50); i++) {
                    recent.remove(i);
                }
            } else {
                Log.d("AppController", "addImageInRecent: < 80 : " + recent.size());
            }
            if (recent == null) {
                recent = new ArrayList<VideoDetailModel>();
            }

            recent.add(video);

            String json = new Gson().toJson(recent);
            editor.putString("recentImages", json).commit();
        } catch (Exception e) {

            Log.d("AppController", "addImageInRecent: ");
            e.printStackTrace();
        }
    }

    /**
     * Same backward search as removeFromExcludedList, applied to getPath(). An exception, such as
     * from an entry with a null path, is printed and ends the search.
     */
    private static synchronized void removeFromRecentList(ArrayList<VideoDetailModel> array, String path) throws JSONException {
        try {
            for (int i = array.size() - 1; i >= 0; i--) {
                if (array.get(i).getPath().equalsIgnoreCase(path)) {
                    array.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void setSelectedFields(Integer[] selectedFields) {
        // Serialised through IntegerArrayType so that Gson records the Integer[] type exactly.
        editor.putString("selectedFields", new Gson().toJson(selectedFields, new IntegerArrayType().getType())).commit();
    }
    public static synchronized Integer[] getSelectedFields() {

        String json = prefs.getString("selectedFields", "");
        // Returned unchanged when nothing is stored or parsing throws, because a failed fromJson
        // never assigns over this default.
        Integer[] fields = new Integer[]{0,1,2};

        if (json != null && !json.equalsIgnoreCase(""))
        {
            try {
                fields = new Gson().fromJson(json, new IntegerArrayType().getType());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return fields;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before anything else touches the static accessors.
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        editor = prefs.edit();
        // Storage directories are created before the torrent engine starts.
        TorrentDirs.makeDirs(this);

        final posix_wrapper wrapper = new FileAccessWrapper(this);
        // Releasing SWIG ownership keeps Java garbage collection from freeing the native side of
        // the wrapper, which libtorrent still holds after set_posix_wrapper.
        wrapper.swigReleaseOwnership();

        libtorrent.set_posix_wrapper(wrapper);
        // The engine starts only after the wrapper is installed, so it never runs without it.
        TorrentEngine.getInstance(this).start();
        try {
            // Start the SDK
            MobileAds.initialize(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        new OpenAds(this);

        AudienceNetworkAds.initialize(this);

        try {
            // A builder with no detect or penalty calls yields a policy that detects nothing, and
            // it replaces any VM policy set earlier in the process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Exceptions from push setup are printed, so they cannot stop the font setup that
            // follows.
            OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the default font path within assets and the view attribute used to name a per-view
        // font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/circular_std_book.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    static class IntegerArrayType extends TypeToken<Integer[]> {
    }

    static class RecentVideosType extends TypeToken<ArrayList<VideoDetailModel>> {
    }
}
