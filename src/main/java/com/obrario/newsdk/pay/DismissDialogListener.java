/*
 * Click handler that only dismisses its dialog. The pay-cancel prompt uses it for the button that
 * keeps paying.
 */
package com.obrario.newsdk.pay;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final AlertDialog ad;

    DismissDialogListener(AlertDialog ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
    }
}
