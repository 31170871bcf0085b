/*
 * Dismissing the progress dialog shown while a pay order is created cancels that request through
 * the task's doCancel.
 */
package com.master.task;

import android.content.DialogInterface;

final class PayOrderDismissListener implements DialogInterface.OnDismissListener {

	/** 外部类 */
	final MasterGotPayOrderTask task;

	PayOrderDismissListener(MasterGotPayOrderTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.doCancel();
	}
}
