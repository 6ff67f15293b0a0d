/*
 * Abstract binding base that exposes five views of a details layout as public final fields: the
 * error, last-update, name and URL text views, plus one indicator view. A subclass finds the views
 * and passes them to the constructor, which stores each one as given.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailsBaseBinding extends ViewDataBinding {

    public final TextView error;
    public final View indicatorCurOpenFeed;
    public final TextView lastUpdate;
    public final TextView name;
    public final TextView url;

    protected DetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView error, View indicatorCurOpenFeed,
                                 TextView lastUpdate, TextView name, TextView url) {
        super(_bindingComponent, _root, _localFieldCount);
        this.error = error;
        this.indicatorCurOpenFeed = indicatorCurOpenFeed;
        this.lastUpdate = lastUpdate;
        this.name = name;
        this.url = url;
    }

}
