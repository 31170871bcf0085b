package com.obrario.newsdk;

import android.app.Activity;
import android.app.Application;

import com.obrario.newsdk.pay.PrefsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.Host;
import standin.SdkPortalAccountRoutes;
import standin.StandInServer;

/** What the user-centre tests start from: the stand-in server up, the device ready, the SDK set up, a user signed in. */
public final class SignedIn {
    public static final String NAME = "center01";

    /**
     * The SDK set up as KWSdk.init leaves it (xUtils, AccountApi's special id, the game's title), and NAME, a portal
     * account holding the given coins, signed in with a fresh session as a login leaves it (prefs "upuser").
     */
    public static Application user(String coins) {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        org.xutils.x.Ext.init(app);
        AccountApi.init(Robolectric.buildActivity(Activity.class).setup().get(), "9665");
        // sessionid and amount are set on the registered account, so the portal's record matches
        // the preferences written below.
        Map<String, Object> account = SdkPortalAccountRoutes.register(NAME, "secret01", "");
        // A new session id on each call.
        account.put("sessionid", "s" + System.nanoTime());
        account.put("amount", coins);
        // The preferences as a login leaves them. An empty mobile means no phone is bound.
        PrefsStore.putValue(app, "username", NAME);
        PrefsStore.putValue(app, "userid", account.get("userid"));
        PrefsStore.putValue(app, "sessionid", account.get("sessionid"));
        PrefsStore.putValue(app, "amount", coins);
        PrefsStore.putValue(app, "mobile", "");
        PrefsStore.putValue(app, "title", "示例游戏");
        return app;
    }

    private SignedIn() {}
}
