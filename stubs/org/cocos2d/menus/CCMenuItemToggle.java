package org.cocos2d.menus;

/** Stand-in for the cocos2d engine's toggle: a tap moves to the next item, then calls the selector. */
public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;
    private int selectedIndex;

    private CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
        super(target, selector);
        this.items = items;
        setSelectedIndex(0);
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }

    /**
     * Unlike cocos2d, which makes the chosen item a child, this stub copies only its size and
     * scale.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        contentSize = items[index].getContentSize();
        scaleX = items[index].getScaleX();
        scaleY = items[index].getScaleY();
    }

    @Override
    public void activate() {
        setSelectedIndex((selectedIndex + 1) % items.length);
        super.activate();
    }

    @Override
    public String toString() {
        return items[selectedIndex].toString();
    }
}
