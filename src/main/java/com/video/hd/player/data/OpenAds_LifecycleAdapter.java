package com.video.hd.player.data;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenAds_LifecycleAdapter implements GeneratedAdapter {
    final OpenAds openAds;

    OpenAds_LifecycleAdapter(OpenAds openAds) {
        this.openAds = openAds;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Dispatches process lifecycle events to OpenAds. Only a non-onAny ON_START event is
        // forwarded, to onStart. When a logger is present, the call runs only if the logger
        // approves it.
        boolean hasLogger = logger != null;
        if (onAny) {
            // no-op
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                openAds.onStart();
            }
        }
    }
}
