/*
 * Acts on Alipay work finished on worker threads. Message 1 carries the pay result string from
 * AlipayPayTask, and message 2 carries the account-exists flag from AlipayAccountCheckTask. Status
 * 9000 flags the balance refresh and closes the screen, 6001 opens the cancel dialog, and 8000 and
 * every other status only toast.
 */
package com.obrario.newsdk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obrario.newsdk.pay.PayResult;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;

class RechargeHandler extends Handler {
	
	final RechargeActivity activity;
	
	@SuppressWarnings("deprecation")
	RechargeHandler(RechargeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 支付宝回调
			PayResult alipayresult = new PayResult((String) msg.obj);
			// 获取交易状态码
			String resultStatus = alipayresult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {// 支付成功，9000
				CommonUtil.showToast("充值成功");
				UserCenterActivity.needRefreshAmount = true;
				activity.finish();
			} else if (TextUtils.equals(resultStatus, "6001")) {// 取消支付结果，6001
				DialogUtils.showPayCancelDialog(activity);
			} else if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中，8000
				CommonUtil.showToast("支付结果确认中");
			} else {// 其他值，代表充值失败
				CommonUtil.showToast("充值失败");
			}
			break;
		case 2:// 支付宝检测
			// The cast expects msg.obj to be the Boolean that AlipayAccountCheckTask posts.
			boolean isExist = (Boolean) msg.obj;
			if(!isExist){
				CommonUtil.showToast("未检测到支付宝认证账户");
			}
			break;
		default:
			break;
		}
	}
}
