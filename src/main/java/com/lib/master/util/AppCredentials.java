package com.lib.master.util;

import android.content.Context;

import com.master.common.SdkConfigLoader;

/**
 * The app's credentials at the SDK servers, as the manifest gives them to SdkConfigLoader.
 */
public final class AppCredentials {

  /** OAuth client_id: the app id. */
  public static String getClientId(Context context) {
    // MASTER_APP_ID from the manifest, or "" when absent.
    return SdkConfigLoader.getAppId(context);
  }

  /** OAuth client_secret: the app secret. */
  public static String getClientSecret(Context context) {
    return SdkConfigLoader.getAppSecret(context);
  }

  /** The key appended before a sign's outer digest: the app secret, as the SDK's own signs use it. */
  public static String getAppKey(Context context) {
    // Same value as getClientSecret; both read MASTER_APP_SECRET.
    return SdkConfigLoader.getAppSecret(context);
  }

  private AppCredentials() {
  }
}
