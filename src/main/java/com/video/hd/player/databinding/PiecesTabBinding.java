/*
 * Declares the pieces tab's views as final fields that the constructor assigns once: a loading
 * progress bar, the PiecesView map with its label, the scroll container, and the pieces count text
 * with its label. The detail view model is the single layout variable. setDetail is left to a
 * subclass, which reads the model's torrent details to fill these views.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import org.pridevex.libretorrent.ui.detailtorrent.pages.pieces.PiecesView;

public abstract class PiecesTabBinding extends ViewDataBinding {
  public final ContentLoadingProgressBar progressBar;

  public final PiecesView piecesView;

  public final TextView pieceMapLabel;

  public final NestedScrollView scrollView;

  public final TextView piecesCountText;

  public final TextView piecesCountLabel;

  /**
   * Null until setDetail runs; the subclass treats a null model as having no torrent details.
   */
  protected org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel mDetail;

  protected PiecesTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, PiecesView piecesView, TextView pieceMapLabel,
      NestedScrollView scrollView, TextView piecesCountText, TextView piecesCountLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.piecesView = piecesView;
    this.pieceMapLabel = pieceMapLabel;
    this.scrollView = scrollView;
    this.piecesCountText = piecesCountText;
    this.piecesCountLabel = piecesCountLabel;
  }

  public abstract void setDetail(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel detail);
}
