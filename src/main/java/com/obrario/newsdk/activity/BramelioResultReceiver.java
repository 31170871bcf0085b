/*
 * Turns the plugin's trans result into UI actions and a log line. On success it toasts, flags
 * UserCenterActivity to refresh the balance and closes the recharge screen. On cancel it opens the
 * pay-cancel dialog. The failure, unknown and other branches only build text, and that text is
 * logged for every branch.
 */
package com.obrario.newsdk.activity;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;

/**
 * Receives the brameLio result. "00" means success and flags the balance refresh, "02" means
 * cancel, "01" means failure and "03" means unknown. Everything else is only logged.
 */
class BramelioResultReceiver implements ReceivePayResult {
	
	final RechargeActivity activity;
	
	BramelioResultReceiver(RechargeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onBramelioTransResult(ResponseParams responseParams) {
		String resultInfo = ""; // 交易返回信息
		// respCode must not be null, since each branch calls equals on it.
		final String respCode = responseParams.respCode;
		String errorCode = responseParams.errorCode;
		final String respMsg = responseParams.respMsg;
		
		// 处理交易结果
		StringBuilder resultInfo_SB = new StringBuilder();
		if (respCode.equals("00")) {
			resultInfo_SB.append("交易状态:成功");
			CommonUtil.showToast("充值成功");
			// Static flag read by UserCenterActivity.onResume, which then fetches the balance
			// again instead of showing the cached one.
			UserCenterActivity.needRefreshAmount = true;
			activity.finish();
		} else if (respCode.equals("02")) {
			resultInfo_SB.append("交易状态:取消");
			DialogUtils.showPayCancelDialog(activity);
		} else if (respCode.equals("01")) {
			resultInfo_SB.append("交易状态:失败").append("\n").append("错误码:")
					.append(errorCode).append("原因:" + respMsg);
		} else if (respCode.equals("03")) {
			resultInfo_SB.append("交易状态:未知").append("\n").append(("原因:" + respMsg));
		} else {
			resultInfo_SB.append("respCode=").append(respCode).append("\n")
					.append("respMsg=").append(respMsg);
		}
		resultInfo = resultInfo_SB.toString();
		LogUtil2.log("RechargeActivity","onBramelioTransResult:" + resultInfo);
	}
}
