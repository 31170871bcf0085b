/*
 * Checks through the Alipay SDK whether an Alipay account exists, off the calling thread, and
 * posts the boolean to the recharge activity's handler as message 2.
 */
package com.obrario.newsdk.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckTask implements Runnable {
	
	final RechargeActivity activity;
	
	AlipayAccountCheckTask(RechargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		PayTask aliPay = new PayTask(activity);
		boolean isExist = aliPay.checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
}
