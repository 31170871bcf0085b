/*
 * Parses the server reply to a create-pay-order request into a MasterGotPayInfo and reports it.
 * After logging and hiding the progress dialog, a reply with error_code becomes an error result;
 * otherwise the order fields are copied in. An empty reply, bad JSON or a missing required key all
 * take the JSONException path, which shows a toast and fails with code -100000.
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

final class PayOrderResponseHandler implements MasterHttpCallBack {
	/** 生成订单结果回调 */
	final MasterCallBack callback;
	/** 外部类 */
	final MasterGotPayOrderTask task;

	PayOrderResponseHandler(MasterGotPayOrderTask task,
			MasterCallBack callback) {
		this.task = task;
		this.callback = callback;
	}

	/**
	 * 隐藏进度条
	 */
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
					// Throwing here sends an empty reply down the same toast-and-fail path as
					// malformed JSON.
					throw new JSONException("");
				}

				info = new MasterGotPayInfo();
				JSONObject json = new JSONObject(result);

				if (json.has("error_code")) {
					info.setErrorCode(json.getString("error_code"));
					info.setErrorMsg(json.getString("error_msg"));
				} else {
					// An empty error code marks success for the check after the try block.
					info.setErrorCode("");
					info.setTradeId(json.getString("trade_id"));
					info.setAppgameOrderId(json.getString("appgame_order_id"));
					info.setAmount(json.getString("amount"));
					info.setProvider(json.getString("provider"));
					info.setCallBackUrl(json.getString("callback_url"));
					info.setStatus(json.getString("status"));
					info.setCreateTime(json.getString("created_at"));
					// optString returns an empty string instead of throwing when extra_data is
					// absent, so it is the only optional field.
					info.setExtraData(json.optString("extra_data"));
				}

			} catch (JSONException e) {
				// 支付失败，提示
				task.toast("生成订单失败");
				callback.onFailed(new MasterErrorInfo(
						-100000, "JSON解析错误"));
				return;
			}

			if ("".equals(info.getErrorCode())) {
				callback.onSuccess(info);
			} else {
				task.toast("生成订单失败");
				// The error_code string is parsed as an int to build the error result.
				callback
						.onFailed(new MasterErrorInfo(Integer.valueOf(info.getErrorCode()),info.getErrorMsg()));
			}

		}
	}

}
