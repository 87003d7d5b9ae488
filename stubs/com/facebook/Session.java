package com.facebook;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Facebook SDK's session (a sign-in service, not rebuilt): a local user signs in at once. */
public class Session {
    private static Session activeSession;
    private final String userId;

    private Session(String userId) {
        this.userId = userId;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * allowLoginUI is ignored and the callback runs before this returns, unlike the Facebook SDK,
     * which can show a login flow first.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session(String.valueOf(activity.getPackageName().hashCode() & 0x7fffffff));
        Log.i("Session", "opened for local user " + activeSession.userId + " (no Facebook server)");
        callback.call(activeSession, SessionState.OPENED, null);
        return activeSession;
    }

    public boolean isOpened() {
        return this == activeSession;
    }

    String getUserId() {
        return userId;
    }
}
