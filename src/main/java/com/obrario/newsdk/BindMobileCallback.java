/*
 * Handles the server reply to binding a mobile number. Success and error replies both close the
 * progress dialog. Only result 1 finishes the activity and records the bound number under the
 * "mobile" preference key. Failures show a toast only, choosing the message by whether the device
 * currently has a network connection.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class BindMobileCallback implements Callback.CommonCallback<String> {
	private final Dialog dialog;
	private final Activity activity;
	private final String mobile;

	BindMobileCallback(Dialog dialog, Activity activity, String mobile) {
		this.dialog = dialog;
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		dialog.dismiss();
		// The network check runs after the failure has happened, which separates an offline device
		// from other request failures.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			CommonUtil.showToast("网络异常!");
		} else {
			CommonUtil.showToast("绑定失败!");
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String arg0) {
		dialog.dismiss();
		AuthCodeRes rrInfo = new Gson().fromJson(arg0, AuthCodeRes.class);
		if (1==rrInfo.getResult()) {
			activity.finish();
			// Written only on result 1, so a rejected bind leaves any earlier stored mobile value
			// unchanged.
			PrefsStore.putValue(activity, "mobile", mobile);
			CommonUtil.showToast("绑定成功！");
		} else {
			CommonUtil.showToast(rrInfo.getError());
		}
	}
}
