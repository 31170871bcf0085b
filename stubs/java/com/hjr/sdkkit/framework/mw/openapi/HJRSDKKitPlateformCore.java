/*
 * Stand-in for the HJR SDKKit middleware (outside code, no registry serves it). It does the middleware's routing:
 * it hands each game call to the channel adapter (com.velvevo's SDKKitCore) and turns each channel answer, by
 * request code, into the game's HJRSDKKitPlateformCallBack call.
 */
package com.hjr.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;

public class HJRSDKKitPlateformCore {
    private static final int INIT = 0, LOGIN = 1, LOGOUT = 3, SWITCH = 5, PAY = 6, EXIT = 8, ORDER = 16;

    public final UserApi User = new UserApi();
    public final PayApi Pay = new PayApi();
    public final LifeCycleApi LifeCycle = new LifeCycleApi();
    public final BaseApi Base = new BaseApi();
    public final CollectionsApi Collections = new CollectionsApi();

    private final ISDKKitCore channel;
    private final HJRSDKKitPlateformCallBack callBack;
    private final ISDKKitCallBack responder = new Responder();
    private boolean loginPending;
    private boolean loggedIn;

    private HJRSDKKitPlateformCore(ISDKKitCore channel, HJRSDKKitPlateformCallBack callBack) {
        this.channel = channel;
        this.callBack = callBack;
    }

    /** Starts the channel's init with the game's id and name; the result comes to initCallBack. */
    public static HJRSDKKitPlateformCore initHJRPlateform(Activity activity, HJRSDKKitPlateformCallBack callBack) {
        ISDKKitCore channel = SDKKitCore.getInstance();
        HJRSDKKitPlateformCore core = new HJRSDKKitPlateformCore(channel, callBack);
        Bundle init = new Bundle();
        try {
            ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            init.putString("gameId", String.valueOf(app.metaData.get("YZ_GAME_ID")));
            init.putString("gameName", String.valueOf(app.loadLabel(activity.getPackageManager())));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("HJRSDKKit", "no application info", e);
        }
        channel.setContext(activity);
        channel.init(activity, init, core.responder);
        return core;
    }

    /** Routes each channel answer to the game by its request code. */
    private class Responder implements ISDKKitCallBack {
        @Override
        public void onResponse(SDKKitResponse response, int requestCode) {
            ResponseHead head = response.getHead();
            ResponseBody body = response.getBody();
            int code = head.getStatus();
            String msg = head.getErrorMsg();
            switch (requestCode) {
            case INIT:
                callBack.initCallBack(code, msg);
                break;
            case LOGIN:
            case SWITCH:
                // A login the game did not ask for (from the channel's own switch-account) is an account change.
                boolean change = requestCode == SWITCH || (!loginPending && loggedIn);
                loginPending = false;
                loggedIn = loggedIn || code == 1;
                callBack.loginCallBack(body.getLoginUserId(), body.getLoginUserName(), body.getLoginAuthToken(),
                        body.getOpenId(), change, code, msg);
                break;
            case LOGOUT:
                loggedIn = loggedIn && code != 1;
                callBack.logoutCallBack(code, msg);
                break;
            case PAY:
                callBack.payCallBack(body.getPayKitOrderId(), code, msg);
                break;
            case ORDER:
                callBack.getOrderResultCallBack(body.getPayKitOrderId(), code, msg);
                break;
            case EXIT:
                callBack.exitGameCallBack(code, msg);
                break;
            default:
                break;
            }
        }

        @Override
        public void onError(SDKKitResponse response, int requestCode) {
            onResponse(response, requestCode);
        }
    }

    public class UserApi {
        public void login(Activity activity) {
            loginPending = true;
            channel.setContext(activity);
            Bundle bundle = new Bundle();
            bundle.putString("login_type", "1");
            channel.login(bundle, responder);
        }

        public void userCenter() {
            channel.userCenter(new Bundle(), responder);
        }

        public void logout() {
            channel.logout(new Bundle(), responder);
        }
    }

    public class PayApi {
        /** The channel takes the amount as an int and every other value as text. */
        public void pay(ParamsContainer params) {
            channel.pay(params.toBundle("amount"), responder);
        }
    }

    public class LifeCycleApi {
        public void onDestroy() {
            channel.onDestroy();
        }

        public void onConfigurationChanged(Configuration newConfig) {
            channel.onConfigurationChanged(newConfig);
        }

        public void onNewIntent(Intent intent) {
            channel.onNewIntent(intent);
        }

        public void onPause() {
            channel.onPause();
        }

        public void onResume() {
            channel.onResume();
        }

        public void onSaveInstanceState(Bundle bundle) {
            channel.onSaveInstanceState(bundle, responder);
        }

        public void onStop() {
            channel.onStop();
        }
    }

    public class BaseApi {
        public void exitGame(Activity activity) {
            channel.exitGame(activity, responder);
        }
    }

    /** The game's data reports (DataTypes); the platform's data server is not part of this stand-in, so they are logged. */
    public class CollectionsApi {
        public void onDatas(int type, ParamsContainer params) {
            Log.i("HJRSDKKit", "data " + type + " " + params);
        }
    }
}
