/*
 * Stand-in for the cocos2d-x engine's activity (outside code): it shows the game view that onCreateView() gives.
 * The engine's native side is not here (under the host, a shadow of the game's NativeConnector plays it).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxGLSurfaceView view = onCreateView();
        setContentView(view);
        view.requestFocus();
    }

    /**
     * Abstract in this stub, so a subclass must supply the view; in cocos2d-x it has a default.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
