/*
 * Gathers the values an activation request needs from SDK config, channel config and device info,
 * signs them, and hands them out as form parameters. The constructor does all the work: it reads
 * each field, URL-encodes the device id and device name, and stamps the time in seconds. It then
 * calls buildSign, which must run last because the signature covers every other field. build()
 * only copies the stored fields into name-value pairs, so the values signed and the values sent
 * are the same strings.
 */
package com.master.model;

import android.content.Context;
import android.text.TextUtils;

import com.master.common.Encryptor;
import com.master.contacts.Constant;
import com.master.common.SdkConfigLoader;
import com.master.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterActivationInfo {
	private String clientId;
	private String channelId;
	private String cpsId;
	private String deviceId;
	private String sdkVersion;
	private String device;
	private String os;
	private String osVersion;
	private String signTime;
	private String sign;
	public MasterActivationInfo() {
		
		
	}
	public MasterActivationInfo(Context context,MasterSDKConfigInfo configInfo, 
			MasterDeviceInfo deviceInfo) {
		this.clientId = SdkConfigLoader.getAppId(context);
		this.channelId = configInfo.getChannelId();
		// The channel id is compared to this literal ignoring case. On any other channel cpsId
		// stays null, and both buildSign and build then leave cps_id out.
		if("Appgame".equalsIgnoreCase(configInfo.getChannelId())){
			this.cpsId = SdkConfigLoader.getCpsId(context);
			LogUtil.e("tag", "MasterActivationInfo cpsId:"+cpsId);
		}
		this.sdkVersion = Constant.SDK_VERSION;
		try {
			// The encoded forms are what get signed and sent, so a device name such as "A B"
			// appears as "A+B" in both.
			this.deviceId = URLEncoder.encode(deviceInfo.getDeviceId(),"utf-8");
			this.device = URLEncoder.encode(deviceInfo.getDevice(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			this.deviceId = "XXXX";
			this.device = "xxxx";
		}
		this.os = deviceInfo.getOs();
		this.osVersion = deviceInfo.getOsVersion();
		// Whole seconds since the epoch, truncated by integer division; for example 1234567 ms
		// gives "1234".
		this.signTime = String.valueOf(System.currentTimeMillis()/1000);
		this.sign = buildSign(configInfo.getAppSecret());
	}

	/**
	 * Keys are joined in alphabetical order as key=value pairs, with cps_id placed between
	 * client_id and device when it is present. The signature is Encryptor.encrypt applied to the
	 * encrypted query string with appSecret appended. If either call throws, the empty string is
	 * returned as the sign.
	 */
	private String buildSign(String appSecret) {
		String rank;
		if(!TextUtils.isEmpty(cpsId)){
		 rank = "channel_id="+channelId+"&client_id="+clientId+"&cps_id="+cpsId+"&device="+device
				+"&device_id="+deviceId+"&os="+os+"&osver="+osVersion
				+"&sdk_version="+sdkVersion+"&sign_time="+signTime;
		}else{
		 rank = "channel_id="+channelId+"&client_id="+clientId+"&device="+device
				+"&device_id="+deviceId+"&os="+os+"&osver="+osVersion
				+"&sdk_version="+sdkVersion+"&sign_time="+signTime;
		}
		LogUtil.e("tag", "rank:"+rank);
		String sign_first = "";
		try {
			sign_first = Encryptor.encrypt(Encryptor.encrypt(rank)+appSecret);
		} catch (Exception e) {
			
		}
		return sign_first;
	}

	public ArrayList<NameValuePair> build() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("client_id",this.clientId));
		params.add(new BasicNameValuePair("channel_id",this.channelId));
		// Uses the same emptiness test as buildSign, so cps_id is sent exactly when it was part of
		// the signed string.
		if(!TextUtils.isEmpty(cpsId)){
			params.add(new BasicNameValuePair("cps_id",this.cpsId));
		}
		params.add(new BasicNameValuePair("device_id",this.deviceId));
		params.add(new BasicNameValuePair("sdk_version",this.sdkVersion));
		params.add(new BasicNameValuePair("device",this.device));
		params.add(new BasicNameValuePair("os",this.os));
		params.add(new BasicNameValuePair("osver",this.osVersion));
		params.add(new BasicNameValuePair("sign_time",this.signTime));
		params.add(new BasicNameValuePair("sign",this.sign));
		return params;
	}
}
