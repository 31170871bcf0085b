package com.master.callback;

import android.os.Bundle;

import com.master.model.MasterErrorInfo;

/**
 * 支付的回调
 */
public interface MasterPayCallBack {
    /**
     * 支付成功后的回调
     */
    void onSuccess(Bundle bundle);

    /**
     * 支付失败的回调
     */
    void onFailed(MasterErrorInfo info);
}
