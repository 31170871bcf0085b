/*
 * Static helpers that ask the package manager about installed apps and start activities for them.
 * They look up an app's display label, check whether a package is present, open an APK file with
 * the system installer and launch an app's entry screen. getAppName and installApk use the
 * application context from x.app(), while isAppInstalled and launchApp use the Context the caller
 * passes in.
 */
package com.obrario.newsdk.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import org.xutils.x;

/**
 * 程序管理类：
 * 封装对应用操作的公用方法
 */

public class AppManager {

	/**
	 * 获取应用程序的名称
	 *
	 * @param packagename （包名）
	 * @return 应用名称，找不到时为null
	 */
	public static String getAppName(String packagename) {
		// The label is read from the package's applicationInfo through loadLabel. An unknown
		// package name prints the NameNotFoundException and the method returns null.
		PackageManager pm = x.app().getPackageManager();
		PackageInfo packageinfo = null;
		String appName = null;
		try {
			packageinfo = pm.getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			appName = packageinfo.applicationInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * 判断当前应用程序是否已经安装
	 *
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		ApplicationInfo packageInfo;
		try {
			// Flags of 0 ask for no extra data, since only whether the lookup succeeds is used.
			packageInfo = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	public static void installApk(String path) {
		Intent intent = new Intent();   //执行动作
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context rather than from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");   //执行的数据类型
		x.app().startActivity(intent);
	}

	public static void launchApp(Context context, String packname) {
		// Any exception from the lookup or from starting the activity is printed and swallowed, so
		// the caller gets no failure signal.
		try {
			// 获取到包管理器，并且执行相应包名的应用程序的具体信息
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packname);

			intent.setAction("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");

			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
