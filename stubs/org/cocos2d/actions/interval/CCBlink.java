package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's blink: hides and shows the node the given number of times, then restores it. */
public class CCBlink extends CCIntervalAction {
    private final int times;
    private boolean wasVisible;

    private CCBlink(float duration, int times) {
        super(duration);
        this.times = times;
    }

    public static CCBlink action(float duration, int times) {
        return new CCBlink(duration, times);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        wasVisible = target.getVisible();
    }

    @Override
    protected void update(float t) {
        float slice = 1.0f / times;
        target.setVisible(t >= 1 ? wasVisible : t % slice > slice / 2);
    }
}
