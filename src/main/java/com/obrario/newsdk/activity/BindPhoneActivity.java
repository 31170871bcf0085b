/*
 * Binds a phone number to the current account, or replaces the bound one when the stored "mobile"
 * preference is already set. The get-code link validates the number, starts a sixty-second
 * countdown and asks AccountApi for an SMS code. The submit button validates the number and a
 * six-character code, then passes both to AccountApi.bindMobile. The countdown timer is created on
 * first use, reused after that and cancelled in onDestroy.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.widget.ContactServeDialog;

import org.xutils.common.Callback;

/**
 *绑定手机
 * 
 */

public class BindPhoneActivity extends Activity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView accountView;
	private Button submitButton;
	private ImageView backView;
	private TextView gameNameView;
	private TextView contactView;
	TextView getCodeView;

	private ContactServeDialog contactDialog;
	BindPhoneCountDownTimer countDownTimer;

	/**
	 * Built once with this activity and shared by every code request.
	 */
	private Callback.CommonCallback<String> codeCallback = new BindPhoneAuthCallback(BindPhoneActivity.this);

	private void requestCode() {
		String mobile = this.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			CommonUtil.showToast("请输入手机号！");
			return;
		}
		if (!CommonUtil.isPhoneNumber(mobile)) {
			CommonUtil.showToast("请输入正确的手机号！");
			return;
		}
		// Created once with a 60000 ms span and a 1000 ms interval, giving sixty one-second ticks.
		// Later presses restart the same instance.
		if (countDownTimer == null) {
			countDownTimer = new BindPhoneCountDownTimer(BindPhoneActivity.this, 60000,
					1000);
		}
		// The countdown starts before the request is sent, so it runs whether or not the code
		// request succeeds.
		this.countDownTimer.start();

		AccountApi.requestSmsCode(mobile, codeCallback);
	}

	private void submitCode() {
		final String phoneNum = this.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			CommonUtil.showToast("请输入手机号!");
			return;
		}
		// The number is checked again because the field can be edited after the code was
		// requested.
		if (!CommonUtil.isPhoneNumber(phoneNum)) {
			CommonUtil.showToast("请输入正确的手机号!");
			return;
		}
		String code = this.codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			CommonUtil.showToast("请输入验证码!");
			return;
		}
		// Only the length is checked after trimming: "12345" is rejected, and any six characters
		// pass.
		if (code.length() != 6) {
			CommonUtil.showToast("请输入6位验证码!");
			return;
		}
		AccountApi.bindMobile(BindPhoneActivity.this, phoneNum, code);
	}

	protected void initViews() {
		backView = (ImageView) findViewById(ResourceUtil
				.getIdId("iv_htwbbg_back"));
		TextView titleView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_htwbbg_title"));
		gameNameView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_htwbbg_bgame"));
		accountView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_dbp_account"));
		this.phoneEdit = (EditText) findViewById(ResourceUtil
				.getIdId("et_dbp_phone_number"));
		this.getCodeView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_dbp_get_auth_code"));
		this.codeEdit = (EditText) findViewById(ResourceUtil
				.getIdId("et_dbp_auth_code"));
		this.submitButton = (Button) findViewById(ResourceUtil
				.getIdId("bt_dbp_submit"));
		contactView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_contact_serve"));


		String mobile = PrefsStore.getStringOrNull(
				BindPhoneActivity.this, "mobile");

		String username = PrefsStore.getStringOrNull(
				BindPhoneActivity.this, "username");
		// With no stored mobile, the bind form shows the username. A stored mobile switches the
		// title, shows that number and hints for a new one.
		if (TextUtils.isEmpty(mobile)) {
			titleView.setText("绑定手机");
			accountView.setText("账号:" + username);
		} else {
			titleView.setText("更换绑定手机");
			accountView.setText("已绑定手机:" + mobile);
			phoneEdit.setHint("请输入新的手机号");
		}

		backView.setOnClickListener(this);
		gameNameView.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contactView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == gameNameView) {
			AccountUtil.logout();
		} else if (v == getCodeView) {
			requestCode();
		} else if (v == submitButton) {
			submitCode();
		} else if (v == contactView) {
			// The dialog is created on the first tap and reused for later taps.
			if (contactDialog == null) {
				contactDialog = new ContactServeDialog(BindPhoneActivity.this);
			}
			contactDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("dialog_bind_phone"));
		AccountUtil.initStatusBar(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The timer is null until the first code request. Cancelling it stops further ticks once
		// the screen is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
