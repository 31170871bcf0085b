package com.obrario.newsdk.bean;

/**
 * Response holder with a result code, error text and a UserInfo that is null until filled.
 */
public class KWBPayResultInfoRes {
	private int result;
	private String error;
	private UserInfo userinfo;

	public int getResult() {
		return result;
	}

	public String getError() {
		return error;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

}
