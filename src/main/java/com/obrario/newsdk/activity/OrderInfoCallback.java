/*
 * Takes the server's order reply and starts payment on the channel the activity has selected.
 * Channel 20 calls the activity's requestSign and runPayTask, channels 14 and 17 go through
 * PayHelper with pay types "13" and "11", and any other channel does nothing. The order dialog is
 * dismissed on success and on error, and a result other than 1 toasts the server's error.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PayHelper;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

class OrderInfoCallback implements Callback.CommonCallback<String> {
	
	final RechargeActivity activity;
	
	OrderInfoCallback(RechargeActivity activity){
		this.activity = activity;
	}
	
	 @Override
	 public void onSuccess(String result) {
		 Gson gson = new Gson();
		 OrderInfoRes orderInfoRes = gson.fromJson(result,OrderInfoRes.class);
		 if(1 == orderInfoRes.getResult()){
			 OrderInfo userinfo = orderInfoRes.getUserinfo();
			// The coin count comes from the price and the activity's discount, with a null
			// discount treated as "0".
			int kwb = CommonUtil.calcPoints(userinfo.getPrice(),activity.discount == null ? "0" : activity.discount);//游戏币
			// The price must be a whole-number string, because parseInt throws on anything else;
			// it is scaled by 100, so price "6" sends "600".
			int amount = Integer.parseInt(userinfo.getPrice()) * 100;//交易金额
			activity.orderDialog.dismiss();
			switch (activity.payChannel) {
			case 20:
				activity.requestSign(kwb + "游戏币", userinfo.getPrice(),userinfo.getBody(),userinfo.getId());
				activity.runPayTask();
				LogUtil2.log("RechargeActivity","支付宝版本号："+activity.getPayVersion());
				break;
			case 14:
				// The order time is passed with "000" appended, alongside the scaled amount and
				// the coin label.
				new PayHelper(activity,activity.payResultCallback,userinfo.getOrder_time()+ "000",
						userinfo.getId(),kwb + "游戏币", String.valueOf(amount),userinfo.getBody())
						.startPay("13");
				break;
			case 17:
				new PayHelper(activity,activity.payResultCallback,userinfo.getOrder_time()+ "000",
						userinfo.getId(),kwb + "游戏币", String.valueOf(amount),userinfo.getBody())
						.startPay("11");
				break;
			default:
				break;
			}
		 } else {
			 activity.orderDialog.dismiss();
			 ToastUtils.showToast(orderInfoRes.getError());
		 }
	 }

	 @Override
	 public void onError(Throwable ex, boolean isOnCallback) {
		 activity.orderDialog.dismiss();
		 CommonUtil.showToast("网络异常！");
	 }

	 @Override
	 public void onCancelled(Callback.CancelledException cex) {
		 
	 }

	 @Override
	 public void onFinished() {
		 
	 }
}
