/*
 * Click handler that opens a fixed http address, starting an ACTION_VIEW intent from the given
 * BaseActivity so the system picks the app that shows it.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BaseOpenWebsiteClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseOpenWebsiteClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.gamesite.example/")));
    }
}
