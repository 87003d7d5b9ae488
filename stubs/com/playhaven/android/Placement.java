package com.playhaven.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for a PlayHaven placement (an ad service, not rebuilt; no content server: preloading fails). */
public class Placement {
    private final String tag;
    private PlacementListener listener;

    public Placement(String tag) {
        this.tag = tag;
    }

    public void setListener(PlacementListener listener) {
        this.listener = listener;
    }

    public void preload(Context context) {
        Log.i("Placement", "preload " + tag + ": no content server");
        if (listener != null) {
            listener.contentFailed(this, new PlayHavenException("no content server for " + tag));
        }
    }
}
