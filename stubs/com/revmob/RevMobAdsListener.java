package com.revmob;

/** Stand-in for RevMob's listener (an ad service, not rebuilt). */
public interface RevMobAdsListener {
    void onRevMobAdReceived();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdDisplayed();

    void onRevMobAdDismiss();

    void onRevMobAdClicked();
}
