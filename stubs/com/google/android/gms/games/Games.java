package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play Games (a sign-in service, not rebuilt; no server): leaderboards kept in memory. */
public final class Games {

    public static final class Leaderboards {
        private static final String TAG = "Games.Leaderboards";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
        /** player and board to that player's best score on it */
        private static final Map<String, Long> BEST = new HashMap<>();

        private static String key(GoogleApiClient client, String boardId) {
            if (client == null) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            return client.getPlayerId() + "/" + boardId;
        }

        public static void submitScore(GoogleApiClient client, String boardId, long score) {
            String key = key(client, boardId);
            Long best = BEST.get(key);
            // Only the best score per player and board is kept, in a static map lost with the
            // process; Play Games stores scores on its servers.
            if (best == null || score > best) {
                BEST.put(key, score);
            }
            Log.i(TAG, "submitScore " + key + " " + score + " best " + BEST.get(key));
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String boardId) {
            key(client, boardId);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, boardId);
        }
    }
}
