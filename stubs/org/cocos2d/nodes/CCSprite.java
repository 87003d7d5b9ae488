package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/** Stand-in for the cocos2d engine's sprite: an image node sized from its texture, centred on its position. */
public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private String image;

    public CCSprite(String path) {
        this(CCTextureCache.sharedTextureCache().addImage(path));
        image = path;
    }

    public CCSprite(CCTexture2D texture) {
        setTexture(texture);
        anchorPoint.x = anchorPoint.y = 0.5f;
    }

    public static CCSprite sprite(String path) {
        return new CCSprite(path);
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
        if (texture != null) {
            contentSize = texture.getContentSize();
        }
    }

    @Override
    public String toString() {
        return image != null ? image : getClass().getSimpleName();
    }
}
