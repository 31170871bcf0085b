/*
 * Plain mutable holder for the data part of a response. Every field is a String that stays null
 * until its setter runs, and each getter returns whatever was last set, with no checking or
 * conversion.
 */
package com.velvevo.sdk.standard.beans;

/**
 * 返回数据：登录与支付的结果
 */
public class ResponseBody {
    private String extInfo;
    private String payKitOrderId;
    /**
     * The amount is kept as text, so no numeric parsing or rounding happens in this class.
     */
    private String payOrderAmount;
    /**
     * Login and order fields sit side by side in one object, and nothing here stops both groups
     * from being set at once.
     */
    private String loginAuthToken;
    private String openId;
    private String loginSid;
    private String loginUserId;
    private String loginUserName;

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getPayKitOrderId() {
        return payKitOrderId;
    }

    public void setPayKitOrderId(String payKitOrderId) {
        this.payKitOrderId = payKitOrderId;
    }

    public void setPayOrderAmount(String payOrderAmount) {
        this.payOrderAmount = payOrderAmount;
    }

    public String getLoginAuthToken() {
        return loginAuthToken;
    }

    public void setLoginAuthToken(String loginAuthToken) {
        this.loginAuthToken = loginAuthToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLoginSid(String loginSid) {
        this.loginSid = loginSid;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }
}
