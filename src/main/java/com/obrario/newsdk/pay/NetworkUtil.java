/*
 * Answers connectivity questions from the single active network, treating one that exists but is
 * not connected the same as none.
 */
package com.obrario.newsdk.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // Returning null for a disconnected network makes all three public checks report false in
        // that case.
        return netinfo != null && netinfo.isConnected() ? netinfo : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return activeNetwork(context) != null;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo netinfo = activeNetwork(context);
        // A connected network of another type, such as ethernet, makes isNetworkAvailable true but
        // this check and isMobileNetwork false.
        return netinfo != null && netinfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo netinfo = activeNetwork(context);
        return netinfo != null && netinfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
