/*
 * Handles the login reply from an xUtils request. A result of 1 saves the user to preferences and
 * to AccountDao with the game name, closes the progress dialog and the login activity, and reports
 * the username, user id and session id through AccountApi.loginCallback. Any other result closes
 * the dialog and shows the server's error, as a dialog for loginType 1 or a toast otherwise. A
 * request error closes the dialog and reports loginFailed, while cancellation only closes the
 * dialog.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class LoginWithProgressCallback implements Callback.CommonCallback<String> {
    private final Dialog dialog;
    private final Activity activity;
    private final String password;
    private final String username;
    private final String gameName;
    private final int loginType;

    LoginWithProgressCallback(Dialog dialog, Activity activity, String password, String username, String gameName, int loginType) {
        this.dialog = dialog;
        this.activity = activity;
        this.password = password;
        this.username = username;
        this.gameName = gameName;
        this.loginType = loginType;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil2.log("RequestManager", "login-success");
        Gson gson = new Gson();

        RegistResInfo resInfo = gson.fromJson(result, RegistResInfo.class);
        // A result of 1 is the only value treated as a successful login.
        if (1 == resInfo.getResult()) {
            UserInfo us = resInfo.getUserinfo();

            PrefsStore.saveUser(activity, us, password);
            User okUser = new User(username, password);
            okUser.setGamename(gameName);
            AccountDao ad = new AccountDao(activity);
            ad.save(okUser);
            dialog.dismiss();
            activity.finish();

            AccountApi.loginCallback.loginSuccess(username, us.getUserid(), us.getSessionid());
        } else {
            //1.取消dialog
            dialog.dismiss();

            //判断登陆类型，显示相应的Dialog
            if (0x01 == loginType) {
                DialogUtils.showLoginDialog(activity, resInfo.getError());
            } else {
                CommonUtil.showToast(resInfo.getError());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        dialog.dismiss();
        // Only request errors reach loginFailed; a refusal from the server arrives in onSuccess
        // and is shown to the user without notifying the game.
        AccountApi.loginCallback.loginFailed();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        dialog.dismiss();
    }

    @Override
    public void onFinished() {

    }
}
