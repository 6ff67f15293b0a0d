/*
 * Exposes eleven value and label TextView pairs for a torrent's statistics as final fields: ETA,
 * active time, availability, downloaded, leechers, pieces, seeding time, seeds, share ratio, speed
 * and uploaded. The constructor assigns them once, after ViewDataBinding receives the binding
 * component, root and observed field count. The detail view model is its only layout variable,
 * held in a protected field whose setter a subclass implements.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TorrentInfoBinding extends ViewDataBinding {
  public final TextView etaView;

  public final TextView etaLabel;

  public final TextView activeTimeView;

  public final TextView activeTimeLabel;

  public final TextView availabilityView;

  public final TextView availabilityLabel;

  public final TextView downloadedView;

  public final TextView downloadedLabel;

  public final TextView leechersView;

  public final TextView leechersLabel;

  public final TextView piecesView;

  public final TextView piecesLabel;

  public final TextView seedingTimeView;

  public final TextView seedingTimeLabel;

  public final TextView seedsView;

  public final TextView seedsLabel;

  public final TextView shareRatioView;

  public final TextView shareRatioLabel;

  public final TextView speedView;

  public final TextView speedLabel;

  public final TextView uploadedView;

  public final TextView uploadedLabel;

  /**
   * Null until a subclass's setDetail stores a model.
   */
  protected org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel mDetail;

  /**
   * All 22 view parameters are TextViews, so passing two in swapped order still compiles but binds
   * a value view where a label belongs. The argument order in the subclass's call must match this
   * list exactly.
   */
  protected TorrentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etaView, TextView etaLabel, TextView activeTimeView, TextView activeTimeLabel,
      TextView availabilityView, TextView availabilityLabel, TextView downloadedView,
      TextView downloadedLabel, TextView leechersView, TextView leechersLabel, TextView piecesView,
      TextView piecesLabel, TextView seedingTimeView, TextView seedingTimeLabel, TextView seedsView,
      TextView seedsLabel, TextView shareRatioView, TextView shareRatioLabel, TextView speedView,
      TextView speedLabel, TextView uploadedView, TextView uploadedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etaView = etaView;
    this.etaLabel = etaLabel;
    this.activeTimeView = activeTimeView;
    this.activeTimeLabel = activeTimeLabel;
    this.availabilityView = availabilityView;
    this.availabilityLabel = availabilityLabel;
    this.downloadedView = downloadedView;
    this.downloadedLabel = downloadedLabel;
    this.leechersView = leechersView;
    this.leechersLabel = leechersLabel;
    this.piecesView = piecesView;
    this.piecesLabel = piecesLabel;
    this.seedingTimeView = seedingTimeView;
    this.seedingTimeLabel = seedingTimeLabel;
    this.seedsView = seedsView;
    this.seedsLabel = seedsLabel;
    this.shareRatioView = shareRatioView;
    this.shareRatioLabel = shareRatioLabel;
    this.speedView = speedView;
    this.speedLabel = speedLabel;
    this.uploadedView = uploadedView;
    this.uploadedLabel = uploadedLabel;
  }

  /**
   * How a new model reaches the views is decided by the implementing subclass.
   */
  public abstract void setDetail(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel detail);
}
