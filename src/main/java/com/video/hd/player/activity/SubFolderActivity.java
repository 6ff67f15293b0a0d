/*
 * Shows the videos of one storage bucket, whose id and name arrive as the "BucketID" and
 * "BucketName" intent extras. onCreate wires the views, saves the global view and sort settings,
 * forces list view, and loads only if permission is already held; onDestroy restores the saved
 * settings. loadVideos reads the bucket on a background task and refills the shared videoList in
 * place for the list controller. Swipe, the refresh item, view-type changes, request 100 returning
 * 101, a request 102 grant and a resume after an exclusion toggle all reload the bucket. Sort
 * changes only re-sort the current list.
 */
package com.video.hd.player.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.dialog2.DialogListener;
import com.video.hd.player.list.VideoListController;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.PermissionChecker;
import com.video.hd.player.videos.VideoListLoader;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SubFolderActivity extends AppCompatActivity {

    /**
     * Static, so every holder sees the list of the most recently created activity. onCreate
     * creates a new list, and loadVideos then clears and refills that same object so the reference
     * handed to listController.attach stays valid.
     */
    public static ArrayList<VideoDetailModel> videoList;
    String bucketId;
    String bucketName;


    /**
     * Global view and sort values captured in onCreate, before the view type is forced to list,
     * and written back in onDestroy so this screen's changes do not outlast it.
     */
    String savedSortType;
    String savedViewType;

    /**
     * EmptyItemListener declares no members of its own; it is only handed to the controller
     * through setDialogListener.
     */
    DialogListener itemListener = new EmptyItemListener();
    private RecyclerView recyclerView;
    private VideoListController listController;
    private SwipeRefreshLayout swipeRefresh;
    private VideoListLoader videoRepository;
    private LinearLayout emptyLayout;
    private Toolbar toolbar;
    private MenuItem searchMenuItem;

    /**
     * Order matters: the source is initialised and the list attached before the first load fills
     * it. Called from onCreate when permission is held, otherwise from a granted request 102.
     */
    private void initVideos(String bucketId) {
        videoRepository.source.init();
        listController.attach(recyclerView, videoList);
        loadVideos(bucketId);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (bucketName != null) {
            setTitle(bucketName);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * onPreExecute starts the spinner on the UI thread, doInBackground asks the loader's source to
     * refresh this bucket with false as its second argument, and onPostExecute swaps the results
     * into videoList on the UI thread. Each call starts a separate task.
     */
    public void loadVideos(final String bucketId) {

        new AsyncTask<Void, Void, ArrayList<VideoDetailModel>>() {

            @Override
            protected ArrayList<VideoDetailModel> doInBackground(Void... voids) {
                return videoRepository.source.refresh(bucketId, false);
            }

            @Override
            protected void onPostExecute(ArrayList<VideoDetailModel> response) {
                super.onPostExecute(response);
                // Clear-then-add keeps the list object shared with the controller instead of
                // replacing it.
                videoList.clear();
                videoList.addAll(response);
                listController.setItems(videoList);
                // With zero results the "no video found" layout is shown, otherwise it is hidden.
                if (videoList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                swipeRefresh.setRefreshing(true);
            }
        }.execute();
    }

    /**
     * Pre-checks the indexes stored by AppController; when none are stored, the empty array leaves
     * every field unchecked. The chosen indexes are saved by FieldSelectListener.
     */
    public void showFieldsDialog() {

        Integer[] oldFields = new Integer[0];
        Integer[] selectedFields = AppController.getSelectedFields();

        if (selectedFields != null) {
            oldFields = selectedFields;
        }

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(SubFolderActivity.this);
        dialog.cancelable(true);
        dialog.title(R.string.fields);
        dialog.items(R.array.fieldsList);
        dialog.itemsCallbackMultiChoice(oldFields, new FieldSelectListener());
        dialog.positiveText(R.string.ok);
        dialog.negativeText(R.string.cancel);
        dialog.show();

        dialog.onPositive(new EmptyDialogListener());
        dialog.onNegative(new DismissDialogListener());
    }

    /**
     * Re-sorts the already loaded items in place and pushes them to the controller again; nothing
     * is re-read from storage.
     */
    public void resortVideos() {
        listController.sortItems(videoList);
        listController.setItems(videoList);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        System.out.println(">>> onActivityResult........" + requestCode + "::" + resultCode);
        // Request 3 returns a Storage Access Framework tree Uri. On RESULT_OK its string is stored
        // through AppController; any other result returns before permissions are taken.
        if (requestCode == 3) {

            Uri oldUri = null;
            String oldUriString = AppController.getDocumentsUri();
            if (oldUriString != null) {
                oldUri = Uri.parse(oldUriString);
            }

            Uri treeUri = null;
            if (resultCode == RESULT_OK) {
                // Get Uri from Storage Access Framework.
                treeUri = resultData.getData();

                if (treeUri != null) {
                    AppController.setDocumentsUri(treeUri.toString());
                }
            }
            if (resultCode != RESULT_OK) {
                if (treeUri != null) {
                    AppController.setDocumentsUri(oldUri.toString());
                }
                return;
            }

            // Keeps only the read and write grant bits of the returned intent's flags, which are
            // then persisted for the tree Uri. The call exists only from KitKat (API 19) upward,
            // hence the version check.
            int takeFlags = resultData.getFlags();
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            }

        } else if (requestCode == 100) {
            // Request 100 reloads the bucket only when it comes back with the custom result code
            // 101.
            if (resultCode == 101) {
                // Need to reload
                loadVideos(bucketId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the interstitial check follows the finish
        // request.
        AdManager.getInstance().maybeShowInterstitial(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subfolder);
        // bucketName may be absent; setupToolbar then leaves the default title.
        bucketId = getIntent().getStringExtra("BucketID");
        bucketName = getIntent().getStringExtra("BucketName");
        setupToolbar();
        AdManager.getInstance().maybeShowInterstitial(this);
        videoList = new ArrayList<>();
        savedViewType = AppController.getViewType();
        savedSortType = AppController.getSortType();
        // List view is forced for this screen; the value saved just above is restored in
        // onDestroy.
        AppController.setViewType("list_viewtype");
        emptyLayout = findViewById(R.id.no_vdo_found_layout);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3);
        recyclerView = findViewById(R.id.videoRecyclerView);
        swipeRefresh.setOnRefreshListener(new FolderRefreshListener());
        listController = new VideoListController(this);
        listController.setDialogListener(itemListener);
        videoRepository = new VideoListLoader(this);
        PermissionChecker permissionChecker = new PermissionChecker(this);
        // Without permission nothing is loaded here; loading waits for request 102 to be granted
        // in onRequestPermissionsResult.
        if (permissionChecker.hasPermission()) {
            initVideos(bucketId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);

        SubMenu submenu = menu.findItem(R.id.viewAs).getSubMenu();
        // The folder view option is hidden on this screen, so the user cannot pick it from here.
        submenu.findItem(R.id.folderView).setVisible(false);
        // The check marks mirror the global AppController values; an unrecognised value leaves no
        // option checked.
        if (AppController.getViewType().equalsIgnoreCase("time_viewtype")) {
            submenu.findItem(R.id.timeView).setChecked(true);
        } else if (AppController.getViewType().equalsIgnoreCase("folder_viewtype")) {
            submenu.findItem(R.id.folderView).setChecked(true);
        } else if (AppController.getViewType().equalsIgnoreCase("list_viewtype")) {
            submenu.findItem(R.id.fileView).setChecked(true);
        }

        SubMenu sortBy = menu.findItem(R.id.sortAs).getSubMenu();
        if (AppController.getSortType().equalsIgnoreCase("sort_name")) {
            sortBy.findItem(R.id.sortName).setChecked(true);
        } else if (AppController.getSortType().equalsIgnoreCase("sort_date")) {
            sortBy.findItem(R.id.sortDate).setChecked(true);
        } else if (AppController.getSortType().equalsIgnoreCase("sort_size")) {
            sortBy.findItem(R.id.sortSize).setChecked(true);
        }
        // The sort-order checkbox reflects the descending flag directly.
        sortBy.findItem(R.id.sortOrder).setChecked(AppController.isSortDesc());
        searchMenuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchQueryListener());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppController.setViewType(savedViewType);
        AppController.setSortType(savedSortType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item first collapses the search field.
        searchMenuItem.collapseActionView();
        switch (item.getItemId()) {
            // View-type choices reload the bucket, while the sort choices below only re-sort the
            // loaded list.
            case R.id.folderView: {
                item.setChecked(true);
                AppController.setViewType("folder_viewtype");
                loadVideos(bucketId);
                return true;
            }
            case R.id.fileView: {
                item.setChecked(true);
                AppController.setViewType("list_viewtype");
                loadVideos(bucketId);
                return true;
            }
            case R.id.timeView: {
                item.setChecked(true);
                AppController.setViewType("time_viewtype");
                loadVideos(bucketId);
                return true;
            }

            case R.id.sortName: {
                item.setChecked(true);
                AppController.setSortType("sort_name");
                resortVideos();
                return true;
            }
            case R.id.sortDate: {
                item.setChecked(true);
                AppController.setSortType("sort_date");
                resortVideos();
                return true;
            }

            case R.id.sortOrder: {
                // The checkbox is set to the negated flag before the flag itself is toggled, so
                // both agree afterwards: a flag of false makes the box checked and the flag true.
                item.setChecked(!AppController.isSortDesc());
                AppController.setSortDesc(!AppController.isSortDesc());
                resortVideos();
                return true;
            }
            case R.id.sortSize: {
                item.setChecked(true);
                AppController.setSortType("sort_size");
                resortVideos();
                return true;
            }

            case R.id.fieldMenu: {
                showFieldsDialog();
                return true;
            }
            case R.id.menu_refresh: {
                loadVideos(bucketId);
                return true;
            }
            // The toolbar's home arrow goes through onBackPressed, so it also triggers the
            // interstitial check.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 102 is handled, and the first grant result alone decides whether the bucket
        // is loaded.
        if (requestCode == 102) {
            // An interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initVideos(bucketId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppController.excludedChanged is set when an exclusion is toggled in ExcludeListAdapter, so
        // coming back after that reloads the bucket.
        if (AppController.excludedChanged) {
            loadVideos(bucketId);
        }
    }

    class EmptyItemListener implements DialogListener {

    }

    /**
     * Pull-to-refresh reloads the same bucket; loadVideos' onPostExecute stops the spinner.
     */
    class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadVideos(bucketId);
        }
    }

    class EmptyDialogListener implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {

        }
    }

    /**
     * Cancel only dismisses the dialog, so the stored fields stay as they were.
     */
    class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
        }
    }

    /**
     * Each text change filters the adapter with the lower-cased query, and nothing is filtered
     * until the controller has an adapter. onQueryTextChange returns false, while submitting
     * returns true and does nothing else.
     */
    class SearchQueryListener implements SearchView.OnQueryTextListener {


        @Override
        public boolean onQueryTextChange(String query) {

            if (listController.adapter != null) {
                listController.adapter.filter(query.toLowerCase());
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
            return true;
        }

    }

    /**
     * Stores the selected field indexes in AppController and refreshes the controller's adapter so
     * the list can show them, then returns false.
     */
    class FieldSelectListener implements MaterialDialog.ListCallbackMultiChoice {
        @Override
        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {

            /**
             *  This is to save which fields were selected.
             *  And then these fields must be shown in video list
             */

            AppController.setSelectedFields(which);

            if (listController != null) {
                listController.refreshAdapter();
            }

            return false;
        }
    }
}
