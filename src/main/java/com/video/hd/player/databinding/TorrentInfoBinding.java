package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * View references for the torrent info layout, with one TextView per shown value. mDetail holds
 * the bound detail object, which subclasses store through setDetail.
 */
public abstract class TorrentInfoBinding extends ViewDataBinding {
  public final TextView hashView;

  public final TextView sizeView;

  public final TextView creationDateView;

  public final TextView commentView;

  public final TextView createdByView;

  public final TextView totalSizeView;

  public final TextView piecesNumView;

  public final TextView pieceLengthView;

  public final TextView savePathView;

  public final TextView progressView;

  public final TextView ratioView;

  public final TextView downloadedView;

  public final TextView uploadedView;

  public final TextView seedsView;

  public final TextView peersView;

  public final TextView availabilityView;

  public final TextView wastedView;

  public final TextView lastSeenView;

  public final TextView statusView;

  public final TextView timeView;

  public final TextView timeRemainingView;

  public final TextView etaView;

  protected org.pridevex.libretorrent.ui.detailtorrent.y mDetail;

  /**
   * There are 22 TextView arguments, assigned positionally. A subclass must pass them in exactly
   * this order, or every label lands in the wrong field.
   */
  protected TorrentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hashView, TextView sizeView, TextView creationDateView, TextView commentView,
      TextView createdByView, TextView totalSizeView, TextView piecesNumView,
      TextView pieceLengthView, TextView savePathView, TextView progressView, TextView ratioView,
      TextView downloadedView, TextView uploadedView, TextView seedsView, TextView peersView,
      TextView availabilityView, TextView wastedView, TextView lastSeenView, TextView statusView,
      TextView timeView, TextView timeRemainingView, TextView etaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hashView = hashView;
    this.sizeView = sizeView;
    this.creationDateView = creationDateView;
    this.commentView = commentView;
    this.createdByView = createdByView;
    this.totalSizeView = totalSizeView;
    this.piecesNumView = piecesNumView;
    this.pieceLengthView = pieceLengthView;
    this.savePathView = savePathView;
    this.progressView = progressView;
    this.ratioView = ratioView;
    this.downloadedView = downloadedView;
    this.uploadedView = uploadedView;
    this.seedsView = seedsView;
    this.peersView = peersView;
    this.availabilityView = availabilityView;
    this.wastedView = wastedView;
    this.lastSeenView = lastSeenView;
    this.statusView = statusView;
    this.timeView = timeView;
    this.timeRemainingView = timeRemainingView;
    this.etaView = etaView;
  }

  public abstract void setDetail(org.pridevex.libretorrent.ui.detailtorrent.y detail);
}
