/*
 * Loads the first page of recommended games. On a result of 1 it attaches the paging scroll
 * listener, replaces the adapter's games and hides the footer. A network error hides the footer
 * and toasts.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.pay.CommonUtil;

import org.xutils.common.Callback;

class RecommendFirstPageCallback implements Callback.CommonCallback<String> {
	
	final RecommendGameActivity activity;

	RecommendFirstPageCallback(RecommendGameActivity activity){
		this.activity = activity;
	}
	
	 @Override
	 public void onSuccess(String result) {

		 Gson gson = new Gson();
		 RecommendGameInfoRes infoRes = gson.fromJson(result,RecommendGameInfoRes.class);
		 if(1 == infoRes.getResult()){
			 // Attaching the listener here ties the start of paging to a successful first page.
			 activity.listView.setOnScrollListener(activity.scrollListener);
			 activity.adapter.setGames(infoRes.getList());
			activity.footerView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
		 }
	 }

	 @Override
	 public void onError(Throwable ex, boolean isOnCallback) {
		 activity.footerView.setVisibility(View.GONE);
		 CommonUtil.showToast("网络异常！");
	 }

	 @Override
	 public void onCancelled(Callback.CancelledException cex) {
		 
	 }

	 @Override
	 public void onFinished() {
		 
	 }
}
