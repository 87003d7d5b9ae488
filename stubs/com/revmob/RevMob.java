package com.revmob;

import android.app.Activity;
import android.util.Log;

/** Stand-in for RevMob (an ad service, not rebuilt; no ad server): blank ads. */
public final class RevMob {
    private static final String TAG = "RevMob";

    public static RevMob start(Activity activity) {
        Log.i(TAG, "start");
        return new RevMob();
    }

    public void createAdLink(Activity activity, RevMobAdsListener listener) {
        Log.i(TAG, "createAdLink: no ad server, a blank link");
        listener.onRevMobAdReceived();
    }

    public void showFullscreen(Activity activity) {
        Log.i(TAG, "showFullscreen: no ad server, a blank ad");
    }
}
