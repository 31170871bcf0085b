/*
 * Handles the HTTP reply to a user-info request: it hides the task's progress dialog, parses the
 * reply and reports to the caller's callback. On status "ok" in any letter case, it stores the
 * token info on the task, saves platform id and user name in session preferences, and copies the
 * fields into a MasterUserInfo passed to onSuccess. Any other status fails with the server's
 * message. A null callback still hides the dialog but skips parsing and reporting.
 */
package com.master.task;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.common.DialogUtils;
import com.master.common.MasterJsonParser;
import com.master.common.SessionPrefs;
import com.master.contacts.MasterError;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterGotUserInfo;
import com.master.model.MasterUserInfo;
import com.master.utils.LogUtil;

import org.json.JSONException;

/**
 * 获取用户信息的回复处理
 */

final class GotUserResponseHandler implements MasterHttpCallBack {

	final MasterCallBack callback;
	final MasterGotUserTask task;

	GotUserResponseHandler(MasterGotUserTask task,
			MasterCallBack callback) {
		this.task = task;
		this.callback = callback;
	}

	/**
	 * Runs when the request is cancelled; only the dialog is hidden, and the callback is not told.
	 */
	@Override
	public final void onCancel() {
		// 隐藏进度条
		DialogUtils.dismissDialog(task.progressDialog);
	}

	@Override
	public final void onResponse(String result) {

		LogUtil.e("login response:" + result);

		// 隐藏进度条
		DialogUtils.dismissDialog(task.progressDialog);

		if (callback != null) {
			MasterGotUserInfo info = null;
			try {
				info = MasterJsonParser.parseUserInfo(result);
				// A null parse result is reported as a parse error.
				if(info==null){
					callback.onFailed(new MasterErrorInfo(MasterError.CODE_JSON_PARSE_ERROR, "JSON解析错误"));
					return;
				}
			} catch (JSONException e) {
				callback.onFailed(new MasterErrorInfo(
						MasterError.CODE_JSON_PARSE_ERROR, "JSON解析错误"));
				return;
			}

			// The literal comes first, so a null status gives false and takes the failure branch
			// instead of throwing.
			if ("ok".equalsIgnoreCase(info.getStatus())) {
				task.setTokenInfo(info);
				SessionPrefs.getInstance(task.context).setPlatformId(info.getPlatformId());	
				SessionPrefs.getInstance(task.context).setUserName(info.getUserName());
				LogUtil.d("tag", "平台ID:"+ SessionPrefs.getInstance(task.context).getPlatformId());
				// The caller gets a fresh MasterUserInfo built from the parsed fields, not the
				// parser's own object.
				MasterUserInfo minfo = new MasterUserInfo();
				minfo.setAccessToken(info.getAccessToken());
				minfo.setUserId(info.getId());
				minfo.setPassportId(info.getPassportId());
				minfo.setUserName(info.getUserName());
				minfo.setEmail(info.getEmail());
				minfo.setMobile(info.getMobile());
				minfo.setAvatar(info.getAvatar());
				minfo.setNickName(info.getNickName());
				minfo.setExtraInfo(info.getExtraInfo());
				callback.onSuccess(minfo);
			} else {
				callback.onFailed(new MasterErrorInfo(
						MasterError.CODE_UNKNOWN,info.getMsg()));
			}

		}

	}

}
