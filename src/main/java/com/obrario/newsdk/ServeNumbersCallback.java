/*
 * Saves the support-contact reply parsed by Gson through PrefsStore and posts 369 to sdk.handler,
 * or 963 on a request error, as one of the three startup replies InitHandler counts.
 */
package com.obrario.newsdk;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class ServeNumbersCallback implements Callback.CommonCallback<String> {
    final KWSdk sdk;

    ServeNumbersCallback(KWSdk s) {
        sdk = s;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil2.log("KWSdk", "客服信息--" + result);
        Gson gson = new Gson();

        //gson.fromJson()可以把json字符串转换为java对象
        ServeNumbersInfo info = gson.fromJson(result, ServeNumbersInfo.class
        );
        //保存到本地
        PrefsStore.saveServeNumbers(sdk.gameAct, info);
        // Unlike the notice and update replies, no result code is checked here, so any parsed body
        // is saved and counted as a success.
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
