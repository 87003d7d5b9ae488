package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Stand-in for the cocos2d engine's relative move. */
public class CCMoveBy extends CCIntervalAction {
    private final CGPoint delta;
    private CGPoint from;

    private CCMoveBy(float duration, CGPoint delta) {
        super(duration);
        this.delta = delta;
    }

    public static CCMoveBy action(float duration, CGPoint delta) {
        return new CCMoveBy(duration, delta);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getPosition();
    }

    @Override
    protected void update(float t) {
        target.setPosition(from.x + delta.x * t, from.y + delta.y * t);
    }
}
