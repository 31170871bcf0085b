/*
 * Builds the signed parameter list for a login request that follows a channel login. The
 * constructor does all the work up front. It packs the channel token, per-channel config and user
 * fields into a JSON object picked by provider id, then Base64-encodes it as data. It reads the
 * client id and secret from SdkConfigLoader, takes a seconds timestamp, and signs data, client id
 * and timestamp. build() later turns these fields into name-value pairs, adding device details
 * from MasterBaseSDK.deviceInfo as extra_data when they are present.
 */
package com.master.model;

import android.content.Context;
import android.util.Base64;

import com.master.api.MasterBaseSDK;
import com.master.common.Encryptor;
import com.master.common.SdkConfigLoader;
import com.master.contacts.Constant;
import com.master.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the values for one login request; every field is fixed at construction except extra_data,
 * which build() reads fresh from MasterBaseSDK each time.
 */
public class MasterLoginChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String providerId;
    /**
     * Channel-side user fields (uid, nickname, type and others) read only while building data; any
     * branch that calls its getters needs it non-null.
     */
    private MasterGotUserPlatformInfo originalInfo;

    /**
     * 参数说明 provider_id // 接入渠道，不同渠道传对应的英文字符串 data
     * //原始用户数据的base64形式，即data= base64encode(userdata)
     * client_id t sign=md5(md5(data+client_id+t)+ckey) // 签名方式
     */
    private String data; // 原始用户数据的base64形式
    private String clientId; // 客户端ID
    private String timestamp; // 当前时间戳（10位）
    private String sign; // 签名MD5(MD5(data+clientId+timestamp)+ckey)
    /**
     * Used for config lookups, and by the Sina branch to reach the MasterDeviceInfo instance.
     */
    private Context mContext;

    /**
     * info and token are consumed only while building data and are not stored, so build() depends
     * only on the fields set here.
     */
    public MasterLoginChannel(Context context, MasterSDKConfigInfo info,
            String providerId, MasterGotUserPlatformInfo originalInfo,
            String token) {
        mContext = context;
        this.providerId = providerId;
        this.originalInfo = originalInfo;
        // providerId and originalInfo are assigned first because getTokenByBase64 reads both
        // fields to pick and fill its branch.
        this.data = getTokenByBase64(info, token);
        this.clientId = SdkConfigLoader.getAppId(mContext);
        // Whole seconds since the epoch, e.g. 1234567890123 ms / 1000 gives "1234567890", the
        // 10-digit t.
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // Runs last because getSignByMD5 reads data, clientId and timestamp from the fields set
        // above; it also writes the result into sign itself.
        this.sign = getSignByMD5(SdkConfigLoader.getAppSecret(mContext));
        LogUtil.d("providerId:" + providerId);
        LogUtil.d("data-base64 length:" + data.length());
        LogUtil.d("clientId:" + clientId);
        LogUtil.d("t:" + timestamp);
        LogUtil.d("sign:" + this.sign);
    }

    /**
     * Rebuilt on each call from the current MasterBaseSDK.deviceInfo, so it can differ from the
     * state when the constructor ran. Returns "" when deviceInfo is null, or when a put throws
     * JSONException, because extra_data is replaced only after all five keys are added.
     */
    private String buildExtra_data() {
        String extra_data = "";
        if (null == MasterBaseSDK.deviceInfo) {
            extra_data = "";
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("device_id", MasterBaseSDK.deviceInfo.getDeviceId());
                json.put("sdk_version", Constant.SDK_VERSION);
                json.put("device", MasterBaseSDK.deviceInfo.getDevice());
                json.put("os", MasterBaseSDK.deviceInfo.getOs());
                json.put("osver", MasterBaseSDK.deviceInfo.getOsVersion());
                LogUtil.d("tag", "login extra:" + json.toString());
                extra_data = json.toString();
            } catch (JSONException e) {
            }
        }
        return extra_data;
    }

    /**
     * sign=md5(md5(data+client_id+t)+ckey)
     * 
     * @param app_key 签名密钥ckey
     * @return 签名，失败时保持原值
     */
    private String getSignByMD5(String app_key) {
        StringBuilder strBuilder = new StringBuilder();
        // Example: data "abc", clientId "42" and timestamp "1234567890" give "abc421234567890";
        // its MD5 is then hashed again with app_key appended. data includes any line breaks that
        // Base64.DEFAULT inserted, so those characters are part of the signed string.
        strBuilder.append(data).append(clientId).append(timestamp);
        try {
            // If md5 throws, the field keeps its earlier value, which is null during construction,
            // and that null is returned.
            sign = Encryptor.md5(Encryptor.md5(strBuilder.toString()) + app_key);
        } catch (Exception e) {
        }
        return sign;
    }

    /**
     * 用户数据的base64形式
     * 
     * @param info 渠道配置
     * @param token 渠道登录返回的凭证
     * @return base64编码后的用户数据
     */
    private String getTokenByBase64(MasterSDKConfigInfo info, String token) {
        // An unmatched providerId falls through every branch and leaves the object empty, so data
        // becomes the Base64 of "{}". With org.json, putting a null value removes the key, so a
        // null getter result leaves that key out.
        JSONObject json = new JSONObject();
        String tempStr = null;
        try {
            // Each branch compares providerId case-insensitively and the first match wins; key
            // names and which of info, originalInfo and token fill them differ per channel.
            if ("Qihoo360".equalsIgnoreCase(providerId)) {
                json.put("access_token", token);
            } else if ("Xiaomi".equalsIgnoreCase(providerId)) {
                json.put("app_id", info.getAppId());
                json.put("app_secret", info.getAppSecret());
                json.put("session", token);
                json.put("nickname", originalInfo.getNickName());
                json.put("uid", originalInfo.getUid());
            } else if ("Baidu".equalsIgnoreCase(providerId)) {
                json.put("app_id", info.getAppId());
                json.put("app_key", info.getAppSecret());
                json.put("access_token", token);
            } else if ("Uc".equalsIgnoreCase(providerId)) {
                json.put("sid", token);
                json.put("game_id", info.getAppId());
                json.put("api_key", info.getAppSecret());
            } else if ("Huawei".equalsIgnoreCase(providerId)) {
                json.put("access_token", token);
            } else if ("Oppo".equalsIgnoreCase(providerId)) {
                json.put("ssoid", originalInfo.getUid());
                json.put("app_key", info.getAppKey());
                json.put("app_secret", info.getAppSecret());
                json.put("access_token", token);
            } else if ("Vivo".equalsIgnoreCase(providerId)) {
                json.put("access_token", token);
            } else if ("Wandoujia".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                json.put("appkey_id", info.getAppKey());
                json.put("access_token", token);
            } else if ("Jinli".equalsIgnoreCase(providerId)) {
                json.put("app_key", info.getAppKey());
                json.put("secret_key", info.getAppSecret());
                json.put("access_token", token);
            } else if ("Lenovo".equalsIgnoreCase(providerId)) {
                json.put("app_id", info.getAppId());
                json.put("access_token", token);
            } else if ("Coolpad".equalsIgnoreCase(providerId)) {
                json.put("app_id", info.getAppId());
                json.put("app_key", info.getAppKey());
                // This branch never sends token; the credential comes from originalInfo's
                // authorization code instead.
                json.put("authorization_code",
                        originalInfo.getAuthorizationCode());
            } else if ("Meizu".equalsIgnoreCase(providerId)) {
                json.put("app_id", info.getAppId());
                json.put("app_secret", info.getAppSecret());
                json.put("session_id", token);
                json.put("uid", originalInfo.getUid());
            } else if ("Ftnn".equalsIgnoreCase(providerId)) {
                json.put("state", token);
                json.put("uid", originalInfo.getUid());
            } else if ("Anzhi".equalsIgnoreCase(providerId)) {
                json.put("app_key", info.getAppKey());
                json.put("app_secret", info.getAppSecret());
                // sid is filled from originalInfo's uid, and token is not sent for this provider.
                json.put("sid", originalInfo.getUid());
            } else if ("Songguo".equalsIgnoreCase(providerId)) {
                json.put("openid", originalInfo.getUid());
                // Only user-side values are sent here: the openid from the uid and the
                // verification URL from originalInfo.
                json.put("oauth_url", originalInfo.getOauthUrl());
            } else if ("Yingyongbao".equalsIgnoreCase(providerId)) {
                json.put("app_id", info.getAppId());
                json.put("app_key", info.getAppKey());
                json.put("type", originalInfo.getType());
                json.put("openid", originalInfo.getUid());
                json.put("access_token", token);
            } else if ("Pyw".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                json.put("token", token);
            } else if ("Anzhi".equalsIgnoreCase(providerId)) {
                json.put("app_key", info.getAppKey());
                json.put("app_secret", info.getAppSecret());
                json.put("sid", originalInfo.getUid());
            } else if ("Yingyongbao".equalsIgnoreCase(providerId)) {
                if ("qq".equalsIgnoreCase(originalInfo.getType())) {
                    json.put("app_id", info.getAppId());
                    json.put("app_key", info.getAppKey());
                } else if ("wechat".equalsIgnoreCase(originalInfo.getType())) {
                    json.put("app_id", info.getPayPublicKey());
                    json.put("app_key", info.getPayPrivateKey());
                }
                json.put("type", originalInfo.getType());
                json.put("openid", originalInfo.getUid());
                json.put("access_token", token);
            } else if ("Xtone".equalsIgnoreCase(providerId)) {
                json.put("game_id", info.getAppId());
                json.put("game_key", info.getAppKey());
                json.put("uid", originalInfo.getUid());
                json.put("token", token);
            } else if ("Downjoy".equalsIgnoreCase(providerId)) {
                json.put("appid", info.getAppId());
                json.put("appkey", info.getAppKey());
                json.put("token", token);
                json.put("umid", originalInfo.getUid());
            } else if ("Kaopu".equalsIgnoreCase(providerId)) {
                json.put("username", originalInfo.getNickName());
                json.put("userid", originalInfo.getUid());
                json.put("iconurl", originalInfo.getIconurl());
                json.put("tag", originalInfo.getTag());
                json.put("imei", originalInfo.getImei());
                json.put("token", token);
                json.put("verify_url", originalInfo.getOauthUrl());
            } else if ("Pptv".equalsIgnoreCase(providerId)) {
                // sessionid comes from originalInfo's uid, and token is not sent.
                json.put("sessionid", originalInfo.getUid());
                json.put("username", originalInfo.getNickName());
            } else if ("Kugou".equalsIgnoreCase(providerId)) {
                json.put("OpenId", originalInfo.getUid());
                json.put("Token", token);
            } else if ("Gfan".equalsIgnoreCase(providerId)) {
                json.put("token", token);
            } else if ("Guopan".equalsIgnoreCase(providerId)) {
                json.put("game_uin", originalInfo.getUid());
                json.put("appid", info.getAppId());
                json.put("appkey", info.getAppKey());
                json.put("token", token);
            } else if ("Ysdk".equalsIgnoreCase(providerId)) {
                // The app id and key pair depend on the login type: "qq" uses appId/appKey, "wx"
                // uses the pay public/private key fields, and any other type adds neither pair.
                // type, openid and openkey, which carries the token, are still added in every
                // case.
                if ("qq".equalsIgnoreCase(originalInfo.getType())) {
                    json.put("appid", info.getAppId());
                    json.put("appkey", info.getAppKey());
                } else if ("wx".equalsIgnoreCase(originalInfo.getType())) {
                    json.put("appid", info.getPayPublicKey());
                    json.put("appkey", info.getPayPrivateKey());
                }
                json.put("type", originalInfo.getType());
                json.put("openid", originalInfo.getUid());
                json.put("openkey", token);

            } else if ("Muzhiwan".equalsIgnoreCase(providerId)) {
                json.put("token", token);
                json.put("appkey", info.getAppKey());

            } else if ("Sina".equalsIgnoreCase(providerId)) {
                json.put("suid", originalInfo.getUid());
                json.put("appkey", info.getAppKey());
                // Device id comes from the MasterDeviceInfo instance for this context, not from
                // MasterBaseSDK.deviceInfo as extra_data does.
                json.put("deviceid",
                        MasterDeviceInfo.getInstance(mContext).getDeviceId());
                json.put("token", token);
                json.put("signature_key", info.getAppId());
            } else if ("Sogou".equalsIgnoreCase(providerId)) {
                json.put("gid", info.getAppId());
                json.put("user_id", originalInfo.getUid());
                json.put("session_key", token);
                json.put("app_secret", info.getAppSecret());
            } else if ("Iqiyi".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                // time and sign are the values the channel returned in originalInfo; the app
                // secret goes in as key, and token is not sent.
                json.put("time", originalInfo.getTime());
                json.put("sign", originalInfo.getSign());
                json.put("key", info.getAppSecret());
            } else if ("Haima".equalsIgnoreCase(providerId)) {
                json.put("appid", info.getAppId());
                json.put("t", token);
                json.put("uid", originalInfo.getUid());
            } else if ("Letv".equalsIgnoreCase(providerId)) {
                json.put("client_id", info.getAppId());
                json.put("uid", originalInfo.getUid());
                json.put("access_token", token);
            } else if ("Zhuoyi".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                json.put("access_token", token);
                json.put("app_id", info.getAppId());
                json.put("key", info.getAppSecret());
            } else if ("Youku".equalsIgnoreCase(providerId)) {
                json.put("sessionid", token);
                json.put("appkey", info.getAppKey());
                json.put("paykey", info.getPayId());
            } else if ("Appgame".equalsIgnoreCase(providerId)) {
                json.put("access_token", token);
                // cps_id is read from SdkConfigLoader rather than from the channel config in info.
                json.put("cps_id", SdkConfigLoader.getCpsId(mContext));
            } else if ("Nubia".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                json.put("session_id", token);
                json.put("app_id", info.getAppId());
            } else if ("Zszst".equalsIgnoreCase(providerId)) {
                json.put("username", originalInfo.getNickName());
                json.put("pid", info.getAppKey());
                json.put("token", token);
            } else if ("Yuanzheng".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                json.put("token", token);
            } else if ("Ccplay".equalsIgnoreCase(providerId)) {
                json.put("uid", originalInfo.getUid());
                json.put("token", token);
            }
            tempStr = json.toString();
            LogUtil.d("data-json length:" + tempStr.length());
            LogUtil.d("tag", "data-json length:" + tempStr.length());
        } catch (JSONException e) {
        }
        // Base64.DEFAULT wraps lines at 76 characters and ends the output with a newline, and all
        // of it becomes data; getBytes uses the platform default charset.
        return new String(Base64.encode(tempStr.getBytes(), Base64.DEFAULT));
    }

    /**
     * Pairs come out in a fixed order with sign last. extra_data is added only when
     * buildExtra_data yields a non-empty string, and sign does not cover it, nor provider_id,
     * because sign was fixed in the constructor from data, client_id and t.
     */
    public ArrayList<NameValuePair> build() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("provider_id", providerId));
        params.add(new BasicNameValuePair("data", data));
        params.add(new BasicNameValuePair("client_id", clientId));
        params.add(new BasicNameValuePair("t", timestamp));
        if (!"".equalsIgnoreCase(buildExtra_data()))
            params.add(new BasicNameValuePair("extra_data", buildExtra_data()));
        params.add(new BasicNameValuePair("sign", sign));
        return params;
    }

}
