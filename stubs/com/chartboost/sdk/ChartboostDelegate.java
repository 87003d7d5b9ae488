package com.chartboost.sdk;

/** Stand-in for Chartboost's delegate (an ad service, not rebuilt). */
public interface ChartboostDelegate {
    boolean shouldDisplayInterstitial(String location);

    boolean shouldRequestInterstitial(String location);

    boolean shouldRequestInterstitialsInFirstSession();

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didShowInterstitial(String location);

    boolean shouldRequestMoreApps();

    boolean shouldDisplayMoreApps();

    void didFailToLoadMoreApps();

    void didCacheMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();

    void didShowMoreApps();

    boolean shouldDisplayLoadingViewForMoreApps();

    void didFailToLoadUrl(String url);
}
