/*
 * Receives the OAuth token response, closes its progress dialog, and passes the token to
 * fetchUserInfo to start the profile request.
 */
package com.lib.master.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.master.callback.MasterHttpCallBack;
import com.master.contacts.MasterError;
import com.master.model.MasterErrorInfo;
import com.master.utils.LogUtil;

final class TokenCallback implements MasterHttpCallBack {

    private final MasterLoginActivity activity;
    private final ProgressDialog dialog;

    TokenCallback(MasterLoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onCancel() {
        dialog.dismiss();
        // Cancellation is reported, but the activity stays open.
        MasterLoginActivity.loginCallBack.onFailed(new MasterErrorInfo(MasterError.CODE_LOGIN_CANCEL, "登陆取消"));
    }

    @Override
    public final void onResponse(String response) {
        dialog.dismiss();
        // An empty body shows a toast and leaves the form up for another try; the caller hears
        // nothing.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity, "token is null", Toast.LENGTH_SHORT).show();
        } else {
            // parseAccessToken returns null when the body has no access_token key.
            String token = MasterLoginActivity.parseAccessToken(response);
            LogUtil.d("tag", "token received");
            activity.fetchUserInfo(token);
        }
    }
}
