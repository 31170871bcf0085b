/*
 * Registers three ways from the login screen — by offered name, by phone and by the one-tap trial
 * — and checks that each ends in a successful login result and a new account in
 * SdkPortalAccountRoutes. initSdk runs before each way, and openRegister moves from judgeToLogin's
 * login screen to the registration screen. results collects login outcomes as "ok name userid
 * sessionid" lines.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Pressing register finishes the login screen. LaunchApp.follow then waits up to 10 s for the
     * next activity and returns it.
     */
    private static Activity openRegister() throws Exception {
        Activity login = judgeToLogin();
        view(login, "bt_dcl_regist").performClick();
        assertTrue(login.isFinishing());
        return LaunchApp.follow(10000);
    }

    /** By name (offered name and password, re-rolled at most five times), by phone, and the one-tap trial: each logs in. */
    @Test
    public void registerByNameByPhoneAndTrial() throws Exception {
        initSdk();
        Activity regist = openRegister();
        assertTrue(regist instanceof RegistActivity);
        EditText name = view(regist, "et_dr_username"), password = view(regist, "et_dr_psw");
        // The screen opens with an offered name of "kw" plus 9–10 digits and a password of 6–7
        // digits.
        assertTrue(name.getText().toString().matches("kw\\d{9,10}"));
        assertTrue(password.getText().toString().matches("\\d{6,7}"));
        RadioGroup kind = view(regist, "rg_dr");
        kind.check(kind.getChildAt(1).getId());
        // Five rerolls each produce a different name. The sixth is refused with the "too many
        // refreshes" toast and leaves the name as it was.
        for (int i = 0; i < 5; i++) {
            String old = name.getText().toString();
            view(regist, "tv_dr_random_account").performClick();
            assertNotEquals(old, name.getText().toString());
        }
        String offered = name.getText().toString();
        view(regist, "tv_dr_random_account").performClick();
        assertEquals("刷新次数过多！", ShadowToast.getTextOfLatestToast());
        assertEquals(offered, name.getText().toString());
        String pw = password.getText().toString();
        view(regist, "bt_dr_enter_game").performClick();
        assertTrue(Host.idleUntil(() -> results.size() == 1, 10000));
        // The server's account for the offered name holds the offered password. Its userid and
        // sessionid are the ones in the login result.
        Map<String, Object> made = SdkPortalAccountRoutes.accounts().get(offered);
        assertEquals(pw, made.get("password"));
        assertEquals("ok " + offered + " " + made.get("userid") + " " + made.get("sessionid"), results.get(0));
        assertTrue(regist.isFinishing());

        initSdk(); // a fresh device for the phone
        regist = openRegister();
        ((EditText) view(regist, "et_dr_phone")).setText("13800001111");
        view(regist, "bt_dr_enter_game").performClick();
        assertTrue(Host.idleUntil(() -> results.size() == 1, 10000));
        made = SdkPortalAccountRoutes.accounts().get("13800001111");
        // A phone registration stores the number as the account's mobile and toasts phone
        // registration success.
        assertEquals("13800001111", made.get("mobile"));
        assertEquals("ok 13800001111 " + made.get("userid") + " " + made.get("sessionid"), results.get(0));
        assertEquals("手机号注册成功", ShadowToast.getTextOfLatestToast());

        initSdk();
        regist = openRegister();
        int known = SdkPortalAccountRoutes.accounts().size();
        view(regist, "tv_dr_one_key_play").performClick();
        assertTrue(Host.idleUntil(() -> results.size() == 1, 10000));
        // The trial's name is the second word of the result line: "U", 9–10 digits and a lowercase
        // letter. Exactly one account is added, and its server password equals the one saved in
        // the "upuser" preferences.
        String trial = results.get(0).split(" ")[1];
        assertTrue(trial.matches("U\\d{9,10}[a-z]"));
        assertEquals(known + 1, SdkPortalAccountRoutes.accounts().size());
        assertEquals(SdkPortalAccountRoutes.accounts().get(trial).get("password"),
                regist.getSharedPreferences("upuser", 0).getString("password", null));
    }
}
