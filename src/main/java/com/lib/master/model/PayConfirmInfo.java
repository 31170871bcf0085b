package com.lib.master.model;

import java.io.Serializable;

/**
 * 描述：支付验证信息实体类
 */
public final class PayConfirmInfo implements Serializable {
  
  /** 短信确认. */
  private String smsConfirm;
  
  /** 其它参数需求. */
  private String otherParamsNeed;
  
  /** 交易单号. */
  private String tradeId;

  /**
   * Gets the sms confirm.
   *
   * @return the sms confirm
   */
  public String getSmsConfirm() {
    // Parsed from "smsconfirm"; it is "" when the key is absent or null.
    return smsConfirm;
  }

  /**
   * Sets the sms confirm.
   *
   * @param smsConfirm the new sms confirm
   */
  public void setSmsConfirm(String smsConfirm) {
    this.smsConfirm = smsConfirm;
  }

  /**
   * Gets the other params need.
   *
   * @return the other params need
   */
  private String getOtherParamsNeed() {
    // Parsed from "otherparamsneed"; it is "" when the key is absent or null.
    return otherParamsNeed;
  }

  /**
   * Gets the trade id.
   *
   * @return the trade id
   */
  public String getTradeId() {
    // Parsed from "trade_id"; it is "" when the key is absent or null.
    return tradeId;
  }

  /**
   * Sets the trade id.
   *
   * @param tradeId the new trade id
   */
  public void setTradeId(String tradeId) {
    this.tradeId = tradeId;
  }

  /**
   * Sets the other params need.
   *
   * @param otherParamsNeed the new other params need
   */
  public void setOtherParamsNeed(String otherParamsNeed) {
    this.otherParamsNeed = otherParamsNeed;
  }
}
