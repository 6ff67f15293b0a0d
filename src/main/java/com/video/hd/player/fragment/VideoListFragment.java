/*
 * Lists the device's videos in one of four modes read from the "WHAT" argument, shows them in a
 * RecyclerView, and handles playing, sharing, deleting and multi-selection of them. onCreateView
 * binds the views and calls the setup for the mode. That setup sets the layout manager and calls a
 * load method, which clears the shared videos list and starts VideoLoadTask. The task's
 * onVideosLoaded callback appends the results and creates or refreshes the adapter. Deletion goes
 * from the delete menu item or onDelete, through DeleteDialog and onRemove, to DeleteFilesTask,
 * whose onDeleteProgress reloads the list. The search item reaches SearchActivity only after an
 * anonymous Firebase sign-in and a Storage download have filled AppConfig.
 */
package com.video.hd.player.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.video.hd.player.R;
import com.video.hd.player.activity.FolderActivity;
import com.video.hd.player.activity.PlayerActivity;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.data.CacheDownloadTask;
import com.video.hd.player.dialog.DeleteDialog;
import com.video.hd.player.dialog2.DeleteFilesTask;
import com.video.hd.player.dialog2.PropertyDialogHelper;
import com.video.hd.player.dialog2.VideoActionListener;
import com.video.hd.player.dialog2.VideoLoadTask;
import com.video.hd.player.dialog2.DialogListener;
import com.video.hd.player.exclude.VideoListAdapter;
import com.video.hd.player.list.VideoListController;
import com.video.hd.player.model.App;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.videos.VideoListLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pridevex.libretorrent.ui.search.SearchActivity;

public class VideoListFragment extends Fragment implements  DialogListener,
        SwipeRefreshLayout.OnRefreshListener,
        VideoActionListener,
        VideoLoadTask.VideosCallback, DeleteFilesTask.DeleteFilesCallback,
        DeleteDialog.DeleteDialogListener {

    RecyclerView recyclerView;
    VideoListLoader videoLoader;
    VideoListController listController;
    /**
     * Assigned in onCreateOptionsMenu, like selectAllItem, searchItem and shareItem, so these are
     * null until the menu has been created.
     */
    MenuItem deleteItem;
    PropertyDialogHelper propertyDialog;
    MenuItem selectAllItem, searchItem;
    /**
     * Set through setSelectionCallback. showSelectionMenu, exitSelectionMode and onDeleteProgress
     * call it without a null check, so the host must set it before any selection or deletion
     * happens.
     */
    SelectionCallback selectionCallback;
    VideoListAdapter adapter;
    FrameLayout adFrame;
    DeleteDialog deleteDialog;
    /**
     * Filled by the delete menu item or by onDelete just before the dialog is shown. onRemove
     * passes it to DeleteFilesTask, and onDeleteProgress matches it against the list.
     */
    ArrayList<String> selectedPaths;
    MenuItem shareItem;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Read from the "WHAT" argument in onCreateView, with 1 as the default. Values 1 to 4 pick the
     * layout, the VideoLoadTask type and the adapter view type; any other value sets up nothing
     * and makes onVideosLoaded skip the adapter.
     */
    int mode;
    /**
     * A shared instance from getInstance. This fragment reads and writes its search URL, ad unit
     * ids, isMovie, adMarker and adsEnabled.
     */
    AppConfig appConfig = AppConfig.getInstance();
    /**
     * The one list that every load clears and onVideosLoaded appends to. It is also handed to the
     * adapter and assigned to PlayerActivity.videoList.
     */
    ArrayList<VideoDetailModel> videos = new ArrayList<>();


    /**
     * Needs a connection. SearchActivity opens only once the remote config has set a non-empty
     * search URL. Otherwise it signs in, fetches the config, and parseAdConfig calls this method again
     * if the config set a search URL.
     */
    private void openSearch()
    {
        if(appConfig.isNetworkConnected(getActivity()))
        {
            if (!appConfig.searchUrl.equals("")) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            } else {
                ensureSignedIn();
            }
        }
        else {
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Downloads the "ads" object at the storage root, capped at 1024 * 1024 = 1,048,576 bytes.
     * Only success has a listener, so a failed download changes nothing and the search does not
     * open.
     */
    private void loadAdConfig() {
        FirebaseStorage.getInstance().getReference().child("ads").getBytes(1024 * 1024).addOnSuccessListener(this::onAdConfigBytes);
    }

    /**
     * UTF-8 is always supported by Java, so the catch exists only because the String constructor
     * declares the checked exception.
     */
    private void onAdConfigBytes(byte[] bytes) {
        try {
            parseAdConfig(new String(bytes, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the anonymous sign-in finishes; the config is fetched only if the sign-in
     * succeeded.
     */
    private void onAuthComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            loadAdConfig();
        }
    }

    /**
     * Expects an object with a "data" array. Element 0 holds the global settings: image base "u",
     * search URL "r", four ad unit ids and isMovie. Any element, element 0 included, can add
     * entries to the popular, featured and new lists through the keys "b", "i" and "n". If "data"
     * is missing, optJSONArray returns null, the length call throws, and the catch below swallows
     * it, leaving AppConfig unchanged.
     */
    private void parseAdConfig(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.optJSONArray("data");
            // With an empty array, nothing is cleared or set, no ads load, and openSearch is not
            // called again.
            if (jsonArray.length() > 0) {
                // Set only at i == 0 and then used as the prefix for every later element's image
                // value.
                String imageBaseUrl = "";
                appConfig.popularApps.clear();
                appConfig.featuredApps.clear();
                appConfig.newApps.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (i == 0) {
                        imageBaseUrl = jsonArray.optJSONObject(i).optString("u");

                        appConfig.searchUrl = jsonArray.optJSONObject(i).optString("r");

                        appConfig.bannerAdUnit = jsonArray.optJSONObject(i).optString("g_b");
                        appConfig.interstitialAdUnit = jsonArray.optJSONObject(i).optString("g_i");
                        appConfig.nativeAdUnit = jsonArray.optJSONObject(i).optString("g_n");
                        appConfig.appOpenAdUnit = jsonArray.optJSONObject(i).optString("g_o");
                        appConfig.isMovie = jsonArray.optJSONObject(i).optInt("isMovie");

                    }
                    // Each entry's description is the base plus that key's value, and its name is
                    // "p". For example, with "u" as "x/" on element 0 and "b" as "a.png", a
                    // popular entry gets the description "x/a.png".
                    if (jsonArray.optJSONObject(i).has("b")) {
                        App app = new App();
                        app.setDescription(imageBaseUrl + jsonArray.optJSONObject(i).optString("b"));
                        app.setName(jsonArray.optJSONObject(i).optString("p"));
                        appConfig.popularApps.add(app);
                    }
                    if (jsonArray.optJSONObject(i).has("i")) {
                        App app = new App();
                        app.setDescription(imageBaseUrl + jsonArray.optJSONObject(i).optString("i"));
                        app.setName(jsonArray.optJSONObject(i).optString("p"));
                        appConfig.featuredApps.add(app);
                    }
                    if (jsonArray.optJSONObject(i).has("n")) {
                        App app = new App();
                        app.setDescription(imageBaseUrl + jsonArray.optJSONObject(i).optString("n"));
                        app.setName(jsonArray.optJSONObject(i).optString("p"));
                        appConfig.newApps.add(app);
                    }
                }
                // Runs only once all three lists are filled, so the ads and the cache task see the
                // new config.
                AdManager.getInstance().loadAds(getActivity());

                // Uses the thread pool executor, so this task can run alongside the other
                // AsyncTasks here instead of waiting behind them on the serial executor.
                new CacheDownloadTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Without a search URL openSearch would sign in and fetch again, endlessly.
                if (!appConfig.searchUrl.equals("")) {
                    openSearch();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The first load creates the adapter with view type 4 and the shared videos list. Later loads
     * notify the existing adapter instead of creating a new one.
     */
    private void setupFolderAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(getActivity(), videos,4,this);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    private void setupFolderList() {
        LinearLayoutManager videoListLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(videoListLayoutManager);
        videoLoader.source.init();
        loadFolders("");

    }
    /**
     * Same pattern as the folder adapter, with view type 3 for the plain list mode.
     */
    private void setupListAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(getActivity(), videos,3,this);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }
    /**
     * Hides the search item first and shows it again only when the config's isMovie equals 1.
     * searchItem must already exist, so this runs only after onCreateOptionsMenu.
     */
    private void updateSearchVisibility() {
        searchItem.setVisible(false);
        if (appConfig.isMovie == 1) {
            searchItem.setVisible(true);
        }
    }

    /**
     * View type 1. Only this mode's adapter setup also hides the ad frame, and it does so again on
     * every load.
     */
    private void setupRecentAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(getActivity(), videos,1,this);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();

        adFrame.setVisibility(View.GONE);

    }

    /**
     * Unlike the other setups, mode 1 does not call videoLoader.source.init() before loading.
     */
    private void setupRecentList() {
        LinearLayoutManager videoListLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(videoListLayoutManager);
        loadRecent("");
    }






    /**
     * View type 2, which is used with the three-column grid set up by setupTimelineGrid.
     */
    private void setupTimelineAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(getActivity(), videos,2,this);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    /**
     * The grid has 3 columns. A header item spans all 3 and gets a full row, while the others
     * take 1 column each, so three fit per row. Positions at or beyond the list size fall back to
     * 1.
     */
    private void setupTimelineGrid() {
        final GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    if ((position < videos.size()) && (videos.get(position).isHeader())) {
                        return 3;
                    }
                } catch (Exception ignored) {

                }
                return 1;
            }
        };
        final GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
        lm.setSpanSizeLookup(lookup);

        recyclerView.setLayoutManager(lm);
        videoLoader.source.init();
        loadTimeline("");

    }
    /**
     * Mode 3 uses a vertical linear list, resets the loader source, and loads with type 3.
     */
    private void setupVideoList() {
        LinearLayoutManager videoListLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(videoListLayoutManager);
        videoLoader.source.init();
        loadList("");

    }



    /**
     * Starts the chain onAuthComplete, loadAdConfig, onAdConfigBytes, parseAdConfig, which may end
     * back in openSearch.
     */
    private void ensureSignedIn() {
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this::onAuthComplete);

    }
    /** Video rows only: ad rows (adMarker) and date header rows (header) are left out. */
    private int videoCount() {
        int count = 0;
        for (VideoDetailModel video : videos) {
            if (!video.isHeader() && !appConfig.adMarker.equals(video.getPath()))
                count++;
        }
        return count;
    }

    /**
     * Hides search, shows the three action items, and resets the select-all icon. It then reports
     * the adapter's current selection count before calling enterSelectionMode on the host.
     */
    private void showSelectionMenu() {

        searchItem.setVisible(false);

        deleteItem.setVisible(true);
        selectAllItem.setVisible(true);
        shareItem.setVisible(true);
        selectAllItem.setIcon(R.drawable.select_all);
        selectionCallback.updateSelectionCount(adapter.getSelectedVideos().size());
        selectionCallback.enterSelectionMode();
    }
    @Override
    public void onPlay(VideoDetailModel videoDetailModel) {
        // The popup's Play launches the player for its video. The path comes from getPath().
        PlayerActivity.videoList=videos;
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("videoPath", videoDetailModel.getPath());
        intent.putExtra("isStream", false);
        startActivity(intent);
    }

    /**
     * Acts only when the task reports finished. It first removes every list entry whose path is
     * among the selected paths. The i-- after a removal makes the loop check the element that
     * shifted into index i. For example, with [a, b, c] and b selected, b is removed at i = 1, i
     * drops to 0, and the next pass checks c at index 1.
     */
    @Override
    public void onDeleteProgress(File file, int done, int total, boolean finished) {
        if (finished) {
            for (int i = 0; i < videos.size(); i++) {
                for (int j = 0; j < selectedPaths.size(); j++) {
                    if (selectedPaths.get(j).equals(videos.get(i).getPath())) {
                        videos.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // Modes 1 to 3 clear the list and start VideoLoadTask directly, without the spinner or
            // the adapter notify of the load methods. Mode 4 goes through loadFolders instead.
            if(mode == 1) {
                videos.clear();
                new VideoLoadTask(getActivity(), 1, videoLoader, this).execute();

            }else if(mode == 2) {
                videos.clear();
                new VideoLoadTask(getActivity(), 2, videoLoader, this).execute();

            }
            else if(mode == 3) {
                videos.clear();
                new VideoLoadTask(getActivity(), 3, videoLoader, this).execute();

            }
            else if(mode == 4) {

                loadFolders("");
            }

            // Once the list is reloaded, the host is told which mode deleted files, and then
            // selection ends.
            selectionCallback.reloadOtherTabs(mode);
            exitSelectionMode();
        }
    }


    /**
     * The parameter shadows the field, so this reloads the given mode's data into this fragment's
     * list without changing the fragment's own mode.
     */
    public void reloadForMode(int mode){
        if(mode == 1) {
            loadRecent("");

        }else if(mode == 2) {
            loadTimeline("");

        }
        else if(mode == 3) {
            loadList("");

        }
        else if(mode == 4) {
            loadFolders("");
        }



    }

    /**
     * All four loaders follow the same order: clear the list and tell the adapter, clear the
     * recycled view pool, show the spinner, then start VideoLoadTask with the type (4 here). The
     * folderName argument is not read.
     */
    public void loadFolders(final String folderName) {
        videos.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        recyclerView.getRecycledViewPool().clear();
        swipeRefresh.setRefreshing(true);
        new VideoLoadTask(getActivity(),4,videoLoader,this).execute();
    }
    public void loadList(final String folderName) {
        videos.clear();
        if (adapter != null) adapter.notifyDataSetChanged();

        recyclerView.getRecycledViewPool().clear();
        swipeRefresh.setRefreshing(true);
        new VideoLoadTask(getActivity(),3,videoLoader,this).execute();
    }
    public void loadRecent(final String folderName) {
        videos.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        recyclerView.getRecycledViewPool().clear();
        swipeRefresh.setRefreshing(true);
        new VideoLoadTask(getActivity(),1,videoLoader,this).execute();
    }
    public void loadTimeline(final String folderName) {
        videos.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        recyclerView.getRecycledViewPool().clear();
        swipeRefresh.setRefreshing(true);
        new VideoLoadTask(getActivity(),2,videoLoader,this).execute();
    }




    /**
     * Implemented by the host. exitSelectionMode calls exitActionMode, and the selection code
     * calls updateSelectionCount with counts. showSelectionMenu calls enterSelectionMode, and
     * onDeleteProgress calls reloadOtherTabs with this fragment's mode.
     */
    public interface SelectionCallback {

        void exitActionMode();
        void updateSelectionCount(int selected);

        void enterSelectionMode();

        void reloadOtherTabs(int mode);
    }

    /**
     * Must be called before any selection or delete can happen, since those paths use the callback
     * without a null check.
     */
    public void setSelectionCallback(SelectionCallback callback) {
        selectionCallback = callback;
    }
    /**
     * Appends instead of replacing, so it relies on the caller having cleared the list before
     * starting the task. The first result creates the adapter with the view type for the mode, and
     * each setup branch also stops the refresh spinner.
     */
    @Override
    public void onVideosLoaded(ArrayList<VideoDetailModel> videoDetailModels) {
        videos.addAll(videoDetailModels);
        if(mode ==1) {
            setupRecentAdapter();
            swipeRefresh.setRefreshing(false);

        }   else if(mode ==2) {
            setupTimelineAdapter();
            swipeRefresh.setRefreshing(false);
        }    else if(mode ==3) {
            setupListAdapter();
            swipeRefresh.setRefreshing(false);
        }    else if(mode ==4){
            setupFolderAdapter();
            swipeRefresh.setRefreshing(false);
        }


    }
    /**
     * Does nothing unless the adapter exists and is in selection mode. Otherwise it turns
     * selection off, deselects everything, hides the action items, restores search by isMovie,
     * resets the icon and tells the host.
     */
    public void exitSelectionMode() {
        if (adapter != null && adapter.isSelectionMode()) {
            if (adapter != null)
                adapter.setSelectionMode(false);

            if (adapter != null)
                adapter.selectAll(false);

            if (deleteItem != null) deleteItem.setVisible(false);

                // Unlike the other menu items, this path is not null-checked, so the menu must
                // have been created before selection mode can end.
                updateSearchVisibility();

            if (selectAllItem != null) selectAllItem.setVisible(false);

            if (shareItem != null) shareItem.setVisible(false);
            if (selectAllItem != null) selectAllItem.setIcon(R.drawable.select_all);
            selectionCallback.exitActionMode();
        }
    }
    /**
     * Hands the model to PropertyDialogHelper, which shows its file properties with this activity
     * as context.
     */
    @Override
    public void onProperties(VideoDetailModel videoDetailModel) {
        propertyDialog.showFileProperties(getActivity(), videoDetailModel);
    }


    /**
     * Same launch as onPlay. The static field gets this fragment's own list object, so later
     * clears here act on that same list.
     */
    @Override
    public void onOpen(VideoDetailModel videoDetailModel) {
        PlayerActivity.videoList=videos;
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("videoPath", videoDetailModel.getPath());
        intent.putExtra("isStream", false);
        startActivity(intent);
    }

    /**
     * The delete dialog's confirm action. It dismisses the dialog and deletes the paths collected
     * before the dialog was shown; progress comes back through onDeleteProgress.
     */
    @Override
    public void onRemove() {

       if(deleteDialog!=null)
        deleteDialog.dismiss();
           new DeleteFilesTask(getActivity(), selectedPaths, this).execute();

    }

    @Override
    public void onShare(VideoDetailModel videoDetailModel) {
        String videoPath=videoDetailModel.getPath();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setType("video/*");

        share.putExtra(Intent.EXTRA_TEXT, "http://play.google" +

                ".com/store/apps/details?id=" + getActivity().getPackageName());

        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + videoPath));

        startActivity(Intent.createChooser(share, "Share Video by..."));

    }




    /**
     * Only dismisses the dialog. selectedPaths stays as it is until the next delete request
     * overwrites it.
     */
    @Override
    public void onCancel() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu would not be called and the menu fields
        // would stay null.
        setHasOptionsMenu(true);
    }


    /**
     * Caches the four menu items, hides the three selection actions, and applies the isMovie rule
     * to search.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.multiple, menu);
        deleteItem = menu.findItem(R.id.delete);
        selectAllItem = menu.findItem(R.id.all);
        shareItem = menu.findItem(R.id.share);
        searchItem = menu.findItem(R.id.search);
        deleteItem.setVisible(false);
        selectAllItem.setVisible(false);
        shareItem.setVisible(false);
        updateSearchVisibility();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and loaders are bound before the mode setup, because every setup path uses
        // recyclerView, swipeRefresh and videoLoader. getArguments() must be non-null here.
        View view = inflater.inflate(R.layout.fragment, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.videoRecyclerView);
        adFrame =  view.findViewById(R.id.ads_frame);
        swipeRefresh.setOnRefreshListener(this);
        videoLoader = new VideoListLoader(getActivity());
        propertyDialog = new PropertyDialogHelper();
        listController = new VideoListController(getActivity());
        listController.setDialogListener(this);
            // A missing "WHAT" key gives 1, but a null arguments bundle would throw here.
            mode = getArguments().getInt("WHAT", 1);
        if (mode == 1) {
            setupRecentList();

        } else if (mode == 2) {
            setupTimelineGrid();
        } else if (mode == 3) {
            setupVideoList();
        } else if (mode == 4) {
            setupFolderList();
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.delete: {

                // Copies the selected paths into a new list before the dialog opens, so confirming
                // deletes this snapshot even if the selection changes meanwhile.
                selectedPaths = new ArrayList<>();
                for(int s=0; s< adapter.getSelectedVideos().size();s++) {
                    selectedPaths.add(adapter.getSelectedVideos().get(s).getPath());
                }
                // The dialog is created once and reused for later delete requests, including those
                // from onDelete.
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(getActivity(), this);
                }

                deleteDialog.show();

                break;
            }
            // Either opens SearchActivity at once or starts the sign-in and config fetch, as
            // openSearch decides.
            case R.id.search:{

                openSearch();
                break;
            }

            case R.id.share: {
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND_MULTIPLE);

                intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                        "Videos");

                intentShareFile.setType("video/*");

                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Each selected path from getPath() becomes a file URI in one
                // ACTION_SEND_MULTIPLE chooser.
                for (int i = 0; i < adapter.getSelectedVideos().size(); i++) {
                    File file = new File(adapter.getSelectedVideos().get(i).getPath());
                    uris.add(Uri.fromFile(file));
                }

                intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);


                startActivity(Intent.createChooser(intentShareFile, "Share Video by..."));
                break;
            }
            case R.id.all: {

                // When every video is already selected, this clears the selection and leaves
                // selection mode. Otherwise it selects all and reports the video count.
                if (adapter.getSelectedVideos().size() == videoCount()) {
                    selectAllItem.setIcon(R.drawable.select_all);
                    adapter.selectAll(false);
                    exitSelectionMode();
                } else {
                    selectAllItem.setIcon(R.drawable.deselect_all);
                    adapter.selectAll(true);
                    selectionCallback.updateSelectionCount(videoCount());
                }

                break;
            }


        }

        // Every case breaks out to here, so handled items still return the superclass result.
        return super.onOptionsItemSelected(item);
    }


    /**
     * In folder mode, the shared adsEnabled flag works as a one-time reload trigger: it is cleared
     * and the folders reload. The other modes leave the flag set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mode == 4 && appConfig.adsEnabled) {
            appConfig.adsEnabled = false;
            loadFolders("");
        }
    }
    @Override
    public void onItemClick(int position) {
        // In folder mode, the tapped position opens FolderActivity with getBucketId() as "ID" and
        // getBucketName() as "NAME". In the other modes, this call refreshes the selection count
        // and the select-all icon, and leaves selection mode once nothing is selected.
        if(mode ==4)
        {
            Intent folderIntent = new Intent(getActivity(), FolderActivity.class);
            folderIntent.putExtra("ID",videos.get(position).getBucketId());
            folderIntent.putExtra("NAME",videos.get(position).getBucketName());
            startActivity(folderIntent);

        }else{
            // A positive count refreshes the host's count and sets the icon. The deselect icon is
            // shown only when the count equals videoCount, which leaves out headers and ad rows.
            if (adapter.getSelectedVideos().size() > 0) {
                selectionCallback.updateSelectionCount(adapter.getSelectedVideos().size());
                if (adapter.getSelectedVideos().size() != videoCount()) {
                    selectAllItem.setIcon(R.drawable.select_all);
                } else {
                    selectAllItem.setIcon(R.drawable.deselect_all);
                }
            } else {
                exitSelectionMode();
            }
        }

    }
    /**
     * The position is not used; the first long selection only switches the menu into selection
     * mode.
     */
    @Override
    public void onSelectionStarted(int position) {
        showSelectionMenu();
    }


    /**
     * The swipe gesture reloads the current mode. Selection mode then ends, since the reload has
     * cleared the items that were selected.
     */
    @Override
    public void onRefresh() {
        if(mode == 1) {
            loadRecent("");

        }else if(mode == 2) {
            loadTimeline("");

        }
        else if(mode == 3) {
            loadList("");

        }
        else if(mode == 4) {
            loadFolders("");
        }
        if (adapter != null && adapter.isSelectionMode()) {
            exitSelectionMode();
        }

    }

    /**
     * A single-video delete puts just this path into a new selectedPaths and then uses the same
     * dialog, onRemove and onDeleteProgress flow as the menu delete.
     */
    @Override
    public void onDelete(VideoDetailModel videoDetailModel) {
        selectedPaths = new ArrayList<>();
        selectedPaths.add(videoDetailModel.getPath());

        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(getActivity(), this);
        }
        deleteDialog.show();

    }





}
