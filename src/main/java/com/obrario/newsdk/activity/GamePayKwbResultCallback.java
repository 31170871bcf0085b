/*
 * Handles the server reply to a platform-coin payment in GamePayActivity. Both success and error
 * first dismiss the progress dialog if there is one. A parsed result of 1 with kwbUsed set clears
 * that flag, marks the user center balance for refresh and caches the returned amount. It then
 * shows the success dialog and reports success to the game's pay callback. A non-1 result or any
 * transport error resets kwbUsed. Failure is reported to the game unless an error arrives with no
 * network.
 */
package com.obrario.newsdk.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.bean.KWBPayResultInfoRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

/**
 * 游戏支付：平台币支付结果回调接口
 */
class GamePayKwbResultCallback implements Callback.CommonCallback<String> {

    final GamePayActivity activity;

    GamePayKwbResultCallback(GamePayActivity gamePayActivity) {
        this.activity = gamePayActivity;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.kwbUsed = false;
        // With no network only a toast is shown, and the game's pay callback is not told of the
        // failure.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToast("异常支付失败！" + arg0.toString());
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
        }else{
            CommonUtil.showToast("网络异常！");
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String arg0) {
        LogUtil2.log("GamePayActivity", arg0);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Gson gson2 = new Gson();
        KWBPayResultInfoRes kwbPayResultInfo = gson2.fromJson(arg0, KWBPayResultInfoRes.class);
        if (1 == kwbPayResultInfo.getResult()) {
            //成功支付
            if (activity.kwbUsed) {//使用了平台币的支付
                activity.kwbUsed = false;
                UserCenterActivity.needRefreshAmount = true;   //下次进用户中心需要刷新币额
                // The amount is cached under the same "amount" key that UserCenterAmountCallback
                // writes after a balance fetch.
                PrefsStore.putValue((Context) activity, "amount", (Object) kwbPayResultInfo.getUserinfo().getAmount());
            }
            DialogUtils.showPaySuccessDialog(activity);
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPaySuccess();
        } else {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.kwbUsed = false;
            CommonUtil.showToast(kwbPayResultInfo.getError());
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
        }
    }
}
