/*
 * Wraps one shared-preferences file per app id. Until init runs, reads return the default and
 * writes are dropped.
 */
package com.dataeye.push.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class DcPrefs {

	private static SharedPreferences preferences = null;

	public static String getString(String key, String defaultVal) {
		String ret = defaultVal;
		try {
			if (preferences != null) {
				ret = preferences.getString(key, defaultVal);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static void init(Context ctx, String appId) {
		Context app = ctx.getApplicationContext();
		// appId "app1" gives the file "dc.app1.preferences". A later init with another id moves
		// all later reads and writes to that file.
		String prefsName = String.format("dc.%1$s.preferences", appId);
		preferences = app.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		if (preferences != null) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}

}
