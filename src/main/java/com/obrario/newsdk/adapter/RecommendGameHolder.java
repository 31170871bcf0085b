/*
 * Drives one recommended-game row in the download list. bindGame fills the row from adapter.games,
 * and every download callback calls refreshState, which redraws progress, speed, sizes and the
 * action button from the current DownloadTask. onClick decides what the button does. With no task
 * it starts a download, warning first on a mobile network. Otherwise an installed package is
 * launched, and the task state chooses between stop, resume, install and re-download. Context,
 * game list, downloader and image options all come from the shared adapter.
 */
package com.obrario.newsdk.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.newsdk.bean.RecommendGameInfo;
import com.obrario.newsdk.download.DownloadState;
import com.obrario.newsdk.download.DownloadTask;
import com.obrario.newsdk.download.DownloadViewHolder;
import com.obrario.newsdk.app.AppManager;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.NetworkUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 下载包装类
 */
public class RecommendGameHolder extends DownloadViewHolder implements View.OnClickListener {
	final RecommendGameAdapter adapter;
	private RecommendGameInfo gameInfo;

	public RecommendGameHolder(RecommendGameAdapter adapter, DownloadTask task) {
		super(task);
		this.adapter = adapter;
	}

	@Override
	public void onStarted() {
		refreshState();
	}

	public void showOpenState() {
		this.actionButton.setText("打开");
	}

	@Override
	public void onWaiting() {
		refreshState();
	}

	public void refreshState() {
		if (this.task == null) {// 尚未创建下载任务
			this.actionButton.setText("下载");
		} else {

			final long fileLen = task.getFileLength();
			// While the task length is 0 or less, the row is left unchanged, which also keeps the
			// percentage from dividing by zero.
			if (fileLen > 0) {
				long speed = task.getDownloadSpeed();
				final long progress = task.getProgress();
				// Example: 5242880 of 20971520 bytes gives 524288000 / 20971520 = 25 percent.
				// Multiplying in long before dividing keeps the fraction.
				int progressInt = (int) (progress * 100 / fileLen);
				this.progressBar.setProgress(progressInt);
				String sfileLen = Formatter.formatFileSize(adapter.context, fileLen);
				String currLen = Formatter.formatFileSize(adapter.context, progress);

				// Speeds under 1024 are shown raw in bytes per second; larger ones go through the
				// byte formatter.
				if (speed < 1024) {
					this.speedView.setText(speed + "B/S");
				} else {
					this.speedView.setText(Formatter.formatFileSize(adapter.context, speed) + "/S");
				}
				// The done size is followed by a separator so it reads as one figure with the
				// total shown in totalSizeView.
				this.progressTextView.setText(currLen + File.separator);
				this.totalSizeView.setText(sfileLen);
				// For waiting, stopped, error and finished tasks, the status text set below
				// replaces the speed written above.
				DownloadState state = task.getState();
				switch (state) {
				case WAITING:
					this.actionButton.setText("暂停");
					this.speedView.setText("等待...");

					break;
				case STARTED:
					this.actionButton.setText("暂停");

					break;
				case STOPPED:
					this.actionButton.setText("继续");
					this.speedView.setText("已暂停");

					break;
				case ERROR:
					this.speedView.setText("下载失败");

					this.actionButton.setText("重试");
					break;
				case FINISHED:
					this.actionButton.setText("安装");
					this.speedView.setText("下载完成");
					// A finished task whose package is recorded and installed shows open instead
					// of install.
					if (task.getPackageName() != null) {
						if (AppManager.isAppInstalled(adapter.context, task.getPackageName())) {
							this.actionButton.setText("打开");
						}
					}
					break;
				default:
					this.actionButton.setText("下载");
					break;
				}
			}
		}
	}

	ImageView iconView;
	TextView titleView;
	TextView sizeView;
	TextView summaryView;
	Button actionButton;
	TextView progressTextView;
	TextView totalSizeView;
	TextView speedView;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	RelativeLayout detailLayout;

	public void bindGame(int position) {
		gameInfo = adapter.games.get(position);

		// With no task, the progress layout is shown and the detail layout hidden. An existing
		// task swaps them, as onClick does when a download starts.
		progressLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		if (task != null) {
			progressLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
		}

		x.image().bind(iconView, gameInfo.getSthumb(), adapter.imageOptions);
		titleView.setText(gameInfo.getTitle());
		sizeView.setText(gameInfo.getGametype() + "-" + gameInfo.getSize()
				+ "MB");
		summaryView.setText(gameInfo.getSummary());
		actionButton.setOnClickListener(this);
	}

	public void savePackageName(String packageName)
	{
		// The name is saved through the downloader. A DbException is only printed, and the name
		// stays set on the in-memory task.
		if (task != null)
		{
			task.setPackageName(packageName);
			try {
				adapter.downloader.updateDownloadTask(task);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton) {
			if (task == null) {// 点击下载
				if (NetworkUtil.isMobileNetwork(adapter.context)) {
					adapter.showWifiWarning(0,progressLayout,detailLayout,gameInfo,null,this);
				} else {
					progressLayout.setVisibility(View.GONE);
					detailLayout.setVisibility(View.VISIBLE);
					adapter.downloadGame(gameInfo,this);
				}
			} else {// 点击打开、暂停、开始
				// The installed check comes before the state switch, so an installed game opens
				// whatever the task state. If the package is gone, the name is cleared on the task
				// without saving, and the state decides.
				if (task.getPackageName() != null) {
					if (AppManager.isAppInstalled(adapter.context,task.getPackageName())) {//已安装
						AppManager.launchApp(adapter.context, task.getPackageName());
						return;
					} else {
						task.setPackageName(null);
					}
				}

				DownloadState state = task.getState();
				switch (state) {
				case WAITING:
				case STARTED:
					adapter.downloader.stopDownload(task);
					break;
				case ERROR:
				case STOPPED:
					//任务没删除
					if (NetworkUtil.isMobileNetwork(adapter.context)) {
						// Mode 1 passes the existing task to resume. The new-download call above
						// uses mode 0 with the layouts and the game.
						adapter.showWifiWarning(1, null, null, null, task, this);
					} else
					{
						adapter.downloadTask(task,this);
					}

					break;
				case FINISHED:
					File file = new File(task.getFileSavePath());
					// A finished task whose file was deleted is downloaded again instead of
					// installed.
					if (!file.exists()) {//安装包不存在
						CommonUtil.showToast("安装包已被删除开始重新下载！");
						adapter.downloadTask(task,this);
						return;
					}

					String fileName = task.getFileSavePath();

					AppManager.installApk(fileName);

					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Each callback ignores its arguments and redraws from the task itself.
	 */
	@Override
	public void onProgress(long progress, long total) {
		refreshState();
	}

	@Override
	public void onSuccess(File f) {
		refreshState();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		refreshState();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		refreshState();
	}

	@Override
	public void onStateChanged(DownloadTask t) {
		super.onStateChanged(t);
		refreshState();
	}
}
