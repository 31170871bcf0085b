package com.lib.master.util;

import com.lib.master.model.PayConfirmInfo;
import com.lib.master.model.PayResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：响应解析类
 */
public final class ResponseParser {
  
  /**
   * 描述：解析确认信息.
   *
   * @param result the result
   * @return the pay confirm info
   */
  public static PayConfirmInfo parseConfirmInfo(String result) {
    // Invalid JSON yields an object whose fields are still null, since the exception is swallowed
    // before any setter runs.
    PayConfirmInfo payResponse = new PayConfirmInfo();
    try {
      JSONObject json = new JSONObject(result);
      payResponse.setSmsConfirm(getJsonString(json, "smsconfirm"));
      payResponse.setOtherParamsNeed(getJsonString(json, "otherparamsneed"));
      payResponse.setTradeId(getJsonString(json, "trade_id"));
    } catch (JSONException e) {
    }
    return payResponse;
  }

  /**
   * 描述：获取json串.
   *
   * @param json the json
   * @param key the key
   * @return the json string
   * @throws JSONException the jSON exception
   */
  private static String getJsonString(JSONObject json, String key)
      throws JSONException {
    // A missing or JSON-null key gives "" rather than an exception.
    String result = "";
    if (!json.isNull(key)) {
      result = json.getString(key);
    }
    return result;
  }
  /**
   * 描述：解析支付信息.
   *
   * @param result the result
   * @return the pay response
   */
  public static PayResponse parsePayResponse(String result) {
    PayResponse payResponse = new PayResponse();
    try {
      JSONObject json = new JSONObject(result);
      // When error_code is present but error_msg is missing, getString throws and the message
      // stays null.
      if (json.has("error_code")) {
        payResponse.setErrorCode(json.getString("error_code"));
        payResponse.setErrorMsg(json.getString("error_msg"));
      } else {
        // "0" marks success; a response without trade_id leaves tradeId null, with errorCode
        // already set.
        payResponse.setErrorCode("0");
        payResponse.setTradeId(json.getString("trade_id"));
      }

    } catch (JSONException e) {
    }
    return payResponse;
  }
}
