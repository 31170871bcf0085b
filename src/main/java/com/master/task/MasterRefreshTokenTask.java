/*
 * Exchanges the stored refresh token for new tokens: buildParameter forms a refresh_token grant
 * from the app id and secret in SdkConfigLoader and the refresh token in SessionPrefs. doRequest
 * posts it to the refresh URL behind a progress dialog, and RefreshTokenResponseHandler gets the
 * reply along with this task, the caller's callback and the pay channel. setTokenInfo writes new
 * token data into SessionPrefs in the same way the login task does.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.master.callback.MasterCallBack;
import com.master.common.DialogUtils;
import com.master.common.SdkConfigLoader;
import com.master.common.SessionPrefs;
import com.master.contacts.Constant;
import com.master.model.MasterGotUserInfo;
import com.master.model.MasterPayChannel;
import com.master.net.HttpPostTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterRefreshTokenTask {

    ProgressDialog progressDialog;
    Context context;
    private HttpPostTask task;

    private MasterRefreshTokenTask(Context context) {
        this.context = context;
    }

    private ArrayList<NameValuePair> buildParameter() {
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>(5);
        // The form fields follow the OAuth 2.0 refresh grant names: grant_type, client_id,
        // client_secret and refresh_token.
        parameters.add(new BasicNameValuePair("grant_type", "refresh_token"));
        String clientId = SdkConfigLoader.getAppId(context);
        parameters.add(new BasicNameValuePair("client_id", clientId));
        String clientSecret = SdkConfigLoader.getAppSecret(context);
        parameters.add(new BasicNameValuePair("client_secret", clientSecret));
        SessionPrefs.getInstance(context);
        String refreshToken = SessionPrefs.getRefreshToken();
        parameters.add(new BasicNameValuePair("refresh_token", refreshToken));
        return parameters;
    }

    public static MasterRefreshTokenTask newInstance(Context context) {
        return new MasterRefreshTokenTask(context);
    }

    /**
     * Returns false until doRequest has assigned a task.
     */
    public boolean doCancel() {
        if (task != null) {
            return task.cancel(true);
        }
        return false;
    }

    public void setTokenInfo(MasterGotUserInfo userInfo) {
        SessionPrefs.getInstance(context);
        SessionPrefs.setAccessToken(userInfo.getAccessToken());
        SessionPrefs.setRefreshToken(userInfo.getRefreshToken());
        SessionPrefs.setTokenExpires(userInfo.getExpires());
        // Restarting the login time here makes both expiry checks in MasterGotPayOrderTask count
        // from the refresh.
        SessionPrefs.setLoginSystemTime(System.currentTimeMillis() / 1000);
        SessionPrefs.setTokenExpiresIn(userInfo.getExpiresIn());
        SessionPrefs.setReflashTokenExpires(userInfo.getRefreshTokenExpires());
        SessionPrefs.setReflashTokenExpiresIn(userInfo.getRefreshTokenExpiresIn());
    }

    /**
     * The channel goes on to the response handler, and the callback's result type is a parameter
     * list, which RefreshTokenCallBack then posts as the order.
     */
    public void doRequest(MasterPayChannel channel, MasterCallBack<ArrayList<NameValuePair>> callback) {
        progressDialog = DialogUtils.createProgressDialog(context, "正在检测用户..", new RefreshTokenDismissListener(this));
        task = HttpPostTask.newInstance();
        task.doRequest(Constant.getUrlRefreshToken(), buildParameter(), new RefreshTokenResponseHandler(this, callback, channel));
    }
}
