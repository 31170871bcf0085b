/*
 * Screen for binding a phone number: the user enters a number, asks for an SMS code, types it and
 * submits. Both actions check the number first. Sending also starts a 60-second countdown held in
 * countDownTimer. Submitting requires a six-character code before AccountApi.bindMobile takes
 * over. The later button just closes the screen, and onDestroy cancels the countdown.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

public class SmallBindPhoneActivity extends Activity implements View.OnClickListener{
	private Button laterButton;
	private EditText phoneEditText;
	TextView getAuthCodeText;
	private EditText authCodeEditText;
	private Button submitButton;
	/**
	 * Created on the first valid send and reused for later ones.
	 */
	SmallBindPhoneCountDownTimer countDownTimer;
	
	/**
	 * Receives the reply to the SMS code request made in sendAuthCode.
	 */
	private Callback.CommonCallback<String> sendCodeCallback = new SmallBindPhoneAuthCallback(this);
	
	private void sendAuthCode(){
		String phoneNumber = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			CommonUtil.showToast("请输入手机号！");
		} else if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showToast("请输入正确的手机号！");
		} else {
			if(countDownTimer == null){
				// 60000 ms with a 1000 ms tick gives sixty one-second ticks.
				countDownTimer = new SmallBindPhoneCountDownTimer(this,60000L, 1000L);
			} 
			// start() on a reused CountDownTimer restarts it from the full minute; the countdown
			// begins before the request goes out, whatever the request's outcome.
			countDownTimer.start();//开始计时
			AccountApi.requestSmsCode(phoneNumber, sendCodeCallback);
		}
	}
	
	private void submitBindPhone(){
		String phoneNumber = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			CommonUtil.showToast("请输入手机号!");
		} else if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showToast("请输入正确的手机号!");
		} else {
			String authCode = authCodeEditText.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				CommonUtil.showToast("请输入验证码!");
			} else if (authCode.length() != 6) {
				CommonUtil.showToast("请输入6位验证码!");
			} else {
				// The activity itself is passed in, not a callback, so the bind reply is handled
				// inside AccountApi.
				AccountApi.bindMobile(this, phoneNumber, authCode);
			}
		}
	}

	protected void initViews() {
		laterButton  = (Button) findViewById(ResourceUtil.getIdId("bt_sbpc_later"));
		TextView title = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"));
		phoneEditText = (EditText) findViewById(ResourceUtil.getIdId("et_dbp_phone_number"));
		getAuthCodeText = (TextView) findViewById(ResourceUtil.getIdId("tv_dbp_get_auth_code"));
		authCodeEditText = (EditText) findViewById(ResourceUtil.getIdId("et_dbp_auth_code"));
		submitButton = (Button) findViewById(ResourceUtil.getIdId("bt_dbp_submit"));
		
		title.setText("绑定手机");
		
		laterButton.setOnClickListener(this);
		getAuthCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == laterButton){
			finish();
		} else if(v == getAuthCodeText){
			sendAuthCode();
		} else if(v == submitButton){
			submitBindPhone();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("small_bind_phone_activity"));
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		if(countDownTimer != null){
			// Cancelling stops pending ticks from firing after the activity is destroyed.
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
