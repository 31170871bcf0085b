/*
 * Keeps a shared download queue and download helper in static fields, each created on first
 * request. Asking for the helper first starts this service if it is not already running. The
 * service does no other work and cannot be bound, and when destroyed it releases the helper.
 */
package com.obrario.newsdk.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obrario.newsdk.download.DownloadManager2;
import com.obrario.newsdk.download.DownloadQueue;
import com.obrario.newsdk.pay.LogUtil2;

import java.util.List;

import org.xutils.x;

public class KWSdkDownloadService extends Service {
    private static DownloadQueue downloadQueue;
    private static DownloadManager2 downloadHelper;

    public static DownloadQueue getDownloadQueue() {
        // Created on first call and kept in the static field, which nothing in this class clears.
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue();
        }
        return downloadQueue;
    }

    public static DownloadManager2 getDownloadHelper() {
        // Starts through the xUtils application context. startService returns before the service
        // is created, so the helper below is returned either way.
        if (!isServiceRunning()) {
            Intent service = new Intent(x.app(), KWSdkDownloadService.class);
            x.app().startService(service);
            LogUtil2.log("KWSdkDownloadService", "开启服务了？");
        }
        if (downloadHelper == null) {
            downloadHelper = DownloadManager2.getInstance();
        }
        return downloadHelper;
    }


    /**
     * Scans the running services for this class by name and returns false when the list is null or
     * empty.
     */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) x
                .app()
                .getSystemService(
                        Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (service.service.getClassName().equals(
                    KWSdkDownloadService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadHelper != null) {
            // The helper exists only if getDownloadHelper was called before, so this release is
            // skipped otherwise.
            downloadHelper.release();
        }
        super.onDestroy();
    }
}
