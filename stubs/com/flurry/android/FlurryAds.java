package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flurry's ads (an ad service, not rebuilt; no ad server): a fetch makes the space
 * ready with a blank ad and reports it on the main looper; display asks the listener, if one is set,
 * then adds a blank view tagged with the space's name.
 */
public final class FlurryAds {
    private static final String TAG = "FlurryAds";
    private static FlurryAdListener listener;
    /** spaces with a fetched ad, to their type */
    private static final Map<String, FlurryAdType> READY = new HashMap<>();

    public static void setAdListener(FlurryAdListener adListener) {
        listener = adListener;
    }

    public static void enableTestAds(boolean enabled) {
        Log.i(TAG, "enableTestAds " + enabled);
    }

    public static void fetchAd(Context context, final String space, ViewGroup group, FlurryAdSize size) {
        Log.i(TAG, "fetchAd " + space + ": no ad server, a blank ad");
        READY.put(space, size == FlurryAdSize.FULLSCREEN ? FlurryAdType.WEB_TAKEOVER : FlurryAdType.WEB_BANNER);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.spaceDidReceiveAd(space);
                }
            }
        });
    }

    public static boolean isAdReady(String space) {
        return READY.containsKey(space);
    }

    public static void displayAd(Context context, String space, ViewGroup group) {
        FlurryAdType type = READY.get(space);
        if (type == null || (listener != null && !listener.shouldDisplayAd(space, type))) {
            Log.i(TAG, "displayAd " + space + ": not shown");
            return;
        }
        READY.remove(space);
        removeAd(context, space, group);
        View ad = new View(context);
        ad.setTag(space);
        group.addView(ad);
        Log.i(TAG, "displayAd " + space + ": shown");
    }

    public static void removeAd(Context context, String space, ViewGroup group) {
        View ad = group == null ? null : group.findViewWithTag(space);
        if (ad != null) {
            group.removeView(ad);
        }
    }
}
