package com.lib.master.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：数据存储类
 */
public final class SessionStore {

  /** SharedPreferences 文件名. */
  private static final String PREFS_NAME = "sdkTest";

  /** 单例实例. */
  private static SessionStore instance = null;

  /** 存储实例. */
  private static SharedPreferences prefs = null;

  /** 当前对象的同步锁. */
  private static Object[] lock = {};

  /**
   * 描述：获取对象.
   * @param context the context
   * @return the session store
   */
  public static SessionStore getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        // The null check sits outside the lock and is not repeated inside it, so concurrent first
        // calls can each create an instance.
        instance = new SessionStore();
      }
    }
    // prefs is reassigned on every call; getInstance must run before the static getters or a
    // NullPointerException follows.
    prefs = context.getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE);
    return instance;
  }

  /**
   * 描述：获取令牌.
   *
   * @return the access token
   */
  public static String getAccessToken() {
    // Returns "" when no token has been saved.
    return prefs.getString("accessToken", "");
  }

  /**
   * 描述：保存token.
   *
   * @param accessToken the access token
   */
  public static void saveAccessToken(String accessToken) {
    // commit() writes synchronously on the calling thread.
    prefs.edit().putString("accessToken", accessToken).commit();
  }
}
