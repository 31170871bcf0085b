/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaces. On a crash it saves the time in milliseconds and the stack trace through SessionPrefs,
 * then passes the exception to that earlier handler. reportUnsentCrash clears the saved entry only
 * after a non-null response, so a failed send leaves it for a later call. init must run before
 * either method, since both use the context it stores.
 */
package com.master.common;

import android.content.Context;
import android.text.TextUtils;

import com.master.callback.MasterHttpCallBack;
import com.master.contacts.Constant;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterExceptionInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.task.MasterCommonTask;
import com.master.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stores an uncaught exception through SessionPrefs ("time@@@@@@@@@stack trace") and hands it on to the
 * previous handler; reportUnsentCrash sends the stored crash once and clears it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private MasterSDKConfigInfo configInfo;
    private MasterDeviceInfo deviceInfo;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, MasterSDKConfigInfo configInfo, MasterDeviceInfo deviceInfo) {
        // Keeping the application context avoids holding an activity for the life of the process.
        this.context = context.getApplicationContext();
        this.configInfo = configInfo;
        this.deviceInfo = deviceInfo;
        // Read before the replacement, so the handler installed earlier is the one chained to.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // Called only so that the static prefs field is bound to this context; the static setter
        // below writes through it.
        SessionPrefs.getInstance(context);
        SessionPrefs.setSavedCrash(System.currentTimeMillis() + "@@@@@@@@@" + trace);
        // Without an earlier handler, the trace is only printed and this method returns.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    public void reportUnsentCrash() {
        SessionPrefs.getInstance(context);
        if (TextUtils.isEmpty(SessionPrefs.getSavedCrash())) {
            return;
        }
        // Posts only when a crash is stored; the request body comes from MasterExceptionInfo,
        // built from the context, config and device info.
        MasterCommonTask.newInstance().doPost(Constant.URL_SUBMIT_EXCEPTION,
                new MasterExceptionInfo(context, configInfo, deviceInfo).buildJsonObject(), new MasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("tag", "crash report:" + response);
                        // Any non-null response clears the record, whatever its content; onCancel
                        // leaves the record in place.
                        if (response != null) {
                            SessionPrefs.getInstance(context);
                            SessionPrefs.setSavedCrash("");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
