/*
 * A serializable holder for a payment result: trade and order ids, provider, amount, status,
 * callback URL, creation time, error code and message, and extra data. All of these are strings
 * with plain getters and setters. toString prints the order fields but leaves out the error code,
 * error message and extra data.
 */
package com.master.model;

import java.io.Serializable;

/**
 * 支付信息
 */
public class MasterGotPayInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String tradeId;
	private String appgameOrderId;
	private String provider;
	/**
	 * The amount is kept as text, so no numeric parsing or range check happens here.
	 */
	private String amount;
	private String status;
	private String callBackUrl;
	private String createTime;
	private String errorCode;
	private String errorMsg;
	private String extraData;

	public String getAmount() {
		return amount;
	}

	public String getAppgameOrderId() {
		return appgameOrderId;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getProvider() {
		return provider;
	}

	public String getStatus() {
		return status;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppgameOrderId(String appgameOrderId) {
		this.appgameOrderId = appgameOrderId;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	@Override
	public String toString() {
		return "tradeId:"+tradeId+"\nappgameOrderId:"+appgameOrderId+"\namount:"
			+amount+"\nprovider:"+provider+"\ncallBackUrl:"+callBackUrl+"\nstatus:"+status+"\ncreateTime:"+createTime;
	}

}
