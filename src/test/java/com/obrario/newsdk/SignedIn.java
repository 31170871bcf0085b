package com.obrario.newsdk;

import android.app.Activity;
import android.app.Application;

import com.obrario.newsdk.pay.PrefsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Host;
import standin.SdkPortalCenterRoutes;
import standin.StandInServer;

/** What the user-centre tests start from: the stand-in server up, the device ready, the SDK set up, a user signed in. */
public final class SignedIn {
    public static final String NAME = "center01";

    /** Signs NAME in with a fresh session: the portal's account and the login the app stored. */
    public static Application user(String amount, String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        org.xutils.x.Ext.init(app);
        AccountApi.init(game, "1");
        String session = "s" + System.nanoTime();
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "901");
        account.put("sessionid", session);
        account.put("amount", amount);
        SdkPortalCenterRoutes.accounts().put(NAME, account);
        PrefsStore.putValue(app, "username", NAME);
        PrefsStore.putValue(app, "userid", "901");
        PrefsStore.putValue(app, "sessionid", session);
        PrefsStore.putValue(app, "amount", "0");
        PrefsStore.putValue(app, "mobile", mobile);
        return app;
    }

    private SignedIn() {}
}
