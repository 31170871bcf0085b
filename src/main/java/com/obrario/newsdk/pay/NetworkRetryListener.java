/*
 * Retry button of the network-error dialog, which carries the retry flag given to
 * showNetworkErrorDialog.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.obrario.newsdk.KWSdk;

class NetworkRetryListener implements View.OnClickListener {
    private final Activity activity;
    private final AlertDialog ad;
    private final boolean retry;

    NetworkRetryListener(Activity activity, AlertDialog ad, boolean retry) {
        this.activity = activity;
        this.ad = ad;
        this.retry = retry;
    }

    @Override
    public void onClick(View v) {
        // While there is still no network, it shows a toast and keeps the dialog open so the user
        // can try again. Otherwise it dismisses the dialog and reruns KWSdk's update check and
        // init with the stored flag.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            CommonUtil.showToast("网络异常！");
            return;
        }
        ad.dismiss();
        KWSdk.getInstance().judgeUpdateAndInitNetMsg(retry);

    }
}
