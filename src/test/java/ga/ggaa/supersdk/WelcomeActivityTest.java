/*
 * Checks the forced-update path of WelcomeActivity. Version 2 is published in the server's
 * "gamehost" state, so the update check answers code 3 with a download URL for any client version
 * below 2. The device is put on mobile data, so pressing "update" first raises a not-Wi-Fi alert.
 * Confirming that alert must enqueue exactly one DownloadManager request.
 */
package ga.ggaa.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void unpublish() {
        // Removing the published version keeps the forced update from carrying into other tests
        // that share the server's state.
        StandInServer.state("gamehost").remove("version");
    }

    /** A newer version published: the check answers code 3, the panel shows, "update" on mobile data asks, then enqueues the download. */
    @Test
    public void forcedUpdateShowsPanelAndDownloads() throws Exception {
        StandInServer.start();
        Host.deviceReady(RuntimeEnvironment.getApplication());
        StandInServer.state("gamehost").put("version", 2);
        Host.network(RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_MOBILE);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View panel = welcome.findViewById(welcome.getIdByName("yz_update_root_container", "id"));
        // The panel appears only once the update check answers, so the looper is polled for up to
        // 15 s.
        assertTrue(Host.idleUntil(() -> panel.getVisibility() == View.VISIBLE, 15000));

        welcome.findViewById(welcome.getIdByName("yz_update_btn_left", "id")).performClick();
        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前为非WIFI环境，确定要下载吗？", shadowOf(notWifi).getMessage().toString());
        notWifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(welcome.getMainLooper()).idle();

        DownloadManager dm = (DownloadManager) welcome.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The id of the enqueued download is held in a private field, read by reflection, to look
        // up that exact request.
        Field id = WelcomeActivity.class.getDeclaredField("downloadId");
        id.setAccessible(true);
        DownloadManager.Request request = shadowOf(dm).getRequest(id.getLong(welcome));
        // For game 1207 and published version 2, the download path is built as "/Download/" +
        // "1207" + "_" + 2 + ".apk".
        assertEquals("http://union.example/Download/1207_2.apk", shadowOf(request).getUri().toString());
        // A forced update keeps the app on the welcome screen, so no further activity may have
        // started.
        assertTrue(shadowOf(welcome).getNextStartedActivity() == null);
    }
}
