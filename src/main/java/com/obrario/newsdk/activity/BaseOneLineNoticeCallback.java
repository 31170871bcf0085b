/*
 * Handles the one-line notice reply. Gson parses the JSON body into OneLineNoticeInfoRes, and a
 * result of 1 puts the notice text into the activity's marquee view. A non-empty URL also gets a
 * click listener that opens it. Any other result shows a toast. Cancel, error and finish do
 * nothing, so a failed request leaves the marquee as it was.
 */
package com.obrario.newsdk.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OneLineNoticeInfo;
import com.obrario.newsdk.bean.OneLineNoticeInfoRes;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class BaseOneLineNoticeCallback implements Callback.CommonCallback<String> {

    final BaseActivity activity;

    BaseOneLineNoticeCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }
    @Override
    public void onError(Throwable arg0, boolean arg1) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String arg0) {
        Gson gson = new Gson();
        OneLineNoticeInfoRes oneLineNoticeInfoRes = gson.fromJson(arg0, OneLineNoticeInfoRes.class);
        if (1 == oneLineNoticeInfoRes.getResult()) {
            OneLineNoticeInfo data = oneLineNoticeInfoRes.getData();
            activity.marqueeView.setText(data.getContent());
            if (!TextUtils.isEmpty(data.getUrl())) {
                String url = data.getUrl();
                // With an empty URL no listener is set here, so any listener set earlier stays on
                // the view.
                activity.marqueeView.setOnClickListener(new BaseOneLineNoticeClickListener(this, url));
            }
        } else {
            ToastUtils.showToast("未获取到一句话公告");
        }
    }
}
