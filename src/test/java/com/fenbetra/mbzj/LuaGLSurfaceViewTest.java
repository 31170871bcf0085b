/*
 * Drives the back key on GameActivity to the SDK's exit dialog. It checks that the dialog's close
 * control keeps the game running, and that its exit control makes the native exit call and calls
 * System.exit with status 0.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.widget.ExitGameDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;
import standin.LaunchApp;
import standin.ShadowNativeConnector;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LuaGLSurfaceViewTest {

    @Test
    public void backKeyShowsTheExitDialogWhoseCloseKeepsTheGameAndWhoseExitEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        // After Host.stopExit, a System.exit call surfaces as Host.ExitStopped carrying the
        // status, thrown out of LaunchApp.runUntil.
        Host.stopExit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));

        ExitGameDialog exit = back(game);
        ImageView ad = exit.findViewById(ResourceUtil.getIdId("iv_deg_ad_pic"));
        TextView operate = exit.findViewById(ResourceUtil.getIdId("bt_deg_operate"));
        // The operate button's text gaining the expected prefix shows that the dialog's content
        // has loaded; the test allows up to 10000 ms.
        assertTrue(LaunchApp.runUntil(() -> operate.getText().toString().startsWith("下载"), 10000));
        assertNotNull(ad.getDrawable());
        exit.findViewById(ResourceUtil.getIdId("iv_htwd_delete")).performClick();
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());

        // A second back press must show the exit dialog again.
        exit = back(game);
        exit.findViewById(ResourceUtil.getIdId("bt_deg_out")).performClick();
        Host.ExitStopped stopped = null;
        try {
            // The always-false condition keeps running queued work for up to 3000 ms, long enough
            // for the exit path to reach System.exit and throw.
            LaunchApp.runUntil(() -> false, 3000);
        } catch (Host.ExitStopped e) {
            stopped = e;
        }
        assertNotNull("System.exit", stopped);
        assertEquals(0, stopped.status);
        // Besides System.exit, the exit path must have made the native exitApplication call and
        // finished the activity.
        assertTrue(ShadowNativeConnector.calls().contains("exitApplication[]"));
        assertTrue(game.isFinishing());
    }

    @After
    @SuppressWarnings("removal")
    public void exitAgain() {
        System.setSecurityManager(null); // the JVM's own exit at the end of the run goes through
    }

    /** The back key as the game view gets it, once resources are loaded; returns the exit dialog the SDK shows. */
    private static ExitGameDialog back(GameActivity game) {
        // dispatchKeyEvent returning true shows the back key was consumed rather than passed on to
        // default back handling.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The return value is ignored; the assertion below reports a missing or hidden dialog.
        LaunchApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ExitGameDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ExitGameDialog && d.isShowing());
        return (ExitGameDialog) d;
    }
}
