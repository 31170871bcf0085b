/*
 * Mutable holder for one payment order, filled through setters and handed to the MasterPayChannel
 * constructor, which copies the trade id, url, amount, product name, server id, terminal id, extra
 * data and the user info's role id.
 */
package com.master.model;

import java.io.Serializable;

public class MasterPayInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String amount;
	private String appName;
	private String developerUrl;
	private String extraData;
	private String gameServerId;
	/**
	 * Separate from extraData; MasterPayChannel sends extraData as private_info and does not read
	 * this field.
	 */
	private String privateInfo;
	private String productId;
	private String productName;
	/**
	 * The only field given an initial value; the rest start null, and MasterPayChannel copies
	 * those nulls over its own empty-string defaults.
	 */
	private int ratio = 1;
	private String terminalId;
	private String tradeId;
	
	/**
	 * Must be set before this object reaches MasterPayChannel, which calls getRoleId() on it
	 * without a null check.
	 */
	private MasterUserInfo userInfo;

	public String getAmount() {
		return amount;
	}

	public String getAppName() {
		return appName;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getGameServerId() {
		return gameServerId;
	}
	
	public String getPrivateInfo() {
		return privateInfo;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getRatio() {
		return ratio;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTradeId() {
		return tradeId;
	}
	
	public MasterUserInfo getUserInfo() {
		return userInfo;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}
	
	public void setPrivateInfo(String privateInfo) {
		this.privateInfo = privateInfo;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	
	public void setUserInfo(MasterUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
