/*
 * Handles the JPush alias result. On code 0 it reports the uid, then records alias, app id,
 * registration id and time in that app's preferences. Any other code goes to onFail with a null
 * message.
 */
package com.dataeye.push.internal;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dataeye.push.DCPushOperateCallback;

import java.util.Set;

class JpushAliasCallback implements TagAliasCallback {
    private final DCPushOperateCallback callback;
    private final String uid;
    private final Context context;
    private final String alias;
    private final String appId;

    JpushAliasCallback(DCPushOperateCallback callback, String uid, Context context, String alias, String appId) {
        this.callback = callback;
        this.uid = uid;
        this.context = context;
        this.alias = alias;
        this.appId = appId;
    }

    public void gotResult(int responseCode, String s, Set set) {
        if (responseCode == 0) {
            if (callback != null)
                callback.onSuccess(uid);

            String registrationID = JPushInterface.getRegistrationID(context);

            // Fields are joined by "@@"; alias abc, app app1, registration rid and time 1000 give
            // "abc@@app1@@rid@@1000".
            StringBuffer sb = new StringBuffer();
            sb.append(alias).append("@@");
            sb.append(appId).append("@@");
            sb.append(registrationID).append("@@");
            sb.append("" + System.currentTimeMillis());

            // init must come before putString, because the preferences are null until then and the
            // write would be skipped.
            DcPrefs.init(context, appId);
            DcPrefs.putString("DC_JPush_Registed", sb.toString());

            DcLogger.logDefault("Dataeye SDK binding JPUSH Plugin success. accountId=" + uid + ", registrationID=" + registrationID);
        } else if (callback != null)
            callback.onFail(responseCode, null);
    }
}
