/*
 * Left button of the non-wifi warning: it dismisses the dialog and finishes the activity instead
 * of downloading over mobile data.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class ForceUpdateExitListener implements View.OnClickListener {
    private final AlertDialog ad;
    private final Activity activity;

    ForceUpdateExitListener(AlertDialog ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
        activity.finish();
    }
}
