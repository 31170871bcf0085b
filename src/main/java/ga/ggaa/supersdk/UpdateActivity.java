/*
 * Runs an in-app update: it downloads an APK from the "downloadUrl" extra through the system
 * DownloadManager, shows progress, and opens the package installer. onCreate finds the widgets,
 * then registers a completion receiver and a content observer on the downloads provider. The
 * update button may first show a network warning, then leads to checkDownload, which either reuses
 * an existing file or calls DownloadAPK. Each provider change calls queryDownloadStatus, which
 * turns the row's status into ContentHandler messages that update the widgets, and the completion
 * broadcast starts installAPK. backMode is shared by these paths and decides whether Back leaves
 * the screen.
 */
package ga.ggaa.supersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ga.ggaa.supersdk.tools.DevicesUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/*
 * 自动更新
 */
@SuppressLint("SdCardPath")
public class UpdateActivity extends Activity implements View.OnClickListener{
	/**
	 * Created in init on the thread running onCreate; the observer posts status messages here so
	 * widget updates run on that thread.
	 */
	private ContentHandler mHandler = null;
	/**
	 * Gates the Back key: it starts false, is cleared while bytes arrive, and is set once an old
	 * file is found or the download completes.
	 */
	private boolean backMode = false;

	// 状态参数
	private static final int HANDLER_GAME_DOWNLOADING = 1;
	private static final int HANDLER_GAME_DOWNLOADED = 2;
	private static final int HANDLER_DOWNLOAD_PENDING = 3;
	private static final int HANDLER_DOWNLOAD_PAUSE = 4;
	private static final int HANDLER_DOWNLOAD_FAILED = 5;

	//文件管理
	public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();// 获取sdcard根目录
	/**
	 * This is the folder DownloadAPK targets through DIRECTORY_DOWNLOADS, so checkDownload can
	 * find an earlier download here.
	 */
	public static final String DOWNLOAD_DIR = SDCARD + File.separator + "Download";// 下载文件夹

	// 控件初始化
	private TextView downloadInfo;
	private TextView downloadProgress;
	private ProgressBar progressBar;
	private Button btnCancel;
	private RelativeLayout progressContainer;
	private RelativeLayout btnContainer;
	private Button btnUpdate;
	private Button btnExit;
	private String downloadAddress = "";

	//标签
	private static final String TAG_UPDATE="yz_update_game";
	private static final String TAG_EXIT="yz_exit_game";
	private static final String TAG_CANCEL="yz_update_cancel";


	//DownLoad Manager
	private DownloadManager downManager;
	/**
	 * Holds the id returned by enqueue, and status queries, cancel and the completion receiver all
	 * act on this one download; it stays 0 until DownloadAPK runs.
	 */
	private long downloadId;
	private IntentFilter intentFilter;
	/**
	 * Downloads provider URI watched by downloadObserver; any change under it triggers a status
	 * query.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	private DownloadChangeObserver downloadObserver;
	private DownLoadCompleteReceiver downloadReceiver;


	private void DownloadAPK() {
		// Swaps the button row for the progress area and cancel button before the request is
		// queued.
		progressContainer.setVisibility(View.VISIBLE);
		btnContainer.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(downloadAddress));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// 通知栏中显示正在下载，完成后仍显示
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setTitle("下载");
		request.setDescription("游戏正在下载");
		request.setAllowedOverRoaming(false);

		// The file name is the URL's hashCode plus ".apk", so the same address always maps to the
		// same name, which checkDownload looks for later.
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, downloadAddress.hashCode() + ".apk");

		// 获取DownloadManager
		downManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// 加入一个新的下载
		downloadId = downManager.enqueue(request);
	}

	private void checkDownload() {
		// Looks for a file left by an earlier download of the same address; for example, a
		// hashCode of 12345 checks Download/12345.apk.
		final File gameFile = new File(DOWNLOAD_DIR, downloadAddress.hashCode() + ".apk");
		if (gameFile.exists()) {
			// Back stays allowed while the user decides in the dialog.
			backMode = true;
			// 文件存在
			new AlertDialog.Builder(UpdateActivity.this)
					.setMessage("更新包已经下载，现在安装吗？").setTitle("提示")
					.setNegativeButton("现在安装", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							installAPK(Uri.fromFile(gameFile));
						}
					})
					.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The old copy is deleted first so the new download can take the same
							// name.
							gameFile.delete();
							DownloadAPK();
						}
					}).show();
		} else {
			DownloadAPK();
		}
	}

	private void init(){
		mHandler = new ContentHandler(this);
		//输出下载广播
		downloadReceiver = new DownLoadCompleteReceiver();
		//设置下载过滤
		intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		//注册广播
		registerReceiver(downloadReceiver,intentFilter);

		//监听下载状态
		downloadObserver = new DownloadChangeObserver(null);

		// Passing true also reports changes on descendant URIs, so each download row's updates
		// arrive here.
		getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
	}

	private void initView() {
		// 界面控件实例化
		progressContainer = (RelativeLayout) findViewById(getIdByName("yz_update_progressbar_container", "id"));
		btnContainer=(RelativeLayout) findViewById(getIdByName("yz_update_btn_container", "id"));
		progressBar = (ProgressBar) findViewById(getIdByName("yz_update_progressbar", "id"));
		downloadInfo = (TextView) findViewById(getIdByName("yz_update_tv_info", "id"));
		downloadProgress = (TextView) findViewById(getIdByName("yz_update_tv_progress", "id"));

		btnCancel = (Button) findViewById(getIdByName("yz_update_btn_cancel", "id"));
		btnUpdate= (Button) findViewById(getIdByName("yz_update_btn_left", "id"));
		btnExit=(Button) findViewById(getIdByName("yz_update_btn_right", "id"));
		btnCancel.setTag(TAG_CANCEL);
		btnUpdate.setTag(TAG_UPDATE);
		btnExit.setTag(TAG_EXIT);

		btnUpdate.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	class DownloadChangeObserver extends ContentObserver {
		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			queryDownloadStatus();
		}
	}

	/**
	 * 处理消息队列
	 */
	class ContentHandler extends Handler {

		private final WeakReference<UpdateActivity> mActivity;

		ContentHandler(UpdateActivity activity) {
			mActivity = new WeakReference<UpdateActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UpdateActivity updateActivity = mActivity.get();
			switch (msg.what) {
				// 下载中
				case HANDLER_GAME_DOWNLOADING:
					backMode=false;
					// arg1 is the total size and arg2 the bytes so far, as queryDownloadStatus
					// sends them.
					progressBar.setMax(msg.arg1);
					progressBar.setProgress(msg.arg2);
					downloadInfo.setText("游戏正在更新。。。");
					// The total is -1 until the server reports it, so the percentage is skipped
					// until then. For example, 500000 * 100L / 2000000 gives "25%". The long math
					// keeps bytes*100 from overflowing int once more than about 21 MB has arrived.
					if (msg.arg1 > 0 && msg.arg2 > 0) {
						downloadProgress.setText(msg.arg2 * 100L / msg.arg1 + "%");
					}
					break;

				// 下载完成
				case HANDLER_GAME_DOWNLOADED:
					// On completion, Back is allowed again, the button row returns and cancel is
					// hidden.
					backMode=true;
					downloadInfo.setText("下载完成");
					progressBar.setMax(msg.arg1);
					progressBar.setProgress(msg.arg1);
					downloadProgress.setText("100%");
					btnContainer.setVisibility(View.VISIBLE);
					btnCancel.setVisibility(View.GONE);
					break;

				case HANDLER_DOWNLOAD_PENDING:
					downloadInfo.setText("正在等待下载。。。");
					break;

				case HANDLER_DOWNLOAD_FAILED:
					downloadInfo.setText("下载出错鸟~");
					break;

				case HANDLER_DOWNLOAD_PAUSE:
					downloadInfo.setText("下载暂停~");
					break;

				default:
					break;
			}
		}
	}

	//广播接收处理类
	private class DownLoadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断是否下载完成的广播
			if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
				//获取下载的文件并安装
				if(downManager!=null){
					// This asks for the URI of downloadId, whichever download the broadcast was
					// for.
					Uri downloadFileUri = downManager.getUriForDownloadedFile(downloadId);
					installAPK(downloadFileUri);
					backMode=true;
				}
			}
		}
	}

	/**
	 * 安装apk文件
	 */
	private void installAPK(Uri uri) {

		try {
			// 通过Intent安装APK文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			// NEW_TASK starts the installer in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} catch (Exception e) {
			// Any failure to start the installer is shown as text instead of escaping the click or
			// broadcast.
			downloadInfo.setText("程序好像出错了，好忧伤 (>﹏<) ！别灰心，再试一次！");
		}
	}

	/**
	 * 查询下载进度状况
	 */
	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		// With no downManager yet, no query is made and no message is sent.
		Cursor c = downManager == null ? null : downManager.query(query);
		// moveToFirst is false when no row matches downloadId, for example after cancel removed
		// it.
		if(c!=null&&c.moveToFirst()){
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
			int columnTitle = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
			int columnSize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int columnBytes = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

			String title = c.getString(columnTitle);
			int size = c.getInt(columnSize);
			int bytes = c.getInt(columnBytes);
			int reason = c.getInt(columnReason);

			String msg =title+"\n"+ "Downloaded "+bytes+" / " + size;
			Log.d("tag",msg);
			
			// Each status maps to one handler message. Success passes the size twice so the bar
			// fills completely. Other status values send nothing.
			switch(status){
			case DownloadManager.STATUS_PAUSED:
				mHandler.obtainMessage(HANDLER_DOWNLOAD_PAUSE).sendToTarget();
				break;
			case DownloadManager.STATUS_PENDING:
				mHandler.obtainMessage(HANDLER_DOWNLOAD_PENDING).sendToTarget();
				break;
			case DownloadManager.STATUS_RUNNING:
				mHandler.obtainMessage(HANDLER_GAME_DOWNLOADING, size, bytes).sendToTarget();
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				mHandler.obtainMessage(HANDLER_GAME_DOWNLOADED, size, size).sendToTarget();
				break;
			case DownloadManager.STATUS_FAILED:
				mHandler.obtainMessage(HANDLER_DOWNLOAD_FAILED).sendToTarget();
				break;
			}
		}
		// The cursor is closed whether or not a row was found.
		if(c!=null){
			c.close();
		}
	}

	public int getIdByName(String name, String type) {
		// Resolves a resource in this app's package by name, returning 0 when none of that name
		// and type exists.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	public void onBackPressed() {
		// While backMode is false, Back is consumed and nothing happens.
		if(this.backMode){
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		String tag=v.getTag().toString();
		if(tag==TAG_EXIT){
			this.finish();
		}else if(tag==TAG_UPDATE){
			// Any result other than "1" shows the non-WIFI warning. Cancel there closes the
			// screen, and confirming goes on to checkDownload.
			if (DevicesUtil.buildNetworkState(UpdateActivity.this) != "1") {
				new AlertDialog.Builder(UpdateActivity.this)
						.setMessage("当前为非WIFI环境，确定要下载吗？").setTitle("提示")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								finish();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								checkDownload();
							}
						}).show();
			}else{
				checkDownload();
			}
		}else if(tag==TAG_CANCEL){
			new AlertDialog.Builder(UpdateActivity.this)
					.setMessage("游戏正在下载中，取消文件将不会保存，确定取消吗？").setTitle("提示")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 删除正在下载的文件
							downManager.remove(downloadId);
							finish();
						}
					}).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getIdByName("ga_ggaa_yz_update_activity", "layout"));

		// getStringExtra returns null when the extra is absent.
		downloadAddress = getIntent().getStringExtra("downloadUrl");

		// Views are looked up before the listeners are registered, so the fields are set before
		// any status message arrives.
		initView();

		init();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 取消下载的广播监听
		unregisterReceiver(downloadReceiver);
		//取消观察者监听
		getContentResolver().unregisterContentObserver(downloadObserver);

		//直接清掉进程
		int pid = android.os.Process.myPid();//获取应用程序的id
		// Kills this app's own process after cleanup, so leaving this screen ends the whole app,
		// not only this activity.
		android.os.Process.killProcess(pid);//杀死应用程序
	}
}
