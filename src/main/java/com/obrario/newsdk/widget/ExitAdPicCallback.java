/*
 * Runs when the exit dialog's ad image finishes loading. On success it marks the ad as loaded,
 * sets the operate button's label to the ad text and, when a click link exists, makes the image
 * clickable. Failures leave the dialog unchanged.
 */
package com.obrario.newsdk.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.xutils.common.Callback;

class ExitAdPicCallback implements Callback.CommonCallback<Drawable> {
    final ExitGameDialog exitDialog;

    ExitAdPicCallback(ExitGameDialog dialog) {
        exitDialog=dialog;
    }

    @Override
    public void onSuccess(Drawable result) {
        // From here on the operate button opens the ad link instead of dismissing the dialog.
        exitDialog.getAdMsg = true;
        exitDialog.bt_deg_operate.setText(exitDialog.exitGameAdInfo.getContent());
        if (!TextUtils.isEmpty(exitDialog.exitGameAdInfo.getMurl()))
            exitDialog.iv_deg_ad_pic.setOnClickListener(exitDialog);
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
