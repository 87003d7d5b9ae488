package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's action base (the engine is not served here). */
public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode target) {
        this.target = target;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
