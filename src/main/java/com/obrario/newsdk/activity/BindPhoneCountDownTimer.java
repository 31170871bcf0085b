/*
 * Countdown for the bind-phone get-code view. Each tick shows the seconds left on the #ED5565
 * background and blocks clicks. Finishing restores a clickable "get code again" state with the
 * bt_green_n drawable at 13sp. BindPhoneAuthCallback calls onFinish itself and then cancel() when
 * a request fails, which ends the wait early.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ResourceUtil;

class BindPhoneCountDownTimer extends CountDownTimer {

    final BindPhoneActivity activity;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public BindPhoneCountDownTimer(BindPhoneActivity bindPhoneActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = bindPhoneActivity;
        LogUtil2.log("BindPhoneActivity", "MyCountDownTimer-begin");
    }

    @Override
    public void onFinish() {
        activity.getCodeView.setText("重新获取验证码");
        activity.getCodeView.setClickable(true);
        activity.getCodeView.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
        activity.getCodeView.setTextSize(13);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeView.setBackgroundColor(Color.parseColor("#ED5565"));
        activity.getCodeView.setClickable(false);
        // Integer division truncates, so 59,800 ms left shows "59秒后重新发送".
        activity.getCodeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
        activity.getCodeView.setTextSize(12);
    }
}
