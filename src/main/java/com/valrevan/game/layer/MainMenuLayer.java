/*
 * Builds the main menu scene. It has a bobbing title, a footer strip scrolling left in a loop, and
 * play, rate, leaderboard, more-games, camera and music buttons. A counter also asks the activity
 * for an ad on a fixed cycle of visits. getLayerScene is the entry point: it stores the activity,
 * builds the UI, then schedules the footer animation. Each button names a public handler method by
 * string. Each handler acts through the stored GameActivity, either starting another activity or
 * swapping the running scene.
 */
package com.valrevan.game.layer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velreza.selfiegame.R;
import com.velreza.selfiegame.SelectPic;
import com.google.android.gms.games.Games;
import com.playhaven.android.view.FullScreen;
import com.valrevan.common.GameActivity;
import com.valrevan.common.GameContext;
import com.valrevan.common.GameLayer;
import com.valrevan.game.AdsAndFB;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class MainMenuLayer extends GameLayer {

	private static final String TAG = MainMenuLayer.class.getCanonicalName();
	/**
	 * Set by getLayerScene before setupUI runs; setupUI and every handler dereference it.
	 */
	private GameActivity gameActivity = null;
	private static final String BACKGROUND = "background/bg.png";
	private static final String FOOTER = "background/footer.png";
	/**
	 * Two copies of the footer placed one screen width apart, filled by setupFooter and moved by
	 * animateFooter.
	 */
	private CCSprite footerSprite[] = new CCSprite[2];

	private MainMenuLayer() {
	}

	/**
	 * The activity must be stored before setupUI, which reads its counter and sound state. The
	 * footers must exist before the schedule starts, because animateFooter reads both sprites
	 * every 0.1 seconds.
	 */
	public static CCScene getLayerScene(GameActivity gameActivity) {
		MainMenuLayer layer = new MainMenuLayer();
		layer.gameActivity = gameActivity;
		layer.setBackground(BACKGROUND);
		layer.setupUI();
		layer.schedule("animateFooter", 0.1f);
		CCScene scene = CCScene.node();
		scene.addChild(layer);
		return scene;
	}

	private void setupUI() {
		try {

			CCSprite name = new CCSprite("images/flappy_name.png");
			name.setScale(aspectBGSprite(name));
			name.setPosition(getWinSize().width / 2.0f,
					(getWinSize().height * 2.0f) / 3.0f);
			addChild(name);

			// Moves up, then back down by the same 20 points times scaleX, half a second each, so
			// the title bobs around its start position forever.
			name.runAction(CCRepeatForever.action(CCSequence.actions(
					CCMoveBy.action(0.5f,
							CGPoint.ccp(0, 20.0f * getScaleX())),
					CCMoveBy.action(0.5f,
							CGPoint.ccp(0, -20.0f * getScaleX())))));

			setupFooter();

			CCMenu menuActions = gameMenus();
			menuActions.setPosition((getWinSize().width * 3.0f) / 4.0f,
					(getWinSize().height * 2.0f) / 5.0f);
			addChild(menuActions);

			gameSoundMenu();
			CCMenu menuPlay = gamePlayMenu();
			menuPlay.setPosition(getWinSize().width / 4.0f,
					(getWinSize().height * 2.0f) / 5.0f);
			addChild(menuPlay);

			// The counter is checked before it is incremented. Starting from 0, setups one to
			// three raise it to 3, and the fourth shows an ad and leaves it at 1. After that,
			// every third setup shows one.
			if (gameActivity.count == 3) {
				gameActivity.showAds(AdsAndFB.Type.FLURRY);
				gameActivity.count = 0;
			}
			gameActivity.count++;

		} catch (Exception e) {
			Log.i(TAG, "Exception in setupUI " + e.getMessage());
		}
	}

	/**
	 * Runs every 0.1 s and shifts both footers left by 8 points times scaleX, which is 80 points
	 * per second at scale 1. Once the first copy is more than its unscaled width past the left
	 * edge, both snap back to their start positions so the strip loops.
	 */
	public void animateFooter(float dt) {
		try {
			footerSprite[0].setPosition(footerSprite[0].getPosition().x
					- (8.0f * getScaleX()), footerSprite[0].getPosition().y);
			footerSprite[1].setPosition(footerSprite[1].getPosition().x
					- (8.0f * getScaleX()), footerSprite[1].getPosition().y);

			if (footerSprite[0].getPosition().x < (-1) * footerSprite[0]
					.getContentSize().width) {
				footerSprite[0].setPosition(0, 0);
				footerSprite[1].setPosition(getWinSize().width, 0);
			}

		} catch (Exception e) {
			Log.i(TAG, "Exception in animateFooter " + e.getMessage());
		}
	}

	private void setupFooter() {
		footerSprite[0] = new CCSprite(FOOTER);
		footerSprite[0].setScale(aspectBGSprite(footerSprite[0]));
		footerSprite[0].setPosition(0, 0);
		addChild(footerSprite[0]);

		footerSprite[1] = new CCSprite(FOOTER);
		// The scale is taken from the first sprite; both use the same image, so the factor is the
		// same.
		footerSprite[1].setScale(aspectBGSprite(footerSprite[0]));
		footerSprite[1].setPosition(getWinSize().width, 0);
		addChild(footerSprite[1]);
	}

	private CCMenu gameMenus() {
		CCMenu menu = null;
		try {

			CCMenuItemImage rate_btn = CCMenuItemImage.item(
					"button/btn_rate_nml.png",
					"button/btn_rate_act.png", this,
					"rateButtonHandler");
			rate_btn.setScale(aspectButtonImage(rate_btn));

			CCMenuItemImage position_btn = CCMenuItemImage.item(
					"button/btn_312_nml.png",
					"button/btn_312_act.png", this,
					"positionButtonHandler");
			position_btn.setScale(aspectButtonImage(position_btn));

			CCMenuItemImage more_btn = CCMenuItemImage.item(
					"button/more_games_nml.png",
					"button/more_games_act.png", this,
					"moreButtonHandler");
			more_btn.setScale(aspectButtonImage(more_btn));

			menu = CCMenu.menu(rate_btn, position_btn, more_btn);
			// Stacks the rate, leaderboard and more-games buttons in one column with 10 points
			// between them.
			menu.alignItemsVertically(10.0f);

		} catch (Exception e) {
			Log.i(TAG, "Exception e :: " + e.getMessage());
			menu = null;
		}
		return menu;
	}

	private void gameSoundMenu() {
		try {
			CCMenuItemImage camera_btn = CCMenuItemImage.item(
					"button/btn_take_photo_normal.png",
					"button/btn_take_photo_pressed.png", this, "cameraHandler");
			camera_btn.setScale(aspectButtonImage(camera_btn));

			CCMenuItemImage music_btn_on = CCMenuItemImage.item(
					"button/btn_musicon.png",
					"button/btn_musicon.png", null, null);
			music_btn_on.setScale(aspectButtonImage(music_btn_on));

			CCMenuItemImage music_btn_off = CCMenuItemImage.item(
					"button/btn_musicoff.png",
					"button/btn_musicoff.png", null, null);
			music_btn_off.setScale(aspectButtonImage(music_btn_off));

			CCMenuItemToggle music_btn = CCMenuItemToggle.item(this,
					"musicButtonHandler", music_btn_on, music_btn_off);
			// Index 1 shows the music-off image, so the toggle opens matching the activity's
			// current sound state.
			music_btn.setSelectedIndex(gameActivity.isSoundPause() ? 1 : 0);

			CCMenu menu_music = CCMenu.menu(music_btn);
			CCMenu menu_camera = CCMenu.menu(camera_btn);

			// These positions use the scaled button size. For a 60-point-wide image at scale 1.5,
			// the camera sits at x 90 and the music toggle at x 198, both one scaled height above
			// the bottom.
			menu_music.setPosition(camera_btn.getContentSize().width
					* aspectButtonImage(camera_btn) * 2.2f,
					camera_btn.getContentSize().height
							* aspectButtonImage(camera_btn));
			menu_camera.setPosition(camera_btn.getContentSize().width
					* aspectButtonImage(camera_btn),
					camera_btn.getContentSize().height
							* aspectButtonImage(camera_btn));

			addChild(menu_music);
			addChild(menu_camera);

		} catch (Exception e) {
			Log.i(TAG, "Exception e :: " + e.getMessage());
		}
	}

	private CCMenu gamePlayMenu() {
		CCMenu menu = null;
		try {

			CCMenuItemImage play_btn = CCMenuItemImage.item(
					"button/btn_play_nml.png",
					"button/btn_play_act.png", this,
					"playButtonHandler");
			play_btn.setScale(aspectButtonImage(play_btn));

			menu = CCMenu.menu(play_btn);
		} catch (Exception e) {
			Log.i(TAG, "Exception e :: " + e.getMessage());
			menu = null;
		}
		return menu;
	}

	public void playButtonHandler(Object sender) {
		try {
			// Swaps the running scene for the game scene, built with the same activity.
			CCDirector.sharedDirector().replaceScene(GameMainLayer.getLayerScene(gameActivity));

		} catch (Exception e) {
			Log.i(TAG, "Exception e playButtonHandler :: " + e.getMessage());
			e.printStackTrace();

		}
	}

	public void rateButtonHandler(Object sender) {
		try {

			// The market scheme opens this app's store page. If no app handles it,
			// ActivityNotFoundException is logged and the tap does nothing.
			Uri uri = Uri.parse("market://details?id="
					+ gameActivity.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				gameActivity.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Log.i(TAG, "Exception rateButtonHandler :: " + e.getMessage());
			}
		} catch (Exception e) {
			Log.i(TAG, "Exception rateButtonHandler :: " + e.getMessage());
		}
	}

	public void musicButtonHandler(Object sender) {

		// Delegates to the activity, passing the background track's raw resource id.
		gameActivity.handleBackGroundMusic(R.raw.flappy_bat);
		
	}

	public void cameraHandler(Object sender) {
		// Finishing the activity after starting the photo picker removes the menu from the back
		// stack, so leaving the picker does not return here.
		gameActivity.startActivity(new Intent(gameActivity, SelectPic.class));
		gameActivity.finish();

	}

	public void positionButtonHandler(Object sender) {
		// Signed-in players use the activity's own API client; otherwise the application-wide
		// client held by GameContext is used. Both paths pass request code 187, which comes back
		// to the activity in onActivityResult.
		if (gameActivity.getGameHelper().isSignedIn())
			gameActivity
					.startActivityForResult(Games.Leaderboards
							.getLeaderboardIntent(
									gameActivity.getApiClient(),
									gameActivity.getResources().getString(
											R.string.leader_board)),
							187);
		else
			gameActivity.startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(((GameContext) gameActivity.getApplication()).getGoogleClient(),
							gameActivity.getResources().getString(
									R.string.leader_board)),
					187);
	}

	public void moreButtonHandler(Object sender) {
		try {
			// Opens a full-screen view for the more_games placement; any failure to launch it is
			// caught and logged.
			gameActivity.startActivity(FullScreen.createIntent(gameActivity, "more_games"));
		} catch (Exception e) {
			Log.i(TAG, "Exception moreButtonHandler :: " + e.getMessage());
		}
	}

}
