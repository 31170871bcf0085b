/*
 * Stand-in for the XG push SDK (third-party; no push server here). registerPush binds the account
 * to this device's token (made once, kept in the app's preferences) and answers on the main
 * thread; a local notification is posted for real through Android's NotificationManager.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg.standin";

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("token", token).putString("account", account).commit();
        if (callback == null) {
            return;
        }
        final String answer = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(answer, 0);
            }
        });
    }

    /** Shows the message as a notification that opens the app; returns the notification's id. */
    @SuppressWarnings("deprecation")
    public static long addLocalNotification(Context context, XGLocalMessage msg) {
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
        return id;
    }
}
