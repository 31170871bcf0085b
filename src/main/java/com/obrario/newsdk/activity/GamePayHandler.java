/*
 * Turns messages from PayRunnable (what 1, the raw pay result string) and AccountCheckRunnable
 * (what 2, a Boolean) into SDK pay callbacks, toasts and dialogs, so that work runs on the
 * handler's looper thread instead of the worker threads that post it.
 */
package com.obrario.newsdk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.pay.PayResult;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;

class GamePayHandler extends Handler {
	final GamePayActivity activity;

	GamePayHandler(GamePayActivity gamePayActivity) {
		// The no-argument Handler constructor binds to the looper of the thread that builds this
		// handler, so that is where handleMessage runs.
		super();
		this.activity = gamePayActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				// Cleared here so the refresh flag is set only once for each time kwbUsed was set.
				if (activity.kwbUsed) {
					activity.kwbUsed = false;
					UserCenterActivity.needRefreshAmount = true;
				}
				KWSdk.getInstance().getKWSdkGamePayCallback().OnPaySuccess();
				activity.finish();
			} else if (TextUtils.equals(resultStatus, "6001")) {
				KWSdk.getInstance().getKWSdkGamePayCallback().OnPayCancel();
				DialogUtils.showPayCancelDialog(activity);
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// Status 8000 only shows a toast: no pay callback fires and the activity stays
				// open.
				CommonUtil.showToast("支付结果确认中");
			} else {
				// Any other status, including a missing one, is reported as a failure.
				KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
			}
			break;
		}
		case 2:
			if (!(Boolean) msg.obj) {
				CommonUtil.showToast("未检测到支付宝认证账户");
			}
			break;
		}
	}
}
