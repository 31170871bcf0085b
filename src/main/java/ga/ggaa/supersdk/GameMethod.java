/*
 * Sends the SDK's init, login and order-signing requests to the server, each on a new background
 * thread. getBaseParamsMap builds the shared JSON payload from GameManager's IDs and live device
 * details, and each task adds its own "act" and fields before posting through HttpHelper. The
 * constructor reads the key, IMEI and version once, so later changes in GameManager do not reach
 * secretKey. Results come back as a Handler message or as a callback that runs on the worker
 * thread, and the login without a Handler discards the reply.
 */
package ga.ggaa.supersdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import ga.ggaa.supersdk.callback.OrderCallback;
import ga.ggaa.supersdk.callback.UpdateCallBack;
import ga.ggaa.supersdk.tools.DataLog;
import ga.ggaa.supersdk.tools.DevicesUtil;
import ga.ggaa.supersdk.tools.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMethod {
	private Context mContext = null;
	private HttpHelper httpHelper = null;
	private String imei;
	private String sverName;
	private GameManager mGameManager;
	private String MD5KEY = null;
	private String secretKey;
	private String sverNum;
	private final static String ACTTYPE_INIT = "sdk_init";
	private final static String ACTTYPE_LOGIN = "login";
	private final static String ACTTYPE_GETORDER = "getorderid";
	/**
	 * Each task starts its result at RET_CODE_FAIL and keeps it unless the server's "code" parses,
	 * so network and parse failures also report -1.
	 */
	public final static int RET_CODE_FAIL = -1;// 失败
	public final static int RET_CODE_SUC = 1;// 成功
	public final static int RET_CODE_OTHER_FAIL = 0;// 其他问题
	public GameMethod(Context context) {
		mContext = context;
		httpHelper = new HttpHelper(mContext);
		imei = DevicesUtil.getIMEI(context);
		sverNum = String.valueOf(GameManager.sverNum);
		sverName = GameManager.sverName;
		mGameManager = GameManager.getInstance();
		MD5KEY = mGameManager.getYzappkey();
		// The hash input is the decimal CPID, the decimal game ID and the key joined with no
		// separator; for example, CPID 12 and game ID 345 give "12345" plus the key before MD5.
		String str = Integer.toString(mGameManager.getCPID())
				+ Integer.toString(mGameManager.getGameID()) + MD5KEY;
		secretKey = MD5.getInstance().encode(str);
	}

	/**
	 * Fields that need GameManager's context are added only when that context is non-null, so
	 * earlier requests omit android_id, location, carrier, network type and resolution.
	 */
	private JSONObject getBaseParamsMap() throws JSONException {
		JSONObject params = new JSONObject();
		params.put("gameid", Integer.toString(mGameManager.getGameID()));
		params.put("cpid", Integer.toString(mGameManager.getCPID()));
		params.put("channelid", mGameManager.getChannelID());
		params.put("game_version_code", mGameManager.getGameVersion());
		params.put("mdkey", secretKey);
		params.put("imei", imei);
		params.put("phone_model", DevicesUtil.getPhoneModel());
		params.put("psdn_ip", DevicesUtil.getPsdnIp());
		params.put("sys_version", DevicesUtil.getSysVersion());
		params.put("plat_flag", "1");
		Context context = mGameManager.getContext();
		if (context != null) {
			params.put("android_id", DevicesUtil.getAndroidId(context));
			params.put("locate", DevicesUtil.getGeoPoint(context));
			params.put("position", DevicesUtil.getCityName(context));
			params.put("carrier", "" + DevicesUtil.getCarrierType(context));
			params.put("network_type", "" + DevicesUtil.buildNetworkState(context));
			params.put("resolution", DevicesUtil.getScreenResolution(context));
		}
		params.put("sver_num", sverNum);
		params.put("sver_name", sverName);
		return params;
	}
	public void login(final String playerid, final String tel,final String nickname) {
		Runnable loginTask = new Runnable() {

			@Override
			public void run() {
				try {
						JSONObject params = getBaseParamsMap();
						params.put("playerid", playerid);
						params.put("tel", tel);
						params.put("nickname", nickname);
						params.put("act",ACTTYPE_LOGIN);
					httpHelper.Post(ServerConfig.SUPER_INTERFACE, params);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Thread taskThread = new Thread(loginTask);
		taskThread.start();

	}

	public void login(final String playerid, final String tel,final String nickname,
			final Handler handler, final boolean isSwitch) {

		Runnable loginTask = new Runnable() {

			@Override
			public void run() {
				// These defaults stand unless a reply with code 1 parses; uid and auth_token stay
				// null for any other code.
				int retCode = RET_CODE_FAIL;
				String auth_token = null;
				String uid = null;
				try {
						JSONObject params = getBaseParamsMap();
						params.put("playerid", playerid);
						params.put("tel", tel);
						params.put("nickname", nickname);
						params.put("act",ACTTYPE_LOGIN);
					String response = httpHelper
							.Post(ServerConfig.SUPER_INTERFACE, params);
					// This catch takes any Exception, including the one thrown when Post returns
					// null with no network, so the finally block still posts a message.
					try {
						JSONObject json = new JSONObject(response);
						retCode = json.getInt("code");
						if (retCode == RET_CODE_SUC) {
							uid = json.getString("uid");
							auth_token = json.getString("auth_token");
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs whenever the request was attempted, so the handler learns the
						// outcome; if building the params throws, the outer catch ends the task
						// with no message.
						Message loginMessage = handler.obtainMessage();
						loginMessage.what = GameManager.HANDLER_YZ_SDK_LOGIN;
						Bundle bundle = new Bundle();
						bundle.putInt("code", retCode);
						bundle.putString("auth_token", auth_token);
						bundle.putString("uid", uid);
						bundle.putBoolean("switchAccount", isSwitch);
						loginMessage.setData(bundle);
						loginMessage.sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Thread taskThread = new Thread(loginTask);
		taskThread.start();
	}
	
	/**
	 * code is sent as "ver"; callBack runs on the worker thread from the finally block, so it
	 * fires after a parse failure too, with resultCode -1 and msg possibly null.
	 */
	public void requestInit(final int code,final UpdateCallBack callBack){
		Runnable initTask = new Runnable() {

			@Override
			public void run() {
				int resultCode = RET_CODE_FAIL;
				String msg = null;
				try {
					JSONObject params = getBaseParamsMap();
					params.put("act",ACTTYPE_INIT);
					params.put("ver", code);
					String response = httpHelper
							.Post(ServerConfig.SUPER_INTERFACE, params);
					DataLog.i("UPDATE:"+response);
					// Post returns null with no network; this check skips parsing and leaves
					// resultCode at -1.
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						resultCode = json.getInt("code");
						msg = json.getString("msg");
						// A server code of -1 carries a data array whose first element supplies
						// PreMsg; it is stored in the static Constants, and Constants.opening is
						// set to false for other code to read.
						if (resultCode == -1) {
							JSONArray array = json.getJSONArray("data");
							JSONObject jsonObject = array.getJSONObject(0);
							Constants.opening = false;
							Constants.preMsg = jsonObject.getString("PreMsg");
							DataLog.i("测试"+Constants.opening);
							DataLog.i(Constants.preMsg);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					resultCode = RET_CODE_FAIL;
				} finally {
					callBack.callback(resultCode, msg);
				}
			}
		};
		Thread taskThread = new Thread(initTask);
		taskThread.start();
	}

	/**
	 * Posts to SIGN_ADDRESS with act "sign" and orderID as cporderno; orderCallback receives
	 * (code, created, orderid) on the worker thread, and the last two are null unless code is 1.
	 */
	public void signOrder(final String playerID, final String amount,
			final String extra, final String orderID,
			final String productDesc, final OrderCallback orderCallback) {
		Runnable orderTask = new Runnable() {

			@Override
			public void run() {
				int retCode = RET_CODE_FAIL;
				String resultOrderID = null;
				String created = null;
				try {
					JSONObject params = getBaseParamsMap();
					params.put("act", "sign");
					params.put("playerid", playerID);
					params.put("amount", amount);
					params.put("payfor", productDesc);
					params.put("cporderno", orderID);

					String response = httpHelper.Post(ServerConfig.SIGN_ADDRESS,
							params);

					// A null or non-JSON reply throws here and is caught below, leaving retCode at
					// -1.
					JSONObject json = new JSONObject(response);
					retCode = json.getInt("code");
					if (retCode == RET_CODE_SUC) {
						created = json.getString("created");
						resultOrderID = json.getString("orderid");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					orderCallback.callback(retCode, created, resultOrderID);
				}
			}
			};

		Thread taskThread = new Thread(orderTask);
		taskThread.start();
	}

}
