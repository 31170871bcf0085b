/*
 * Drives the recharge screen under Robolectric against the portal state held by StandInServer.
 * Each test signs a user in and builds RechargeActivity, either from the intent the user centre
 * starts or directly. It then works the amount grid, the pay-way radio group and the pay button.
 * Finally it checks the requests the server recorded, the dialogs and toasts shown, and, in the
 * first test, the user centre's balance. The helpers filter the recorded portal requests by
 * action, post a form straight to the portal, and space clicks apart so the screen's fast-click
 * guard lets each one through.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obrario.newsdk.SignedIn;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Runs after every test, because the first test writes a discount rate into the shared portal
     * state and later tests expect none. Map.remove on a missing key does nothing, so tests that
     * never set the rate are unaffected.
     */
    @After
    public void noDiscount() {
        StandInServer.state("sdkportal").remove("rate");
    }

    /**
     * Coin recharge from the user centre: the discount lookup opens the amounts grid; WeChat over 2000 meets the
     * limit; the plug-in left unpaid gives the cancel dialog; Alipay paid (the test's answer, and Alipay's report to
     * the portal) closes the screen and the user centre shows the new balance.
     */
    @Test
    public void rechargeByAlipayRefreshesTheUserCentreBalance() throws Exception {
        // The user signs in with a balance of 5, which is the first term of the final check: 5 +
        // 50 paid + 5 bonus = 60.
        Application app = SignedIn.user("5");
        // The rate put here is what the user centre hands on as the "discount" extra checked a few
        // lines below.
        StandInServer.state("sdkportal").put("rate", "9");

        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class).setup();
        centre.get().findViewById(ResourceUtil.getIdId("bt_auc_recharge")).performClick();
        // The user centre starts the recharge screen only after its discount lookup answers. The
        // main looper is therefore idled until a started activity is queued, for at most 10 s.
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9", started.getStringExtra("discount"));
        // The captured intent is built into a real activity so the discount extra reaches it. The
        // idle that follows runs its posted work before the grid is read.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) recharge.findViewById(ResourceUtil.getIdId("mgv_ar"));
        // The grid holds six amounts, and only the third (index 2) shows the recommended label.
        // Its 100 yuan credits 110 coins.
        assertEquals(6, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(ResourceUtil.getIdId("iv_ir_tuijian_label")).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(ResourceUtil.getIdId("iv_ir_tuijian_label")).getVisibility());
        assertEquals("100元", text(grid.getChildAt(2), "tv_ir_price"));
        assertEquals("到账110币", text(grid.getChildAt(2), "tv_ir_discount_price"));

        EditText amount = (EditText) recharge.findViewById(ResourceUtil.getIdId("et_ar_pay_money"));
        RadioGroup ways = (RadioGroup) recharge.findViewById(ResourceUtil.getIdId("rg_ar_choose_pay_way"));
        View pay = recharge.findViewById(ResourceUtil.getIdId("bt_ar_pay_now"));
        // Clicking the fourth item (index 3) copies its 200 into the amount box. The second pay
        // way stays hidden until "more ways" is tapped.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertEquals("200", amount.getText().toString());
        assertEquals(View.GONE, ways.getChildAt(1).getVisibility());
        recharge.findViewById(ResourceUtil.getIdId("tv_ar_more_way")).performClick();
        ways.getChildAt(1).performClick();
        // Picking the second pay way changes the screen title to that way's recharge title.
        assertEquals("微信充值", text(recharge.getWindow().getDecorView(), "tv_htwbbg_title"));

        // WeChat over 2000: the limit, no order
        amount.setText("3000");
        // 3000 is over this way's limit of 2000. The alert names the limit, and no createKwbOrder
        // request reaches the portal.
        clickLater(pay);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2000"));
        assertEquals(0, orders("createKwbOrder").size());

        // WeChat through the plug-in, left unpaid: the cancel dialog
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // 50 is within the limit. The order records 50 as rechargePrice, and the plug-in's paydata
        // sent for signing carries 50 × 100 = 5000 as mhtOrderAmt.
        amount.setText("50");
        clickLater(pay);
        // The plug-in comes back unpaid, so the screen raises its "payment not yet complete"
        // dialog, polled here through cancelDialogShown.
        assertTrue(Host.idleUntil(() -> cancelDialogShown(), 10000));
        List<StandInServer.Request> order = orders("createKwbOrder");
        assertEquals("50", order.get(0).get("rechargePrice"));
        assertEquals("14", order.get(0).get("paymentMethod"));
        assertEquals("2", order.get(0).get("payactive"));
        assertEquals("5", order.get(0).get("payvalue"));
        List<StandInServer.Request> signed = StandInServer.requests("www.gamesite.example", "/sign.php");
        assertTrue(signed.get(signed.size() - 1).get("paydata").contains("mhtOrderAmt=5000&"));
        // Pressing the dialog's sure button closes the prompt before the first pay way is tried.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick(); // 继续支付

        // Alipay, paid by the test's answer: the order, its sign, success
        ways.getChildAt(0).performClick();
        // The next PayTask pay call answers with resultStatus 9000. The screen then finishes,
        // toasts success and sets the user centre's needRefreshAmount flag.
        PayTask.answerNextPay("resultStatus={9000};memo={};result={}");
        clickLater(pay);
        assertTrue(Host.idleUntil(recharge::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("充值成功"));
        assertTrue(UserCenterActivity.needRefreshAmount);
        List<StandInServer.Request> signs = orders("alipaysign");
        // The trade number is read from the last alipaysign request. orders keeps alipaysign
        // requests whatever their username.
        String tradeNo = signs.get(signs.size() - 1).get("orderNumber");

        // Alipay's server reports the payment to the portal; back in the user centre the balance is fetched anew
        assertEquals("success", post("http://www.sdkportal.example/index.php?m=pay&c=android3&a=alipaynotify",
                "out_trade_no=" + tradeNo + "&trade_status=TRADE_SUCCESS"));
        // Pausing and resuming the user centre makes it act on needRefreshAmount: it fetches the
        // balance again and clears the flag, as the last line checks.
        centre.pause().resume();
        TextView balance = (TextView) centre.get().findViewById(ResourceUtil.getIdId("tv_auc_left_money"));
        assertTrue(Host.idleUntil(() -> balance.getText().toString().startsWith("60 "), 10000)); // 5 + 50 + 5 bonus
        assertFalse(UserCenterActivity.needRefreshAmount);
    }

    /** The order and the plug-in's order data for its sign go out over HTTPS. */
    @Test
    public void thePlugInOrderIsSignedOverHttps() {
        SignedIn.user("5");
        // The screen is opened directly with a discount of "0", skipping the user centre.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("discount", "0")).setup().get();
        recharge.findViewById(ResourceUtil.getIdId("tv_ar_more_way")).performClick();
        ((RadioGroup) recharge.findViewById(ResourceUtil.getIdId("rg_ar_choose_pay_way"))).getChildAt(1).performClick();
        ((EditText) recharge.findViewById(ResourceUtil.getIdId("et_ar_pay_money"))).setText("50");
        clickLater(recharge.findViewById(ResourceUtil.getIdId("bt_ar_pay_now")));
        assertTrue(Host.idleUntil(() -> cancelDialogShown(), 10000));
        List<StandInServer.Request> signed = StandInServer.requests("www.gamesite.example", "/sign.php");
        // Request.https records whether a request came in over HTTPS. Every createKwbOrder request
        // must have, and so must the latest sign.php request.
        assertTrue(orders("createKwbOrder").stream().allMatch(r -> r.https) && signed.get(signed.size() - 1).https);
    }

    /** A sign reply without the order string (the portal's answer for an unknown order) fails as a network error does. */
    @Test
    public void signReplyWithoutOrderStringFailsQuietly() {
        SignedIn.user("0");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        LogUtil2.setDebug(true); // the SDK's debug toasts on, as before any KWSdk.init
        // requestSign is called directly with an order number the portal does not know, so the
        // sign reply lacks the order string.
        recharge.requestSign("no-such-order", "充值快玩币", "充值快玩币", "10");
        // That reply leads to the network-error toast, never the sign-success toast, and the sign
        // dialog ends up closed.
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("网络异常！"), 10000));
        assertFalse(ShadowToast.showedToast("获取支付宝签名成功！"));
        assertFalse(recharge.signDialog.isShowing());
    }

    /** A click a second after the last, past FastClickChecker's guard. */
    private static void clickLater(View v) {
        // The two-second idle also runs any work still pending on the main looper before the click
        // lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
    }

    /**
     * Returns true only while the latest dialog is showing and its tv_dt_content text starts with
     * the "payment not yet complete" prefix. No dialog, a hidden one, or one without that view
     * gives false.
     */
    private static boolean cancelDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        View content = d.findViewById(ResourceUtil.getIdId("tv_dt_content"));
        return content != null && ((TextView) content).getText().toString().startsWith("支付尚未完成");
    }

    private static List<StandInServer.Request> orders(String action) {
        List<StandInServer.Request> out = StandInServer.requests("www.sdkportal.example", "/index.php");
        // Because && binds tighter than ||, a request is dropped when its "a" differs from action,
        // or when its username is not SignedIn.NAME and action is not alipaysign. For example,
        // with action "createKwbOrder", another user's createKwbOrder request is dropped, while
        // orders("alipaysign") keeps every alipaysign request.
        out.removeIf(r -> !action.equals(r.get("a")) || !SignedIn.NAME.equals(r.get("username")) && !"alipaysign".equals(action));
        return out;
    }

    /**
     * Setting doOutput makes HttpURLConnection send a POST. The body stream is closed by
     * try-with-resources before the reply is read and decoded as UTF-8.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        return new String(readAll(c), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        // For an error status, getInputStream throws, so a rejected post fails the test rather
        // than returning a body.
        return c.getInputStream().readAllBytes();
    }
}
