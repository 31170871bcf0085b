/*
 * Closes the non-wifi warning dialog built by RecommendGameAdapter when its cancel button is
 * pressed, so no download is started.
 */
package com.obrario.newsdk.adapter;

import android.app.AlertDialog;
import android.view.View;

/**取消按钮的点击事件监听器*/
class DialogDismissListener implements View.OnClickListener {

	/**父对象*/
	final RecommendGameAdapter owner;

	/** 弹出对话框 */
	private final AlertDialog dialog;

	DialogDismissListener(RecommendGameAdapter owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
