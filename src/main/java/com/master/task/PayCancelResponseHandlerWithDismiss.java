/*
 * Applies the same result rules as the plain order-cancel handler: an empty or unparsable reply,
 * or one with an error_code key, fails with null info, and anything else succeeds with an empty
 * Bundle. This one also hides the task's progress dialog before reporting, both when a reply
 * arrives and on cancel.
 */
package com.master.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.master.callback.MasterHttpCallBack;
import com.master.callback.MasterPayCallBack;
import com.master.common.DialogUtils;
import com.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCancelResponseHandlerWithDismiss implements MasterHttpCallBack {

	final MasterPayCallBack callback;
	final MasterPayCancelTask task;

	PayCancelResponseHandlerWithDismiss(MasterPayCancelTask task,
			MasterPayCallBack callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
		// 隐藏进度条
		DialogUtils.dismissDialog(task.progressDialog);
	}

	@Override
	public final void onResponse(String result) {
		// 隐藏进度条
		DialogUtils.dismissDialog(task.progressDialog);

		LogUtil.e("tag", "取消订单结果:" + result);
		if (TextUtils.isEmpty(result)) {
			callback.onFailed(null);
		} else {
			// 解析取消订单的结果
			JSONObject json;
			try {
				json = new JSONObject(result);
			} catch (JSONException e) {

				callback.onFailed(null);
				return;
			}

			// The presence of error_code alone decides failure; its value and all other fields are
			// ignored.
			if (json.has("error_code")) {
				callback.onFailed(null);
			} else {
				callback.onSuccess(new Bundle());
			}

			return;
		}

	}

}
