/*
 * Click handler that dials the phone number from a ServeNumbersInfo by handing it to the owning
 * BaseActivity's dialPhone.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.bean.ServeNumbersInfo;

class BaseCallServeClickListener implements View.OnClickListener {
    final BaseActivity activity;

    private final ServeNumbersInfo serveInfo;

    BaseCallServeClickListener(BaseActivity baseActivity,final ServeNumbersInfo serveInfo) {
        this.activity = baseActivity;
        this.serveInfo=serveInfo;
    }

    @Override
    public void onClick(View v) {
        // The number is read from serveInfo on each click, not stored when the listener is built.
        activity.dialPhone(serveInfo.getTel());
    }
}
