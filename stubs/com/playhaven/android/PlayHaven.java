package com.playhaven.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for PlayHaven's set-up (an ad service, not rebuilt): checks the three credentials. */
public final class PlayHaven {
    private static final String TAG = "PlayHaven";

    public static void configure(Context context, int tokenRes, int secretRes, int projectIdRes) throws PlayHavenException {
        for (int res : new int[]{tokenRes, secretRes, projectIdRes}) {
            if (context.getString(res).isEmpty()) {
                throw new PlayHavenException(context.getResources().getResourceEntryName(res) + " is empty");
            }
        }
        Log.i(TAG, "configured with token " + context.getString(tokenRes) + ", project " + context.getString(projectIdRes));
    }
}
