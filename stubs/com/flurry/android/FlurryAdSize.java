package com.flurry.android;

/** Stand-in for Flurry's ad sizes (an ad service, not rebuilt). */
public enum FlurryAdSize {
    BANNER_BOTTOM,
    FULLSCREEN
}
