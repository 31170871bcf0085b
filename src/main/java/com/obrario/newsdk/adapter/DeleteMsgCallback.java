/*
 * Handles the server reply to a message-delete request sent from UnReadMsgHolder. On a result code
 * of 1 it shows a toast, then removes the pending message's local row through the adapter's
 * ReadMsgDao. The cancel, error and finish callbacks do nothing, so a failed request leaves
 * pendingMsgId set.
 */
package com.obrario.newsdk.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class DeleteMsgCallback implements Callback.CommonCallback<String> {
    final UnReadMsgAdapter adapter;

    DeleteMsgCallback(UnReadMsgAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
	public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
	public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
	public void onFinished() {

    }

    @Override
	public void onSuccess(String result) {
        Gson gson = new Gson();
        AuthCodeRes authInfo = gson.fromJson(result, AuthCodeRes.class);
        // Any result code other than 1 leaves both the local row and pendingMsgId untouched.
        if (1 == authInfo.getResult()) {
            ToastUtils.showToast(result + "---删除成功！");
            if (!TextUtils.isEmpty(adapter.pendingMsgId)) {
                adapter.msgStore.deleteReadMsg(adapter.pendingMsgId);
                adapter.pendingMsgId = null;
            }
        }
    }
}
