/*
 * End-to-end tests of the game app on Robolectric. They cover the launch chain, SDK initialisation
 * against StandInServer, the update path, SDKKitCore callbacks, device id lookup, the update
 * screen and the super-SDK without a network. Each test starts StandInServer and readies the
 * device first, and the published version is removed afterwards.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obrario.newsdk.pay.ResourceUtil;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import com.velvevo.sdk.standard.core.SDKKitCore;

import ga.ggaa.supersdk.UpdateActivity;
import ga.ggaa.supersdk.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;
import standin.LaunchApp;
import standin.ShadowNativeConnector;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Shared Robolectric application, used for intents, the package manager and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        StandInServer.start();
        Host.deviceReady(app);
    }

    @After
    public void unpublish() {
        // Removing version after every test keeps one test's published update from sending later
        // launches down the update path.
        StandInServer.state("gamehost").remove("version");
    }

    /** The start: welcome (no update) -> splash -> game, and the SDK chain initialises down to KWSdk and back. */
    @Test
    public void startOpensGameAndInitialisesSdk() throws Exception {
        // Counting requests before launch lets the test check that exactly one request to that
        // handler is sent between welcome and splash, whatever earlier tests sent.
        int checks = StandInServer.requests("union.example", "/Handler/Webapi.ashx").size();
        Activity welcome = LaunchApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(LaunchApp.follow(10000) instanceof SplashActivity);
        assertEquals(checks + 1, StandInServer.requests("union.example", "/Handler/Webapi.ashx").size());
        // Each follow waits up to 10000 ms for the next activity to open.
        Activity game = LaunchApp.follow(10000);
        assertSame(GameActivity.instance, game);

        // Initialisation completes later than the activity opens, so the test waits up to 30000 ms
        // for it.
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        assertSame(game, SDKKitCore.getInstance().getActivity());
        // At least one request body sent to the SDK handler must carry the sdk_init action.
        assertTrue(StandInServer.requests("sdk.gamehost.example", "/handler/AppInterfaceSup.ashx").stream()
                .anyMatch(r -> r.body.contains("\"act\":\"sdk_init\"")));
    }

    /** sdk_init answers code 3: UpdateActivity opens with the URL, init fails, and a login is refused. */
    @Test
    public void updateAtSdkInitOpensUpdateScreen() throws Exception {
        // Publishing version 2 in the gamehost state sends this launch down the update path, and
        // @After removes it again.
        StandInServer.state("gamehost").put("version", 2);
        LaunchApp.open(new Intent(app, GameActivity.class));
        Activity update = LaunchApp.follow(15000);
        assertTrue(update instanceof UpdateActivity);
        assertEquals("http://union.example/Download/1207_2.apk", update.getIntent().getStringExtra("downloadUrl"));

        // A login after the failed init must show the init-failure toast and never reach
        // ShadowNativeConnector.
        GameActivity.login();
        // Waits up to 2000 ms for a toast; the assertions that follow report the outcome.
        LaunchApp.runUntil(() -> ShadowToast.getLatestToast() != null, 2000);
        assertFalse(LaunchApp.sdkInitialised());
        assertEquals("初始化失败,请重启游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowNativeConnector.calls().isEmpty());
    }

    /** SDKKitCore answers an init once, after the statistics init, and an exit to the callback the exit is given. */
    @Test
    public void sdkKitCoreAnswersInitOnceAndExitToItsCallback() throws Exception {
        Activity game = LaunchApp.open(new Intent(app, GameActivity.class));
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        // Each list collects answers as requestCode:status:errorMsg strings produced by answers.
        List<String> init = new ArrayList<>(), exit = new ArrayList<>();
        Bundle ids = new Bundle();
        ids.putString("gameId", "1207");
        ids.putString("gameName", "mbzj");
        SDKKitCore.getInstance().init(game, ids, answers(init));
        // Request code 0 with status 1 is a successful init answer.
        assertTrue(LaunchApp.runUntil(() -> init.contains("0:1:初始化成功咯^^"), 30000));
        // A size of 1 proves init was answered only once, even though the game had already
        // initialised.
        assertEquals(1, init.size());
        SDKKitCore.getInstance().exitGame(game, answers(exit));
        // No wait follows the click, so the exit answer must already be in the list when
        // performClick returns.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_deg_out")).performClick();
        assertEquals(Arrays.asList("8:1:退出成功"), exit);
    }

    /**
     * Both callback paths record the same string, so a test sees the status but not which method
     * delivered it.
     */
    public static ISDKKitCallBack answers(List<String> into) {
        return new ISDKKitCallBack() {
            @Override public void onResponse(SDKKitResponse r, int code) { into.add(code + ":" + r.getHead().getStatus() + ":" + r.getHead().getErrorMsg()); }
            @Override public void onError(SDKKitResponse r, int code) { onResponse(r, code); }
        };
    }

    /** Without the phone-state permission the device id is empty. */
    @Test
    public void imeiWithoutPhoneStatePermissionIsEmpty() {
        org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("", ga.ggaa.supersdk.tools.DevicesUtil.getIMEI(app));
    }

    /** A download changing before "update" is tapped leaves the update screen as it was. */
    @Test
    public void downloadChangeBeforeUpdateTapIsIgnored() {
        UpdateActivity update = org.robolectric.Robolectric.buildActivity(UpdateActivity.class,
                new Intent(app, UpdateActivity.class).putExtra("downloadUrl", "http://union.example/Download/1207_2.apk")).setup().get();
        // Notifying CONTENT_URI and idling the main looper delivers the change to any observer the
        // screen registered before the update tap.
        app.getContentResolver().notifyChange(UpdateActivity.CONTENT_URI, null);
        org.robolectric.Shadows.shadowOf(update.getMainLooper()).idle();
        assertFalse(update.isFinishing());
    }

    /** No network: the super-SDK's init answers failure, and a pay answers failure with no crash on its thread. */
    @Test
    public void superSdkWithoutNetworkAnswersFailures() throws Exception {
        // A copy-on-write list tolerates additions from other threads, including the
        // uncaught-exception handler of whichever thread fails.
        java.util.List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Recording crashes in the same list makes any crash on a background thread break the
        // exact list comparison at the end.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> answers.add("crash " + e));
        try {
            // A null active network leaves the device with no connection.
            org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Activity game = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
            ga.ggaa.supersdk.GameManager.getInstance().Init(game, state -> answers.add("init " + state));
            assertTrue(Host.idleUntil(() -> answers.contains("init -1"), 5000));
            ga.ggaa.supersdk.GameManager.getInstance().pay(game, "Gems", "p1", "6.0", "1", "Gems", "o1", "", (flag, msg) -> answers.add(flag + ":" + msg));
            assertTrue(Host.idleUntil(() -> answers.contains("0:fail"), 5000));
            // The pause gives late crashes or extra answers time to arrive before the list must
            // hold exactly these two entries, in this order.
            Thread.sleep(200);
            assertEquals(java.util.Arrays.asList("init -1", "0:fail"), answers);
        } finally {
            // Restoring the previous handler keeps the recording handler from leaking into later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }
}
