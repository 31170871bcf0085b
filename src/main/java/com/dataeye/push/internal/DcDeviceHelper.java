/*
 * Derives a device uid and starts the two push registrations. The uid comes from preferences if
 * set, else from an MD5 of MAC plus IMEI, else from a random id kept in a file under storageDir,
 * which initStorageDir must set first. JPush gets the uid as its alias, while XG gets appId_uid as
 * its account, and their callbacks store the outcome. File and digest failures are swallowed and
 * show up as null results.
 */
package com.dataeye.push.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.push.DCPushOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Random;

public class DcDeviceHelper {
	/**
	 * Returns 1 when the class loads and 0 on any Throwable, including linkage errors, so an
	 * absent library is detected before any of its code is touched.
	 */
	public static int isClassPresent(String className) {
		try {
			Class.forName(className);
			return 1;
		} catch (Throwable ignored) {
			return 0;
		}
	}

	/**
	 * Empty until initStorageDir runs; that method ends it with a separator, so fileName can be
	 * appended directly.
	 */
	public static String storageDir = "";
	public static String fileName = "oid";

	/**
	 * Reuses the first line of the id file. If it is missing or empty, the method hashes the
	 * millisecond time joined with a random number from 0 to 999 and saves the result; for
	 * example, time 1000 and 42 give the MD5 of "100042".
	 */
	public static String getOrCreateId() {
		String id = readStoredId();
		if (TextUtils.isEmpty(id)) {
			int nextInt = new Random().nextInt(1000);
			id = md5(System.currentTimeMillis() + String.valueOf(nextInt));
			saveId(id);
		}
		return id;
	}

	/**
	 * DcPrefs returns the null default while its preferences are unset, which sends the call to
	 * buildUid. A stored value keeps only the part before the first bar, so "abc|123" yields
	 * "abc".
	 */
	public static String getUid(Context context) {
		String uid = DcPrefs.getString("DC_UID_ActTime", null);
		if (TextUtils.isEmpty(uid)) {
			uid = buildUid(context);
			DcLogger.logError("generate UID :" + uid);

		} else {
			uid = uid.split("\\|")[0];
			DcLogger.logError("get UID :" + uid);
		}
		return uid;
	}

	/**
	 * Reads a manifest meta-data entry as text; any exception, including a missing meta-data
	 * bundle, yields null.
	 */
	private static String getMetaDataValue(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object val = appInfo.metaData.get(key);
			value = val == null ? null : val.toString();
		} catch (Exception exception) {
		}
		return value;
	}

	public static void registerXinge(final Context context, String appId,
			String uid, final DCPushOperateCallback callback) {
		// An empty appId falls back to the DC_APPID meta-data. If it is still empty, or the uid is
		// empty, the method returns after logging and the callback is never called.
		if (TextUtils.isEmpty(appId)) {

			appId = getAppId(context);
		}

		if (TextUtils.isEmpty(appId)) {
			DcLogger.logDefault("Dataeye SDK binding XGPUSH Plugin fail. appid is null");
			return;
		}
		if (TextUtils.isEmpty(uid)) {
			DcLogger.logDefault("Dataeye SDK binding XGPUSH Plugin fail. uid is null");
			return;
		}

		// appId and uid are joined by an underscore, so "app1" and "abc" give "app1_abc"; the
		// callback reports this combined value on success.
		final String accountID = appId + "_" + uid;
		XGPushManager.registerPush(context, accountID, new XgRegisterCallback(
				callback, accountID, uid, appId, context));
	}

	/**
	 * Replaces the file's content rather than appending. Any error is ignored, so a failed save
	 * only leaves the next read without an id.
	 */
	public static void writeFile(String filePath, String content) {
		FileWriter writer = null;
		try {
			writer = new FileWriter(filePath);
			writer.append(content);
			writer.flush();
		} catch (Exception exception) {
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	public static String getAppId(Context context) {
		return getMetaDataValue(context, "DC_APPID");
	}

	/**
	 * Returns the hex form of the MD5 digest of the string's default-charset bytes, or null if
	 * hashing fails.
	 */
	public static String md5(String string) {
		String md5Str = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(string.getBytes());
			byte[] bytes = md5.digest();
			md5Str = HexUtil.bytesToHex(bytes);
		} catch (Exception exception) {
		}
		return md5Str;
	}

	/**
	 * Uses the uid itself as the JPush alias; appid is passed on to the callback without an
	 * emptiness check.
	 */
	public static void registerJpush(final Context context, final String appid,
			String uid, final DCPushOperateCallback callback) {
		if (TextUtils.isEmpty(uid)) {
			DcLogger.logDefault("Dataeye SDK binding JPUSH Plugin fail. uid is null");
			return;
		}
		final String alias = uid;
		JPushInterface.setAlias(context, uid, new JpushAliasCallback(callback,
				uid, context, alias, appid));

	}

	public static boolean isSdCardMounted() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	private static String readStoredId() {
		final String filePath = storageDir + fileName;
		return readFirstLine(filePath);
	}

	/**
	 * Returns "" instead of null when no address is reported, so buildUid only has to test for
	 * emptiness.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		if (TextUtils.isEmpty(mac)) {
			mac = "";
		}
		return mac;
	}

	/**
	 * Returns null when the file cannot be opened or is empty, and getOrCreateId treats that as no
	 * stored id.
	 */
	public static String readFirstLine(String filePath) {
		String line = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(filePath));
			line = reader.readLine();
		} catch (Exception exception) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ignored) {
			}
		}
		return line;
	}

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			imei = "";
		}
		return imei;
	}

	public static void mkdirsIfMissing(String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses external storage when it is mounted, else the app's private files directory. Either way
	 * it builds root/.SystemService/DEID/<package>/, e.g.
	 * <root>/.SystemService/DEID/com.example.app/, creating missing parent levels too.
	 */
	public static void initStorageDir(Context ctx) {
		String packageName = ctx.getApplicationContext().getPackageName();

		if (isSdCardMounted()) {
			storageDir = getExternalRoot(ctx) + File.separator
					+ ".SystemService" + File.separator + "DEID"
					+ File.separator + packageName + File.separator;
		} else {

			storageDir = getFilesRoot(ctx) + File.separator + ".SystemService"
					+ File.separator + "DEID" + File.separator + packageName
					+ File.separator;
		}

		mkdirsIfMissing(storageDir);
	}

	private static void saveId(String id) {
		final String filePath = storageDir + fileName;
		writeFile(filePath, id);
	}

	public static String getExternalRoot(Context ctx) {
		return android.os.Environment.getExternalStorageDirectory().toString();
	}

	public static String getFilesRoot(Context ctx) {
		return ctx.getFilesDir().getAbsolutePath();
	}

	// Falls back to a stored random id when neither MAC nor IMEI is usable.
	private static String buildUid(Context context) {
		// MAC and IMEI values of all zeros, and the placeholder MAC 02:00:00:00:00:00 that newer
		// systems give every app, count as unusable. If either one is real, the uid is
		// the MD5 of mac followed by imei, so it stays stable across calls.
		String ret;
		String mac = getMacAddress(context);
		String imei = getImei(context);
		if ((TextUtils.isEmpty(mac) || "00:00:00:00:00:00".equals(mac) || "02:00:00:00:00:00".equals(mac))
				&& (TextUtils.isEmpty(imei) || "0000000000000".equals(imei) || "0".equals(imei))) {
			ret = getOrCreateId();
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(mac != null ? mac : "");
			sb.append(imei != null ? imei : "");
			ret = md5(sb.toString());
		}
		return ret;
	}

}
