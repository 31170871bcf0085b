package com.obrario.newsdk.bean;

/**
 * Account data held entirely as strings, so amount is never parsed as a number here.
 */
public class UserInfo {
	private String username;
	private String userid;
	private String sessionid;
	private String amount;
	private String mobile;
	private String headimg;

	public String getUsername() {
		return username;
	}

	public String getUserid() {
		return userid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getAmount() {
		return amount;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHeadimg() {
		return headimg;
	}

}
