/*
 * Holds SDK session values in one private SharedPreferences file, read and written through static
 * methods. The static prefs field is bound only by getInstance or init, so any accessor called
 * before them throws NullPointerException. Missing keys read as "", false or 0, so
 * isNeedActivation stays true until markActivated has run.
 */
package com.master.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SDK会话存储（激活标记、令牌及其时间（秒）、平台ID、用户名、异地登录标记、未发送的崩溃记录）.
 * getInstance/init 须先于静态存取方法调用.
 */
public final class SessionPrefs {

    /** SharedPreferences 文件名. */
    private static final String PREFS_NAME = "masterSession";

    /**
     * Created lazily without locking. It holds no state itself; all storage goes through the
     * static prefs field.
     */
    private static SessionPrefs instance = null;

    private static SharedPreferences prefs = null;

    public static SessionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SessionPrefs();
        }
        // Rebound on every call, not just the first, so the most recent context supplies the file.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    private static void putString(String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        prefs.edit().putString(key, value).commit();
    }

    private static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public static boolean isNeedActivation() {
        return !prefs.getBoolean("activated", false);
    }

    public static void markActivated() {
        prefs.edit().putBoolean("activated", true).commit();
    }

    public static String getPlatformId() {
        return prefs.getString("platformId", "");
    }

    public static void setPlatformId(String platformId) {
        putString("platformId", platformId);
    }

    public static String getUserName() {
        return prefs.getString("userName", "");
    }

    public static void setUserName(String userName) {
        putString("userName", userName);
    }

    public static boolean isLoginOtherDevice() {
        return prefs.getBoolean("loginOtherDevice", false);
    }

    public static void setLoginOtherDevice(boolean b) {
        prefs.edit().putBoolean("loginOtherDevice", b).commit();
    }

    public static String getAccessToken() {
        return prefs.getString("accessToken", "");
    }

    public static void setAccessToken(String accessToken) {
        putString("accessToken", accessToken);
    }

    public static String getRefreshToken() {
        return prefs.getString("refreshToken", "");
    }

    public static void setRefreshToken(String refreshToken) {
        putString("refreshToken", refreshToken);
    }

    /**
     * Writes key "tokenExpires", which is separate from the "tokenExpiresIn" key behind the getter
     * and setter below.
     */
    public static void setTokenExpires(long expires) {
        putLong("tokenExpires", expires);
    }

    /**
     * Returns 0 when no login time has been stored.
     */
    public static long getLoginSystemTime() {
        return prefs.getLong("loginSystemTime", 0);
    }

    public static void setLoginSystemTime(long seconds) {
        putLong("loginSystemTime", seconds);
    }

    public static long getTokenExpiresIn() {
        return prefs.getLong("tokenExpiresIn", 0);
    }

    public static void setTokenExpiresIn(long seconds) {
        putLong("tokenExpiresIn", seconds);
    }

    public static void setReflashTokenExpires(long expires) {
        putLong("refreshTokenExpires", expires);
    }

    public static long getReflashTokenExpiresIn() {
        return prefs.getLong("refreshTokenExpiresIn", 0);
    }

    public static void setReflashTokenExpiresIn(long seconds) {
        putLong("refreshTokenExpiresIn", seconds);
    }

    /** 未发送的崩溃记录："时间@@@@@@@@@信息"，没有时为"". */
    public static String getSavedCrash() {
        return prefs.getString("crash", "");
    }

    public static void setSavedCrash(String crash) {
        putString("crash", crash);
    }
}
