package com.google.example.games.basegameutils;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the Play Games sign-in helper (a sign-in service, not rebuilt): signs a local player in at once. */
public class GameHelper {
    private static final String TAG = "GameHelper";
    private GoogleApiClient client;
    private boolean debugLog;

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    void signIn() {
        client = new GoogleApiClient("local-player");
        if (debugLog) {
            Log.d(TAG, "signed in as local-player (no Play Games server)");
        }
    }

    public boolean isSignedIn() {
        return client != null;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
