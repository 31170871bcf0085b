/*
 * Numeric error codes with matching Chinese messages passed back through failure callbacks. Codes
 * are grouped by area: -1000xx for parsing, -1001xx for login and -1002xx for payment, with -99999
 * for unknown errors.
 */
package com.master.contacts;

/**
 * 错误描述
 */
public class MasterError {
    // JSON解析错误
    public static final int CODE_JSON_PARSE_ERROR = -100000;
    // JSON解析错误
    public static final String MSG_JSON_PARSE_ERROR = "JSON解析错误";

    // 登陆
    // 尚未登陆
    public static final int CODE_WITHOUT_LOGIN = -100100;
    // 尚未登陆
    public static final String MSG_WITHOUT_LOGIN = "尚未登陆";
    // 登陆被取消
    public static final int CODE_LOGIN_CANCEL = -100101;
    /**
     * Each message pairs with the code declared just above it.
     */
    public static final String MSG_LOGIN_CANCEL = "登陆取消";
    // 无法成功获取用户信息
    public static final int CODE_USER_INFO_ERROR = -100102;
    public static final String MSG_LOGIN_USER_INFO_ERROR = "没有用户信息";
    // 尚在登陆中
    public static final int CODE_LOGIN_LOADING = -100102;
    public static final String MSG_LOGIN_LOADING = "正在登录";
    // 需要重新登陆
    public static final int CODE_NEED_LOGIN_AGAIN = -100103;
    public static final String MSG_NEED_LOGIN_AGAIN = "请重新登陆";
//    登录失败
    public static final int CODE_LOGIN_FAILED = -100103;
    public static final String MSG_LOGIN_FAILED = "登录失败";

    // 用户失效
    public static final int CODE_USER_INVALID = -1000103;
    /**
     * Its code has seven digits after the minus sign, so it falls outside the -1001xx login range
     * that the other login codes use.
     */
    public static final String MSG_USER_INVALID = "用户失效";
    // 微信没有安装
    public static final int CODE_WECHAR_NOT_INSTALL = -100104;
    public static final String MSG_WECHAR_NOT_INSTALL = "微信未安装";

    // 支付
    // 支付取消
    public static final int CODE_PAY_CANCEL = -100200;
    public static final String MSG_PAY_CANCEL = "支付取消";
    // 支付失败
    public static final int CODE_PAY_FAILED = -100201;
    public static final String MSG_PAY_FAILED = "支付失败";

    // 正在支付
    public static final int CODE_IN_PAYMENT = -100202;
    public static final String MSG_IN_PAYMENT = "正在支付";

    // 余额不足
    public static final int CODE_BALANCE_NOT_ENOUGH = -100203;
    public static final String MSG_BALANCE_NOT_ENOUGH = "余额不足";

    // 未知错误
    public static final int CODE_UNKNOWN = -99999;

}
