/*
 * Handles the XG registration result. Success reports the combined appId_uid account to the
 * caller, then stores uid, app id, token and time in that app's preferences. Failure forwards the
 * code and message, and logs them.
 */
package com.dataeye.push.internal;

import android.content.Context;

import com.dataeye.push.DCPushOperateCallback;
import com.tencent.android.tpush.XGIOperateCallback;

class XgRegisterCallback implements XGIOperateCallback {
    private final DCPushOperateCallback callback;
    /**
     * appId and uid joined by an underscore, as built by registerXinge; it is used only for the
     * callback and the log.
     */
    private final String combinedId;
    private final String uid;
    private final String appId;
    private final Context context;

    XgRegisterCallback( DCPushOperateCallback callback, String combinedId, String uid, String appId, Context context) {
        this.callback = callback;
        this.combinedId = combinedId;
        this.uid = uid;
        this.appId = appId;
        this.context = context;
    }

    @Override
    public void onFail( Object data, int errCode,  String msg) {
        if (callback != null) {
            callback.onFail(errCode, msg);
        }
        DcLogger.logDefault("Dataeye SDK binding XGPUSH Plugin fail. errCode=" + errCode + ", msg=" + msg);
    }

    @Override
    public void onSuccess( Object token, int flag) {

        if (callback != null)
            callback.onSuccess(combinedId);

        StringBuffer sb = new StringBuffer();
        sb.append(uid).append("@@");
        sb.append(appId).append("@@");
        // The token is appended through its toString, so a null token is stored as "null".
        sb.append(token).append("@@");
        sb.append("" + System.currentTimeMillis());

        DcPrefs.init(context, appId);
        DcPrefs.putString("DC_XinGe_Registed", sb.toString());

        DcLogger.logDefault("Dataeye SDK binding XGPUSH Plugin success. accountId=" + combinedId + ", token=" + token);
    }

}
