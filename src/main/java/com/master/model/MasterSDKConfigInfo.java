/*
 * Serializable bean holding SDK configuration values (app and pay credentials, a game name, a
 * channel id and an error code), each set and read through plain accessors with no validation.
 */
package com.master.model;

import java.io.Serializable;

public class MasterSDKConfigInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as "" while the other String fields start null, so getChannelId returns non-null
	 * unless setChannelId(null) is called.
	 */
	private String channelId = "";
	private String appId;
	private String appSecret;
	private String appKey;
	
	private String gameName;
	
	private String payId;
	private String payPrivateKey;
	private String payPublicKey;
	
	/**
	 * Stays 0 until setErrorCode is called; nothing else in this class assigns it.
	 */
	private int errorCode;

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getGameName() {
		return gameName;
	}

	public String getPayId() {
		return payId;
	}

	public String getPayPrivateKey() {
		return payPrivateKey;
	}

	public String getPayPublicKey() {
		return payPublicKey;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPayPrivateKey(String payPrivateKey) {
		this.payPrivateKey = payPrivateKey;
	}

	public void setPayPublicKey(String payPublicKey) {
		this.payPublicKey = payPublicKey;
	}
}
