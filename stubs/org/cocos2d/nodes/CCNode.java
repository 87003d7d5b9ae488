package org.cocos2d.nodes;

import android.util.Log;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cocos2d engine's scene graph node (the engine is not served here): transform,
 * children, selectors scheduled by name and running actions, stepped by CCDirector's frame loop.
 * Internal code reads the fields, not the overridable getters.
 */
public class CCNode {
    protected CGPoint position = CGPoint.ccp(0, 0);
    protected CGPoint anchorPoint = CGPoint.ccp(0, 0);
    protected float scaleX = 1, scaleY = 1;
    protected CGSize contentSize = CGSize.make(0, 0);
    protected float vertexZ;
    protected boolean visible = true;
    protected int opacity = 255;
    private int tag = -1;
    private CCNode parent;
    private final List<CCNode> children = new ArrayList<>();
    /** selector name to {interval, time since its last call} */
    private final Map<String, float[]> schedules = new LinkedHashMap<>();
    private final List<CCAction> actions = new ArrayList<>();
    private boolean paused;

    public CGPoint getPosition() {
        return position;
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public float getScale() {
        return scaleX;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    /**
     * Only stored; nothing is drawn, so it has no effect, where cocos2d uses it as the OpenGL z.
     */
    public void setVertexZ(float z) {
        vertexZ = z;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    /**
     * Appends with no z-order and no check that the child is unparented; cocos2d sorts children by
     * z and asserts the child has no parent.
     */
    public void addChild(CCNode child) {
        child.parent = this;
        children.add(child);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
        // Cleanup clears only this node's actions and selectors; cocos2d also cleans up every
        // child.
        if (cleanup) {
            actions.clear();
            schedules.clear();
        }
    }

    /** The node's rectangle in its parent's space. */
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
    }

    /** The bounding box carried up through every parent to the scene. */
    CGRect worldBox() {
        CGRect r = getBoundingBox();
        for (CCNode a = parent; a != null; a = a.parent) {
            float ox = a.position.x - a.anchorPoint.x * a.contentSize.width * a.scaleX;
            float oy = a.position.y - a.anchorPoint.y * a.contentSize.height * a.scaleY;
            r = CGRect.make(ox + r.origin.x * a.scaleX, oy + r.origin.y * a.scaleY,
                    r.size.width * a.scaleX, r.size.height * a.scaleY);
        }
        return r;
    }

    public void schedule(String selector, float interval) {
        schedules.put(selector, new float[]{interval, 0});
    }

    public void unschedule(String selector) {
        schedules.remove(selector);
    }

    public void unscheduleAllSelectors() {
        schedules.clear();
    }

    public CCAction runAction(CCAction action) {
        action.start(this);
        actions.add(action);
        return action;
    }

    public void stopAction(CCAction action) {
        actions.remove(action);
    }

    public void pauseSchedulerAndActions() {
        paused = true;
    }

    /** One frame: due selectors are called by name with the time since their last call, actions step. */
    void tick(float dt) {
        if (paused) {
            return;
        }
        for (String selector : new ArrayList<>(schedules.keySet())) {
            float[] timer = schedules.get(selector);
            if (timer == null || (timer[1] += dt) < timer[0]) {
                continue;
            }
            float elapsed = timer[1];
            timer[1] = 0;
            try {
                getClass().getMethod(selector, float.class).invoke(this, elapsed);
            } catch (ReflectiveOperationException e) {
                Log.e("CCNode", "selector " + selector, e);
            }
        }
        for (CCAction action : new ArrayList<>(actions)) {
            action.step(dt);
            if (action.isDone()) {
                actions.remove(action);
            }
        }
    }

    /**
     * Only ticks this node and its children; nothing is drawn, where cocos2d's visit draws and its
     * scheduler does the ticking.
     */
    void visit(float dt) {
        tick(dt);
        for (CCNode child : new ArrayList<>(children)) {
            if (child.parent == this) {
                child.visit(dt);
            }
        }
    }
}
