/*
 * Turns the activation server's raw reply into success or failure on the caller's MasterCallBack:
 * only a JSON body whose "status" equals "success", ignoring case, counts as success, and both
 * outcomes pass null as the result.
 */
package com.master.task;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivationCallBack implements MasterHttpCallBack {

    final MasterActivationTask activationTask;
    final MasterCallBack callback;

    ActivationCallBack(MasterActivationTask activationTask, MasterCallBack callback) {
        this.activationTask = activationTask;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseString) {
        if (responseString != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // getString throws JSONException when the key is missing, which lands in the
                // failure branch; for example {"status":"SUCCESS"} succeeds and {"code":0} fails.
                String status = jsonObject.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailed(null);
                }
            } catch (JSONException e) {
                callback.onFailed(null);
            }
        } else {
            callback.onFailed(null);
        }
    }

    @Override
    public final void onCancel() {

    }
}
