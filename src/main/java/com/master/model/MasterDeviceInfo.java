/*
 * Collects a device identifier, a device name, and the OS name and version into one process-wide
 * instance. getInstance builds it from the first Context it receives, and later calls return that
 * same object. Its fields stay null until buildDeviceInfo runs, so that method must be called
 * before the getters are used. The id is the IMEI when one is available, otherwise a UUID derived
 * from hashes of telephony values and the Android id.
 */
package com.master.model;

import android.content.ContentResolver;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.master.common.DeviceInfoUtil;
import com.master.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class MasterDeviceInfo {
	private String deviceId;// 设备唯一标识
	private String os;
	private String osVersion;
	private String device;
	private Context context;
	private MasterDeviceInfo(Context context) {
		this.context = context;
	}

	private static MasterDeviceInfo deviceInfo = null;
	/**
	 * An empty array used only as the monitor for creating the instance.
	 */
	private static Object[] lock = {};
	public static MasterDeviceInfo getInstance(Context context) {
		if (deviceInfo == null) {
			synchronized (lock) {
				deviceInfo = new MasterDeviceInfo(context);
			}
		}
		return deviceInfo;
	}

	/**
	 * 网络转码处理
	 */
	private String getString(String str) {
		// Removes tab, carriage-return, newline and space characters, then URL-encodes the result.
		// An empty input, or a failed encoding, gives "unknown".
		String string = str;
		string = string.replaceAll("\\\\s*|\t|\r|\n", "");
		string = string.replaceAll(" ", "");
		String returnString = "unknown";
		try {
			returnString = URLEncoder.encode(string, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		if (TextUtils.isEmpty(str)) {
			return "unknown";
		}
		return returnString;
	}

	public MasterDeviceInfo buildDeviceInfo() {
		/** 获取设备唯一标识 */
		String imei = DeviceInfoUtil.getImei(context);
		deviceId = imei;
		if (TextUtils.isEmpty(deviceId)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			ContentResolver cr = context.getContentResolver();
			final String tmDevice, tmSerial, androidId;
			// Prefixing "" turns a null result into the text "null", so hashCode below always has
			// a string to work on.
			tmDevice = "" + tm.getDeviceId();

			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(cr,
					android.provider.Settings.Secure.ANDROID_ID);
			// The Android id hash fills the high 64 bits. The low 64 bits hold the device-id hash
			// shifted up by 32, with the SIM serial hash in the bottom 32. The mask stops sign
			// extension: a serial hash of -1 contributes only 0xffffffff instead of setting all 64
			// bits.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
			deviceId = deviceUuid.toString();
		}
		/** 拼接设备标识和型号 */
		String manufacturerId = DeviceInfoUtil.getCustomerDeviceId();
		// Gives "<encoded manufacturer id>-<encoded model>", each half falling back to "unknown"
		// when empty.
		device = getString(manufacturerId) + "-" + getString(android.os.Build.MODEL);
		LogUtil.e("tag","device:"+device);
		/** 获取os名称 */
		os = "android";
		osVersion = android.os.Build.VERSION.RELEASE;
		return deviceInfo;
	}

	public String getDevice() {
		return device;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getOs() {
		return os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	@Override
	public String toString() {
		return "deviceId:" + deviceId + "\ndevice:" + device
				+ "\nos:" + os + "\nosVersion:" + osVersion;
	}
}
