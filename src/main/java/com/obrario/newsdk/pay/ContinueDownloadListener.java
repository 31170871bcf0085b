/*
 * Handles the "continue update" button on the non-wifi warning. It dismisses the dialog and opens
 * GameUpdateDownloadingActivity with the extras "gameName" and "updateUrl", the same keys
 * UpdateDownloadListener uses when on wifi.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obrario.newsdk.activity.GameUpdateDownloadingActivity;

class ContinueDownloadListener implements View.OnClickListener {
    private final AlertDialog ad;
    private final Activity activity;
    private final String gameName;
    private final String updateUrl;

    ContinueDownloadListener(AlertDialog ad, Activity activity, String gameName, String updateUrl) {
        this.ad = ad;
        this.activity = activity;
        this.gameName = gameName;
        this.updateUrl = updateUrl;
    }

    @Override
    public void onClick(View v) {
        ad.dismiss();
        Intent intent = new Intent(activity, GameUpdateDownloadingActivity.class);
        intent.putExtra("gameName", gameName);
        intent.putExtra("updateUrl", updateUrl);
        activity.startActivity(intent);
    }
}
