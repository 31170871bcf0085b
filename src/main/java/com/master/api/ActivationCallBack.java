/*
 * Callback for the activation request: on success it marks the session as activated through
 * SessionPrefs, and on failure it does nothing.
 */
package com.master.api;

import android.content.Context;

import com.master.callback.MasterCallBack;
import com.master.common.SessionPrefs;
import com.master.model.MasterErrorInfo;

/**
 * 激活请求成功后记录已激活
 */
final class ActivationCallBack implements MasterCallBack {
    final MasterBaseSDK sdk;
    final Context context;

    ActivationCallBack(MasterBaseSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    private void activate() {
        SessionPrefs.getInstance(context).markActivated();
    }

    /**
     * Empty, so a failed request leaves the activation state unchanged.
     */
    @Override
    public final void onFailed(MasterErrorInfo info) {

    }

    @Override
    public final void onSuccess(Object result) {
        activate();
    }
}
