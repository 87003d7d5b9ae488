package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's menu: a layer of items, centred on the screen until placed. */
public class CCMenu extends CCLayer {

    /**
     * Unlike cocos2d, which turns touches on for a new menu, this stub leaves the touch flag off.
     */
    private CCMenu(CCMenuItem... items) {
        setPosition(contentSize.width / 2, contentSize.height / 2);
        for (CCMenuItem item : items) {
            addChild(item);
        }
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    public void alignItemsVertically(float padding) {
        float height = -padding;
        for (CCNode item : getChildren()) {
            height += item.getContentSize().height * item.getScaleY() + padding;
        }
        float y = height / 2;
        for (CCNode item : getChildren()) {
            float h = item.getContentSize().height * item.getScaleY();
            item.setPosition(0, y - h / 2);
            y -= h + padding;
        }
    }
}
