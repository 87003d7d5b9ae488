package com.velreza.selfiegame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valrevan.common.GameContext;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives MainGameActivity as a player would: taps on the GL view and the main looper's clock. */
class GameRobot {
    final ActivityController<MainGameActivity> controller;
    final MainGameActivity activity;

    /** Starts the game screen with a face in GameContext, as ZoomInZoomOut leaves it (a red square if none is picked). */
    GameRobot() {
        this(null);
    }

    /** Starts the game screen from the intent that opened it. */
    GameRobot(Intent intent) {
        GameContext app = (GameContext) RuntimeEnvironment.getApplication();
        if (app.getBat() == null) {
            Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.RED);
            app.setBat(face);
        }
        controller = Robolectric.buildActivity(MainGameActivity.class, intent).setup();
        activity = controller.get();
    }

    View glView() {
        return ((ViewGroup) activity.findViewById(R.id.game_lyt)).getChildAt(0);
    }

    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static CCNode scene() {
        return CCDirector.sharedDirector().getRunningScene();
    }

    /** Every node under root whose description or class name is the given name. */
    static List<CCNode> find(CCNode root, String name) {
        List<CCNode> found = new ArrayList<>();
        for (CCNode child : root.getChildren()) {
            if (name.equals(child.toString()) || name.equals(child.getClass().getSimpleName())) {
                found.add(child);
            }
            found.addAll(find(child, name));
        }
        return found;
    }

    static CCNode node(String name) {
        List<CCNode> found = find(scene(), name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Taps the topmost menu item showing the image, at its centre. */
    void tap(String image) {
        for (CCNode menu : find(scene(), "CCMenu")) {
            for (CCNode item : menu.getChildren()) {
                if (image.equals(item.toString())) {
                    touch(menu.getPosition().x + item.getPosition().x, menu.getPosition().y + item.getPosition().y);
                    return;
                }
            }
        }
        throw new AssertionError("no item " + image);
    }

    /** A tap at a GL point (origin bottom left), then one frame. */
    void touch(float x, float y) {
        float viewY = CCDirector.sharedDirector().winSize().height - y;
        glView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, viewY, 0));
        glView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, viewY, 0));
        run(20);
    }

    /** A tap on the middle of the screen, where no button lies. */
    void tapScreen() {
        touch(CCDirector.sharedDirector().winSize().width / 2, CCDirector.sharedDirector().winSize().height / 2);
    }

    static int count(String tag, String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.startsWith(message)) {
                n++;
            }
        }
        return n;
    }
}
