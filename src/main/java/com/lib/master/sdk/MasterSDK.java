/*
 * Adapts the Master SDK base to the GameManager channel SDK. Lifecycle hooks are forwarded, and
 * login, pay, quit and role reporting are translated between the two callback styles. Channel
 * login and pay results are passed through MasterGotUserTask and MasterGotPayOrderTask before the
 * game's callbacks hear of them. State is shared through isInit, set by the init callback, and
 * isLoginSuccess, set on a verified login and cleared by account-switch broadcasts.
 * initGameActivity must run before login, because login proceeds only once isInit is 1; it also
 * registers the receiver that onDestroy unregisters.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.master.api.MasterBaseSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterLoginCallBack;
import com.master.callback.MasterPayCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MasterError;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterGotPayInfo;
import com.master.model.MasterGotUserPlatformInfo;
import com.master.model.MasterLoginChannel;
import com.master.model.MasterPayChannel;
import com.master.model.MasterPayInfo;
import com.master.model.MasterUserInfo;
import com.master.task.MasterGotPayOrderTask;
import com.master.task.MasterGotUserTask;
import com.master.utils.LogUtil;

import ga.ggaa.supersdk.GameManager;
import ga.ggaa.supersdk.InfoContainer;
import ga.ggaa.supersdk.callback.InitCallBack;
import ga.ggaa.supersdk.callback.LoginCallBack;
import ga.ggaa.supersdk.callback.QuitCallBack;
import ga.ggaa.supersdk.callback.RechargeCallBack;

public class MasterSDK extends MasterBaseSDK {
	/**
	 * Rebuilt by each submitUserInfo call for a handled action, so it holds only the last reported
	 * role data.
	 */
	InfoContainer ic;
	private static MasterSDK masterSDK;
	private static final int CODE_LOGIN = 200;
	private Context context;
	/**
	 * Stays -1 until the channel init callback reports flag 1; any other flag leaves it -1, and
	 * the login handler then only shows a toast.
	 */
	private int isInit = -1;
	/**
	 * Package-visible so LoginCallBackWrapper can set it. While true, a login request opens the
	 * user center instead of starting a new login.
	 */
	boolean isLoginSuccess = false;
	private ChangeAccountReceiver receiver;
	/**
	 * Set by setFloatViewSwitchAccountListener. When non-null, it takes precedence over the
	 * inherited loginCallBack for account-switch results.
	 */
	private MasterLoginCallBack switchLoginCallBack;

	/** 获取唯一实例 */
	public static MasterSDK getInstance() {
		// Created lazily on the first call and then held in the static field.
		if (masterSDK == null) {
			synchronized (objects) {
				masterSDK = new MasterSDK();
			}
		}
		return masterSDK;
	}


	private void toast(Context context , String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void doPayBySDK(final Context context, final MasterPayInfo masterPayInfo, MasterPayCallBack callBack) {
		super.doPayBySDK(context, masterPayInfo, callBack);

		// An order id is fetched from the Master server first. If that fails, the channel pay UI
		// is never opened.
		this.onGotOrderInfo(context, masterPayInfo, new MasterCallBack<MasterGotPayInfo>() {
			@Override
			public void onFailed(MasterErrorInfo errorInfo) {
				payCallBack.onFailed(errorInfo);
			}

			@Override
			public void onSuccess(MasterGotPayInfo info) {
				String productName = masterPayInfo.getProductName();
				String productId = masterPayInfo.getProductId();
				// The amount is passed as a decimal string, for example an amount of 6 becomes
				// "6.0".
				String price = String.valueOf(Double.valueOf(masterPayInfo.getAmount()));
				String remark = masterPayInfo.getProductName();
				String orderId = info.getAppgameOrderId();
				String extra  = masterPayInfo.getExtraData();

				GameManager.getInstance().pay(context, productName, productId, price, "1", remark, orderId, extra, new RechargeCallBack() {

					@Override
					public void callback(int flag, String message) {
						// Only flag 1 counts as paid and reports the trade id under key_trade_id.
						// Every other flag is reported as the same failure with code -100201.
						switch (flag){
							case 1:
								Bundle bundle = new Bundle();
								bundle.putString("key_trade_id", masterPayInfo.getTradeId());

								payCallBack.onSuccess(bundle);
								break;

							default:
								payCallBack.onFailed(new MasterErrorInfo(-100201, "\u652f\u4ed8\u5931\u8d25"));
								break;
						}
					}
				});
			}
		});

	}

	@Override
	public void initGameActivity(Activity activity) {
		super.initGameActivity(activity);
		
		// Reset so that a re-created game activity counts as neither initialized nor logged in
		// until the new init callback arrives.
		isInit = -1;
		isLoginSuccess = false;
		GameManager.getInstance().Init(activity, new InitCallBack() {
			
			@Override
			public void callback(int flag) {
				if (flag == 1) {
					isInit = 1;
				}
			}
		});
		// Listens for the channel's account-change broadcast for the rest of the session;
		// onDestroy removes it.
		receiver = new ChangeAccountReceiver();
		IntentFilter intentFilter = new IntentFilter("ga.ggaaa.yuanzheng.CHANGE_ACCOUNT");
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void login(Context context, MasterLoginCallBack loginCallBack) {
		super.login(context, loginCallBack);
		
		// Kept for the handler, which needs a context for toasts and for verifying the login. The
		// work is posted rather than done inline, so the channel login runs on the looper the
		// handler was created with.
		this.context = context;
		handler.sendEmptyMessage(CODE_LOGIN);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This override and the lifecycle overrides after it keep the base behaviour and then pass
		// the same event on to GameManager.
		GameManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onConfigurationChanged(Context context,
			Configuration newConfig) {
		super.onConfigurationChanged(context, newConfig);
		GameManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy(Context context) {
		super.onDestroy(context);
		// Skips unregistering when initGameActivity never ran and no receiver exists.
		if (null != receiver) {
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onGotOrderInfo(Context context,
			MasterPayInfo payInfo, MasterCallBack<MasterGotPayInfo> callBack) {
		super.onGotOrderInfo(context, payInfo, callBack);
		// The request is tagged with the channel name "Yuanzheng", and the task's result goes
		// straight to callBack.
		MasterPayChannel channel = new MasterPayChannel(context,
				"Yuanzheng", payInfo, null);
		MasterGotPayOrderTask.newInstance(context).doRequest(channel, callBack);
	}

	@Override
	public void onGotUserInfo(Context context,
			MasterGotUserPlatformInfo gameUserInfo, String loginResult,
			MasterCallBack<MasterUserInfo> callBack) {
		super.onGotUserInfo(context, gameUserInfo, loginResult, callBack);
		// The channel's sign or token travels as loginResult alongside the uid, so the server side
		// can confirm the channel login.
		MasterLoginChannel channel = new MasterLoginChannel(context,
				configInfo, "Yuanzheng", gameUserInfo,
				loginResult);
		MasterGotUserTask.newInstance(context).doRequest(channel, callBack);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameManager.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		GameManager.getInstance().onPause(context);
	}

	@Override
	public void onRestart(Context context) {
		super.onRestart(context);
		GameManager.getInstance().onRestart(context);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		GameManager.getInstance().onResume(context);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GameManager.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStop(Context context) {
		super.onStop(context);
		GameManager.getInstance().onStop(context);
	}

	@Override
	public void quit(Context context, MasterQuitCallBack quitCallBack) {
		// Leaving the game is decided by the channel dialog. Flag 1 means quit, and any other flag
		// cancels. Unlike the other overrides, this one does not call the base method.
		GameManager.getInstance().onDestroy(context,new QuitCallBack() {
			@Override
			public void callback(int flag, String message) {
				if (flag == 1) {
					if (null != quitCallBack) {
						quitCallBack.quit();
					}
				} else {
					if (null != quitCallBack) {
						quitCallBack.cancel();
					}
				}
			}
		});
	}
	
	@Override
	public void setFloatViewSwitchAccountListener(Context context, MasterLoginCallBack loginCallBack) {
		super.setFloatViewSwitchAccountListener(context, loginCallBack);
		this.context = context;
		// Read later by ChangeAccountReceiver, so it must be set before a switch broadcast arrives
		// to receive that result.
		this.switchLoginCallBack = loginCallBack;
	}

	@Override
	public void submitUserInfo(Context context, MasterGameAction gameAction,
			MasterUserInfo userInfo) {
		super.submitUserInfo(context, gameAction, userInfo);
		
		// Each handled action sends GameManager a different report code: 1 for entering a server,
		// 2 for creating a role, 3 for a level-up. Any other action sends nothing.
		if (MasterGameAction.ENTER_SERVER.equals(gameAction)) {
			ic = new InfoContainer();
			ic.put("role_id", userInfo.getRoleId());
			ic.put("role_name", userInfo.getNickName());
			ic.put("role_level",
					userInfo.getGameGrade());
			// The zone id is sent as text, for example zone 12 becomes "12".
			ic.put("serviceid", String.valueOf(userInfo.getZoneId()));
			ic.put("servicename", userInfo.getZoneName());
			GameManager.getInstance().gameRoleInfo(1, ic);
			LogUtil.e("tag4", "ENTER_SERVER---->"+ic.toString());
		} else if (MasterGameAction.CREATE_ROLE.equals(gameAction)) {
			ic = new InfoContainer();
			ic.putString("role_id", userInfo.getRoleId());
			ic.putString("role_name", userInfo.getNickName());
			ic.putString("serviceid", String.valueOf(userInfo.getZoneId()));
			ic.putString("servicename", userInfo.getZoneName());
			GameManager.getInstance().gameRoleInfo(2, ic);
			LogUtil.e("tag4", "TYPE_CREAT_ROLE---->"+ic.toString());
		} else if (MasterGameAction.LEVEL_UP.equals(gameAction)) {
			// A level-up reports only the new level.
			ic = new InfoContainer();
			ic.putString("role_level", userInfo.getGameGrade());
			GameManager.getInstance().gameRoleInfo(3, ic);
			LogUtil.e("tag4", "INFO_ROLE_LEVEL---->"+ic.toString());
		}
	}
	
	class ChangeAccountReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("tag3", "ChangeAccountReceiver");
			// A missing switchAccount extra is read as false and handled like a cancelled switch.
			if (intent.getBooleanExtra("switchAccount", false)) {
				int code = intent.getIntExtra("code", 0);
				// Only code 1 carries a usable uid and token; other codes are ignored without
				// notifying anyone.
				if (code == 1) {
					String uid = intent.getStringExtra("uid");
					String token = intent.getStringExtra("token");
					MasterGotUserPlatformInfo gameUserInfo = new MasterGotUserPlatformInfo();
					gameUserInfo.setUid(uid);
					onGotUserInfo(context, gameUserInfo, token, new MasterCallBack<MasterUserInfo>() {
						
						@Override
						public void onSuccess(MasterUserInfo userInfo) {
							// The result goes to the switch listener if one is registered,
							// otherwise to the inherited loginCallBack.
							isLoginSuccess = true;
							(null != switchLoginCallBack ? switchLoginCallBack : loginCallBack).onSuccess(userInfo);
						}
						
						@Override
						public void onFailed(MasterErrorInfo errorInfo) {
							isLoginSuccess = false;
							(null != switchLoginCallBack ? switchLoginCallBack : loginCallBack).onFailed(errorInfo);
						}
					});
				}
			} else {
				// The SDK is marked logged out even when no switch listener exists to be told.
				isLoginSuccess = false;
				if (null != switchLoginCallBack) switchLoginCallBack.onFailed(new MasterErrorInfo(MasterError.CODE_LOGIN_CANCEL, "\u767b\u9646\u53d6\u6d88"));
			}
		}
		
	}
	
	/**
	 * Processes CODE_LOGIN messages posted by login; any other message is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_LOGIN:
				if (isInit==1) {
					// Once a login has been verified, asking to log in again opens the channel's
					// user center instead.
					if (isLoginSuccess) {
						GameManager.getInstance().showUserCenter();
					}else {
						isLoginSuccess = false;
						GameManager.getInstance().login(new LoginCallBack() {
							
							@Override
							public void callback(int flag, String user, String sign) {
								
								// Only flag 1 starts server verification with the returned user id
								// and sign.
								switch (flag) {
								
									case 1:
										MasterGotUserPlatformInfo gameUserInfo = new MasterGotUserPlatformInfo();
										gameUserInfo.setUid(user);
										onGotUserInfo(context, gameUserInfo, sign, new MasterCallBack<MasterUserInfo>() {
											@Override
											public void onFailed(MasterErrorInfo errorInfo) {						
												loginCallBack.onFailed(errorInfo);
											}
											@Override
											public void onSuccess(MasterUserInfo userInfo) {
												isLoginSuccess = true;
												loginCallBack.onSuccess(userInfo);
											}
										});
										break;
									// Flags 0 and 2 only show a toast, so the game's login
									// callback gets no result for them.
									case 0:
										toast(context, "\u7528\u6237\u540d\u4e0d\u6b63\u786e");
										break;
										
									case 2:
										toast(context, "\u5bc6\u7801\u4e0d\u6b63\u786e");
										break;
									case -1:
										//登录失败
										loginCallBack.onFailed(new MasterErrorInfo(MasterError.CODE_LOGIN_FAILED, "\u767b\u5f55\u5931\u8d25"));
										break;
									// Unknown flags are dropped and the game receives no callback.
									default:
										break;
									}
								
							}
		
						});
					}
					
				}else {
					// Reached when the init callback has not reported success, either because it
					// failed or because it has not arrived yet.
					Toast.makeText(context, "\u521d\u59cb\u5316\u5931\u8d25,\u8bf7\u91cd\u542f\u6e38\u620f", Toast.LENGTH_SHORT).show();
				}
				
				break;

			default:
				break;
			}
		};
	};

}
