/* Stand-in (pay plug-in, third-party): the order fields the merchant fills in before signing. */
package com.bramelio.plugin.utils;

import java.util.LinkedHashMap;

public class PreSignMessageUtil {

	public String appId;
	public String mhtOrderNo;
	public String mhtOrderName;
	public String mhtOrderType;
	public String mhtCurrencyType;
	public String mhtOrderAmt;
	public String mhtOrderDetail;
	public String mhtOrderTimeOut;
	public String mhtOrderStartTime;
	public String notifyUrl;
	public String mhtCharset;
	public String mhtReserved;
	public String consumerId;
	public String consumerName;
	public String payChannelType;

	/** The key=value&... form of the fields that are set, in the order above. */
	public String generatePreSignMessage() {
		LinkedHashMap form = new LinkedHashMap();
		form.put("appId", appId);
		form.put("mhtOrderNo", mhtOrderNo);
		form.put("mhtOrderName", mhtOrderName);
		form.put("mhtOrderType", mhtOrderType);
		form.put("mhtCurrencyType", mhtCurrencyType);
		form.put("mhtOrderAmt", mhtOrderAmt);
		form.put("mhtOrderDetail", mhtOrderDetail);
		form.put("mhtOrderTimeOut", mhtOrderTimeOut);
		form.put("mhtOrderStartTime", mhtOrderStartTime);
		form.put("notifyUrl", notifyUrl);
		form.put("mhtCharset", mhtCharset);
		form.put("mhtReserved", mhtReserved);
		form.put("consumerId", consumerId);
		form.put("consumerName", consumerName);
		form.put("payChannelType", payChannelType);
		return StringUtils.createFormString(form, false, false);
	}
}
