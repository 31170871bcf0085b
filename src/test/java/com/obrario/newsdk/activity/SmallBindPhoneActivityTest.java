/*
 * Follows what happens after a login. The welcome banner appears in the game window, along with
 * the float icon. A stored notice opens four seconds later, as NoticeActivity for the text form or
 * as the picture form. On the third login of an account with no phone, SmallBindPhoneActivity
 * follows once the notice closes, and a code issued by SdkPortalAccountRoutes binds the phone.
 * doLoginSuccessSomeOperate is called after each login to run these steps, and LaunchApp.follow(0)
 * checks that nothing has opened yet.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static standin.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.SdkPortalFileRoutes;

@RunWith(RobolectricTestRunner.class)
public class SmallBindPhoneActivityTest {

    /**
     * After a login: the welcome banner, the float icon, the stored notice 4 s later (text, then picture form), and on
     * the login where the count is a multiple of three with no phone bound, the bind-phone prompt once the notice closes.
     */
    @Test
    public void afterLoginBannerFloatIconNoticeAndBindPrompt() throws Exception {
        // The account has an empty mobile, which is what lets the bind prompt appear later.
        account("player004", "secret04", "");
        Application app = RuntimeEnvironment.getApplication();
        Activity game = initSdk();
        PrefsStore.saveNotice(app, new NoticeInfo("<p>新服今日开启，<a href=\"http://www.gamesite.example/news\">详情</a></p>", "",
                "开服公告", "0", "http://www.gamesite.example/news", true), true);
        loginAs("player004", "secret04");
        KWSdk.getInstance().doLoginSuccessSomeOperate(game, "player004");

        TextView banner = game.getWindow().getDecorView().findViewById(ResourceUtil.getIdId("tv_wb_username"));
        assertEquals("欢迎回来，用户player004", banner.getText().toString());
        assertNotNull(floatIcon());

        // Nothing opens straight away. The notice waits until the main looper's clock has moved 4
        // s.
        assertNull(LaunchApp.follow(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity text = LaunchApp.follow(10000);
        assertTrue(text instanceof NoticeActivity);
        assertEquals("开服公告", text(text, "tv_dn_title"));
        assertTrue(text(text, "tv_dn_content").contains("新服今日开启"));
        view(text, "tv_dn_details").performClick();
        // The details link opens as the data of a started intent.
        assertEquals("http://www.gamesite.example/news", shadowOf(app).getNextStartedActivity().getDataString());
        view(text, "iv_htwd_delete").performClick();
        assertTrue(text.isFinishing());
        LaunchApp.closeFinished();
        assertNull(LaunchApp.follow(0)); // loginCount 2: no prompt yet

        // The second notice is the picture form: type "1", an image served by SdkPortalFileRoutes
        // and a click-through link.
        PrefsStore.saveNotice(app, new NoticeInfo("", SdkPortalFileRoutes.imageUrl("notice"), "", "1",
                "http://www.gamesite.example/event", true), true);
        Activity quick = judgeToLogin();
        // The quick-login button logs the same account in again, which makes the second result and
        // brings loginCount to 3.
        view(quick, "bt_daoql").performClick();
        assertTrue(Host.idleUntil(() -> results.size() == 2, 10000));
        assertEquals(3, PrefsStore.getInt(app, "loginCount"));
        KWSdk.getInstance().doLoginSuccessSomeOperate(game, "player004");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity picture = LaunchApp.follow(10000);
        // The picture loads asynchronously; its progress bar goes to GONE once it has arrived.
        assertTrue(Host.idleUntil(() -> view(picture, "pb_dnop").getVisibility() == View.GONE, 10000));
        view(picture, "iv_dnop_notice_pic").performClick();
        assertEquals("http://www.gamesite.example/event", shadowOf(app).getNextStartedActivity().getDataString());
        view(picture, "iv_dnop_close").performClick();
        LaunchApp.closeFinished();

        // With loginCount 3 and no phone bound, closing the notice leads to the bind-phone screen.
        Activity bind = LaunchApp.follow(10000);
        assertTrue(bind instanceof SmallBindPhoneActivity);
        assertEquals("绑定手机", text(bind, "tv_htwd_title"));
        ((EditText) view(bind, "et_dbp_phone_number")).setText("13700003333");
        view(bind, "tv_dbp_get_auth_code").performClick();
        // The code request is recorded by SdkPortalAccountRoutes against the number, and the test
        // reads the code from there.
        assertTrue(Host.idleUntil(() -> SdkPortalAccountRoutes.codes().containsKey("13700003333"), 10000));
        ((EditText) view(bind, "et_dbp_auth_code")).setText(SdkPortalAccountRoutes.codes().get("13700003333"));
        view(bind, "bt_dbp_submit").performClick();
        assertTrue(Host.idleUntil(bind::isFinishing, 10000));
        // Submitting stores the number both in the local preferences and on the server's account.
        assertEquals("13700003333", PrefsStore.getStringOrNull(app, "mobile"));
        assertEquals("13700003333", SdkPortalAccountRoutes.accounts().get("player004").get("mobile"));
    }
}
