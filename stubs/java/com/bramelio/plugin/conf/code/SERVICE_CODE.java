/* Stand-in (pay plug-in, third-party): the billing server's services. */
package com.bramelio.plugin.conf.code;

public enum SERVICE_CODE {
	PAY
}
