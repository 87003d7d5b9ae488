/*
 * Builds a pause overlay that dims the screen and shows a resume button near the top-left corner
 * and a menu button at the screen centre. Each press becomes a string tag, RESUME or MENU, which
 * goes to the listener given to getLayerInstance, so the caller decides what resuming or leaving
 * does.
 */
package com.valrevan.game.layer;

import android.util.Log;

import com.valrevan.common.GameLayer;
import com.valrevan.game.layer.listener.LayerButtonListener;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;

public class GamePauseLayer extends GameLayer {

	private static final String TAG = GamePauseLayer.class.getCanonicalName();

	private LayerButtonListener btnClickListener = null;

	private GamePauseLayer() {
	}

	/**
	 * Returns null if construction fails, so callers must check the result before adding it to a
	 * scene.
	 */
	public static GamePauseLayer getLayerInstance(LayerButtonListener btnClick) {

		GamePauseLayer layer;
		try {
			layer = new GamePauseLayer();
			layer.btnClickListener = btnClick;
			layer.setupUI();
		} catch (Exception e) {
			Log.i(TAG, "Exception in getLayerInstance " + e.getMessage());
			layer = null;
		}
		return layer;
	}

	public void setupUI() {
		try {
			dimScreen();

			// The last argument names the handler method by string, so renaming
			// resumeButtonHandler breaks the button with no compile error.
			CCMenuItemImage resume_btn = CCMenuItemImage.item(
					"button/btn_resume_nml.png",
					"button/btn_resume_act.png", this,
					"resumeButtonHandler");
			resume_btn.setScale(aspectButtonImage(resume_btn));

			CCMenu resume_menu = CCMenu.menu(resume_btn);
			// Offsets use the unscaled content size. For example, a 40 by 40 image lands at x 80,
			// 80 below the top edge.
			resume_menu.setPosition(resume_btn.getContentSize().width * 2.0f,
					getWinSize().height - resume_btn.getContentSize().height
							* 2.0f);
			addChild(resume_menu);

			CCMenuItemImage menu_btn = CCMenuItemImage.item(
					"button/btn_menu_nml.png",
					"button/btn_menu_act.png", this, "menuButtonHandler");
			menu_btn.setScale(aspectButtonImage(menu_btn));

			CCMenu menu = CCMenu.menu(menu_btn);
			menu.setPosition(getWinSize().width / 2.0f,
					getWinSize().height / 2.0f);
			addChild(menu);

		} catch (Exception e) {
			Log.i(TAG, "Exception in setupUI " + e.getMessage());
		}
	}

	/**
	 * A null listener throws here, and the exception is only logged.
	 */
	public void resumeButtonHandler(Object sender) {
		try {
			btnClickListener.handleButtonListener(sender, "RESUME");
		} catch (Exception e) {
			Log.i(TAG, "Exception in resumeButtonHandler " + e.getMessage());
		}
	}

	public void menuButtonHandler(Object sender) {
		try {
			btnClickListener.handleButtonListener(sender, "MENU");
		} catch (Exception e) {
			Log.i(TAG, "Exception in menuButtonHandler " + e.getMessage());
		}
	}
}
