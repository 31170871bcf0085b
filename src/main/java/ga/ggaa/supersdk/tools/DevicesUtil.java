/*
 * Static helpers that read telephony, network, display, locale and location details from a Context
 * and return them as strings or integer codes. Screen size is shared static state:
 * getScreenResolution stores the width and height, and getHeight, getWidth and getScale read them
 * and throw until that has happened with nonzero values. Many methods catch failures and return a
 * fallback such as "", null, -1, "000" or "error" instead of throwing.
 */
package ga.ggaa.supersdk.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 *
 * 此类的描述：获取设备信息（IMEI/设备型号/网络/位置等）的工具类
 */
public class DevicesUtil {

    private static final String SHAREDPREFERENCES_RANDOM_DEVICE_ID = "randomdeviceid";
    private static final String RANDOM_DEVICE_ID = "random_device_id";
    /** 默认的设备号 */
    public static final String DEFAULT_RANDOM_DEVICE_ID = "0000000000000000";

    private static final int STRING_LENGTH = 255;
    /**
     * Initial capacity of the builder that getVps uses.
     */
    private static final int BUILDER_LENGTH = 64;
    private static final String VPS_VERSION = "01.01.01";
    /**
     * Filled in by getScreenResolution; 0 until then, which makes getScale and getHeight throw.
     */
    public static int sScreenWidth = 0;
    public static int sScreenHeight = 0;

    public static String getAndroidId(Context context) {
        assert (context != null);
        // Reads the ANDROID_ID value from Settings.Secure; the context must be non-null to reach
        // the content resolver.
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;

    }

    /**
     * Build networkstate.
     *
     * @param context the context
     * @return the string
     */
    public static String buildNetworkState(Context context) {
        // Stays "" only when an exception is thrown before one of the branches assigns a code.
        String result = "";
        try {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = conMan.getActiveNetworkInfo();
            // Wi-Fi gives "1". Mobile subtypes are grouped: LTE gives "4"; the UMTS, EVDO, HSPA
            // and eHRPD group gives "3"; GPRS, EDGE, CDMA, 1xRTT and iDEN give "2". Any other
            // subtype, other network type or no active network gives "0".
            if (net != null && net.getType() == ConnectivityManager.TYPE_WIFI) {
                result = "1";
            } else if (net != null
                    && net.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (net.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        result = "3";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        result = "4";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = "2";
                        break;
                    default:
                        result = "0";
                        break;
                }

            } else {
                result = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The Carrier type.
     */
    public static int getCarrierType(Context context) {
        int carriertype = -1;
        String mCarrier = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getSimOperator();
        // Matches on prefixes of the SIM operator string: 46000 or 46002 give 1, 46001 gives 2 and
        // 46003 gives 3. Anything else, including an empty string, leaves -1.
        if (mCarrier != null) {
            if (mCarrier.startsWith("46000") || mCarrier.startsWith("46002"))
            {
                // 中国移动
                carriertype = 1;
            }
            	else if (mCarrier.startsWith("46001"))
            {
                // 中国联通
                carriertype = 2;
            }
            else if (mCarrier.startsWith("46003"))
            {
                // 中国电信
                carriertype = 3;
            }

        }
        return carriertype;
    }

    /**
     * Gets the city name.
     *
     * @param context the context
     * @return the city name
     */
    public static String getCityName(Context context) {
        String cityName = null;
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true limits the choice to enabled providers, so with every matching provider
        // turned off this returns null and the method returns null.
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            return cityName;
        }
        Location location = null;
        // The last known fix is read only when fine or coarse location permission is granted;
        // without either, location stays null and the method returns null.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = lm.getLastKnownLocation(provider);
        }
        if (location == null) {
            return cityName;
        }
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Geocoder gc = new Geocoder(context, Locale.getDefault());
            List<Address> locationList = null;

            try {
                // Asks the Geocoder for at most one address and takes its locality; an IOException
                // or an empty result leaves cityName null.
                locationList = gc.getFromLocation(latitude, longitude, 1);
                StringBuilder sb = new StringBuilder();
                if (locationList != null && locationList.size() > 0) {
                    Address address = locationList.get(0);
                    // If getLocality returns null, StringBuilder appends the four characters
                    // "null", so the result is that text rather than a null reference.
                    sb.append(address.getLocality());
                    cityName = sb.toString();
                }
            } catch (IOException e) {
            }

        }
        return cityName;
    }


    public static String getCnUser(Context context) {
        // Stays "000" when the context is null or the telephony lookup throws; otherwise it is
        // whatever getSimOperator returns.
        String operator = "000";
        if (null != context) {
            TelephonyManager tm = null;
            try {
                tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operator = tm.getSimOperator();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return operator;
    }

    /**
     * 获取设备分辨率
     * return String ,such as:480*800
     */
    public static String getDisplay(Context context) {
        String result = "";
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Width then height in pixels of the default display, for example "1080*1920".
        result = dm.widthPixels + "*" + dm.heightPixels;
        return result;
    }

    /**
     * 获取geopoint
     *
     * @param context
     * @return
     */
    public static String getGeoPoint(Context context) {
        String point = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = lm.getBestProvider(criteria, true);
        // Uses the same provider criteria as getCityName; returns null when no enabled provider
        // exists, permission is missing or no last fix is known.
        if (provider != null) {
            Location location = null;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location = lm.getLastKnownLocation(provider);
            }
            if (location != null) {
                // Formats the values as latitude:longitude:altitude using Java's default double
                // text, for example "31.2:121.5:0.0".
                point = location.getLatitude() + ":" + location.getLongitude() + ":" + location.getAltitude();
            }
        }
        return point;
    }

    /**
     * 获取设备IMEI号
     *
     * @param mContext
     * @return
     */
    public static String getIMEI(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Returns "" when there is no telephony service or when reading the device ID throws
            // SecurityException, such as when the phone-state permission is missing.
            return telephonyManager != null ? telephonyManager.getDeviceId() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 獲取手机型号
     *
     * @return
     */
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取userip
     *
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getPsdnIp() {
        String result = "";
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first IPv4
            // address that is not loopback. Any exception, including a null enumeration, ends the
            // walk and returns "".
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            while (niEnum.hasMoreElements()) {
                NetworkInterface intf = niEnum.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress addr = enumIpAddr.nextElement();
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                        return addr.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Scales a value laid out for a 1280-pixel-high screen; for example, 100 on a 1920-pixel-high
     * screen gives 100 * 1920 / 1280 = 150.
     */
    public static float getHeight(float baseValue) {
        if (sScreenHeight == 0) {
            throw new RuntimeException("ScreenUtils not init");
        }
        return baseValue * sScreenHeight / 1280f;

    }

    public static float getWidth(float baseValue) {

        return getScale(baseValue);
    }

    /**
     * Scales a value laid out for a 720-pixel-wide screen; for example, 100 on a 1080-pixel-wide
     * screen gives 150. getWidth delegates here.
     */
    public static float getScale(float baseValue) {
        if (sScreenWidth == 0) {
            throw new RuntimeException("ScreenUtils not init");
        }
        return baseValue * sScreenWidth / 720f;

    }

    /**
     * Must run before getScale or getHeight, because it is what sets the shared screen fields that
     * they read.
     */
    public static String getScreenResolution(Context context) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The resource display metrics are used first. The window's display is read only when
        // those are null and the context is an Activity; otherwise the fields keep their previous
        // values, which is "0*0" on a first call.
        if (metrics != null) {
            sScreenWidth = metrics.widthPixels;
            sScreenHeight = metrics.heightPixels;
        } else {
            if (context instanceof Activity) {
                Display display = ((Activity) context).getWindowManager()
                        .getDefaultDisplay();
                DisplayMetrics dMetrics = new DisplayMetrics();
                display.getMetrics(dMetrics);
                sScreenWidth = dMetrics.widthPixels;
                sScreenHeight = dMetrics.heightPixels;
            }
        }
        return sScreenWidth + "*" + sScreenHeight;
    }

    /**
     * 获取系统版本名称
     *
     * @return
     */
    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统版本号
     *
     * @return
     */
    public static int getSysVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取网络相关信息
     *
     * @param context
     * @param mac     设备的mac地址
     * @return
     */
    public static String getVps(Context context, String mac) {
        StringBuilder vps = new StringBuilder(BUILDER_LENGTH);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wManager.getDefaultDisplay();
        display.getMetrics(metrics);
        int pixWidth = metrics.widthPixels;
        int pixHeight = metrics.heightPixels;
        // Builds a '#'-separated record: "1#Android#<model>#<mac>#166#<width>_<height>#01.01.00".
        // A null mac is appended as the text "null".
        vps.append("1#");
        vps.append("Android#");
        vps.append(android.os.Build.MODEL + "#");
        vps.append(mac + "#");
        vps.append("166#");
        vps.append(pixWidth + "_" + pixHeight + "#");
        vps.append("01.01.00");
        String rVps = vps.toString();
        try {
            // URL encoding turns each '#' into %23 and spaces in the model into '+'. If UTF-8 were
            // unsupported, the unencoded string would be returned instead.
            rVps = URLEncoder.encode(rVps, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rVps;
    }

    /**
     * Checks if is cn user.
     */
    public static boolean isCnUser(Context context) {
        // Returns false for a null context.
        boolean res = false;
        if (null != context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // When the SIM is not ready or reports no operator, the default locale's country
            // containing "CN" decides the result. Otherwise the SIM operator must start with
            // "460".
            boolean isNoSimCard = tm.getSimState() != TelephonyManager.SIM_STATE_READY;
            String operator = tm.getSimOperator();

            if (isNoSimCard || TextUtils.isEmpty(operator)) {
                String country = Locale.getDefault().getCountry();
                if (null != country && country.contains("CN")) {
                    res = true;
                }
            } else {
                if (operator.startsWith("460")) {
                    res = true;
                }
            }
        }
        return res;

    }

    /**
     * 语言:(zh_CN)
     *
     * @param context
     * @return
     */
    public static String language(Context context) {
        String str = null;
        String isoProvider = null;
        Locale defaultLocale = null;

        if (str == null) {
            defaultLocale = Locale.getDefault();
        }
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                isoProvider = telManager.getSimCountryIso();
                // Combines the locale language with the SIM country ISO, both lowercased; for
                // example, language zh with SIM "cn" gives "zh_cn".
                if (isoProvider != null && !isoProvider.equals("") && defaultLocale != null) {
                    str = String.format("%s_%s", defaultLocale.getLanguage().toLowerCase(), isoProvider.toLowerCase());
                }
            }
        } catch (Throwable throwable) {

        }
        // When no SIM country is available (null, empty, or the lookup threw before assigning
        // one), it falls back to the locale's own country; for example, a locale of en_GB gives
        // "en_gb".
        if (isoProvider == null || isoProvider.equals("")) {
            str = String.format("%s_%s", defaultLocale.getLanguage().toLowerCase(), defaultLocale.getCountry().toLowerCase());
        }

        return str == null ? "error" : str;
    }

    /**
     * 地区 : (cn)
     *
     * @param context
     * @return
     */
    public static String local(Context context) {
        String str = null;
        String isoProvider = null;
        Locale defaultLocale = null;

        if (str == null) {
            defaultLocale = Locale.getDefault();
        }
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                isoProvider = telManager.getSimCountryIso();
                // The SIM country ISO is returned as the telephony service gives it, without
                // lowercasing.
                str = isoProvider;
            }
        } catch (Throwable throwable) {

        }
        if (isoProvider == null || isoProvider.equals("")) {
            // When no SIM country is available, it falls back to the default locale's country in
            // lower case; for example, en_GB gives "gb".
            str = defaultLocale.getCountry().toLowerCase();
        }

        return str == null ? "error" : str;
    }

    /**
     * 获得info 运营商名称
     *
     * @param context
     * @return
     */
    public static String phoneCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the name of the network the phone is registered on, which can differ from the SIM
        // operator that getCarrierType and getCnUser read.
        String carrierName = tm.getNetworkOperatorName();
        return carrierName;
    }

}
