/*
 * Drives an update offered during SDK init. The portal's "upgrade" state offers a new version. On
 * mobile data a cost warning comes between the offer and the download. The download screen shows
 * progress while the portal holds back the rest of the file, and the finished APK goes to the
 * system installer as a VIEW intent. A second visit, with the file already present, goes straight
 * to install. The "sdkportal" and "sdk-portal" state maps on StandInServer carry the offer and the
 * hold, and the @After method clears both.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetra.mbzj.GameActivity;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalFileRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateDownloadingActivityTest {
    /**
     * The application context is used for device setup, the network type and reading the started
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noMoreUpdate() throws Exception {
        // Both keys are removed so a later test sees no update offer and no stalled download.
        StandInServer.state("sdkportal").remove("upgrade");
        StandInServer.state("sdk-portal").remove("hold");
        // The KWSdk singleton keeps the offered update in its private field info across tests, so
        // reflection sets it back to null.
        java.lang.reflect.Field offered = KWSdk.class.getDeclaredField("info"); // the SDK singleton outlives the test
        offered.setAccessible(true);
        offered.set(KWSdk.getInstance(), null);
    }

    @Test
    public void updateOfferedAtInitDownloadsOnMobileDataAfterTheWarningThenInstalls() throws Exception {
        StandInServer.start();
        Host.deviceReady(app);
        Map<String, String> upgrade = new HashMap<>();
        upgrade.put("version", "1.2.0");
        upgrade.put("content", "新版本：新增玩法");
        // offer serves a 96 KiB file and returns its download URL; the hold set later names its
        // path.
        upgrade.put("durl", SdkPortalFileRoutes.offer("mbzj-1.2.0.apk", 96 * 1024));
        upgrade.put("special", "示例游戏");
        upgrade.put("ustatus", "0");
        StandInServer.state("sdkportal").put("upgrade", upgrade);
        // The download is saved under gameDir, named from the "special" value plus .apk; the file
        // is deleted so the first run must download it.
        File apk = new File(StorageConstants.gameDir, "示例游戏.apk");
        apk.delete();
        // The network is set to mobile data, which makes the SDK warn about data costs before
        // downloading.
        Host.network(app, ConnectivityManager.TYPE_MOBILE);

        // the game starts; the SDK's init finds the update and offers it
        Robolectric.buildActivity(GameActivity.class).setup();
        // The test waits until a dialog with a content view is showing, which is the update offer.
        assertTrue(LaunchApp.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(ResourceUtil.getIdId("tv_dt_content")) != null;
        }, 30000));
        Dialog offer = ShadowDialog.getLatestDialog(); // what it says: KWSdkInitTest
        offer.findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("检测到当前非wifi环境，继续更新会产生流量费用！", text(warning, "tv_dt_content"));
        warning.findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick();
        // Confirming the warning starts the download activity, which is read from the
        // application's started intents.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(GameUpdateDownloadingActivity.class.getName(), download.getComponent().getClassName());

        // the download: progress while the network holds its second half, then the install
        StandInServer.state("sdk-portal").put("hold", "/down/mbzj-1.2.0.apk");
        // The hold is set before the screen is built, so the download stops partway and the
        // progress stays strictly between 0 and 100.
        Activity screen = Robolectric.buildActivity(GameUpdateDownloadingActivity.class, download).setup().get();
        ProgressBar bar = screen.findViewById(ResourceUtil.getIdId("pb_dd"));
        assertTrue(LaunchApp.runUntil(() -> bar.getProgress() > 0 && bar.getProgress() < 100, 10000));
        assertEquals("正在下载中...", text(screen, "tv_dd_state"));
        assertEquals("已下载:" + bar.getProgress() + "%", text(screen, "tv_dd_progress"));
        // 96 * 1024 = 98304 bytes, shown as 98304 / 1000 to two decimals: 98.30 kB.
        assertEquals("文件大小:98.30 kB", text(screen, "tv_dd_file_size"));
        // Releasing the hold lets the rest of the file arrive; the screen then finishes once the
        // install starts.
        StandInServer.state("sdk-portal").remove("hold");
        assertTrue(LaunchApp.runUntil(screen::isFinishing, 10000));
        assertEquals(96 * 1024, apk.length());
        assertInstall(apk);

        // an APK already there goes straight to install
        screen = Robolectric.buildActivity(GameUpdateDownloadingActivity.class, download).setup().get();
        // Built again from the same intent while the APK exists, the screen starts in the done
        // state without downloading.
        assertEquals("下载完成", text(screen, "tv_dd_progress"));
        assertEquals(100, ((ProgressBar) screen.findViewById(ResourceUtil.getIdId("pb_dd"))).getProgress());
        View install = screen.findViewById(ResourceUtil.getIdId("bt_dd_redownload"));
        assertEquals("安装", ((TextView) install).getText().toString());
        install.performClick();
        assertInstall(apk);
        assertTrue(screen.isFinishing());
    }

    /**
     * Each call takes the next started intent, so it is called once per expected install, checking
     * the file URI and the APK MIME type.
     */
    private void assertInstall(File apk) {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
