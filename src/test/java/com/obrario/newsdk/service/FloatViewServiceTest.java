/*
 * Runs the game from SDK start-up and login through the floating icon and the user centre it
 * opens, checking each screen against the portal data registered before launch. After login, the
 * test captures the intent that starts FloatViewService and creates the service from it, because
 * Robolectric does not run started services by itself. The icon is the static
 * FloatViewService.floatImage, so the same view is checked while the game pauses and resumes.
 * Started activities are taken one at a time from the application's queue, and each check reads
 * the next one.
 */
package com.obrario.newsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenbetra.mbzj.GameActivity;
import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.SdkPortalCenterRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatViewServiceTest {

    @Test
    public void floatIconOpensTheUserCentreAndHidesWhileTheGamePauses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        File[] stored = new File(StorageConstants.gameDir).listFiles(); // no account stored on this device yet
        // listFiles returns null when the directory does not exist yet, hence the null check
        // before deleting.
        if (stored != null) for (File f : stored) f.delete();
        SdkPortalAccountRoutes.register("centre01", "secret01", "13800001111");
        // The inbox is cleared first so that exactly the two posts below make up the expected
        // "2条未读消息".
        SdkPortalCenterRoutes.inbox("centre01").clear();
        SdkPortalCenterRoutes.post("centre01", "开服通知", "新服开启");
        SdkPortalCenterRoutes.post("centre01", "活动通知", "充值返利");

        // the game starts and logs in; the SDK then starts the float icon
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // LaunchApp.runUntil moves the main looper's clock with real time, so timed SDK work can
        // run; it waits up to 30 s for MasterSDK's init state to reach 1.
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        GameActivity.login();
        Activity login = LaunchApp.follow(10000);
        ((EditText) login.findViewById(ResourceUtil.getIdId("et_dcl_username"))).setText("centre01");
        ((EditText) login.findViewById(ResourceUtil.getIdId("et_dcl_psw"))).setText("secret01");
        login.findViewById(ResourceUtil.getIdId("bt_dcl_login")).performClick();
        Intent[] started = new Intent[1];
        // Each getNextStartedService call takes one intent off the queue, so any services started
        // earlier are skipped until the float service's intent appears; the array lets the lambda
        // hand that intent out.
        assertTrue(LaunchApp.runUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(FloatViewService.class.getName()), 15000));
        // Creating the service from the captured intent is what builds floatImage, which is read
        // on the next line.
        Robolectric.buildService(FloatViewService.class, started[0]).create();
        View icon = FloatViewService.floatImage;
        assertEquals(View.VISIBLE, icon.getVisibility());

        // a recharge made the balance due for a refresh; the portal's balance is 88 now
        SdkPortalAccountRoutes.accounts().get("centre01").put("amount", "88");
        // With the flag set, the centre is expected to show the portal's new 88 rather than an
        // older amount.
        UserCenterActivity.needRefreshAmount = true;
        icon.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), open.getComponent().getClassName());
        // The icon is clicked from the service, not from an activity, so the intent has to carry
        // NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        game.pause();
        // The icon hides as soon as the game pauses, before the centre is even created.
        assertEquals(View.GONE, icon.getVisibility());
        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, open).setup();
        Activity c = centre.get();
        // The unread count and the balance load asynchronously, so both must hold at the same
        // poll, within 10 s.
        assertTrue(Host.idleUntil(() -> "2条未读消息".equals(text(c, "tv_auc_four")) && "88 游戏币".equals(text(c, "tv_auc_left_money")), 10000));
        assertEquals("账户：centre01", text(c, "tv_auc_account"));
        assertEquals("手机：13800001111", text(c, "tv_auc_bind_phone"));
        assertEquals(View.GONE, c.findViewById(ResourceUtil.getIdId("pb_auc_kwb_loading")).getVisibility());

        // each entry opens its screen; recharge asks the discount first
        String[][] entries = {{"tv_auc_two", "RecordActivity"}, {"tv_auc_three", "AccountSafetyActivity"}, {"tv_auc_four", "MyMsgActivity"},
                {"tv_auc_five", "FAQActivity"}, {"tv_auc_six", "RecommendGameActivity"}, {"tv_auc_bind_phone", "BindPhoneActivity"},
                {"tv_auc_one", "RechargeActivity"}, {"bt_auc_recharge", "RechargeActivity"}};
        for (String[] e : entries) {
            c.findViewById(ResourceUtil.getIdId(e[0])).performClick();
            Intent[] next = new Intent[1];
            // Passing e[0] as the assertion message names the entry that failed; each click must
            // start exactly the activity listed next to it.
            assertTrue(e[0], Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
            assertEquals(e[0], "com.obrario.newsdk.activity." + e[1], next[0].getComponent().getClassName());
        }

        // back to the game: the icon shows again
        c.findViewById(ResourceUtil.getIdId("iv_htwbbg_back")).performClick();
        // The back view finishes the centre, which is the only sign checked here of leaving it.
        assertTrue(c.isFinishing());
        game.resume();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
