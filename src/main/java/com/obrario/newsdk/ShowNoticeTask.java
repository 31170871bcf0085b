/*
 * Opens NoticeActivity from the game activity when KWSdk's handler runs this task, 4000 ms after
 * showAdNotice schedules it.
 */
package com.obrario.newsdk;

import android.content.Intent;

import com.obrario.newsdk.activity.NoticeActivity;

class ShowNoticeTask implements Runnable {
    final KWSdk sdk;

    ShowNoticeTask(KWSdk s) {
        sdk = s;
    }

    @Override
    public void run() {
        sdk.gameAct.startActivity(new Intent(sdk.gameAct, NoticeActivity.class));
    }
}
