/*
 * Drives one payment. The constructor initialises the payment plugin with the activity and stores
 * the order fields. startPay checks connectivity, shows a blocking spinner, copies the order into
 * the shared PreSignMessageUtil, sets the channel and starts SignTask. SignTask reads
 * progressDialog, preSignUtil and payResultReceiver from this object, so all three must be set
 * before the task finishes.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.utils.PreSignMessageUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PayHelper {

	private Activity activity;
	/**
	 * Created by showProgress and dismissed by SignTask once the signed data is ready; it stays
	 * null until startPay passes the network check.
	 */
	ProgressDialog progressDialog = null;
	PreSignMessageUtil preSignUtil = new PreSignMessageUtil();
	ReceivePayResult payResultReceiver ;
	private String orderTime;
	private String orderId;
	private String orderName;
	private String orderAmount;
	private String orderDetail;

	public PayHelper(Activity activity,ReceivePayResult payResultReceiver,String orderTime,String orderId,String orderName,String orderAmount,String orderDetail) {

		BramelioPlugin.getInstance().init(activity) ;
		
		this.activity=activity;
		this.payResultReceiver=payResultReceiver;
		this.orderTime=orderTime;
		this.orderId=orderId;
		this.orderName=orderName;
		this.orderAmount=orderAmount;
		this.orderDetail=orderDetail;
	}
	
	private boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// With no active network, NetworkInfo is null. In that case, or when the network is not
		// connected, a toast is shown and the payment stops before any dialog appears.
		if (netinfo == null || !netinfo.isConnected()) {
			Toast.makeText(activity, "请检查网络连接状态", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	private void showProgress() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("进度提示");
		progressDialog.setMessage("支付安全环境扫描");
		// The dialog is not cancelable, so the user cannot back out until SignTask dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	private void fillOrderParams() {
       
		LogUtil2.log("PayUtil", "订单时间--"+orderTime);
		LogUtil2.log("PayUtil", "订单id--"+orderId);
		LogUtil2.log("PayUtil", "订单名--"+orderName);
		LogUtil2.log("PayUtil", "支付钱--"+orderAmount);
		LogUtil2.log("PayUtil", "详情--"+orderDetail);
		preSignUtil.appId="YOUR_APP_ID";
		preSignUtil.mhtOrderName=orderName;
		preSignUtil.mhtOrderAmt=orderAmount;
		preSignUtil.mhtOrderDetail=orderDetail;
		preSignUtil.notifyUrl="http://www.gamesite.example/respond2/respond_post/code/Bramelio";
		preSignUtil.mhtOrderNo=orderId;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // orderTime must hold epoch milliseconds as digits, or parseLong throws. DateFormat.format
        // accepts the Long as a Number and returns a 14-digit string in local time.
        String mhtOrderStartTime = df.format(Long.parseLong(orderTime));
		preSignUtil.mhtOrderStartTime = mhtOrderStartTime;
		preSignUtil.mhtOrderType = "01";
		preSignUtil.mhtCurrencyType = "156";//[货币代码]
		preSignUtil.mhtOrderTimeOut = "3600";
		preSignUtil.mhtCharset = "UTF-8";//[商户请求参数的字符集]
		preSignUtil.mhtReserved = "text";//[商户保留域]
		preSignUtil.consumerId = "000001";
		preSignUtil.consumerName = "text";


	}


	
	public void startPay(String payChannelType){
		
		if (!checkNetwork()) {
			return;
		}
		showProgress();
		fillOrderParams();
		// Must be set before generatePreSignMessage runs, both here and again inside SignTask.
		preSignUtil.payChannelType = payChannelType;
		new SignTask(this).execute(preSignUtil.generatePreSignMessage());
	}

}
