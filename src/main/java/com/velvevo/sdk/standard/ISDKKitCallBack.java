package com.velvevo.sdk.standard;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * 渠道结果回调：requestCode 0 初始化，1 登录，3 注销，5 切换账号，6 支付，7 用户中心，8 退出，16 订单查询
 */
public interface ISDKKitCallBack {
    /**
     * requestCode uses the numbers listed above; the status is in response.getHead().
     */
    void onResponse(SDKKitResponse response, int requestCode);

    void onError(SDKKitResponse response, int requestCode);
}
