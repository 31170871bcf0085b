/* Stand-in (pay plug-in, third-party): sizes from the display metrics. */
package com.bramelio.plugin.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bramelio.plugin.conf.AppContext;

public class DisplayUtils {

	public static int dipToPx(int dip) {
		return (int) (dip * metrics().density + 0.5f);
	}

	/** {width, height} in pixels. */
	public static int[] getScreenSize() {
		DisplayMetrics dm = metrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	private static DisplayMetrics metrics() {
		return AppContext.context != null ? AppContext.context.getResources().getDisplayMetrics()
				: Resources.getSystem().getDisplayMetrics();
	}
}
