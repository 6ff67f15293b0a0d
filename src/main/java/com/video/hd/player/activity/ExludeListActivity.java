/*
 * Lists video folders so the user can manage the scan list. A VideoLoadTask loads entries through
 * VideoListLoader and returns them to onVideosLoaded. That method filters and sorts them into
 * videoList and puts a new ExcludeListAdapter on the single-column list. While the screen is open,
 * AppController's view type is forced to "folder_viewtype". The earlier view and sort types are
 * restored in onDestroy.
 */
package com.video.hd.player.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.dialog2.VideoLoadTask;
import com.video.hd.player.exclude.ExcludeListAdapter;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.videos.VideoListLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ExludeListActivity extends AppCompatActivity implements VideoLoadTask.VideosCallback {

    private RecyclerView recyclerView;
    private ExcludeListAdapter adapter;
    /**
     * These are saved in onCreate before the view type is overridden. onDestroy writes them back,
     * so that order must be kept.
     */
    private String originalViewType;
    private String originalSortType;
    private Toolbar toolbar;
    private VideoListLoader repository;
    AppConfig settings = AppConfig.getInstance();

    /**
     * The same list instance is cleared and refilled on every load, and then handed to a fresh
     * adapter.
     */
    ArrayList<VideoDetailModel> videoList;

    private void setupViews() {
        this.videoList = new ArrayList<>();
        this.repository = new VideoListLoader(this);
        this.recyclerView = findViewById(R.id.videoRecyclerView);
        // A grid with a span count of 1 lays the folders out as one column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        loadVideos("");
    }

    public void loadVideos(String keyword) {
        // Passing this activity as the callback sends the result back to onVideosLoaded.
        new VideoLoadTask(this, 4, repository, this)
                .execute();
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoDetailModel> loaded) {
        // The list is rebuilt on every call. It keeps only entries whose getPath() is null and
        // whose getBucketName() is not null.
        videoList.clear();

        for (int i=0;i<loaded.size();i++){
            if (loaded.get(i).getPath()==null){
                videoList.add(loaded.get(i));
            }
        }
        // This pass walks backwards so that removing index i does not shift entries that have not
        // been checked yet.
        for (int i=videoList.size()-1;i>=0;i--){
            if (videoList.get(i).getBucketName()==null){
                videoList.remove(i);
            }
        }

        Collections.sort(videoList, new Comparator<VideoDetailModel>() {
            @Override
            public int compare(VideoDetailModel o1, VideoDetailModel o2) {
                // After the filter above no bucket name is null here. The sort ignores case, so "b"
                // and "B" compare equal.
                if (o1.getBucketName()!=null && o2.getBucketName()!=null){
                    return o1.getBucketName().toLowerCase().compareTo(o2.getBucketName().toLowerCase());
                }else
                    return 0;
            }});

        // A new adapter is built on every load. If construction fails, the stack trace is printed
        // and the previous adapter stays on screen.
        try {
            this.adapter = new ExcludeListAdapter(this, videoList);
            this.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial check runs after super.onBackPressed has started closing the activity.
        AdManager.getInstance().maybeShowInterstitial(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.action_managescanlist);

        // The interstitial check also runs when the screen opens, and the banner goes into the
        // adbar container.
        AdManager.getInstance().maybeShowInterstitial(this);
        FrameLayout adbar = findViewById(R.id.adbar);
        AdManager.getInstance().showAdViewBanner(this, adbar, true);

        // Both values must be read before setViewType below changes the shared view type.
        this.originalViewType = AppController.getViewType();
        this.originalSortType = AppController.getSortType();
        AppController.setViewType("folder_viewtype");
        setupViews();
        settings.applyToolbarFont(toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppController.setViewType(this.originalViewType);
        AppController.setSortType(this.originalSortType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is sent through onBackPressed so that the interstitial check runs. The superclass
        // result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads only for request 102 when the first permission is granted. An empty result is
        // ignored.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos("");
        }
    }
}
