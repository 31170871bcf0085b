/*
 * An unchecked string holder for a platform login: authorization code, OAuth URL, sign, time and
 * type fields, uid, and profile values such as icon URL, nickname and IMEI. Each field has one
 * plain getter and setter that store and return the value unchanged. It is neither Serializable
 * nor has a toString.
 */
package com.master.model;

/**
 * 平台用户登录信息
 */
public class MasterGotUserPlatformInfo {
	private String iconurl;
	private String authorizationCode;
	private String imei;
	private String nickName;
	private String oauthUrl;
	private String sign;

	/**
	 * t and time are separate fields, each set only through its own setter; nothing here keeps
	 * them in step.
	 */
	private String t;
	private String tag;
	private String time;
	private String type;
	/**
	 * uid is kept as a string, with no format check.
	 */
	private String uid;

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getImei() {
		return imei;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOauthUrl() {
		return oauthUrl;
	}

	public String getSign() {
		return sign;
	}

	public String getT() {
		return t;
	}

	public String getTag() {
		return tag;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOauthUrl(String oauthUrl) {
		this.oauthUrl = oauthUrl;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
