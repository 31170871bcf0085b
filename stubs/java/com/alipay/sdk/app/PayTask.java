/*
 * Stand-in for Alipay's pay SDK (third-party billing). It shows no pay screen and reaches no
 * server: pay() answers unpaid (resultStatus 6001, cancelled) unless a test's own call to
 * answerNextPay has set another answer for the next pay. No Alipay account is on the device.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The answer a test set for the next pay; used once. */
	private static String nextAnswer;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		synchronized (PayTask.class) {
			String answer = nextAnswer != null ? nextAnswer : "resultStatus={6001};memo={用户中途取消};result={}";
			nextAnswer = null;
			return answer;
		}
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "15.0.0";
	}

	/** Test hook: the raw result of the next pay only (e.g. resultStatus={9000} for paid). */
	public static synchronized void answerNextPay(String result) {
		nextAnswer = result;
	}
}
