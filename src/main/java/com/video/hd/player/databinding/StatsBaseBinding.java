/*
 * Abstract holder that keeps three text views (a message, a status and a URL) for a subclass
 * binding, which locates them and passes them in with its observed field count.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatsBaseBinding extends ViewDataBinding {

    public final TextView message;
    public final TextView status;
    public final TextView url;

    protected StatsBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView message
        , TextView status
        , TextView url
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.message = message;
        this.status = status;
        this.url = url;
    }

}
