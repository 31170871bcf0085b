/*
 * Walks through password recovery. The login screen's forgot link opens FindPswActivity, where an
 * SMS code is requested for the bound phone and the resend countdown runs. A new password is then
 * set, and the result goes back to the login screen with the phone filled in. The new password
 * then logs in.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static standin.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class FindPswActivityTest {

    /** Code by SMS with a 60 s countdown, a new password, then back on the login screen with the phone filled in. */
    @Test
    public void findPasswordByPhone() throws Exception {
        // The phone number given here is the one the recovery form uses.
        account("player003", "forgot03", "13900002222");
        initSdk();
        Activity login = judgeToLogin();
        view(login, "tv_dcl_forget_psw").performClick();
        // Peeking leaves the started intent in place; the request code 1110 and this intent are
        // used later to deliver the result.
        ShadowActivity.IntentForResult asked = shadowOf(login).peekNextStartedActivityForResult();
        assertEquals(1110, asked.requestCode);
        Activity find = LaunchApp.follow(10000);
        assertTrue(find instanceof FindPswActivity);
        assertEquals("找回密码", text(find, "tv_htwb_title"));

        ((EditText) view(find, "et_dfp_bind_phone")).setText("13900002222");
        view(find, "tv_dfp_get_auth_code").performClick();
        // codes() maps phone numbers to issued codes; the test waits until the portal has sent one
        // for this phone.
        assertTrue(Host.idleUntil(() -> SdkPortalAccountRoutes.codes().containsKey("13900002222"), 10000));
        // One second into the countdown, the label shows the remaining time and cannot be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(find, "tv_dfp_get_auth_code").endsWith("秒后重新发送"));
        assertFalse(view(find, "tv_dfp_get_auth_code").isClickable());
        // Sixty more seconds, 61 in all, pass the end of the countdown, and the label returns to
        // asking for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", text(find, "tv_dfp_get_auth_code"));

        ((EditText) view(find, "et_dfp_auth_code")).setText(SdkPortalAccountRoutes.codes().get("13900002222"));
        ((EditText) view(find, "et_dfp_new_psw")).setText("newpass03");
        view(find, "bt_dfp_submit").performClick();
        assertTrue(Host.idleUntil(find::isFinishing, 10000));
        assertEquals("newpass03", SdkPortalAccountRoutes.accounts().get("player003").get("password"));
        Intent result = shadowOf(find).getResultIntent();
        assertEquals(1120, shadowOf(find).getResultCode());
        // The result code 1120 and the result intent are handed to the login screen with the
        // original request, as the system would do.
        shadowOf(login).receiveResult(asked.intent, 1120, result);
        // The login screen puts the phone into the name field and clears the password field.
        assertEquals("13900002222", text(login, "et_dcl_username"));
        assertEquals("", text(login, "et_dcl_psw"));

        ((EditText) view(login, "et_dcl_psw")).setText("newpass03");
        view(login, "bt_dcl_login").performClick();
        // results is filled by AccountScreens; the first entry starts with "ok " and the phone, so
        // logging in by phone works.
        assertTrue(Host.idleUntil(() -> !results.isEmpty(), 10000));
        assertTrue(results.get(0).startsWith("ok 13900002222 "));
    }
}
