package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

/** Stand-in for the cocos2d engine's GL view: a plain View (no GL drawing) whose touches go to the director. */
public class CCGLSurfaceView extends View {

    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector.sharedDirector().touch(event);
        return true;
    }
}
