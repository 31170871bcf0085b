/*
 * Handles the server's reply to the sign request. It checks that the reply carries an order string
 * and rebuilds it into the form passed to the Alipay SDK, with the signature URL-encoded and
 * quoted. It then starts an AlipayPayTask on a new thread to pay with it. The activity's sign
 * dialog is dismissed on both success and error.
 */
package com.obrario.newsdk.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;

import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ToastUtils;

class AlipaySignCallback implements Callback.CommonCallback<String>{
	
	final RechargeActivity activity;
	
	AlipaySignCallback(RechargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		if(result.indexOf("sign_type=") < 1){ // an error reply carries no order string: fail as onError does
			onError(null, false);
			return;
		}
		if(activity.signDialog != null){
			activity.signDialog.dismiss();
		}
		ToastUtils.showToast("获取支付宝签名成功！");
		String singparam = result.trim();
		
		// Keeps everything before "sign_type=", minus the one separator character in front of it.
		String singparam1 = singparam.substring(0, singparam.indexOf("sign_type=")-1);
		// Takes everything after "sign=" to the end; "sign_type=" does not match it. Example:
		// "a=1&sign_type=RSA&sign=xyz" gives "a=1" above and "xyz" here, and the order becomes
		// a=1&sign="xyz"& followed by getSignType().
		String singparam2 = singparam.substring(singparam.indexOf("sign=")+5, singparam.length());
		
		try {
			singparam2 = URLEncoder.encode(singparam2,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		StringBuilder orderParam = new StringBuilder();
		orderParam.append(singparam1);
		orderParam.append("&sign=");
		orderParam.append("\"");
		orderParam.append(singparam2);
		orderParam.append("\"&"+activity.getSignType());
		
		LogUtil2.log(orderParam.toString());

		// The pay call blocks, so it gets a fresh thread, and its result comes back through the
		// activity's handler.
		Runnable payRunnable = new AlipayPayTask(this,orderParam.toString());

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	 
	@Override
	 public void onError(Throwable ex, boolean isOnCallback) {
		if(activity.signDialog != null){
			activity.signDialog.dismiss();
		}
		CommonUtil.showToast("网络异常！");
	 }

	 @Override
	 public void onCancelled(Callback.CancelledException cex) {
		 
	 }

	 @Override
	 public void onFinished() {
		 
	 }
}
