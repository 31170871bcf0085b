/*
 * Dismissing the progress dialog of a token refresh cancels that refresh by calling the task's
 * doCancel.
 */
package com.master.task;

import android.content.DialogInterface;

final class RefreshTokenDismissListener implements DialogInterface.OnDismissListener {

	/** 外部类 */
	final MasterRefreshTokenTask task;

	RefreshTokenDismissListener(MasterRefreshTokenTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.doCancel();
	}

}
