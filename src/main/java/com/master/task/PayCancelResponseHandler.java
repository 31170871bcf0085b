/*
 * Turns the HTTP reply to an order-cancel request into a pay callback result. An empty reply,
 * unparsable JSON, or any object with an error_code key fails with null info; anything else
 * succeeds with an empty Bundle.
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

final class PayCancelResponseHandler implements MasterHttpCallBack {
	final MasterPayCallBack callback;
	final MasterPayCancelTask task;

	PayCancelResponseHandler(MasterPayCancelTask task,
			MasterPayCallBack callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
		// 隐藏进度条
		DialogUtils.dismissDialog(task.progressDialog);
	}

	/**
	 * Unlike onCancel, this path does not hide the progress dialog.
	 */
	@Override
	public final void onResponse(String result) {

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

			// Only the key's presence is checked; its value is never read.
			if (json.has("error_code")) {
				callback.onFailed(null);
			} else {
				callback.onSuccess(new Bundle());
			}

			return;
		}

	}

}
