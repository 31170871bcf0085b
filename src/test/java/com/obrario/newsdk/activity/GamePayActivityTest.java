package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePayActivityTest {
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Activity game;

    /**
     * Pay from the game: the coupons and coins on the pay screen; coupons with coins pay at once (p_pay1); Alipay
     * left unpaid cancels; the plug-in paid by the test's answer succeeds; closing before paying asks first.
     */
    @Test
    public void payByCouponsAndCoinsThenAlipayUnpaidThenPluginPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.deviceReady(app);
        StandInServer.start();
        Map<String, Object> account = PayScreens.signedIn(app, "kwpayer", "50", "10");
        game = Robolectric.buildActivity(Activity.class).setup().get();

        GamePayActivity pay = open("60元宝", "cp-1001", "30");
        assertEquals("示例游戏-60元宝", text(pay, "tv_acpw_ordername"));
        assertEquals("应付:30元", text(pay, "tv_acpw_pay_price"));
        assertEquals("余额:10劵", text(pay, "tv_acpw_pay_yhj"));
        assertEquals("余额：50币", text(pay, "tv_acpw_left_kwb"));
        assertEquals("立即支付（20元）", text(pay, "bt_acpw_pay_now"));
        PayScreens.save(pay.getWindow(), "game_pay");

        // coupons and coins with "use coins" ticked: p_pay1, the success dialog, the balance lowered
        pay.findViewById(ResourceUtil.getIdId("ll_acpw_kwb_pay")).performClick();
        assertTrue(((CheckBox) pay.findViewById(ResourceUtil.getIdId("cb_acpw_use_kwb"))).isChecked());
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        assertTrue(Host.idleUntil(() -> !results.isEmpty(), 10000));
        assertEquals("[success]", results.toString());
        StandInServer.Request paid = last("p_pay1");
        assertEquals("20", paid.get("kwb"));
        assertEquals("10", paid.get("yhq"));
        assertEquals("30", account.get("amount"));
        assertEquals("30", PrefsStore.getString2(pay, "amount", null));
        Dialog success = ShadowDialog.getLatestDialog();
        PayScreens.save(success.getWindow(), "game_pay_success");
        success.findViewById(ResourceUtil.getIdId("bt_dkps_sure")).performClick();
        assertTrue(pay.isFinishing());

        // Alipay, unpaid: createOrder, the plain-text sign, PayTask cancelled, the cancel dialog
        results.clear();
        pay = open("60元宝", "cp-1002", "30");
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        assertTrue(Host.idleUntil(() -> !results.isEmpty() && cancelDialogShown(), 10000));
        assertEquals("[cancel]", results.toString());
        StandInServer.Request order = last("createOrder");
        assertEquals("20", order.get("paymentMethod"));
        assertEquals("2", order.get("paytype")); // the coupons went on the first order
        assertEquals("30", last("alipaysign").get("cpPrice"));
        PayScreens.save(ShadowDialog.getLatestDialog().getWindow(), "game_pay_cancel");

        // WeChat through the plug-in, paid by the test's answer: sign.php, then success
        results.clear();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick(); // 继续支付
        ((RadioGroup) pay.findViewById(ResourceUtil.getIdId("rg_acpw_choose_pay_way"))).getChildAt(1).performClick();
        ResponseParams ok = new ResponseParams();
        ok.respCode = "00";
        BramelioPlugin.answerNextPay(ok);
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        assertTrue(Host.idleUntil(() -> !results.isEmpty(), 10000));
        assertEquals("[success]", results.toString());
        assertEquals("14", last("createOrder").get("paymentMethod"));
        List<StandInServer.Request> signs = StandInServer.requests("www.gamesite.example", "/sign.php");
        assertTrue(signs.get(signs.size() - 1).get("paydata").contains("mhtOrderAmt=3000"));
        assertTrue(pay.isFinishing());

        // closing before paying asks first
        pay = open("60元宝", "cp-1003", "30");
        pay.findViewById(ResourceUtil.getIdId("iv_htwd_delete")).performClick();
        assertTrue(cancelDialogShown());
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_dt_cancel")).performClick(); // 确认退出
        assertTrue(pay.isFinishing());
    }

    /** The pay as SDKKitCore starts it, up to the pay screen it opens. */
    private GamePayActivity open(String name, String orderId, String amount) {
        KWSdk.getInstance().gamePay(game, name, orderId, amount, new KWSdkGamePayCallback() {
            @Override public void OnPaySuccess() { results.add("success"); }
            @Override public void OnPayFailed() { results.add("failed"); }
            @Override public void OnPayCancel() { results.add("cancel"); }
        });
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GamePayActivity.class.getName(), started.getComponent().getClassName());
        GamePayActivity pay = Robolectric.buildActivity(GamePayActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return pay;
    }

    private static boolean cancelDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        View content = d.findViewById(ResourceUtil.getIdId("tv_dt_content"));
        return content != null && ((TextView) content).getText().toString().startsWith("支付尚未完成");
    }

    private static StandInServer.Request last(String action) {
        List<StandInServer.Request> all = StandInServer.requests("www.sdkportal.example", "/index.php");
        for (int i = all.size() - 1; i >= 0; i--) if (action.equals(all.get(i).get("a"))) return all.get(i);
        throw new AssertionError("no " + action);
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(ResourceUtil.getIdId(id))).getText().toString();
    }
}
