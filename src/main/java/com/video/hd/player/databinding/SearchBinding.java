/*
 * Exposes the views of a search layout: a toolbar with a text entry, images, a label, a result
 * recycler view and an ad frame. A generated subclass fills these fields from its mapped views.
 * The class declares no variables, so it only hands views to the code that sets up the screen.
 */
package com.video.hd.player.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBinding extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout adbar;
    public final android.widget.ImageView banner;
    public final android.widget.ImageView icon;
    public final android.widget.ImageView logo;
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    public final android.widget.TextView textView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.EditText txtSearch;

    /**
     * appBar is part of this parameter list, but only the other eight views are stored as fields.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adbar
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.ImageView banner
        , android.widget.ImageView icon
        , android.widget.ImageView logo
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , android.widget.TextView textView
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.EditText txtSearch
        ) {
        // The base constructor runs first so ViewDataBinding is set up before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adbar = adbar;
        this.banner = banner;
        this.icon = icon;
        this.logo = logo;
        this.recyclerview = recyclerview;
        this.textView = textView;
        this.toolbar = toolbar;
        this.txtSearch = txtSearch;
    }

}
