/*
 * Handles the server reply to a password change. On result 1 it writes the new password to the
 * "password" preference and updates the local account record (username, new password, game name)
 * through AccountDao.update. It then shows a success toast and calls
 * AccountUtil.onPasswordChanged. A rejected reply or a transport error only closes the dialog and
 * shows a message, so both local stores keep the old password.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class ChangePasswordCallback implements Callback.CommonCallback<String> {
	private final Dialog dialog;
	private final Activity activity;
	private final String password;
	private final String username;
	private final String gameName;

	ChangePasswordCallback(Dialog dialog, Activity activity, String password, String username, String gameName) {
		this.dialog = dialog;
		this.activity = activity;
		this.password = password;
		this.username = username;
		this.gameName = gameName;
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
			CommonUtil.showToast("修改失败!");
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String arg0) {
		AuthCodeRes rrInfo = new Gson().fromJson(arg0, AuthCodeRes.class);
		if (1==rrInfo.getResult()) {
			// 保存到SP
			PrefsStore.putValue(activity, "password", password);
			// 保存到SD卡
			User user = new User(username, password);
			user.setGamename(gameName);
			// Uses update here, while the login and registration callbacks call save.
			new AccountDao(activity).update(user);
			dialog.dismiss();
			CommonUtil.showToast("修改成功！");

			// Runs last, after both the preference and the account record hold the new password
			// and the dialog is closed.
			AccountUtil.onPasswordChanged();
		} else {
			dialog.dismiss();
			CommonUtil.showToast(rrInfo.getError());
		}
	}
}
