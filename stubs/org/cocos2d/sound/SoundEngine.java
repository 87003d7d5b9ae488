package org.cocos2d.sound;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the cocos2d engine's sound engine (the device's audio is not here): it opens the raw
 * resources, keeps which background sound plays and whether it is paused, and logs each call.
 */
public class SoundEngine {
    private static final String TAG = "SoundEngine";
    private static final SoundEngine INSTANCE = new SoundEngine();

    private String sound;
    private boolean paused;

    public static SoundEngine sharedEngine() {
        return INSTANCE;
    }

    private static String open(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return context.getResources().getResourceEntryName(resId);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void preloadSound(Context context, int resId) {
        Log.i(TAG, "preloadSound " + open(context, resId));
    }

    public void preloadEffect(Context context, int resId) {
        Log.i(TAG, "preloadEffect " + open(context, resId));
    }

    public void playSound(Context context, int resId, boolean loop) {
        sound = open(context, resId);
        paused = false;
        Log.i(TAG, "playSound " + sound + " loop=" + loop);
    }

    public void pauseSound() {
        paused = true;
        Log.i(TAG, "pauseSound " + sound);
    }

    public void resumeSound() {
        paused = false;
        Log.i(TAG, "resumeSound " + sound);
    }

    public void playEffect(Context context, int resId) {
        Log.i(TAG, "playEffect " + open(context, resId) + (paused ? " (music paused)" : ""));
    }
}
