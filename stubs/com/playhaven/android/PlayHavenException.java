package com.playhaven.android;

/** Stand-in for PlayHaven's exception (an ad service, not rebuilt). */
public class PlayHavenException extends Exception {

    public PlayHavenException(String message) {
        super(message);
    }
}
