/*
 * Tests MasterBaseSDK on a bare Application, so only the SDK's own start code runs. setUp gives
 * each test a fresh device id and clears MasterDeviceInfo's static deviceInfo, so that requests
 * recorded by StandInServer can be counted per test. The tests cover activation sent once or
 * repeated after a refusal, crash text saved by the uncaught-exception handler and uploaded on the
 * next init, the login beat and periodic heartbeats that follow chooseGameServer, the "online" and
 * "offline" service intents and destroySDK, and the two buttons of the quit dialog.
 */
package com.master.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.master.callback.MasterQuitCallBack;
import com.master.common.SessionPrefs;
import com.master.model.MasterConfig;
import com.master.service.MasterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the base SDK alone, without the app's own start
public class MasterBaseSDKTest {

    private Application app;
    private String deviceId;
    private MasterBaseSDK sdk;
    private MasterConfig config;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Host.deviceReady(app);
        // this test's own device id, so that a request still in flight from an earlier test is not counted
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId(deviceId = "dev" + System.nanoTime());
        // Clearing the field makes MasterDeviceInfo rebuild itself with this test's application
        // and the device id just set.
        java.lang.reflect.Field kept = com.master.model.MasterDeviceInfo.class.getDeclaredField("deviceInfo");
        kept.setAccessible(true);
        kept.set(null, null); // it keeps the first caller's context: an earlier test's application
        sdk = new MasterBaseSDK();
        config = new MasterConfig();
        config.setDebug(false);
    }

    private int activations() {
        int n = 0;
        // StandInServer keeps requests from earlier tests, so only those carrying this test's
        // device id are counted.
        for (StandInServer.Request r : StandInServer.requests("portal.example", "/app-activation")) {
            if (r.get("device_id").equals(deviceId)) n++;
        }
        return n;
    }

    @Test
    public void firstStartActivatesOnceThenNeverAsks() {
        int before = activations();
        sdk.initApplication(app, config);
        // The SessionPrefs flag clears once activation succeeds, and a second initApplication must
        // then send nothing; idleUntil with a false condition just runs pending work for 300 ms,
        // so a late request would still be counted.
        assertTrue(Host.idleUntil(() -> !SessionPrefs.getInstance(app).isNeedActivation(), 10000));
        assertEquals(before + 1, activations());
        sdk.initApplication(app, config);
        Host.idleUntil(() -> false, 300);
        assertEquals(before + 1, activations());
    }

    /**
     * The MASTER_APP_ID meta-data is replaced with an unknown id so the server refuses activation:
     * exactly one request is expected and the need-activation flag stays set.
     */
    @Test
    public void refusedActivationKeepsAsking() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("MASTER_APP_ID", "unknown");
        int before = activations();
        sdk.initApplication(app, config);
        assertTrue(Host.idleUntil(() -> activations() == before + 1, 10000));
        Host.idleUntil(() -> false, 500);
        assertEquals(before + 1, activations());
        assertTrue(SessionPrefs.getInstance(app).isNeedActivation());
    }

    @Test
    public void crashIsStoredThenReportedOnce() throws Exception {
        // The test expects initApplication to install the handler that saves crash text, so the
        // previous default handler is restored in finally for later tests.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        try {
            sdk.initApplication(app, config);
            // The exception ends only the worker thread; join waits until the handler has run
            // before the saved text is checked.
            Thread t = new Thread(() -> { throw new IllegalStateException("boom in worker"); });
            t.start();
            t.join();
            assertTrue(SessionPrefs.getSavedCrash().contains("boom in worker"));
            int before = StandInServer.requests("analytics.example", "/app").size();
            // The next init must upload the saved crash to the analytics "/app" path and clear it,
            // and a third init must not send it again.
            sdk.initApplication(app, config);
            assertTrue(Host.idleUntil(() -> SessionPrefs.getSavedCrash().isEmpty(), 10000));
            List<StandInServer.Request> sent = StandInServer.requests("analytics.example", "/app");
            assertEquals(before + 1, sent.size());
            assertTrue(sent.get(sent.size() - 1).body.contains("boom in worker"));
            sdk.initApplication(app, config);
            Host.idleUntil(() -> false, 300);
            assertEquals(before + 1, StandInServer.requests("analytics.example", "/app").size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void crashReportKeepsChineseText() {
        SessionPrefs.getInstance(app);
        // The stored value is a millisecond time, nine @ signs and the message; the Chinese text
        // must reach the upload body unchanged.
        SessionPrefs.setSavedCrash(System.currentTimeMillis() + "@@@@@@@@@" + "崩溃: 空指针");
        int before = StandInServer.requests("analytics.example", "/app").size();
        sdk.initApplication(app, config);
        assertTrue(Host.idleUntil(() -> SessionPrefs.getSavedCrash().isEmpty(), 10000));
        List<StandInServer.Request> sent = StandInServer.requests("analytics.example", "/app");
        assertEquals(before + 1, sent.size());
        assertTrue(sent.get(sent.size() - 1).body.contains("崩溃: 空指针"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> heartbeats() {
        // Returns the server's heartbeat list under the "master" state, or a new empty list that
        // Map.getOrDefault does not store.
        return (List<Map<String, String>>) StandInServer.state("master").getOrDefault("heartbeats", new java.util.ArrayList<>());
    }

    private static long beats(String host, String login) {
        // A beat counts only when both its host and its login fields match, so the login beat with
        // login "1" and the periodic beats with login "0" on another host are counted apart.
        synchronized (heartbeats()) {
            return heartbeats().stream().filter(b -> host.equals(b.get("host")) && login.equals(b.get("login"))).count();
        }
    }

    @Test
    public void chooseServerSendsLoginThenHeartbeatsUntilDestroyed() {
        sdk.initApplication(app, config);
        SessionPrefs.getInstance(app).setUserName("player1");
        // Counts taken before the calls let the test measure only the beats it causes.
        long chosen = beats("heartbeat.gamesdk.example", "1"), online = beats("hb.sdk.example", "0");
        sdk.chooseGameServer(app, "s7");
        assertTrue(Host.idleUntil(() -> beats("heartbeat.gamesdk.example", "1") == chosen + 1, 10000));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("online", start.getAction());
        // Robolectric does not start services itself, so the service is built with the recorded
        // "online" intent and started once.
        ServiceController<MasterService> service = Robolectric.buildService(MasterService.class, start).create().startCommand(0, 1);

        // Each five minutes of main-looper time must add one periodic beat; idleUntil then waits
        // for the network request to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(Host.idleUntil(() -> beats("hb.sdk.example", "0") == online + 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(Host.idleUntil(() -> beats("hb.sdk.example", "0") == online + 2, 10000));

        sdk.destroySDK(app);
        assertEquals("", SessionPrefs.getUserName());
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("offline", stop.getAction());
        // Delivering "offline" to the same service must make it stop itself, and ten more minutes
        // of looper time must add no beat.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Host.idleUntil(() -> false, 300);
        assertEquals(online + 2, beats("hb.sdk.example", "0"));
    }

    @Test
    public void quitConfirmCallsQuitOrCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder chosen = new StringBuilder();
        MasterQuitCallBack callBack = new MasterQuitCallBack() {
            @Override public void cancel() { chosen.append("cancel;"); }
            @Override public void quit() { chosen.append("quit;"); }
        };
        sdk.quit(activity, callBack);
        // Negative must call cancel and positive must call quit; the order in the string proves
        // each was called exactly once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        sdk.quit(activity, callBack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel;quit;", chosen.toString());
    }
}
