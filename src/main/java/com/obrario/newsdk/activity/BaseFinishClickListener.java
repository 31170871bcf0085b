/*
 * Click handler that closes the BaseActivity it was built with by calling finish() on any click.
 */
package com.obrario.newsdk.activity;

import android.view.View;

class BaseFinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseFinishClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
