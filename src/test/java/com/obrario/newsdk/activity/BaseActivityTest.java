/*
 * Checks the extras on the login screen opened through judgeToLogin: the announcement marquee
 * taken from the portal's "announce" entry, and the phone and WeChat service lines taken from
 * "kefu". Outcomes are read from the intents the application starts, toasts and the clipboard, and
 * WeChat is made to appear installed by registering a launcher activity in the shadow package
 * manager.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static standin.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The announcement marquee opens its URL; the phone line dials; the WeChat line copies and opens WeChat if installed. */
    @Test
    public void marqueeAndServiceLines() throws Exception {
        Map<String, String> announce = new HashMap<>(), kefu = new HashMap<>();
        announce.put("content", "新服火爆开启，登录即送好礼");
        announce.put("url", "http://www.gamesite.example/news");
        kefu.put("qq", "800001234");
        kefu.put("weixin", "portal_service");
        kefu.put("tel", "400-100-2000");
        // Both entries are seeded before initSdk and judgeToLogin so the SDK fetches them for this
        // screen.
        StandInServer.state("sdkportal").put("announce", announce);
        StandInServer.state("sdkportal").put("kefu", kefu);
        Application app = RuntimeEnvironment.getApplication();
        initSdk();
        Activity login = judgeToLogin();
        // The marquee text arrives after the screen opens, so the test waits for it.
        assertTrue(Host.idleUntil(() -> text(login, "mtv_foln").equals("新服火爆开启，登录即送好礼"), 10000));
        view(login, "mtv_foln").performClick();
        // Tapping the marquee starts an activity whose data is the announcement URL.
        assertEquals("http://www.gamesite.example/news", shadowOf(app).getNextStartedActivity().getDataString());

        assertEquals("电话:400-100-2000", text(login, "tv_pw_phone_serve"));
        view(login, "tv_pw_phone_serve").performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-100-2000", dial.getDataString());

        assertEquals("客服微信:portal_service", text(login, "tv_pw_weixin_serve"));
        view(login, "tv_pw_weixin_serve").performClick();
        // With WeChat not installed, the line only shows a toast and starts nothing.
        assertEquals("未安装微信!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(weixin);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter on the WeChat component makes the package look installed and
        // launchable.
        pm.addIntentFilterForActivity(weixin, launcher);
        view(login, "tv_pw_weixin_serve").performClick();
        // Once WeChat is found, the tap copies the WeChat id to the clipboard, shows a toast and
        // launches the WeChat package.
        assertEquals("portal_service", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制微信公众号到剪切板！", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
