/*
 * Runs the account-safety screen. The back arrow, the game-name label and both buttons share one
 * onClick: back finishes the screen, the label calls AccountUtil.logout, and the buttons open the
 * change-password and bind-phone screens. setContentView must run before initViews, because every
 * view is looked up through ResourceUtil ids in that layout. Each onResume rebuilds the bind-phone
 * label from the stored "mobile" preference, so the label is current again after the user returns
 * from BindPhoneActivity.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.pay.StatusBarUtils;

/**
 * 账号安全
 * 
 */
public class AccountSafetyActivity extends Activity implements View.OnClickListener {

	private ImageView backView;

	private TextView gameNameView;

	private Button changePswButton;

	private Button bindPhoneButton;

	private void initViews() {
		backView = (ImageView) findViewById(ResourceUtil
				.getIdId("iv_htwbbg_back"));
		TextView titleView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_htwbbg_title"));
		titleView.setText("账户安全");
		gameNameView = (TextView) findViewById(ResourceUtil
				.getIdId("tv_htwbbg_bgame"));
		changePswButton = (Button) findViewById(ResourceUtil
				.getIdId("bt_acs_change_psw"));
		bindPhoneButton = (Button) findViewById(ResourceUtil
				.getIdId("bt_acs_bind_phone"));

		backView.setOnClickListener(this);
		gameNameView.setOnClickListener(this);
		changePswButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
	}

	/**
	 * State 0 means not bound, and any other value means bound. Each label is nine characters
	 * long: four for the action and five for the full-width bracketed status. The fixed span range
	 * 4 to 9 therefore covers exactly the status, which is drawn red at the size
	 * StatusBarUtils.dpToPx gives for 13. If either text changes, these offsets must change with
	 * it.
	 */
	private void setPhoneBindingText(Button bt, int state) {
		final String text;
		if (state == 0) {
			text = "绑定手机（未绑定）";
		} else {
			text = "绑定手机（已绑定）";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(
				StatusBarUtils.dpToPx(this, 13.0F));
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
		ssb.setSpan(ass, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(fcs, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		bt.setText(ssb);

	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == gameNameView) {
			//退出
			AccountUtil.logout();
		} else if (v == changePswButton) {
			Intent intent = new Intent(this, ChangePswActivity.class);
			startActivity(intent);
		} else if (v == bindPhoneButton) {
			Intent intent = new Intent(this, BindPhoneActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("activity_account_safety"));
		AccountUtil.initStatusBar(this);
		initViews();
	}

	@Override
	protected void onResume() {
		// The preference is read on every resume, not once in onCreate. Null and empty both count
		// as unbound.
		String mobile = PrefsStore
				.getStringOrNull(AccountSafetyActivity.this, "mobile");
		if (TextUtils.isEmpty(mobile)) {
			setPhoneBindingText(bindPhoneButton, 0);
		} else {
			setPhoneBindingText(bindPhoneButton, 1);
		}
		super.onResume();
	}

}
