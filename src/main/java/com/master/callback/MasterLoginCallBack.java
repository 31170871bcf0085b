package com.master.callback;

import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;

/**
 * 登陆的回调
 */
public interface MasterLoginCallBack {
    /**
     * 成功后的回调
     *
     * @param info 用户的信息
     */
    void onSuccess(MasterUserInfo info);

    /**
     * 登陆失败后的回调
     *
     * @param info 失败的原因
     */
    void onFailed(MasterErrorInfo info);
}
