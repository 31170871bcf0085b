/*
 * Lists recommended games and links each row to a download task from the download manager, found
 * by the game's download URL. getView binds a RecommendGameHolder to the row and resumes any
 * unfinished task with that holder as the progress listener. showWifiWarning shows a non-wifi
 * prompt whose confirm listener calls back into downloadGame or downloadTask; both report a
 * DbException with a toast.
 */
package com.obrario.newsdk.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrario.newsdk.bean.RecommendGameInfo;
import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.download.DownloadManager2;
import com.obrario.newsdk.download.DownloadState;
import com.obrario.newsdk.download.DownloadTask;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.pay.StatusBarUtils;
import com.obrario.newsdk.service.KWSdkDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**推荐游戏的适配器*/
public class RecommendGameAdapter extends BaseAdapter {

	/**推荐游戏的数据集合*/
	List<RecommendGameInfo> games;

	/**上下文对象*/
	Context context;

	/**下载管理器*/
	DownloadManager2 downloader;

	/**图片加载的配置项*/
	ImageOptions imageOptions;

	public RecommendGameAdapter(Context context) {
		this.context = context;

		// Fetched once; every task lookup and download start in this adapter goes through this
		// instance.
		downloader = KWSdkDownloadService.getDownloadHelper(); // 获取下载管理器的实例

		// Icons load at 70 x 70 dp with 5 dp rounded corners, and the same placeholder drawable is
		// shown while loading and on failure.
		this.imageOptions = new ImageOptions.Builder().setSize(StatusBarUtils.dpToPx(context, 70.0F), StatusBarUtils.dpToPx(context, 70.0F))
				.setRadius(StatusBarUtils.dpToPx(context, 5.0F)) // 圆角半径
				.setFadeIn(true) // 淡入动画
				.setCrop(false)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(ResourceUtil.getDrawableId("ic_bg_9665game"))
				.setFailureDrawableId(ResourceUtil.getDrawableId("ic_bg_9665game")) // 加载错误图标
				.build();
	}

	/** 非Wifi状态的提示 */
	final void showWifiWarning(final int action, final LinearLayout hintLayout,
			final RelativeLayout gameLayout, final RecommendGameInfo game,
			final DownloadTask task, final RecommendGameHolder holder) {
		AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId("DlgStyle")).show();
		// Not cancelable, so neither back nor an outside touch closes the dialog; only its two
		// buttons do.
		dialog.setCancelable(false);

		Window window = dialog.getWindow();
		// The content view is set on the window after show(), so the widgets below are found
		// through the window.
		window.setContentView(ResourceUtil.getLayoutId("dialog_tishi"));

		// 提示的内容
		TextView contentView = (TextView) window.findViewById(ResourceUtil.getIdId(
				"tv_dt_content"));
		contentView.setText("检测到当前非wifi环境，继续下载会产生流量费用！");

		// 取消按钮
		Button cancelBt = (Button) window.findViewById(ResourceUtil.getIdId(
				"bt_dt_cancel"));
		cancelBt.setText("取消");
		// 继续按钮
		Button confirmBt = (Button) window.findViewById(ResourceUtil.getIdId(
				"bt_dt_sure"));
		confirmBt.setText("继续下载");

		// Both listeners receive the dialog so they can dismiss it; the confirm listener also
		// carries every argument needed to start the chosen download.
		cancelBt.setOnClickListener(new DialogDismissListener(this, dialog));
		confirmBt.setOnClickListener(new DownloadConfirmListener(this, dialog,
				action, hintLayout, gameLayout, game, holder, task));
	}

	/**下载游戏 */
	void downloadGame(RecommendGameInfo game, RecommendGameHolder holder) {
		// The file is named after the game title, so two games with the same title share one save
		// path.
		String savePath = StorageConstants.gameDir + "/" + game.getTitle() + ".apk";
		// Titles that lead out of gameDir are refused. A title of "../x", for example, resolves to
		// the parent of gameDir and gets the failure toast.
		if (!isInsideGameDir(savePath)) {
			Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			downloader.startDownload(game.getDownurl(), game.getTitle(),
					savePath, holder);
		} catch (DbException e) {
			Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
		}
	}

	/**判断保存路径是否位于游戏目录之内*/
	private static boolean isInsideGameDir(String savePath) {
		try {
			String base = new File(StorageConstants.gameDir + "/").getCanonicalPath();
			// The trailing separator keeps a sibling directory from passing the prefix test: with
			// base /data/games, the path /data/games2/a.apk would otherwise match.
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return new File(savePath).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the directory.
			return false;
		}
	}

	/**继续已有的下载任务*/
	void downloadTask(DownloadTask task, RecommendGameHolder holder) {
		try {
			downloader.startDownload(task.getUrl(), task.getLabel(),
					task.getFileSavePath(), holder);
		} catch (DbException e) {
			Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
		}
	}

	/**返回标题相同的游戏的位置，没有时返回-1*/
	public int indexOfTitle(String title) {
		int result = -1;
		// The null check sits in the loop condition, so a null list returns -1; only the first
		// matching title is reported.
		for (int i = 0; games != null && i < games.size(); i++) {
			if (games.get(i).getTitle().equals(title)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**设置游戏列表*/
	public void setGames(List<RecommendGameInfo> games) {
		this.games = games;
	}

	/**添加游戏*/
	public void addGames(List<RecommendGameInfo> games) {
		if (games != null && games.size() > 0) {
			// Appends to the list given to setGames, so setGames must already have been called
			// with a list that supports addAll; this method does not trigger a redraw.
			this.games.addAll(games);
		}
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendGameInfo game = games.get(position);
		// Null when no task exists for this game's URL.
		DownloadTask task = downloader.getTask(game.getDownurl());

		RecommendGameHolder holder = null;
		// 如果没有复用性的ConvertView
		if (null == convertView) {
			// A fresh holder starts with this row's task; refreshState runs only after every view
			// field below has been assigned.
			holder = new RecommendGameHolder(this, task); // 创建与该条目相关联的Holder

			convertView = View.inflate(context, ResourceUtil.getLayoutId("item_rec_game"), null); // 利用自定义的Layout布局生成View
			holder.iconView = (ImageView) convertView
					.findViewById(ResourceUtil.getIdId("iv_irg_icon"));
			holder.titleView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_irg_title"));
			holder.progressLayout = (LinearLayout) convertView
					.findViewById(ResourceUtil.getIdId("ll_irg_game_des"));

			holder.sizeView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_irg_type_and_size"));
			holder.summaryView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_irg_des"));
			holder.detailLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getIdId("rl_irg_download"));

			holder.progressBar = (ProgressBar) convertView
					.findViewById(ResourceUtil.getIdId("pb_irg_progress"));
			holder.progressTextView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_irg_cur_size"));
			holder.totalSizeView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_irg_total_size"));
			holder.speedView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_irg_download_state"));

			holder.actionButton = (Button) convertView
					.findViewById(ResourceUtil.getIdId("bt_irg_download"));

			convertView.setTag(holder); // 将Holder对象与View相关联

			holder.refreshState();
		} else {
			holder = (RecommendGameHolder) convertView.getTag();
			// A recycled row reuses a holder built for an earlier position, so this row's task,
			// which may be null, is handed to it here.
			holder.onStateChanged(task);
		}

		holder.bindGame(position);

		// 如果下载任务存在且尚未完成，则继续下载
		if (task != null && task.getState().value() < DownloadState.FINISHED.value()) {
			try {
				downloader.startDownload(task.getUrl(), task.getLabel(),
						task.getFileSavePath(), holder);
			} catch (DbException e) {
				Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
			}
		}

		return convertView;
	}
}
