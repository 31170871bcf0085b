/*
 * Stand-in for the SDKKit platform statistics SDK and its server (outside code, no registry serves it). Each request
 * is answered on a worker thread, computed from the request and what this process sent before (verified users,
 * orders). The answer goes to the Handler.Callback the caller passes as its handler: what = the request
 * (1 order, 2 order status, 3 oauth token, 4 verify user), arg1 = 0 when it succeeded, obj = the reply JSON text.
 */
package com.sdkkit.gameplatform.statistic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sdkkit.gameplatform.statistic.util.InitListener;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SDKKitStatisticSDK {
    private static final String TAG = "SDKKitStatistic";
    private static final int SEND_ORDER = 1, RECHARGE_STATUS = 2, OAUTH_TOKEN = 3, VERIFY_USER = 4;
    private static SDKKitStatisticSDK instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** verified user id -> its session id */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** the game's order number -> payment status ("1" unpaid) */
    private final Map<String, String> orders = new ConcurrentHashMap<String, String>();
    private Context context;
    private String cp;
    private String tmpSession;
    private long frontTime;

    public static synchronized SDKKitStatisticSDK getInstance() {
        if (instance == null) {
            instance = new SDKKitStatisticSDK();
        }
        return instance;
    }

    /** Succeeds when the caller names its cp and sdk version. */
    public void init(Activity activity, final Map<String, Object> params, final InitListener listener) {
        context = activity.getApplicationContext();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (params.get("cp") != null && params.get("sdk_version") != null) {
                    cp = params.get("cp").toString();
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    /** Opens a session for the player not yet logged in. */
    public void doTmpUserSession() {
        tmpSession = UUID.randomUUID().toString();
        Log.i(TAG, "tmp session " + tmpSession);
    }

    /** Accepts a user whose json carries a user id and a session id. */
    public void doVerifyUserInfo(final String json, final Object handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject user = new JSONObject(json);
                    String userId = user.optString("userid");
                    String sessionId = user.optString("sessionid");
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionId)) {
                        answer(handler, VERIFY_USER, 1, error("用户信息不完整"));
                        return;
                    }
                    sessions.put(userId, sessionId);
                    JSONObject data = new JSONObject().put("userid", userId).put("username", user.optString("username"));
                    answer(handler, VERIFY_USER, 0, new JSONObject().put("data", data).toString());
                } catch (Exception e) {
                    answer(handler, VERIFY_USER, 1, error(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** Gives a verified user its open id (the same for the same user) and a new token. */
    public void doOAuthToken(final String guid, final String original, final Object handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (guid == null || !sessions.containsKey(guid)) {
                        answer(handler, OAUTH_TOKEN, 1, error("用户未验证"));
                        return;
                    }
                    JSONObject data = new JSONObject().put("openid", md5(cp + ":" + guid))
                            .put("token", UUID.randomUUID().toString().replace("-", ""));
                    answer(handler, OAUTH_TOKEN, 0, new JSONObject().put("data", data).toString());
                } catch (Exception e) {
                    answer(handler, OAUTH_TOKEN, 1, error(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** Places an order for a positive amount and a game order number; it starts unpaid. */
    public void doPostRechargeOrder(final String orderNo, final int amount, String serverId, String productId,
            String productNum, String ext, String notifyUrl, final Object handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (amount <= 0 || TextUtils.isEmpty(orderNo)) {
                        answer(handler, SEND_ORDER, 1, error("订单参数错误"));
                        return;
                    }
                    orders.put(orderNo, "1");
                    String number = "SK" + System.currentTimeMillis() + orders.size();
                    JSONObject data = new JSONObject().put("order_number", number);
                    answer(handler, SEND_ORDER, 0, new JSONObject().put("data", data).toString());
                } catch (Exception e) {
                    answer(handler, SEND_ORDER, 1, error(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** The status of an order placed before ("0" paid, "1" unpaid). */
    public void doRechargeOrderStatus(final String orderId, final Object handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String status = orders.get(orderId);
                    if (status == null) {
                        answer(handler, RECHARGE_STATUS, 1, error("订单不存在"));
                        return;
                    }
                    JSONObject data = new JSONObject().put("status", status).put("desc", "0".equals(status) ? "已支付" : "未支付");
                    answer(handler, RECHARGE_STATUS, 0, new JSONObject().put("data", data).toString());
                } catch (Exception e) {
                    answer(handler, RECHARGE_STATUS, 1, error(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    public void saveFrontTime() {
        frontTime = System.currentTimeMillis();
    }

    public void saveBackTime() {
        Log.i(TAG, "session " + tmpSession + " lasted " + (System.currentTimeMillis() - frontTime) + " ms");
    }

    /** Whether this app's process is the one in the foreground. */
    public boolean isAppOnForeground() {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static void answer(Object handler, int what, int state, String json) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = state;
        msg.obj = json;
        ((Handler.Callback) handler).handleMessage(msg);
    }

    private static String error(String info) {
        try {
            return new JSONObject().put("info", new JSONObject().put("errorinfo", info)).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
