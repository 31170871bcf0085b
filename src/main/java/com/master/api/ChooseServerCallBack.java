/*
 * Receives the response to the server-choice heartbeat request sent by
 * MasterBaseSDK.chooseGameServer; it only logs the body, separating an empty or null response, and
 * ignores cancellation.
 */
package com.master.api;

import android.text.TextUtils;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

final class ChooseServerCallBack implements MasterHttpCallBack {
    final MasterBaseSDK sdk;

    ChooseServerCallBack(MasterBaseSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            LogUtil.e("tag", "选服成功response is null");
        } else {
            LogUtil.e("tag", "选服成功:" + response);
        }
    }
}
