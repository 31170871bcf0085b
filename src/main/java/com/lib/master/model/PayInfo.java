package com.lib.master.model;

import android.text.TextUtils;

import com.lib.master.util.DigestUtil;
import com.master.model.MasterPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：支付信息实体类
 */
public final class PayInfo extends MasterPayInfo {
  
  /** 授权码. */
  private String accessToken;
  
  /** 优惠券码. */
  private String couponCode;
  
  /** 卡号. */
  private String cardNo;
  
  /** 用户名. */
  private String owner;
  
  /** 手机号. */
  private String phone;
  
  /** 身份证号. */
  private String idCard;

  /**
   * 描述：生成sign
   *
   * @return the sign
   */
  public String buildSign() {
    // Keys are in alphabetical order (access_token, amount, cardno, ...); the same order must be
    // kept on both sides for the digest to match.
    StringBuilder sb = new StringBuilder();
    sb.append("access_token");
    sb.append("=");
    // Unset fields are appended as the text "null", and that text goes into the digest.
    sb.append(accessToken);
    sb.append("&");
    sb.append("amount");
    sb.append("=");
    sb.append(getAmount());
    sb.append("&");
    sb.append("cardno");
    sb.append("=");
    // The plain card number, id card, owner and phone are signed here, while PaymentRequest sends
    // them RSA-encrypted.
    sb.append(cardNo);
    sb.append("&");
    sb.append("coupon_code");
    sb.append("=");
    sb.append(couponCode);
    sb.append("&");
    sb.append("developerurl");
    sb.append("=");
    sb.append(getDeveloperUrl());
    sb.append("&");
    sb.append("game_server_id");
    sb.append("=");
    sb.append(getGameServerId());
    sb.append("&");
    sb.append("idcard");
    sb.append("=");
    sb.append(idCard);
    sb.append("&");
    sb.append("owner");
    sb.append("=");
    sb.append(owner);
    sb.append("&");
    sb.append("phone");
    sb.append("=");
    sb.append(phone);
    sb.append("&");
    sb.append("product_name");
    sb.append("=");
    sb.append(getProductName());
    sb.append("&");
    sb.append("terminalid");
    sb.append("=");
    sb.append(getTerminalId());
    sb.append("&");
    sb.append("trade_id");
    sb.append("=");
    sb.append(getTradeId());
    // The result is digested again with the app key appended by PaymentRequest before it is sent.
    return DigestUtil.digest(sb.toString());
  }

  /**
   * 描述：设置授权码.
   * @param accessToken the access token
   */
  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }
  

  /**
   * Gets the private info json.
   *
   * @return the private info json
   */
  public String getPrivateInfoJson() {
    JSONObject result = new JSONObject();
    try {
      // A null or empty extra data becomes "" so that the key is always present in the JSON.
      if (TextUtils.isEmpty(getExtraData())) {
        result.put("private_info", "");
      } else {
        result.put("private_info", getExtraData());
      }
    } catch (JSONException e) {
    }
    return result.toString();
  }
  /**
   * 描述：设置优惠劵代码.
   *
   * @param couponCode the coupon code
   */
  public void setCouponCode(String couponCode) {
    this.couponCode = couponCode;
  }

  /**
   * 描述：获取授权码.
   *
   * @return the access token
   */
  public String getAccessToken() {
    return accessToken;
  }

  /**
   * 描述：设置卡号.
   *
   * @param cardNo the card no
   */
  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  /**
   * 描述：获取优惠劵代码.
   *
   * @return the coupon code
   */
  public String getCouponCode() {
    return couponCode;
  }

  /**
   * 描述：设置用户名.
   *
   * @param owner the owner
   */
  public void setOwner(String owner) {
    this.owner = owner;
  }

  /**
   * 描述：获取卡号.
   *
   * @return the card no
   */
  public String getCardNo() {
    return cardNo;
  }

  /**
   * 描述：设置手机号码.
   *
   * @param phone the phone
   */
  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * 描述：获取用户名.
   *
   * @return the owner
   */
  public String getOwner() {
    return owner;
  }

  /**
   * 描述：设置身份证号.
   *
   * @param idCard the id card
   */
  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }

  /**
   * 描述：获取手机号码.
   *
   * @return the phone
   */
  public String getPhone() {
    return phone;
  }

  /**
   * 描述：获取身份证号.
   *
   * @return the id card
   */
  public String getIdCard() {
    return idCard;
  }
}
