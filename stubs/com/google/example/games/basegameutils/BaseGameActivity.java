package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the Play Games sign-in base activity (a sign-in service, not rebuilt): onStart signs in at once. */
public abstract class BaseGameActivity extends Activity {
    private final GameHelper mHelper = new GameHelper();

    public GameHelper getGameHelper() {
        return mHelper;
    }

    public GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.signIn();
        onSignInSucceeded();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
