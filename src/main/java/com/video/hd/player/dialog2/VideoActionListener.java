package com.video.hd.player.dialog2;

import com.video.hd.player.model.VideoDetailModel;

/**
 * Callbacks for actions on one video and for sort and tab changes.
 */
public interface VideoActionListener {
    void onFavorite(VideoDetailModel videoModel);

    void onMove(VideoDetailModel videoModel);

    void onPlay(VideoDetailModel videoModel);

    void onRename(VideoDetailModel videoModel);

    void onShare(VideoDetailModel videoModel);

    void onSortChanged(int i);

    void onTabSelected(int i);
}
