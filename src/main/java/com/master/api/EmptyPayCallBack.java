/*
 * No-op pay callback that MasterBaseSDK.doPayBySDK stores as payCallBack when it is given a null
 * callback.
 */
package com.master.api;

import android.os.Bundle;

import com.master.callback.MasterPayCallBack;
import com.master.model.MasterErrorInfo;

final class EmptyPayCallBack implements MasterPayCallBack {
    final MasterBaseSDK sdk;

    EmptyPayCallBack(MasterBaseSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onFailed(MasterErrorInfo info) {

    }

    @Override
    public final void onSuccess(Bundle bundle) {

    }
}
