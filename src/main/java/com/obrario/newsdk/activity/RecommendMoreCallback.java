/*
 * Appends a further page of recommended games. A result of 1 adds the games and hides the footer
 * again, which lets the scroll listener fire for the next page. Any other result is taken as the
 * end of the list, so the footer is removed and the scroll listener is detached to stop further
 * requests.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.pay.CommonUtil;

import org.xutils.common.Callback;

class RecommendMoreCallback implements Callback.CommonCallback<String> {
	
	final RecommendGameActivity activity;

	RecommendMoreCallback(RecommendGameActivity activity){
		this.activity = activity;
	}
	
	 @Override
	 public void onSuccess(String result) {
		 Gson gson = new Gson();
		 RecommendGameInfoRes infoRes = gson.fromJson(result,RecommendGameInfoRes.class);
		 if(1 == infoRes.getResult()){
			activity.adapter.addGames(infoRes.getList());
			activity.footerView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
		 } else {
			 activity.footerView.setVisibility(View.GONE);
			 activity.listView.removeFooterView(activity.footerView);
			activity.listView.setOnScrollListener(null);//移除滑动监听
			CommonUtil.showToast("没有更多数据！");
		 }
	 }

	 @Override
	 public void onError(Throwable ex, boolean isOnCallback) {
		 activity.page--; // the failed page is asked for again on the next scroll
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
