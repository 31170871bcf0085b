/*
 * Handles the server reply to an automatic login sent with a stored username and password. A reply
 * with result 1 stores the returned user info and the password in preferences, saves a
 * username/password/game name record through AccountDao, closes the activity and reports the
 * server's user id and session id to AccountApi.loginCallback. A reply with any other result
 * toasts the server error. A transport error reports loginFailed. Both of these then replace the
 * current activity with CommonLoginActivity so the user can log in by hand.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class AutoLoginCallback implements Callback.CommonCallback<String> {
	private final Activity activity;
	private final String password;
	private final String username;
	private final String gameName;

	AutoLoginCallback(Activity activity, String password, String username, String gameName) {
		this.activity = activity;
		this.password = password;
		this.username = username;
		this.gameName = gameName;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		// Cancellation only shows a toast. It does not notify loginCallback or open the login
		// screen.
		CommonUtil.showToast("取消了自动登录！");
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		AccountApi.loginCallback.loginFailed();
		activity.startActivity(new Intent(activity, CommonLoginActivity.class));
		activity.finish();
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(String arg0) {
		LogUtil2.debug("RequestManager", "login-success---" + arg0);
		RegistResInfo rrInfo = new Gson().fromJson(arg0, RegistResInfo.class);
		// Only result 1 counts as success. Any other value takes the error branch.
		if (1==rrInfo.getResult()) {
			UserInfo userInfo = rrInfo.getUserinfo();
			// 保存到SP
			PrefsStore.saveUser(activity, userInfo, password);
			// 保存到SD卡
			User user = new User(username, password);
			user.setGamename(gameName);
			new AccountDao(activity).save(user);
			activity.finish();
			AccountApi.loginCallback.loginSuccess(username, userInfo.getUserid(), userInfo.getSessionid());
		} else {
			// This branch reopens the login form without calling loginCallback.
			CommonUtil.showToast(rrInfo.getError());
			activity.startActivity(new Intent(activity, CommonLoginActivity.class));
			activity.finish();
		}
	}
}
