package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.fenbetra.mbzj.GameActivity;
import com.fenbetra.mbzj.GameActivityTest;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.velvevo.sdk.standard.core.SDKKitCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.ShadowNativeConnector;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GamePayActivityTest {

    /**
     * Pay from the game: the coupons and coins on the pay screen; coupons with coins pay at once (p_pay1); Alipay
     * left unpaid cancels; the plug-in paid by the test's answer succeeds; closing before paying asks first.
     */
    @Test
    public void payByCouponsAndCoinsThenAlipayUnpaidThenPluginPaid() throws Exception {
        // Wipes the stored accounts first, so the game's login screen opens with an empty form.
        AccountScreens.freshDevice(); // no account stored on the card by an earlier test
        Map<String, Object> account = SdkPortalAccountRoutes.register("kwpayer01", "secret01", "");
        // The portal reads these from the account: a balance of 50 coins and 10 coupons.
        account.put("amount", "50");
        account.put("yhq", "10");
        gameLogsIn("kwpayer01");

        GamePayActivity pay = open("T1001", 30);
        // From a price of 30 the name carries "30" + "0" + "元宝" = "300元宝".
        assertTrue(text(pay, "tv_acpw_ordername").endsWith("-300元宝")); // the super-SDK names it amount + "0" + name
        assertEquals("应付:30元", text(pay, "tv_acpw_pay_price"));
        assertEquals("余额:10劵", text(pay, "tv_acpw_pay_yhj"));
        assertEquals("余额：50币", text(pay, "tv_acpw_left_kwb"));
        // 30 due minus 10 in coupons leaves 20 to pay.
        assertEquals("立即支付（20元）", text(pay, "bt_acpw_pay_now"));

        // coupons and coins with "use coins" ticked: p_pay1, the success dialog, the balance lowered
        pay.findViewById(ResourceUtil.getIdId("ll_acpw_kwb_pay")).performClick();
        // Clicking the coins row ticks "use coins"; the next click pays from coins.
        assertTrue(((CheckBox) pay.findViewById(ResourceUtil.getIdId("cb_acpw_use_kwb"))).isChecked());
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        assertTrue(LaunchApp.runUntil(() -> paid("T1001").equals("1"), 30000));
        StandInServer.Request paid = last("p_pay1");
        // 20 in coins plus 10 in coupons covers the 30. The coin balance drops from 50 to 30, both
        // on the portal and in PrefsStore.
        assertEquals("20", paid.get("kwb"));
        assertEquals("10", paid.get("yhq"));
        assertEquals("30", account.get("amount"));
        assertEquals("30", PrefsStore.getString(pay, "amount", null));
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(ResourceUtil.getIdId("bt_dkps_sure")).performClick();
        assertTrue(pay.isFinishing());

        // Alipay, unpaid: createOrder, the plain-text sign, PayTask cancelled, the cancel dialog, the game told
        pay = open("T1002", 30);
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        // Alipay is the way chosen by default; left unpaid, it tells the game "0" and shows the
        // cancel dialog.
        assertTrue(LaunchApp.runUntil(() -> paid("T1002").equals("0") && cancelDialogShown(), 30000));
        StandInServer.Request order = last("createOrder");
        assertEquals("20", order.get("paymentMethod"));
        assertEquals("2", order.get("paytype")); // the coupons went on the first order
        // The sign carries the full price of 30, not the 20 left after coupons.
        assertEquals("30", last("alipaysign").get("cpPrice"));

        // WeChat through the plug-in, paid by the test's answer: sign.php, then success
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick(); // 继续支付
        ((RadioGroup) pay.findViewById(ResourceUtil.getIdId("rg_acpw_choose_pay_way"))).getChildAt(1).performClick();
        ResponseParams ok = new ResponseParams();
        ok.respCode = "00";
        // The answer is queued before the click; "00" is a success.
        BramelioPlugin.answerNextPay(ok);
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        assertTrue(LaunchApp.runUntil(() -> paid("T1002").equals("1"), 30000));
        // 14 marks a plug-in order, 20 an Alipay order.
        assertEquals("14", last("createOrder").get("paymentMethod"));
        List<StandInServer.Request> signs = StandInServer.requests("www.gamesite.example", "/sign.php");
        // 30 yuan goes out in hundredths: 30 × 100 = 3000.
        assertTrue(signs.get(signs.size() - 1).get("paydata").contains("mhtOrderAmt=3000"));
        assertTrue(pay.isFinishing());

        // closing before paying asks first
        pay = open("T1003", 30);
        pay.findViewById(ResourceUtil.getIdId("iv_htwd_delete")).performClick();
        // Closing before paying opens the cancel dialog instead of finishing at once.
        assertTrue(cancelDialogShown());
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_dt_cancel")).performClick(); // 确认退出
        assertTrue(pay.isFinishing());
    }

    /** The game asks to pay (GameActivity.pay, as its native side does); returns the pay screen the SDK opens. */
    private static GamePayActivity open(String tradeId, int yuan) throws Exception {
        // The price string gives both the amount and the product id, e.g. 30 → "gem30".
        GameActivity.pay(tradeId, "gem" + yuan, "元宝", String.valueOf(yuan), "1", "role1", "http://www.gamesite.example/notify", "");
        Activity pay = LaunchApp.follow(30000);
        assertTrue(pay instanceof GamePayActivity);
        // Two seconds on the main looper so the screen's balances have loaded before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (GamePayActivity) pay;
    }

    /** What the game's native side heard for a pay: "1" success, "0" failed or cancelled, "" nothing yet. */
    private static String paid(String tradeId) {
        // A "1" counts only when it ends with this trade id. Any "0" counts while nothing has been
        // seen, and a later "1" replaces it.
        String answer = "";
        for (String c : ShadowNativeConnector.calls()) {
            if (c.startsWith("payCallBack[1") && c.endsWith(", " + tradeId + "]")) answer = "1";
            else if (c.startsWith("payCallBack[0") && answer.isEmpty()) answer = "0";
        }
        return answer;
    }

    private static boolean cancelDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog is not the cancel dialog.
        if (d == null || !d.isShowing()) return false;
        View content = d.findViewById(ResourceUtil.getIdId("tv_dt_content"));
        return content != null && ((TextView) content).getText().toString().startsWith("支付尚未完成");
    }

    /** The game starts and its user logs in on the SDK's login screen, as the game asks for it. */
    private static void gameLogsIn(String username) throws Exception {
        LaunchApp.open(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        GameActivity.login();
        Activity login = LaunchApp.follow(10000);
        ((EditText) login.findViewById(ResourceUtil.getIdId("et_dcl_username"))).setText(username);
        ((EditText) login.findViewById(ResourceUtil.getIdId("et_dcl_psw"))).setText("secret01");
        login.findViewById(ResourceUtil.getIdId("bt_dcl_login")).performClick();
        assertTrue(LaunchApp.runUntil(() -> ShadowNativeConnector.calls().stream().anyMatch(c -> c.startsWith("callLogin")), 30000));
    }

    private static StandInServer.Request last(String action) {
        List<StandInServer.Request> all = StandInServer.requests("www.sdkportal.example", "/index.php");
        // Searched from the newest request, so the latest call of this action is returned.
        for (int i = all.size() - 1; i >= 0; i--) if (action.equals(all.get(i).get("a"))) return all.get(i);
        // No such request at all fails the test.
        throw new AssertionError("no " + action);
    }

    /** An order query made while SDKKitCore's pay awaits its order: the pay screen still shows the pay's amount. */
    @Test
    public void orderQueryDuringPayKeepsThePaysAmount() throws Exception {
        AccountScreens.freshDevice();
        SdkPortalAccountRoutes.register("kwpayer02", "secret01", "");
        gameLogsIn("kwpayer02");

        Bundle pay = new Bundle();
        pay.putInt("amount", 30);
        pay.putString("appOrderId", "T2001");
        pay.putString("productName", "元宝");
        Bundle query = new Bundle();
        query.putString("appOrderId", "T2001");
        // The query comes right after the pay, before its screen opens; the screen must still show
        // the pay's 30.
        SDKKitCore.getInstance().pay(pay, GameActivityTest.answers(new ArrayList<>()));
        SDKKitCore.getInstance().getOrderInfo(query, GameActivityTest.answers(new ArrayList<>()));
        Activity screen = LaunchApp.follow(30000);
        assertEquals("应付:30元", text(screen, "tv_acpw_pay_price"));
    }

    /** A sign reply without the order string fails as a network error does; a failed plug-in payment tells the game. */
    @Test
    public void signReplyWithoutOrderStringFailsThenPluginFailureTellsTheGame() throws Exception {
        // Returns the application the started activity is read from.
        Application app = com.obrario.newsdk.SignedIn.user("0");
        List<String> told = new java.util.ArrayList<>();
        com.obrario.newsdk.KWSdk.getInstance().gamePay(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), "gem30", "T2001", "30",
                new com.obrario.newsdk.interf.KWSdkGamePayCallback() {
                    public void OnPaySuccess() { told.add("success"); }
                    public void OnPayFailed() { told.add("failed"); }
                    public void OnPayCancel() { told.add("cancel"); }
                });
        // peek leaves the intent queued, so the get below still returns it.
        assertTrue(standin.Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        GamePayActivity pay = org.robolectric.Robolectric.buildActivity(GamePayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With debug on, a "sign succeeded" toast would show, so its absence below means
        // something.
        com.obrario.newsdk.pay.LogUtil2.setDebug(true); // the SDK's debug toasts on
        pay.requestSign("gem30", "元宝", "30", "no-such-order"); // the portal answers an unknown order with no order string
        assertTrue(standin.Host.idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("网络异常！"), 10000));
        // Neither the success toast nor a success path may follow the failed sign.
        assertTrue(!org.robolectric.shadows.ShadowToast.showedToast("获取支付宝签名成功！"));
        ((RadioGroup) pay.findViewById(ResourceUtil.getIdId("rg_acpw_choose_pay_way"))).getChildAt(1).performClick();
        ResponseParams failed = new ResponseParams();
        // "01" answers the plug-in with a failure.
        failed.respCode = "01";
        BramelioPlugin.answerNextPay(failed);
        // The looper runs two seconds before the pay click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.findViewById(ResourceUtil.getIdId("bt_acpw_pay_now")).performClick();
        // The plug-in failure reaches the game as OnPayFailed, not as a cancel.
        assertTrue(standin.Host.idleUntil(() -> told.contains("failed"), 10000));
    }
}
