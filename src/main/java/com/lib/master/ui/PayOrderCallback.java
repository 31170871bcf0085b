/*
 * Handles the payment request's response and decides how the trade is confirmed. It stores the
 * trade id on the activity and confirms at once in debug builds. Otherwise it shows the SMS code
 * form when smsConfirm is "1", or confirms with an empty code when it is "0".
 */
package com.lib.master.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.model.PayConfirmInfo;
import com.lib.master.util.ResponseParser;
import com.master.callback.MasterCallBack;
import com.master.contacts.Constant;
import com.master.model.MasterErrorInfo;
import com.master.utils.LogUtil;

final class PayOrderCallback implements MasterCallBack {

    private final MasterPayActivity activity;

    PayOrderCallback(MasterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(MasterErrorInfo error) {
		activity.finish();
		MasterPayActivity.callBack.onFailed(error);
    }


    private void handleResponse(final String result) {
        LogUtil.d("tag", "储蓄卡支付请求:" + result);
        // An empty body only shows a toast; the activity stays open and the caller isn't told.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, "生成支付信息失败", Toast.LENGTH_SHORT).show();
            return;
        }

        LogUtil.d("获取支付信息详情：" + result);
        PayConfirmInfo info = ResponseParser.parseConfirmInfo(result);
        activity.tradeId = info.getTradeId();
        if (Constant.isDebug()) {
            activity.requestPayConfirm(activity.tradeId, "");
            return;
        }
        // Any other smsConfirm value leaves the card form on screen with no request sent.
        if ("1".equalsIgnoreCase(info.getSmsConfirm())) {
            activity.showCodeInput();
        } else if ("0".equalsIgnoreCase(info.getSmsConfirm())) {
            activity.requestPayConfirm(activity.tradeId, "");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String) obj);
    }
}
