package com.lib.master.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.lib.master.config.UrlConfig;
import com.master.callback.MasterCallBack;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：支付验证请求类
 */
public final class PayConfirmRequest {

  /** The access token. */
  private String accessToken;

  /** The trade id. */
  private String tradeId;

  /** The validate code. */
  private String validateCode;

  /** The context. */
  private Context context;

  /** The sign. */
  private String sign;

  /**
   * Instantiates a new pay confirm request.
   *
   * @param context the context
   * @param accessToken the access token
   * @param tradeId the trade id
   * @param validateCode the validate code
   */
  public PayConfirmRequest(Context context, String accessToken,
      String tradeId, String validateCode) {
    this.context = context;
    this.accessToken = accessToken;
    this.tradeId = tradeId;
    this.validateCode = validateCode;
    // The sign is the digest of the inner digest followed by the app key, for example
    // digest(digest("access_token=a&trade_id=t&validatecode=v") + key).
    String temp = "access_token" + "=" + this.accessToken + "&"
        + "trade_id" + "=" + this.tradeId + "&"
        + "validatecode" + "=" + this.validateCode;
    try {
      // If this fails, sign stays null and is sent as a null value.
      sign = DigestUtil.digest(DigestUtil.digest(temp) + AppCredentials.getAppKey(this.context));
    } catch (Exception e) {
    }
  }

  /**
   * 描述：加载等待框.
   *
   * @param message the message
   */
  private ProgressDialog showProgress(String message) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage(message);
    // The dialog cannot be cancelled by the user; only the callback dismisses it.
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }

  /**
   * 描述：生成sign.
   *
   * @return the string
   */
  private String buildSign() {
    String temp = "access_token" + "=" + accessToken + "&" + "trade_id" + "="
        + tradeId + "&" + "validatecode" + "=" + validateCode;
    // This repeats the constructor's computation.
    return DigestUtil.digest(DigestUtil.digest(temp) + AppCredentials.getAppKey(context));
  }

  /**
   * 描述：参数.
   *
   * @return the array list
   */
  private ArrayList<NameValuePair> buildParams() {
    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("access_token", accessToken));
    params.add(new BasicNameValuePair("trade_id", tradeId));
    params.add(new BasicNameValuePair("validatecode", validateCode));
    // The sign was computed in the constructor from the values in these same fields.
    params.add(new BasicNameValuePair("sign", sign));
    return params;
  }

  /**
   * Submit the info.
   * @param callback the callback
   */
  public void submit(MasterCallBack<String> callback) {
    // The dialog is created before the request; ConfirmCallback dismisses it on both response and
    // cancel.
    ProgressDialog pro = showProgress("支付中..");
    LogUtil.d("tag", UrlConfig.getConfirmPayUrl());
    new HttpTask(HttpMethod.POST).startRequest(
        UrlConfig.getConfirmPayUrl(), buildParams(),
        new ConfirmCallback(
            this, pro, callback));

  }

}
