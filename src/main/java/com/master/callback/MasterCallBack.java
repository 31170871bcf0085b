package com.master.callback;

import com.master.model.MasterErrorInfo;

/**
 * 我们的SDK返回的接口
 * 该接口提供成功回调和失败回调
 */
public interface MasterCallBack<T> {
    /**
     * 成功回调
     */
    void onSuccess(T t);

    /**
     * 失败回调
     *
     * @param errorInfo 错误信息
     */
    void onFailed(MasterErrorInfo errorInfo);
}
