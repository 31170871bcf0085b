/*
 * On click, installs the APK already at the given path and closes the downloading screen, without
 * downloading again.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.app.AppManager;

class InstallClickListener implements View.OnClickListener {
	final GameUpdateDownloadingActivity activity;
	private final String apkPath;

	InstallClickListener(GameUpdateDownloadingActivity downloadingActivity,
			String apkPath) {
		this.activity = downloadingActivity;
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(View v) {
		AppManager.installApk(apkPath);
		activity.finish();
	}
}
