/*
 * Receives the notice reply during startup and stores it through PrefsStore against sdk.gameAct.
 * It posts 369 to sdk.handler for any parsed reply, or 963 on a request error, so InitHandler
 * counts it in the startup batch.
 */
package com.obrario.newsdk;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.NoticeInfoRes;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class NoticeCallback implements Callback.CommonCallback<String> {
    final KWSdk sdk;

    NoticeCallback(KWSdk s) {
        sdk = s;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil2.log("KWSdk", "公告信息--" + result);
        Gson gson = new Gson();

        NoticeInfoRes res = gson.fromJson(result, NoticeInfoRes.class);
        if (1 == res.getResult()) {
            //这里可以保存到本地，游戏内部显示
            PrefsStore.saveNotice(sdk.gameAct, res.getInfo(), true);
        } else {
            // A result other than 1 saves a null notice with false and shows the error, yet still
            // counts as a 369 reply because the request itself completed.
            PrefsStore.saveNotice(sdk.gameAct, null, false);
            ToastUtils.showToast(res.getError());
        }
        sdk.handler.sendEmptyMessage(369);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        //请求失败的回调
        sdk.handler.sendEmptyMessage(963);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
