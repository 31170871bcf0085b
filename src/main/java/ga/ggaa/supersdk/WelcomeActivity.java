/*
 * Runs a splash screen that starts the game's main activity after a short delay, unless a
 * background update check returns the force-update code. In that case the automatic start is
 * cancelled and an update panel is shown. The message text from the server becomes the APK
 * download address, and the system DownloadManager fetches the file. A content observer and a
 * completion broadcast receiver report download progress, and all UI changes are funnelled through
 * ContentHandler on the main thread. Both listeners are registered in init and released in
 * onDestroy.
 */
package ga.ggaa.supersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ga.ggaa.supersdk.tools.DataLog;
import ga.ggaa.supersdk.tools.DevicesUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WelcomeActivity extends Activity implements android.view.View.OnClickListener {
    /**
     * Result codes from the update check. Only RET_FORCE_UPDATE changes behaviour; any other code
     * leaves the delayed game start in place.
     */
    private static final int RET_WITHOUT_UPDATE = 1;
    private static final int RET_HAS_UPDATE = 2;
    private static final int RET_FORCE_UPDATE = 3;
    /**
     * Values of Message.what handled by ContentHandler; each one selects a UI update.
     */
    private static final int HANDLER_SHOW_UPDATE = 0;
    private static final int HANDLER_START_GAME = 1;
    private static final int HANDLER_GAME_DOWNLOADING = 2;
    private static final int HANDLER_GAME_DOWNLOADED = 3;
    private static final int HANDLER_DOWNLOAD_PENDING = 4;
    private static final int HANDLER_DOWNLOAD_PAUSE = 5;
    private static final int HANDLER_DOWNLOAD_FAILED = 6;

    /**
     * Computed once when the class loads. DOWNLOAD_DIR must name the same folder DownloadAPK
     * writes to, so that checkDownload can find an earlier download.
     */
    public final static String SDCARD = Environment.getExternalStorageDirectory().getPath();
    public final static String DOWNLOAD_DIR = SDCARD + File.separator + "Download";
    public final static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private ContentHandler mHandler = null;
    private ImageView splash;
    private RelativeLayout rootContainer, pbContainer, btnSelect;
    private ProgressBar progressBar;
    private TextView downloadInfo, downloadProgress;
    private Button btnLeft, btnRight, btnCancel;
    private HttpHelper httpHelper;
    private DownloadManager downManager;
    /**
     * Id returned by enqueue. Progress queries, install on completion and cancellation all use
     * this single id, so only the latest download is tracked.
     */
    private long downloadId;
    private DownLoadCompleteReceiver downloadReceiver;
    private DownloadChangeObserver downloadObserver;
    private IntentFilter intentFilter;

    /**
     * Gates the back key in onBackPressed. It is set false while a download is running and true
     * once a file exists or has finished.
     */
    private boolean backMode = false;
    /**
     * Default target, replaced by the server's msg text when a forced update is signalled.
     */
    private String downloadAddress = "http://203.0.113.200:66/Download/update.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at runtime through getIdByName, not through
        // generated R constants.
        this.setContentView(getIdByName("ga_ggaa_yz_activity_welcom", "layout"));
        initView();

        init();
    }

    private void init() {
        // Created on the main thread, so its messages run on the UI looper even when they are
        // posted from the update thread or the observer.
        mHandler = new ContentHandler(this);
        // Start the game automatically unless an update check cancels it
        mHandler.sendEmptyMessageDelayed(HANDLER_START_GAME, 2000L);

        httpHelper = new HttpHelper(this);

        // The receiver and observer are registered before any download exists; their callbacks
        // check downManager for null to cope with that.
        downloadReceiver = new DownLoadCompleteReceiver();
        intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(downloadReceiver, intentFilter);
        // With a null Handler, onChange is delivered on a binder thread, so queryDownloadStatus
        // posts to mHandler instead of touching views directly.
        downloadObserver = new DownloadChangeObserver(null);
        getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);

        getUpdateInfo();
    }

    private void initView() {
        splash = (ImageView) findViewById(getIdByName("yz_splash_bg", "id"));
        rootContainer = (RelativeLayout) findViewById(getIdByName("yz_update_root_container", "id"));
        pbContainer = (RelativeLayout) findViewById(getIdByName("yz_update_progressbar_container", "id"));
        btnSelect = (RelativeLayout) findViewById(getIdByName("yz_update_btn_container", "id"));
        progressBar = (ProgressBar) findViewById(getIdByName("yz_update_progress", "id"));
        downloadInfo = (TextView) findViewById(getIdByName("yz_update_tv_info", "id"));
        downloadProgress = (TextView) findViewById(getIdByName("yz_update_tv_progress", "id"));
        btnCancel = (Button) findViewById(getIdByName("yz_update_btn_cancel", "id"));
        btnLeft = (Button) findViewById(getIdByName("yz_update_btn_left", "id"));
        btnRight = (Button) findViewById(getIdByName("yz_update_btn_right", "id"));

        // The tags identify the buttons in onClick, which switches on the tag string rather than
        // on the view id.
        btnCancel.setTag("yz_update_btn_cancel");
        btnLeft.setTag("yz_update_btn_left");
        btnRight.setTag("yz_update_btn_right");

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Runs the network request on a new thread because a blocking POST is not allowed on the main
     * thread.
     */
    private void getUpdateInfo() {
        Runnable updateTask = new Runnable() {

            @Override
            public void run() {
                JSONObject dataObj = new JSONObject();
                try {
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    int gameID = appInfo.metaData.getInt("YZ_GAME_ID", 0);
                    int cpId = appInfo.metaData.getInt("YZ_CP_ID", 0);
                    String appKey = appInfo.metaData.getString("YZ_APPKEY");

                    PackageInfo pack = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String versionName = pack.versionName;
                    int versionCode = pack.versionCode;

                    // Request body: a fixed action name, the GameID from manifest meta-data (0 if
                    // absent), a fixed channel id and the numeric versionCode.
                    dataObj.put("ActType", "ChkUpd");
                    dataObj.put("GameID", gameID);
                    dataObj.put("ChID", "6173");
                    dataObj.put("Ver", versionCode);

                    String response = httpHelper.Post("https://union.example/Handler/Webapi.ashx", dataObj);
                    DataLog.i("UPDATE", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without code or msg throws, and the catch below swallows it, so
                    // the game then starts after the normal delay.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    switch (code) {
                        default:
                            break;

                        // Removing the pending HANDLER_START_GAME only works if it runs within the
                        // 2000 ms delay. A slower reply shows the panel after startGame has
                        // already run.
                        case RET_FORCE_UPDATE:
                            mHandler.removeMessages(HANDLER_START_GAME);
                            mHandler.obtainMessage(HANDLER_SHOW_UPDATE, msg).sendToTarget();
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        new Thread(updateTask).start();
    }

    /**
     * Launches the game through an implicit action restricted to this package, then finishes. That
     * finish triggers onDestroy and unregisters the listeners.
     */
    private void startGame() {
        Intent intent = new Intent();
        intent.setAction("Yuanzheng.MAIN");
        intent.setPackage(getPackageName());
        startActivity(intent);

        finish();
    }

    /**
     * Switches the panel into download mode by showing progress and cancel and hiding the choice
     * buttons. It then enqueues a request that notifies on completion and is barred while roaming.
     */
    private void DownloadAPK() {
        pbContainer.setVisibility(View.VISIBLE);
        btnSelect.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);

        // The file name is the address's String.hashCode plus ".apk". A negative hash gives a name
        // such as "-123.apk", which checkDownload rebuilds the same way.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadAddress));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载");
        request.setDescription("游戏正在下载");
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                downloadAddress.hashCode() + ".apk");

        downManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadId = downManager.enqueue(request);
    }

    /**
     * Returns 0 when no resource of that name and type exists in this package.
     */
    public int getIdByName(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * Looks for a file left by an earlier download of the same address. If it exists, offers to
     * install it or to delete it and download again; otherwise downloads directly.
     */
    private void checkDownload() {
        final File gameFile = new File(DOWNLOAD_DIR, (downloadAddress.hashCode() + ".apk"));
        if (gameFile.exists()) {
            // Set before the dialog so the user can leave with back while choosing.
            backMode = true;

            new AlertDialog.Builder(this).setMessage("更新包已经下载，现在安装吗？").setTitle("提示")
                    .setNegativeButton("现在安装", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            installAPK(Uri.fromFile(gameFile));
                        }
                    }).setPositiveButton("重新下载", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gameFile.delete();
                    DownloadAPK();
                }
            }).show();
        } else {
            DownloadAPK();
        }
    }

    /**
     * Hands the APK to the system installer. NEW_TASK lets it run outside this activity's task,
     * and any exception is reported in the info text instead of crashing.
     */
    private void installAPK(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            downloadInfo.setText("程序好像出错了，好忧伤 (>﹏<) ！别灰心，再试一次！");
        }
    }

    @Override
    public void onBackPressed() {
        // While backMode is false the back key is ignored, so the screen can't be dismissed
        // mid-update.
        if (backMode) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three tagged buttons are registered, so the tag is never null here.
        String tag = view.getTag().toString();

        // The right button ends the whole process with System.exit, not just this activity.
        if (tag == "yz_update_btn_right") {
            System.exit(0);
        } else if (tag == "yz_update_btn_left") {

            // When DevicesUtil reports anything other than "1", the user must confirm before
            // downloading. Declining exits the process.
            String state = DevicesUtil.buildNetworkState(WelcomeActivity.this);
            if (state != "1") {
                new AlertDialog.Builder(this).setMessage("当前为非WIFI环境，确定要下载吗？").setTitle("提示")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkDownload();
                    }
                }).show();
            } else {
                checkDownload();
            }

        } else if (tag == "yz_update_btn_cancel") {
            // Confirming cancellation removes the download by id, which also drops its partial
            // file, and then exits.
            new AlertDialog.Builder(WelcomeActivity.this).setMessage("游戏正在下载中，取消文件将不会保存，确定取消吗？").setTitle("提示")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downManager.remove(downloadId);
                            System.exit(0);
                        }
                    }).show();
        }
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly. The weak reference is
     * used only to call startGame.
     */
    class ContentHandler extends Handler {
        private final WeakReference<WelcomeActivity> mActivity;

        ContentHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            switch (msg.what) {
                case HANDLER_SHOW_UPDATE:
                    rootContainer.setVisibility(View.VISIBLE);
                    // msg.obj carries the server's msg string, which becomes the download address.
                    downloadAddress = msg.obj.toString();
                    break;

                case HANDLER_START_GAME:
                    activity.startGame();
                    break;

                case HANDLER_GAME_DOWNLOADING:
                    backMode = false;
                    // arg1 holds the total size and arg2 the bytes so far, both set in
                    // queryDownloadStatus.
                    progressBar.setMax(msg.arg1);
                    progressBar.setProgress(msg.arg2);
                    downloadInfo.setText("游戏正在更新。。。");
                    // The guard skips the division while the total is still unknown or nothing has
                    // arrived. The long multiply avoids overflow: 30,000,000 × 100 exceeds int
                    // range, but 30,000,000L × 100 / 60,000,000 gives 50%.
                    if (msg.arg1 > 0 && msg.arg2 > 0) {
                        downloadProgress.setText((msg.arg2 * 100L / msg.arg1) + "%");
                    }
                    break;

                // Fills the bar and restores the choice buttons. A second press of the left button
                // then finds the saved file in checkDownload and offers to install it.
                case HANDLER_GAME_DOWNLOADED:
                    backMode = true;
                    downloadInfo.setText("下载完成");
                    progressBar.setMax(msg.arg1);
                    progressBar.setProgress(msg.arg1);
                    downloadProgress.setText("100%");
                    btnSelect.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    break;

                case HANDLER_DOWNLOAD_PENDING:
                    downloadInfo.setText("正在等待下载。。。");
                    break;

                case HANDLER_DOWNLOAD_PAUSE:
                    downloadInfo.setText("下载暂停~");
                    break;

                case HANDLER_DOWNLOAD_FAILED:
                    downloadInfo.setText("下载出错鸟~");
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the registrations in init; any path that finishes the activity through
        // finish reaches here.
        unregisterReceiver(downloadReceiver);
        getContentResolver().unregisterContentObserver(downloadObserver);
    }

    /**
     * Reacts to every DOWNLOAD_COMPLETE broadcast but installs only the file for the stored
     * downloadId.
     */
    private class DownLoadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A null downManager means no download was started in this activity, so the
                // broadcast is ignored.
                if (downManager != null) {
                    Uri downloadFileUri = downManager.getUriForDownloadedFile(downloadId);
                    installAPK(downloadFileUri);

                    backMode = true;
                }
            }
        }
    }

    /**
     * Fires on any change under the downloads URI, including child rows, because it was registered
     * with notifyForDescendants true.
     */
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
     * Reads the tracked download's row and maps its status to a handler message; the log line
     * records title and byte counts. If no download was started, or the row is missing, it posts
     * nothing.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downManager == null ? null : downManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String title = c.getString(titleIdx);
            // Byte counts are read as int, so they are passed as message args without conversion.
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);

            int reason = c.getInt(reasonIdx);
            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);

            Log.d("tag", sb.toString());
            // Display the status
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    mHandler.obtainMessage(HANDLER_DOWNLOAD_PAUSE).sendToTarget();
                    break;
                case DownloadManager.STATUS_PENDING:
                    mHandler.obtainMessage(HANDLER_DOWNLOAD_PENDING).sendToTarget();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    // Total size as arg1 and bytes so far as arg2, matching the
                    // HANDLER_GAME_DOWNLOADING handling.
                    mHandler.obtainMessage(HANDLER_GAME_DOWNLOADING, fileSize, bytesDL).sendToTarget();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Both args carry the total so the bar can be filled to its maximum.
                    mHandler.obtainMessage(HANDLER_GAME_DOWNLOADED, fileSize, fileSize).sendToTarget();
                    break;
                case DownloadManager.STATUS_FAILED:
                    mHandler.obtainMessage(HANDLER_DOWNLOAD_FAILED).sendToTarget();
                    break;
            }
        }
        // Closed outside the moveToFirst check so that an empty cursor is released too.
        if (c != null) {
            c.close();
        }
    }
}
