/*
 * Button of the pay-success dialog: it dismisses the dialog before finishing the activity, which
 * ends the payment screen.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class PaySuccessListener implements View.OnClickListener {
    private final AlertDialog alertDialog;
    private final Activity activity;

    PaySuccessListener(AlertDialog alertDialog, Activity activity) {
        this.alertDialog = alertDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        activity.finish();
    }
}
