/*
 * Abstract binding base that exposes the views of a tabbed screen (a frame container, the root
 * linear layout, a view pager, a tab strip and a toolbar) as fixed public references a subclass
 * passes in from its mapped views.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerTabsBinding extends ViewDataBinding {

    public final FrameLayout adBar;
    /**
     * Public and assigned in this constructor, so a subclass can clear the root's tag only after
     * its super call returns.
     */
    public final LinearLayout rootLayout;
    public final ViewPager fragmentPager;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;

    protected ViewPagerTabsBinding(Object bindingComponent, View root,
                                   int localFieldCount, FrameLayout adBar, LinearLayout rootLayout, ViewPager fragmentPager, TabLayout tabLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.adBar = adBar;
        this.rootLayout = rootLayout;
        this.fragmentPager = fragmentPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
