/*
 * Handles the reply to an access-token refresh: it hides the task's progress dialog, parses the
 * token and reports through an optional callback. A non-empty status in the parsed result tells
 * the caller to log in again. Otherwise the new token is stored on the task, and a
 * MasterPayChannel built from the task's context and the stored channel goes to onSuccess. Parse
 * errors become a JSON parse error.
 */
package com.master.task;

import android.text.TextUtils;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.common.DialogUtils;
import com.master.common.MasterJsonParser;
import com.master.contacts.MasterError;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterGotUserInfo;
import com.master.model.MasterPayChannel;
import com.master.utils.LogUtil;

import org.json.JSONException;

/**
 * 刷新access_token的回复处理
 */

final class RefreshTokenResponseHandler implements MasterHttpCallBack {

	final MasterCallBack callback;
	final MasterRefreshTokenTask task;
	final MasterPayChannel channel;

	RefreshTokenResponseHandler(MasterRefreshTokenTask task,
			MasterCallBack callback, MasterPayChannel channel) {
		this.task = task;
		this.callback = callback;
		this.channel = channel;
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

		LogUtil.d("tag", "刷新token:" + result);

		try {
			MasterGotUserInfo info = MasterJsonParser.parseAccessToken(result);
			// Any non-empty status, whatever its value, is treated as a token that is no longer
			// valid.
			if (!TextUtils.isEmpty(info.getStatus())) {
				// token 失效, 重新登陆.
				if (callback != null) {
					callback.onFailed(new MasterErrorInfo(
							MasterError.CODE_NEED_LOGIN_AGAIN, "请重新登陆"));
				}
			} else {
				task.setTokenInfo(info);

				// 回调.
				if (callback != null) {
					callback.onSuccess(new MasterPayChannel(task.context,
							channel).build());
				}
			}
		} catch (JSONException e) {
			if (callback != null) {
				callback.onFailed(new MasterErrorInfo(MasterError.CODE_JSON_PARSE_ERROR, "JSON解析错误"));
			}
		}
	}
}
