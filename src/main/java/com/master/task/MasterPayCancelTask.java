/*
 * Cancels a payment order on the server: buildList assembles the access token stored in
 * SessionPrefs, the trade id and a sign. doRequest posts them to the pay-cancel URL behind a
 * progress dialog, and doRequestWithoutDialog does the same with no dialog and a different
 * response handler. The sign is two nested Encryptor.encrypt rounds over the query string and the
 * app secret.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.master.callback.MasterPayCallBack;
import com.master.common.DialogUtils;
import com.master.common.Encryptor;
import com.master.common.SdkConfigLoader;
import com.master.common.SessionPrefs;
import com.master.contacts.Constant;
import com.master.net.HttpPostTask;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterPayCancelTask {

    ProgressDialog progressDialog;
    private Context context;
    private HttpPostTask task;

    private MasterPayCancelTask(Context context) {
        this.context = context;
    }

    private ArrayList<NameValuePair> buildList(String order) {
        SessionPrefs.getInstance(context);
        String accessToken = SessionPrefs.getAccessToken();
        // Capacity 3 matches the three fields added.
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>(3);
        parameters.add(new BasicNameValuePair("access_token", accessToken));
        parameters.add(new BasicNameValuePair("trade_id", order));
        // The sign covers exactly access_token and trade_id in that order, so the receiving side
        // must rebuild the same string.
        parameters.add(new BasicNameValuePair("sign", buildSign(accessToken, order)));
        LogUtil.e("tag", "access_token:<hidden>");
        LogUtil.e("tag", "trade_id:" + order);
        LogUtil.e("tag", "sign:" + buildSign(accessToken, order));
        return parameters;
    }

    private String buildSign(String token, String order) {
        // Stays empty when encryption or loading the secret throws, and the request is still sent
        // with that value.
        String key = "";
        try {
            // Inner round: encrypt("access_token=<token>&trade_id=<order>"); outer round: encrypt
            // of that result with the app secret appended.
            key = Encryptor.encrypt(Encryptor.encrypt("access_token=" + token + "&trade_id=" + order) + SdkConfigLoader.getAppSecret(context));
        } catch (Exception e) {

        }
        return key;
    }

    public static MasterPayCancelTask newInstance(Context context) {
        return new MasterPayCancelTask(context);
    }

    /**
     * Returns false when no request has been started.
     */
    public boolean doCancel() {
        if (task != null) {
            return task.cancel(true);
        }
        return false;
    }

    public void doRequest(String order, MasterPayCallBack callback) {
        task = HttpPostTask.newInstance();
        LogUtil.e("取消订单号:" + order);
        progressDialog = DialogUtils.createProgressDialog(context, "正在取消订单..", new PayCancelDismissListener(this));
        task.doRequest(Constant.getUrlPayCancel(), buildList(order), new PayCancelResponseHandlerWithDismiss(this, callback));
    }

    /**
     * Same request with no dialog, so no dismissal cancels it; only doCancel does.
     */
    public void doRequestWithoutDialog(String order, MasterPayCallBack callback) {
        task = HttpPostTask.newInstance();
        LogUtil.e("取消订单号:" + order);
        task.doRequest(Constant.getUrlPayCancel(), buildList(order), new PayCancelResponseHandler(this, callback));
    }

}
