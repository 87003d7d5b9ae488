package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's endless repeat: restarts its action each time it ends. */
public class CCRepeatForever extends CCAction {
    private final CCIntervalAction other;

    private CCRepeatForever(CCIntervalAction other) {
        this.other = other;
    }

    public static CCRepeatForever action(CCIntervalAction other) {
        return new CCRepeatForever(other);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        other.start(target);
    }

    @Override
    public void step(float dt) {
        other.step(dt);
        if (other.isDone()) {
            // Time past the inner action's end is dropped here; cocos2d steps the restarted action
            // by it.
            other.start(target);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
