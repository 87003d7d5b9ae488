/*
 * Base layer that scales art from a 288 by 512 design to the real window. Both constructors read
 * the window size, work out one ratio per axis and turn on touch input. The helpers size sprites
 * from those ratios: the background and dim overlay cover the window, and other sprites and
 * buttons fit inside it. getScaleX and getScaleY are overridden to return these stored ratios, so
 * callers get the design ratio rather than the node's own scale.
 */
package com.valrevan.common;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

/**
 *
 * <br>Class Description:
 * Abstract class GameLayer used by all other layers in the game to perform common functionalities.
 */
public  abstract class GameLayer extends CCLayer {

	private static final float BASE_WIDTH = 288;

	private static final float BASE_HEIGHT = 512;
	
	/**
	 * Window-to-design ratios per axis, for example 1.667 and 1.5625 on a 480 by 800 window.
	 */
	private float scaleX=0;
	
	private float scaleY=0;
	
	
	private CGSize winSize=null;
	
	private CCSprite bgSprite=null;
	
	private CCSprite dimSprite=null;
	

	public GameLayer() {

		winSize = CCDirector.sharedDirector().winSize();
		
		scaleX = winSize.width/BASE_WIDTH;
		
		scaleY = winSize.height/BASE_HEIGHT;

		setIsTouchEnabled(true);
	}

	public GameLayer(GameActivity gameActivity) {
		
		winSize = CCDirector.sharedDirector().winSize();
		
		scaleX = winSize.width/BASE_WIDTH;
		
		scaleY = winSize.height/BASE_HEIGHT;
		
		setIsTouchEnabled(true);
	}
	
	public CGSize getWinSize() {
		return winSize;
	}

	public void setWinSize(CGSize winSize) {
		this.winSize = winSize;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	
	/**
	 * Centers the image in the window. The final setScale replaces the per-axis values set just
	 * before with one uniform factor from aspectBGSprite, so the image keeps its proportions. Each
	 * call adds a new child and keeps the old background.
	 */
	public void setBackground(String imagePath){
		bgSprite = CCSprite.sprite(imagePath);
		bgSprite.setScaleX(getScaleX());
		bgSprite.setScaleY(getScaleY());
		bgSprite.setPosition(getWinSize().width/2, getWinSize().height/2);
		bgSprite.setScale(aspectBGSprite(bgSprite));
		addChild(bgSprite);
	}
	
	public void dimScreen(){
		dimSprite = CCSprite.sprite("background/black_screen.png");
		dimSprite.setScaleX(getScaleX());
		dimSprite.setScaleY(getScaleY());
		// Opacity runs from 0 to 255, so 180 lets about 30 percent of the scene show through.
		dimSprite.setOpacity(180);
		dimSprite.setPosition(getWinSize().width/2, getWinSize().height/2);
		dimSprite.setScale(aspectBGSprite(dimSprite));
		addChild(dimSprite);
	}
	
	/**
	 * Hides the overlay and detaches it, stopping its actions. Does nothing if dimScreen was never
	 * called.
	 */
	public void removeDimScreen(){
		if(dimSprite!=null){
			dimSprite.setVisible(false);
			dimSprite.removeFromParentAndCleanup(true);
		}
	}
	
	/**
	 * The content size cancels, leaving the larger axis ratio. On a 480 by 800 window that is
	 * 1.667, which covers the whole window; the extra on the other axis runs past the screen edge.
	 */
	public float aspectBGSprite(CCSprite sprite) {
		float sourcewidth = sprite.getContentSize().width;
		float sourceheight = sprite.getContentSize().height;
		float targetwidth = sourcewidth * getScaleX();
		float targetheight = sourceheight * getScaleY();
		float scalex = targetwidth / sourcewidth;
		float scaley = targetheight / sourceheight;

		return Math.max(scalex, scaley);
	}
	
	/**
	 * Takes the smaller ratio, 1.5625 on a 480 by 800 window, so the sprite fits in both
	 * directions.
	 */
	public float aspectSprite(CCSprite sprite) {
		float sourcewidth = sprite.getContentSize().width;
		float sourceheight = sprite.getContentSize().height;
		float targetwidth = sourcewidth * getScaleX();
		float targetheight = sourceheight * getScaleY();
		float scalex = targetwidth / sourcewidth;
		float scaley = targetheight / sourceheight;

		return Math.min(scalex, scaley);
	}
	
	/**
	 * Same fit rule as aspectSprite, but it reads the fields directly rather than through
	 * getScaleX, so an override of the getters does not change it.
	 */
	public float aspectButtonImage(CCMenuItem sprite) {
		float sourcewidth = sprite.getContentSize().width;
		float sourceheight = sprite.getContentSize().height;
		float targetwidth = sourcewidth * scaleX;
		float targetheight = sourceheight * scaleY;
		float scalex = targetwidth / sourcewidth;
		float scaley = targetheight / sourceheight;

		return Math.min(scalex, scaley);
	}
	

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}
}
