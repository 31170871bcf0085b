/*
 * Handles the reply to the create-order request in GamePayActivity. On success it starts the
 * payment channel chosen by the activity's payType. The JSON is parsed into OrderInfoRes. A result
 * of 1 dismisses the progress dialog and dispatches on payType. Any other result dismisses the
 * dialog, clears kwbUsed and toasts the server error.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PayHelper;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

/**
 * 游戏支付：创建订单回调接口
 */
class GamePayOrderCallback implements Callback.CommonCallback<String> {

    final GamePayActivity activity;

    GamePayOrderCallback(GamePayActivity gamePayActivity) {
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
        // Transport errors only toast; unlike a failed result they leave kwbUsed untouched.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            CommonUtil.showToast("网络异常！");
        } else {
            CommonUtil.showToast("获取订单失败！");
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String arg0) {
        LogUtil2.log("GamePayActivity", arg0);
        Gson gson = new Gson();
        OrderInfoRes orderInfoRes = gson.fromJson(arg0, OrderInfoRes.class);
        if (1 == orderInfoRes.getResult()) {
            OrderInfo order = orderInfoRes.getUserinfo();
            // The price string is parsed as a whole number and multiplied by 100, so "6" gives
            // 600. A value such as "6.5" makes parseInt throw NumberFormatException.
            int integer = Integer.parseInt(order.getPrice()) * 100;
            //取消加载条
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            switch (activity.payType) {
                case 14:
                    // Appending "000" scales the order time by 1000 as text, for example "1700"
                    // becomes "1700000". payType 14 and 17 pass identical arguments and differ
                    // only in the code given to startPay.
                    PayHelper cmPayHelper = new PayHelper(activity, activity.payResultReceiver, order.getOrder_time() + "000",
                            order.getId(), "游戏消费", String.valueOf(integer), order.getBody());
                    cmPayHelper.startPay("13");
                    break;
                case 17:
                    PayHelper wxPayHelper = new PayHelper(activity, activity.payResultReceiver, order.getOrder_time() + "000",
                            order.getId(), "游戏消费", String.valueOf(integer), order.getBody());
                    wxPayHelper.startPay("11");
                    break;
                case 20:    //支付宝
                    // requestSign receives the raw price string, not the amount multiplied by 100
                    // that the PayHelper branches use. The Alipay flow then starts and the
                    // installed version is logged.
                    activity.requestSign("游戏消费", order.getPrice(), order.getBody(), order.getId());
                    activity.startAlipayPay();
                    String alipayVersion = activity.getAlipayVersion();
                    LogUtil2.log("GamePayActivity", "支付宝版本号：" + alipayVersion);
                    break;
                // Any other payType starts nothing; the progress dialog has already been dismissed
                // above.
                default:
                    break;
            }
        } else {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.kwbUsed = false;
            ToastUtils.showToast(orderInfoRes.getError());
        }
    }
}
