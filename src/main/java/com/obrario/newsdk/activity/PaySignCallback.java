/*
 * Receives the signed order from the server, rebuilds it into the order string for Alipay and
 * starts a PayRunnable thread with it. Network errors and replies whose sign_type is missing or at
 * the very start only close the progress dialog and show a network error toast.
 */
package com.obrario.newsdk.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;

import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ToastUtils;

class PaySignCallback implements Callback.CommonCallback<String> {
	final GamePayActivity activity;

	PaySignCallback(GamePayActivity gamePayActivity) {
		this.activity = gamePayActivity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		CommonUtil.showToast("网络异常！");
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		if (result.indexOf("sign_type=") < 1) { // an error reply carries no order string: fail as onError does
			onError(null, false);
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		ToastUtils.showToast("获取支付宝签名成功！");
		// Rebuild the order string: params before sign_type, then the URL-encoded sign
		String orderParams = result.trim();
		// Example: for a=1&b=2&sign_type="RSA"&sign=ab+c the parameter part is a=1&b=2, because
		// the one character before sign_type= is dropped, and the sign part is ab+c, which is
		// everything after the first sign= up to the end.
		int indexOfSignType = orderParams
				.indexOf("sign_type=");
		String tobeEncoded = orderParams.substring(0,
				indexOfSignType - 1);
		String signResult = orderParams.substring(
				orderParams.indexOf("sign=")
						+ 5,
				orderParams.length());
		try {
			// URL-encodes the sign as UTF-8, so ab+c becomes ab%2Bc; UTF-8 is always supported by
			// Java, and if the exception ever occurred the raw sign would be kept.
			signResult = URLEncoder.encode(signResult,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// For the example this gives a=1&b=2&sign="ab%2Bc"& followed by whatever
		// activity.getSignType() returns.
		String orderInfo = new StringBuilder(
				String.valueOf(tobeEncoded)).append(
				"&sign=\"").append(signResult).append("\"&")
				.append(activity.getSignType()).toString();
		LogUtil2.log(orderInfo.toString());

		// PayRunnable keeps this callback as its owner to reach the activity and its handler.
		Runnable payRunnable = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
