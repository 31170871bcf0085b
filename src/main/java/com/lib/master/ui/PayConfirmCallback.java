/*
 * Turns the confirmation response into the final result for the pay caller, finishing the activity
 * before each report. A network failure or an empty body is reported as a failure. An error code
 * of "0" yields a Bundle holding the trade id under key_trade_id, and any other code is passed on
 * with the server's message.
 */
package com.lib.master.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.lib.master.model.PayResponse;
import com.lib.master.util.ResponseParser;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.utils.LogUtil;

final class PayConfirmCallback implements MasterCallBack {

    private final MasterPayActivity activity;

    PayConfirmCallback(MasterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(MasterErrorInfo error) {
        activity.finish();
        MasterPayActivity.callBack.onFailed(error);
    }

    @Override
    public void onSuccess(Object obj) {
        final String result = (String) obj;
        LogUtil.e("tag", "确认支付:" + result);
        if (TextUtils.isEmpty(result)) {
            activity.finish();
            MasterPayActivity.callBack.onFailed(new MasterErrorInfo(123456, "response is null"));
        } else {
            LogUtil.d("开始确认支付");
            PayResponse response = ResponseParser.parsePayResponse(result);

            if ("0".equalsIgnoreCase(response.getErrorCode())) {
                Bundle data = new Bundle();
                data.putString("key_trade_id", response.getTradeId());
                activity.finish();
                MasterPayActivity.callBack.onSuccess(data);
            } else {
                activity.finish();
                // The error code string is converted to an int, so "1001" becomes error 1001.
                MasterPayActivity.callBack.onFailed(new MasterErrorInfo(Integer.valueOf(response.getErrorCode()), response.getErrorMsg()));

            }
        }
    }
}
