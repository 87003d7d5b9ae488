/*
 * Keeps the best score as a string in a private SharedPreferences file. Each getPreferences call
 * wraps a new instance around the same file. setMaxScore reads the stored value through
 * getMaxScore before it decides whether to write.
 */
package com.valrevan.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 
 * <br>Class Description:
 * GamePreferences: for using the functionalities provided by the Shared Preference class
 */
public class GamePreferences {

	private static final String TAG	=	GamePreferences.class.getName();
	
	private static final String MAX_SCORE = "max_score";
	
	private static final String SHARED_PREFERENCE_NAME = "FlappyBat";
	
	private SharedPreferences mPrefs;
	
	private GamePreferences(Context context){
		// MODE_PRIVATE limits access to the file to this app.
		mPrefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	public static GamePreferences getPreferences(Context context){
		return new GamePreferences(context);
	}

	public void putValue(String preference, String value){
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString(preference, value);
		// commit writes synchronously on the calling thread and returns whether it succeeded; that
		// result is not checked.
		edit.commit();
	}
	
	public String getStringValue(String preference){
		return mPrefs.getString(preference, null);
	}
	
	/**
	 * Only ever raises the stored score. With 42 stored, 40 or 42 leaves it as is and 50 replaces
	 * it.
	 */
	public  void setMaxScore(int score){
		try{
			
			if(score>getMaxScore()){
				putValue(MAX_SCORE, String.valueOf(score));
				
			}
		}catch(Exception e){
			Log.i(TAG, "Exception setMaxScore :: " + e.getMessage());
		}
	}
	
	/**
	 * Returns 0 when nothing is stored or the stored text does not parse as an int, so any first
	 * positive score gets saved.
	 */
	public int getMaxScore(){
		int maxScore = 0;
		try{
			String score = getStringValue(MAX_SCORE);
			if(score!=null){
				maxScore = Integer.parseInt(score);
			}
		}catch(Exception e){
			Log.i(TAG, "Exception getMaxScore :: " + e.getMessage());
		}
		return maxScore;
	}
	
}
