/*
 * Left button of the login prompt. It toggles the soft keyboard through CommonUtil, dismisses the
 * dialog and starts FindPswActivity for a result, so the activity's onActivityResult gets the
 * outcome under request code 1110.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obrario.newsdk.activity.FindPswActivity;

class ForgotPasswordListener implements View.OnClickListener {
    private final Activity activity;
    private final AlertDialog ad;

    ForgotPasswordListener(Activity activity, AlertDialog ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.toggleKeyboard(activity);
        ad.dismiss();
        Intent intent = new Intent(activity, FindPswActivity.class);
        activity.startActivityForResult(intent, 1110);
    }
}
