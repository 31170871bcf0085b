/*
 * Assembles the form parameters for a payment request. Each constructor gathers order fields from
 * a MasterPayInfo or from another MasterPayChannel and reads the access token from SessionPrefs.
 * It then derives a provider-specific JSON config and a signature from those fields. build() turns
 * the stored fields into an ordered list of name-value pairs, adding a JSON extra_data block and,
 * for two providers, currency pairs. The config and signature are computed once, in the
 * constructor, so the order of assignments there decides what the signature covers.
 */
package com.master.model;

import android.content.Context;
import android.text.TextUtils;

import com.master.common.Encryptor;
import com.master.common.SdkConfigLoader;
import com.master.common.SessionPrefs;
import com.master.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterPayChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a deserialized instance has a null context; the copy constructor takes a fresh
	 * one and rebuilds the config and sign with it.
	 */
	private transient Context context;
	/**
	 * Empty-string defaults make buildSign produce "key=" rather than "key=null" for a field never
	 * assigned, though a source getter returning null still overwrites the default.
	 */
	private String accessToken = "";
	private String tradeId = "";
	private String provider = "";
	private String providerConfig = "";
	private String developerUrl = "";
	private String amount = "";
	private String productName = "";
	private String gameServerId = "";
	private String terminalId = "";
	private String sign = "";
	private String extraData = "";
	private String roleId = "";

	/**
	 * Must be non-null for any provider whose branch reads it: a null here throws from
	 * buildProviderConfig during construction, because only JSONException is caught there.
	 */
	private MasterGotPayPlatformInfo platformInfo;

	/**
	 * Copies the order fields from another channel but not accessToken, providerConfig or sign:
	 * the token is re-read from SessionPrefs and the other two are recomputed.
	 */
	public MasterPayChannel(Context context, MasterPayChannel channel) {
		this.context = context;

		platformInfo = channel.getPlatformInfo();
		
		// getInstance is called with this context before the static getAccessToken read, and its
		// return value is not kept.
		SessionPrefs.getInstance(context);
		accessToken = SessionPrefs.getAccessToken();
		tradeId = channel.getTradeId();
		provider = channel.getProvider();

		// Built after provider and platformInfo are assigned, because buildProviderConfig branches
		// on the one and reads the other.
		providerConfig = buildProviderConfig();
		developerUrl = channel.getDeveloperUrl();
		amount = channel.getAmount();
		productName = channel.getProductName();
		gameServerId = channel.getGameServerId();
		terminalId = channel.getTerminalId();
		// Computed only after every field it concatenates is assigned; roleId and extraData, set
		// below, are not part of the signed string.
		sign = buildSign();
		// Read directly from the field because the class has no roleId getter.
		roleId = channel.roleId;
		extraData = channel.getExtraData();
	}

	/**
	 * info.getUserInfo() must be non-null, since its role id is read unconditionally.
	 */
	public MasterPayChannel(Context context, String provider, MasterPayInfo info,
			MasterGotPayPlatformInfo platformInfo) {
		this.context = context;

		this.platformInfo = platformInfo;
		SessionPrefs.getInstance(context);
		accessToken = SessionPrefs.getAccessToken();
		tradeId = info.getTradeId();
		this.provider = provider;

		providerConfig = buildProviderConfig();
		developerUrl = info.getDeveloperUrl();
		amount = info.getAmount();
		productName = info.getProductName();
		gameServerId = info.getGameServerId();
		terminalId = info.getTerminalId();
		sign = buildSign();
		roleId = info.getUserInfo().getRoleId();
		extraData = info.getExtraData();
	}

	/**
	 * Returns a new list on each call, in field order rather than the alphabetical order buildSign
	 * uses; extra_data is rebuilt from extraData and roleId on every call.
	 */
	public ArrayList<NameValuePair> build() {
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("access_token", accessToken));
		data.add(new BasicNameValuePair("trade_id", tradeId));
		data.add(new BasicNameValuePair("provider", provider));
		data.add(new BasicNameValuePair("provider_config", providerConfig));
		data.add(new BasicNameValuePair("developerurl", developerUrl));
		data.add(new BasicNameValuePair("amount", amount));
		data.add(new BasicNameValuePair("product_name", productName));
		data.add(new BasicNameValuePair("game_server_id", gameServerId));
		data.add(new BasicNameValuePair("terminalid", terminalId));
		data.add(new BasicNameValuePair("sign", sign));
		data.add(new BasicNameValuePair("extra_data", buildExtraData()));
		// The same two case-insensitive provider names for which buildSign adds amount_in_currency
		// and the fixed currency, so the posted pairs match the signed string.
		if ("Yingyongbao"
				.equalsIgnoreCase(provider)
				|| "Ysdk".equalsIgnoreCase(provider)) {
			data.add(new BasicNameValuePair("currency", "XYY"));
			data.add(new BasicNameValuePair("amount_in_currency", platformInfo
					.getAmountInCurrency()));
		}
		return data;
	}

	public String getAmount() {
		return amount;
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

	public MasterGotPayPlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public String getProductName() {
		return productName;
	}

	public String getProvider() {
		return provider;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTradeId() {
		return tradeId;
	}

	/**
	 * Missing or empty values become "", so extraData null and roleId "r1" give
	 * {"private_info":"","role_id":"r1"}; for one of the two currency providers, platformInfo's
	 * JSON object is also nested.
	 */
	private String buildExtraData() {
		JSONObject json = new JSONObject();
		try {
			if (TextUtils.isEmpty(extraData)) {
				json.put("private_info", "");
			} else {
				json.put("private_info", extraData);
			}
			if (TextUtils.isEmpty(roleId)) {
				json.put("role_id", "");
			} else {
				json.put("role_id", roleId);
			}

			if ("Yingyongbao"
					.equalsIgnoreCase(provider)) {
				json.put("yingyongbao", platformInfo.getJsonObject());
			}
		} catch (JSONException e) {
		}

		LogUtil.d("tag",
				"got-pay-extra-json:" + json.toString());
		return json.toString();
	}

	/**
	 * Picks the first branch whose provider name matches case-insensitively and copies chosen
	 * platformInfo values under provider-specific keys, so one getter can appear under several key
	 * names. Unmatched providers and empty branches yield "{}". JSONObject.put with a null value
	 * removes the key, so a null getter result leaves that key out.
	 */
	private String buildProviderConfig() {
		JSONObject json = new JSONObject();
		try {
			if ("Qihoo360".equalsIgnoreCase(provider)) {
				json.put("appKey", platformInfo.getAppKey());
				json.put("appSecret", platformInfo.getAppSecret());
			} else if ("Xiaomi"
					.equalsIgnoreCase(provider)) {
				json.put("appId", platformInfo.getAppId());
				json.put("secretKey", platformInfo.getAppSecret());
			} else if ("Baidu"
					.equalsIgnoreCase(provider)) {
				json.put("appId", platformInfo.getAppId());
				json.put("secretKey", platformInfo.getAppSecret());
			} else if ("Uc".equalsIgnoreCase(provider)) {
				json.put("apikey", platformInfo.getAppSecret());
			} else if ("Huawei"
					.equalsIgnoreCase(provider)) {
				json.put("payPublicKey", platformInfo.getPayPublicKey());
			} else if ("Oppo"
					.equalsIgnoreCase(provider)) {
				json.put("appkey", platformInfo.getAppKey());
			} else if ("Vivo"
					.equalsIgnoreCase(provider)) {
				json.put("cpkey", platformInfo.getAppKey());
				json.put("cpId", platformInfo.getPayAppId());
				json.put("appId", platformInfo.getAppId());
			} else if ("Wandoujia"
					.equalsIgnoreCase(provider)) {
			} else if ("Jinli"
					.equalsIgnoreCase(provider)) {
				json.put("publickey", platformInfo.getPayPublicKey());
				json.put("privateKey", platformInfo.getPayPrivateKey());
				json.put("apiKey", platformInfo.getAppKey());
			} else if ("Lenovo"
					.equalsIgnoreCase(provider)) {
				json.put("priKey", platformInfo.getAppSecret());
			} else if ("Meizu"
					.equalsIgnoreCase(provider)) {
				json.put("appSecret", platformInfo.getAppSecret());
			} else if ("Ftnn"
					.equalsIgnoreCase(provider)) {
				json.put("secrect", platformInfo.getAppSecret());
			} else if ("Anzhi"
					.equalsIgnoreCase(provider)) {
				json.put("appSecrect", platformInfo.getAppSecret());
				json.put("appKey", platformInfo.getAppKey());
			} else if ("Yingyongbao"
					.equalsIgnoreCase(provider)) {
				json.put("appid", platformInfo.getAppId());
				json.put("appkey", platformInfo.getAppKey());
				json.put("pay_appid", platformInfo.getPayAppId());
				json.put("pay_appkey", platformInfo.getPayAppKey());
				// Filled from platformInfo's game server id, not from this channel's gameServerId
				// field.
				json.put("server_name", platformInfo.getGameServerId());
			} else if ("Pyw"
					.equalsIgnoreCase(provider)) {
				json.put("apiSecret", platformInfo.getAppSecret());
			} else if ("Songguo"
					.equalsIgnoreCase(provider)) {
				json.put("secrectKey", platformInfo.getAppSecret());
			} else if ("Xtone"
					.equalsIgnoreCase(provider)) {
				json.put("gameId", platformInfo.getAppId());
				json.put("gameKey", platformInfo.getAppKey());
			} else if ("Coolpad"
					.equalsIgnoreCase(provider)) {
				json.put("publicKey", platformInfo.getPayPublicKey());
			} else if ("Downjoy"
					.equalsIgnoreCase(provider)) {
				json.put("paymentKey", platformInfo.getPayPrivateKey());
			} else if ("Kaopu"
					.equalsIgnoreCase(provider)) {
				json.put("secrectKey", platformInfo.getAppSecret());
			} else if ("Pptv"
					.equalsIgnoreCase(provider)) {
				json.put("key", platformInfo.getPayPrivateKey());
			} else if ("Kugou"
					.equalsIgnoreCase(provider)) {
				json.put("payKey", platformInfo.getPayPrivateKey());
			} else if ("Gfan"
					.equalsIgnoreCase(provider)) {
				json.put("uid", platformInfo.getAppSecret());
			} else if ("Guopan"
					.equalsIgnoreCase(provider)) {
				json.put("serverKey", platformInfo.getAppKey());
			} else if ("Ysdk"
					.equalsIgnoreCase(provider)) {
				json.put("appid", platformInfo.getAppId());
				json.put("appkey", platformInfo.getAppKey());
				json.put("pay_appid", platformInfo.getPayAppId());
				json.put("pay_appkey", platformInfo.getPayAppKey());
				json.put("server_name", platformInfo.getGameServerId());
				// Unlike the similar branch above, this one nests platformInfo's JSON object here;
				// the other provider gets it in extra_data instead.
				json.put("callback", platformInfo.getJsonObject());
			} else if ("Muzhiwan"
					.equalsIgnoreCase(provider)) {
				json.put("signKey", platformInfo.getAppSecret());
			} else if ("Sina"
					.equalsIgnoreCase(provider)) {
				json.put("appSecret", platformInfo.getAppSecret());
				json.put("appKey", platformInfo.getAppKey());
			} else if ("Sogou"
					.equalsIgnoreCase(provider)) {
				json.put("pay_secret", platformInfo.getPayPrivateKey());
			} else if ("Iqiyi"
					.equalsIgnoreCase(provider)) {
				json.put("key", platformInfo.getPayPrivateKey());
			} else if ("Haima"
					.equalsIgnoreCase(provider)) {
				json.put("app_key", platformInfo.getAppKey());
			} else if ("Letv"
					.equalsIgnoreCase(provider)) {
				json.put("key", platformInfo.getAppSecret());
			} else if ("Zhuoyi"
					.equalsIgnoreCase(provider)) {
				json.put("key", platformInfo.getAppSecret());
			} else if ("Youku"
					.equalsIgnoreCase(provider)) {
				json.put("paykey", platformInfo.getPayAppKey());
			} else if ("Appgame"
					.equalsIgnoreCase(provider)) {
				// The one branch that reads SdkConfigLoader rather than platformInfo, which is why
				// context must be set before buildProviderConfig runs.
				String cpsId = SdkConfigLoader.getCpsId(context);
				json.put("cps_id", cpsId);
			} else if ("Nubia"
					.equalsIgnoreCase(provider)) {
				json.put("app_id", platformInfo.getAppId());
				json.put("uid", platformInfo.getPayAppId());
			} else if ("Zszst"
					.equalsIgnoreCase(provider)) {
			} else if ("Yuanzheng"
					.equalsIgnoreCase(provider)) {
			} else if ("Ccplay"
					.equalsIgnoreCase(provider)) {
			}
		} catch (JSONException e) {
		}

		// JSONObject.names() returns null for an empty object, so this logs "keys:null" when no
		// branch added anything.
		LogUtil.d("tag",
				"got-pay-data-json keys:" + json.names() + " provider:" + provider);
		return json.toString();
	}

	/**
	 * sign = encrypt(encrypt(key=value pairs joined by '&' in key order) + app secret)
	 */
	private String buildSign() {
		// On any exception the method returns what sign held at that point: "" if the first
		// encrypt failed, or the single-encrypted value if only the second step threw.
		String sign = "";
		try {
			if ("Yingyongbao"
					.equalsIgnoreCase(provider)
					|| "Ysdk"
							.equalsIgnoreCase(provider)) {
				// Keys run in alphabetical order and values are joined raw, not URL-encoded; e.g.
				// token "t" and amount "6" start the string as
				// access_token=t&amount=6&amount_in_currency=..., with currency placed before
				// developerurl.
				sign = Encryptor.encrypt("access_token=" + accessToken + "&"
						+ "amount=" + amount + "&" + "amount_in_currency="
						+ platformInfo.getAmountInCurrency() + "&"
						+ "currency=XYY" + "&" + "developerurl="
						+ developerUrl + "&" + "game_server_id="
						+ gameServerId + "&" + "product_name=" + productName
						+ "&" + "provider=" + provider + "&"
						+ "provider_config=" + providerConfig + "&"
						+ "terminalid=" + terminalId + "&" + "trade_id="
						+ tradeId);
			} else {
				// Same sequence without the two currency pairs; extra_data is never signed.
				sign = Encryptor.encrypt("access_token=" + accessToken + "&"
						+ "amount=" + amount + "&" + "developerurl="
						+ developerUrl + "&" + "game_server_id="
						+ gameServerId + "&" + "product_name=" + productName
						+ "&" + "provider=" + provider + "&"
						+ "provider_config=" + providerConfig + "&"
						+ "terminalid=" + terminalId + "&" + "trade_id="
						+ tradeId);
			}
			// The first result with the app secret from SdkConfigLoader appended directly, no
			// separator.
			sign = Encryptor.encrypt(sign
					+ SdkConfigLoader.getAppSecret(context));
		} catch (Exception e) {
		}
		return sign;
	}
}
