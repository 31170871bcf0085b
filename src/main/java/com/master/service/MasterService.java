/*
 * Keeps a game session's heartbeat going as an Android service: an "online" start intent stores
 * the login info it carries and schedules HeartbeatRunnable on a Handler every 300000 ms, and an
 * "offline" intent clears isGaming and stops the service. The package-private fields
 * loginTimeInfo, isGaming, isChooseGameServerId and url are state shared with HeartbeatRunnable
 * and HeartbeatCallBack. startMsService packs the action and the info into the intent that
 * onStartCommand reads.
 */
package com.master.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.master.model.MasterLoginTimeInfo;
import com.master.utils.LogUtil;

public class MasterService extends Service {

    public static final String ACTION_ONLINE = "online";
    public static final String ACTION_OFFLINE = "offline";

    private static final String KEY_SDK_INFO = "sdkInfo";

    private static MasterService service = null;
    private static Object[] lock = new Object[]{};
    MasterLoginTimeInfo loginTimeInfo;
    boolean isChooseGameServerId = false;
    boolean isGaming = false;
    String url;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * service, and posted runnables run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One runnable instance is reused so that removeCallbacks can find and drop the pending post.
     */
    private Runnable runnable = new HeartbeatRunnable(MasterService.this);

    public static MasterService getInstance() {
        if (service == null) {
            synchronized (lock) {
                service = new MasterService();
            }
        }
        return service;
    }

    final void startStatisticsGameTime() {
        try {
            LogUtil.e("5分钟后开始发送心跳包");
            // Removing first keeps at most one heartbeat pending, so repeated online intents or
            // the runnable's own rescheduling never stack timers.
            handler.removeCallbacks(runnable);
            // 300000 ms = 5 × 60 × 1000, that is, five minutes.
            handler.postDelayed(runnable, 300000);
        } catch (Exception e) {
            LogUtil.e("tag", "心跳包发送失败");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("tag", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("tag", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (ACTION_ONLINE.equalsIgnoreCase(intent.getAction())) {
                    isGaming = true;
                    // The intent must carry extras; the key is the same KEY_SDK_INFO that
                    // startMsService writes, read back as a Serializable.
                    loginTimeInfo = (MasterLoginTimeInfo) intent.getExtras().getSerializable(KEY_SDK_INFO);
                    startStatisticsGameTime();
                } else if (ACTION_OFFLINE.equalsIgnoreCase(intent.getAction())) {
                    // Clearing isGaming makes a runnable that is already posted return without
                    // sending or rescheduling.
                    isGaming = false;
                    this.stopSelf();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void startMsService(Context context, String action, MasterLoginTimeInfo info) {
        Intent messageIntent = new Intent(context, MasterService.class);
        messageIntent.setAction(action);
        // The info goes in under KEY_SDK_INFO, which is the key onStartCommand reads for the
        // online action.
        messageIntent.putExtra(KEY_SDK_INFO, info);
        context.startService(messageIntent);
    }

}
