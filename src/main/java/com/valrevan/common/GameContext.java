/*
 * Holds game state shared by the app's activities. Android keeps a single Application instance for
 * the whole process. GameActivity casts getApplication() to this class, which works only when this
 * class is the app's registered Application. Fields are plain values with getters and setters, so
 * they vanish when the process ends. Only GamePreferences keeps the best score across runs.
 */
package com.valrevan.common;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * <br>Class Description:
 * GameContext used to save the common application data
 * as all the children of GameActivity share this common application data
 */
public class GameContext extends Application {

	/**
	 * Read and flipped by GameActivity.handleBackGroundMusic: playing is set once the track
	 * starts, and paused then alternates on each later call.
	 */
	private boolean isBGSoundPlaying;
	private boolean isBGSoundPaused;
	/**
	 * Effects start enabled until handleSoundEffect turns them off.
	 */
	private boolean isEffectSound = true;
	private int distance=0;

	@Override
	public void onCreate() { 
		super.onCreate();
	}

	private int score=0,deathCount=0;
	
	/**
	 * Set by SelectPic with the chosen picture just before it starts ZoomInZoomOut. The whole
	 * Bitmap stays referenced here until it is replaced.
	 */
	private Bitmap bat=null;
	
	/**
	 * Package-private; SelectPic stores the client here after a successful sign-in.
	 */
	GoogleApiClient googleApiClient=null;
	
	public void setGoogleClient(GoogleApiClient googleClient){
		googleApiClient	=	googleClient;
	}
	

	
	public GoogleApiClient getGoogleClient(){
		return googleApiClient;
	}
	
	
	
	public Bitmap getBat()
	{
		return bat;
	}
	
	public void setBat(Bitmap bat){
		this.bat	=	bat;
	}
	
	public int getDeathCount() {
		return deathCount;
	}

	public void setDeathCount(int deathCount) {
		this.deathCount = deathCount;
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isBGSoundPlaying() {
		return isBGSoundPlaying;
	}

	public void setBGSoundPlaying(boolean isBGSoundPlaying) {
		this.isBGSoundPlaying = isBGSoundPlaying;
	}

	public boolean isBGSoundPaused() {
		return isBGSoundPaused;
	}

	public void setBGSoundPaused(boolean isBGSoundPaused) {
		this.isBGSoundPaused = isBGSoundPaused;
	}

	public boolean isEffectSound() {
		return isEffectSound;
	}

	public void setEffectSound(boolean isEffectSound) {
		this.isEffectSound = isEffectSound;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
