/*
 * Stand-in for the cocos2d-x engine's GL view (outside code): a plain view in place of the rendered game, which
 * takes the focus so that the keys reach it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(24, 64, 40));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The engine takes the back and menu keys (it hands them to the game), so they do not close the activity. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
    }
}
