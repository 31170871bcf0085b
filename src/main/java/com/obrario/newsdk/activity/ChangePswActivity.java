/*
 * Screen for changing the logged-in account's password: it shows the stored account name, checks
 * three password fields on submit, and hands the old, new and confirmation values to
 * AccountApi.modifyPassword. onCreate sets the layout and calls AccountUtil.initWindow, then
 * initViews looks up each view by resource name and wires the click listener. onClick routes the
 * back, help and submit views by reference. Each check shows a toast and stops at the first
 * failure, so nothing is sent until all of them pass.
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

public class ChangePswActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView helpButton;

    private EditText oldPswEdit;
    private EditText newPswEdit;
    private EditText confirmPswEdit;

    private Button submitButton;

    private void initViews() {
        backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
        TextView titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        titleText.setText("修改密码");
        helpButton = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));

        TextView accountText = (TextView) findViewById(ResourceUtil.getIdId("tv_acp_account"));
        oldPswEdit = (EditText) findViewById(ResourceUtil.getIdId("et_acp_old_psw"));
        newPswEdit = (EditText) findViewById(ResourceUtil.getIdId("et_acp_new_psw"));
        confirmPswEdit = (EditText) findViewById(ResourceUtil.getIdId("et_acp_sure_psw"));
        submitButton = (Button) findViewById(ResourceUtil.getIdId("bt_acp_submit"));

        // The account label comes from the stored "username" preference; if that lookup returns
        // null, string concatenation puts the text null after the label.
        String loginedAccount = PrefsStore.getStringOrNull(this, "username");
        accountText.setText("账户:" + loginedAccount);

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void changePassword() {
        // Input is trimmed before the checks, so spaces at the ends don't count: "  abc12 " trims
        // to 5 characters and fails the 6 to 20 rule.
        String oldPsw = oldPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            CommonUtil.showToast("请输入旧密码!");
            return;
        } else if (oldPsw.length() < 6 || oldPsw.length() > 20) {
            CommonUtil.showToast("旧密码为6~20个字符!");
            return;
        }

        String newPsw = newPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPsw)) {
            CommonUtil.showToast("请输入新密码!");
            return;
        } else if (newPsw.length() < 6 || newPsw.length() > 20) {
            CommonUtil.showToast("新密码为6~20个字符!");
            return;
        }

        String confirmPsw = confirmPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPsw)) {
            CommonUtil.showToast("请输入确认密码!");
            return;
        } else if (confirmPsw.length() < 6 || confirmPsw.length() > 20) {
            CommonUtil.showToast("确认密码为6~20个字符!");
            return;
        }
        // Only the new and confirmation values are compared; nothing here compares the old
        // password with the new one, so they may be equal.
        if (!newPsw.equals(confirmPsw)) {
            CommonUtil.showToast("新密码与确认密码不一致!");
            return;
        }

        // The confirmation is passed along even though it has just been shown equal to the new
        // password. The outcome is left to AccountApi, and this screen stays open.
        AccountApi.modifyPassword(this, oldPsw, newPsw, confirmPsw);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == helpButton) {
            AccountUtil.openFaq();
        } else if (v == submitButton) {
            changePassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there resolves against
        // it.
        setContentView(ResourceUtil.getLayoutId("activity_change_psw"));

        AccountUtil.initWindow(this);

        initViews();
    }
}
