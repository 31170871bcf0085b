/*
 * The login prompt uses this for its right button, which leaves the user on the current screen to
 * type again.
 */
package com.obrario.newsdk.pay;

import android.app.AlertDialog;
import android.view.View;

/**
 * Describe：这个监听器用于关闭对话框而不做其他事情
 */

class DismissOnlyListener implements View.OnClickListener {
    private final AlertDialog ad;

    DismissOnlyListener(AlertDialog ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
    }
}
