/*
 * Receives the reply to the find-password verification-code request and keeps FindPswActivity's
 * resend countdown in step with it. A parsed result of 1 only shows a success toast while the
 * countdown runs on. A non-1 result shows the server's error and a transport error shows a fixed
 * message; both end the countdown early.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;

import org.xutils.common.Callback;

/**
 * 找回密码：获取验证码回调接口
 */
class FindPswAuthCallback implements Callback.CommonCallback<String> {

    final FindPswActivity activity;

    FindPswAuthCallback(FindPswActivity findPswActivity) {
        this.activity = findPswActivity;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }
    @Override
    public void onError(Throwable arg0, boolean arg1) {
        CommonUtil.showToast("获取验证码失败！");
        activity.countDownTimer.onFinish();
        // cancel() does not invoke onFinish, so onFinish is run by hand first to restore the
        // clickable get-code text right away.
        activity.countDownTimer.cancel();
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String arg0) {
        LogUtil2.log("FindPswActivity", "获取验证码--" + arg0);
        Gson gson = new Gson();
        AuthCodeRes authCodeRes = gson.fromJson(arg0, AuthCodeRes.class);
        if (1 == authCodeRes.getResult()) {
            CommonUtil.showToast("获取验证码成功，请稍后！");
        } else {
            activity.countDownTimer.onFinish();
            activity.countDownTimer.cancel();
            CommonUtil.showToast(authCodeRes.getError());
        }
    }
}
