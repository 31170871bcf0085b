/*
 * Collects an account and password, trades them for an OAuth access token, fetches the user's
 * profile with that token, and hands the result to a caller-supplied callback. A caller gets the
 * launch intent from createIntent, which also stores the callback in a static field that
 * TokenCallback, UserInfoCallback and onBackPressed all read. validateAndLogin posts a password
 * grant, and TokenCallback pulls out the token and calls fetchUserInfo. UserInfoCallback then
 * parses the profile, saves the token in SessionStore, reports success and finishes the activity.
 * Each network step shows a non-cancelable progress dialog that its callback dismisses.
 */
package com.lib.master.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.MasterSDK;
import com.lib.master.util.AppCredentials;
import com.lib.master.util.HttpMethod;
import com.lib.master.util.HttpTask;
import com.lib.master.util.ResourceUtil;
import com.master.callback.MasterLoginCallBack;
import com.master.contacts.Constant;
import com.master.contacts.MasterError;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterLoginActivity extends MasterBaseActivity {

	EditText accountInput;
	EditText passwordInput;

	private Button cancelButton;
	private Button loginButton;
	private boolean isSwitch;
	private TextView titleView;
	private TextView explainView;

	/**
	 * Static so the separate callback classes can reach it; each createIntent call overwrites it.
	 */
	static MasterLoginCallBack loginCallBack;


	/**
	 * Only the isLandscape flag goes into the extras; the config object itself is not passed
	 * along.
	 */
	public static Intent createIntent(Context context, MasterConfig config, MasterLoginCallBack callBack) {
		loginCallBack = callBack;
		Intent intent = new Intent(context, MasterLoginActivity.class);
		intent.putExtra("isLandscape", config.isLandscape());
		return intent;
	}

	/**
	 * Builds the same six-field password grant as validateAndLogin, but without its empty-field
	 * and callback checks.
	 */
	private void requestLogin(String userName, String password) {

		final ProgressDialog dialog = showProgressDialog("正在登陆..");
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "password"));
		params.add(new BasicNameValuePair("client_id", AppCredentials.getClientId(this)));
		params.add(new BasicNameValuePair("client_secret", AppCredentials.getClientSecret(this)));
		params.add(new BasicNameValuePair("scope", "userinfo"));
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("password", password));
		new HttpTask(HttpMethod.POST).startRequest(Constant.isDebug() ? "https://passport.test.portal.example/oauth/access_token?"
				: "https://passport.portal.example/oauth/access_token?", params, new TokenCallback(this, dialog));

	}

	/**
	 * JSONObject.getString throws JSONException when a key is missing, so a profile lacking, say,
	 * "mobile" fails as a whole and UserInfoCallback reports a login failure.
	 */
	static MasterUserInfo parseUserInfo(String response) throws JSONException {
		MasterUserInfo user = new MasterUserInfo();
		JSONObject jObj = new JSONObject(response);
		user.setUserId(jObj.getString("id"));
		user.setPassportId(jObj.getString("passport_id"));
		user.setUserName(jObj.getString("username"));
		user.setEmail(jObj.getString("email"));
		user.setMobile(jObj.getString("mobile"));
		user.setAvatar(jObj.getString("avatar"));
		user.setNickName(jObj.getString("nickname"));
		return user;
	}

	/**
	 * A body such as {"access_token":"abc"} yields abc.
	 */
	static String parseAccessToken(String response) {
		String token = null;
		try {
			JSONObject json = new JSONObject(response);
			token = json.getString("access_token");
		} catch (JSONException e) {
			// no token in the response: null is returned
		}
		return token;
	}

	/**
	 * The dialog and token go to UserInfoCallback, which dismisses the one and saves the other
	 * once the profile parses.
	 */
	final void fetchUserInfo(String accessToken) {
		final ProgressDialog dialog = showProgressDialog("获取用户信息..");
		new HttpTask(HttpMethod.GET).startRequest((Constant.isDebug() ? "https://passport.test.portal.example/resource/userinfo?access_token="
				: "https://passport.portal.example/resource/userinfo?access_token=") + accessToken, new UserInfoCallback(
				this,dialog,accessToken));
	}

	/**
	 * The dialog is non-cancelable, so Back can't close it while a request runs; the caller must
	 * pass it to the callback that dismisses it.
	 */
	final ProgressDialog showProgressDialog(String message) {

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	final void validateAndLogin() {
		String name = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		// Both inputs are trimmed first, so a password of only spaces counts as empty and is never
		// sent.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "account or password can't empty", Toast.LENGTH_SHORT).show();
		} else {
			// With no callback set, nothing is sent and the click has no effect.
			if (loginCallBack != null) {
				final ProgressDialog loadingbar = showProgressDialog("正在登陆..");
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("grant_type", "password"));
				params.add(new BasicNameValuePair("client_id", AppCredentials.getClientId(this)));
				params.add(new BasicNameValuePair("client_secret", AppCredentials.getClientSecret(this)));
				params.add(new BasicNameValuePair("scope", "userinfo"));
				params.add(new BasicNameValuePair("username", name));
				params.add(new BasicNameValuePair("password", password));
				HttpTask httpTask = new HttpTask(HttpMethod.POST);
				httpTask.startRequest(Constant.isDebug() ? "https://passport.test.portal.example/oauth/access_token?"
						: "https://passport.portal.example/oauth/access_token?", params, new TokenCallback(this, loadingbar));


			}
		}
	}

	@Override
	final void initLayout() {
		// Orientation comes from the SDK singleton's config, not from the isLandscape extra that
		// createIntent writes.
		boolean isLandscape = MasterSDK.getInstance().masterConfig.isLandscape();
		// getBoolean returns false for a missing key, and createIntent does not add isSwitch, so
		// switch mode applies only when another caller puts it in the intent.
		isSwitch = getIntent().getExtras().getBoolean("isSwitch");
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// This must run before initViews, whose findViewById lookups need this layout.
		setContentView(ResourceUtil.getLayoutId(this, "master_ui_login"));

	}

	@Override
	final void initViews() {
		accountInput = (EditText) findViewById(ResourceUtil.getViewId(this, "master_account"));
		passwordInput = (EditText) findViewById(ResourceUtil.getViewId(this, "master_pwd"));
		loginButton = (Button) findViewById(ResourceUtil.getViewId(this, "master_login"));
		cancelButton = (Button) findViewById(ResourceUtil.getViewId(this, "master_cancel"));
		titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "master_login_title"));
		explainView = (TextView) findViewById(ResourceUtil.getViewId(this, "master_login_explain"));
		// The test server's account is filled in for debug builds only.
		if(Constant.isDebug()){
			accountInput.setText("demouser001");
			passwordInput.setText("123456");
		}
	}

	@Override
	final void initListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		cancelButton.setOnClickListener(new CancelLoginListener(this));
	}

	@Override
	final void initData() {
		if(isSwitch){
			// Switch mode swaps in a title string looked up by name and hides the explanation
			// text.
			int stringId = getResources().getIdentifier("master_login_switch_title", "string", getPackageName());
			titleView.setText(stringId);
			explainView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity; cancellation is then reported, whether Back
		// or the cancel button triggered it.
		super.onBackPressed();
		if (loginCallBack != null) {
			loginCallBack.onFailed(new MasterErrorInfo(MasterError.CODE_LOGIN_CANCEL, "登陆取消"));
		}
	}

}
