package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

/** Stand-in for the cocos2d engine's image button: sized from its normal image. */
public class CCMenuItemImage extends CCMenuItem {
    private final CCSprite normal;

    private CCMenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
        super(target, selector);
        normal = new CCSprite(normalImage);
        // The selected image is only cached; cocos2d shows it while the item is pressed.
        CCTextureCache.sharedTextureCache().addImage(selectedImage);
        contentSize = normal.getContentSize();
    }

    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }

    @Override
    public String toString() {
        return normal.toString();
    }
}
