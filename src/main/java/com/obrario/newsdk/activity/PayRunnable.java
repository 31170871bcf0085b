/*
 * Pays for an already signed order on its own thread, because PayTask.pay returns only when the
 * payment flow ends, then posts the raw result string to GamePayHandler as message 1.
 */
package com.obrario.newsdk.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final PaySignCallback owner;
	private final String signedOrder;

	PayRunnable(PaySignCallback paySignCallback, String order) {
		this.owner = paySignCallback;
		this.signedOrder = order;
	}

	@Override
	public void run() {
		// The owning callback's activity serves both as the PayTask context and as the way to
		// reach its handler.
		PayTask payTask = new PayTask(owner.activity);
		boolean rawResult = true;
		String result = payTask.pay(signedOrder, rawResult);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.activity.handler.sendMessage(msg);
	}
}
