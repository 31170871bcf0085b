/*
 * Turns the replies to KWSdk's three startup requests into one init outcome. Every message bumps
 * sdk.requestCount, and the third 369 resets it, dismisses the loading dialog, and either shows
 * the update dialog when sdk.info is set or calls OnSuccess. A 963 dismisses and drops the dialog,
 * calls OnFailed only while sdkInitFail is false, and resets the count.
 */
package com.obrario.newsdk;

import android.os.Handler;
import android.os.Message;

import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;

class InitHandler extends Handler {
    final KWSdk sdk;

    InitHandler(KWSdk s) {
        sdk = s;
    }

    @Override
    public void handleMessage(Message msg) {
        // The count rises before msg.what is checked, so a 963 also increments it before resetting
        // it to 0. For example, replies 369, 963, 369 give counts 1, then 2 reset to 0, then 1, so
        // that batch never reports success.
        sdk.requestCount++;
        LogUtil2.log("KWSdk", "请求次数--" + sdk.requestCount);
        if (369 == msg.what) {
            LogUtil2.log("KWSdk", "请求成功-" + sdk.requestCount);
            if (3 == sdk.requestCount) {
                sdk.sdkInitFail = false;
                sdk.requestCount = 0;
                //请求成功取消掉Dialog
                if (sdk.showInitDlg && sdk.loadingDlg != null) {
                    sdk.loadingDlg.dismiss();
                }
//没升级 info为null 有升级info里有数据
                if (sdk.info != null) {
                    DialogUtils.showUpdateDialog(sdk.gameAct, sdk.info);
                } else {
                    //不需要升级，回调初始化成功
                    sdk.kwSdkInitCallback.OnSuccess();
                }
            }
            //失败了
        } else if (963 == msg.what) {
            LogUtil2.log("KWSdk", "请求失败-" + sdk.requestCount
                    + sdk.sdkInitFail);
            //请求失败，取消掉Dialog
            if (sdk.showInitDlg && sdk.loadingDlg != null) {
                sdk.loadingDlg.dismiss();
                sdk.loadingDlg = null;
            }
            //失败只回调一次
            if (!sdk.sdkInitFail) {
                LogUtil2.log("KWSdk", "请求失败-" + sdk.sdkInitFail + String.valueOf(sdk.kwSdkInitCallback));
//游戏sdk启动失败
                sdk.sdkInitFail = true;
                sdk.kwSdkInitCallback.OnFailed();
            }
            sdk.requestCount = 0;
        }
    }
}
