/*
 * Handles the exit ad info reply. It parses the JSON with Gson and, when the result code is 1,
 * stores the ad info on the dialog and loads its thumbnail into the image view. Errors, cancels
 * and other result codes leave the dialog without an ad.
 */
package com.obrario.newsdk.widget;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ExitGameInfoRes;

import org.xutils.common.Callback;
import org.xutils.x;

class ExitGameInfoCallback implements Callback.CommonCallback<String>{
    final ExitGameDialog exitDialog;

    ExitGameInfoCallback(ExitGameDialog dialog) {
        exitDialog=dialog;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        ExitGameInfoRes exitGameInfoRes = gson.fromJson(result, ExitGameInfoRes.class);
        if(1==exitGameInfoRes.getResult()) {
            exitDialog.exitGameAdInfo = exitGameInfoRes.getInfo();
            // Without a thumbnail no image load starts, so the ad never becomes active.
            if (!TextUtils.isEmpty(exitDialog.exitGameAdInfo.getThumb()))
                x.image().bind(exitDialog.iv_deg_ad_pic, exitDialog.exitGameAdInfo.getThumb(), exitDialog.adPicback);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }


}
