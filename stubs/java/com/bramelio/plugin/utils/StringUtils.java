/* Stand-in (pay plug-in, third-party): form strings. */
package com.bramelio.plugin.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StringUtils {

	/**
	 * "k=v&k=v" of the entries whose value is set; sorted by key when sort is true, values
	 * URL-encoded (UTF-8) when encode is true.
	 */
	public static String createFormString(Map params, boolean sort, boolean encode) {
		List keys = new ArrayList(params.keySet());
		if (sort) {
			Collections.sort(keys);
		}
		StringBuilder sb = new StringBuilder();
		for (Object key : keys) {
			Object value = params.get(key);
			if (value == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(key).append('=').append(encode ? MerchantTools.urlEncode(value.toString()) : value);
		}
		return sb.toString();
	}
}
