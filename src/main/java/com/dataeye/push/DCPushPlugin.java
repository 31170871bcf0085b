/*
 * Public entry point for push registration. Each registration logs the version, sets the storage
 * directory and derives a uid. It then registers with the push library chosen by the platform
 * constant, but only if that library's class can be loaded; otherwise it just logs. The directory
 * must be set before the uid is derived, because the random-id fallback reads and writes a file
 * there. setDebugMode only toggles console logging.
 */
package com.dataeye.push;

import android.content.Context;

import com.dataeye.push.internal.DcDeviceHelper;
import com.dataeye.push.internal.DcLogger;

public class DCPushPlugin {
	public static final String PLUGIN_VERSION = "100110000";

	// 统一注册接口
	public static void registerPushByDataEye(Context context, String appid, int platform) {
		// A null callback means the result is only logged.
		registerPushByDataEye(context, appid, platform, null);
	}

	public static void registerPushByDataEye(Context ctx, String appid, int platform, DCPushOperateCallback callback) {

		DcLogger.logDefault("Push Plugin Version : " + PLUGIN_VERSION);

		DcDeviceHelper.initStorageDir(ctx);
		String uid = DcDeviceHelper.getUid(ctx);

		// Unknown platform values do nothing, and the callback is never called.
		switch (platform) {
		case DCPushPlatfrom.DC_JPUSH:
			if (DcDeviceHelper.isClassPresent("cn.jpush.android.api.JPushInterface") == 1)
				DcDeviceHelper.registerJpush(ctx, appid, uid, callback);
			else
				DcLogger.logDefault("JPush config error ,please check it.");
			break;

		case DCPushPlatfrom.DC_XINGE:
			if (DcDeviceHelper.isClassPresent("com.tencent.android.tpush.XGPushManager") == 1)
				DcDeviceHelper.registerXinge(ctx, appid, uid, callback);
			else
				DcLogger.logDefault("XGPush config error ,please check it.");
			break;
		default:
			break;
		}

	}

	public static void setDebugMode(boolean isDebug) {
		DcLogger.logEnabled = isDebug;
		DcLogger.logDefault("Push Plugin Version : " + PLUGIN_VERSION);
	}

}
