package com.lib.master.util;

import android.app.ProgressDialog;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;

/**
 * 描述：验证回调
 */
final class ConfirmCallback implements MasterHttpCallBack {

  /** The pay confirm request. */
  final PayConfirmRequest owner;

  /** The progress dialog. */
  final ProgressDialog dialog;

  /** The callback. */
  final MasterCallBack callback;

  /**
   * Instantiates a new confirm callback.
   *
   * @param payConfirmRequest the pay confirm request
   * @param progressDialog the progress dialog
   * @param masterCallBack the master call back
   */
  ConfirmCallback(PayConfirmRequest payConfirmRequest,
      ProgressDialog progressDialog, MasterCallBack masterCallBack) {
    this.owner = payConfirmRequest;
    this.dialog = progressDialog;
    this.callback = masterCallBack;
  }

  /** 
   * 描述：任务取消.
   */
  @Override
  public void onCancel() {
    // Cancellation dismisses the dialog but does not notify the caller's callback.
    dialog.dismiss();
  }

  /** 
   * 描述：任务执行成功.
   */
  @Override
  public void onResponse(String response) {
    dialog.dismiss();
    // A null response, once the retries are exhausted, is passed on as success; callers must check
    // it.
    callback.onSuccess(response);
  }

}
