/*
 * Stand-in for the pay plug-in's entry point (third-party billing, not this project's code).
 * It shows no pay screen and reaches no billing server: pay() answers the receiver on the main
 * thread with an unpaid result (respCode "02", cancelled) unless a test's own call to
 * answerNextPay has set another answer for the next pay.
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.conf.AppContext;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public final class BramelioPlugin {

	private static final BramelioPlugin INSTANCE = new BramelioPlugin();

	/** The answer a test set for the next pay; used once. */
	private static ResponseParams nextAnswer;

	private ReceivePayResult receiver;

	private BramelioPlugin() {
	}

	public static BramelioPlugin getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
		AppContext.context = activity.getApplicationContext();
	}

	public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
		this.receiver = receiver;
		return this;
	}

	public void pay(String payData) {
		final ReceivePayResult target = receiver;
		final ResponseParams answer;
		synchronized (BramelioPlugin.class) {
			answer = nextAnswer != null ? nextAnswer : unpaid();
			nextAnswer = null;
		}
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onBramelioTransResult(answer);
			}
		});
	}

	/** Test hook: the answer for the next pay only (e.g. respCode "00" for paid). */
	public static synchronized void answerNextPay(ResponseParams answer) {
		nextAnswer = answer;
	}

	private static ResponseParams unpaid() {
		ResponseParams params = new ResponseParams();
		params.respCode = "02";
		params.respMsg = "支付取消";
		return params;
	}
}
