/*
 * Connects the game's native side to the SDK. The native side calls login() and pay(). Each one
 * moves its SDK call onto the UI thread, and the result goes back through NativeConnector's static
 * callbacks. onCreate must run first, because both static entry points use the instance it sets. A
 * successful login goes through callLogin whether it comes from login() or from an account switch
 * inside the SDK, and callLogin also stores the user id that later payment callbacks report.
 */
package com.fenbetra.mbzj;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterLoginCallBack;
import com.master.callback.MasterPayCallBack;
import com.master.common.DeviceInfoUtil;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterPayInfo;
import com.master.model.MasterUserInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game screen: the engine's view, the SDK's game activity, and the bridge between the game's native side
 * (NativeConnector) and the SDK. The native side calls login() and pay() and gets the answers through
 * NativeConnector.
 */
public class GameActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate. login() and pay() dereference it, so calling either before the activity is
	 * created throws NullPointerException.
	 */
	public static GameActivity instance;
	/**
	 * Stays empty until the first successful login, so a payment result before any login reports
	 * "" as the user.
	 */
	private static String userID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		MasterSDK.getInstance().initGameActivity(this);
		// A switch of account inside the SDK logs the game in again; a logout asks it to log in again.
		MasterSDK.getInstance().setFloatViewSwitchAccountListener(this, new MasterLoginCallBack() {
			@Override
			public void onSuccess(MasterUserInfo info) {
				callLogin(info);
			}

			@Override
			public void onFailed(MasterErrorInfo info) {
				NativeConnector.needRelogin();
			}
		});
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The engine renders into this surface view subclass instead of its default one.
		return new LuaGLSurfaceView(this);
	}

	public static void login() {
		// runOnUiThread posts the SDK call to the main thread; if the caller is already on that
		// thread, the runnable runs at once.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MasterSDK.getInstance().login(instance, new MasterLoginCallBack() {
					@Override
					public void onSuccess(MasterUserInfo info) {
						callLogin(info);
					}

					@Override
					public void onFailed(MasterErrorInfo info) {
						// Every login failure reaches the native side as cancelLogin(true); the
						// SDK's error details are not passed on.
						NativeConnector.cancelLogin(true);
					}
				});
			}
		});
	}

	/**
	 * Stores the user id for later pay callbacks, then hands the login to native code. The
	 * timestamp is in whole seconds, so 12345678 ms becomes "12345". The call also carries the
	 * device model, the SDK channel id, a fixed 1 and an empty string in the slots the native
	 * signature takes.
	 */
	private static void callLogin(MasterUserInfo info) {
		userID = info.getUserId();
		NativeConnector.callLogin(info.getNickName(), info.getPassportId(), info.getAccessToken(),
				String.valueOf(System.currentTimeMillis() / 1000), info.getZoneId(), Build.MODEL,
				MasterSDK.getInstance().getChannelId(), 1, info.getUserId(), "", info.getExtraInfo());
	}

	/**
	 * Builds the order on the calling thread and starts the payment on the UI thread. The user
	 * info it carries has only roleId set, and the result arrives later through
	 * NativeConnector.payCallBack.
	 */
	public static void pay(String tradeId, String productId, String productName, String amount, String serverId,
			String roleId, String notifyUrl, String extraData) {
		// Declared final so the anonymous Runnable below can capture it.
		final MasterPayInfo payInfo = new MasterPayInfo();
		payInfo.setTradeId(tradeId);
		payInfo.setProductId(productId);
		payInfo.setProductName(productName);
		payInfo.setAmount(amount);
		payInfo.setGameServerId(serverId);
		// getImei returns "" when the phone-state permission or the telephony service is missing,
		// and the order then carries an empty terminal id.
		payInfo.setTerminalId(DeviceInfoUtil.getImei(instance)); // the device's IMEI, signed with the order
		payInfo.setDeveloperUrl(notifyUrl);
		payInfo.setExtraData(extraData);
		MasterUserInfo role = new MasterUserInfo();
		role.setRoleId(roleId);
		payInfo.setUserInfo(role);
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MasterSDK.getInstance().doPayBySDK(instance, payInfo, new MasterPayCallBack() {
					@Override
					public void onSuccess(Bundle bundle) {
						// Status 1 on success; the last field is the trade id the SDK puts in the
						// bundle under "key_trade_id".
						NativeConnector.payCallBack(1, now(), userID, bundle.getString("key_trade_id"));
					}

					@Override
					public void onFailed(MasterErrorInfo info) {
						// Status 0 on failure; the last field is the error message, or "" when the
						// SDK passes no error object.
						NativeConnector.payCallBack(0, now(), userID, info == null ? "" : info.getMsg());
					}
				});
			}
		});
	}

	/**
	 * Current Unix time in whole seconds, in the same form as the login timestamp.
	 */
	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * Each lifecycle override from here on calls the superclass first and then passes the same
	 * event to the SDK.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MasterSDK.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MasterSDK.getInstance().onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MasterSDK.getInstance().onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MasterSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MasterSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MasterSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MasterSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MasterSDK.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MasterSDK.getInstance().onSaveInstanceState(outState);
	}
}
