package com.lib.master.model;

import java.io.Serializable;

/**
 * 描述：支付响应实体类
 */
public final class PayResponse implements Serializable {

  /** The error code. */
  private String errorCode;

  /** The error msg. */
  private String errorMsg;

  /** The trade id. */
  private String tradeId;

  /**
   * Gets the error code.
   *
   * @return the error code
   */
  public String getErrorCode() {
    // Set to "0" by ResponseParser when the response has no error_code field.
    return errorCode;
  }

  /**
   * Sets the error code.
   *
   * @param errorCode the new error code
   */
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Gets the error msg.
   *
   * @return the error msg
   */
  public String getErrorMsg() {
    // Filled only when the server response carried error_code.
    return errorMsg;
  }

  /**
   * Sets the error msg.
   *
   * @param errorMsg the new error msg
   */
  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  /**
   * Gets the trade id.
   *
   * @return the trade id
   */
  public String getTradeId() {
    // Filled only on a response without error_code.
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
}
