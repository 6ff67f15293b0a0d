/*
 * Loads a list of videos on a background thread according to loadMode and hands it to the callback
 * on the main thread. Modes 1 to 4 choose the source. When the device is online, the list goes
 * through one of the store's ad-insertion methods before it is returned. Any other mode delivers
 * null, so the callback must handle a null list.
 */
package com.video.hd.player.dialog2;

import android.content.Context;
import android.os.AsyncTask;

import com.video.hd.player.AppController;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.videos.VideoListLoader;

import java.util.ArrayList;
import java.util.Collections;

public class VideoLoadTask extends AsyncTask<Void, Void, ArrayList<VideoDetailModel>> {
    AppConfig config = AppConfig.getInstance();
    Context context;
    int loadMode;
    VideosCallback callback;
    VideoListLoader store;

    public interface VideosCallback {
        void onVideosLoaded(ArrayList<VideoDetailModel> arrayList);
    }

    public VideoLoadTask(Context context, int loadMode, VideoListLoader store, VideosCallback callback) {
        this.context = context;
        this.loadMode = loadMode;
        this.store = store;
        this.callback = callback;
    }

    @Override
    protected ArrayList<VideoDetailModel> doInBackground(Void... params) {
        ArrayList<VideoDetailModel> videoModels;
        // Mode 1 uses the recent videos, reversed in place before any ads are inserted.
        if (loadMode == 1) {
            videoModels = AppController.getRecentVideos();
            Collections.reverse(videoModels);
            if (this.config.isNetworkConnected(this.context)) {
                return this.store.insertAdsWithMinimum(videoModels);
            }
            return videoModels;
        } else if (loadMode == 2) {
            videoModels = this.store.queryVideosInBucket("");
            if (this.config.isNetworkConnected(this.context)) {
                // Date headers are added before the ads, so ad insertion works on the list already
                // split into sections.
                this.store.addDateHeaders(videoModels);
                return this.store.insertAdsBySection(videoModels);
            }
            this.store.addDateHeaders(videoModels);
            return videoModels;
        } else if (loadMode == 3) {
            if (this.config.isNetworkConnected(this.context)) {
                return this.store.insertAdsWithMinimum(this.store.queryVideosInBucket(""));
            }
            return this.store.queryVideosInBucket("");
        } else if (loadMode != 4) {
            return null;
        } else {
            if (this.config.isNetworkConnected(this.context)) {
                return this.store.insertAds(this.store.queryAllVideos());
            }
            return this.store.queryAllVideos();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<VideoDetailModel> result) {
        super.onPostExecute(result);
        // Runs on the main thread and passes the result, possibly null, straight to the callback.
        this.callback.onVideosLoaded(result);
    }
}
