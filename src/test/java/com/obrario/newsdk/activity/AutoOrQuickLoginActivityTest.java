/*
 * Checks the screen KWSdk.judgeToLogin opens once an account is stored on the device: quick entry,
 * automatic login after a delay, and switching account. It counts "login" requests logged by
 * StandInServer to tell when a login is actually sent, and reads the ordered callback results that
 * AccountScreens collects.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static standin.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.SdkPortalRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AutoOrQuickLoginActivityTest {

    /**
     * Counts every logged request under "/" whose "a" parameter is "login", from all tests'
     * history, so callers compare counts before and after.
     */
    private static int logins() {
        int n = 0;
        for (StandInServer.Request r : StandInServer.requests(SdkPortalRoutes.HOST, "/")) if (r.get("a").equals("login")) n++;
        return n;
    }

    /** A stored account: quick mode enters with "enter game"; with auto login on, it logs in after 2 s unless switched. */
    @Test
    public void nextStartQuickThenAutoThenSwitch() throws Exception {
        account("player002", "secret02", "");
        initSdk();
        loginAs("player002", "secret02");

        Activity quick = judgeToLogin();
        assertTrue(quick instanceof AutoOrQuickLoginActivity);
        assertEquals("已登录:player002", text(quick, "tv_daoql_account"));
        assertEquals("进入游戏", text(quick, "bt_daoql"));
        CheckBox auto = view(quick, "cb_daoql");
        // Ticking the box stores autologin in the "loginment" preferences, which makes the next
        // judgeToLogin log in on its own.
        auto.performClick();
        assertTrue(quick.getSharedPreferences("loginment", 0).getBoolean("autologin", false));
        view(quick, "bt_daoql").performClick();
        // Result one came from loginAs, so entering the game makes the second result.
        assertTrue(Host.idleUntil(() -> results.size() == 2, 10000));
        assertTrue(results.get(1).startsWith("ok player002 "));
        assertTrue(quick.isFinishing());

        Activity autoLogin = judgeToLogin();
        assertEquals("正在登录:player002", text(autoLogin, "tv_daoql_account"));
        assertEquals("切换账号", text(autoLogin, "bt_daoql"));
        int before = logins();
        // After 1900 ms of main-looper time no login has gone out; the next 100 ms reaches 2000
        // ms, when the automatic login fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(before, logins());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Host.idleUntil(() -> results.size() == 3, 10000));
        assertEquals(before + 1, logins());
        // The automatic login reports the portal account's current user id and session id.
        assertEquals("ok player002 " + SdkPortalAccountRoutes.accounts().get("player002").get("userid") + " "
                + SdkPortalAccountRoutes.accounts().get("player002").get("sessionid"), results.get(2));
        assertTrue(autoLogin.isFinishing());

        Activity cancelled = judgeToLogin();
        // Pressing "switch account" during the countdown opens the plain login screen, and the 3 s
        // idle afterwards proves the pending automatic login was cancelled.
        view(cancelled, "bt_daoql").performClick();
        assertTrue(LaunchApp.follow(10000) instanceof CommonLoginActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before + 1, logins());
        assertEquals(3, results.size());
    }
}
