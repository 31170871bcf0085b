/*
 * Right "upgrade now" button of the update dialog. It dismisses the dialog, and then it either
 * starts the download screen directly on wifi or asks for confirmation first on other networks.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obrario.newsdk.activity.GameUpdateDownloadingActivity;
import com.obrario.newsdk.bean.UpdateInfo;

/**
 * Describe：展示更新对话框的点击监听
 */

class UpdateDownloadListener implements View.OnClickListener {
    private final AlertDialog ad;
    private final Activity activity;
    private final UpdateInfo updateInfo;

    UpdateDownloadListener(AlertDialog ad, Activity activity, UpdateInfo updateInfo) {
        this.ad = ad;
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
        // On wifi, GameUpdateDownloadingActivity opens with the special field as "gameName" and
        // durl as "updateUrl". On any other network, the same values go to showWifiWarningDialog,
        // whose continue button opens the same activity.
        if (NetworkUtil.isWifi(activity)) {
            Intent intent = new Intent(activity, GameUpdateDownloadingActivity.class);
            intent.putExtra("gameName", updateInfo.getSpecial());
            intent.putExtra("updateUrl", updateInfo.getDurl());
            activity.startActivity(intent);
        } else {
            DialogUtils.showWifiWarningDialog(activity, updateInfo.getSpecial(), updateInfo.getDurl());
        }
    }
}
