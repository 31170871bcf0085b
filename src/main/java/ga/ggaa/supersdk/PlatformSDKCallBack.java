/*
 * Adapts the platform SDK's callback interface to the game by turning each result into a message
 * on the supplied Handler, using the codes 11 to 20 declared here, with code 1 meaning success
 * throughout. Logout is the one case that sends a broadcast through the stored Context instead.
 */
package ga.ggaa.supersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

public class PlatformSDKCallBack implements HJRSDKKitPlateformCallBack {
	public static final int KUAIFA_INIT_SUCCESS = 11;
	public static final int KUAIFA_INIT_FAIL = 12;
	public static final int KUAIFA_LOGIN_SUCCESS = 13;
	public static final int KUAIFA_LOGIN_FAIL = 14;
	public static final int KUAIFA_CHANGEACC_SUCCESS = 15;
	public static final int KUAIFA_CHANGEACC_FAIL = 16;
	public static final int KUAIFA_PAY_SUCCESS = 17;
	public static final int KUAIFA_PAY_FAIL = 18;
	public static final int KUAIFA_QUIT_GAME = 19;
	public static final int KUAIFA_QUIT_CANCEL = 20;
	private Context mContext;
	private Handler mHandler;

	public PlatformSDKCallBack(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void exitGameCallBack(int code, String msg) {
		if (code == 1) {
			mHandler.sendEmptyMessage(KUAIFA_QUIT_GAME);
		} else {
			mHandler.sendEmptyMessage(KUAIFA_QUIT_CANCEL);
		}
	}

	@Override
	public void getOrderResultCallBack(String arg0, int arg1, String arg2) {

	}

	@Override
	public void initCallBack(int code, String msg) {
		if (code == 1) {
			mHandler.sendEmptyMessage(KUAIFA_INIT_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(KUAIFA_INIT_FAIL);
		}
	}

	@Override
	public void loginCallBack(String userId, String userName,
			String authToken, String openId, boolean isChangeAccount, int code,
			String msg) {
		// On success the user ID, name, auth token, open ID and message travel in the Bundle;
		// isChangeAccount only chooses between codes 15 and 13.
		if (code == 1) {
			Message message = mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("loginUserId", userId);
			bundle.putString("loginUserName", userName);
			bundle.putString("loginAuthToken", authToken);
			bundle.putString("loginOpenId", openId);
			bundle.putString("retMessage", msg);
			if (isChangeAccount) {
				message.what = KUAIFA_CHANGEACC_SUCCESS;
			} else {
				message.what = KUAIFA_LOGIN_SUCCESS;
			}
			message.setData(bundle);
			message.sendToTarget();
		} else {
			// A failed account change sends no message; only a failed first login reaches the
			// handler, as code 14.
			if(isChangeAccount){
				//切换账号
			}else{
				//登录失败
				mHandler.sendEmptyMessage(KUAIFA_LOGIN_FAIL);
			}
		}
		
	}

	@Override
	public void logoutCallBack(int code, String msg) {
		// Only a successful logout broadcasts; other codes are ignored.
		if(code ==1){
			Intent intent = new Intent("ga.ggaaa.yuanzheng.CHANGE_ACCOUNT");
			mContext.sendBroadcast(intent);
		}
	}

	@Override
	public void payCallBack(String arg0, int arg1, String arg2) {
		// arg1 is the result code; the other two arguments are not read.
		if (arg1 == 1) {
			mHandler.sendEmptyMessage(KUAIFA_PAY_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(KUAIFA_PAY_FAIL);
		}
	}

	@Override
	public void pushReceiveCallBack(int arg0, String arg1) {

	}

}
