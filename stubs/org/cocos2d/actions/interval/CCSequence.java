package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's sequence: runs its actions one after the other. */
public class CCSequence extends CCIntervalAction {
    private final CCIntervalAction[] actions;
    private int current;

    private CCSequence(CCIntervalAction... actions) {
        // Duration stays 0, not the sum of the actions as in cocos2d; step and isDone stand in for
        // it.
        super(0);
        this.actions = actions;
    }

    public static CCSequence actions(CCIntervalAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        current = 0;
        actions[0].start(target);
    }

    @Override
    public void step(float dt) {
        CCAction action = actions[current];
        action.step(dt);
        if (action.isDone() && current < actions.length - 1) {
            actions[++current].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return current == actions.length - 1 && actions[current].isDone();
    }

    @Override
    protected void update(float t) {
    }
}
