package com.playhaven.android.view;

/** Stand-in for PlayHaven's content view (an ad service, not rebuilt): only its dismiss types. */
public final class PlayHavenView {

    public enum DismissType {
        BackButton
    }
}
