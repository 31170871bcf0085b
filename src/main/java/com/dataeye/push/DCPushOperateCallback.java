/*
 * Receives a push registration's outcome: account id on success, code and message on failure.
 */
package com.dataeye.push;

public interface DCPushOperateCallback {

	void onSuccess(String accountID);

	void onFail(int result, String msgString);
}
