/*
 * Completes the login. It parses the profile response, attaches the access token it was built
 * with, and saves that token in SessionStore, where MasterPayActivity later reads it. It then
 * reports the user to the login caller. A response missing any profile key becomes a login failure
 * instead.
 */
package com.lib.master.ui;

import android.app.ProgressDialog;

import com.lib.master.util.SessionStore;
import com.master.callback.MasterHttpCallBack;
import com.master.contacts.MasterError;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;
import com.master.utils.LogUtil;

import org.json.JSONException;

final class UserInfoCallback implements MasterHttpCallBack {

    private final MasterLoginActivity activity;
    private final ProgressDialog dialog;
	/**
	 * Kept from TokenCallback so it can be set on the user and saved once the profile parses.
	 */
	private final String accessToken;


	UserInfoCallback(MasterLoginActivity activity,ProgressDialog dialog,String accessToken) {
        this.activity = activity;
        this.dialog = dialog;
		this.accessToken = accessToken;
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
        MasterLoginActivity.loginCallBack.onFailed(new MasterErrorInfo(MasterError.CODE_LOGIN_CANCEL, "登陆取消"));
    }

    @Override
    public final void onResponse(String response) {
        dialog.dismiss();
        LogUtil.d("tag", "userInfo:" + response);
        try {
            MasterUserInfo info = MasterLoginActivity.parseUserInfo(response);
			info.setAccessToken(accessToken);
			SessionStore.getInstance(activity);
			SessionStore.saveAccessToken(accessToken);
            MasterLoginActivity.loginCallBack.onSuccess(info);
        } catch (JSONException e) {
            MasterLoginActivity.loginCallBack.onFailed(new MasterErrorInfo(MasterError.CODE_LOGIN_FAILED, "登录失败"));
        }
		// Runs after either outcome, so the login screen closes on success and on a parse failure
		// alike.
		activity.finish();
    }
}
