/*
 * Gathers user, app, channel, device and server details once at construction and turns them into a
 * report URL that carries login=1 or login=0. The sign is an MD5 over a fixed subset of these
 * fields, computed in the constructor. buildUrl appends every field to the caller's base URL and
 * adds cps_id only when a CPS id is configured.
 */
package com.master.model;

import android.content.Context;
import android.text.TextUtils;

import com.master.common.Encryptor;
import com.master.contacts.Constant;
import com.master.common.SdkConfigLoader;
import com.master.common.SessionPrefs;
import com.master.utils.LogUtil;

import java.io.Serializable;

public class MasterLoginTimeInfo implements Serializable {
	private String userName;
	private String clientId; // appid
	private String channelId; // 融合渠道id
	private String deviceId;
	private String sdkVersion;
	private String serverId;
	private String sign;
	private String device;
	private String os;
	private String osVer;
	private String cpsId = "";

	public MasterLoginTimeInfo(Context mContext, String serverId,
			String channelId, MasterDeviceInfo info) {
		// Prefs are set up with this context before the stored user name is read; a later change
		// to that name is not reflected in this object.
		SessionPrefs.init(mContext);
		this.userName = SessionPrefs.getUserName();
		this.clientId = SdkConfigLoader.getAppId(mContext);
		this.channelId = channelId;
		this.deviceId = info.getDeviceId();
		this.sdkVersion = Constant.SDK_VERSION;
		this.serverId = serverId;
		this.device = info.getDevice();
		this.os = info.getOs();
		this.osVer = info.getOsVersion();
		// May be null or empty; buildUrl checks it with TextUtils.isEmpty, which treats both as
		// absent.
		this.cpsId = SdkConfigLoader.getCpsId(mContext);
		LogUtil.e("tag", "MasterLoginTimeInfo cpsId:" + this.cpsId);
		this.sign = makeSign();
	}

	/**
	 * Returns the flag with a trailing "&" so the caller appends the next key with no separator,
	 * e.g. true gives "login=1&".
	 */
	private String loginParam(boolean login) {
		String param = null;
		if (login) {
			param = "login=1&";
		} else
			param = "login=0&";
		return param;
	}

	/**
	 * Only username, client_id, channel_id, device_id, sdk_version and appkey are signed, and
	 * appkey repeats clientId. Example: u, 42, ch, d and v give md5 of
	 * "username=u&client_id=42&channel_id=ch&device_id=d&sdk_version=v&appkey=42". Returns "" if
	 * md5 throws.
	 */
	private String makeSign() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("username=").append(userName);
		stringBuilder.append("&client_id=").append(clientId);
		stringBuilder.append("&channel_id=").append(channelId);
		stringBuilder.append("&device_id=").append(deviceId);
		stringBuilder.append("&sdk_version=").append(sdkVersion);
		stringBuilder.append("&appkey=").append(clientId);
		String sign = "";
		try {
			return Encryptor.md5(stringBuilder.toString());
		} catch (Exception e) {
		}
		return sign;
	}

	/**
	 * logUrl is used as-is with no separator added, so it must already end with "?" or "&"; values
	 * are appended without URL encoding. With login true and no CPS id, the URL ends
	 * "&osver=9&login=1&sign=" followed by the hash.
	 */
	public String buildUrl(String logUrl, boolean login) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(logUrl);
		// Both branches emit the same fields in the same order; the only difference is cps_id,
		// placed between the login flag and sign.
		if (!TextUtils.isEmpty(cpsId)) {
			stringBuilder.append("username=").append(userName);
			stringBuilder.append("&client_id=").append(clientId);
			stringBuilder.append("&channel_id=").append(channelId);
			stringBuilder.append("&device_id=").append(deviceId);
			stringBuilder.append("&sdk_version=").append(sdkVersion);
			stringBuilder.append("&server_id=").append(serverId);
			stringBuilder.append("&device=").append(device);
			stringBuilder.append("&os=").append(os);
			stringBuilder.append("&osver=").append(osVer);
			stringBuilder.append("&").append(loginParam(login));
			stringBuilder.append("cps_id=").append(cpsId);
			stringBuilder.append("&sign=").append(sign);
		} else {
			stringBuilder.append("username=").append(userName);
			stringBuilder.append("&client_id=").append(this.clientId);
			stringBuilder.append("&channel_id=").append(channelId);
			stringBuilder.append("&device_id=").append(deviceId);
			stringBuilder.append("&sdk_version=").append(sdkVersion);
			stringBuilder.append("&server_id=").append(serverId);
			stringBuilder.append("&device=").append(device);
			stringBuilder.append("&os=").append(os);
			stringBuilder.append("&osver=").append(this.osVer);
			stringBuilder.append("&").append(loginParam(login));
			stringBuilder.append("sign=").append(sign);
		}
		return stringBuilder.toString();
	}

}
