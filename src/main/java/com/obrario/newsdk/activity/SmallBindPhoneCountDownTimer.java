/*
 * Countdown for the small bind-phone get-code text. Each tick shows the remaining seconds on the
 * #ED5565 background and makes the text unclickable. Finishing restores a clickable "get code
 * again" label with the bt_green_n drawable at 13sp. SmallBindPhoneAuthCallback calls onFinish and
 * then cancel() on a failed request, which ends the wait early.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ResourceUtil;

class SmallBindPhoneCountDownTimer extends CountDownTimer {

    final SmallBindPhoneActivity activity;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public SmallBindPhoneCountDownTimer(SmallBindPhoneActivity smallBindPhoneActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = smallBindPhoneActivity;
        LogUtil2.log("SmallBindPhoneActivity", "MyCountDownTimer-begin");
    }

    @Override
    public void onFinish() {
        activity.getAuthCodeText.setText("重新获取验证码");
        activity.getAuthCodeText.setClickable(true);
        activity.getAuthCodeText.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
        activity.getAuthCodeText.setTextSize(13);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getAuthCodeText.setBackgroundColor(Color.parseColor("#ED5565"));
        activity.getAuthCodeText.setClickable(false);
        // Integer division truncates the milliseconds, so 9,999 ms left displays "9秒后重新发送".
        activity.getAuthCodeText.setText(millisUntilFinished / 1000 + "秒后重新发送");
        activity.getAuthCodeText.setTextSize(12);
    }
}
