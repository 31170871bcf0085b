/*
 * Takes the discount-rate reply and opens RechargeActivity with the rate in the "discount" extra.
 * The rate defaults to "0" when the result is not 1, after a toast of the server error. A
 * transport error only closes the dialog and shows a network toast, so the recharge screen does
 * not open. The finishActivity flag passed in decides whether the calling activity closes once the
 * recharge screen starts.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.RechargeActivity;
import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class DiscountCallback implements Callback.CommonCallback<String> {
	private final Dialog dialog;
	private final Activity activity;
	/**
	 * When true, the launching activity is finished after RechargeActivity starts. When false, it
	 * stays on the back stack.
	 */
	private final boolean finishActivity;

	DiscountCallback(Dialog dialog, Activity activity, boolean finishActivity) {
		this.dialog = dialog;
		this.activity = activity;
		this.finishActivity = finishActivity;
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
		LogUtil2.debug("RequestManager", "getDiscountMsg--" + arg0);
		dialog.dismiss();
		String rate = "0";
		DiscountResInfo discountInfo = new Gson().fromJson(arg0, DiscountResInfo.class);
		if (1==discountInfo.getResult()) {
			rate = discountInfo.getData().getRate();
		} else {
			ToastUtils.showToast(discountInfo.getError());
		}
		// Example: result 1 with rate "0.8" passes "0.8". Result 0 passes "0".
		activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("discount", rate));
		if (finishActivity) {
			activity.finish();
		}
	}
}
