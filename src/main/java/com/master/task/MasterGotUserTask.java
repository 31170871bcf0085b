/*
 * Logs a user in: doRequest posts the login channel's parameters to the login URL while a progress
 * dialog shows, and GotUserResponseHandler receives the reply. setTokenInfo stores the returned
 * tokens and their lifetimes in SessionPrefs, together with the current time in seconds.
 * MasterGotPayOrderTask later adds those lifetimes to that time when it checks whether the tokens
 * are still valid.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.master.callback.MasterCallBack;
import com.master.common.DialogUtils;
import com.master.common.SessionPrefs;
import com.master.contacts.Constant;
import com.master.model.MasterGotUserInfo;
import com.master.model.MasterLoginChannel;
import com.master.model.MasterUserInfo;
import com.master.net.HttpPostTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MasterGotUserTask {

    ProgressDialog progressDialog;
    Context context;
    private HttpPostTask task;

    private MasterGotUserTask(Context context) {
        this.context = context;
    }

    public static MasterGotUserTask newInstance(Context context) {
        return new MasterGotUserTask(context);
    }

    /**
     * Returns false when doRequest has not run yet.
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
        // Login time is taken at the moment of storage, in seconds, so the stored lifetimes count
        // from now in the validity checks.
        SessionPrefs.setLoginSystemTime(System.currentTimeMillis() / 1000);
        SessionPrefs.setTokenExpiresIn(userInfo.getExpiresIn());
        SessionPrefs.setReflashTokenExpires(userInfo.getRefreshTokenExpires());
        SessionPrefs.setReflashTokenExpiresIn(userInfo.getRefreshTokenExpiresIn());
    }

    public void doRequest(MasterLoginChannel channel, MasterCallBack<MasterUserInfo> callback) {
        ArrayList<NameValuePair> parameters = channel.build();
        task = HttpPostTask.newInstance();
        progressDialog = DialogUtils.createProgressDialog(context, "正在获取用户信息..", new GotUserDismissListener(this));
        task.doRequest(Constant.getUrlLogin(), parameters, new GotUserResponseHandler(this, callback));
    }
}
