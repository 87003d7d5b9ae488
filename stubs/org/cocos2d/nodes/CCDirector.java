package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d engine's director (engine and renderer are not served here; nothing is
 * drawn): runs one scene, ticks it about 60 times a second on the main looper while resumed, and
 * hands the GL view's touches to its menus and touch-enabled layers in GL coordinates.
 */
public class CCDirector {
    private static final long FRAME_MS = 16;
    private static final CCDirector INSTANCE = new CCDirector();

    private View view;
    private CCScene runningScene;
    private Handler handler;
    private long lastTick;
    private CCMenuItem touchedItem;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            CCNode scene = runningScene;
            if (scene != null) {
                scene.visit((now - lastTick) / 1000f);
            }
            lastTick = now;
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public static CCDirector sharedDirector() {
        return INSTANCE;
    }

    public void attachInView(View view) {
        this.view = view;
    }

    public Context getContext() {
        return view.getContext();
    }

    /**
     * The orientation is ignored, where cocos2d's director turns its projection to match it.
     */
    public void setDeviceOrientation(int orientation) {
    }

    /** The view's size once it is laid out, the display's before. */
    public CGSize winSize() {
        if (view.getWidth() > 0) {
            return CGSize.make(view.getWidth(), view.getHeight());
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void runWithScene(CCScene scene) {
        runningScene = scene;
    }

    /**
     * Only the field changes; cocos2d also calls the old scene's onExit and the new scene's
     * onEnter.
     */
    public void replaceScene(CCScene scene) {
        runningScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void onPause() {
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    public void onResume() {
        onPause();
        // Frames run on the main thread's looper; cocos2d's director steps them from the GL
        // renderer thread.
        handler = new Handler(Looper.getMainLooper());
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    /**
     * Stops ticks and drops the scene; cocos2d's end also calls the running scene's onExit.
     */
    public void end() {
        onPause();
        runningScene = null;
    }

    /** A touch on an item goes to its menu, which activates the item when the touch ends on it; any other to the layers. */
    public void touch(MotionEvent event) {
        if (runningScene == null) {
            return;
        }
        CGPoint p = CGPoint.ccp(event.getX(), winSize().height - event.getY());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedItem = itemAt(runningScene, p);
        }
        if (touchedItem != null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                CCMenuItem item = touchedItem;
                touchedItem = null;
                if (action == MotionEvent.ACTION_UP && CGRect.containsPoint(((CCNode) item).worldBox(), p)) {
                    item.activate();
                }
            }
            return;
        }
        List<CCLayer> layers = new ArrayList<>();
        collectLayers(runningScene, layers);
        for (CCLayer layer : layers) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                layer.ccTouchesBegan(event);
            } else if (action == MotionEvent.ACTION_MOVE) {
                layer.ccTouchesMoved(event);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                layer.ccTouchesCancelled(event);
            } else {
                layer.ccTouchesEnded(event);
            }
        }
    }

    /** The visible item under p, topmost first. */
    private CCMenuItem itemAt(CCNode node, CGPoint p) {
        List<CCNode> children = node.getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            CCNode child = children.get(i);
            if (!child.visible) {
                continue;
            }
            if (node instanceof CCMenu && child instanceof CCMenuItem && CGRect.containsPoint(child.worldBox(), p)) {
                return (CCMenuItem) child;
            }
            CCMenuItem item = itemAt(child, p);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private void collectLayers(CCNode node, List<CCLayer> layers) {
        if (!node.visible) {
            return;
        }
        if (node instanceof CCLayer && !(node instanceof CCMenu) && ((CCLayer) node).isTouchEnabled()) {
            layers.add((CCLayer) node);
        }
        for (CCNode child : node.getChildren()) {
            collectLayers(child, layers);
        }
    }
}
