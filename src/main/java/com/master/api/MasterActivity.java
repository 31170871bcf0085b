package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 屏幕展示
 */
public abstract class MasterActivity extends Activity {

    /**
     * 闪屏开始
     */
    protected abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    /**
     * 闪屏结束
     */
    protected abstract void onSplashFinish();

}
