/*
 * Exposes the tabbed screen's root LinearLayout, progress bar, TabLayout, toolbar and ViewPager as
 * final fields assigned once by the constructor, after ViewDataBinding receives the binding
 * component, root view and observed field count. There are no layout variables, so this binding
 * carries view references only.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final ProgressBar progress;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  protected TabbedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ProgressBar progress, TabLayout tabLayout, Toolbar toolbar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.progress = progress;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
