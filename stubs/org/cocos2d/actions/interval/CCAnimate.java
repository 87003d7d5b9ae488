package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

/** Stand-in for the cocos2d engine's frame animation: shows each frame's texture in turn. */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;

    private CCAnimate(CCAnimation animation) {
        super(animation.getDelay() * animation.getFrames().size());
        this.animation = animation;
    }

    public static CCAnimate action(CCAnimation animation) {
        return new CCAnimate(animation);
    }

    @Override
    protected void update(float t) {
        // Only each frame's texture is set, where cocos2d sets the whole frame with its rectangle.
        int count = animation.getFrames().size();
        ((CCSprite) target).setTexture(animation.getFrames().get(Math.min(count - 1, (int) (t * count))).getTexture());
    }
}
