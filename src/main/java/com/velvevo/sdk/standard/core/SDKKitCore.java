/*
 * Adapts the standard SDK interface onto KWSdk for login, payment and exit, and onto
 * SDKKitStatisticSDK for init, server checks and order records. One singleton holds shared mutable
 * state: one response (head and body), code, status, errorMsg, resFlag and one callback per
 * operation. Each operation sets resFlag, rebuilds the response, fills status and errorMsg, then
 * calls onResponse or onError. Server calls get sHandler wrapped in EventHandlerCallBack, and
 * handleMessage branches on msg.what. Login runs loginSuccess, then what 4, then what 3; pay runs
 * what 1, then doRequest3PartPay. Because state is shared, an operation started before another
 * reports replaces resFlag and the response objects.
 */
package com.velvevo.sdk.standard.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;
import com.sdkkit.gameplatform.statistic.util.C;
import com.sdkkit.gameplatform.statistic.util.InitListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>标题 : SDKKitCore.java </p>
 * <p>描述 : 快玩sdk实现类：通过快玩Sdk的接口，对玩法SDK标准接口进行一一对应的实现</p>
 */
@SuppressLint("HandlerLeak")
public class SDKKitCore implements ISDKKitCore {
    /**
     * Read from the init bundle and handed to KWSdk.init.
     */
    private String gameId,
            gameName;
    /**
     * Set by init, exitGame and setContext; every KWSdk call and runOnUiThread uses it, so init
     * must run first.
     */
    private Activity mactivity;
    //初始化参数
    private Bundle initBundle;
    //登录参数
    private Bundle loginBundle;
    //退出登录参数
    private Bundle logoutBundle;
    //支付参数
    private Bundle payBundle;


    //初始化回调
    private ISDKKitCallBack initCallBack;
    //登录回调
    private ISDKKitCallBack loginCallBack;
    //退出回调
    private ISDKKitCallBack logoutCallBack;
    //支付回调
    private ISDKKitCallBack payCallBack;
    /**
     * Takes the init callback as a default through initCallback, and is replaced by switchAccount.
     */
    private ISDKKitCallBack switchCallBack;
    /**
     * Read by the what == 2 branch of sHandler, so it must still be the getOrderInfo caller's
     * callback when the server result arrives.
     */
    private ISDKKitCallBack orderInfoCallBack;
    /**
     * Rebuilt by newResponseInstance at the start of each operation and filled in by onResponse or
     * onError.
     */
    private SDKKitResponse response;
    private ResponseHead head;
    private ResponseBody body;

    /**
     * Only the order-status branch sets this, and newResponseInstance does not reset it, so later
     * responses repeat the last order status code.
     */
    private String code = "";
    /**
     * 1 means success, -1 failure, and 0 is used for a cancelled payment.
     */
    private int status;
    private String errorMsg = "";
    /**
     * 请求码
     */
    private int resFlag;

    /**
     * Holds the server's order_number from the latest successful order creation in
     * doRequest3PartPay.
     */
    public static String newOrderId;
    /**
     * The appOrderId passed to getOrderInfo; the order-status branch echoes it back in the body.
     */
    private String getOrderId;
    /**
     * The single shared instance that getInstance creates on first use.
     */
    private static SDKKitCore sdkKitCore;

    /**
     * 支付金额
     */
    private int amount;
    /**
     * Set true in the what == 3 branch and false by logout; doRequest3PartPay only opens KWSdk
     * payment while it is true.
     */
    private boolean islogin;

    //判断当前快玩端游戏里 是使用的快速登录还是 登录使用：0：快速登陆，1：登陆
    private boolean isShowQuickLogin;

    /**
     * Private, so instances come only from getInstance.
     */
    private SDKKitCore() {
    }

    /**
     * Takes the class lock on every call, so two threads can't both see null and create two
     * instances.
     */
    public static SDKKitCore getInstance() {
        synchronized (SDKKitCore.class) {
            if (sdkKitCore == null) {
                sdkKitCore = new SDKKitCore();
            }
        }
        return sdkKitCore;
    }

    /**
     * 初始化一个返回参数
     */
    private void newResponseInstance() {
        // Gives each operation fresh head and body objects, but code, status and errorMsg are
        // fields and keep their old values until set again.
        head = new ResponseHead();
        body = new ResponseBody();
        body.setExtInfo(null);
        response = new SDKKitResponse();
    }

    /**
     * Copies the shared fields into head; with status -1, extInfo is cleared, so failed responses
     * never carry body data.
     */
    private void onResponse(ISDKKitCallBack callBack) {
        head.setCode(code);
        head.setStatus(status);
        head.setErrorMsg(errorMsg);
        head.setRequestCode(resFlag);
        if (status == -1) {
            body.setExtInfo(null);
        }
        response.setHead(head);
        response.setBody(body);
        callBack.onResponse(response, resFlag);
    }

    /**
     * Builds the message as the exception message, a comma, then the current errorMsg, which some
     * catch blocks leave as an earlier step's text.
     */
    private void onError(Exception e, ISDKKitCallBack callBack) {
        head.setCode(code);
        head.setStatus(status);
        head.setErrorMsg(e.getMessage() + "," + errorMsg);
        head.setRequestCode(resFlag);
        body.setExtInfo(null);
        response.setHead(head);
        response.setBody(body);
        callBack.onError(response, resFlag);
    }

    /**
     * Gives every other operation the init callback as its default. login, pay, logout and the
     * rest replace their own callback later.
     */
    private void initCallback(ISDKKitCallBack callBack) {
        logoutCallBack = callBack;
        loginCallBack = callBack;
        payCallBack = callBack;
        switchCallBack = callBack;
        orderInfoCallBack = callBack;
    }

    /**
     * Init runs in two steps: KWSdk.init first, then on success initToMe runs the statistics init,
     * and only that step reports success.
     */
    @Override
    public void init(Activity mContext, Bundle bundle, final ISDKKitCallBack
            callBack) {
        mactivity = mContext;
        initBundle = bundle;
        initCallBack = callBack;
        // Request code 0 marks init responses.
        resFlag = 0;
        newResponseInstance();
        try {
            // The bundle is read inside the try, so a null bundle or a failing KWSdk.init ends in
            // onError, not a thrown exception.
            gameId = initBundle.getString("gameId");
            gameName = initBundle.getString("gameName");
            KWSdk.getInstance().init(mactivity, gameName, gameId, true, new KWSdkInitCallback() {
                @Override
                public void OnSuccess() {
                    errorMsg = "渠道初始化成功";
                    status = 1;
                    // Success is reported once, by initToMe after the statistics init.
                    initToMe(initCallBack);
                }

                @Override
                public void OnFailed() {
                    errorMsg = "渠道初始化失败";
                    status = -1;
                    // On KWSdk failure the statistics init is skipped and the failure goes
                    // straight to initCallBack.
                    onResponse(initCallBack);
                }
            });
        } catch (Exception e) {
            status = -1;
            errorMsg = "初始化异常";
            onError(e, initCallBack);
        }
    }

    /**
     * Starts the statistics SDK with the game type from the init bundle and fixed cp and
     * sdk_version values.
     */
    private void initToMe(final ISDKKitCallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gameType", initBundle.getString("gameType"));
        params.put("cp", "9665");
        params.put("sdk_version", "4.0.0");

        SDKKitStatisticSDK.getInstance().init(mactivity, params, new InitListener() {
            @Override
            public void onSuccess() {
                // Only a successful statistics init copies the callback into the other operations'
                // defaults.
                initCallback(callBack);
                // The report is posted to the activity's UI thread, after doTmpUserSession.
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKKitStatisticSDK.getInstance().doTmpUserSession();
                        errorMsg = "初始化成功咯^^";
                        status = 1;
                        onResponse(initCallBack);
                    }
                });
            }

            @Override
            public void onFailed() {
                // Failure also reports on the UI thread, and initCallback is not called, so the
                // other callbacks stay unset.
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        errorMsg = "初始化怎么就失败了呢？";
                        status = -1;
                        onResponse(initCallBack);
                    }
                });
            }
        });
    }

    /**
     * 回调监听
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Order creation result from pay: arg1 is the server state, where 0 is success, and
            // obj is the JSON text.
            if (msg.what == 1) {//下单接口回调
                resFlag = 6;
                newResponseInstance();
                doRequest3PartPay(msg.arg1, msg.obj.toString());

            } else if (msg.what == 2) {  //查询订单接口回调
                resFlag = 16;
                JSONObject sJson;
                try {
                    sJson = new JSONObject(msg.obj.toString());
                    // A nonzero state reports info.errorinfo as the failure text.
                    if (msg.arg1 != 0) {
                        errorMsg = sJson.getJSONObject("info").getString("errorinfo");
                        status = -1;
                        onResponse(orderInfoCallBack);
                    } else {
                        String mStatus = sJson.getJSONObject("data").getString("status");
                        String desc = sJson.getJSONObject("data").getString("desc");
                        // The amount comes from the last pay call, not from the queried order;
                        // after pay(600) a query reports "600".
                        body.setPayKitOrderId(getOrderId);
                        body.setPayOrderAmount("" + amount);
                        // Status "0" gives status 1 and any other value gives -1; code holds the
                        // raw value either way.
                        if (mStatus.equals("0")) {
                            errorMsg = desc;
                            code = mStatus;
                            status = 1;
                        } else {
                            errorMsg = desc;
                            code = mStatus;
                            status = -1;
                        }
                        // The data JSON is set in both cases, but onResponse clears it again when
                        // status is -1, so only a paid order carries it.
                        body.setExtInfo(sJson.getJSONObject("data").toString());
                        onResponse(orderInfoCallBack);
                    }
                } catch (JSONException e) {
                    onError(e, orderInfoCallBack);
                }
            } else if (msg.what == 3) {  //登录确认回调
                // Final login step, reached after doOAuthToken; arg1 0 means the token check
                // passed.
                resFlag = 1;
                if (msg.arg1 == 0) {
                    try {
                        // islogin is set before parsing, so it stays true even if the data fields
                        // are missing and onError runs.
                        islogin = true;
                        JSONObject dataObject = new JSONObject(msg.obj.toString()).getJSONObject("data");

                        String openid = dataObject.getString("openid");
                        String token = dataObject.getString("token");

                        status = 1;
                        errorMsg = "登录并确认成功";
                        // Adds token and openid to the sid, user id and name that loginSuccess
                        // already stored in body.
                        body.setLoginAuthToken(token);
                        body.setOpenId(openid);
                        onResponse(loginCallBack);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        status = -1;
                        errorMsg = "登录确认异常";
                        onError(e, loginCallBack);
                    }
                } else {
                    status = -1;
                    errorMsg = "登录验证失败";
                    onResponse(loginCallBack);
                }
            } else if (msg.what == 4) {        //登录和服务器二次验证回调
                resFlag = 1;
                JSONObject sJson = null;
                try {
                    sJson = new JSONObject(msg.obj.toString());
                    Log.d("json_____", "" + sJson.toString());
                    if (msg.arg1 != 0) {
                        errorMsg = "登录verifyUserInfo验证失败" + sJson.getJSONObject("info").getString("errorinfo");
                        status = -1;
                        onResponse(loginCallBack);
                    } else {
                        // Passes the user id that loginSuccess stored and body's current extInfo.
                        SDKKitStatisticSDK.getInstance().doOAuthToken(body.getLoginUserId(), body.getExtInfo()
                                , new EventHandlerCallBack(sHandler));
                    }
                } catch (Exception e) {
                    onError(e, loginCallBack);
                }
            }
        }
    };

    public Activity getActivity() {
        return mactivity;
    }

    /**
     * 登录接口
     */
    @Override
    public void login(Bundle bundle, ISDKKitCallBack callBack) {
        // Request code 1 is shared by every login response, including both server steps in
        // sHandler.
        resFlag = 1;
        loginCallBack = callBack;
        loginBundle = bundle;
        newResponseInstance();

        // Only "1" turns the flag off; any other value, or a missing key, leaves it on.
        String loginway = loginBundle.getString("login_type");
        if ("1".equals(loginway)) {
            isShowQuickLogin = false;
        } else {
            isShowQuickLogin = true;
        }
        try {
            KWSdk.getInstance().judgeToLogin(mactivity, new LoginCallback() {

                @Override
                public void loginSuccess(String username, String userid, String sessionid) {
                    try {
                        // After KWSdk reports success, the user data is sent for server
                        // verification, and the answer comes back as what 4.
                        KWSdk.getInstance().doLoginSuccessSomeOperate(mactivity, username);
                        Log.i("当前登录用户：", "\\\\userid:" + userid + "\\\\用户名：" + username);
                        JSONObject userObj = new JSONObject();
                        userObj.put("sessionid", sessionid);
                        userObj.put("userid", userid);
                        userObj.put("username", username);
                        // Stored now so the final login response in the what == 3 branch can
                        // return them.
                        body.setLoginSid(sessionid);
                        body.setLoginUserId(userid);
                        body.setLoginUserName(username);
                        SDKKitStatisticSDK.getInstance().doVerifyUserInfo(userObj.toString(), new EventHandlerCallBack(sHandler));
                    } catch (JSONException e) {
                        status = -1;
                        errorMsg = "登录成功后服务器验证异常";
                        onError(e, loginCallBack);
                    }
                }

                @Override
                public void loginFailed() {
                    status = -1;
                    errorMsg = "就这样登录失败";
                    onResponse(loginCallBack);
                }
            });
        } catch (Exception e) {
            status = -1;
            onError(e, loginCallBack);
        }
    }

    /**
     * 支付接口
     */
    @Override
    public void pay(Bundle bundle, ISDKKitCallBack callBack) {
        // Request code 6, which the what == 1 branch sets again before doRequest3PartPay runs.
        resFlag = 6;
        payCallBack = callBack;
        payBundle = bundle;
        newResponseInstance();


        String productId = payBundle.getString("productid");
        String productNum = payBundle.getString("product_num");
        String notifyurl = payBundle.getString("notifyUri");
        String orderid = payBundle.getString("appOrderId");
        String extinfo = payBundle.getString("extInfo");
        String serverId = payBundle.getString("serviceid");
        Log.i("sdkkitcore", "serverid  =" + serverId);

        // Bundle.getInt returns 0 for a missing key, so a missing amount fails the check below.
        amount = payBundle.getInt("amount");

        // Zero or negative amounts are rejected at once, with no server call.
        if (amount <= 0) {
            errorMsg = "支付金额不能小于0";
            status = -1;
            onResponse(payCallBack);
        } else {
            try {
                // The server order is created first, and its result arrives as what == 1, which
                // goes on to doRequest3PartPay.
                SDKKitStatisticSDK.getInstance().doPostRechargeOrder(orderid, amount, serverId, productId
                        , productNum, extinfo, notifyurl, new EventHandlerCallBack(sHandler));
            } catch (Exception e) {
                errorMsg = "支付验证异常";
                onError(e, payCallBack);
            }
        }


    }

    /**
     * Second payment step: state is msg.arg1 and retJson the server reply; on success
     * KWSdk.gamePay opens payment for the new order.
     */
    protected void doRequest3PartPay(int state, String retJson) {
        JSONObject sJson;
        try {
            sJson = new JSONObject(retJson);
            if (state != 0) {
                errorMsg = sJson.getJSONObject("info").getString("errorinfo");
                status = -1;
                onResponse(payCallBack);
            } else {
                // The server's order_number goes to the static field and the body, so every pay
                // result for this order carries it.
                newOrderId = sJson.getJSONObject("data").getString("order_number");
                body.setPayKitOrderId(newOrderId);
                body.setPayOrderAmount("" + amount);
                String orderName = payBundle.getString("productName");
                // The amount is read again from the bundle and sent to KWSdk as a string, so 600
                // becomes "600".
                String orderAmt = String.valueOf(payBundle.getInt("amount"));
                final String orderId = newOrderId;
                if (islogin) {
                    KWSdk.getInstance().gamePay(mactivity, orderName, orderId, orderAmt, new KWSdkGamePayCallback() {
                        @Override
                        public void OnPaySuccess() {
                            status = 1;
                            errorMsg = "支付成功";
                            onResponse(payCallBack);
                        }

                        @Override
                        public void OnPayFailed() {
                            status = -1;
                            errorMsg = "支付失败";
                            onResponse(payCallBack);
                        }

                        @Override
                        public void OnPayCancel() {
                            // Cancel uses status 0, which onResponse treats like success and does
                            // not clear extInfo.
                            status = 0;
                            errorMsg = "支付取消";
                            onResponse(payCallBack);
                        }
                    });
                } else {
                    // When not logged in, a toast is shown and payCallBack gets a failure.
                    Toast.makeText(mactivity, "你还没有登录哟~", Toast.LENGTH_LONG).show();
                    status = -1;
                    errorMsg = "你还没有登录哟~";
                    onResponse(payCallBack);

                }


            }
        } catch (Exception e) {
            onError(e, payCallBack);
        }

    }

    /**
     * 切换账号接口
     */
    @Override
    public void switchAccount(Bundle bundle, ISDKKitCallBack callBack) {
        // Reports success at once with request code 5; no KWSdk call is made.
        switchCallBack = callBack;
        resFlag = 5;
        newResponseInstance();
        try {
            status = 1;
            errorMsg = "切换用户成功";
            onResponse(switchCallBack);
        } catch (Exception e) {
            status = -1;
            errorMsg = "切换用户异常";
            onResponse(switchCallBack);
        }

    }

    /**
     * 个人中心或游戏专区
     */
    @Override
    public void userCenter(Bundle bundle, ISDKKitCallBack callBack) {
        // Request code 7; status and errorMsg are not set here, so the response repeats the values
        // the last operation left.
        resFlag = 7;
        newResponseInstance();
        onResponse(callBack);
    }

    /**
     * 游戏退出接口
     */
    @Override
    public void exitGame(final Activity activity, final ISDKKitCallBack callBack) {
        // Replaces the stored activity with the one given, so later KWSdk calls use it.
        mactivity = activity;
        newResponseInstance();
        // Only the pre-destroy hook reports back, through callBack with request code 8.
        // Dismissing the dialog reports nothing.
        KWSdk.showExitGameDlg(mactivity, new ExitGameCallback() {

            @Override
            public void destroyBeforeExit() {
                resFlag = 8;
                status = 1;
                errorMsg = "退出成功";
                onResponse(callBack);
            }
        }).show();
    }

    @Override
    public void setContext(Context mContext) {
        // The cast throws ClassCastException if the context is not an Activity.
        this.mactivity = (Activity) mContext;
    }

    /**
     * 注销接口
     */
    @Override
    public void logout(Bundle bundle, ISDKKitCallBack callBack) {
        // Logout is local only: it clears islogin and reports success with request code 3.
        resFlag = 3;
        logoutBundle = bundle;
        logoutCallBack = callBack;
        newResponseInstance();

        try {
            islogin = false;
            status = 1;
            errorMsg = "注销成功";
            onResponse(logoutCallBack);
        } catch (Exception e) {
            onError(e, logoutCallBack);
        }

    }

    /**
     * 补单接口
     */
    @Override
    public void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack) {
        // Request code 16, which the what == 2 branch also uses for the server reply.
        resFlag = 16;
        orderInfoCallBack = callBack;
        getOrderId = bundle.getString("appOrderId");
        newResponseInstance();

        try {
            // A missing appOrderId fails at once; otherwise the order status comes back as what ==
            // 2.
            if (getOrderId == null) {
                status = -1;
                errorMsg = "订单号为空，请传入有效的订单号！";
                onResponse(orderInfoCallBack);
            } else {
                SDKKitStatisticSDK.getInstance().doRechargeOrderStatus(getOrderId, new EventHandlerCallBack(sHandler));
            }
        } catch (Exception e) {
            onError(e, orderInfoCallBack);
        }


    }

    /**
     * Application attach, create and terminate need nothing from this adapter.
     */
    @Override
    public void appAttachBaseContext(Context ctx, Bundle bundle) {

    }

    @Override
    public void appOnCreate(Context ctx, Bundle bundle) {

    }

    @Override
    public void appOnTerminate(Context ctx, Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public void onNewIntent(Intent intent) {
    }


    @Override
    public void onResume() {
        // The C.isActive flag makes sure the front time is saved only on the change from
        // background to foreground, not on every resume.
        if (!C.isActive) {
            //启动应用，会话开始
            SDKKitStatisticSDK.getInstance().saveFrontTime();
            //修改前后台标记
            C.isActive = true;
        }
        // The KWSdk float window is shown on each resume and hidden again in onPause.
        KWSdk.getInstance().showFloatWindow();

    }


    @Override
    public void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack) {

    }


    @Override
    public void onPause() {
        KWSdk.getInstance().hideFloatWindow();
    }


    @Override
    public void onStop() {
        // Saves the back time and clears the flag only when the app has really left the
        // foreground, pairing with onResume.
        if (!SDKKitStatisticSDK.getInstance().isAppOnForeground()) {
            //应用切到后台，会话暂停
            SDKKitStatisticSDK.getInstance().saveBackTime();
            //修改前后台标记
            C.isActive = false;
        }
    }


    @Override
    public void onDestroy() {
        // Releases KWSdk when the host activity is destroyed.
        KWSdk.getInstance().destroy();
    }


}
