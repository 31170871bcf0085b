/*
 * Worker-thread body that hands a signed order string to the Alipay SDK and posts the raw result
 * string to the recharge activity's handler as message 1.
 */
package com.obrario.newsdk.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
	
	final AlipaySignCallback signCallback;
	private final String orderParam;
	
	AlipayPayTask(AlipaySignCallback signCallback,String orderParam){
		this.signCallback = signCallback;
		this.orderParam = orderParam;
	}
	
	@Override
	public void run() {
		PayTask aliPay = new PayTask(signCallback.activity);

		// pay blocks until the payment flow returns, which is why this runs on its own thread.
		String resultInfo = aliPay.pay(orderParam,true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = resultInfo;
		signCallback.activity.handler.sendMessage(msg);
	}
}
