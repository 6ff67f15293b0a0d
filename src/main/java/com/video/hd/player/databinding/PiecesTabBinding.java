package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import org.pridevex.libretorrent.ui.detailtorrent.pages.pieces.PiecesView;

/**
 * Holds the pieces tab views, which are set once in the constructor. mDetail is the bound detail
 * object. Subclasses store it through setDetail and schedule a rebind.
 */
public abstract class PiecesTabBinding extends ViewDataBinding {
  public final ContentLoadingProgressBar progressBar;

  public final PiecesView piecesView;

  public final TextView piecesCountView;

  public final NestedScrollView scrollView;

  public final TextView titleView;

  public final TextView piecesCount1;

  protected org.pridevex.libretorrent.ui.detailtorrent.y mDetail;

  /**
   * The view arguments must arrive in this order, matching the casts in the implementing
   * constructor.
   */
  protected PiecesTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, PiecesView piecesView, TextView piecesCountView,
      NestedScrollView scrollView, TextView titleView, TextView piecesCount1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.piecesView = piecesView;
    this.piecesCountView = piecesCountView;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.piecesCount1 = piecesCount1;
  }

  public abstract void setDetail(org.pridevex.libretorrent.ui.detailtorrent.y detail);
}
