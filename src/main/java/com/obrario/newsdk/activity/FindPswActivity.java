/*
 * Password-recovery screen: the user enters a bound phone number, asks for a verification code,
 * then submits the code together with a new password. requestAuthCode validates the phone, starts
 * a countdown and calls AccountApi.requestAuthCode with a callback built from this activity.
 * submitNewPsw validates all three fields and calls AccountApi.findPassword. The countdown object
 * is shared between requests and cancelled in onDestroy.
 */
package com.obrario.newsdk.activity;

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

public class FindPswActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText phoneEdit;
    /**
     * Package-visible so the countdown and callback helpers in the same package can reach the
     * get-code view.
     */
    TextView getAuthCodeText;
    private EditText authCodeEdit;
    private EditText newPswEdit;
    private Button submitButton;

    private Callback.CommonCallback<String> authCodeCallback = new FindPswAuthCallback(
            this);

    FindPswCountDownTimer countDownTimer;

    private void submitNewPsw() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast("请输入绑定手机号!");
            return;
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            CommonUtil.showToast("请输入正确的手机号!");
            return;
        }

        String authCode = authCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            CommonUtil.showToast("请输入验证码!");
            return;
        } else if (authCode.length() != 6) {
            CommonUtil.showToast("请输入6位验证码!");
            return;
        }

        String newPsw = newPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPsw)) {
            CommonUtil.showToast("新密码不能为空!");
            return;
        } else if (newPsw.length() < 6 || newPsw.length() > 20) {
            CommonUtil.showToast("新密码为6~20个字符!");
            return;
        }

        // The form has no confirmation field, so the new password is sent as both the new and the
        // confirm value.
        AccountApi.findPassword(this, phone, authCode, newPsw, newPsw);
    }

    private void requestAuthCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast("请输入绑定手机号！");
            return;
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            CommonUtil.showToast("请输入正确的手机号！");
            return;
        }
        // The timer is built once, with 60000L and 1000L, and reused on later taps. start is
        // called before the request is sent, so the countdown runs whatever the request's outcome.
        if (countDownTimer == null) {
            countDownTimer = new FindPswCountDownTimer(this, 60000L, 1000L);
        }
        countDownTimer.start();
        AccountApi.requestAuthCode(phone, authCodeCallback);
    }

    @Override
    protected void initView() {
        setTitleBar("找回密码");

        initServeNumbers();

        phoneEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dfp_bind_phone"));
        getAuthCodeText = (TextView) findViewById(ResourceUtil.getIdId("tv_dfp_get_auth_code"));
        authCodeEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dfp_auth_code"));
        newPswEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dfp_new_psw"));
        submitButton = (Button) findViewById(ResourceUtil.getIdId("bt_dfp_submit"));

        getAuthCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getAuthCodeText) {
            requestAuthCode();
        } else if (v == submitButton) {
            submitNewPsw();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("dialog_find_psw"));
        initView();
    }

    @Override
    protected void onDestroy() {
        // A timer exists only after a valid code request, hence the null check before cancel.
        // Cancelling happens before the base class teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
