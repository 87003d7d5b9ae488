/*
 * Keeps one shared map from asset path to texture, decoding each path's image through the
 * director's context on first request and throwing on failure.
 */
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the cocos2d engine's texture cache: decodes each asset image once. */
public class CCTextureCache {
    private static final CCTextureCache INSTANCE = new CCTextureCache();
    private final Map<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        return INSTANCE;
    }

    public CCTexture2D addImage(String path) {
        CCTexture2D texture = textures.get(path);
        if (texture == null) {
            try (InputStream in = CCDirector.sharedDirector().getContext().getAssets().open(path)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                if (image == null) {
                    throw new IOException("not an image");
                }
                texture = new CCTexture2D();
                texture.initWithImage(image);
                textures.put(path, texture);
            } catch (IOException e) {
                throw new IllegalArgumentException("cannot load " + path, e);
            }
        }
        return texture;
    }
}
