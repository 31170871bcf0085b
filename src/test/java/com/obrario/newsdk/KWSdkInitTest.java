/*
 * Drives KWSdk.init under Robolectric against the "sdkportal" state map of StandInServer and
 * checks what it does: the loading dialog, the signed portal requests for each action, the answers
 * kept in the "loginment" preferences, and how often each init callback fires. setUp seeds service
 * numbers and a notice, removes any update offer and clears the singleton's info so every test
 * initialises again. tearDown takes the seeded keys back out of the map. The last test feeds
 * message codes straight into the SDK's handler to check that a retry counts only its own answers.
 */
package com.obrario.newsdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Host;
import standin.SdkPortalRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KWSdkInitTest {
    /**
     * The tests assert exact counts through Host.idleUntil conditions, and atomic increments stay
     * correct whichever thread calls the callback.
     */
    private final AtomicInteger succeeded = new AtomicInteger(), failed = new AtomicInteger();
    /**
     * One callback serves every init call in a test, so a second init adds to the same counters.
     */
    private final KWSdkInitCallback callback = new KWSdkInitCallback() {
        @Override public void OnSuccess() { succeeded.incrementAndGet(); }
        @Override public void OnFailed() { failed.incrementAndGet(); }
    };
    private Activity game;

    @Before
    public void setUp() {
        StandInServer.start();
        Host.deviceReady(RuntimeEnvironment.getApplication());
        // Entries put into this map before init shape what the portal routes answer; the stored
        // preferences checked later come from these values.
        Map<String, Object> portal = StandInServer.state("sdkportal");
        Map<String, String> kefu = new HashMap<>();
        kefu.put("qq", "12345678");
        kefu.put("weixin", "portal_wx");
        kefu.put("tel", "400-123-4567");
        portal.put("kefu", kefu);
        Map<String, String> notice = new HashMap<>();
        notice.put("title", "开服公告");
        notice.put("content", "<p>新服开启</p>");
        notice.put("type", "0");
        notice.put("url", "");
        notice.put("thumb", "");
        portal.put("notice", notice);
        // With no update on offer, init finishes with OnSuccess; the second test puts an offer
        // back to get the update dialog instead.
        portal.remove("upgrade");
        KWSdk.getInstance().info = null; // the SDK is a process-wide singleton; each test starts it afresh
        // setup() creates, starts and resumes the activity so it can host the SDK's dialogs.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes every key a test may set, including the "down" marker the retry test leaves
        // under "kefu".
        for (String key : new String[] {"kefu", "notice", "upgrade"}) StandInServer.state("sdkportal").remove(key);
    }

    @Test
    public void initAsksThePortalStoresItsAnswersAndSucceeds() {
        // Requests already logged are skipped through this count, so only the ones this init sends
        // are read at subList(before, ...).
        int before = StandInServer.requests(SdkPortalRoutes.HOST, "/index.php").size();
        KWSdk.getInstance().init(game, "示例游戏", "9665", true, callback);
        // The loading dialog is already showing when init returns, before any portal answer has
        // been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(ResourceUtil.getIdId("loading_text"))).getText().toString());

        assertTrue(Host.idleUntil(() -> succeeded.get() == 1, 10000));
        assertEquals(0, failed.get());
        assertFalse(loading.isShowing());
        List<StandInServer.Request> sent = StandInServer.requests(SdkPortalRoutes.HOST, "/index.php");
        Map<String, StandInServer.Request> byAction = new HashMap<>();
        // Requests are keyed by their "a" parameter, so a later request with the same action
        // replaces an earlier one; point, upgrade and kefu are each expected.
        for (StandInServer.Request r : sent.subList(before, sent.size())) byAction.put(r.get("a"), r);
        assertEquals("9665", byAction.get("point").get("specialid"));
        assertTrue(SdkPortalRoutes.signed(byAction.get("point")));
        assertTrue(SdkPortalRoutes.signed(byAction.get("upgrade")));
        assertEquals("1.0.0", byAction.get("upgrade").get("version"));
        assertNotNull(byAction.get("kefu"));

        // Mode 0 is MODE_PRIVATE; haveNotice is true only because setUp seeded a notice.
        SharedPreferences prefs = game.getSharedPreferences("loginment", 0);
        assertEquals("12345678", prefs.getString("qqServe", null));
        assertEquals("400-123-4567", prefs.getString("telServe", null));
        assertTrue(prefs.getBoolean("haveNotice", false));
        assertEquals("开服公告", prefs.getString("title", null));
    }

    @Test
    public void anOfferedUpdateShowsTheUpdateDialogInsteadOfSuccess() {
        Map<String, String> upgrade = new HashMap<>();
        upgrade.put("version", "1.1.0");
        upgrade.put("content", "修复若干问题");
        upgrade.put("durl", "http://www.sdkportal.example/apk/mbzj.apk");
        upgrade.put("special", "mbzj");
        upgrade.put("ustatus", "0");
        StandInServer.state("sdkportal").put("upgrade", upgrade);

        KWSdk.getInstance().init(game, "示例游戏", "9665", true, callback);
        // The loading dialog may still be the latest one, so the wait lasts until the latest
        // showing dialog has the update content view.
        assertTrue(Host.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(ResourceUtil.getIdId("tv_dt_content")) != null;
        }, 10000));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) update.findViewById(ResourceUtil.getIdId("tv_dt_content"))).getText().toString());
        // While the update dialog is up, init has not reported success.
        assertEquals(0, succeeded.get());

        Button later = (Button) update.findViewById(ResourceUtil.getIdId("bt_dt_cancel"));
        assertEquals("下次再说", later.getText().toString());
        // The "later" button both reports success and closes the dialog.
        later.performClick();
        assertEquals(1, succeeded.get());
        assertFalse(update.isShowing());
    }

    /** A retry after a batch whose first answer failed waits for its own three answers and reports its failure. */
    @Test
    public void aRetryCountsOnlyItsOwnAnswers() {
        // The first successful init leaves the singleton set up before the failed batch is
        // simulated.
        KWSdk.getInstance().init(game, "示例游戏", "9665", false, callback);
        assertTrue(Host.idleUntil(() -> succeeded.get() == 1, 10000));
        // Three messages, one for each of the answers one init waits for, are sent as if the
        // portal had replied; the failure counter reaches one.
        for (int what : new int[] {963, 369, 369}) KWSdk.getInstance().handler.sendEmptyMessage(what); // a failed batch
        assertTrue(Host.idleUntil(() -> failed.get() == 1, 1000));
        StandInServer.state("sdkportal").put("kefu", "down"); // the retry's service-number request fails
        KWSdk.getInstance().init(game, "示例游戏", "9665", false, callback);
        // The retry reports its own failure instead of counting leftovers from the earlier batch.
        assertTrue(Host.idleUntil(() -> failed.get() == 2, 10000));
        // For a full second no extra success arrives, so the earlier batch's messages did not
        // complete the retry.
        assertFalse(Host.idleUntil(() -> succeeded.get() > 1, 1000));
    }
}
