/*
 * Tap handler for the floating icon that opens the user center screen.
 */
package com.obrario.newsdk.service;

import android.content.Intent;
import android.view.View;

import com.obrario.newsdk.activity.UserCenterActivity;

class FloatClickListener implements View.OnClickListener{
    final FloatViewService floatService;

    FloatClickListener(FloatViewService service) {
        floatService = service;
    }

    @Override
    public void onClick(View v) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context rather than from an Activity.
        floatService.startActivity(new Intent(floatService.getApplicationContext(), UserCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
