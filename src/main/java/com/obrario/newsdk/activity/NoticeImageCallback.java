/*
 * Image-load callback for the notice screen: it only hides the activity's loading bar once the
 * drawable arrives, while error, cancel and finish do nothing here.
 */
package com.obrario.newsdk.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.xutils.common.Callback;

class NoticeImageCallback implements Callback.CommonCallback<Drawable> {

	final NoticeActivity activity;
	
	 NoticeImageCallback(NoticeActivity activity){
		this.activity = activity;
	}
	 
	 @Override
	 public void onSuccess(Drawable result) {
		 activity.loadingBar.setVisibility(View.GONE);
	 }

	 @Override
	 public void onError(Throwable ex, boolean isOnCallback) {
	
	 }

	 @Override
	 public void onCancelled(Callback.CancelledException cex) {
	
	 }

	 @Override
	 public void onFinished() {
	
	 }
}
