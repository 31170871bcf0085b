/*
 * Click handler for the marquee notice. It fires an ACTION_VIEW intent for the stored URL and
 * starts it from the activity reached through the owning callback.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BaseOneLineNoticeClickListener implements View.OnClickListener {

    final BaseOneLineNoticeCallback callback;

    private final String url;

    BaseOneLineNoticeClickListener(BaseOneLineNoticeCallback baseOneLineNoticeCallback, String url) {
        this.callback = baseOneLineNoticeCallback;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        callback.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
