package com.obrario.newsdk.activity;

import android.view.View;
import android.widget.AbsListView;

import com.obrario.newsdk.pay.LogUtil2;

/**
 * Paging trigger: when scrolling stops or changes state with the last row visible and no page is
 * loading, it shows the footer and loads the next page.
 */
class RecommendScrollListener implements AbsListView.OnScrollListener {
	
	final RecommendGameActivity activity;
	
	RecommendScrollListener(RecommendGameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断滚动到底部; the footer stays shown while a page is loading
		if (activity.footerView.getVisibility() != View.VISIBLE
				&& activity.listView.getLastVisiblePosition() == (activity.listView.getCount() - 1)) {
			LogUtil2.log("RecommendGameActivity", "滑到了底部");
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
