package com.google.android.gms.ads;

/** Stand-in for AdMob's ad size (an ad service, not rebuilt). */
public enum AdSize {
    BANNER
}
