/*
 * Parses the JSON replies for token, user, order and payment data into MasterGotUserInfo and
 * MasterGotPayInfo objects. Each parser first rejects a null or empty string by throwing
 * JSONException. It then reads a marker field ("error", "status" or "error_code") to choose
 * between filling only the failure fields and reading the full success payload. Both user parsers
 * hand the token fields to fillAccessToken, which parses the same string again. Every required key
 * is read with a getter that throws when the key is missing.
 */
package com.master.common;

import android.text.TextUtils;

import com.master.model.MasterGotPayInfo;
import com.master.model.MasterGotUserInfo;
import com.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析特定json的类
 */
public final class MasterJsonParser {

    /**
     * 用于解析Token的值
     *
     * @param json 需要解析的json字符串
     * @return 解析返回的信息
     * @throws JSONException 如果新获取不到有效的信息则抛出异常
     */
    public static MasterGotUserInfo parseAccessToken(String json) throws JSONException {
        MasterGotUserInfo info;
        // Null or "" throws a JSONException with an empty message, so callers get the same
        // exception type as for malformed JSON.
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("");
        }
        info = new MasterGotUserInfo();
        JSONObject object = new JSONObject(json);
        // Any "error" key means failure: status holds its text and the token fields stay unset.
        if (object.has("error")) {
            String error = object.getString("error");
            info.setStatus(error);
        } else {
            // An empty status marks success for callers that check it.
            info.setStatus("");
            fillAccessToken(json, info);
        }
        return info;
    }

    /**
     * 根据json填充内容
     *
     * @param json 原始json字符串
     * @return 解析返回Info
     */
    private static MasterGotUserInfo fillAccessToken(String json, MasterGotUserInfo info) throws JSONException {
        // Re-parses the raw string rather than taking a parsed object; all seven keys are
        // required, and a missing or non-numeric value for the long fields throws.
        JSONObject object = new JSONObject(json);
        info.setAccessToken(object.getString("access_token"));
        info.setTokenType(object.getString("token_type"));
        info.setExpires(object.getLong("expires"));
        info.setExpiresIn(object.getLong("expires_in"));
        info.setRefreshToken(object.getString("refresh_token"));
        info.setRefreshTokenExpires(object.getLong("refresh_token_expires"));
        info.setRefreshTokenExpiresIn(object.getLong("refresh_token_expires_in"));
        return info;
    }

    /**
     * 填充用户信息
     *
     * @param json 解析的原始json字符串
     * @return 完整的用户信息
     */
    public static MasterGotUserInfo parseUserInfo(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("");
        }
        MasterGotUserInfo info = new MasterGotUserInfo();
        JSONObject object = new JSONObject(json);
        String status = object.getString("status");
        info.setStatus(status);
        // The check ignores case, so "OK" or "Ok" also counts as success; any other status only
        // records "message".
        if (!"ok".equalsIgnoreCase(status)) {
            info.setMsg(object.getString("message"));
        } else {
            info.setId(object.getString("id"));
            info.setPassportId(object.getString("passport_id"));
            info.setUserName(object.getString("username"));
            info.setEmail(object.getString("email"));
            info.setMobile(object.getString("mobile"));
            info.setAvatar(object.getString("avatar"));
            info.setNickName(object.getString("nickname"));
            // Token keys are read from the same top-level object as the user fields, so a success
            // reply must carry both.
            fillAccessToken(json, info);
            LogUtil.d("tag", "parseToken");
            // "provider_info" must be a nested object, and its "id" becomes the platform id.
            JSONObject providerInfo = object.getJSONObject("provider_info");
            info.setPlatformId(providerInfo.getString("id"));
            // optString gives "" when "extra_info" is absent instead of throwing, so this is the
            // one optional field.
            info.setExtraInfo(object.optString("extra_info"));
        }
        return info;
    }

    /**
     * 解析订单Id和时间
     *
     * @return 订单Id和时间
     */
    private static MasterGotPayInfo parseOrderInfo(String json) throws JSONException {
        // Reads only the order id and creation time; both keys are required.
        MasterGotPayInfo payInfo = null;
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("");
        }
        payInfo = new MasterGotPayInfo();
        JSONObject jo = new JSONObject(json);
        payInfo.setAppgameOrderId(jo.getString("appgame_order_id"));
        payInfo.setCreateTime(jo.getString("created_at"));
        return payInfo;
    }

    /**
     * 解析订单Info的类
     */
    private static MasterGotPayInfo parsePayResult(String json) throws JSONException {
        MasterGotPayInfo mati;
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("");
        }
        mati = new MasterGotPayInfo();
        JSONObject jo = new JSONObject(json);
        // The presence of "error_code" decides the branch, whatever its value; on error only the
        // code and message are set.
        if (jo.has("error_code")) {
            mati.setErrorCode(jo.getString("error_code"));
            mati.setErrorMsg(jo.getString("error_msg"));
        } else {
            // An empty error code marks success; every field below except "extra_data" is
            // required.
            mati.setErrorCode("");
            mati.setTradeId(jo.getString("trade_id"));
            mati.setAppgameOrderId(jo.getString("appgame_order_id"));
            mati.setAmount(jo.getString("amount"));
            mati.setProvider(jo.getString("provider"));
            mati.setCallBackUrl(jo.getString("callback_url"));
            mati.setStatus(jo.getString("status"));
            mati.setCreateTime(jo.getString("created_at"));
            mati.setExtraData(jo.optString("extra_data"));
        }
        return mati;
    }
}
