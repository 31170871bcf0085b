/*
 * Bridges the game to a third-party platform SDK and to a server layer (GameMethod) through one
 * shared instance. Init reads app metadata and asks the server whether the game may start; on
 * success it posts a message to SDKHandler, which creates the platform object. Platform results
 * such as login, account switch, pay and quit are handled by SDKHandler's message codes and routed
 * to the game's callbacks or to an account-change broadcast. Logins map the platform player id to
 * a server uid cached in SharedPreferences, and role events are recorded there before DatasApi
 * reports them. Init must run first, with an Activity as context, because login, pay and role
 * reporting use the objects it creates.
 */
package ga.ggaa.supersdk;

import static ga.ggaa.supersdk.Constants.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;

import ga.ggaa.supersdk.callback.InitCallBack;
import ga.ggaa.supersdk.callback.LoginCallBack;
import ga.ggaa.supersdk.callback.OrderCallback;
import ga.ggaa.supersdk.callback.QuitCallBack;
import ga.ggaa.supersdk.callback.RechargeCallBack;
import ga.ggaa.supersdk.callback.UpdateCallBack;
import ga.ggaa.supersdk.tools.DataLog;

public class GameManager {

	/**
	 * Public message code routed to handleSuperSDKUid, which expects the server login result in
	 * the message Bundle.
	 */
	public static final int HANDLER_YZ_SDK_LOGIN = 51;
	private static String CustomSDK = "yuanzheng";
	public static final int sverNum = 3;
	public static final String sverName = "1.1.1";
	public static final String SP_KEY = "yuanzheng_SP";

	private static GameManager instance = null;

	// 三方SDKHandler状态监听
	private static final int HANDLER_THIRD_SDK_INIT = 0;
	private static final int HANDLER_THIRD_SDK_LOGIN = 1;
	private static final int HANDLER_THIRD_SDK_LOGIN_CHECK = 2;
	private static final int HANDLER_THIRD_SDK_PAY = 3;

	// 初始化状态
	private static final int INIT_STATE_UNINIT = 0;
	private static final int INIT_STATE_SUCCESS = 1;
	/**
	 * UNOPEN and FAIL share -1, so a stored status cannot tell them apart.
	 */
	private static final int INIT_STATE_UNOPEN = -1;
	private static final int INIT_STATE_FAIL = -1;
	private static final int INIT_STATE_NOGAME = -2;
	private static final int INIT_STATE_UPDATE = 3;

	/**
	 * Set only inside SDKHandler: SUCCESS after platform init, FAIL when init fails, and back to
	 * UNINIT on quit. login forwards to the platform only while it is SUCCESS.
	 */
	private int initStatus = INIT_STATE_UNINIT;
	private String gameVersion = null;
	private int updateCode = 0;
	private SDKHandler sdkHandler;
	private GameMethod gameMethod;
	private HJRSDKKitPlateformCore sdkObj;
	private InitCallBack initCallBack;
	private LoginCallBack loginCallBack;
	private QuitCallBack quitCallBack;
	private RechargeCallBack rechargeCallBack;
	private PlatformSDKCallBack platformCallBack;
	private Context mContext = null;
	/**
	 * The last order sent to the platform, kept by thirdSDKPay so the pay-success message (code
	 * 17) can report it. A second pay made before the first result arrives overwrites these
	 * values.
	 */
	private String pay_amount, pay_ordernumber, pay_productdes = null;
	private String yzappkey = null;
	private int game_Id = 0;
	private int cp_Id = 0;
	private String channel = null;
	private String playerID = null;
	/**
	 * Preferences file SP_KEY. The player id maps to the server uid and the player id plus
	 * "_token" to its token; INFO_ROLE_NAME and INFO_ROLE_ID hold the last entered role, and each
	 * role id maps to its last reported level.
	 */
	private SharedPreferences sp = null;
	private DatasApi dataApi = null;

	private GameManager() {
	}

	/**
	 * Handles a platform login or account switch. With no cached uid for the player id, the server
	 * login starts with sdkHandler, so its result comes back through handleSuperSDKUid. With a
	 * cached uid, the game is answered at once with code 1 and the cached uid and token, by
	 * callback for a login or by broadcast for a switch. The server login is then still called,
	 * without the handler.
	 */
	private void SuperSDKLogin(Message msg, boolean isSwitch) {
		Bundle b = msg.getData();
		String auth_token = b.getString(KF_LOGIN_AUTH_TOKEN);
		String nickname = b.getString(KF_LOGIN_USER_NAME);
		playerID = b.getString(KF_LOGIN_OPEN_ID);

		String uid = sp.getString(playerID, "");
		String token = sp.getString(playerID + "_token", "");

		if (TextUtils.isEmpty(uid)) {
			gameMethod.login(playerID, "", nickname, sdkHandler, isSwitch);
		} else {
			if (isSwitch) {
				Intent intent = new Intent(
						"ga.ggaaa.yuanzheng.CHANGE_ACCOUNT");
				intent.putExtra(PARAM_SWITCH, true);
				intent.putExtra(PARAM_CODE, 1);
				intent.putExtra(RET_UID, uid);
				intent.putExtra(RET_TOKEN, token);
				mContext.sendBroadcast(intent);
			} else {
				loginCallBack.callback(1, uid, token);
			}
			gameMethod.login(playerID, "", nickname);
		}
	}

	public static synchronized GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	/**
	 * Relays the server login result. A switch becomes an account-change broadcast, carrying code
	 * -1 when no uid came back; a plain login goes to loginCallBack. Only state 1 is cached, so
	 * the next platform login for this player id is answered at once.
	 */
	private void handleSuperSDKUid(Message msg) {
		Bundle b = msg.getData();
		int state = b.getInt(PARAM_CODE);
		String token = b.getString(RET_AUTH_TOKEN);
		String uid = b.getString(RET_UID);
		boolean isSwitch = b.getBoolean(PARAM_SWITCH);
		if (isSwitch) {
			Intent intent = new Intent("ga.ggaaa.yuanzheng.CHANGE_ACCOUNT");
			intent.putExtra(PARAM_SWITCH, true);
			if (!TextUtils.isEmpty(uid)) {
				intent.putExtra(PARAM_CODE, state);
				intent.putExtra(RET_UID, uid);
				intent.putExtra(RET_TOKEN, token);
			} else {
				intent.putExtra(PARAM_CODE, -1);
			}
			mContext.sendBroadcast(intent);
		} else {
			loginCallBack.callback(state, uid, token);
		}
		if (state == 1) {
			// playerID was set by the latest SuperSDKLogin, so this result must follow that call
			// to be cached under the right player.
			sp.edit().putString(playerID, uid).commit();
			sp.edit().putString(playerID + "_token", token).commit();
		}
	}

	private void paySuccess() {
		InfoContainer info = new InfoContainer();
		info.putString(PARAM_AMOUNT, pay_amount);
		info.putString(PARAM_CPORDERNO, pay_ordernumber);
		info.putString(PARAM_PAYFOR, pay_productdes);
		gameRoleInfo(Constants.TYPE_PAY, info);
	}

	private void setChannel(Context context) {
		if (this.channel == null) {
			this.channel = Constants.CHANNEL_ID;
		}
	}

	/**
	 * Runs on the handler thread once the server allows the start. mContext must be an Activity or
	 * the cast throws ClassCastException. sdkObj and dataApi stay null until this point, which is
	 * why the lifecycle methods check sdkObj.
	 */
	private void thirdSDKInit() {
		platformCallBack = new PlatformSDKCallBack(mContext, sdkHandler);
		sdkObj = HJRSDKKitPlateformCore.initHJRPlateform(((Activity) mContext),
				platformCallBack);
		dataApi = new DatasApi(sdkObj);
	}

	private void thirdSDKPay(Message msg) {
		Bundle b = msg.getData();
		String amount = b.getString(PARAM_AMOUNT);
		String num = b.getString("product_num");
		String orderId = b.getString("appOrderId");
		String productId = b.getString("productid");
		String productName = b.getString("productName");
		String productDesc = b.getString("productdesc");
		String extInfo = b.getString("extInfo");

		// The amount is parsed as a decimal and truncated, so "6.99" becomes 6 and "6" stays 6.
		// The platform takes productid as an int, so the product id string is reduced to the
		// absolute value of its hashCode, which is the same each time for the same string.
		int amt = (int) Double.parseDouble(amount);
		int num_int = Integer.parseInt(num);
		int productId_int = Math.abs(productId.hashCode());

		pay_amount = amt + "";
		pay_ordernumber = orderId;
		pay_productdes = productDesc;

		ParamsContainer params = new ParamsContainer();
		params.putInt(PARAM_AMOUNT, amt);
		params.putInt("product_num", num_int);
		params.putString("appOrderId", orderId);
		params.putInt("productid", productId_int);
		// The name sent to the platform is the truncated amount, then "0", then the game's name:
		// amount "6" with name "Gems" gives "60Gems".
		params.putString("productName", pay_amount + "0" + productName);
		params.putString("productdesc", productDesc);
		params.putString("extInfo", extInfo);

		sdkObj.Pay.pay(params);
	}

	/**
	 * Init creates this with no looper argument, so it binds to the thread that called Init, and
	 * that thread must have a Looper or construction throws. Every case below runs on that thread,
	 * one message at a time.
	 */
	class SDKHandler extends Handler {

		public SDKHandler() {
			super();
		}

		public SDKHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Codes 17 and 18 are the platform callback's pay results.
			switch (msg.what) {
			// The case labels include the PlatformSDKCallBack codes. Any new code must differ from
			// all of them and from 0, 3, 17, 18 and 51, or the switch won't compile.
			case PlatformSDKCallBack.KUAIFA_INIT_FAIL:
				initCallBack.callback(INIT_STATE_FAIL);
				initStatus = INIT_STATE_FAIL;
				break;
			case PlatformSDKCallBack.KUAIFA_INIT_SUCCESS:
				initCallBack.callback(INIT_STATE_SUCCESS);
				initStatus = INIT_STATE_SUCCESS;
				break;
			// The status returns to UNINIT, so login is ignored until init succeeds again. The
			// game's quit callback fires before the platform is destroyed.
			case PlatformSDKCallBack.KUAIFA_QUIT_GAME:
				initStatus = INIT_STATE_UNINIT;
				quitCallBack.callback(1, "quit");
				sdkObj.LifeCycle.onDestroy();
				break;
			// Tells the game the pay succeeded, then reports the order saved by thirdSDKPay to the
			// statistics calls.
			case 17:
				rechargeCallBack.callback(1, "success");
				InfoContainer info = new InfoContainer();
				info.putString(PARAM_AMOUNT, pay_amount);
				info.putString(PARAM_CPORDERNO, pay_ordernumber);
				info.putString(PARAM_PAYFOR, pay_productdes);
				dataApi.onPay(info);
				break;
			// pay also sends this code when the server does not sign the order.
			case 18:
				rechargeCallBack.callback(0, "fail");
				break;
			case HANDLER_THIRD_SDK_INIT:
				thirdSDKInit();
				break;
			case PlatformSDKCallBack.KUAIFA_LOGIN_SUCCESS:
				SuperSDKLogin(msg, false);
				break;
			case PlatformSDKCallBack.KUAIFA_CHANGEACC_SUCCESS:
				SuperSDKLogin(msg, true);
				break;
			case HANDLER_YZ_SDK_LOGIN:
				handleSuperSDKUid(msg);
				break;
			case HANDLER_THIRD_SDK_PAY:
				thirdSDKPay(msg);
				break;
			// A login failure reaches the game as code -1 with an empty uid and token.
			case PlatformSDKCallBack.KUAIFA_LOGIN_FAIL:
				loginCallBack.callback(-1, "", "");
				break;
			}
		}
	}

	/**
	 * Fills the config fields from the package's meta-data (YZ_GAME_ID and YZ_CP_ID default to 0,
	 * YZ_APPKEY) and from its version. It then asks the server whether to start, passing the
	 * version code. If the package lookup fails, the ids stay 0 and the version stays null, but
	 * init continues.
	 */
	public void Init(Context context, InitCallBack initCallBack) {
		mContext = context;
		sp = mContext.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
		setChannel(context);
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			game_Id = appInfo.metaData.getInt("YZ_GAME_ID", 0);
			cp_Id = appInfo.metaData.getInt("YZ_CP_ID", 0);
			yzappkey = appInfo.metaData.getString("YZ_APPKEY");
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			gameVersion = packInfo.versionName;
			updateCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sdkHandler = new SDKHandler();
		gameMethod = new GameMethod(context);
		this.initCallBack = initCallBack;
		
		gameMethod.requestInit(updateCode, new UpdateCallBack() {
			
			@Override
			public void callback(int state, String downloadUrl) {
				// State 1 posts platform init to the handler. State 3 opens UpdateActivity with
				// the download URL. Every state other than 1, including 3, reports FAIL to the
				// game.
				if(state == INIT_STATE_SUCCESS) {
					sdkHandler.sendEmptyMessage(HANDLER_THIRD_SDK_INIT);
				} else {
					if(state == INIT_STATE_UPDATE) {
						Intent intent = new Intent(context, UpdateActivity.class);
						intent.putExtra(PARAM_DOWNLOAD_URL, downloadUrl);
						context.startActivity(intent);
					}
					initCallBack.callback(INIT_STATE_FAIL);
				}
			}
		});
	}

	/**
	 * Entry point for game-side role and pay events, dispatched on the Constants TYPE_* codes; any
	 * other code is only logged.
	 */
	public void gameRoleInfo(int type, InfoContainer info) {
		DataLog.i("TYPE:" + type + "---" + info.toString());

		switch (type) {
		case Constants.TYPE_ENTER_GAME:
			String role_name = info.getString(INFO_ROLE_NAME);
			String role_id = info.getString(INFO_ROLE_ID);

			// A missing role name or id sends an account-change broadcast that carries only the
			// switch flag, and nothing is recorded.
			if (TextUtils.isEmpty(role_name) || TextUtils.isEmpty(role_id)) {
				Intent intent = new Intent("ga.ggaaa.yuanzheng.CHANGE_ACCOUNT");
				intent.putExtra(PARAM_SWITCH, true);
				mContext.sendBroadcast(intent);
				break;
			}
			sp.edit().putString(INFO_ROLE_NAME, role_name).commit();
			sp.edit().putString(INFO_ROLE_ID, role_id).commit();
			dataApi.onEnterGame(info);
			break;
		case Constants.TYPE_CREATE_ROLE:
			dataApi.onCreateRole(info);
			// Creating a role also counts as entering the game. Level "0" is added so that
			// onEnterGame's int parse succeeds, and the recursive call stores the new role as the
			// current one.
			info.putString(INFO_ROLE_LEVEL, "0");
			this.gameRoleInfo(TYPE_ENTER_GAME, info);
			break;
		case Constants.TYPE_ROLE_LEVEL:
			// The level is compared with the value last saved under the current role id, and the
			// upgrade is reported only when it changes. For example, with "5" saved, level "5"
			// does nothing, while "6" saves "6" and reports it. The level must not be null, since
			// equals is called on it. Before any role has entered, the role id is "" and that is
			// used as the key.
			String level = info.getString(INFO_ROLE_LEVEL);
			String perRoleId = sp.getString(INFO_ROLE_ID, "");
			String perLv = sp.getString(perRoleId, "");
			if (!level.equals(perLv)) {
				sp.edit().putString(perRoleId, level).commit();
				dataApi.onUpgrade(info);
			}
			break;
		case Constants.TYPE_PAY:
			dataApi.onPay(info);
			break;
		}
	}

	public int getCPID() {
		return this.cp_Id;
	}

	public String getChannelID() {
		return this.channel;
	}

	public Context getContext() {
		return mContext;
	}

	public int getGameID() {
		return this.game_Id;
	}

	public String getGameVersion() {
		return this.gameVersion;
	}

	public String getYzappkey() {
		return yzappkey;
	}

	/**
	 * The callback is stored even when init hasn't succeeded, but then no platform login starts
	 * and the callback is not called here.
	 */
	public void login(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
		if (initStatus == INIT_STATE_SUCCESS)
			sdkObj.User.login(((Activity) mContext));
	}

	public void onActivityResult(int arg0, int arg1, Intent arg2) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (sdkObj != null)
			sdkObj.LifeCycle.onConfigurationChanged(newConfig);
	}

	/**
	 * With a platform object, the platform's exit flow runs and the quit callback waits for the
	 * quit message in SDKHandler; without one, the game is told at once.
	 */
	public void onDestroy(Context context,final QuitCallBack quitCallBack) {
		this.quitCallBack = quitCallBack;
		if (sdkObj != null)
			sdkObj.Base.exitGame((Activity) context);
		else
			this.quitCallBack.callback(1, "quit");
	}

	public void onNewIntent(Intent intent) {
		if (sdkObj != null)
			sdkObj.LifeCycle.onNewIntent(intent);
	}

	public void onPause(Context context) {
		if (sdkObj != null)
			sdkObj.LifeCycle.onPause();
	}

	public void onRestart(Context context) {
		if (initStatus == INIT_STATE_SUCCESS) {
		}
	}

	public void onResume(Context context) {
		if (sdkObj != null)
			sdkObj.LifeCycle.onResume();
	}

	public void onSaveInstanceState(Bundle bundle) {
		if (sdkObj != null)
			sdkObj.LifeCycle.onSaveInstanceState(bundle);
	}

	public void onStop(Context context) {
		if (sdkObj != null)
			sdkObj.LifeCycle.onStop();
	}

	/**
	 * When the pay message is handled, amount must parse as a decimal and number as an integer.
	 * playerID must already be set by an earlier login.
	 */
	public void pay(Context context, final String prodName, final String prodNo,
			final String amount, final String number, final String desc,
			final String attach, final String extInfo, RechargeCallBack callBack) {
		this.rechargeCallBack = callBack;
		// The order is signed by the server first. The platform pay is then posted to SDKHandler,
		// which runs it on the thread that called Init; a failed signing is reported as a failed pay.
		gameMethod.signOrder(playerID, amount, number, attach, desc,
				new OrderCallback() {

					@Override
					public void callback(int state, String attach,
							String orderNumber) {
						if (state != GameMethod.RET_CODE_SUC) {
							sdkHandler.sendEmptyMessage(18);
							return;
						}
						Message message = sdkHandler.obtainMessage();
						message.what = HANDLER_THIRD_SDK_PAY;
						Bundle bundle = new Bundle();
						bundle.putString(PARAM_AMOUNT, amount);
						bundle.putString("product_num", number);
						// The server's order number, not the game's, becomes the platform order
						// id, and code 17 later reports it.
						bundle.putString("appOrderId", orderNumber);
						bundle.putString("productid", prodNo);
						bundle.putString("productName", prodName);
						bundle.putString("productdesc", desc);
						bundle.putString("extInfo", extInfo);
						message.setData(bundle);
						message.sendToTarget();
					}
				});
	}

	public void showUserCenter() {
		if (sdkObj != null)
			sdkObj.User.userCenter();
	}

	public void userLogout(QuitCallBack quitBack) {
		if (sdkObj != null)
			sdkObj.User.logout();
	}
}
