/*
 * A lighter create-pay-order reply handler that reads only appgame_order_id and created_at into a
 * MasterGotPayInfo. After the progress dialog is hidden, an empty reply, bad JSON or a missing key
 * shows a toast and fails with -100000. If either value is present but empty, it shows a toast and
 * fails with -100201; otherwise the info goes to onSuccess. A null callback only hides the dialog.
 */
package com.master.task;

import android.text.TextUtils;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.common.DialogUtils;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterGotPayInfo;
import com.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SimplePayOrderResponseHandler implements MasterHttpCallBack {
	final MasterCallBack callback;
	final MasterGotPayOrderTask task;

	SimplePayOrderResponseHandler(MasterGotPayOrderTask task,
			MasterCallBack callback) {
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
		LogUtil.i("tag", "got pay response :" + result);

		// 隐藏进度条
		DialogUtils.dismissDialog(task.progressDialog);

		if (callback != null) {
			// 获取生成的交易订单信息
			MasterGotPayInfo info;
			try {
				if (TextUtils.isEmpty(result)) {
					throw new JSONException("");
				}

				info = new MasterGotPayInfo();
				JSONObject json = new JSONObject(result);
				info.setAppgameOrderId(json.getString("appgame_order_id"));
				info.setCreateTime(json.getString("created_at"));

			} catch (JSONException e) {
				// 支付失败，提示
				task.toast("生成订单失败");
				callback.onFailed(new MasterErrorInfo(
						-100000, "JSON解析错误"));
				return;
			}

			// getString can return an empty string for a key whose value is empty, so the key
			// being present is not enough.
			if (TextUtils.isEmpty(info.getAppgameOrderId())
					|| TextUtils.isEmpty(info.getCreateTime())) {
				task.toast("生成订单失败");
				callback.onFailed(new MasterErrorInfo(
						-100201, "支付失败"));
			} else {
				callback.onSuccess(info);
			}

		}
	}

}
