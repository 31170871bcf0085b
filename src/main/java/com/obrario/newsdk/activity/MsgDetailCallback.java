/*
 * Handles the server reply to a message detail request. Only a parsed result of 1 records the
 * message in the local database; errors, cancels and other results change nothing.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ReadMsgInfoRes;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.pay.LogUtil2;

import org.xutils.common.Callback;

class MsgDetailCallback implements Callback.CommonCallback<String> {
	final MsgDetailActivity activity;

	MsgDetailCallback(MsgDetailActivity msgDetailActivity) {
		this.activity = msgDetailActivity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		LogUtil2.logWithTag("MsgDetailActivity", result);
		Gson gson = new Gson();
		ReadMsgInfoRes res = gson.fromJson(result, ReadMsgInfoRes.class);
		// The DAO is created on first use and kept on the activity, so later replies reuse the
		// same instance.
		if (1 == res.getResult()) {
			// 存进数据库
			if (activity.readMsgDao == null) {
				activity.readMsgDao = new ReadMsgDao(activity);
			}
			// Saves the id of the message shown by the activity together with the mesid returned
			// by the server.
			activity.readMsgDao
					.saveReadMsg(activity.msgInfo.getId(), res.getMesid());
		}
	}
}
