/*
 * On click, shows a loading dialog and starts the update download through the shared queue of
 * KWSdkDownloadService, reporting to the activity's download callback.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.pay.DialogUtils;

class DownloadClickListener implements View.OnClickListener {
	final GameUpdateDownloadingActivity activity;

	DownloadClickListener(GameUpdateDownloadingActivity gameUpdateActivity) {
		this.activity = gameUpdateActivity;
	}

	@Override
	public void onClick(View arg0) {
		// Kept on the activity so GameUpdateDownloadCallback can dismiss it on the first progress
		// tick or on error.
		activity.requestDialog = DialogUtils.showLoadingDialog(activity, "请求中...");
		KWSdkDownloadService.getDownloadQueue().download(activity.gameName, activity.updateUrl,
				activity.downloadCallback);
	}
}
