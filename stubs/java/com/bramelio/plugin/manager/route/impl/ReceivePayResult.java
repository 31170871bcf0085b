/* Stand-in (pay plug-in, third-party): the receiver of a pay result. */
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {

	void onBramelioTransResult(ResponseParams responseParams);
}
