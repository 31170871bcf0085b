/*
 * Handles the server reply to registering by phone number. On result 1 it saves the returned user
 * info to preferences with a null password and closes the dialog and the activity. It then reports
 * success to AccountApi.loginCallback, using the phone number as the username along with the
 * server's user id and session id. Unlike username registration, nothing is written through
 * AccountDao. A transport error reports loginFailed, while a rejected reply only closes the dialog
 * and toasts the server error.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class PhoneRegistCallback implements Callback.CommonCallback<String> {
	private final Dialog dialog;
	private final Activity activity;
	private final String phone;

	PhoneRegistCallback(Dialog dialog, Activity activity, String phone) {
		this.dialog = dialog;
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		dialog.dismiss();
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			CommonUtil.showToast("网络异常!");
		} else {
			CommonUtil.showToast("手机注册失败!");
		}
		AccountApi.loginCallback.loginFailed();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String arg0) {
		LogUtil2.debug("RequestManager", "phoneRegist---" + arg0);
		RegistResInfo rrInfo = new Gson().fromJson(arg0, RegistResInfo.class);
		if (1==rrInfo.getResult()) {
			UserInfo userInfo = rrInfo.getUserinfo();
			// This callback holds no password, so null is passed and no password is stored.
			PrefsStore.saveUser(activity, userInfo, null);
			CommonUtil.showToast("手机号注册成功");
			dialog.dismiss();
			activity.finish();
			// The phone number stands in as the username reported to loginCallback.
			AccountApi.loginCallback.loginSuccess(phone, userInfo.getUserid(), userInfo.getSessionid());
		} else {
			dialog.dismiss();
			CommonUtil.showToast(rrInfo.getError());
		}
	}
}
