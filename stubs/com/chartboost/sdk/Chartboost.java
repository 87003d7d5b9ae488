package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Chartboost (an ad service, not rebuilt; no ad server): caching keeps a blank
 * interstitial or more-apps page, showing one reports it to the delegate and empties that cache.
 */
public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static final String DEFAULT_LOCATION = "Default";
    private static final Chartboost INSTANCE = new Chartboost();

    private ChartboostDelegate delegate;
    private final Set<String> interstitials = new HashSet<>();
    private boolean moreApps;

    public static Chartboost sharedChartboost() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
        Log.i(TAG, "onCreate appId=" + appId + " signature=" + appSignature);
    }

    public void startSession() {
        Log.i(TAG, "startSession");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    /** No impression is ever on screen to close. */
    public boolean onBackPressed() {
        return false;
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    /**
     * Caching finishes at once and calls didCacheInterstitial before returning, whereas the
     * Chartboost SDK caches over the network and reports later.
     */
    public void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            interstitials.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public boolean hasCachedInterstitial() {
        return interstitials.contains(DEFAULT_LOCATION);
    }

    public void showInterstitial() {
        if (!interstitials.contains(DEFAULT_LOCATION)) {
            delegate.didFailToLoadInterstitial(DEFAULT_LOCATION);
        } else if (delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
            interstitials.remove(DEFAULT_LOCATION);
            delegate.didShowInterstitial(DEFAULT_LOCATION);
        }
    }

    public void cacheMoreApps() {
        if (delegate.shouldRequestMoreApps()) {
            moreApps = true;
            delegate.didCacheMoreApps();
        }
    }

    public boolean hasCachedMoreApps() {
        return moreApps;
    }

    public void showMoreApps() {
        if (!moreApps) {
            delegate.didFailToLoadMoreApps();
        } else if (delegate.shouldDisplayMoreApps()) {
            moreApps = false;
            delegate.didShowMoreApps();
        }
    }

    public void clearCache() {
        interstitials.clear();
        moreApps = false;
    }
}
