/*
 * Exposes the main layout's toolbar and three FrameLayouts (ad, fragment and main frame
 * containers) as final fields set once by the constructor, after ViewDataBinding gets the binding
 * component, root and observed field count. No layout variables are declared.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class MainBinding extends ViewDataBinding {
  public final FrameLayout adContainer;

  public final FrameLayout fragmentContainer;

  public final FrameLayout mainFrame;

  public final Toolbar toolbar;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, FrameLayout fragmentContainer, FrameLayout mainFrame, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.fragmentContainer = fragmentContainer;
    this.mainFrame = mainFrame;
    this.toolbar = toolbar;
  }
}
