/*
 * Drives MasterPayActivity through a card payment against StandInServer. setUp registers the
 * client, saves a new session token for the account and makes a fresh trade id; start builds the
 * pay intent, and orderWithCard fills the card form and waits until the code layout replaces the
 * card layout. The tests then enter the SMS code the server issued for the trade, or a wrong code,
 * and check what the pay callback receives. Other tests call onFailed on PayOrderCallback and
 * PayConfirmCallback directly, or press cancel, and check the failure code and that the activity
 * finishes.
 */
package com.lib.master.ui;

import static com.lib.master.ui.MasterLoginActivityTest.clientRegistered;
import static com.lib.master.ui.MasterLoginActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lib.master.util.SessionStore;
import com.master.callback.MasterPayCallBack;
import com.master.common.SdkConfigLoader;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterPayInfo;
import com.master.model.MasterUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.LibMasterRoutes;

@RunWith(RobolectricTestRunner.class)
public class MasterPayActivityTest {

    private Application app;
    private String tradeId;
    /**
     * The Bundle passed to onSuccess; it stays null until the payment succeeds.
     */
    private Bundle paid;
    private MasterErrorInfo failed;

    @Before
    public void setUp() {
        app = clientRegistered();
        SessionStore.getInstance(app);
        // A server session for the account is created and saved locally before any pay screen
        // starts.
        SessionStore.saveAccessToken(LibMasterRoutes.newSession("demouser011", SdkConfigLoader.getAppId(app)));
        // nanoTime gives each test its own trade id, so server state left by another test's order
        // cannot match it.
        tradeId = "T" + System.nanoTime();
    }

    private MasterPayActivity start() {
        MasterUserInfo user = new MasterUserInfo();
        user.setNickName("demouser011");
        MasterPayInfo info = new MasterPayInfo();
        info.setTradeId(tradeId);
        info.setAmount("6");
        info.setProductName("60元宝");
        info.setAppName("mbzj");
        info.setGameServerId("1");
        info.setTerminalId("1");
        info.setDeveloperUrl("http://sdk.gamehost.example/notify");
        info.setUserInfo(user);
        MasterPayCallBack callBack = new MasterPayCallBack() {
            @Override public void onSuccess(Bundle bundle) { paid = bundle; }
            @Override public void onFailed(MasterErrorInfo info) { failed = info; }
        };
        return Robolectric.buildActivity(MasterPayActivity.class, MasterPayActivity.createIntent(app, info, callBack)).setup().get();
    }

    /** Fills the card form, sends the order and waits for the SMS code form. */
    private MasterPayActivity orderWithCard() throws Exception {
        MasterPayActivity activity = start();
        ((EditText) view(activity, "et_master_bank")).setText("6228480000000001");
        ((EditText) view(activity, "et_master_id")).setText("110101199001011234");
        ((EditText) view(activity, "et_master_name")).setText("张三");
        ((EditText) view(activity, "et_master_phone")).setText("13800138000");
        view(activity, "btn_master_enter").performClick();
        // Ordering is asynchronous; the switch from the card form to the code form shows the order
        // was accepted, and the test waits up to 20000 ms for it.
        assertTrue(Host.idleUntil(() -> activity.codeLayout.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, activity.cardLayout.getVisibility());
        return activity;
    }

    @Test
    public void smsCodeConfirmsPayment() throws Exception {
        // The correct code is read from the server's record for this trade id, and the trade id
        // must come back in the success Bundle under "key_trade_id".
        MasterPayActivity activity = orderWithCard();
        ((EditText) view(activity, "et_master_code")).setText(LibMasterRoutes.smsCode(tradeId));
        view(activity, "btn_master_code_enter").performClick();
        assertTrue(Host.idleUntil(() -> paid != null || failed != null, 20000));
        assertNull(failed);
        assertEquals(tradeId, paid.getString("key_trade_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeReportsServerError() throws Exception {
        MasterPayActivity activity = orderWithCard();
        ((EditText) view(activity, "et_master_code")).setText("0");
        view(activity, "btn_master_code_enter").performClick();
        assertTrue(Host.idleUntil(() -> paid != null || failed != null, 20000));
        // A wrong code is refused by the server, and its code 1005 and message reach onFailed.
        assertEquals(1005, failed.getCode());
        assertEquals("验证码错误", failed.getMsg());
    }

    @Test
    public void failedOrderRequestReportsTheFailure() {
        MasterPayActivity activity = start();
        // The callback is called directly, so no request is sent; the given code must reach the
        // game and the screen must close.
        new PayOrderCallback(activity).onFailed(new MasterErrorInfo(-100201, "支付失败"));
        assertEquals(-100201, failed.getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConfirmRequestReportsTheFailure() {
        MasterPayActivity activity = start();
        new PayConfirmCallback(activity).onFailed(new MasterErrorInfo(-100201, "支付失败"));
        assertEquals(-100201, failed.getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelReportsPayCancelled() {
        MasterPayActivity activity = start();
        view(activity, "btn_master_cancel").performClick();
        // Cancel on the pay screen gives -100200, distinct from the login screen's -100101.
        assertEquals(-100200, failed.getCode());
        assertTrue(activity.isFinishing());
    }
}
