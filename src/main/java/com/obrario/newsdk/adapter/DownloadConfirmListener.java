/*
 * Runs when the user accepts the non-wifi warning. It closes the dialog, then starts the chosen
 * download through RecommendGameAdapter, either a new game or an existing task, with the row's
 * holder as the listener.
 */
package com.obrario.newsdk.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrario.newsdk.bean.RecommendGameInfo;
import com.obrario.newsdk.download.DownloadTask;

/**对话框中继续按钮WifiWarning中的点击事件*/
class DownloadConfirmListener implements View.OnClickListener {
	final RecommendGameAdapter owner;

	/**与本条目相关联的Holder对象*/
	private final RecommendGameHolder holder;

	/** 游戏条目的布局 */
	private final RelativeLayout gameLayout;

	/**弹出对话框*/
	private final AlertDialog dialog;

	/** 操作类型：0下载游戏条目，1继续已有的下载任务*/
	private final int action;

	/**提示布局部分*/
	private final LinearLayout hintLayout;

	/** 游戏条目 */
	private final RecommendGameInfo game;

	/** 已有的下载任务 */
	private final DownloadTask task;

	DownloadConfirmListener(RecommendGameAdapter owner, AlertDialog dialog, int action,
			LinearLayout hintLayout, RelativeLayout gameLayout, RecommendGameInfo game,
			RecommendGameHolder holder, DownloadTask task) {
		this.owner = owner;
		this.dialog = dialog;
		this.action = action;
		this.hintLayout = hintLayout;
		this.gameLayout = gameLayout;
		this.game = game;
		this.holder = holder;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first, so it is gone even when action matches neither case.
		dialog.dismiss();
		if (action == 0) {
			// For a new game, the hint area is hidden and the game row layout is shown before the
			// download starts.
			hintLayout.setVisibility(View.GONE);
			gameLayout.setVisibility(View.VISIBLE);
			owner.downloadGame(game, holder);
		} else if (1 == action) {
			owner.downloadTask(task, holder);
		}
	}
}
