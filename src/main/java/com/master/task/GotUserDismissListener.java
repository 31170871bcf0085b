/*
 * Closing the progress dialog shown while user info is fetched cancels that fetch through the
 * task's doCancel.
 */
package com.master.task;

import android.content.DialogInterface;

/**
 * 获取用户信息时对话框关闭的监听器
 */

final class GotUserDismissListener implements DialogInterface.OnDismissListener {

	/** 外部类 */
	final MasterGotUserTask task;

	GotUserDismissListener(MasterGotUserTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.doCancel();
	}

}
