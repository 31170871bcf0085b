package com.master.task;

import android.content.DialogInterface;

/**
 * Dismissing the token-refresh dialog cancels the refresh task.
 */
final class ReflashTokenDismissListener implements DialogInterface.OnDismissListener {

	/** 外部类 */
	final MasterReflashTokenTask task;

	ReflashTokenDismissListener(MasterReflashTokenTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.doCancel();
	}

}
