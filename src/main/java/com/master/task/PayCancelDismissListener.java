/*
 * Dismissing the progress dialog of an order-cancel request cancels that request through the
 * task's doCancel.
 */
package com.master.task;

import android.content.DialogInterface;

final class PayCancelDismissListener implements DialogInterface.OnDismissListener {
	final MasterPayCancelTask task;

	PayCancelDismissListener(MasterPayCancelTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.doCancel();
	}
}
