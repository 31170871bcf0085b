/*
 * Listens for package install and removal broadcasts. On an install it looks up the app's label
 * and stores the package name and label in static fields, which other code can read afterwards.
 * Removals are only logged.
 */
package com.obrario.newsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrario.newsdk.app.AppManager;
import com.obrario.newsdk.pay.LogUtil2;

public class AppChangeReciver extends BroadcastReceiver {
    /**
     * Most recently installed package name, null until an install broadcast arrives and
     * overwritten by each later one.
     */
    public static String addedPackage = null;
    public static String addedAppName = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.log("AppChangeReciver",intent.getAction());
        //接受安装广播
        if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
            LogUtil2.log("AppChangeReciver","全名"+intent.getDataString());
            // The data string has the form package:<name>, so dropping the first 8 characters
            // leaves the bare name, e.g. package:com.example.app gives com.example.app.
            String packageName = intent.getDataString().substring(8);
            String appName = AppManager.getAppName(packageName);
            LogUtil2.log("AppChangeReciver","安装了"+packageName+"==="+appName);
            addedPackage = packageName;
            addedAppName = appName;
        }
        //接受卸载广播
        if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
            LogUtil2.log("AppChangeReciver","卸载了"+intent.getDataString().substring(8));
        }
    }
}
