/*
 * Makes the cancel button act like Back, so the activity's back handler reports the cancelled
 * login.
 */
package com.lib.master.ui;

import android.view.View;

final class CancelLoginListener implements View.OnClickListener {

    private final MasterLoginActivity activity;

    CancelLoginListener(MasterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
