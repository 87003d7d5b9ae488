package com.flurry.android;

/** Stand-in for Flurry's ad listener (an ad service, not rebuilt). */
public interface FlurryAdListener {
    boolean shouldDisplayAd(String space, FlurryAdType type);

    void spaceDidReceiveAd(String space);

    void spaceDidFailToReceiveAd(String space);

    void onAdOpened(String space);

    void onAdClicked(String space);

    void onAdClosed(String space);

    void onApplicationExit(String space);

    void onRenderFailed(String space);

    void onRendered(String space);

    void onVideoCompleted(String space);
}
