package com.video.hd.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.dialog.DeleteDialog;
import com.video.hd.player.dialog2.DeleteFilesTask;
import com.video.hd.player.dialog2.PropertyDialogHelper;
import com.video.hd.player.dialog2.VideoActionListener;
import com.video.hd.player.exclude.VideoListAdapter2;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.videos.VideoListLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the videos of one folder, chosen by the "ID" extra and titled with the "NAME" extra. When
 * a network is available, the list goes through insertAdsWithMinimum, and videoCount skips entries
 * whose path matches settings.adMarker. Adapter callbacks turn on selection mode, and the menu can
 * then delete, share or select all. A delete stores paths in selectedPaths, confirms through
 * DeleteDialog, then runs DeleteFilesTask. On finish, the matching entries are removed and
 * selection mode ends. Play and open both put the list into PlayerActivity's static videoList
 * before starting the player.
 */
public class FolderActivity extends AppCompatActivity implements VideoActionListener,
        DeleteDialog.DeleteDialogListener, DeleteFilesTask.DeleteFilesCallback {
    VideoListAdapter2 adapter;
    DeleteDialog deleteDialog;
    MenuItem deleteItem;
    String folderId, folderName;
    /**
     * This flag is checked by back and home handling. It is set in showSelectionMode and cleared
     * in exitSelectionMode.
     */
    boolean selectionMode = false;
    MenuItem shareItem, selectAllItem;
    /**
     * Holds the paths waiting to be deleted. Each delete request replaces it, and onDeleteProgress
     * reads it after the task ends.
     */
    ArrayList<String> selectedPaths;
    RecyclerView recyclerView;

    PropertyDialogHelper propertyDialog;
    VideoListLoader repository;
    Toolbar toolbar;
    ArrayList<VideoDetailModel> videos = new ArrayList<>();
    AppConfig settings = AppConfig.getInstance();

    /**
     * The menu items must already be created in onCreateOptionsMenu, or the setVisible calls
     * throw. The title shows the count, for example "3 Selected".
     */
    private void showSelectionMode(){
        deleteItem.setVisible(true);
        selectAllItem.setVisible(true);
        shareItem.setVisible(true);
        selectAllItem.setIcon(R.drawable.select_all);
        getSupportActionBar().setTitle(adapter.getSelectedVideos().size() + " Selected");
        selectionMode = true;
    }

    /**
     * Counts the entries that are not ad markers. For example, 10 entries with 2 marker paths give
     * 8. A null path is counted, because equals(null) is false.
     */
    private int videoCount() {
        int count = 0;
        for (VideoDetailModel video : videos) {
            if (!settings.adMarker.equals(video.getPath()))
                count++;
        }
        return count;
    }

    @Override
    public void onPlay(VideoDetailModel video) {
        // The player reads this static list, so it is set before the intent starts.
        PlayerActivity.videoList = videos;
        Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
        intent.putExtra("videoPath", video.getPath());
        intent.putExtra("isStream", false);
        startActivity(intent);
    }

    @Override
    public void onDeleteProgress(File file, int done, int total, boolean finished) {
        // Progress calls before the finish are ignored. The list is only changed once the task
        // reports that it is done.
        if (finished){
            // Walk backwards so removals do not shift entries still to be checked
            for (int i=videos.size()-1;i>=0;i--){
                // Every video whose path appears in selectedPaths is removed. For example, [a,b,c]
                // with selected [b] becomes [a,c], and break stops at the first match.
                for (int j=0;j<selectedPaths.size();j++){
                    if (selectedPaths.get(j).equals(videos.get(i).getPath())){
                        videos.remove(i);
                        break;
                    }
                }
            }

            if (null==adapter){
                adapter = new VideoListAdapter2(this, videos, FolderActivity.this);
                recyclerView.setAdapter(adapter);
            }
            else
                adapter.notifyDataSetChanged();

            // The shared AppConfig flag is set after the list is updated. exitSelectionMode then
            // resets the menu and the title.
            settings.reloadRequired = true;
            exitSelectionMode();
        }
    }

    @Override
    public void onProperties(VideoDetailModel video) {
        propertyDialog.showFileProperties(this,video);
    }

    @Override
    public void onOpen(VideoDetailModel video) {
        // Same launch as onPlay: the static list is set first, then the player intent is started.
        PlayerActivity.videoList = videos;
        Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
        intent.putExtra("videoPath", video.getPath());
        intent.putExtra("isStream", false);
        startActivity(intent);
    }

    /**
     * isSelectionMode is called on adapter before any null check, so adapter must already exist.
     * The title goes back to folderName even when selection mode was not active.
     */
    public void exitSelectionMode() {

        if (adapter.isSelectionMode()) {
            if (this.adapter != null) {
                this.adapter.setSelectionMode(false);
            }

            if (this.adapter != null) {
                this.adapter.selectAll(false);
            }

            if (this.deleteItem != null) {
                this.deleteItem.setVisible(false);
            }
            if (this.selectAllItem != null) {
                this.selectAllItem.setVisible(false);
            }
            if (this.shareItem != null) {
                this.shareItem.setVisible(false);
            }
            if (this.selectAllItem != null) {
                this.selectAllItem.setIcon(R.drawable.select_all);
            }
            selectionMode = false;
        }
        getSupportActionBar().setTitle(folderName);
    }

    @Override
    public void onRemove() {
        // The dialog is dismissed before deleting. selectedPaths must already hold the paths, set
        // either by the delete menu item or by onDelete.
        if (null!=deleteDialog)
            deleteDialog.dismiss();

        // The task reports back through onDeleteProgress, which this activity implements.
        new DeleteFilesTask(getApplicationContext(), selectedPaths, this)
                .execute();
    }

    @Override
    public void onShare(VideoDetailModel video) {
        String videoPath = video.getPath();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("file:///" +videoPath));
        startActivity(Intent.createChooser(share, "Share Video by..."));
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves selection mode. A later one closes the screen and runs
        // the interstitial check.
        if (selectionMode) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
            AdManager.getInstance().maybeShowInterstitial(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdManager.getInstance().maybeShowInterstitial(this);
        FrameLayout adbar = findViewById(R.id.adbar);
        AdManager.getInstance().showAdViewBanner(this, adbar, true);

        this.recyclerView = findViewById(R.id.videoRecyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        this.repository = new VideoListLoader(this);
        this.propertyDialog = new PropertyDialogHelper();

        // getExtras must not be null. The launching intent has to carry the NAME and ID extras, or
        // this throws.
        folderName = getIntent().getExtras().getString("NAME");
        folderId = getIntent().getExtras().getString("ID");

        getSupportActionBar().setTitle(folderName);

        // When online, the folder's videos pass through insertAdsWithMinimum. When offline, the
        // plain bucket query is used.
        if (settings.isNetworkConnected(this))
            videos = repository.insertAdsWithMinimum(repository.queryVideosInBucket(folderId));
        else
            videos = repository.queryVideosInBucket(folderId);

        this.adapter = new VideoListAdapter2(this, videos, FolderActivity.this);
        this.recyclerView.setAdapter(this.adapter);
        settings.applyToolbarFont(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.multiple, menu);
        this.deleteItem = menu.findItem(R.id.delete);
        this.selectAllItem = menu.findItem(R.id.all);
        this.shareItem = menu.findItem(R.id.share);

        // Delete, select-all and share stay hidden until showSelectionMode makes them visible.
        this.deleteItem.setVisible(false);
        this.selectAllItem.setVisible(false);
        this.shareItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // The selected paths are copied before the dialog opens. The dialog is created
                // once and reused for later requests.
                selectedPaths = new ArrayList<>();
                for (int i=0;i<adapter.getSelectedVideos().size();i++){
                    selectedPaths.add(adapter.getSelectedVideos().get(i).getPath());
                }

                if (null==deleteDialog)
                    deleteDialog = new DeleteDialog(this,FolderActivity.this);
                deleteDialog.show();
                break;
            case R.id.all:
                // This toggles against videoCount, so ad marker entries do not count toward "all
                // selected". If any real video is unselected, everything is selected. Otherwise
                // everything is cleared and selection mode ends.
                if (adapter.getSelectedVideos().size() != videoCount()) {
                    selectAllItem.setIcon(R.drawable.deselect_all);
                    adapter.selectAll(true);
                    getSupportActionBar().setTitle(adapter.getSelectedVideos().size() + " Selected");
                } else {
                    selectAllItem.setIcon(R.drawable.select_all);
                    adapter.selectAll(false);
                    exitSelectionMode();
                }
                break;
            case R.id.share:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                share.putExtra(Intent.EXTRA_SUBJECT, "Videos");
                share.setType("video/*");

                ArrayList<Uri> filesToSend = new ArrayList<>();
                for (int i=0;i<adapter.getSelectedVideos().size();i++){
                    // Each selected video becomes a file Uri built from its path. A null path
                    // would fail when the File is constructed.
                    filesToSend.add(Uri.fromFile(new File(adapter.getSelectedVideos().get(i).getPath())));
                }
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesToSend);
                startActivity(Intent.createChooser(share, "Share Video by..."));
                break;
            case android.R.id.home:
                if (selectionMode) {
                    exitSelectionMode();
                } else
                    onBackPressed();
                break;
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCancel() {
        // deleteDialog is only created just before it is shown, so this assumes a dialog was
        // opened earlier.
        deleteDialog.dismiss();
    }

    @Override
    public void onItemClick(int position) {
        // When no selection remains, the screen leaves selection mode. Otherwise the icon shows
        // deselect_all only when every real video is selected.
        if (adapter.getSelectedVideos().size()>0){
            getSupportActionBar().setTitle(adapter.getSelectedVideos().size()+" Selected");
            if (adapter.getSelectedVideos().size() != videoCount())
                selectAllItem.setIcon(R.drawable.select_all);
            else
                selectAllItem.setIcon(R.drawable.deselect_all);

        }else {
            exitSelectionMode();
        }
    }

    @Override
    public void onSelectionStarted(int position) {
        showSelectionMode();
    }

    @Override
    public void onDelete(VideoDetailModel video) {
        // A single-video delete replaces selectedPaths with just this path, so onRemove deletes
        // only this file.
        selectedPaths = new ArrayList<>();
        selectedPaths.add(video.getPath());

        if (null==deleteDialog)
            deleteDialog = new DeleteDialog(this,FolderActivity.this);
        deleteDialog.show();
    }
}
