package com.master.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.master.model.MasterSDKConfigInfo;

/**
 * Reads the SDK settings from the application's meta-data in the manifest: MASTER_CHANNEL (the channel
 * name), MASTER_APP_ID, MASTER_APP_SECRET and MASTER_CPS_ID (may be absent).
 */
public class SdkConfigLoader {

    private static String get(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric value is stored as an Integer, so it is read with get() and not getString().
            Object value = metaData.get(key);
            // An absent key gives "", so callers never receive null.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Also mapped to "".
            return "";
        }
    }

    /** Never null; errorCode is -1 when the manifest names no channel. */
    public static MasterSDKConfigInfo loadConfig(Context context) {
        MasterSDKConfigInfo info = new MasterSDKConfigInfo();
        info.setChannelId(get(context, "MASTER_CHANNEL"));
        info.setAppId(getAppId(context));
        info.setAppSecret(getAppSecret(context));
        // Only the channel is checked; an empty app id or secret leaves errorCode unchanged.
        if (info.getChannelId().length() == 0) {
            info.setErrorCode(-1);
        }
        return info;
    }

    public static String getAppId(Context context) {
        return get(context, "MASTER_APP_ID");
    }

    public static String getAppSecret(Context context) {
        return get(context, "MASTER_APP_SECRET");
    }

    /**
     * Not read by loadConfig; callers ask for it separately.
     */
    public static String getCpsId(Context context) {
        return get(context, "MASTER_CPS_ID");
    }
}
