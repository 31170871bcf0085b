/*
 * Mutable status part of a response with no validation: any int is accepted as status or request
 * code.
 */
package com.velvevo.sdk.standard.beans;

/**
 * 返回头：status 1 成功，0 取消，-1 失败；requestCode 为请求码
 */
public class ResponseHead {
    private String code;
    /**
     * Left unset, status reads as 0, the same value the class comment gives to a cancel.
     */
    private int status;
    private String errorMsg;
    private int requestCode;

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
