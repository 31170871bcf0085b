/*
 * Sends the debit-payment request for one PayInfo. submit shows a blocking progress dialog, builds
 * the signed form parameters, then posts them through HttpTask with a PaymentCallback that closes
 * the dialog and reports the outcome. A failure while building the parameters is reported through
 * the same failure code the callback uses, -100201. Constant.isDebug() chooses between the test
 * and production endpoints.
 */
package com.lib.master.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.lib.master.model.PayInfo;
import com.master.callback.MasterCallBack;
import com.master.contacts.Constant;
import com.master.model.MasterErrorInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：支付请求类
 */
public final class PaymentRequest {

  /** The context. */
  private Context context;

  /** The pay info. */
  private PayInfo payInfo;

  /**
   * Instantiates a new payment request.
   * @param context the context
   * @param payInfo the pay info
   */
  public PaymentRequest(Context context, PayInfo payInfo) {
    this.context = context;
    this.payInfo = payInfo;
  }
  
  /**
   * 描述：加载等待框.
   * @param message the message
   * @return the progress dialog
   */
  private ProgressDialog showProgress(String message) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage(message);
    // The user cannot dismiss the dialog, so it closes only through PaymentCallback or the catch
    // in submit.
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }

  /**
   * Builds the params.
   * @return the array list
   */
  private ArrayList<NameValuePair> buildParams() {
    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("access_token",
        payInfo.getAccessToken()));
    params.add(new BasicNameValuePair("trade_id", payInfo
        .getTradeId()));
    params.add(new BasicNameValuePair("coupon_code", payInfo
        .getCouponCode()));
    params.add(new BasicNameValuePair("developerurl",
        payInfo.getDeveloperUrl()));
    // These four personal fields go out as Base64 RSA ciphertext; encrypt catches its own
    // exceptions and returns null instead of throwing.
    params.add(new BasicNameValuePair("cardno", RsaUtil
        .encrypt(payInfo.getCardNo())));
    params.add(new BasicNameValuePair("idcard", RsaUtil
        .encrypt(payInfo.getIdCard())));
    params.add(new BasicNameValuePair("owner", RsaUtil
        .encrypt(payInfo.getOwner())));
    params.add(new BasicNameValuePair("phone", RsaUtil
        .encrypt(payInfo.getPhone())));
    params.add(new BasicNameValuePair("amount", payInfo.getAmount()));
    params.add(new BasicNameValuePair("product_name", payInfo
        .getProductName()));
    params.add(new BasicNameValuePair("game_server_id", payInfo
        .getGameServerId()));
    params.add(new BasicNameValuePair("terminalid", payInfo
        .getTerminalId()));
    // buildSign already digests the plaintext field values in alphabetical key order; that digest
    // plus the app key is digested again, so the signature covers the plaintext values, not the
    // encrypted ones sent here.
    params.add(new BasicNameValuePair("sign", DigestUtil.digest(payInfo.buildSign()+AppCredentials.getAppKey(context))));
    // The value is JSON such as {"private_info":""} when there is no extra data.
    params.add(new BasicNameValuePair("extra_data",payInfo.getPrivateInfoJson()));
    return params;
  }

/**
 * 进行请求
 * @param callBack 回调实现
 */
  public void submit(MasterCallBack<String> callBack) {
    ProgressDialog pro = showProgress("正在生成支付信息..");
    ArrayList<NameValuePair> params;
    try {
      params = buildParams();
    } catch (Exception e) {
      // A failure in encryption or signing aborts the request, reported as a failed payment.
      pro.dismiss();
      callBack.onFailed(new MasterErrorInfo(-100201, "支付失败"));
      return;
    }
    // HttpTask runs the POST off the UI thread and makes up to three attempts until it gets a 200
    // body.
    new HttpTask(HttpMethod.POST).startRequest(
        Constant.isDebug() ? "https://pay.test.sdkvendor.example/api/yeepay/debitPayRequest" : "https://pay.sdkvendor.example/api/yeepay/debitPayRequest", params,
        new PaymentCallback(this, pro,
            callBack));

  }
}
