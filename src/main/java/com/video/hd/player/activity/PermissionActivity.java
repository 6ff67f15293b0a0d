/*
 * Runs the startup screen: it signs in to Firebase anonymously, downloads a JSON config into the
 * shared AppConfig, may show an update, replacement-app or server-error dialog, and then opens
 * MainActivity once storage permissions are granted. Two flags gate the exit. dataLoaded is set
 * when the config path ends, fails or is skipped offline, and delayPassed is set by a 1.5 second
 * timer from onCreate; openMainIfReady acts only when both are true. The config path runs
 * signInAnonymously, onAuthComplete, loadAdsConfig, onAdsDownloaded, parseResponse and proceed,
 * each started by the previous step's callback.
 */
package com.video.hd.player.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.data.CacheDownloadTask;
import com.video.hd.player.model.App;
import org.pridevex.libretorrent.utils.TypefaceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Set once the config path ends without a blocking dialog: after a failed sign-in or download,
     * when offline, when no update is pending, or when "Later" is pressed.
     */
    boolean dataLoaded = false;
    /**
     * Set by the 1500 ms timer posted in onCreate; together with dataLoaded it gates
     * openMainIfReady.
     */
    boolean delayPassed = false;
    /**
     * Singleton shared with other classes; parseResponse, StoreCheckTask and onCreate write ad
     * unit ids, lists, screen size, typeface and banner size into it.
     */
    AppConfig appConfig = AppConfig.getInstance();
    /**
     * Order matters: onRequestPermissionsResult reads only the first grant result, the one for
     * WRITE_EXTERNAL_STORAGE.
     */
    private final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * True when the config reports code 501 or 503, or a latestVersion above this build's
     * versionName; proceed then shows a dialog instead of moving on.
     */
    boolean updateAvailable;
    /**
     * Key "v" of the first entry. optDouble gives NaN for a missing key, and NaN > x is false, so
     * a missing "v" never triggers an update.
     */
    double latestVersion;
    private TextView versionText;
    /**
     * This and the next three fields hold keys "f", "s", "c" and "l" of the first config entry.
     * optInt gives 0 for a missing key, so an absent "f" leaves dialogs skippable and an absent
     * "s" falls through to the version check.
     */
    int forceUpdate;
    int errorCode;
    String marketPackage;
    int skipStoreCheck;

    /**
     * getBytes caps the download at 1048576 bytes (1 MiB); a larger file takes the failure path.
     */
    private void loadAdsConfig() {
        // The downloaded bytes are handed to onAdsDownloaded, which decodes them as UTF-8 before
        // parsing. A failed download goes on without the config, as offline does.
        FirebaseStorage.getInstance().getReference().child("ads").getBytes(1048576).addOnSuccessListener(bytes -> onAdsDownloaded(bytes))
                .addOnFailureListener(e -> { dataLoaded = true; openMainIfReady(); });
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch is not expected to run.
     */
    private void onAdsDownloaded(byte[] bytes) {
        try {
            parseResponse(new String(bytes, "UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }



    /**
     * The config download starts only when sign-in succeeds. A failed sign-in goes on without
     * the config, as offline does.
     */
    private void onAuthComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            loadAdsConfig();
        } else {
            dataLoaded = true;
            openMainIfReady();
        }
    }

    private void proceed() {
        // A zero skipStoreCheck, including a missing "l" key, starts the store check. proceed() does
        // not wait for its result.
        if (skipStoreCheck == 0){
            // The executor is named explicitly because plain execute() would queue behind other
            // AsyncTasks on the serial executor.
            new StoreCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Ads and the cache download start here, after parseResponse has filled the ad unit ids,
        // and whichever dialog follows.
        AdManager.getInstance().loadAds(this);
        new CacheDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        try {
            if (updateAvailable) {

                // 501: a replacement app is offered, 503: server unavailable
                if (errorCode == 501) {
                    // The replacement app's id is the "c" value from the config, not this app's
                    // own package.
                    showNewAppDialog(forceUpdate, marketPackage);
                } else if (errorCode == 503) {
                    showServerErrorDialog();
                } else {
                    // Any other code with updateAvailable set means latestVersion is above the
                    // installed versionName.
                    showUpdateDialog(forceUpdate);
                }

            } else {
                // Set only without a dialog, so that the splash delay cannot pass a dialog; "Later"
                // sets it itself.
                dataLoaded = true;
                openMainIfReady();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showNewAppDialog(final int forceUpdate, final String packageName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancel disabled, back presses and outside taps do nothing, so only a button can end
        // the dialog.
        builder.setCancelable(false);
        builder.setTitle("New App!");
        builder.setMessage("There is new upgraded app available, Please install that app and enjoy amazing effects!");

        builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {

                try {

                    // The market: scheme opens a store app. With none installed, startActivity
                    // throws ActivityNotFoundException and the web page below is opened instead.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    startActivity(marketIntent);

                } catch (ActivityNotFoundException e) {

                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(marketIntent);
                }

                // The splash closes without opening MainActivity, so choosing Go leaves the app.
                finish();
            }
        });

        // A zero flag makes the dialog skippable
        if (forceUpdate == 0) {

            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface, int i) {

                    dataLoaded = true;
                    openMainIfReady();
                }
            });
        }


        AlertDialog dialog = builder.create();
        dialog.show();


    }

    private void showServerErrorDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Server Error!!");
        builder.setMessage("There was a problem in our server, Please try again after some time!");
        // The only button finishes the activity; with cancel disabled there is no route to
        // MainActivity from a 503.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                finish();
            }
        });


        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showUpdateDialog(int forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Update");
        builder.setMessage("There is new version of this application available, Please update now.");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {

                try {
                    // Same market-then-web fallback as showNewAppDialog, but for this app's own
                    // package.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);

                } catch (ActivityNotFoundException e) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(marketIntent);
                }

                finish();
            }
        });

        // Same rule as in showNewAppDialog: only a zero forceUpdate adds "Later".
        if (forceUpdate == 0) {
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface, int i) {

                    dataLoaded = true;
                    openMainIfReady();
                }
            });
        }


        AlertDialog dialog = builder.create();
        dialog.show();

    }


    // Clears the ad unit ids when the app's store page does not answer with 200
    @SuppressLint("StaticFieldLeak")
    private class StoreCheckTask extends AsyncTask<String, String, String> {

        protected String doInBackground(String... args) {
            // Stays 0 if connect or getResponseCode throws; the catch then leaves the ad unit ids
            // as parseResponse set them.
            int code = 0;
            try {
                URL url = new URL("https://play.google.com/store/apps/details?id=" + getPackageName());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.connect();
                code = connection.getResponseCode();
                connection.disconnect();
                if (code != 200) {
                    appConfig.bannerAdUnit = "0";
                    appConfig.interstitialAdUnit = "0";
                    appConfig.nativeAdUnit = "0";
                    appConfig.appOpenAdUnit = "0";
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The result is unused and onPostExecute is not overridden, so the task acts only
            // through its writes to appConfig.
            return null;
        }
    }

    private void parseResponse(String response) {
        try {

            String imageBaseUrl = "";
            JSONObject json = new JSONObject(response);
            JSONArray entries = json.optJSONArray("data");
            // The three lists are cleared only when the array has entries, so an empty array keeps
            // whatever they held.
            if (entries.length() > 0) {
                appConfig.popularApps.clear();
                appConfig.featuredApps.clear();
                appConfig.newApps.clear();

                for (int i = 0; i < entries.length(); i++) {
                    // The first entry also carries the app configuration
                    if (i == 0) {
                        // Every image path of this and later entries is prefixed with this base,
                        // e.g. "u" of "img/" and "b" of "a.png" give "img/a.png".
                        imageBaseUrl = entries.optJSONObject(i).optString("u");
                        appConfig.searchUrl = entries.optJSONObject(i).optString("r");
                        appConfig.bannerAdUnit = entries.optJSONObject(i).optString("g_b");
                        appConfig.interstitialAdUnit = entries.optJSONObject(i).optString("g_i");
                        appConfig.nativeAdUnit = entries.optJSONObject(i).optString("g_n");
                        appConfig.appOpenAdUnit = entries.optJSONObject(i).optString("g_o");
                        appConfig.isMovie = entries.optJSONObject(i).optInt("isMovie");
                        errorCode = entries.optJSONObject(i).optInt("s");
                        forceUpdate = entries.optJSONObject(i).optInt("f");
                        latestVersion = entries.optJSONObject(i).optDouble("v");
                        marketPackage = entries.optJSONObject(i).optString("c");
                        skipStoreCheck = entries.optJSONObject(i).optInt("l");

                    }
                    // These checks run for every index, entry 0 included. An entry holding "b",
                    // "i" and "n" adds one App to each of the three lists, all with the same "p"
                    // name.
                    if (entries.optJSONObject(i).has("b")) {
                        App app = new App();
                        app.setDescription(imageBaseUrl + entries.optJSONObject(i).optString("b"));
                        app.setName(entries.optJSONObject(i).optString("p"));
                        appConfig.popularApps.add(app);
                    }

                    if (entries.optJSONObject(i).has("i")) {
                        App app = new App();
                        app.setDescription(imageBaseUrl + entries.optJSONObject(i).optString("i"));
                        app.setName(entries.optJSONObject(i).optString("p"));
                        appConfig.featuredApps.add(app);
                    }

                    if (entries.optJSONObject(i).has("n")) {
                        App app = new App();
                        app.setDescription(imageBaseUrl + entries.optJSONObject(i).optString("n"));
                        app.setName(entries.optJSONObject(i).optString("p"));
                        appConfig.newApps.add(app);
                    }

                }


                // Codes 501 and 503 force a dialog without looking at versions.
                if (errorCode == 501) {
                    updateAvailable = true;
                } else if (errorCode == 503) {
                    updateAvailable = true;
                } else {
                    try {

                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        String version = pInfo.versionName;

                        // versionName is read as a number: "1.2" against a "v" of 1.3 gives 1.3 >
                        // 1.2, an update; an equal or lower "v" gives none.
                        if (latestVersion > Double.parseDouble(version)) {
                            updateAvailable = true;
                        } else {
                            updateAvailable = false;
                        }

                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
                // Firebase runs success listeners on the main thread by default, which the dialogs
                // shown from proceed need.
                proceed();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void signInAnonymously() {

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // addOnCompleteListener fires on success and failure alike, so onAuthComplete sees both
        // outcomes.
        firebaseAuth.signInAnonymously().addOnCompleteListener(task -> onAuthComplete(task));
    }

    // Moves on only after both the config load and the splash delay are done
    private void openMainIfReady() {
        // Whichever of the two flags becomes true last does the work. For example, a config
        // finishing at 800 ms returns here early, and the 1500 ms timer call then passes.
        if (dataLoaded && delayPassed) {
            if (hasPermissions(PermissionActivity.this, permissions)) {
                startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                finish();
            } else {
                // The answer arrives in onRequestPermissionsResult, which chooses between
                // MainActivity and finishing.
                requestPermissions(PermissionActivity.this, permissions);
            }
        }
    }

    public AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp with truncation: 1080 px at density 2.75 gives 392.7, cast to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public boolean hasPermissions(Activity context, String[] permissions) {


        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty arrays when the request is interrupted, which lands in the else
        // branch. requestCode is not checked because this activity makes a single request, with
        // code 0.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            startActivity(new Intent(PermissionActivity.this, MainActivity.class));
            finish();

        } else {
            // Denied: the splash closes, as its other dead ends do, and the next start asks again.
            finish();
        }

    }

    public void requestPermissions(Activity context, String[] permissions) {


        // An overload of Activity.requestPermissions(String[], int) with a different argument
        // order; request code 0 comes back in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(context, permissions, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Physical pixel size of the default display, stored in AppConfig.
        appConfig.height = metrics.heightPixels;
        appConfig.width = metrics.widthPixels;

        // Loaded once here and shared through AppConfig and TypefaceUtils; SettingsActivity
        // applies appConfig.typeface to its views.
        appConfig.typeface = Typeface.createFromAsset(getAssets(), "FallingSky.otf");
        TypefaceUtils.appTypeface = appConfig.typeface;

        try {
            // Any exception from these SDK calls is logged and startup continues.
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        versionText = findViewById(R.id.txt_app_version);
        try {
            String versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionName;
            versionText.setText("Version " + versionName);
        } catch (Exception ex) {
            // Without a readable versionName the label is hidden rather than left blank.
            versionText.setVisibility(View.GONE);
        }

        // Offline, the config path is skipped. dataLoaded is set without calling openMainIfReady
        // because the timer below makes that call.
        if (appConfig.isNetworkConnected(this)) {
            signInAnonymously();
        } else {
            dataLoaded = true;
        }

        // The banner size is computed once here from the display width via getAdSize.
        appConfig.adSize = getAdSize();

        // A no-argument Handler binds to the calling thread's looper, here the main thread, so
        // run() executes on the UI thread after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayPassed = true;
                openMainIfReady();
            }
        }, 1500L);

    }

}
