package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's fade to an opacity (0 to 255). */
public class CCFadeTo extends CCIntervalAction {
    private final int to;
    private int from;

    private CCFadeTo(float duration, int to) {
        super(duration);
        this.to = to;
    }

    public static CCFadeTo action(float duration, int opacity) {
        return new CCFadeTo(duration, opacity);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getOpacity();
    }

    @Override
    protected void update(float t) {
        target.setOpacity(Math.round(from + (to - from) * t));
    }
}
