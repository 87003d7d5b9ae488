package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the Facebook SDK's Graph request (a sign-in service, not rebuilt; no server): "me"
 * answers with the session's local user, a POST is accepted and logged with its parameters. The
 * answer comes on the main looper.
 */
public class Request {
    private static final String TAG = "Request";
    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }

    public static Request newMeRequest(final Session session, final GraphUserCallback callback) {
        return new Request(session, "me", new Bundle(), HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                GraphUser user = null;
                if (response.getError() == null) {
                    user = new GraphUser() {
                        @Override
                        public String getId() {
                            return session.getUserId();
                        }
                    };
                }
                callback.onCompleted(user, response);
            }
        });
    }

    public void executeAsync() {
        // Only whether the session is open decides the outcome; graph path, parameters and method
        // never change the response, unlike the Graph API.
        final FacebookRequestError error = session.isOpened() ? null : new FacebookRequestError("session is not open");
        Log.i(TAG, method + " " + graphPath + " " + parameters + (error == null ? "" : ": " + error.getErrorMessage()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new Response(error));
            }
        });
    }
}
