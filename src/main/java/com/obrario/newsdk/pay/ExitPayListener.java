/*
 * Handles the pay-cancel dialog's exit button. It dismisses the dialog first and then finishes the
 * hosting activity, which closes the payment screen.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class ExitPayListener implements View.OnClickListener {
    private final AlertDialog ad;
    private final Activity activity;

    ExitPayListener(AlertDialog ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
        activity.finish();
    }
}
