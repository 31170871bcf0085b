/* Stand-in (pay plug-in, third-party): the merchant's configuration. */
package com.bramelio.plugin.conf;

public class PluginConfig {

	public static String appKey = "";
}
