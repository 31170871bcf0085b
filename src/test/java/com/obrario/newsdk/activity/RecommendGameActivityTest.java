/*
 * Exercises the recommended-games list against StandInServer's portal and file state. It pages the
 * list through its scroll listener and drives a row's download button through download, pause,
 * resume on mobile data, failure and install. It also checks that a row turns to "open" once the
 * package-added broadcast reaches AppChangeReciver. The "hold" entry in the "sdk-portal" state
 * keeps the named file's transfer in progress so a test can see partial progress and pause it.
 * installedWhilePaused registers a package and broadcasts its arrival while the screen is paused,
 * then resumes it.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.newsdk.SignedIn;
import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.receiver.AppChangeReciver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Host;
import standin.SdkPortalFileRoutes;
import standin.StandInServer;

/**
 * The tall qualifier lets every loaded row and the footer be laid out as children, so
 * getChildAt(i) matches list position i in the first two tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class RecommendGameActivityTest {

    @Test
    public void gamesPageInAndDownloadThroughTheirStatesUntilInstalled() throws Exception {
        Application app = SignedIn.user("0");
        // With "games" removed and gameCount 8, the list arrives six per page. The first page
        // gives 6 rows plus a loading footer (count 7), the second adds 2 (count 9), and a further
        // idle scroll drops the footer.
        StandInServer.state("sdkportal").remove("games");
        StandInServer.state("sdkportal").put("gameCount", 8);
        // "sdk-portal" is a different state map from "sdkportal"; its "hold" entry governs file
        // downloads.
        Map<String, Object> files = StandInServer.state("sdk-portal");
        // Starting on Wi-Fi lets the first download begin without the mobile-data warning.
        Host.network(app, ConnectivityManager.TYPE_WIFI);
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(ResourceUtil.getIdId("tv_auc_six")).performClick();
        // The user centre's tv_auc_six starts the games screen. The controller is kept so the
        // screen can be paused and resumed later.
        ActivityController<RecommendGameActivity> screen = Robolectric.buildActivity(RecommendGameActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        ListView list = screen.get().findViewById(ResourceUtil.getIdId("lv_arg"));

        // the first page, then the next ones as the list is scrolled to its end, until there are no more
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 6 + 1 && list.getChildCount() == 7, 5000));
        assertEquals("推荐游戏1", text(list.getChildAt(0), "tv_irg_title"));
        assertEquals("休闲益智-10MB", text(list.getChildAt(0), "tv_irg_type_and_size"));
        AbsListView.OnScrollListener scrolled = shadowOf(list).getOnScrollListener();
        // An idle scroll state with the list at its end asks for the next page. The second one
        // finds no more and removes the footer, leaving 8 children.
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 8 + 1, 5000));
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> list.getFooterViewsCount() == 0 && list.getChildCount() == 8, 5000));
        assertEquals("推荐游戏8", text(list.getChildAt(7), "tv_irg_title"));

        // game 2 downloads on Wi-Fi: progress while the network holds it, pause, then resume on mobile data after the warning
        files.put("hold", "/down/game2.apk");
        button(list, 1).performClick();
        assertTrue(Host.idleUntil(() -> "暂停".equals(text(list.getChildAt(1), "bt_irg_download")) && progress(list, 1) > 0 && progress(list, 1) < 100, 5000));
        button(list, 1).performClick();
        files.remove("hold");
        assertTrue(Host.idleUntil(() -> "继续".equals(text(list.getChildAt(1), "bt_irg_download")), 5000));
        assertEquals("已暂停", text(list.getChildAt(1), "tv_irg_download_state"));
        // On mobile data, resuming first shows the traffic-charge warning. Only its sure button
        // restarts the transfer, and the row shows "waiting" before it completes.
        Host.network(app, ConnectivityManager.TYPE_MOBILE);
        button(list, 1).performClick();
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("检测到当前非wifi环境，继续下载会产生流量费用！",
                ((TextView) warning.getWindow().findViewById(ResourceUtil.getIdId("tv_dt_content"))).getText().toString());
        warning.getWindow().findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick();
        assertEquals("等待...", text(list.getChildAt(1), "tv_irg_download_state"));
        assertTrue(Host.idleUntil(() -> "安装".equals(text(list.getChildAt(1), "bt_irg_download")), 5000));
        assertEquals("下载完成", text(list.getChildAt(1), "tv_irg_download_state"));
        File apk = new File(StorageConstants.gameDir, "推荐游戏2.apk");
        // The finished file is named after the game's title inside StorageConstants.gameDir and is
        // 64 KiB long.
        assertEquals(64 * 1024, apk.length());

        // game 3 is taken off the server while paused: resuming ends in the error state
        Host.network(app, ConnectivityManager.TYPE_WIFI);
        files.put("hold", "/down/game3.apk");
        button(list, 2).performClick();
        assertTrue(Host.idleUntil(() -> "暂停".equals(text(list.getChildAt(2), "bt_irg_download")) && progress(list, 2) > 0, 5000));
        button(list, 2).performClick();
        files.remove("hold");
        // game3.apk is withdrawn while paused. Resuming then fails: the button offers retry and
        // the state reads download failed.
        SdkPortalFileRoutes.withdraw("game3.apk");
        assertTrue(Host.idleUntil(() -> "继续".equals(text(list.getChildAt(2), "bt_irg_download")), 5000));
        button(list, 2).performClick();
        assertTrue(Host.idleUntil(() -> "重试".equals(text(list.getChildAt(2), "bt_irg_download")), 5000));
        assertEquals("下载失败", text(list.getChildAt(2), "tv_irg_download_state"));

        // install when done, then the package added turns that game's row to "open"
        button(list, 1).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        installedWhilePaused(screen, 2);
        assertEquals("打开", text(list.getChildAt(1), "bt_irg_download"));
        // Only the installed game's row changes; game 1, never downloaded, still offers download.
        assertEquals("下载", text(list.getChildAt(0), "bt_irg_download"));
    }

    /** A failed next page is asked for again; more scroll states while a page loads ask for nothing more. */
    @Test
    public void nextPageLoadsOnceAndAgainAfterAFailure() {
        SignedIn.user("0");
        Map<String, Object> portal = StandInServer.state("sdkportal");
        portal.remove("games");
        portal.put("gameCount", 8);
        ListView list = Robolectric.buildActivity(RecommendGameActivity.class).setup().get().findViewById(ResourceUtil.getIdId("lv_arg"));
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 6 + 1 && list.getChildCount() == 7, 5000));
        // Requests to the game index before the failure are counted, so only the pages asked for
        // afterwards are compared.
        int before = StandInServer.requests("www.gamesite.example", "/index.php").size();
        // Map.put returns the previous "games" value, which is put back once the failure has been
        // seen.
        Object games = portal.put("games", "down"); // the server fails the next request
        AbsListView.OnScrollListener scrolled = shadowOf(list).getOnScrollListener();
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("网络异常！"), 5000));
        portal.put("games", games);
        // A touch-scroll state followed by idle asks again. The result "[2, 2]" means the failed
        // and the retried requests were both for page 2, and no other request was sent.
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 8 + 1, 5000));
        List<StandInServer.Request> asked = StandInServer.requests("www.gamesite.example", "/index.php");
        assertEquals("[2, 2]", asked.subList(before, asked.size()).stream().map(r -> r.get("page")).collect(Collectors.toList()).toString());
    }

    /** On a short screen scrolled down, an installed game's own row turns to "open". */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void installedGameShowsOpenInItsRowWhenScrolled() {
        SignedIn.user("0");
        StandInServer.state("sdkportal").remove("games");
        ActivityController<RecommendGameActivity> screen = Robolectric.buildActivity(RecommendGameActivity.class).setup();
        ListView list = screen.get().findViewById(ResourceUtil.getIdId("lv_arg"));
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 6 + 1, 5000));
        // On the short screen, selecting position 3 scrolls the list, so child indexes no longer
        // equal list positions.
        list.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        installedWhilePaused(screen, 5);
        // Game 5 sits at list position 4; subtracting the first visible position gives its child
        // index.
        View row = list.getChildAt(4 - list.getFirstVisiblePosition());
        assertEquals("推荐游戏5", text(row, "tv_irg_title"));
        assertEquals("打开", text(row, "bt_irg_download"));
    }

    /**
     * button and progress index laid-out children, so they only work for rows currently on screen.
     */
    private static View button(ListView list, int row) {
        return list.getChildAt(row).findViewById(ResourceUtil.getIdId("bt_irg_download"));
    }

    private static int progress(ListView list, int row) {
        return ((android.widget.ProgressBar) list.getChildAt(row).findViewById(ResourceUtil.getIdId("pb_irg_progress"))).getProgress();
    }

    /** Game n of the list is installed while the screen is paused; the screen then resumes. */
    private static void installedWhilePaused(ActivityController<RecommendGameActivity> screen, int n) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        // The package name and label follow the "com.example.game" + n and "推荐游戏" + n pattern of
        // the list's games, so the receiver can match the package to row n.
        game.packageName = "com.example.game" + n;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "推荐游戏" + n;
        shadowOf(app.getPackageManager()).installPackage(game);
        screen.pause();
        // the system's broadcast, addressed to the manifest's receiver (the host's copy of its filter has no data scheme)
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)).setClass(app, AppChangeReciver.class));
        // Idling runs the receiver's work before resume, so the resumed screen sees the installed
        // game.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.resume();
    }
}
