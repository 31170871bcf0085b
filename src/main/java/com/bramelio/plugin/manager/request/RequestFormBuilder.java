/*
 * Builds form strings for two requests: fetching a payment voucher and querying a trade result.
 * Both methods reuse the one params field of the shared instance, clearing it first and then
 * passing it to StringUtils.createFormString, so calls must not overlap. The query form also
 * carries an MD5 signature computed over its own unsigned fields.
 */
package com.bramelio.plugin.manager.request;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.utils.NativeUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

/**
 * 请求表单构造器
 * <p>Title：RequestFormBuilder</p>
 */
public final class RequestFormBuilder {

	private HashMap params = new HashMap(13);

	/**
	 * 构造器
	 */
	private RequestFormBuilder() {
	}

	/**
	 * 供单例持有类调用的构造器
	 */
	RequestFormBuilder(byte unused) {
		this();
	}

	/**
	 * 单例
	 */
	public static RequestFormBuilder getInstance() {
		return RequestFormBuilderHolder.instance;
	}

	/**
	 * 支付凭证请求表单
	 *
	 * @param appId                appId
	 * @param nowPayOrderNo        订单号
	 * @param orderSysReserveSign  订单系统签名
	 * @param payChannelType       支付渠道类型
	 * @return 支付凭证请求表单
	 */
	public final String buildVoucherGetForm(String appId,
											String nowPayOrderNo,
											String orderSysReserveSign,
											String payChannelType) {
		// Clearing drops keys left by the other form, such as mhtSignature from a query, so they
		// don't end up in this one.
		params.clear();
		params.put("funcode", FUNCODE_CODE.VOUCHER_GET.getFuncode());
		params.put("appId", appId);
		params.put("nowPayOrderNo", nowPayOrderNo);
		params.put("orderSysReserveSign", orderSysReserveSign);
		params.put("payChannelType", payChannelType);
		params.put("deviceType", "01");

		return StringUtils.createFormString(
				params, false, false);
	}

	/**
	 * 查询交易结果请求表单
	 *
	 * @param appId        appId
	 * @param mhtOrderNo   商户订单号
	 * @return 查询交易请求表单
	 */
	public final String buildQueryTradeResultForm(String appId, String mhtOrderNo) {
		params.clear();
		params.put("funcode", FUNCODE_CODE.QUERY_TRADE_RESULT.getFuncode());
		params.put("appId", appId);
		params.put("mhtOrderNo", mhtOrderNo);
		params.put("mhtCharset", "UTF-8");
		// This string is built with true as the second flag, unlike the final form, and it is the
		// text that gets signed.
		String origForm = StringUtils.createFormString(params, true, false);
		// The signature is the md5 of the unsigned form, then "&", then the md5 of the app key. It
		// is added after that form is built, so it never covers itself or mhtSignType.
		params.put("mhtSignature", NativeUtils.md5(origForm
				+ "&" + NativeUtils.md5(PluginConfig.appKey)));
		params.put("mhtSignType", "MD5");
		return StringUtils.createFormString(params, false, false);
	}
}
