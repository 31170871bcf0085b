/*
 * Builds one crash report as JSON from app identity, device info, and the crash text last saved in
 * SessionPrefs. The constructor reads everything at once, including splitting the saved crash into
 * its time and message parts. buildJsonObject only copies those fields under the output keys.
 * Visitor and session are fixed "-" placeholders, and udid carries the IMEI.
 */
package com.master.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.master.common.DeviceInfoUtil;
import com.master.common.SdkConfigLoader;
import com.master.common.SessionPrefs;
import com.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterExceptionInfo {
	
	private Context context;
	/**
	 * Indexes into the split saved-crash string: 0 selects the time part and 1 the message part.
	 */
	private static final int CODE_TIME = 0;
	private static final int CODE_MSG = 1;
	private String appKey;
	private String appVer;
	private String channel;
	private String visitor;
	private String session;
	private String device;
	private String uid;
	private String os;
	private String osVer;
	private long timestamp;
	private String method;
	private JSONObject data;
	public MasterExceptionInfo(Context context,MasterSDKConfigInfo configInfo,MasterDeviceInfo deviceInfo) {
		this.context = context;
		this.appKey = SdkConfigLoader.getAppId(context);
		this.appVer = getAppVersion(context);
		this.channel = configInfo.getChannelId();
		this.visitor = "-";
		this.session = "-";
		this.device = android.os.Build.MODEL;
		this.uid = DeviceInfoUtil.getImei(context);
		this.os = deviceInfo.getOs();
		this.osVer = deviceInfo.getOsVersion();
		// The time part must parse as a long, or the constructor throws NumberFormatException.
		this.timestamp = Long.parseLong(getTimeOrMsg(CODE_TIME));
		this.method = "exception";
		this.data = buildData(getTimeOrMsg(CODE_MSG));
		LogUtil.e("tag", "time:"+timestamp);
		LogUtil.e("tag", "data:"+data);
		
	}

	private JSONObject buildData(String msg){
		JSONObject data = new JSONObject();
		try {
			data.put("tag", "-");
			data.put("message", msg);
		} catch (JSONException e) {
		}
		return data;
	}
	/**
	 * Returns the package versionName, or null if the package lookup fails.
	 */
	private String getAppVersion(Context context){
		String appVersion = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersion = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appVersion;
	}
	/**
	 * 根据CODE信息返回对应信息的值
	 */
	private String getTimeOrMsg(int code) {
		// Reads the saved crash again on each call. The text must hold the time, then the
		// separator, then the message; for example "42@@@@@@@@@boom" gives "42" for code 0 and
		// "boom" for code 1.
		SessionPrefs.init(context);
		String crash = SessionPrefs.getSavedCrash();
		String[] results = crash.split("@@@@@@@@@");
		return results[code];
	}

	public JSONObject buildJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appkey", appKey);
			jsonObject.put("appver", appVer);
			jsonObject.put("channel", channel);
			jsonObject.put("visitor", visitor);
			jsonObject.put("session", session);
			jsonObject.put("device", device);
			jsonObject.put("udid", uid);
			jsonObject.put("os", os);
			jsonObject.put("osver", osVer);
			// The timestamp is written as a JSON number, not a string.
			jsonObject.put("timestamp", timestamp);
			jsonObject.put("method", method);
			jsonObject.put("data", data);
		} catch (JSONException e) {
		}
		LogUtil.e("tag", "build------->"+jsonObject.toString());
		return jsonObject;
	}

}
