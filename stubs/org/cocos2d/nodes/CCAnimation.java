package org.cocos2d.nodes;

import java.util.List;

/** Stand-in for the cocos2d engine's animation: frames shown for the same delay each. */
public class CCAnimation {
    private final float delay;
    private final List<CCSpriteFrame> frames;

    private CCAnimation(float delay, List<CCSpriteFrame> frames) {
        this.delay = delay;
        this.frames = frames;
    }

    public static CCAnimation animation(String name, float delay, List<CCSpriteFrame> frames) {
        return new CCAnimation(delay, frames);
    }

    public float getDelay() {
        return delay;
    }

    public List<CCSpriteFrame> getFrames() {
        return frames;
    }
}
