/*
 * Takes debit card details for an order, submits a payment request, and then confirms the trade,
 * with an SMS code step when the server asks for one. createIntent stores the caller's callback in
 * a static field and puts the order in the intent. initLayout reads the order back, and initViews
 * prints its amount, product, app and role name. The enter button sends a PaymentRequest, and its
 * PayOrderCallback stores the returned trade id in tradeId, then either confirms at once or swaps
 * the card form for the code form. The code form's enter button calls requestPayConfirm, and
 * PayConfirmCallback reports the result and finishes the activity.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.model.PayInfo;
import com.lib.master.util.PayConfirmRequest;
import com.lib.master.util.PaymentRequest;
import com.lib.master.util.SessionStore;
import com.lib.master.util.ResourceUtil;
import com.master.callback.MasterPayCallBack;
import com.master.contacts.Constant;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterPayInfo;

public class MasterPayActivity extends MasterBaseActivity implements View.OnClickListener {

	/**
	 * Static so PayOrderCallback and PayConfirmCallback can report through it; each createIntent
	 * call overwrites it.
	 */
	static MasterPayCallBack callBack;

	private MasterPayInfo payInfo;
	private TextView infoView;
	private EditText bankInput;
	private EditText idInput;
	private EditText nameInput;
	private EditText phoneInput;
	private Button enterButton;
	private Button cancelButton;
	/**
	 * Only one of cardLayout and codeLayout is meant to show; showCodeInput hides the card form
	 * and reveals the code form.
	 */
	LinearLayout cardLayout;
	LinearLayout codeLayout;

	private EditText codeInput;
	private Button codeEnterButton;
	private Button codeCancelButton;
    /**
     * Holds the trade id from the payment response, written by PayOrderCallback and read when the
     * SMS code is submitted; it stays null until that response arrives.
     */
    String tradeId;



	/**
	 * initLayout reads the order back with getSerializable under the same "payInfo" key.
	 */
	public static Intent createIntent(Context context, MasterPayInfo payInfo, MasterPayCallBack callBack) {
		MasterPayActivity.callBack = callBack;
		Intent intent = new Intent(context, MasterPayActivity.class);
		intent.putExtra("payInfo", payInfo);
		return intent;
	}


	/**
	 * getInstance is called with this activity before the static getAccessToken read, the same
	 * order as at every SessionStore use here; an empty smsCode is sent when no code step is
	 * needed.
	 */
	final void requestPayConfirm(String tradeId, String smsCode) {
		SessionStore.getInstance(this);
		new PayConfirmRequest(this, SessionStore.getAccessToken(), tradeId, smsCode).submit(new PayConfirmCallback(this));
	}

	/**
	 * Uses the same validation and PayInfo assembly as the enter-button branch of onClick.
	 */
	private void submitOrder() {
		String cardNo = bankInput.getText().toString().trim();
		String cardId = idInput.getText().toString().trim();
		String name = nameInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();

		// All four fields are required after trimming; a blank one shows a toast and nothing is
		// sent.
		if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
			return;
		}

		PayInfo info = new PayInfo();
		SessionStore.getInstance(this);
		info.setAccessToken(SessionStore.getAccessToken());
		info.setTradeId(payInfo.getTradeId());
		info.setDeveloperUrl(payInfo.getDeveloperUrl());
		info.setCouponCode("");
		info.setCardNo(cardNo);
		info.setIdCard(cardId);
		info.setOwner(name);
		info.setPhone(phone);
		info.setAmount(payInfo.getAmount());
		info.setProductName(payInfo.getProductName());
		info.setGameServerId(payInfo.getGameServerId());
		info.setTerminalId(payInfo.getTerminalId());
		info.setExtraData(payInfo.getExtraData());
		PaymentRequest request = new PaymentRequest(this, info);
		request.submit(new PayOrderCallback(this));
	}



	/**
	 * PayOrderCallback calls this when the server asks for SMS confirmation; from then on the code
	 * form's buttons are the ones in use.
	 */
	void showCodeInput() {
		Toast.makeText(this, "已发送验证码到您的手机", Toast.LENGTH_SHORT).show();
		cardLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	final void initLayout() {
		// Must run before initViews, which reads payInfo to fill the summary.
		payInfo = (MasterPayInfo) getIntent().getExtras().getSerializable("payInfo");
		setContentView(ResourceUtil.getLayoutId(this, "master_ui_pay"));
	}

	@Override
	final void initViews() {
		bankInput = (EditText) findViewById(ResourceUtil.getViewId(this, "et_master_bank"));
		idInput = (EditText) findViewById(ResourceUtil.getViewId(this, "et_master_id"));
		nameInput = (EditText) findViewById(ResourceUtil.getViewId(this, "et_master_name"));
		phoneInput = (EditText) findViewById(ResourceUtil.getViewId(this, "et_master_phone"));
		enterButton = (Button) findViewById(ResourceUtil.getViewId(this, "btn_master_enter"));
		cancelButton = (Button) findViewById(ResourceUtil.getViewId(this, "btn_master_cancel"));
		infoView = (TextView) findViewById(ResourceUtil.getViewId(this, "tv_master_pay_info"));
		codeInput = (EditText) findViewById(ResourceUtil.getViewId(this, "et_master_code"));
		codeEnterButton = (Button) findViewById(ResourceUtil.getViewId(this, "btn_master_code_enter"));
		codeCancelButton = (Button) findViewById(ResourceUtil.getViewId(this, "btn_master_code_cancel"));
		cardLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "ll_master_card"));
		codeLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "ll_master_code"));
		// With amount 6 and product Gems, the text starts "金额:6元" then "充值道具:Gems", followed by
		// one line each for the app name and the role nickname.
		StringBuilder builder = new StringBuilder();
		builder.append("金额:");
		builder.append(payInfo.getAmount());
		builder.append("元\n");
		builder.append("充值道具:");
		builder.append(payInfo.getProductName());
		builder.append("\n");
		builder.append("充值游戏:");
		builder.append(payInfo.getAppName());
		builder.append("\n");
		builder.append("充值角色:");
		builder.append(payInfo.getUserInfo().getNickName());
		infoView.setText(builder.toString());
		// Debug builds prefill the card form so the flow can run without typing.
		if(Constant.isDebug()){
			bankInput.setText("6228480000000001");
			idInput.setText("123456789012345678");
			nameInput.setText("测试人员");
			phoneInput.setText("13800138000");
		}
	}

	@Override
	final void initListeners() {
		// All four buttons share this activity's onClick, which tells them apart by resolved view
		// id.
		enterButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		codeEnterButton.setOnClickListener(this);
		codeCancelButton.setOnClickListener(this);

	}

	@Override
	final void initData() {
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click and compared with the clicked view's id.
		if (v.getId() == ResourceUtil.getViewId(this, "btn_master_enter")) {
			String cardNo = bankInput.getText().toString().trim();
			String cardId = idInput.getText().toString().trim();
			String name = nameInput.getText().toString().trim();
			String phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
				return;
			}

			// Order data comes from the intent's MasterPayInfo, card data from the form and the
			// token from SessionStore; the coupon code is always empty.
			PayInfo info = new PayInfo();
			SessionStore.getInstance(this);
			info.setAccessToken(SessionStore.getAccessToken());
			info.setTradeId(payInfo.getTradeId());
			info.setDeveloperUrl(payInfo.getDeveloperUrl());
			info.setCouponCode("");
			info.setCardNo(cardNo);
			info.setIdCard(cardId);
			info.setOwner(name);
			info.setPhone(phone);
			info.setAmount(payInfo.getAmount());
			info.setProductName(payInfo.getProductName());
			info.setGameServerId(payInfo.getGameServerId());
			info.setTerminalId(payInfo.getTerminalId());
			info.setExtraData(payInfo.getExtraData());
			PaymentRequest request = new PaymentRequest(this, info);

			request.submit(new PayOrderCallback(this));

		} else if (v.getId() == ResourceUtil.getViewId(this, "btn_master_cancel")) {
			// The activity finishes before the cancellation is reported; the code form's cancel
			// button does the same.
			finish();
			if (callBack != null) {
				callBack.onFailed(new MasterErrorInfo(-100200, "支付取消"));
			}
		} else if (v.getId() == ResourceUtil.getViewId(this, "btn_master_code_enter")) {
			// An empty code is refused here; only the debug and no-SMS paths in PayOrderCallback
			// confirm with an empty one.
			String code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			// PayOrderCallback set tradeId before the code form became visible.
			requestPayConfirm(tradeId, code);

		} else if (v.getId() == ResourceUtil.getViewId(this, "btn_master_code_cancel")) {
			finish();
			if (callBack != null) {
				callBack.onFailed(new MasterErrorInfo(-100200, "支付取消"));
			}
		}
	}
}
