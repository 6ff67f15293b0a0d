/*
 * Exposes one FrameLayout of its layout as adContainer. The constructor assigns it once, after
 * ViewDataBinding receives the binding component, root and field count.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AdContainerBinding extends ViewDataBinding {
  public final FrameLayout adContainer;

  protected AdContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }
}
