/*
 * Drives the update screen from download events. It closes the loading dialog once bytes arrive or
 * the download fails, shows file size and percent, toggles the redownload button, and on success
 * installs the APK and closes the screen. Cancel, finish and waiting events are ignored.
 */
package com.obrario.newsdk.activity;

import android.text.format.Formatter;
import android.view.View;

import com.obrario.newsdk.app.AppManager;
import com.obrario.newsdk.interf.GameDownloadCallback;
import com.obrario.newsdk.pay.LogUtil2;

import java.io.File;

import org.xutils.common.Callback;

class GameUpdateDownloadCallback extends GameDownloadCallback {
	final GameUpdateDownloadingActivity activity;

	GameUpdateDownloadCallback(GameUpdateDownloadingActivity gameUpdateActivity) {
		this.activity = gameUpdateActivity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable throwable, boolean arg1) {
		// The null check and reset let onError and onLoading both try to close the dialog while
		// dismissing it only once.
		if (activity.requestDialog != null) {
			activity.requestDialog.dismiss();
			activity.requestDialog = null;
		}
		activity.stateText.setText("下载失败");
		activity.redownloadButton.setVisibility(View.VISIBLE);
		LogUtil2.logWithTag("GameUpdateActivity", throwable.toString());
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onLoading(long totaltSize, long currentSize,
			boolean isDownloading) {
		if (isDownloading) {
			if (activity.requestDialog != null) {
				activity.requestDialog.dismiss();
				activity.requestDialog = null;
			}
			String totalSize = Formatter.formatFileSize(activity, totaltSize);
			activity.fileSizeText.setText("文件大小:" + totalSize);
			// Multiplies before dividing in long arithmetic so small fractions are not lost: 512
			// of 2048 bytes gives 51200 / 2048 = 25.
			int progress = (int) (currentSize * 100 / totaltSize);
			activity.progressBar.setProgress(progress);
			activity.progressText.setText("已下载:" + progress + "%");
		} else {
			LogUtil2.log("还为开始下载...");
		}
	}

	@Override
	public void onStarted() {
		// Hidden again when a retry starts after onError showed it.
		activity.redownloadButton.setVisibility(View.GONE);
		activity.stateText.setText("正在下载中...");
	}

	@Override
	public void onSuccess(File resultFile) {
		// Starts the install from the downloaded file's path before the screen is closed.
		AppManager.installApk(resultFile.toString());
		activity.finish();
		LogUtil2.logWithTag("GameUpdateActivity", "KWSdk.getInstance().finishGameAct()");
	}

	@Override
	public void onWaiting() {
	}
}
