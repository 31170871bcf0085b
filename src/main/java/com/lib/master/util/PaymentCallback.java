package com.lib.master.util;

import android.app.ProgressDialog;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;

/**
 * 描述：支付请求回调实现类
 */
final class PaymentCallback implements MasterHttpCallBack {

  /** The payment request. */
  final PaymentRequest owner;

  /** The progress dialog. */
  final ProgressDialog dialog;

  /** The callback. */
  final MasterCallBack callback;

  /**
   * Instantiates a new payment callback.
   *
   * @param paymentRequest the payment request
   * @param progressDialog the progress dialog
   * @param masterCallBack the master call back
   */
  PaymentCallback(PaymentRequest paymentRequest,
      ProgressDialog progressDialog, MasterCallBack masterCallBack) {
    this.owner = paymentRequest;
    this.dialog = progressDialog;
    this.callback = masterCallBack;
  }

  /**
   * 描述：任务取消.
   */
  @Override
  public void onCancel() {
    // Cancellation dismisses the dialog only; the caller's callback is not told.
    dialog.dismiss();
  }

  /**
   * 描述：任务执行成功.
   */
  @Override
  public void onResponse(String response) {
    dialog.dismiss();
    // The raw body, which may be null after failed retries, goes to onSuccess.
    callback.onSuccess(response);
  }

}
