/*
 * Stand-in for the HJR SDKKit middleware (outside code): the game's callback; code 1 means success.
 */
package com.hjr.sdkkit.framework.mw.openapi.callback;

public interface HJRSDKKitPlateformCallBack {
    void initCallBack(int code, String msg);

    void loginCallBack(String userId, String userName, String authToken, String openId, boolean isChangeAccount,
            int code, String msg);

    void logoutCallBack(int code, String msg);

    void payCallBack(String orderId, int code, String msg);

    void getOrderResultCallBack(String orderId, int code, String msg);

    void exitGameCallBack(int code, String msg);

    void pushReceiveCallBack(int code, String msg);
}
