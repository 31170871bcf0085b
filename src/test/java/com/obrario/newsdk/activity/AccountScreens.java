package com.obrario.newsdk.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.service.FloatViewService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.StandInServer;

/**
 * What the account-screen tests share: the game screen with the SDK initialised as SDKKitCore does it, the login
 * started as SDKKitCore starts it (the results it gets kept in order), the screens the SDK opens.
 */
final class AccountScreens {
    /** What reached the login callback: "ok username userid sessionid" or "failed". */
    static final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * The game screen initSdk built; judgeToLogin and loginAs hand it to KWSdk, so initSdk has to
     * run before either.
     */
    static Activity game;

    /** The device ready with no account stored, the stand-in serving, and KWSdk initialised on a game screen. */
    static Activity initSdk() {
        // The device is wiped before the results are cleared and the screen is built, so no
        // account stored by an earlier test decides which screen login opens.
        freshDevice();
        results.clear();
        // A one-slot array, because the anonymous callback can only write through an effectively
        // final local.
        final boolean[] done = new boolean[1];
        game = Robolectric.buildActivity(Activity.class).setup().get();
        KWSdk.getInstance().init(game, "示例游戏", "9665", false, new KWSdkInitCallback() {
            @Override public void OnSuccess() { done[0] = true; }
            @Override public void OnFailed() { }
        });
        // OnFailed records nothing, so a failed init shows up only as this 10 s timeout.
        assertTrue("KWSdk init", Host.idleUntil(() -> done[0], 10000));
        return game;
    }

    /** The device ready with no account stored yet, and the stand-in serving with no update or notice to offer. */
    static void freshDevice() {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The portal state is kept across tests, so any upgrade or notice left by another test is
        // removed before init.
        StandInServer.state("sdkportal").remove("upgrade");
        StandInServer.state("sdkportal").remove("notice");
        Host.deviceReady(app);
        File[] stored = new File(StorageConstants.gameDir).listFiles();
        // listFiles gives null when the directory is absent; File.delete removes only files and
        // empty directories.
        if (stored != null) for (File f : stored) f.delete();
        for (String db : app.databaseList()) app.deleteDatabase(db); // the stored accounts
        // commit, not apply, so the prefs are empty before the next step reads them.
        app.getSharedPreferences("upuser", 0).edit().clear().commit();
    }

    /** KWSdk.judgeToLogin as SDKKitCore calls it; returns the screen it opens. */
    static Activity judgeToLogin() throws Exception {
        KWSdk.getInstance().judgeToLogin(game, new LoginCallback() {
            @Override public void loginSuccess(String username, String userid, String sessionid) {
                results.add("ok " + username + " " + userid + " " + sessionid);
            }
            @Override public void loginFailed() { results.add("failed"); }
        });
        return LaunchApp.follow(10000);
    }

    /** Logs in through the login screen as a user would; the account is then stored on the device. */
    static void loginAs(String username, String password) throws Exception {
        Activity login = judgeToLogin();
        ((TextView) view(login, "et_dcl_username")).setText(username);
        ((TextView) view(login, "et_dcl_psw")).setText(password);
        // Counted before the click, so a result from an earlier login cannot end the wait;
        // "failed" ends it as well, so callers check what arrived.
        int before = results.size();
        view(login, "bt_dcl_login").performClick();
        assertTrue("login", Host.idleUntil(() -> results.size() > before, 10000));
    }

    /** Creates the float icon service the app started (as the system would) and gives the icon it put on screen. */
    static View floatIcon() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Each started service before FloatViewService is taken off the queue and skipped.
        do service = shadowOf(app).getNextStartedService();
        while (!FloatViewService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(FloatViewService.class, service).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // The icon is the first window of type TYPE_PHONE; null when none is on screen.
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE) return v;
        }
        return null;
    }

    /** A portal account, as registering gives one. */
    static void account(String username, String password, String mobile) {
        SdkPortalAccountRoutes.register(username, password, mobile);
    }

    static <T extends View> T view(Activity a, String id) {
        // The id is looked up by name at run time; the cast to T is unchecked, so a wrong view
        // type fails at the caller.
        return a.findViewById(ResourceUtil.getIdId(id));
    }

    private AccountScreens() {}
}
