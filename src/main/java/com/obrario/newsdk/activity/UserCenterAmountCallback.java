/*
 * Handles the balance request for UserCenterActivity. It uses the static needRefreshAmount flag to
 * decide whether the next visit fetches again. A parsed result of 1 clears the flag, caches the
 * amount in preferences under "amount" and shows it through showBalance. A non-1 result or a
 * transport error sets the flag and shows a load-failure text in #ff7800. The loading bar is
 * hidden on every outcome except cancellation.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.UpdateUserInfoRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.PrefsStore;

import org.xutils.common.Callback;

class UserCenterAmountCallback implements Callback.CommonCallback<String> {

    final UserCenterActivity activity;

    UserCenterAmountCallback(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        UserCenterActivity.needRefreshAmount = true;
        activity.loadingBar.setVisibility(View.GONE);
        activity.balanceView.setText("加载失败...");
        activity.balanceView.setTextColor(Color.parseColor("#ff7800"));
        CommonUtil.showToast("网络异常！");
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String arg0) {
        activity.loadingBar.setVisibility(View.GONE);
        // The flag is cleared before the reply is parsed, so the else branch below must set it
        // back.
        UserCenterActivity.needRefreshAmount = false;
        Gson gson = new Gson();
        UpdateUserInfoRes updateUserInfoRes = gson.fromJson(arg0, UpdateUserInfoRes.class);
        if (1 == updateUserInfoRes.getResult()) {
            String amount = updateUserInfoRes.getUserinfo().getAmount();
            PrefsStore.putValue(activity, "amount", amount);
            activity.showBalance(activity.balanceView, amount);
        } else { // as onError: the failure shown, the balance fetched again next time
            UserCenterActivity.needRefreshAmount = true;
            activity.balanceView.setText("加载失败...");
            activity.balanceView.setTextColor(Color.parseColor("#ff7800"));
        }
    }
}
