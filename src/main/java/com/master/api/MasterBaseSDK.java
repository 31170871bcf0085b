/*
 * Default implementation of MasterApi that holds the session wiring and leaves most hooks empty.
 * initApplication builds the device info, loads the channel config, sends an activation request
 * when SessionPrefs says one is needed, and sets up crash reporting. chooseGameServer sends a
 * heartbeat request and starts the online service, while destroySDK clears the stored user and
 * starts the offline service. The login, switch-account and pay entry points only store the
 * caller's callback, substituting a no-op object and showing a toast when it is null.
 */
package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterInvalidCallBack;
import com.master.callback.MasterLoginCallBack;
import com.master.callback.MasterPayCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.common.CrashHandler;
import com.master.common.QuitDialogHelper;
import com.master.common.SdkConfigLoader;
import com.master.common.SessionPrefs;
import com.master.contacts.Constant;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterActivationInfo;
import com.master.model.MasterConfig;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterGotPayInfo;
import com.master.model.MasterGotUserPlatformInfo;
import com.master.model.MasterLoginTimeInfo;
import com.master.model.MasterPayInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.model.MasterUserInfo;
import com.master.service.MasterService;
import com.master.task.MasterActivationTask;
import com.master.task.MasterLoginTimeTask;
import com.master.utils.LogUtil;

public class MasterBaseSDK implements MasterApi {
    public Activity mActivity;
    /**
     * No-op fallbacks created once per instance and used when a caller passes a null callback.
     */
    private MasterLoginCallBack masterLoginCallBack = new EmptyLoginCallBack(this);
    private MasterQuitCallBack masterQuitCallBack = new EmptyQuitCallBack(this);
    private MasterPayCallBack masterPayCallBack = new EmptyPayCallBack(this);
    /**
     * Callbacks last registered by the game; login, login2, switchAccount and
     * setFloatViewSwitchAccountListener all overwrite the same loginCallBack, so the latest call
     * wins.
     */
    public MasterLoginCallBack loginCallBack;
    public MasterQuitCallBack quitCallBack;
    public MasterPayCallBack payCallBack;
    public MasterConfig masterConfig;
    public MasterSDKConfigInfo configInfo;
    /**
     * Static, so it is shared by every instance and rebuilt by each initApplication; until then it
     * is null, and chooseGameServer passes that null on.
     */
    public static MasterDeviceInfo deviceInfo = null;
    public static Object[] objects = new Object[0];

    /**
     * The toast is shown only when context is an Activity; for any other context the null callback
     * is replaced silently.
     */
    private void toastCallBackError(Context context) {
        if (context instanceof Activity) {
            Toast.makeText(context, "callBack can't null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void chooseGameServer(Context context, String roleId) {
        // Built from the role id, the channel id (empty before initApplication loads configInfo)
        // and the static device info.
        MasterLoginTimeInfo timeInfo = new MasterLoginTimeInfo(context, roleId, getChannelId(), deviceInfo);
        try {
            // If building the URL or starting the request throws, the catch only logs, and the
            // online service below is started in either case.
            String url = timeInfo.buildUrl("http://heartbeat.gamesdk.example/heartbeat?", true);
            LogUtil.e("选服:" + url);

            // The request runs asynchronously; ChooseServerCallBack only logs its response.
            MasterLoginTimeTask.newInstance().doRequest(url, new ChooseServerCallBack(this));
        } catch (Exception e) {
            LogUtil.e("tag", "选服失败");
        }
        MasterService.getInstance().startMsService(context, MasterService.ACTION_ONLINE, timeInfo);
    }

    @Override
    public void createRole(Context context) {

    }

    @Override
    public void destroySDK(Context context) {
        // Clears the stored platform id and user name before telling the service the user went
        // offline; unlike ACTION_ONLINE, ACTION_OFFLINE is sent with no info object.
        SessionPrefs.getInstance(context).setPlatformId("");
        SessionPrefs.getInstance(context).setUserName("");
        MasterService.getInstance().startMsService(context, MasterService.ACTION_OFFLINE, null);
    }

    @Override
    public void doPayBySDK(Context context, MasterPayInfo info, MasterPayCallBack callBack) {
        // Only records the callback; no payment is started here and nothing in this class invokes
        // payCallBack.
        if (callBack == null) {
            toastCallBackError(context);
            payCallBack = masterPayCallBack;
        } else {
            payCallBack = callBack;
        }
    }

    @Override
    public String getChannelId() {
        // Returns an empty string until initApplication has loaded configInfo.
        return configInfo == null ? "" : configInfo.getChannelId();
    }

    public String getPlatformId(Context context) {
        return SessionPrefs.getInstance(context).getPlatformId();
    }

    @Override
    public void initApplication(Context context, MasterConfig masterConfig) {
        // Order matters: deviceInfo and configInfo are set first because the activation info and
        // the crash handler below are built from them.
        deviceInfo = MasterDeviceInfo.getInstance(context).buildDeviceInfo();
        this.masterConfig = masterConfig;
        configInfo = SdkConfigLoader.loadConfig(context);
        //激活游戏
        MasterActivationInfo activationInfo = new MasterActivationInfo(context, configInfo, deviceInfo);

        // On success ActivationCallBack marks the session activated; on failure nothing is
        // recorded, so this check runs again on the next initApplication.
        if (SessionPrefs.getInstance(context).isNeedActivation()) {
            LogUtil.d("激活游戏");
            MasterActivationTask.newInstance().doRequest(activationInfo, new ActivationCallBack(this, context));
        } else {
            LogUtil.d("无需激活");
        }

        // The crash handler gets the same config and device info, then is asked to send reports
        // left unsent from earlier runs.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(context, configInfo, deviceInfo);
        crashHandler.reportUnsentCrash();
    }

    @Override
    public void initGameActivity(Activity mActivity) {
        // Stores the Activity in the public mActivity field; nothing in this class clears it, so
        // it holds that Activity until the next call replaces it.
        this.mActivity = mActivity;
    }

    @Override
    public void initSDK(Activity activity) {

    }

    @Override
    public boolean isLoginInOtherDevice(Context context) {
        return SessionPrefs.getInstance(context).isLoginOtherDevice();
    }

    @Override
    public void login(Context context, MasterLoginCallBack callback) {
        // Logs which environment Constant.isDebug selects, then only stores the callback; no login
        // flow is started here.
        if (Constant.isDebug()) {
            LogUtil.i("SDK---->测试环境");
        } else {
            LogUtil.i("SDK---->正式环境");
        }

        if (callback == null) {
            toastCallBackError(context);
            loginCallBack = masterLoginCallBack;
        } else {

            loginCallBack = callback;
        }
    }

    /**
     * Same as login; the platform argument is not used here.
     */
    @Override
    public void login2(Context context, MSPlatform platform, MasterLoginCallBack callback) {
        if (Constant.isDebug()) {
            LogUtil.i("SDK---->测试环境");
        } else {
            LogUtil.i("SDK---->正式环境");
        }
        if (callback == null) {
            toastCallBackError(context);
            loginCallBack = masterLoginCallBack;
        } else {

            loginCallBack = callback;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Context context) {
        // do nothing
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // Forwards to the deprecated overload so a subclass overriding either form is reached;
        // newConfig is not passed on.
        onConfigurationChanged(context);
    }

    @Override
    public void onDestroy(Context context) {
        // do nothing
    }

    @Override
    public void onGotOrderInfo(Context context, MasterPayInfo mpayInfo, MasterCallBack<MasterGotPayInfo> callBack) {

    }

    @Override
    public void onGotUserInfo(Context context, MasterGotUserPlatformInfo userInfo, String token, MasterCallBack<MasterUserInfo> callback) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Context context) {
        // do nothing
    }

    @Override
    public void onRestart(Context context) {
        // do nothing
    }

    @Override
    public void onResume(Context context) {
        // do nothing
    }

    @Override
    public void onSaveInstanceState(Bundle onSaveInstanceState) {

    }

    @Override
    public void onStop(Context context) {
        // do nothing
    }

    @Override
    public void quit(Context context, MasterQuitCallBack callback) {
        if (callback == null) {
            toastCallBackError(context);
            callback = masterQuitCallBack;
        } else {
            // A non-null callback is stored in quitCallBack, then the quit confirmation is shown
            // with it through QuitDialogHelper.
            quitCallBack = callback;

            QuitDialogHelper.showQuitConfirm(context, callback);
        }
    }

    /**
     * Shares loginCallBack with login, so registering the float-view listener replaces the login
     * callback and vice versa.
     */
    @Override
    public void setFloatViewSwitchAccountListener(Context context, MasterLoginCallBack callback) {
        if (callback == null) {
            toastCallBackError(context);
            loginCallBack = masterLoginCallBack;
        } else {

            loginCallBack = callback;
        }
    }

    @Override
    public void setLoginInOtherDevice(Context context, boolean b) {
        // Kept in SessionPrefs rather than a field, so isLoginInOtherDevice reads it back through
        // SessionPrefs for the same context.
        SessionPrefs.getInstance(context).setLoginOtherDevice(b);
    }

    @Override
    public void setUserInvalidListener(MasterInvalidCallBack callback) {

    }

    @Override
    public void startGameScen(Context context) {

    }

    @Override
    public void submitGiftCode(String params) {

    }

    @Override
    public void submitUserInfo(Context context, MasterGameAction action, MasterUserInfo info) {

        // The action is dropped and the call forwarded to the deprecated overload, which is empty
        // here.
        submitUserInfo(context, info);
    }

    @Override
    @Deprecated
    public void submitUserInfo(Context context, MasterUserInfo info) {

    }

    @Override
    public void switchAccount(Context context, MasterLoginCallBack callback) {
        // Same callback handling as login; no account switch is started here.
        if (callback == null) {
            toastCallBackError(context);
            loginCallBack = masterLoginCallBack;
        } else {

            loginCallBack = callback;
        }
    }
}
