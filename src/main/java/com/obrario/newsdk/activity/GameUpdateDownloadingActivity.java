/*
 * Shows download progress for a game update APK stored as gameName.apk under
 * StorageConstants.gameDir. If that file already exists, the screen shows a finished state and an
 * install button backed by InstallClickListener. Otherwise it starts KWSdkDownloadService, queues
 * updateUrl with a GameUpdateDownloadCallback, shows a loading dialog and wires the redownload
 * button. onDestroy cancels the queued download and stops the service.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.interf.GameDownloadCallback;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.service.KWSdkDownloadService;

import java.io.File;

import org.xutils.common.Callback;

public class GameUpdateDownloadingActivity extends Activity {

	TextView stateText; // 下载状态
	TextView progressText; // 下载进度
	TextView fileSizeText; // 文件大小
	ProgressBar progressBar;
	Button redownloadButton;
	
	String updateUrl;
	String gameName;
	/**
	 * Created at construction, so it exists before initViews hands it to startDownload.
	 */
	GameDownloadCallback downloadCallback = new GameUpdateDownloadCallback(this);
	private Intent serviceIntent;
	private Callback.Cancelable downloadCancelable;
	Dialog requestDialog; // 请求服务器对话框

	private void initViews(){
		stateText = (TextView) findViewById(ResourceUtil.getIdId("tv_dd_state"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_dd"));
		progressText = (TextView) findViewById(ResourceUtil.getIdId("tv_dd_progress"));
		fileSizeText = (TextView) findViewById(ResourceUtil.getIdId("tv_dd_file_size"));
		redownloadButton = (Button) findViewById(ResourceUtil.getIdId("bt_dd_redownload"));

		// Only the file's existence decides the branch. For example, game "abc" is looked up as
		// gameDir/abc.apk.
		String updateFile = StorageConstants.gameDir + "/" + gameName + ".apk";
		File apkFile = new File(updateFile);
		if (apkFile.exists()) { // 如果apk文件存在
			progressBar.setProgress(100);
			progressText.setText("下载完成");
			String sizeStr = Formatter.formatFileSize(this, apkFile.length());
			fileSizeText.setText(sizeStr);
			redownloadButton.setVisibility(View.VISIBLE);
			redownloadButton.setText("安装");
			redownloadButton.setOnClickListener(new InstallClickListener(this, updateFile));
		} else {
			// 下载
			serviceIntent = new Intent(this, KWSdkDownloadService.class);
			// The service is started before getDownloadQueue() is used, and the returned handle lets
			// onDestroy cancel the download.
			startService(serviceIntent);
			downloadCancelable = KWSdkDownloadService.getDownloadQueue().startDownload(gameName, updateUrl, downloadCallback);
			
			requestDialog = DialogUtils.showLoadingDialog(this, "请求中...");
			// 点击重新下载
			redownloadButton.setOnClickListener(new DownloadClickListener(this));
		}
	}

	/**
	 * The body is empty, so the back key never closes this screen.
	 */
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameName = intent.getStringExtra("gameName");
        updateUrl = intent.getStringExtra("updateUrl");
        setContentView(ResourceUtil.getLayoutId("dialog_download"));
        initViews();
    }

	/**
	 * Both checks are needed because the install branch sets neither field.
	 */
	@Override
	protected void onDestroy() {
		if (downloadCancelable != null) downloadCancelable.cancel();
		if (serviceIntent != null) stopService(serviceIntent);
		super.onDestroy();
	}
}
