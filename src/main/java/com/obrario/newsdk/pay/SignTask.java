/*
 * Runs the signing round trip off the UI thread. doInBackground builds the pre-sign message from
 * the helper's PreSignMessageUtil, posts it URL-encoded as the paydata form field, and joins the
 * message and the reply with "&". onPostExecute then dismisses the helper's dialog and passes the
 * joined string to the payment plugin along with the helper's result receiver.
 */
package com.obrario.newsdk.pay;

import android.os.AsyncTask;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.utils.MerchantTools;

public class SignTask extends AsyncTask<String, String, String> {
	final PayHelper helper;

    public SignTask(PayHelper payHelper) {
        this.helper = payHelper;
	}

	protected String buildPayData(String... str) {
        // 在此处组装支付请求报文
        String paydata = helper.preSignUtil.generatePreSignMessage();

        String signReq = HttpUtil
                .post("https://www.gamesite.example/sign.php", "paydata="
                        + MerchantTools.urlEncode(paydata));
        return paydata + "&" + signReq;
    }

    protected void launchPay(String result) {
        // 关闭progressBar
        helper.progressDialog.dismiss();
        // 唤起支付控件
        BramelioPlugin.getInstance().setCallResultReceiver(helper.payResultReceiver).pay(result);
    }

    // 后台运行
    @Override
    protected String doInBackground(String... params) {

        return buildPayData(params);
    }

    // 结果处理
    @Override
    protected void onPostExecute(String result) {

        // onPostExecute runs on the UI thread, where the dialog and the plugin are touched, while
        // doInBackground runs the network post on a worker thread.
        launchPay(result);
    }


}
