package com.lib.master.config;

import com.master.contacts.Constant;

/**
 * 描述：地址配置类
 */
public final class UrlConfig {

  /** 验证授权 测试地址. */
  private static final String testAccessTokenUrl = "https://passport.test.sdkvendor.example/oauth/access_token?";

  /** 验证授权 正式地址. */

  private static final String accessTokenUrl = "https://passport.sdkvendor.example/oauth/access_token?";

  /** 获取用户信息 测试地址. */
  private static final String testUserInfoUrl = "https://passport.test.sdkvendor.example/resource/userinfo?access_token=";

  /** 获取用户信息 正式地址. */

  private static final String userInfoUrl = "https://passport.sdkvendor.example/resource/userinfo?access_token=";

  /** 扣款请求 测试地址. */
 private static final String testDebitPayUrl = "https://pay.test.sdkvendor.example/api/yeepay/debitPayRequest";

  /** 扣款请求 正式地址. */

  private static final String debitPayUrl = "https://pay.sdkvendor.example/api/yeepay/debitPayRequest";

  /** 支付验证 测试地址. */
  private static final String testConfirmPayUrl = "https://pay.test.sdkvendor.example/api/yeepay/confirmPay";

  /** 支付验证 正式地址. */
  
  private static final String confirmPayUrl = "https://pay.sdkvendor.example/api/yeepay/confirmPay";

  /**
   * 描述：获取支付验证地址 正式地址/测试地址.
   *
   * @return the confirm pay url
   */
  public static String getConfirmPayUrl() {
    // Constant.isDebug() is read on every call, so the test or production host is chosen at call
    // time, not when the class loads.
    return Constant.isDebug() ? testConfirmPayUrl : confirmPayUrl;
  }

  /**
   * 描述：获取授权验证地址 正式地址/测试地址.
   *
   * @return the access token url
   */
  private static String getAccessTokenUrl() {
    // Each getter pairs a test host with a production host of the same path; a change to one URL
    // needs the matching change in the other.
    return Constant.isDebug() ? testAccessTokenUrl : accessTokenUrl;
  }

  /**
   * 描述：获取用户信息地址 正式地址/测试地址.
   *
   * @return the user info url
   */
  private static String getUserInfoUrl() {
    // The returned prefix ends in "access_token=", so the caller appends the token value directly.
    return Constant.isDebug() ? testUserInfoUrl : userInfoUrl;
  }

  /**
   * 描述：获取扣款请求地址 正式地址/测试地址.
   *
   * @return the debit pay url
   */
  private static String getDebitPayUrl() {
    // PaymentRequest builds this same URL inline rather than calling here, so a change to either
    // host must be made in both places.
    return Constant.isDebug() ? testDebitPayUrl : debitPayUrl;
  }
}
