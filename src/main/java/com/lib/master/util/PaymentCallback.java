package com.lib.master.util;

import android.app.ProgressDialog;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.model.MasterErrorInfo;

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
    // No body after the retries is a failed payment; any body goes to onSuccess.
    if (response == null) {
      callback.onFailed(new MasterErrorInfo(-100201, "支付失败"));
      return;
    }
    callback.onSuccess(response);
  }

}
