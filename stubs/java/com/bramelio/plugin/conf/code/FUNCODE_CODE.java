/* Stand-in (pay plug-in, third-party): the billing server's function codes. */
package com.bramelio.plugin.conf.code;

public enum FUNCODE_CODE {
	VOUCHER_GET,
	QUERY_TRADE_RESULT;

	public String getFuncode() {
		return name();
	}
}
