/*
 * No-op login callback that MasterBaseSDK stores as loginCallBack whenever a caller passes null,
 * so that field holds an object after login, login2, switchAccount or
 * setFloatViewSwitchAccountListener.
 */
package com.master.api;

import com.master.callback.MasterLoginCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;

final class EmptyLoginCallBack implements MasterLoginCallBack {
    final MasterBaseSDK sdk;

    EmptyLoginCallBack(MasterBaseSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onFailed(MasterErrorInfo info) {

    }

    @Override
    public final void onSuccess(MasterUserInfo info) {

    }
}
