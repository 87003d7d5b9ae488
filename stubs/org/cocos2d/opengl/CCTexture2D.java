package org.cocos2d.opengl;

import android.graphics.Bitmap;

import org.cocos2d.types.CGSize;

/** Stand-in for the cocos2d engine's GL texture: it only keeps the bitmap and its size, no GL. */
public class CCTexture2D {
    private Bitmap image;

    public void initWithImage(Bitmap image) {
        this.image = image;
    }

    public CGSize getContentSize() {
        return CGSize.make(image.getWidth(), image.getHeight());
    }
}
