/*
 * Base activity for the game screens; it forwards sound and score state to the application-wide
 * GameContext, so that state carries over between activities. onCreate replaces the null game
 * field with the real application object and passes three resource strings to setCredentials. Most
 * other methods read or write game, so they should not run before onCreate. Background music is a
 * toggle kept in GameContext flags, and effects play only while the effect flag is on.
 */
package com.valrevan.common;

import android.os.Bundle;
import android.util.Log;

import com.velreza.selfiegame.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valrevan.game.AdsAndFB;

import org.cocos2d.layers.CCScene;
import org.cocos2d.sound.SoundEngine;

public class GameActivity extends AdsAndFB {

	private static final String TAG = GameActivity.class.getCanonicalName();

	/**
	 * The activity is not attached yet when this initializer runs, so onCreate assigns it again.
	 */
	private GameContext game = (GameContext) getApplication();

	protected CCScene scene = null;

	public int count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		game = (GameContext) getApplication();
		setCredentials(getResources().getString(R.string.cb_appid), getResources().getString(R.string.cb_appsign), getResources().getString(R.string.flurry_id));
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();

	}



	/**
	 * Preloads the track, then hands it to handleBackGroundMusic. Whether that call starts, pauses
	 * or resumes depends on the shared flags at the time. Failures are printed and logged, not
	 * thrown.
	 */
	public void loadBGMusic(int value) {
		try {
			SoundEngine.sharedEngine().preloadSound(this, value);
			handleBackGroundMusic(value);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Exception e :: " + e.getMessage());
		}
	}

	/**
	 * Preloads each id in array order; an exception on one ends the loop, so later ids stay
	 * unloaded.
	 */
	public void loadSoundEffects(int[] values) {
		try {
			for (int i = 0; i < values.length; i++) {
				SoundEngine.sharedEngine().preloadEffect(this, values[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Exception e :: " + e.getMessage());
		}
	}

	/**
	 * Acts as a toggle over GameContext. When nothing is playing, it starts the track and marks it
	 * playing. Otherwise each call flips between pause and resume and records which. Pause and
	 * resume act on the current track, so the value passed to those calls is not used.
	 */
	public void handleBackGroundMusic(int value) {

		game = (GameContext) getApplication();

		if (!game.isBGSoundPlaying()) {
			// The true argument asks the engine to loop the track.
			SoundEngine.sharedEngine().playSound(this, value, true);
			game.setBGSoundPlaying(true);

		} else {
			if (!game.isBGSoundPaused()) {
				SoundEngine.sharedEngine().pauseSound();
				pauseBGSound(true);
			} else {
				SoundEngine.sharedEngine().resumeSound();
				pauseBGSound(false);
			}
		}
	}

	private void pauseBGSound(boolean flag) {
		game.setBGSoundPaused(flag);

	}

	public boolean isSoundPause() {
		return game.isBGSoundPaused();
	}

	/**
	 * Flips the flag that playSoundEffect checks before playing.
	 */
	public void handleSoundEffect() {
		if (game.isEffectSound()) {
			game.setEffectSound(false);
		} else {
			game.setEffectSound(true);
		}
	}

	public boolean isSoundEffect() {
		return game.isEffectSound();
	}

	/**
	 * Does nothing while handleSoundEffect has switched effects off.
	 */
	public void playSoundEffect(int value) { 
		if (game.isEffectSound()) {
			SoundEngine.sharedEngine().playEffect(this, value);
		}
	}

	/**
	 * Does not call super, so the back button does not close these activities.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public GoogleApiClient getApiClient() {

		return super.getApiClient();
	}

	public void setDistance(int value) {
		game.setDistance(value);
	}

	public int getDistance() {
		return game.getDistance();
	}

	public void setScore(int value) {
		game.setScore(value);
	}

	/**
	 * Reads the shared count and writes it back one higher; resetDeathCount returns it to zero.
	 */
	public void addDeathCount() {
		game.setDeathCount(game.getDeathCount()+1);
	}

	public void resetDeathCount() {
		game.setDeathCount(0);
	}

	public int getDeathCount() {
		return game.getDeathCount();
	}

}
