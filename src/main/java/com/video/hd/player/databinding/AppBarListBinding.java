/*
 * Base for a generated binding of a list screen with a toolbar. It stores the container, logo
 * image, recycler view and toolbar that a subclass passes to the constructor, so callers can reach
 * them directly as final fields.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarListBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final ImageView logoImage;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * The views are fixed at construction, and the three leading arguments go unchanged to
     * ViewDataBinding.
     */
    protected AppBarListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, AppBarLayout appbar, ImageView logoImage, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.logoImage = logoImage;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
