/*
 * A mutable holder for payment-platform settings: a raw JSONObject alongside string fields for
 * amount in currency, game server id, app ids, keys and secret. The setters store values exactly
 * as given, with no checks. As a result the string fields and jsonObject agree only if the caller
 * fills both from the same source. It is neither Serializable nor has a toString.
 */
package com.master.model;

import org.json.JSONObject;

/**
 * 支付平台信息
 */
public class MasterGotPayPlatformInfo {
	private JSONObject jsonObject;
	private String amountInCurrency;
	private String gameServerId;
	private String appId;
	private String payAppId;
	private String payAppKey;
	/**
	 * Both key strings are held as plain text fields and returned unchanged by their getters.
	 */
	private String payPrivateKey;
	private String payPublicKey;
	private String appKey;
	private String appSecret;

	public String getAmountInCurrency() {
		return amountInCurrency;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getPayAppId() {
		return payAppId;
	}

	public String getPayAppKey() {
		return payAppKey;
	}

	public String getPayPrivateKey() {
		return payPrivateKey;
	}

	public String getPayPublicKey() {
		return payPublicKey;
	}

	public void setAmountInCurrency(String amountInCurrency) {
		this.amountInCurrency = amountInCurrency;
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

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setPayAppId(String payAppId) {
		this.payAppId = payAppId;
	}

	public void setPayAppKey(String payAppKey) {
		this.payAppKey = payAppKey;
	}

	public void setPayPrivateKey(String payPrivateKey) {
		this.payPrivateKey = payPrivateKey;
	}

	public void setPayPublicKey(String payPublicKey) {
		this.payPublicKey = payPublicKey;
	}

}
