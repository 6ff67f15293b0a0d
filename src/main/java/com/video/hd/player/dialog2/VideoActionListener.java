package com.video.hd.player.dialog2;

import com.video.hd.player.model.VideoDetailModel;

/**
 * Callbacks for the actions on one row of a video list: open (tap), the popup's play, delete,
 * share and properties, a tap by position (folder rows, or a toggle in selection mode) and the
 * long press that starts selection.
 */
public interface VideoActionListener {
    void onProperties(VideoDetailModel videoModel);

    void onShare(VideoDetailModel videoModel);

    void onDelete(VideoDetailModel videoModel);

    void onOpen(VideoDetailModel videoModel);

    void onPlay(VideoDetailModel videoModel);

    void onItemClick(int position);

    void onSelectionStarted(int position);
}
