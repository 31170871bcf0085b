/*
 * Parses the upgrade-check reply during startup. A result of 1 stores the update info in sdk.info,
 * which InitHandler later uses to show the update dialog instead of reporting success. Other
 * results show the error and leave sdk.info as it was. Either way 369 is posted, and a request
 * error posts 963.
 */
package com.obrario.newsdk;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.UpdateInfoRes;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class UpdateCallback implements Callback.CommonCallback<String> {
    final KWSdk sdk;

    UpdateCallback(KWSdk s) {
        sdk = s;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil2.log("升级json--" + result);
        Gson gson = new Gson();

        UpdateInfoRes res = gson.fromJson(result, UpdateInfoRes.class);
        if (1 == res.getResult()) {
            sdk.info = res.getInfo();
            LogUtil2.log("升级信息：是否强更--" + sdk.info.getUstatus() +
                    "\n升级内容--" + sdk.info.getContent() + "\n下载地址--" + sdk.info.getDurl());
        } else {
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
