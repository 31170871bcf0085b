/*
 * Turns the role-info upload reply into RoleInfoCallback calls. Result 1 gives OnSuccess, any
 * other result gives OnFailed with the server error, and a request error gives OnFailed with a
 * fixed message. Cancellation calls neither.
 */
package com.obrario.newsdk;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.interf.RoleInfoCallback;

import org.xutils.common.Callback;

class UploadRoleInfoCallback implements Callback.CommonCallback<String> {
    private final RoleInfoCallback callback;

    UploadRoleInfoCallback(RoleInfoCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();

        AuthCodeRes res = gson.fromJson(result, AuthCodeRes.class);
        if (1 == res.getResult()) {
            callback.OnSuccess();
        } else {
            callback.OnFailed(res.getError());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.OnFailed("请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
