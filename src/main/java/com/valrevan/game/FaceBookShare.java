/*
 * Fetches the signed-in Facebook user's large profile picture and posts a status to their feed,
 * with each action chained through asynchronous steps. openSession hands control to a status
 * callback, either at once if the active session is already open or after openActiveSession
 * reports back. For the picture, the callback sends a me request. Its completion starts a
 * background thread that downloads and decodes the image, and runOnUiThread delivers the outcome
 * to a PicListener. For the post, the callback sends a POST to me/feed, and the response is shown
 * to the player as a toast.
 */
package com.valrevan.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.velreza.selfiegame.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Facebook part of every game activity: the player's profile picture and posting to the feed. Both
 * open the Facebook session first, with the login screen allowed.
 */
public abstract class FaceBookShare extends BaseGameActivity {

    /**
     * The canonical class name, used as the log tag when the picture download fails.
     */
    private static final String TAG = FaceBookShare.class.getCanonicalName();

    /**
     * Filled in by downloadPic with the Graph user id. For id 42 the request goes to
     * graph.facebook.com/42/picture with type=large.
     */
    private static final String PICTURE_URL = "http://graph.facebook.com/%s/picture?type=large";

    /**
     * Receives the downloaded profile picture, or the reason there is none. Both are called on
     * the UI thread.
     */
    public interface PicListener {
        /**
         * Receives a wrapped session exception, the Graph error message of a failed me request, or
         * a wrapped IOException from the download.
         */
        void onError(FacebookException error);

        /**
         * Receives a non-null bitmap, because downloadPic reports a failed decode through onError
         * instead.
         */
        void OnloadImg(Bitmap img);
    }

    /**
     * With an open session the callback runs at once on the calling thread with OPENED and no
     * exception. Otherwise openActiveSession calls it as the state changes, which is why every
     * callback below checks isOpened.
     */
    private void openSession(Session.StatusCallback callback) {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            callback.call(session, SessionState.OPENED, null);
        } else {
            Session.openActiveSession(this, true, callback);
        }
    }

    /**
     * Logs in, asks for the user's id and downloads the large profile picture off the UI thread.
     */
    public void getprofilepic(final PicListener listener) {
        openSession(new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                // A failed open arrives as the exception, is reported, and the request is not
                // sent.
                if (exception != null) {
                    listener.onError(new FacebookException(exception));
                    return;
                }
                // Intermediate states such as opening are ignored, and the callback is expected to
                // fire again once the session is open.
                if (!session.isOpened()) {
                    return;
                }
                Request.newMeRequest(session, new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        // A null user is taken to mean the request failed, and the response's
                        // error message is passed to the listener.
                        if (user == null) {
                            listener.onError(new FacebookException(response.getError().getErrorMessage()));
                        } else {
                            // The download runs on its own thread, because Android does not allow
                            // network I/O on the main thread.
                            downloadPic(user.getId(), listener);
                        }
                    }
                }).executeAsync();
            }
        });
    }

    /**
     * On success or on an IOException, this calls exactly one of onError or OnloadImg, and always
     * on the UI thread.
     */
    private void downloadPic(final String userId, final PicListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                FacebookException error = null;
                // Try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(String.format(PICTURE_URL, userId)).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode. Throwing here sends
                    // that case through the same catch as a network failure.
                    if (bitmap == null) {
                        throw new IOException("The profile picture is not an image");
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Profile picture download failed", e);
                    error = new FacebookException(e);
                }
                // These are copied into final locals because the inner Runnable can only capture
                // effectively final variables, and bitmap and error are reassigned above.
                final Bitmap img = bitmap;
                final FacebookException failure = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.OnloadImg(img);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts the message and link, and the picture where one is given, to the user's feed, then
     * shows the outcome as a toast.
     */
    public void PostStatusUpdate(final String message, final String picture, final String link) {
        openSession(new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (exception != null) {
                    // Unlike getprofilepic, a session failure here is shown to the player as a
                    // toast instead of being passed to a caller.
                    Toast.makeText(FaceBookShare.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!session.isOpened()) {
                    return;
                }
                Bundle params = new Bundle();
                params.putString("message", message);
                params.putString("link", link);
                // A null picture leaves the parameter out entirely, so the post carries only the
                // message and the link.
                if (picture != null) {
                    params.putString("picture", picture);
                }
                new Request(session, "me/feed", params, HttpMethod.POST, new Request.Callback() {
                    @Override
                    public void onCompleted(Response response) {
                        // A null error counts as success and shows the successfully_posted_post
                        // string. Otherwise Graph's own error message is shown.
                        FacebookRequestError error = response.getError();
                        Toast.makeText(FaceBookShare.this, error == null ? getString(R.string.successfully_posted_post)
                                : error.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }).executeAsync();
            }
        });
    }
}
