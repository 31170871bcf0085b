/*
 * Login screen with a drop-down of remembered accounts. onCreate sets the layout and creates the
 * AccountDao before calling initView. initView looks up views by resource name, hides the close
 * icon, wires the clicks and puts a text watcher built with this activity on the username field.
 * Login checks lengths locally and then calls AccountApi.loginWithProgress. Forgot-password opens
 * FindPswActivity for a result whose "mobile" extra refills the username, and register replaces
 * this screen with RegistActivity. The back key does nothing here.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.adapter.UserListAdapter;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import java.util.List;

public class CommonLoginActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Built at field initialisation, before onCreate, so it holds the activity but is attached to
     * the username field only in initView.
     */
    private TextWatcher usernameWatcher = new CommonLoginPasswordWatcher(
            this);

    private LinearLayout loginPanel;
    /**
     * Package-visible, like passwordEdit, accountPopup and userDao, so helper objects in the same
     * package that are given this activity can reach them.
     */
    EditText usernameEdit;
    EditText passwordEdit;

    private ImageView accountListButton;
    private TextView forgetPswText;
    private Button loginButton;
    private Button registButton;

    PopupWindow accountPopup;
    AccountDao userDao;

    /**
     * Reads all saved accounts and shows them in a popup under the login panel; with a null or
     * empty list it returns and nothing appears.
     */
    private void showAccountDropDown() {
        // userDao is already set in onCreate; this guard only rebuilds it if it has been cleared.
        if (userDao == null) {
            userDao = new AccountDao(this);
        }
        List<User> accountList = userDao.getAllAccounts();
        if (accountList == null || accountList.size() <= 0) {
            return;
        }

        View accountListView = View.inflate(this,
                ResourceUtil.getLayoutId("pw_drop_down"), null);
        ListView listView = (ListView) accountListView
                .findViewById(ResourceUtil.getIdId("pw_lv"));
        UserListAdapter adapter = new UserListAdapter(this, accountList);
        listView.setAdapter(adapter);

        // The popup is created once and reused; each call replaces its content with a freshly
        // inflated list and a new adapter.
        if (accountPopup == null) {
            accountPopup = new PopupWindow();
        }
        // Width follows the login panel's width at call time, so the list lines up under it;
        // height wraps the list.
        accountPopup.setWidth(loginPanel.getWidth());
        accountPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        accountPopup.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Outside-touchable plus focusable lets a tap outside, or the back key, close the popup;
        // the transparent background is set alongside them.
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setContentView(accountListView);
        accountPopup.showAsDropDown(loginPanel, 0, 0);
        // The item listener is set after showing; it gets this activity to fill the form fields
        // and close the popup.
        listView.setOnItemClickListener(new CommonLoginAccountItemClickListener(
                this));
    }

    private void login() {
        // Both fields are trimmed first. The username must be 5 to 20 characters and the password
        // 6 to 20, so "abcd" fails with the 5~20 toast.
        String username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            CommonUtil.showToast("用户名不能为空！");
            return;
        } else if (username.length() < 5 || username.length() > 20) {
            CommonUtil.showToast("账号为5~20位字符！");
            return;
        }

        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            CommonUtil.showToast("密码不能为空！");
            return;
        } else if (password.length() < 6 || password.length() > 20) {
            CommonUtil.showToast("密码为6~20位字符！");
            return;
        }

        // The final argument 1 is passed as is; what it does is decided inside AccountApi.
        AccountApi.loginWithProgress(this, username, password, 1);
    }

    @Override
    protected void initView() {
        initLogo();

        View closeView = findViewById(ResourceUtil.getIdId("iv_hlwd_delete"));
        closeView.setVisibility(View.GONE);

        loginPanel = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_show_pw"));
        usernameEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dcl_username"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dcl_psw"));
        accountListButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_dcl_account_list"));
        forgetPswText = (TextView) findViewById(ResourceUtil.getIdId("tv_dcl_forget_psw"));
        loginButton = (Button) findViewById(ResourceUtil.getIdId("bt_dcl_login"));
        registButton = (Button) findViewById(ResourceUtil.getIdId("bt_dcl_regist"));

        initServeNumbers();
        loadMarquee();

        accountListButton.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registButton.setOnClickListener(this);

        usernameEdit.addTextChangedListener(usernameWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Matches on result code 1120, not on the request code 1110 used to launch
        // FindPswActivity. The returned account fills the username, and the password is cleared
        // and focused for re-entry.
        if (1120 == resultCode && data != null) {
            String account = data.getStringExtra("mobile");
            usernameEdit.setText(account);
            passwordEdit.requestFocus();
            passwordEdit.setText("");
        }
    }

    /**
     * Empty override: the back key is ignored, so back never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v == accountListButton) {
            showAccountDropDown();
        } else if (v == forgetPswText) {
            Intent intent = new Intent(CommonLoginActivity.this,
                    FindPswActivity.class);
            startActivityForResult(intent, 1110);
        } else if (v == loginButton) {
            login();
        } else if (v == registButton) {
            // Register starts RegistActivity and finishes this one, so the login screen is not
            // left on the stack behind registration.
            Intent intent = new Intent(this, RegistActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("dialog_common_login"));
        // The DAO is made before initView so the drop-down can query accounts as soon as the list
        // button is tapped.
        userDao = new AccountDao(this);
        initView();
    }
}
