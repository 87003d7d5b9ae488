/*
 * Builds the end-of-round overlay: a background panel, a game-over title, the final and best score
 * labels, an optional medal and new-record badge, and three buttons. The constructor is private,
 * so getLayerInstance is the only way to create the layer; it stores the activity, dims the screen
 * and then runs setupUI, which reads the score from the application context and the best score
 * from preferences. Each button handler replaces the running scene with the main menu. The share
 * handler posts a status update first, and the prize handler first opens a view intent.
 */
package com.valrevan.game.layer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valrevan.common.GameActivity;
import com.valrevan.common.GameContext;
import com.valrevan.common.GameLayer;
import com.valrevan.common.GamePreferences;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class GameFailedLayer extends GameLayer {

	private final static String TAG = GameFailedLayer.class.getCanonicalName();

	private final static String FONT_NAME = "fonts/retro.ttf";

	/**
	 * Every handler uses this to build the main menu scene, and setupUI reads the application
	 * context and preferences through it.
	 */
	private GameActivity gameActivity = null;
	
	private GameFailedLayer() 
	{

	}

	public static GameFailedLayer getLayerInstance(GameActivity gameActivity) 
	{
		GameFailedLayer endlayer = new GameFailedLayer();
		// This must be set before setupUI runs, because setupUI dereferences gameActivity at once.
		endlayer.gameActivity = gameActivity;
		endlayer.dimScreen();
		endlayer.setupUI();
		return endlayer;
	}

	private void setupUI() 
	{
		// Any exception is only logged and stops setup, so the elements after the failing step are
		// never added. The layer is still returned to the caller.
		try 
		{
			CCSprite endSprite = new CCSprite("background/end_game_bg.png");
			endSprite.setScale(aspectBGSprite(endSprite));
			endSprite.setPosition(getWinSize().width / 2.0f, getWinSize().height / 2.0f);
			addChild(endSprite);
			
			CCSprite gameOver = new CCSprite("images/gameover.png");
			gameOver.setScale(aspectBGSprite(gameOver));
			gameOver.setPosition(getWinSize().width / 2.0f, getWinSize().height*3.0f / 4.0f);
			addChild(gameOver);

			CCMenuItemImage okButton = CCMenuItemImage.item("button/btn_ok_nml.png","button/btn_ok_act.png", this, "okButtonHandler");
			okButton.setScale(aspectButtonImage(okButton));
			CCMenu okMenu = CCMenu.menu(okButton);
			// The button's centre sits on the panel's left edge plus half a button width. For
			// example, with a window width of 800, a panel width of 600, a button width of 100 and
			// scale 1, that is 400 - 300 + 50 = 150. The y places it one scaled button height
			// below the panel's bottom edge.
			okMenu.setPosition((getWinSize().width / 2.0f - (endSprite.getContentSize().width / 2.0f) * getScaleX()) + ((okButton.getContentSize().width/2.0f)*getScaleX()), (getWinSize().height / 2.0f) - (endSprite.getContentSize().height / 2.0f) * getScaleY() - (okButton.getContentSize().height * getScaleY()));
			addChild(okMenu);                           
			
			CCMenuItemImage shareButton = CCMenuItemImage.item("button/btn_share_nml.png","button/btn_share_act.png", this, "shareButtonHandler");
			shareButton.setScale(aspectButtonImage(shareButton));
			CCMenu shareMenu = CCMenu.menu(shareButton);
			// This mirrors the OK button against the panel's right edge. With the same numbers it
			// is 400 + 300 - 50 = 650. It uses the OK button's width, not its own.
			shareMenu.setPosition((getWinSize().width / 2.0f + (endSprite.getContentSize().width / 2.0f) * getScaleX()) - ((okButton.getContentSize().width/2.0f)*getScaleX()), (getWinSize().height / 2.0f) - (endSprite.getContentSize().height / 2.0f) * getScaleY() - (okButton.getContentSize().height * getScaleY()));
			addChild(shareMenu); 
			
			CCMenuItemImage winprizeButton = CCMenuItemImage.item("button/btn_winPrizes_normal.png","button/btn_winPrizes_pressed.png", this, "winprizeButtonHandler");
			winprizeButton.setScale(aspectButtonImage(winprizeButton));
			CCMenu winprizeMenu = CCMenu.menu(winprizeButton);
			// It shares the share button's x, but it drops 2.5 button heights below the panel
			// instead of 1, so it sits under the share button.
			winprizeMenu.setPosition((getWinSize().width / 2.0f + (endSprite.getContentSize().width / 2.0f) * getScaleX()) - ((okButton.getContentSize().width/2.0f)*getScaleX()), (getWinSize().height / 2.0f) - (endSprite.getContentSize().height / 2.0f) * getScaleY() - (okButton.getContentSize().height * getScaleY()*2.5f));
			addChild(winprizeMenu); 

			GameContext myContext = (GameContext) gameActivity.getApplication();
			CCLabel scoreLevel= CCLabel.makeLabel(String.valueOf(myContext.getScore()), FONT_NAME, 40.0f * getScaleY());
			scoreLevel.setScale(getScale());
			scoreLevel.setPosition((getWinSize().width / 2.0f) + ((endSprite.getContentSize().width / 4.0f) * getScaleX()), (getWinSize().height / 2.0f) + scoreLevel.getContentSize().height / 3.0f);
			addChild(scoreLevel);
			
			GamePreferences pref = GamePreferences.getPreferences(gameActivity);
			// The current score goes to the preferences before the best value is read back. The
			// label and the checks below therefore show whatever setMaxScore kept.
			pref.setMaxScore(myContext.getScore());
			CCLabel maxScore = CCLabel.makeLabel(String.valueOf(pref.getMaxScore()), FONT_NAME, 40.0f * getScaleY());
			maxScore.setScale(getScale());
			maxScore.setPosition((getWinSize().width / 2.0f) + ((endSprite.getContentSize().width / 4.0f) * getScaleX()), (getWinSize().height / 2.0f) - (maxScore.getContentSize().height));
			addChild(maxScore);

			// A medal appears only when this round's score is above 10. The tier then comes from
			// the stored best, and each later check overrides the earlier ones. For example, a
			// best of 60 passes the 30 and 50 checks but not the 100 check, so it ends on medal_2.
			if (myContext.getScore() > 10) {
				String medalImage="images/medal_4.png";
				if (pref.getMaxScore() >= 30) 
				{
					medalImage = "images/medal_3.png";
				}
				if (pref.getMaxScore() >= 50) 
				{
					medalImage = "images/medal_2.png";
				}
				if (pref.getMaxScore() >= 100) 
				{
					medalImage = "images/medal_1.png";
				}
				CCSprite medal = new CCSprite(medalImage);
				medal.setScale(aspectSprite(medal));
				medal.setPosition((getWinSize().width / 2.0f) - ((endSprite.getContentSize().width / 4.0f) * getScaleX()), endSprite.getPosition().y - medal.getContentSize().height/2.0f);
				addChild(medal);
			}
			// This runs whether or not a medal was drawn. Equality counts, so a score that only
			// matches the stored best still shows the badge.
			if (pref.getMaxScore() <= myContext.getScore()) 
			{
				CCSprite newSprite = new CCSprite("images/newrecord.png");
				newSprite.setScale(aspectSprite(newSprite));
				newSprite.setPosition((getWinSize().width / 2.0f), (getWinSize().height / 2.0f) - (newSprite.getContentSize().height * getScaleY()));
				addChild(newSprite);
			}
		} 
		catch (Exception e) 
		{
			Log.i(TAG,"Exception setupUI ::  "+e.getMessage());
		}
	}

	public void okButtonHandler(Object sender) 
	{
		// This replaces the whole running scene, so the game layer under this overlay is dropped
		// as well.
		CCDirector.sharedDirector().replaceScene(MainMenuLayer.getLayerScene(gameActivity));
	}

	public void shareButtonHandler(Object sender) 
	{
		String msg="OMG this Game is so hard its driving me insane! See if you can beat my score! Flappy U link";
		// The store address is built from the running app's package name. After posting, the
		// handler returns to the main menu like the OK button.
		gameActivity.PostStatusUpdate(msg,null, "https://play.google.com/store/apps/details?id="+gameActivity.getPackageName());
		CCDirector.sharedDirector().replaceScene(MainMenuLayer.getLayerScene(gameActivity));
	}
	public void winprizeButtonHandler(Object sender) 
	{
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse("http://www.studio.example/#product-info"));
        // If no app can handle the view intent, the stack trace is printed and the handler still
        // falls through to the main menu.
        try{
        	gameActivity.startActivity(myIntent);
        }
        catch(ActivityNotFoundException ex){
           ex.printStackTrace();
        }
		CCDirector.sharedDirector().replaceScene(MainMenuLayer.getLayerScene(gameActivity));
	}
}
