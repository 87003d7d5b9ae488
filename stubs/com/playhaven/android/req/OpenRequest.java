package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

/** Stand-in for PlayHaven's open request (an ad service, not rebuilt; no server). */
public class OpenRequest {

    public void send(Context context) {
        Log.i("OpenRequest", "open request for " + context.getPackageName() + ": no PlayHaven server");
    }
}
