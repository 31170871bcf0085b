/*
 * Runs the Alipay account check on the thread that executes this runnable and posts the Boolean
 * result to the activity's handler as message 2, where GamePayHandler shows a toast when it is
 * false.
 */
package com.obrario.newsdk.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckRunnable implements Runnable {
	final GamePayActivity activity;

	AccountCheckRunnable(GamePayActivity gamePayActivity) {
		this.activity = gamePayActivity;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		boolean isExist = payTask.checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
}
