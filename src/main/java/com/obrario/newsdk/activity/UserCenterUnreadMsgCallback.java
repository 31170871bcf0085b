/*
 * Updates the fourth menu entry of UserCenterActivity from the unread-message count in the server
 * reply. A parsed result of 1 with a positive count shows "N条未读消息" in red at 12sp. A zero or
 * negative count, or a non-1 result, restores the plain "我的消息" label in #555555 at 13sp; a non-1
 * result also toasts the server error. Transport errors are ignored, so the label keeps what it
 * showed before.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.UnReadMsgInfoRes;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class UserCenterUnreadMsgCallback implements Callback.CommonCallback<String> {

    final UserCenterActivity activity;

    UserCenterUnreadMsgCallback(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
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
        UnReadMsgInfoRes unReadMsgInfoRes = gson.fromJson(arg0, UnReadMsgInfoRes.class);
        if (1 == unReadMsgInfoRes.getResult()) {
            int count = unReadMsgInfoRes.getPageinfo().getCount();
            LogUtil2.log("UserCenterActivity", "未读消息数量：" + count);
            // For example, a count of 3 shows "3条未读消息", while 0 falls through to the plain label.
            if (count > 0) {
                activity.menuFourView.setText(count + "条未读消息");
                activity.menuFourView.setTextColor(Color.RED);
                activity.menuFourView.setTextSize(12);
            } else {
                activity.menuFourView.setText("我的消息");
                activity.menuFourView.setTextColor(Color.parseColor("#555555"));
                activity.menuFourView.setTextSize(13);
            }
        } else {
            ToastUtils.showToast(unReadMsgInfoRes.getError());
            activity.menuFourView.setText("我的消息");
            activity.menuFourView.setTextColor(Color.parseColor("#555555"));
            activity.menuFourView.setTextSize(13);
        }
    }
}
