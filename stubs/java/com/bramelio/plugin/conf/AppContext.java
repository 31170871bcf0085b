/* Stand-in (pay plug-in, third-party): the plug-in's saved application context, set by BramelioPlugin.init. */
package com.bramelio.plugin.conf;

import android.content.Context;

public class AppContext {

	public static Context context;
}
