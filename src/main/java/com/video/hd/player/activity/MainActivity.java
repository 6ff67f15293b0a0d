/*
 * Main screen of the video player: a navigation drawer, a toolbar and a tab pager holding up to
 * four video list fragments, each built with a mode from 1 to 4. The fragments report selection
 * changes back through callbacks that switch the toolbar between the drawer icon and an up arrow,
 * and they can ask the activity to reload the other tabs. Leaving selection mode always follows
 * the same steps: clear the activity flag, restore the toolbar, then tell each non-null fragment
 * to exit. onCreate counts launches, opens the lock screen or offers app lock, starts ads, wires
 * the drawer and builds the tabs. onResume reloads every tab when the shared config flag asks for
 * it.
 */
package com.video.hd.player.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.exclude.TabPagerAdapter;
import com.video.hd.player.fragment.DrawerFragment;
import com.video.hd.player.fragment.VideoListFragment;
import com.video.hd.player.lockview.LockScreenActivity;
import com.video.hd.player.lockview.LockSettings;

public class MainActivity extends AppCompatActivity implements DrawerFragment.DrawerItemListener, VideoListFragment.SelectionCallback {

    /**
     * Taken from the layout in onCreate; its item clicks come back through onItemSelected.
     */
    DrawerFragment drawerFragment;
    /**
     * Created in onCreate; setSelectionMode swaps its drawer indicator for an up arrow and back.
     */
    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Index i holds the fragment of mode i + 1, so index 0 is mode 1 (Recent) and may be null when
     * there are no recent videos.
     */
    VideoListFragment fragments[];
    /**
     * Shared config instance that supplies the dialog and toolbar typeface and the reloadRequired
     * flag checked in onResume.
     */
    AppConfig appSettings = AppConfig.getInstance();
    /**
     * Kept in a field so onDestroy can remove the same listener instance it registered.
     */
    IUnityAdsListener unityListener;

    /**
     * Stops the up-arrow click listener from being set again on repeated calls with on = true; it
     * is reset when selection mode turns off.
     */
    private boolean navListenerAttached = false;
    /**
     * True from enterSelectionMode until exitActionMode; back presses, toolbar clicks and page
     * changes check it before doing anything else.
     */
    boolean inSelectionMode = false;

    /**
     * Asks for a network URL and opens PlayerActivity with it as videoPath and isStream set to
     * true.
     */
    private void showStreamDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.stream_dialog, null, false);
        final EditText textInputEditText = customView.findViewById(R.id.edFeedbackDetails);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(true);
        builder.title(R.string.network_stream);
        // The second argument false means the input layout is not wrapped in a scroll view.
        builder.customView(customView, false);

        builder.positiveText("Play");
        builder.positiveColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));

        builder.negativeText("Cancel");
        builder.negativeColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                String url = textInputEditText.getText().toString();
                // Patterns.WEB_URL has to match the whole text, so input such as "my video" with a
                // space fails and shows the toast instead of starting the player.
                boolean isValid = Patterns.WEB_URL.matcher(url).matches();
                if (!TextUtils.isEmpty(url) && isValid) {
                    Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                    intent.putExtra("videoPath", url);
                    intent.putExtra("isStream", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "Please enter valid URL.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shown when back is pressed on the main screen with nothing else to close, so pressing back
     * never leaves the app directly; only EXIT calls finish.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Rate this app");
        builder.setMessage("If you enjoy this app, please take a moment to rate this app. " +
                "It won't take more than a minute. Thank you for your support!");
        builder.setPositiveButton("RATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market scheme is handled by a store app if one is installed; if none is,
                    // startActivity throws ActivityNotFoundException and the web store page is
                    // opened instead.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName()));
                    startActivity(browserIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(browserIntent);
                }
            }
        });
        // An empty handler: the dialog just closes and the activity stays open.
        builder.setNegativeButton("NO, THANKS",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setNeutralButton("EXIT",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        // The typefaces can be set only after show(), because the title, message and button views
        // exist only once the dialog is shown.
        AlertDialog alert = builder.create();
        alert.show();
        ((TextView) alert.findViewById(getResources().getIdentifier("alertTitle", "id", "android"))).setTypeface(appSettings.typeface);
        ((TextView) alert.findViewById(android.R.id.message)).setTypeface(appSettings.typeface);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(appSettings.typeface);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(appSettings.typeface);
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTypeface(appSettings.typeface);
    }

    /**
     * With on = true it locks the drawer closed and shows an up arrow whose click calls
     * onBackPressed; because callers set inSelectionMode first, that click leaves selection mode.
     * With on = false it restores the drawer icon and unlocks the drawer.
     */
    private void setSelectionMode(boolean on) {

        if (on) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (!navListenerAttached) {
                drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                });
                navListenerAttached = true;
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            // The listener is removed so drawer-icon clicks go back to the drawer toggle once
            // selection mode has ended.
            drawerToggle.setToolbarNavigationClickListener(null);
            navListenerAttached = false;
        }
    }

    /**
     * Each fragment reports selection events back to this activity, and its mode is stored under
     * "WHAT".
     */
    private VideoListFragment createFragment(int mode) {
        VideoListFragment frag = new VideoListFragment();
        frag.setSelectionCallback(MainActivity.this);
        Bundle bundle = new Bundle();
        bundle.putInt("WHAT", mode);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Registers the ad listener and then starts the ads SDK. Any exception is printed, so a
     * failure here does not stop onCreate.
     */
    private void initUnityAds() {
        try {
            UnityAds.addListener(unityListener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {

                }

                @Override
                public void onUnityAdsStart(String placementId) {

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    try {
                        // The ad cooldown starts after every finished ad, whatever its finish
                        // state, and an error in the manager is only printed.
                        AdManager.getInstance().startCooldown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                }
            });
            // The result of initialization is not acted on; both callbacks are empty.
            UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {

                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so the user has to choose Yes, which opens LockSettings, or NO, THANKS,
     * which only closes it. onCreate shows it only while pin lock is off and the launch count is
     * at most 2.
     */
    private void showAppLockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Enable Applock?");
        builder.setMessage("You will get awesome feature of \"App lock\" in this app. " +
                "So set App lock password & Secure your videos from other! Try this!");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, LockSettings.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("NO, THANKS",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        ((TextView) alert.findViewById(getResources().getIdentifier("alertTitle", "id", "android"))).setTypeface(appSettings.typeface);
        ((TextView) alert.findViewById(android.R.id.message)).setTypeface(appSettings.typeface);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(appSettings.typeface);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(appSettings.typeface);
    }

    @Override
    public void exitActionMode() {
        if (inSelectionMode) {
            inSelectionMode = false;
            setSelectionMode(false);
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }
    }

    @Override
    public void updateSelectionCount(int selectionCount) {
        // A count of 3 sets the title to "3 Selected"; the title goes back to the app name in
        // exitActionMode.
        getSupportActionBar().setTitle(selectionCount + " Selected");
    }

    @Override
    public void onBackPressed() {
        if (inSelectionMode) {
            exitActionMode();
            try {
                // One try wraps the whole loop, so an exception from one fragment skips the
                // fragments after it; index 0 is skipped when it is null.
                for (int i = 0; i < fragments.length; i++) {
                    if (fragments[i] != null) fragments[i].exitSelectionMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            try {
                showRateDialog();
            } catch (Exception e) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The count is raised before the checks below, so on the first launch the stored value is
        // already 1 when it is compared with 2.
        AppController.setLaunchCount(AppController.getLaunchCount() + 1);
        if (AppController.isPinLockEnable()) {
            // The lock screen starts on top of this activity with Type "Unlock"; onCreate still
            // builds the full UI underneath it.
            Intent intent = new Intent(MainActivity.this, LockScreenActivity.class);
            intent.putExtra("Type", "Unlock");
            startActivity(intent);
        } else if(AppController.getLaunchCount() <= 2) {
            showAppLockDialog();
        }
        initUnityAds();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer toggle built below takes over this home button and draws the drawer icon on
        // it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        //Initializing the drawer layout components
        drawerLayout = findViewById(R.id.drawerLayout);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The drawer fragment is declared in the layout and reports its item clicks to this
        // activity.
        drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setDrawerListener(this);
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Asks for the options menu to be rebuilt whenever the drawer finishes opening or
                // closing.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

        };
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState is posted so it runs after the layout pass and any restored drawer state, and
        // the icon then matches whether the drawer is open.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        // In selection mode the navigation button leaves that mode; otherwise it opens or closes
        // the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inSelectionMode) {
                    exitActionMode();
                    try {
                        for (int i = 0; i < fragments.length; i++) {
                            if (fragments[i] != null) fragments[i].exitSelectionMode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawers();
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            }
        });

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        // fragments[0] is built only when the Recent tab is shown; the reloads skip it otherwise.
        fragments = new VideoListFragment[4];
        fragments[0] = AppController.getRecentVideos().size() > 0 ? createFragment(1) : null;
        fragments[1] = createFragment(2);
        fragments[2] = createFragment(3);
        fragments[3] = createFragment(4);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Tab positions shift when Recent is missing: Timeline is then at position 0 while staying
        // at fragments[1], so array indices follow modes, not tab positions.
        if (AppController.getRecentVideos().size() > 0) {
            adapter.addFragment(fragments[0], "Recent");
        }
        adapter.addFragment(fragments[1], "Timeline");
        adapter.addFragment(fragments[2], "List");
        adapter.addFragment(fragments[3], "Folder");

        // The limit equals the tab count (3 or 4), so every tab fragment is kept alive and the
        // reload calls reach all of them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Switching tabs ends selection mode in all fragments, so a selection never carries over
        // to another tab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (inSelectionMode) {
                    exitActionMode();
                    try {
                        for (int i = 0; i < fragments.length; i++) {
                            if (fragments[i] != null) fragments[i].exitSelectionMode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        FrameLayout adbar = findViewById(R.id.adbar);
        // Shows the banner ad inside the adbar frame at the bottom of this layout.
        AdManager.getInstance().showAdViewBanner(this, adbar, true);

        // Applies the shared typeface to the toolbar title and tab labels after they exist.
        appSettings.applyToolbarFont(toolbar);
        appSettings.applyTabFont(tabLayout);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the default handling runs here; the drawer icon is handled by the toolbar
        // navigation listener set in onCreate.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (appSettings.reloadRequired) {

            // The flag is cleared before reloading, so a later resume reloads again only if the
            // flag has been set again.
            appSettings.reloadRequired = false;

            System.out.println("WWWWWW RESUME ALL");
            try {
                // Each fragment reloads with the mode it was created with (index + 1); one
                // exception stops the reloads after it.
                if (fragments[0] != null) {
                    fragments[0].reloadForMode(1);
                }

                if (fragments[1] != null) {
                    fragments[1].reloadForMode(2);
                }

                if (fragments[2] != null) {
                    fragments[2].reloadForMode(3);
                }

                if (fragments[3] != null) {
                    fragments[3].reloadForMode(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ads library keeps its listeners; this one goes with the activity it refers to.
        UnityAds.removeListener(unityListener);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(int position) {

        // The null check covers a drawer callback that arrives before onCreate has set
        // drawerLayout.
        if (drawerLayout != null) drawerLayout.closeDrawers();

        if (position == 0 || position == 1) {

        } else if (position == 2) {
            showStreamDialog();
        } else if (position == 3) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (position == 4) {
            try {
                // Same fallback as in the rate dialog: the store app first, then the web page if
                // no app handles the market link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName()));
                MainActivity.this.startActivity(browserIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent browserIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName()));
                MainActivity.this.startActivity(browserIntent);
            }
        } else if (position == 5) {
            try {
                // Searches the store by publisher, again falling back to the https web search when
                // no store app handles the market link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://search?q=pub:Sample Developer"));
                MainActivity.this.startActivity(browserIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent browserIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=pub:Sample Developer"));
                MainActivity.this.startActivity(browserIntent);
            }
        }

    }

    @Override
    public void enterSelectionMode() {
        // The flag is set before the toolbar changes, so the up-arrow click added by
        // setSelectionMode finds selection mode on.
        inSelectionMode = true;
        setSelectionMode(true);
    }

    /**
     * Reloads every fragment except the one of the given mode. For example, mode = 2 reloads modes
     * 1, 3 and 4. A value outside 1..4 reloads all four.
     */
    @Override
    public void reloadOtherTabs(int mode) {
        // Each check pairs the array index with its mode (index 0 with mode 1, and so on) and also
        // skips null slots; one exception skips the reloads after it.
        try {
            if (fragments[0] != null && mode != 1) {
                fragments[0].reloadForMode(1);
            }
            if (fragments[1] != null && mode != 2) {
                fragments[1].reloadForMode(2);
            }

            if (fragments[2] != null && mode != 3) {
                fragments[2].reloadForMode(3);
            }
            if (fragments[3] != null && mode != 4) {
                fragments[3].reloadForMode(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
