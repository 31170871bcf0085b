/*
 * Declares the contract a game calls into for a channel SDK: application and activity setup,
 * channel login and account switching, server choice and role reporting, payment and order lookup,
 * quitting, forwarding of Activity lifecycle events, and a few session flags. Results come back
 * through the callbacks passed in rather than return values. In the shown implementation,
 * MasterBaseSDK, initApplication loads the channel configuration and device data that getChannelId
 * and chooseGameServer read, so it needs to run before them, and initGameActivity supplies the
 * Activity it keeps.
 */
package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterInvalidCallBack;
import com.master.callback.MasterLoginCallBack;
import com.master.callback.MasterPayCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterConfig;
import com.master.model.MasterGotPayInfo;
import com.master.model.MasterGotUserPlatformInfo;
import com.master.model.MasterPayInfo;
import com.master.model.MasterUserInfo;

/**
 * Two calls have an old and a new overload: the submitUserInfo taking a MasterGameAction and the
 * onConfigurationChanged taking a Configuration sit beside deprecated forms, and MasterBaseSDK
 * forwards each newer overload to its deprecated one, so an implementation overriding only the old
 * form still receives the call. Lifecycle methods take a Context rather than an Activity,
 * onGotUserInfo and onGotOrderInfo deliver results through a typed MasterCallBack, and
 * chooseGameServer's parameter is named serverId here but roleId in MasterBaseSDK.
 */
public interface MasterApi {

    /**
     * 初始化Application
     */
    public void initApplication(Context context, MasterConfig masterConfig);

    /**
     * 初始化SDK
     */
    public void initSDK(Activity activity);

    /**
     * 初始化游戏界面
     */
    public void initGameActivity(Activity mActivity);

    /**
     * 渠道登陆
     */
    public void login(Context context, MasterLoginCallBack callback);

    /**
     * 渠道登陆
     */
    public void login2(Context context, MSPlatform platform, MasterLoginCallBack callback);

    /**
     * 切换账号
     */
    public void switchAccount(Context context, MasterLoginCallBack callback);

    /**
     * 选择游戏服务器时调用
     */
    public void chooseGameServer(Context context, String serverId);

    /**
     * 提交用户信息
     */
    @Deprecated
    public void submitUserInfo(Context context, MasterUserInfo info);

    /**
     * 提交用户信息
     */
    public void submitUserInfo(Context context, MasterGameAction action, MasterUserInfo info);

    /**
     * 进入游戏场景
     */
    public void startGameScen(Context context);

    /**
     * 创建新角色的时候调用该方法
     */
    public void createRole(Context context);

    /**
     * 设置悬浮窗切换账号的回调
     */
    public void setFloatViewSwitchAccountListener(Context context, MasterLoginCallBack callback);

    /**
     * 获取用户信息
     */
    public void onGotUserInfo(Context context,
                              final MasterGotUserPlatformInfo userInfo, final String token,
                              final MasterCallBack<MasterUserInfo> callback);

    /**
     * 购买
     */
    public void doPayBySDK(Context context, MasterPayInfo info, MasterPayCallBack callBack);

    /**
     * 获得订单号
     */
    public void onGotOrderInfo(Context context, MasterPayInfo mpayInfo,
                               MasterCallBack<MasterGotPayInfo> callBack);

    /**
     * 退出游戏
     */
    public void quit(Context context, MasterQuitCallBack callback);

    /**
     * 注销用户的回调
     */
    public void setUserInvalidListener(MasterInvalidCallBack callback);

    /**
     * Activity生命周期
     */
    @Deprecated
    public void onConfigurationChanged(Context context);

    /**
     * Activity生命周期
     */
    public void onRestart(Context activity);

    /**
     * Activity生命周期
     */
    public void onStop(Context activity);

    /**
     * Activity生命周期
     */
    public void onPause(Context activity);

    /**
     * Activity生命周期
     */
    public void onResume(Context activity);

    /**
     * Activity生命周期
     */
    public void onDestroy(Context activity);

    /**
     * Activity生命周期
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Activity 生命周期
     */
    public void onConfigurationChanged(Context context, Configuration newConfig);

    /**
     * Activity生命周期
     */
    public void onNewIntent(Intent intent);

    /**
     * 提交礼包码
     */
    public void submitGiftCode(String params);

    /**
     * 获取渠道ID
     */
    public String getChannelId();

    /**
     * 是否已在其他设备登录
     */
    public boolean isLoginInOtherDevice(Context context);

    /**
     * 设置是否已在其他设备登录
     */
    public void setLoginInOtherDevice(Context context, boolean b);

    /**
     * Activity生命周期
     */
    public void onSaveInstanceState(Bundle onSaveInstanceState);

    /**
     * 销毁SDK
     */
    public void destroySDK(Context context);
}
