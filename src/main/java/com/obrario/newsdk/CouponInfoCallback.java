/*
 * Takes the coupon-info reply for an order and opens GamePayActivity with the order name, id and
 * price plus a coupon sum extra. The sum defaults to "0". Only on result 1 is it replaced by the
 * server's value, and only then is the coupon amount saved under the "amount" preference key. The
 * payment screen opens for both result values, so a failed lookup still reaches payment with a sum
 * of "0". Only a transport error keeps it closed, showing a network toast instead.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.GamePayActivity;
import com.obrario.newsdk.bean.YouHuiJuanInfo;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class CouponInfoCallback implements Callback.CommonCallback<String> {
	private final Dialog dialog;
	private final Activity activity;
	private final String orderName;
	private final String orderId;
	private final String orderPrice;

	CouponInfoCallback(Dialog dialog, Activity activity, String orderName, String orderId, String orderPrice) {
		this.dialog = dialog;
		this.activity = activity;
		this.orderName = orderName;
		this.orderId = orderId;
		this.orderPrice = orderPrice;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		dialog.dismiss();
		CommonUtil.showToast("网络异常！");
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String arg0) {
		LogUtil2.debug("RequestManager", "获取优惠劵信息--" + arg0);
		dialog.dismiss();
		// Example: a reply with result 1 and sum "5" passes "5". A reply with result 0 passes "0"
		// and toasts the server error.
		String sum = "0";
		YouHuiJuanInfoRes youHuiJuanInfoRes = new Gson().fromJson(arg0, YouHuiJuanInfoRes.class);
		Intent intent = new Intent(activity, GamePayActivity.class);
		intent.putExtra("orderName", orderName);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderPrice", orderPrice);
		if (1==youHuiJuanInfoRes.getResult()) {
			YouHuiJuanInfo youHuiJuanInfo = youHuiJuanInfoRes.getData();
			sum = youHuiJuanInfo.getSum();
			PrefsStore.putValue(activity, "amount", youHuiJuanInfo.getAmount());
		} else {
			ToastUtils.showToast(youHuiJuanInfoRes.getError());
		}
		// Set after the branch so the extra is present on every path that reaches startActivity.
		intent.putExtra("youHuiJuanSum", sum);
		activity.startActivity(intent);
	}
}
