/*
 * Runs one round of a side-scrolling tap game. getLayerScene wraps the layer in a scene, and
 * setupUI places the obstacles, the pause button, the score label, a pair of bobbing bats, the
 * prompts and a two-piece footer. The first touch hides the get-ready prompt and schedules
 * gameLogic every 0.075 s. Each tick changes the speeds, moves both bats, scrolls and recycles the
 * obstacle pairs, counts passed pairs and checks for hits. A hit clears isGameRunning, but the
 * ticks keep moving the bats down until they reach the footer. At that point gameFailed stops the
 * loop, submits the score and overlays GameFailedLayer. Pausing unschedules the loop and shows a
 * pause layer, whose listener resumes play or leaves the scene.
 */
package com.valrevan.game.layer;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.velreza.selfiegame.R;
import com.google.android.gms.games.Games;
import com.valrevan.common.Bat;
import com.valrevan.common.GameActivity;
import com.valrevan.common.GameContext;
import com.valrevan.common.GameLayer;
import com.valrevan.game.layer.listener.LayerButtonListener;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class GameMainLayer extends GameLayer {
	private final static String TAG = GameMainLayer.class.getCanonicalName();
	private final static String FONT_NAME = "fonts/retro.ttf";
	private final static String BACKGROUND = "background/bg.png";
	private final static String FOOTER = "background/footer.png";
	private final static String OBSTACLE_UP = "images/obstacle_up";
	private final static String OBSTACLE_DW = "images/obstacle_down";
	
	/**
	 * This is the number of obstacle image variants. The random level in setupObstacle is taken
	 * modulo this value, giving 0 to 2, and is appended to the image name.
	 */
	private final static int OBSTACLE_COUNT=3;
	/**
	 * This is half the vertical gap between a pair, in unscaled units. Each sprite is placed this
	 * far above or below the gap centre, so the opening is 160 units high before scaling.
	 */
	private final static float OBS_HEIGHT=80.0f;
	
	private GameActivity gameActivity = null;
	private CCRepeatForever animation1 = null;
	private CCRepeatForever animation = null;
	private CCLayer pauseLayer = null;
	private CCLayer gameFailedLayer = null;
	private Bat bat1 = null;
	private Bat bat = null;
	private CCLabel scoreLevel = null;
	private CCSprite getReady =null;
	/**
	 * Cleared by pause, by a hit or by the game's end. After a hit, gameLogic keeps running so the
	 * bat falls until the footer check ends the game.
	 */
	private boolean isGameRunning = true;
	private CCSprite[] footerSprite = new CCSprite[2];
	/**
	 * The sprites work in pairs (0,1), (2,3) and (4,5). The even slots are anchored at their
	 * bottom edge above the gap, and the odd slots are anchored at their top edge below it.
	 */
	private CCSprite[] obstacle = new CCSprite[6];
	private CCSprite tapSprite = null;	
	/**
	 * This is the distance the obstacles and footer move left per tick. A tap raises it to 12
	 * times scaleX, and it decays back to a floor of 8 times scaleX.
	 */
	private float speedX = 0.0f;
	private float speedY = 0.0f;
	/**
	 * This counts ticks since the last tap, and the per-tick slowdown grows with it.
	 */
	private int pastTime = 0;
	/**
	 * This starts at -1 and gains 0.05 per tick. The score set each tick is its floor clamped at
	 * 0, so it reaches 1 after 40 ticks.
	 */
	private float timeForScore = -1;
	/**
	 * This counts obstacle pairs whose x has passed the bat's x.
	 */
	private int gameScore = 0;
	private Random rand = new Random();
	
	private GameMainLayer()
	{
		
	}
	public static CCScene getLayerScene(GameActivity gameActivity) {
		GameMainLayer layer = new GameMainLayer();
		layer.gameActivity=gameActivity;
		// The distance is reset, the background is set, and then the sprites are added on top of
		// it.
		layer.gameActivity.setDistance(0);
		layer.setBackground(BACKGROUND);
		layer.setupUI();
		layer.setIsTouchEnabled(true);
		layer.setTag(100);
		CCScene scene = CCScene.node();
		scene.addChild(layer);
		return scene;
	}
	private void setupUI(){
		try {
			// Ads stay off during play, and gameFailed turns them back on.
			gameActivity.isShowAds=false;
			setupObstacle();
			CCMenuItemImage pauseButton = CCMenuItemImage.item("button/btn_pause_nml.png","button/btn_pause_act.png", this, "pauseButtonHandler");
			pauseButton.setScale(aspectButtonImage(pauseButton));
			CCMenu pauseMenu = CCMenu.menu(pauseButton);
			pauseMenu.setPosition(pauseButton.getContentSize().width*2.0f,getWinSize().height- pauseButton.getContentSize().height *2.0f);
			addChild(pauseMenu);

			scoreLevel= CCLabel.makeLabel("0", FONT_NAME, 40.0f* getScaleY());
			scoreLevel.setScale(getScale());
			scoreLevel.setPosition(getWinSize().width / 2.0f, getWinSize().height  - pauseButton.getContentSize().height *2.0f);
			addChild(scoreLevel);

			getReady = new CCSprite("images/get_ready.png");
			getReady.setScale(aspectBGSprite(getReady));
			getReady.setPosition(getWinSize().width / 2.0f, getWinSize().height*3.0f / 4.0f);
			addChild(getReady);

			CCTexture2D texture = new CCTexture2D();
			GameContext mContext=(GameContext) gameActivity.getApplication();
			Bitmap bmp=mContext.getBat();
			texture.initWithImage(Bitmap.createBitmap(bmp));
			bat = Bat.getInstance(texture);
			bat1 = Bat.getInstance();
			bat.setPosition(getWinSize().width /3.0f, getWinSize().height / 2.0f);
			bat1.setPosition(getWinSize().width /3.0f, getWinSize().height / 2.0f);
			addChild(bat);
			addChild(bat1);
			
			// Each action bobs a bat 20 units up and then back down, once per second. It repeats
			// until the first tap or a pause stops it. Each bat needs its own action instance.
			animation = CCRepeatForever.action(CCSequence.actions(CCMoveBy.action(0.5f, CGPoint.ccp(0, 20.0f*getScaleX())),CCMoveBy.action(0.5f, CGPoint.ccp(0, -20.0f*getScaleX()))));
			animation1 = CCRepeatForever.action(CCSequence.actions(CCMoveBy.action(0.5f, CGPoint.ccp(0, 20.0f*getScaleX())),CCMoveBy.action(0.5f, CGPoint.ccp(0, -20.0f*getScaleX()))));
			bat.runAction(animation);
			bat1.runAction(animation1);
			
			tapSprite = new CCSprite("images/tap.png");
			tapSprite.setScale(aspectBGSprite(tapSprite));
			tapSprite.setPosition(getWinSize().width * 2.0f / 3.0f, getWinSize().height / 2.0f);
			addChild(tapSprite);

			footerSprite[0] = new CCSprite(FOOTER);
			footerSprite[0].setScale(aspectBGSprite(footerSprite[0]));
			footerSprite[0].setPosition(0, footerSprite[0].getContentSize().height / 2.0f);
			addChild(footerSprite[0]);

			footerSprite[1] = new CCSprite(FOOTER);
			footerSprite[1].setScale(aspectBGSprite(footerSprite[0]));
			footerSprite[1].setPosition(getWinSize().width, footerSprite[1].getContentSize().height / 2.0f);
			addChild(footerSprite[1]);

			// This sets the starting scroll speed, which is also the floor that gameLogic clamps
			// to.
			speedX = 8.0f*getScaleX();
		} catch (Exception e) {
			Log.i(TAG,"Exception in setupUI "+e.getMessage());
			e.printStackTrace();
		}
	}
	public void pauseButtonHandler(Object sender) {
		try {
			// Pausing does nothing after a hit or after the game has ended, because both of those
			// clear isGameRunning.
			if (isGameRunning) {				
				bat.stopAction(animation);
				bat1.stopAction(animation1);
				unschedule("gameLogic");
				// An existing pause layer is removed before a new one is made, so only one is ever
				// attached.
				unscheduleAllSelectors();

				if (pauseLayer != null) {
					pauseLayer.setVisible(false);
					pauseLayer.removeFromParentAndCleanup(true);
					pauseLayer = null;
				}
				pauseLayer = GamePauseLayer.getLayerInstance(pauseLayerListener);
				addChild(pauseLayer);
				isGameRunning = false;

				Games.Leaderboards.submitScore(gameActivity.getApiClient(), gameActivity.getResources().getString(R.string.leader_board), ((GameContext)gameActivity.getApplication()).getScore());
			}
		} catch (Exception e) {
			Log.i(TAG,"Exception pauseButtonHandler e :: "+e.getMessage());
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (isGameRunning) {
			// Touches are swallowed while the bat is at or above the top of the screen. This
			// return also skips the pastTime reset below.
			if (bat.getPosition().y >= getWinSize().height) {
				return true;
			}

			// Only the first tap of a round gets here. It hides both prompts, stops the bobbing
			// and starts the game loop.
			if (getReady.getVisible()) {
				getReady.runAction(CCFadeTo.action(0.5f, 0));
				getReady.setVisible(false);
				tapSprite.runAction(CCFadeTo.action(0.5f, 0));
				tapSprite.setVisible(false);

				bat.stopAction(animation);
				bat1.stopAction(animation1);
				schedule("gameLogic",0.075f);
			}

			// The bats move by the old speedY first, and then speedY and speedX are reset for the
			// following ticks. Taps are ignored for lift while the bat is at or above the score
			// label's height.
			if (bat.getPosition().y < scoreLevel.getPosition().y) {
				bat.setPosition(bat.getPosition().x, bat.getPosition().y
						+ speedY);
				bat1.setPosition(bat1.getPosition().x, bat1.getPosition().y
						+ speedY);

				speedY = 15*getScaleY();
				speedX = 12*getScaleX();
			}
			gameActivity.playSoundEffect(R.raw.sfx_wing);
		}
		// This runs even when the game is not running, so any touch restarts the slowdown ramp.
		pastTime = 0;
		return true;
	}
	public void gameLogic(float ft) {
		try {
			
			timeForScore+=0.05;
			// The slowdown grows each tick. With a scaleY of 1, the speedY after a tap goes 15,
			// 13.2, 9.6, 4.2 and then -3.0, so the bat rises briefly and then falls ever faster.
			speedY -= (1.8 * pastTime);
			speedX -= (0.3 * pastTime);
			if (speedX < 8.0f * getScaleX()) {
				speedX = 8.0f * getScaleX();
			}
			pastTime++;

			bat.setPosition(bat.getPosition().x, bat.getPosition().y + speedY);
			bat1.setPosition(bat1.getPosition().x, bat1.getPosition().y + speedY);

			// After a hit, only the bat movement above and the footer check below keep running, so
			// the bat drops until gameFailed fires.
			if (isGameRunning) {
				for(int i=0;i<obstacle.length;i++)
				{
					obstacle[i].setPosition(obstacle[i].getPosition().x - speedX, obstacle[i].getPosition().y);
					if (obstacle[i].getPosition().x < -obstacle[i].getContentSize().width) 
					{
						// recycle this obstacle pair to the right with a new random gap height
						int ranNo = rand.nextInt(180) + 220;
						obstacle[i].setPosition(getWinSize().width * 2.5f, (ranNo + OBS_HEIGHT) * getScaleY());
						obstacle[i + 1].setPosition(getWinSize().width * 2.5f,(ranNo - OBS_HEIGHT) * getScaleY());
						i++;
					}


					// The slot (gameScore * 2) % 6 is the first sprite of the next pair not yet
					// counted. For example, a gameScore of 4 checks slot 2, and once that slot's x
					// passes the bat the count moves on to slot 4.
					if (obstacle[ ((gameScore * 2)% obstacle.length)].getPosition().x < bat .getPosition().x)
					{
						gameScore++;	
					}

					// Only the main bat's bounding box is tested. A hit blinks both bats, stops
					// touch input and clears isGameRunning.
					if (CGRect.intersects(obstacle[i].getBoundingBox(),	bat.getBoundingBox())) 
					{
						
						gameActivity.playSoundEffect(R.raw.sfx_hit);
						bat.runAction(CCBlink.action(1, 5));
						bat.runAction(CCFadeTo.action(1, 255));
						bat1.runAction(CCBlink.action(1, 5));
						bat1.runAction(CCFadeTo.action(1, 255));
						setIsTouchEnabled(false);
						isGameRunning = false;
					}

					scoreLevel.setString(String.valueOf(gameScore));	
				}
					
				animateFooter();
				// This score comes from elapsed ticks, not passed pairs, until gameFailed
				// overwrites it with gameScore.
				gameActivity.setScore((int) Math.floor(timeForScore)>=0?(int) Math.floor(timeForScore):0);
			}


			// The game ends when the bat's centre drops below the footer's unscaled height plus
			// half the bat's height.
			if (bat.getPosition().y < footerSprite[0].getContentSize().height 	+ bat.getContentSize().height / 2.0f) {
				gameFailed();
			}
		} catch (Exception e) {
			Log.i(TAG,"Exception gameLogic :: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void gameFailed() {
		try
		{
			gameActivity.isShowAds=true;
			setIsTouchEnabled(false);
			isGameRunning = false;
			unschedule("gameLogic");
			gameActivity.playSoundEffect(R.raw.sfx_die);
			// This freezes the bats, including any hit blink that is still running.
			bat.pauseSchedulerAndActions();
			bat1.pauseSchedulerAndActions();

			// The pass count replaces the tick-based score set during play.
			gameActivity.setScore(gameScore);
			gameActivity.addDeathCount();

			// The death count starts again from 0 once it reaches 6.
			if(gameActivity.getDeathCount()==6)
			{
				gameActivity.resetDeathCount(); 
			}

			// This removes any earlier overlay, so repeated calls never stack two
			// GameFailedLayers.
			if (gameFailedLayer != null) {
				gameFailedLayer.setVisible(false);
				gameFailedLayer.removeFromParentAndCleanup(true);
				gameFailedLayer = null;
			}

			gameFailedLayer = GameFailedLayer.getLayerInstance(gameActivity);
			addChild(gameFailedLayer);
			
			// The score goes through the activity's client when signed in, and otherwise through
			// the application context's client.
			if(gameActivity.getGameHelper().isSignedIn())
				Games.Leaderboards.submitScore(gameActivity.getApiClient(), gameActivity.getResources().getString(R.string.leader_board), ((GameContext)gameActivity.getApplication()).getScore());
			else
				Games.Leaderboards.submitScore(((GameContext)gameActivity.getApplication()).getGoogleClient(), gameActivity.getResources().getString(R.string.leader_board), ((GameContext)gameActivity.getApplication()).getScore());
		}
		catch(Exception e)
		{
			Log.i(TAG,"Exception e gameFailed :: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * This method initialize and add the obstacles into the layer
	 */
	private void setupObstacle() {
		try {
			float posY=0;
			int level=0;
			float posX=0;
			// On odd i, which is an even slot, the up sprite is built with the previous level, and
			// then a new level, gap centre and x are drawn. On even i, the down sprite reuses
			// those values. With a window width of 800, the pairs start at x = 1120, 1760 and
			// 2400.
			for(int i=1;i<=obstacle.length;i++)
			{
				if(((i+1)%2) !=0)
				{
					obstacle[i-1] = new CCSprite((OBSTACLE_DW + level) + ".png");
					obstacle[i-1].setAnchorPoint(0,1);
					obstacle[i-1].setPosition(posX, (posY - OBS_HEIGHT)
							* getScaleY());
				}
				else
				{
					obstacle[i-1] = new CCSprite((OBSTACLE_UP + level) + ".png");
					obstacle[i-1].setAnchorPoint(0,0);
					// The first up sprite uses level 0, because level is only drawn after that
					// sprite is created.
					level= rand.nextInt(Integer.MAX_VALUE)%OBSTACLE_COUNT;
					posY = rand.nextInt(180) + 220;
					posX=getWinSize().width + (getWinSize().width / 2.50f) * i;
					obstacle[i-1].setPosition(posX,
							(posY + OBS_HEIGHT) * getScaleY());
				}
				
				// The negative vertex z keeps the obstacles behind the other sprites.
				obstacle[i-1].setVertexZ(-1);
				obstacle[i-1].setScaleX(getScaleX());
				obstacle[i-1].setScaleY(getScaleY());
				addChild(obstacle[i-1]);
			}
			
		} catch (Exception e) {
			Log.i(TAG,"Exception setupObstacle :: "+e.getMessage());
			e.printStackTrace();
		}
	}

	public void animateFooter() {
		try {

			footerSprite[0].setPosition(footerSprite[0].getPosition().x
					- speedX, footerSprite[0].getPosition().y);
			footerSprite[1].setPosition(footerSprite[1].getPosition().x
					- speedX, footerSprite[1].getPosition().y);
			// The two pieces start at x 0 and one window width apart. When the first piece scrolls
			// past its own width off the left edge, both pieces jump back to those starting
			// positions.
			if (footerSprite[0].getPosition().x < -1.0f
					* footerSprite[0].getContentSize().width) {
				footerSprite[0].setPosition(0,
						footerSprite[0].getContentSize().height / 2.0f);
				footerSprite[1].setPosition(getWinSize().width,
						footerSprite[1].getContentSize().height / 2.0f);
			}

		} catch (Exception e) {
			Log.i(TAG, "Exception in animateFooter "+e.getMessage());
		}
	}
	LayerButtonListener pauseLayerListener = new LayerButtonListener(){

		@Override
		public void handleButtonListener(Object sender, String action) {
			// Any action marks the game as running. Only RESUME reschedules the loop, once the
			// first tap has hidden get-ready, and only MENU leaves the scene.
			pauseLayer.setVisible(false);
			pauseLayer.removeFromParentAndCleanup(true);
			isGameRunning=true;
			if(action.equalsIgnoreCase("RESUME") && !getReady.getVisible())
			{
				schedule("gameLogic",0.075f);
			}
			else if(action.equalsIgnoreCase("MENU"))
			{
				CCDirector.sharedDirector().replaceScene(MainMenuLayer.getLayerScene(gameActivity));
			}
		}
		
	};
	public void onResume(){
		// The loop restarts only when play had already begun, meaning the get-ready prompt is
		// hidden, and the game is not paused, hit or over.
		if(isGameRunning && !getReady.getVisible()){
			schedule("gameLogic",0.075f);
		}
	}
}
