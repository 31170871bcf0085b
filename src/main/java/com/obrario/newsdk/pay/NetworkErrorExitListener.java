/*
 * Right button of the network-error dialog: it dismisses the dialog and then finishes the
 * activity.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class NetworkErrorExitListener implements View.OnClickListener {
    private final AlertDialog ad;
    private final Activity activity;

    NetworkErrorExitListener(AlertDialog ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
        activity.finish();
    }
}
