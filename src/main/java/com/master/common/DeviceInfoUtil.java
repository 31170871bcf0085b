package com.master.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {

    /** The IMEI, or "" when the permission or the telephony service is missing. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null on devices without a telephony service.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The maker's name, never null. */
    public static String getCustomerDeviceId() {
        return android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER;
    }
}
