package org.cocos2d.types;

/** Stand-in for the cocos2d engine's point type (the engine is not served here). */
public class CGPoint {
    public float x;
    public float y;

    public CGPoint() {
    }

    public static CGPoint ccp(float x, float y) {
        CGPoint p = new CGPoint();
        p.x = x;
        p.y = y;
        return p;
    }
}
