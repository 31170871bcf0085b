/*
 * User center screen: it shows the account name, the coin balance, the bound phone and an
 * auto-login checkbox, and routes each menu entry to its screen or action. Every onResume asks for
 * unread messages. It then either shows the cached "amount" preference or, when a finished
 * recharge has set needRefreshAmount, blanks the balance, shows the loading bar and fetches user
 * info. The balance and phone lines use spans so only the value is styled. All clickable views
 * share this activity as listener, and onClick tells them apart by identity.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.pay.StatusBarUtils;
import com.obrario.newsdk.widget.ContactServeDialog;

import org.xutils.common.Callback;

public class UserCenterActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView gameNameView;
	TextView balanceView;// 余额
	ProgressBar loadingBar;
	private Button rechargeButton;// 充值
	private TextView bindPhoneView;// 绑定手机
	
	private TextView menuOneView;
	private TextView menuTwoView;
	private TextView menuThreeView;
	TextView menuFourView;
	private TextView menuFiveView;
	private TextView menuSixView;
	private CheckBox autoLoginBox;// 自动登录
	private TextView contactServeView;
	private TextView officialUrlView;
	
	/**
	 * Both callbacks are created once per activity instance and reused on every resume.
	 */
	private Callback.CommonCallback<String> refreshBalanceCallback = new UserCenterAmountCallback(this);//用户余额
	private Callback.CommonCallback<String> unreadMsgCallback = new UserCenterUnreadMsgCallback(this);

	private ContactServeDialog contactServeDialog;
	
	/**
	 * Set to true by the successful recharge paths, RechargeHandler on status 9000 and
	 * BramelioResultReceiver on "00". Being static, it outlives the recharge screen and is read at
	 * the next onResume here, and nothing in this class sets it back to false.
	 */
	public static boolean needRefreshAmount = false;
	
	private void initViews() {
		backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
		TextView titleView = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
		gameNameView = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));
		TextView accountView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_account"));
		balanceView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_left_money"));
		loadingBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_auc_kwb_loading"));
		rechargeButton = (Button) findViewById(ResourceUtil.getIdId("bt_auc_recharge"));
		bindPhoneView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_bind_phone"));
		
		menuOneView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_one"));
		menuTwoView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_two"));
		menuThreeView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_three"));
		menuFourView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_four"));
		menuFiveView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_five"));
		menuSixView = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_six"));
		autoLoginBox = (CheckBox) findViewById(ResourceUtil.getIdId("cb_auc_al"));
		contactServeView = (TextView) findViewById(ResourceUtil.getIdId("tv_contact_serve"));
		officialUrlView = (TextView) findViewById(ResourceUtil.getIdId("tv_offical_url"));
		
		titleView.setText("示例手机游戏");
		
		String account = PrefsStore.getStringOrNull(this, "username");
		// The checkbox starts from the stored auto-login setting, and clicks write it back in
		// onClick.
		boolean autoLogin = PrefsStore.isAutoLogin(this);
		accountView.setText("账户："+account);
		autoLoginBox.setChecked(autoLogin);
		
		backButton.setOnClickListener(this);
		gameNameView.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		bindPhoneView.setOnClickListener(this);
		
		menuOneView.setOnClickListener(this);
		menuTwoView.setOnClickListener(this);
		menuThreeView.setOnClickListener(this);
		menuFourView.setOnClickListener(this);
		menuFiveView.setOnClickListener(this);
		menuSixView.setOnClickListener(this);
		autoLoginBox.setOnClickListener(this);
		contactServeView.setOnClickListener(this);
		officialUrlView.setOnClickListener(this);
	}

	/**
	 * The spans cover only the balance text, not the " 游戏币" suffix. Example: balance "120" gives
	 * "120 游戏币" with the 15 dp size (converted to px) and the orange colour on indices 0 to 3.
	 */
	final void showBalance(TextView textView,String balance){
		SpannableStringBuilder ssb = new SpannableStringBuilder(balance+" 游戏币");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(StatusBarUtils.dpToPx(this, 15.0F));// 设置字体大小
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff7800"));// 设置字体颜色

		ssb.setSpan(ass, 0, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小区间
		ssb.setSpan(fcs, 0, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色区间

		textView.setText(ssb);
	}
	
	private void showBindPhone(TextView bindphoneView,String bindPhone){
		SpannableStringBuilder style = new SpannableStringBuilder("手机："+bindPhone);
		// The prefix "手机：" is 3 characters, so the colour runs from 3 to bindPhone.length()+3 and
		// covers only the value; for "未绑定" that is 3 to 6.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#025b93")), 3 , bindPhone.length()+3,
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		bindphoneView.setText(style);
	}
	
	@Override
	public void onClick(View v) {
		// Back and the game name both close the screen, and recharge and the first menu entry both
		// call getDiscountMessages with false.
		if (v == backButton) {
			finish();
		} else if (v == gameNameView) {
			finish();
		} else if (v == bindPhoneView) {
			startActivity(new Intent(this,BindPhoneActivity.class));
		} else if (v == rechargeButton) {
			AccountApi.getDiscountMessages(this,false);
		} else if (v == menuOneView) {
			AccountApi.getDiscountMessages(this,false);
		} else if (v == menuTwoView) {
			startActivity(new Intent(this,RecordActivity.class));
		} else if (v == menuThreeView) {
			startActivity(new Intent(this,AccountSafetyActivity.class));
		} else if (v == menuFourView) {
			startActivity(new Intent(this,MyMsgActivity.class));
		} else if (v == menuFiveView) {
			startActivity(new Intent(this,FAQActivity.class));
		} else if (v == menuSixView) {
			startActivity(new Intent(this,RecommendGameActivity.class));
		} else if (v == autoLoginBox) {
			// A CheckBox has already toggled when its click listener runs, so isChecked() is the
			// new state to store.
			PrefsStore.saveAutoLogin(this, autoLoginBox.isChecked());
		} else if (v == contactServeView) {
			// The dialog is built on first use and reused on later clicks.
			if(contactServeDialog == null){
				contactServeDialog = new ContactServeDialog(this);
			}
			contactServeDialog.show();
		} else if (v == officialUrlView) {
			Intent intent = new Intent("android.intent.action.VIEW");  
			Uri uri = Uri.parse("http://www.game-portal.example/");    
			intent.setData(uri);    
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("activity_user_center"));
		AccountUtil.setupWindow(this);
		initViews();
	}

	@Override
	protected void onResume() {
		// This runs on each resume, so returning from any sub-screen fetches unread messages
		// again.
		AccountApi.getUnreadMessages(this, unreadMsgCallback);
		
		// Falls back to "0" when no amount is stored.
		String balance = PrefsStore.getString(this, "amount", "0");
		String bindPhone = PrefsStore.getStringOrNull(this, "mobile");
		if(needRefreshAmount){
			// The text is cleared while the bar shows, so the stale cached amount is not on screen
			// during the fetch.
			balanceView.setText("");
			loadingBar.setVisibility(View.VISIBLE);
			AccountApi.getUserInfo(this, refreshBalanceCallback);
		} else {
			showBalance(balanceView,balance);
		}
		// TextUtils.isEmpty covers both null and empty, and either case shows "未绑定" in the same
		// styled form.
		if(TextUtils.isEmpty(bindPhone)){
			showBindPhone(bindPhoneView, "未绑定");
		} else {
			showBindPhone(bindPhoneView, bindPhone);
		}
		super.onResume();
	}
}
