/*
 * Entry point a game calls to initialize the SDK, route the player to a login screen, run in-game
 * payment, upload role data and manage the floating button service. init stores the activity and
 * callback, then, when a network is present, judgeUpdateAndInitNetMsg sends three startup requests
 * whose callbacks post 369 or 963 to handler, where InitHandler decides success, update or
 * failure. After login, doLoginSuccessSomeOperate starts the float service and shows a welcome
 * banner, which schedules the notice or a phone-binding prompt. The package-private fields are the
 * state shared with those callback classes.
 */
package com.obrario.newsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.newsdk.activity.AutoOrQuickLoginActivity;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.SmallBindPhoneActivity;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.UpdateInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.NetworkUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.service.FloatViewService;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.widget.ExitGameDialog;

import java.util.TreeMap;

import org.xutils.x;

public class KWSdk {

    private static final String TAG = "KWSdk";

    //单例变量
    private static KWSdk instance = null;

    //公开获取类实例的方法
    public static KWSdk getInstance() {
        //if语句是为了提高效率
        if (instance == null) {
            //同步代码块，负责保证线程安全
            synchronized (KWSdk.class) {
                //确保对象为空才创建新的
                if (instance == null) {
                    // The instance is created lazily; the inner null check stops two threads that
                    // both passed the outer check from each making an instance.
                    instance = new KWSdk();
                }
            }
        }
        return instance;
    }


    //游戏当前的Activity
    Activity gameAct;

    private void initXUtils(Activity act) {
        // Sets up xUtils with the application; welcomeBack inflates its layout through x.app(), so
        // init calls this first.
        x.Ext.init(act.getApplication());
        x.Ext.setDebug(false);
        LogUtil2.setDebug(false);
    }


    //sdk初始化失败的情况
    boolean sdkInitFail = false;

    //版本更新信息
    UpdateInfo info;

    //展示加载对话框的Dialog
    Dialog loadingDlg;

    //判断请求多少次的变量
    int requestCount;

    //sdk初始化完成后的一个Callback，这里让外部程序设置
    KWSdkInitCallback kwSdkInitCallback;

    //是否需要显示加载框
    boolean showInitDlg;

    /**
     * InitHandler uses Handler's default constructor, which binds to the Looper of the thread
     * creating this singleton, so getInstance must first run on a Looper thread such as the main
     * one. The startup callbacks post 369 or 963 here, and ShowNoticeTask is delayed on this
     * handler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new InitHandler(this);
//悬浮服务
    private Intent floatViewService;

    /**
     * 有公告时延迟显示公告，否则提示绑定手机
     */
    private void showAdNotice() {
        // A stored notice opens NoticeActivity 4000 ms later through handler; only when none is
        // stored is the phone-binding prompt checked.
        NoticeInfo noticeInfo = PrefsStore.getNotice(gameAct);
        if (noticeInfo != null) {
            LogUtil2.log(TAG, noticeInfo.toString());
            handler.postDelayed(new ShowNoticeTask(this), 4000);
        } else {
            suggestBindPhone(gameAct);
        }
    }


    /**
     * 显示退出游戏时的Dialog
     *
     * @param act
     * @param excb
     * @return
     */
    public static ExitGameDialog showExitGameDlg(Activity act, ExitGameCallback excb) {
        return new ExitGameDialog(act, excb);
    }


    /**
     * 欢迎回来的提示
     */
    private void welcomeBack(String userName) {
        // Runs first, so the 4000 ms notice timer starts as the banner appears.
        showAdNotice();
        // Inflated with the application context from x.app(), which initXUtils must have set up.
        View vv = View.inflate(x.app(), ResourceUtil.getLayoutId("welcome_back"), null);
        TextView tv = (TextView) vv.findViewById(ResourceUtil.getIdId("tv_wb_username"));
        tv.setText("欢迎回来，用户" + userName);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The banner is laid over the game's content. WelcomeAnimationListener hides it with GONE
        // when the animation ends, but the view stays attached.
        gameAct.addContentView(vv, lp);

        //动画相关代码
        TranslateAnimation trans = new TranslateAnimation(0, 0, -100, 0);

        trans.setDuration(1500);//动画持续的时间为1.5s
        trans.setRepeatCount(1);//设置动画的重复次数
        trans.setRepeatMode(Animation.REVERSE);
//		设置Animation的重复模式 REVERSE 反向重复,意思是从动画的结尾开始反向执行动画
        trans.setInterpolator(new DecelerateInterpolator(5f));
        trans.setFillAfter(true);//true表示保持动画结束时的状态
        // For example, the view slides from 100 px above into place over 1.5 s, then the REVERSE
        // repeat slides it back up over another 1.5 s, so onAnimationEnd comes after about 3 s.
        vv.startAnimation(trans);
        //动画监听
        trans.setAnimationListener(new WelcomeAnimationListener(this, vv));

    }


    public void destroy() {
        // floatViewService is set only by doLoginSuccessSomeOperate, so before any login only the
        // download service is stopped. gameAct must already be set by init.
        if (null != floatViewService) {
            gameAct.stopService(floatViewService);
        }
        Intent intent = new Intent(gameAct, KWSdkDownloadService.class);
        gameAct.stopService(intent);
    }


    /**
     * 登陆成功后做一些事情
     *
     * @param username
     */
    public void doLoginSuccessSomeOperate(Activity act, String username) {
        //悬浮球,不为空，说明登陆成功，换账号时再登陆要继续显示悬浮球
        floatViewService = new Intent(act,
                FloatViewService.class);
        // Every login builds a new intent for the same service, and destroy stops the service
        // through the latest one.
        act.startService(floatViewService);
        //欢迎登陆游戏及显示公告
        welcomeBack(username);
    }


    /**
     * 关闭游戏主界面
     */
    public void finishGameAct() {
        if (gameAct != null) {
            gameAct.finish();
        }
    }

    private KWSdkGamePayCallback kwSdkGamePayCallback;

    /**
     * 游戏内充值
     *
     * @param act                游戏act
     * @param productName        商品名
     * @param tradeNo            订单号
     * @param money              金额
     * @param kwSdkGamePayCallback 游戏内充值回调
     */
    public void gamePay(Activity act, String productName, String tradeNo, String money, KWSdkGamePayCallback kwSdkGamePayCallback) {
        // The callback is kept so the payment flow can report back through
        // getKWSdkGamePayCallback; a later gamePay call replaces it.
        this.kwSdkGamePayCallback = kwSdkGamePayCallback;
        AccountApi.getUserCoupons(act, productName, tradeNo, money);
    }

    public KWSdkGamePayCallback getKWSdkGamePayCallback() {
        return kwSdkGamePayCallback;
    }

    public KWSdkInitCallback getKWSdkInitCallback() {
        return kwSdkInitCallback;
    }


    /**
     * 用户信息上传接口
     *
     * @param map 传一个有序的map
     */
    public void getRoleInfo(Activity act, TreeMap<String, String> map, RoleInfoCallback cb) {
        // The TreeMap is passed on as is, keeping the role fields sorted by key.
        AccountApi.uploadRoleInfo(act, map, cb);
    }

    /**
     * 显示浮动按钮
     */
    public void showFloatWindow() {
        FloatViewService.showFloat();
    }


    public void hideFloatWindow() {
        FloatViewService.hideFloat();
    }

    /**
     * 初始化sdk
     *
     * @param act         游戏act
     * @param title       标题
     * @param appid       应用id
     * @param showInitDlg 是否显示加载框
     * @param cb          初始化回调
     */
    public void init(Activity act, String title, String appid, boolean showInitDlg, KWSdkInitCallback cb) {
        this.showInitDlg = showInitDlg;
        initXUtils(act);
        // gameAct must be set before the startup requests, because their callbacks save data
        // against it and InitHandler shows dialogs on it.
        this.gameAct = act;
        PrefsStore.putValue(act, "title", title);
        AccountApi.init(act, appid);
        // Set before the network check, because InitHandler calls this callback once the startup
        // replies come back.
        this.kwSdkInitCallback = cb;
//有网
        if (NetworkUtil.isNetworkAvailable(act)) {
            judgeUpdateAndInitNetMsg(showInitDlg);//公告，客服，升级
        } else {//没网
            // When offline, no startup requests are sent, so this method itself never calls the
            // init callback.
            DialogUtils.showNetworkErrorDialog(act, showInitDlg);
        }

    }


    /**
     * 判断跳转到哪个activity
     *
     * @param act
     * @param loginCallback
     */
    public void judgeToLogin(Activity act, LoginCallback loginCallback) {

        // Set before any login screen starts, because LoginWithProgressCallback reports through
        // AccountApi.loginCallback.
        AccountApi.setLoginCallback(loginCallback);

        // Routing has three outcomes. With no stored user and none in AccountDao,
        // CommonLoginActivity opens; a last login from the database opens quick login; a stored
        // user opens auto login if it is enabled, otherwise quick login.
        User mUser = PrefsStore.getUser(act);
        //没有账户，前往登陆
        if (mUser == null) {
            //查找数据库
            User user = new AccountDao(act).findLastLogin();
            if (user == null) {
                act.startActivity(new Intent(act,
                        CommonLoginActivity.class));
            } else {
                //跳转到一键登陆界面
                Intent intent = new Intent(act,
                        AutoOrQuickLoginActivity.class);
                // loginType 147 opens the screen in quick-login mode and 741 in auto-login
                // mode; AutoOrQuickLoginActivity reads the value.
                intent.putExtra("loginType", 147);
                intent.putExtra("user", user);
                act.startActivity(intent);
            }
        } else {
            //存在账户，看是否开启了自动登陆
            if (PrefsStore.isAutoLogin(act)) {
                //调到自动登陆的界面
                Intent intent = new Intent(act,
                        AutoOrQuickLoginActivity.class);
                intent.putExtra("loginType", 741);
                intent.putExtra("user", mUser);
                act.startActivity(intent);
            } else {//否则
                Intent intent = new Intent(act,
                        AutoOrQuickLoginActivity.class);
                intent.putExtra("loginType", 147);
                intent.putExtra("user", mUser);
                act.startActivity(intent);
            }
        }

    }


    /**
     * 获取公告，检测升级，显示客服信息
     * 必须设置handler，保证初始化流程可控。
     */
    public void judgeUpdateAndInitNetMsg(boolean showInitDlg) {

        if (showInitDlg) {//显示
            // Kept in loadingDlg so InitHandler can dismiss it when the batch succeeds or first
            // fails.
            loadingDlg = DialogUtils.showLoadingDialog(gameAct, "加载中...");
        }
        // Three requests are sent, and each reports 369 or 963 to the handler; init succeeds only
        // after three successes of this batch, and its first failure is reported.
        requestCount = 0;
        // Without this reset, a retry after a failure would never report its own failure, since
        // InitHandler reports only while this flag is false.
        sdkInitFail = false;
        // All three callbacks hold this instance and post to the same handler, so their replies
        // are counted together in requestCount.
        NoticeCallback mNoticeCallback = new NoticeCallback(this);
        ServeNumbersCallback mServeNumbersCallback = new ServeNumbersCallback(this);
        UpdateCallback mUpdateCallback = new UpdateCallback(this);

        AccountApi.fetchStartupInfo(
                mNoticeCallback,
                mServeNumbersCallback,
                mUpdateCallback);
    }


    /**
     * 提示绑定手机
     *
     * @param act
     */
    public void suggestBindPhone(Activity act) {
        // For example, a loginCount of 0, 3 or 6 passes the modulo test and 1, 2, 4 or 5 do not.
        // Even then, the bind screen opens only when no mobile number is stored.
        int count = PrefsStore.getInt(act, "loginCount");
        if (count % 3 == 0) {
            if (TextUtils.isEmpty(PrefsStore.getStringOrNull(act, "mobile"))) {
                Intent intent = new Intent(act, SmallBindPhoneActivity.class);
                act.startActivity(intent);
            }
        }
    }
}
