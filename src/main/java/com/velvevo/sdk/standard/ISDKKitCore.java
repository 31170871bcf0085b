/*
 * Contract a channel implementation fulfils. The request methods report back through the
 * ISDKKitCallBack passed to each call. The remaining methods forward application and activity
 * lifecycle events without a callback, except onSaveInstanceState, which also takes one.
 */
package com.velvevo.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 玩法SDK标准接口：每个渠道实现一次，结果经 ISDKKitCallBack 返回
 */
public interface ISDKKitCore {
    void init(Activity activity, Bundle bundle, ISDKKitCallBack callBack);

    void login(Bundle bundle, ISDKKitCallBack callBack);

    void pay(Bundle bundle, ISDKKitCallBack callBack);

    void switchAccount(Bundle bundle, ISDKKitCallBack callBack);

    void userCenter(Bundle bundle, ISDKKitCallBack callBack);

    void exitGame(Activity activity, ISDKKitCallBack callBack);

    void setContext(Context context);

    void logout(Bundle bundle, ISDKKitCallBack callBack);

    void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

    /**
     * These three take an application-level context and a Bundle, separate from the activity given
     * to init.
     */
    void appAttachBaseContext(Context ctx, Bundle bundle);

    void appOnCreate(Context ctx, Bundle bundle);

    void appOnTerminate(Context ctx, Bundle bundle);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onResume();

    void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack);

    void onPause();

    void onStop();

    void onDestroy();
}
