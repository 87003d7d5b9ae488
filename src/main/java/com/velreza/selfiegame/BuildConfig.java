package com.velreza.selfiegame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
