/*
 * Registration screen with two modes picked by a radio group: phone (registType 11) and
 * username/password (registType 111). The account fields are prefilled with a random username and
 * numeric password, which can be regenerated at most five times. The enter button checks the
 * active mode's input and hands it to AccountApi, and one-key play registers freshly generated
 * credentials without any checks. Back, close and "back to login" all start CommonLoginActivity
 * and finish this one.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 注册界面
 */
public class RegistActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private ImageView logoView;
    private ImageView deleteView;

    private LinearLayout phoneLayout;
    private EditText phoneEdit;

    private LinearLayout accountLayout;
    private EditText usernameEdit;
    private TextView randomAccountView;
    private EditText passwordEdit;

    private Button enterButton;  // 进入游戏
    private TextView backLoginView; // 已有账号返回登录
    private TextView oneKeyView;  // 一键试玩

    /**
     * -1 until the first tab check; initViews checks child 0, so it normally starts as 11, and any
     * value other than 11 takes the account path.
     */
    private int registType = -1;
    /**
     * Counts regenerations for this activity instance only; it is never reset.
     */
    private int refreshCount;  // 刷新账号次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("dialog_regist"));
        initViews();
    }

    private void initViews() {
        // Any exception during setup is caught and printed, so the screen still opens with
        // whatever was wired before the failure.
        try {
            logoView = (ImageView) this.findViewById(ResourceUtil.getIdId("iv_hlwd_logo"));
            deleteView = (ImageView) this.findViewById(ResourceUtil.getIdId("iv_hlwd_delete"));

            RadioGroup registGroup = (RadioGroup) this.findViewById(ResourceUtil.getIdId("rg_dr"));

            phoneLayout = (LinearLayout) this.findViewById(ResourceUtil.getIdId("ll_phone_regist"));
            phoneEdit = (EditText) this.findViewById(ResourceUtil.getIdId("et_dr_phone"));

            accountLayout = (LinearLayout) this.findViewById(ResourceUtil.getIdId("ll_account_regist"));
            usernameEdit = (EditText) this.findViewById(ResourceUtil.getIdId("et_dr_username"));
            randomAccountView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_dr_random_account"));
            passwordEdit = (EditText) this.findViewById(ResourceUtil.getIdId("et_dr_psw"));

            enterButton = (Button) this.findViewById(ResourceUtil.getIdId("bt_dr_enter_game"));
            backLoginView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_dr_back_login"));
            oneKeyView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_dr_one_key_play"));

            String randomUsername = randomUsername();
            usernameEdit.setText(randomUsername);
            // Puts the cursor after the generated name.
            usernameEdit.setSelection(randomUsername.length());
            passwordEdit.setText(randomPassword());

            logoView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            registGroup.setOnCheckedChangeListener(this);
            randomAccountView.setOnClickListener(this);
            enterButton.setOnClickListener(this);
            backLoginView.setOnClickListener(this);
            oneKeyView.setOnClickListener(this);

            RadioButton radioButton = (RadioButton) registGroup.getChildAt(0);
            // Fires the listener registered at 592, which selects phone mode and shows the phone
            // layout.
            radioButton.setChecked(true);
        } catch (Exception e) {
            System.out.println("异常" + e.toString());
        }

    }

    private void submitAccountRegist() {
        String username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            CommonUtil.showToast("用户名不能为空！");
        } else if (username.length() < 5 ||
                username.length() > 20) {
            CommonUtil.showToast("用户名为5~20位字符！");
        } else {
            String password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                CommonUtil.showToast("密码不能为空！");
            } else if (password.length() < 6 ||
                    password.length() > 20) {
                CommonUtil.showToast("密码为6~20位字符！");
            } else {  // start registing
                AccountApi.register(this, username, password);
            }
        }
    }

    private void submitPhoneRegist() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast("手机号不能为空！");
        } else if (CommonUtil.isPhoneNumber(phone)) {
            AccountApi.quickRegister(this, phone);
        } else {
            CommonUtil.showToast("请输入正确的手机号！");
        }
    }

    // 随机生成用户名
    private String randomUsername() {
        Random random = new Random();
        // nextInt gives 0 to 999999999, so number ranges from 100000000 to 1099999999 (9 or 10
        // digits), and with "kw" the name is 11 or 12 characters, inside the 5 to 20 rule.
        int number = random.nextInt(1000000000) + 100000000;
        return "kw" + number;
    }

    // 随机生成账号
    private String randomAccount() {
        Random random = new Random();
        int number = random.nextInt(1000000000) + 100000000;
        // nextInt(25) gives 0 to 24, so the suffix is a letter from a to y.
        char alphabet = (char) (random.nextInt(25) + 'a');
        return "U" + number + alphabet;
    }

    // 随机生成密码
    private String randomPassword() {
        Random random = new SecureRandom();
        // Gives 100000 to 1099999, a 6 or 7 digit string that satisfies the 6 to 20 password rule.
        int number = random.nextInt(1000000) + 100000;
        return String.valueOf(number);
    }

    @Override
    public void onBackPressed() {
        // Back leaves for the login screen instead of whatever was below.
        startActivity(new Intent(this, CommonLoginActivity.class));
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        int radioButtonIndex = group.indexOfChild(radioButton);
        // Index 0 is phone mode; any other index shows the account layout.
        if (radioButtonIndex == 0) {
            registType = 11;
            accountLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            registType = 111;
            phoneLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == logoView) {
            Uri uri = Uri.parse("http://www.gamesite.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (v == deleteView) {
            startActivity(new Intent(this, CommonLoginActivity.class));
            finish();
        } else if (v == randomAccountView) {
            // After five regenerations further taps only show a toast, because the counter stays
            // at 5.
            if (5 == refreshCount) {
                CommonUtil.showToast("刷新次数过多！");
            } else {
                refreshCount++;
                String randomUsername = randomUsername();
                usernameEdit.setText(randomUsername);
                usernameEdit.setSelection(randomUsername.length());
                passwordEdit.setText(randomPassword());
            }
        } else if (v == enterButton) {
            if (11 == registType) {  // 手机注册
                submitPhoneRegist();
            } else {  // 账号注册
                submitAccountRegist();
            }
        } else if (v == backLoginView) {
            startActivity(new Intent(this, CommonLoginActivity.class));
            finish();
        } else if (v == oneKeyView) {
            // One-key play registers a random "U" account and password directly, bypassing the
            // field checks.
            AccountApi.register(this, randomAccount(), randomPassword());
        }
    }
}
