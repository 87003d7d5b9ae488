/*
 * Builds the player's animated sprite from three bundled frame images or from one supplied
 * texture, and scales it to the window. Each getInstance factory constructs the sprite, sizes it
 * with scaleRatio against a 288 by 512 design window, then loops getAnimation's frames forever.
 * getAnimation reads the t2d field, so the constructor has to set that texture before the
 * animation is built.
 */
package com.valrevan.common;

import android.util.Log;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * 
 * <br>
 * Class Description: Bat is for creating the Bat object to be dealt by the
 * player, to be rendered on screen
 */
public class Bat extends CCSprite {

	private static final float BASE_WIDTH = 288;

	private static final float BASE_HEIGHT = 512;
	/**
	 * Frame paths are BASE_IMAGE plus the index plus SUFFIX, so getAnimation loads bird0.png to
	 * bird2.png from the bat_images folder.
	 */
	private static final String BASE_IMAGE = "bat_images/bird";
	private static final String BAT_IMAGE = "bat_images/bird0.png";
	private static final String SUFFIX = ".png";
	private static final String TAG = Bat.class.getCanonicalName();

	/** Parent Constructor */
	private Bat() {
		super(BAT_IMAGE);
	}

	/**
	 * When non-null, getAnimation uses this texture for every frame instead of loading the bundled
	 * images.
	 */
	private CCTexture2D t2d=null;
	
	private Bat(CCTexture2D t2d) {
		super(t2d);
		this.t2d = t2d;
	}

	/**
	 * Static method for creating the Bat object
	 * 
	 * @return : the object of Bat class
	 */
	public static Bat getInstance() {
		Bat bat = new Bat();
		bat.setScale(bat.scaleRatio(bat));

		bat.runAction(CCRepeatForever.action(CCAnimate.action(bat
				.getAnimation())));

		return bat;
	}

	public static Bat getInstance(CCTexture2D t2d) {
		Bat bat = new Bat(t2d);
		bat.setScale(bat.scaleRatio(bat));

		bat.runAction(CCRepeatForever.action(CCAnimate.action(bat
				.getAnimation())));

		return bat;
	}

	/**
	 * On any exception it logs the message and returns null.
	 */
	private CCAnimation getAnimation() {
		CCAnimation animation = null;
		try {

			ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

			// Runs for indexes 0, 1 and 2; with t2d set, all three frames show the same texture.
			for (int i = 0; i <= 2; i++) {
				CCTexture2D texture ;
				
				if(this.t2d!=null)
					texture=	t2d ;
				else {
				texture = CCTextureCache
						.sharedTextureCache().addImage(BASE_IMAGE+i+SUFFIX);
				}

				CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(
						0, 0, texture.getContentSize().width, texture
								.getContentSize().height), new CGPoint());

				frames.add(frame);

			}
			// Each frame shows for 0.05 seconds, so one pass of the three frames takes 0.15
			// seconds before the repeat starts it again.
			animation = CCAnimation.animation(BAT_IMAGE, .05f, frames);

		} catch (Exception e) {
			Log.i(TAG, "Exception in getAnimation :: " + e.getMessage());
		}
		return animation;
	}

	/**
	 * Determine the scale of the sprite
	 * 
	 * @param sprite
	 *            : the Sprite whose scale has to determined
	 * @return : value of scale
	 */
	public float scaleRatio(CCSprite sprite) {
		CGSize size = CCDirector.sharedDirector().winSize();
		float scaleX = size.width / BASE_WIDTH;
		float scaleY = size.height / BASE_HEIGHT;
		float sourcewidth = sprite.getContentSize().width;
		float sourceheight = sprite.getContentSize().height;
		float targetwidth = sourcewidth * scaleX;
		float targetheight = sourceheight * scaleY;
		// The content size cancels out, so the result is the larger window-to-design ratio. On a
		// 480 by 800 window, 480/288 is about 1.667 and 800/512 is 1.5625, giving a uniform scale
		// of 1.667.
		float scalex = targetwidth / sourcewidth;
		float scaley = targetheight / sourceheight;

		return Math.max(scalex, scaley);
	}

}
