/*
 * Left button of the update dialog. Its action follows the same ustatus value that chose the
 * button's label in showUpdateDialog.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.bean.UpdateInfo;

class UpdateListener implements View.OnClickListener {
    private final UpdateInfo updateInfo;
    private final AlertDialog ad;
    private final Activity activity;

    UpdateListener(UpdateInfo updateInfo, AlertDialog ad, Activity activity) {
        this.updateInfo = updateInfo;
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A ustatus of 0 dismisses the dialog and reports init success through the KWSdk init
        // callback. Any other value dismisses the dialog and finishes the activity.
        if (updateInfo.getUstatus() == 0) {
            ad.dismiss();
            KWSdk.getInstance().getKWSdkInitCallback().OnSuccess();
        } else {
            ad.dismiss();
            activity.finish();
        }
    }
}
