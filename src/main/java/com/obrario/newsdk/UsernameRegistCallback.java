/*
 * Handles the server reply to registering with a username and password. On result 1 it persists
 * the account the same way automatic login does: user info and password go into preferences, and a
 * username/password/game name record is saved through AccountDao. It then closes the dialog and
 * the activity and reports the username, user id and session id to AccountApi.loginCallback. A
 * transport error toasts and reports loginFailed. A rejected reply only toasts the server error
 * and leaves the registration screen open.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class UsernameRegistCallback implements Callback.CommonCallback<String> {
	private final Dialog dialog;
	private final Activity activity;
	private final String password;
	private final String username;
	private final String gameName;

	UsernameRegistCallback(Dialog dialog, Activity activity, String password, String username, String gameName) {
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
			CommonUtil.showToast("用户名注册失败！！！！！！");
		}
		// Reported on transport errors only. A reply whose result is not 1 does not call
		// loginFailed.
		AccountApi.loginCallback.loginFailed();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String arg0) {
		LogUtil2.debug("RequestManager", "usernameRegist--" + arg0);
		RegistResInfo rrInfo = new Gson().fromJson(arg0, RegistResInfo.class);
		if (1==rrInfo.getResult()) {
			UserInfo userInfo = rrInfo.getUserinfo();
			// 保存到SP
			PrefsStore.saveUser(activity, userInfo, password);
			// 保存到SD卡
			User user = new User(username, password);
			user.setGamename(gameName);
			// Calls save here, whereas ChangePasswordCallback calls update for an existing
			// username.
			new AccountDao(activity).save(user);
			dialog.dismiss();
			ToastUtils.showToast("用户名注册成功-保存了信息到SP和sd卡");
			dialog.dismiss();
			// The activity is asked to finish before loginCallback is notified of the new account.
			activity.finish();
			AccountApi.loginCallback.loginSuccess(username, userInfo.getUserid(), userInfo.getSessionid());
		} else {
			dialog.dismiss();
			CommonUtil.showToast(rrInfo.getError());
		}
	}
}
