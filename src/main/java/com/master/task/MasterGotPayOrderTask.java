/*
 * Creates a payment order on the server after checking the token lifetimes stored locally.
 * doRequest builds the order parameters from the pay channel and posts them at once if the access
 * token is still valid. If only the refresh token is valid, it asks MasterRefreshTokenTask for new
 * tokens and RefreshTokenCallBack resumes the payment; otherwise it fails with code -100103. pay
 * shows a dialog whose dismissal cancels the post, and pay2 shows one with the caller's message
 * and a different dismiss listener; context, platform and msg are package-private for the
 * callbacks that finish the flow.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.master.callback.MasterCallBack;
import com.master.common.DialogUtils;
import com.master.common.SessionPrefs;
import com.master.contacts.Constant;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterGotPayInfo;
import com.master.model.MasterPayChannel;
import com.master.net.HttpPostTask;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MasterGotPayOrderTask {

    Context context;
    ProgressDialog progressDialog;
    private HttpPostTask task;

    String platform;
    String msg;

    /**
     * Leaves platform and msg null, so doRequest always takes the pay branch for instances made
     * here.
     */
    private MasterGotPayOrderTask(Context context) {
        this.context = context;
    }

    private MasterGotPayOrderTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }

    //获取系统时间（秒）
    private long getSystemTheTime() {
        // Whole seconds since the epoch, the same unit as the login time that setTokenInfo stores.
        long systemTime = System.currentTimeMillis() / 1000;
        return systemTime;
    }


    //reflashtoken 是否有效
    private boolean isReflashTokenValid() {
        SessionPrefs.getInstance(context);
        LogUtil.e("tag2", "登陆时设备时间:" + SessionPrefs.getLoginSystemTime());
        LogUtil.e("tag2", "reflash token 有效时间:" + SessionPrefs.getReflashTokenExpiresIn());
        LogUtil.e("tag2", "reflash token 过期时间:" + (SessionPrefs.getLoginSystemTime() + SessionPrefs.getReflashTokenExpiresIn()));
        LogUtil.e("tag2", "设备当前时间:" + getSystemTheTime());
        LogUtil.e("tag2", "reflash token 有效:" + (SessionPrefs.getLoginSystemTime() + SessionPrefs.getReflashTokenExpiresIn() > getSystemTheTime()));
        // Valid while login time plus refresh lifetime is still later than now; for example, a
        // login at 1000 s with a 3600 s lifetime stays valid until now reaches 4600.
        return (SessionPrefs.getLoginSystemTime() + SessionPrefs.getReflashTokenExpiresIn()) > getSystemTheTime();
    }

    //token是否有效
    private boolean isTokenValid() {
        SessionPrefs.getInstance(context);
        LogUtil.e("tag2", "登陆时设备时间:" + SessionPrefs.getLoginSystemTime());
        LogUtil.e("tag2", "token 有效时间:" + SessionPrefs.getTokenExpiresIn());
        LogUtil.e("tag2", "token 过期时间:" + (SessionPrefs.getLoginSystemTime() + SessionPrefs.getTokenExpiresIn()));
        LogUtil.e("tag2", "设备当前时间:" + getSystemTheTime());
        LogUtil.e("tag2", "token 有效:" + (SessionPrefs.getLoginSystemTime() + SessionPrefs.getTokenExpiresIn() > getSystemTheTime()));
        // Same rule for the access token; because the comparison is strict, a token whose expiry
        // equals now counts as expired.
        return (SessionPrefs.getLoginSystemTime() + SessionPrefs.getTokenExpiresIn()) > getSystemTheTime();
    }

    public static MasterGotPayOrderTask newInstance(Context context) {
        return new MasterGotPayOrderTask(context);
    }

    public static MasterGotPayOrderTask newInstance(Context context, String platform, String msg) {
        return new MasterGotPayOrderTask(context, platform, msg);
    }

    /**
     * Uses fixed dialog text and CancelOnDismissListener, so dismissing the dialog cancels the
     * post.
     */
    final void pay(ArrayList<NameValuePair> parameters, MasterCallBack<MasterGotPayInfo> callback) {
        task = HttpPostTask.newInstance();
        progressDialog = DialogUtils.createProgressDialog(context, "正在生成订单..", new CancelOnDismissListener(this));
        task.doRequest(Constant.getUrlPay(), parameters, new PayOrderResponseHandler(this, callback));
    }

    /**
     * Used for the Yingyongbao and Ysdk platforms: the dialog text comes from msg, and the reply
     * goes to SimplePayOrderResponseHandler instead of PayOrderResponseHandler.
     */
    final void pay2(String msg, ArrayList<NameValuePair> parameters, MasterCallBack<MasterGotPayInfo> callback) {
        task = HttpPostTask.newInstance();
        progressDialog = DialogUtils.createProgressDialog(context, msg, new PayOrderDismissListener(this));
        task.doRequest(Constant.getUrlPay(), parameters, new SimplePayOrderResponseHandler(this, callback));
    }

    final void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false when no post has started yet; otherwise it returns the result of cancel(true)
     * on the latest task.
     */
    public boolean doCancel() {
        if (task != null) {
            return task.cancel(true);
        }
        return false;
    }

    public void doRequest(MasterPayChannel channel, MasterCallBack<MasterGotPayInfo> callback) {
        // Built before the token check, so the same list can be posted directly or handed to
        // RefreshTokenCallBack.
        ArrayList<NameValuePair> parameters = channel.build();
        LogUtil.i("tag", "build got parameter");

        LogUtil.i("tag2", "是否需要刷新token");
        if (isTokenValid()) {
            LogUtil.i("tag2", "token有效");
            LogUtil.i("tag", "startPay");
            // The platform comparison ignores case; any other value, including null, goes to pay.
            if (!"Yingyongbao".equalsIgnoreCase(platform) && !"Ysdk".equalsIgnoreCase(platform)) {
                pay(parameters, callback);
            } else {
                pay2(msg, parameters, callback);
            }
        } else {
            if (isReflashTokenValid()) {
                LogUtil.i("tag2", "token 失效 但reflash token有效，将刷新token");
                // The refresh task receives the channel, and on success RefreshTokenCallBack pays
                // with the parameter list the refresh hands back.
                MasterRefreshTokenTask.newInstance(context).doRequest(channel, new RefreshTokenCallBack(this, parameters, callback));
            } else {
                LogUtil.i("tag2", "Refresh Token 失效 请重新登陆");
                if (callback != null) {
                    LogUtil.i("tag", "111111");
                    // No request is made once both tokens have expired; with a null callback the
                    // failure is only logged.
                    callback.onFailed(new MasterErrorInfo(-100103, "请重新登陆"));
                }
            }
        }

    }
}
