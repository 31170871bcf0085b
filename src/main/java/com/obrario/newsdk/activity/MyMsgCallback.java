/*
 * Fills the message list screen from the server's JSON reply. The loading bar is hidden on success
 * and on error. A result of 1 hands the parsed list to the adapter and shows the empty view only
 * when that list is null or empty. Any other result toasts the server's error and shows the empty
 * view.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.bean.UnReadMsgInfoRes;
import com.obrario.newsdk.pay.ToastUtils;

import java.util.List;

import org.xutils.common.Callback;

class MyMsgCallback implements Callback.CommonCallback<String> {
	
	final MyMsgActivity activity;

	MyMsgCallback(MyMsgActivity activity){
		this.activity = activity;
	}
	
	 @Override
	 public void onSuccess(String result) {
		 activity.loadingBar.setVisibility(View.GONE);
		 Gson gson = new Gson();
		 UnReadMsgInfoRes unReadMsgInfoRes = gson.fromJson(result,UnReadMsgInfoRes.class);
		 if(1 == unReadMsgInfoRes.getResult()){
			 List<UnReadMsgInfo> unReadMsgInfos = unReadMsgInfoRes.getList();
				activity.adapter.setMessages(unReadMsgInfos);
				activity.emptyView.setVisibility(unReadMsgInfos == null || unReadMsgInfos.isEmpty() ? View.VISIBLE : View.GONE);
			activity.adapter.notifyDataSetChanged();
		 } else {
			 ToastUtils.showToast(unReadMsgInfoRes.getError());
			 activity.emptyView.setVisibility(View.VISIBLE);
		 }
	 }

	 @Override
	 public void onError(Throwable ex, boolean isOnCallback) {
		 activity.loadingBar.setVisibility(View.GONE);
		 activity.emptyView.setVisibility(View.VISIBLE);
		 // The empty view doubles as the error label; this is the only place in this class that
		 // changes its text.
		 activity.emptyView.setText("加载失败...");
	 }

	 @Override
	 public void onCancelled(Callback.CancelledException cex) {
		 
	 }

	 @Override
	 public void onFinished() {

	 }
}
