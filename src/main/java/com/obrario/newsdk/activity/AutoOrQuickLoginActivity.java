/*
 * Shows either an auto-login screen or a quick-login screen for the User passed in the intent,
 * chosen by the "loginType" extra. In auto mode (741) it shows a progress bar, posts
 * autoLoginRunnable to run after two seconds, and labels the button as a switch-account action. In
 * any other mode it shows the signed-in name, an auto-login checkbox and a change-account link.
 * The enter button's switch path and onDestroy both remove the pending runnable and cancel
 * loginTask if it is set.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

/**
 * 自动登录和快速登录界面
 * 
 */

public class AutoOrQuickLoginActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * onCreate always overwrites this before initView reads it. A missing extra gives -1.
	 */
	private int loginType = 147;
	private Button enterButton;
	private CheckBox autoLoginBox;
	private TextView changeAccountView;
	User user;
	// 自动登录时使用属性 开始
	private Handler handler = new Handler();
	private Runnable autoLoginRunnable = new AutoLoginTask(this);
	Callback.Cancelable loginTask;
	// 自动登录时使用属性 结束

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		loginType = intent.getIntExtra("loginType", -1);
		// initView calls user.getUsername, so the "user" extra is required.
		user = intent.getParcelableExtra("user");
		setContentView(ResourceUtil.getLayoutId("dialog_auto_or_quick_login"));
		initView();
	}

	@Override
	protected void initView() {
		initLogo();

		findViewById(ResourceUtil.getIdId("iv_hlwd_delete")).setVisibility(
				View.GONE);

		//登录
		ProgressBar pb = (ProgressBar) findViewById(ResourceUtil
				.getIdId("pb_daoql"));
		TextView accountView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_daoql_account"));
		enterButton = (Button) findViewById(ResourceUtil.getIdId("bt_daoql"));

        LinearLayout llDaoql = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_daoql_auto"));
        if(741 == loginType)
        {
			pb.setVisibility(View.VISIBLE);
            llDaoql.setVisibility(View.GONE);
			accountView.setText("正在登录:" + user.getUsername());
			enterButton.setText("切换账号");
			handler.postDelayed(autoLoginRunnable, 2000);
		}else {
			accountView.setText("已登录:" + user.getUsername());
			enterButton.setText("进入游戏");
			// The checkbox and change-account link are looked up only in this branch. In auto mode
			// they stay null, so onClick never matches them.
			autoLoginBox = (CheckBox) findViewById(ResourceUtil
					.getIdId("cb_daoql"));
			changeAccountView = (TextView) findViewById(ResourceUtil
					.getIdId("tv_daoql_change_account"));
			autoLoginBox.setOnClickListener(this);
			changeAccountView.setOnClickListener(this);

		}

		initServeNumbers();
		loadMarquee();
		enterButton.setOnClickListener(this);
	}

	/**
	 * The empty body swallows the back key, so the screen can only be left through its button or
	 * link.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
        if(v == enterButton)
        {
            // Only 147 logs in with the passed credentials. 741 and every other value, including
            // the -1 default, take the switch-account path to CommonLoginActivity.
            if(147 != loginType)
            {
                handler.removeCallbacks(autoLoginRunnable);
				if(loginTask != null)
					loginTask.cancel();
                Intent intent = new Intent(this, CommonLoginActivity.class);
                startActivity(intent);
                this.finish();
            }else {
                AccountApi.loginWithProgress(this, user.getUsername(), user.getPassword(), 0);
            }

        }else if(v == autoLoginBox)
        {
            PrefsStore.saveAutoLogin(this, autoLoginBox.isChecked());
        }else if(v == changeAccountView)
        {
            Intent intent = new Intent(this, CommonLoginActivity.class);
            startActivity(intent);
            AutoOrQuickLoginActivity.this.finish();
        }
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(autoLoginRunnable);
		if(loginTask != null)
			loginTask.cancel();
		super.onDestroy();
	}
}
