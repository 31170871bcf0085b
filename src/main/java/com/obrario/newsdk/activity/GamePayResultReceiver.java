/*
 * Receives a transaction result and maps its respCode to the game's pay callback. "00" means
 * success and "02" means cancel; "01", "03" and any other code mean failure. Only success clears
 * kwbUsed, flags the user center balance for refresh and finishes the activity. A cancel shows a
 * dialog instead. Each branch adds a status text to logBuilder, which is logged once at the end.
 */
package com.obrario.newsdk.activity;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;

class GamePayResultReceiver implements ReceivePayResult {

    final GamePayActivity activity;

    GamePayResultReceiver(GamePayActivity gamePayActivity) {
        this.activity=gamePayActivity;
    }

    @Override
    public void onBramelioTransResult(ResponseParams mResponseParams) {
        StringBuilder logBuilder = new StringBuilder();
        String respCode = mResponseParams.respCode;
        String errorCode = mResponseParams.errorCode;
        String respMsg = mResponseParams.respMsg;
        if (respCode.equals("00")) {
            logBuilder.append("交易状态:成功");
            if (activity.kwbUsed) {//使用了平台币的支付
                activity.kwbUsed = false;
                UserCenterActivity.needRefreshAmount = true;   //下次进用户中心需要刷新币额
            }
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPaySuccess();
            // Only success closes the pay screen; cancel and failure codes leave it open.
            activity.finish();
        } else if (respCode.equals("02")) {
            logBuilder.append("交易状态:取消");
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPayCancel();
            DialogUtils.showPayCancelDialog(activity);
        } else if (respCode.equals("01")) {
            logBuilder.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:" + respMsg);
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
        } else if (respCode.equals("03")) {
            logBuilder.append("交易状态:未知").append("\n").append("原因:" + respMsg);
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
        } else {
            // Codes outside the four known ones log both the raw code and the message.
            logBuilder.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
            KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
        }
        LogUtil2.log("GamePayActivity", "onBramelioTransResult:" + logBuilder.toString());
    }
}
