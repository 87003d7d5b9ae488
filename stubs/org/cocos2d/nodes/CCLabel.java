package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.opengl.CCTexture2D;

/** Stand-in for the cocos2d engine's text label: measured with the asset font, not drawn. */
public class CCLabel extends CCSprite {
    private final Paint paint = new Paint();
    private String text;

    private CCLabel(String text, String fontName, float size) {
        // No texture is made from the text, unlike cocos2d's label; only its size is measured.
        super((CCTexture2D) null);
        paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getContext().getAssets(), fontName));
        paint.setTextSize(size);
        setString(text);
    }

    public static CCLabel makeLabel(String text, String fontName, float size) {
        return new CCLabel(text, fontName, size);
    }

    public void setString(String text) {
        this.text = text;
        contentSize.width = paint.measureText(text);
        contentSize.height = paint.getFontSpacing();
    }

    @Override
    public String toString() {
        return text;
    }
}
