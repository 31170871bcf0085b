/*
 * Updates the pay button label after each edit of the recharge amount. An amount that is empty
 * after trimming gives the plain label; otherwise the amount is appended, so " 30 " shows "立即支付
 * ￥30".
 */
package com.obrario.newsdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/*** 充值金额输入监听：支付按钮显示要付的金额*/
class AmountWatcher implements TextWatcher {
    /**
     * Writes the activity's payButton directly, so that field must be set before any text changes.
     */
    final RechargeActivity activity;

    AmountWatcher(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString().trim();
        activity.payButton.setText(TextUtils.isEmpty(amount) ? "立即支付" : "立即支付 ￥" + amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
