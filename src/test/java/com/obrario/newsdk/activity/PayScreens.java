package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Application;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.PrefsStore;

import org.robolectric.Robolectric;
import org.xutils.x;

import java.util.Map;

import standin.SdkPortalAccountRoutes;

/** What the recharge and record tests share: a portal account signed in on the device. */
final class PayScreens {

    /**
     * The SDK set up as KWSdk.init leaves it (xUtils, AccountApi's app id and key), and an account of the portal
     * stand-in signed in on the device as a login leaves it (prefs "upuser").
     */
    static Map<String, Object> signedIn(Application context, String username, String coins, String coupons) {
        x.Ext.init(context);
        AccountApi.init(Robolectric.buildActivity(Activity.class).create().get(), "9665");
        Map<String, Object> account = SdkPortalAccountRoutes.register(username, "secret01", "");
        account.put("sessionid", "session-" + username);
        account.put("amount", coins);
        account.put("yhq", coupons);
        PrefsStore.putValue(context, "username", username);
        PrefsStore.putValue(context, "userid", account.get("userid"));
        PrefsStore.putValue(context, "sessionid", account.get("sessionid"));
        PrefsStore.putValue(context, "amount", coins);
        PrefsStore.putValue(context, "title", "示例游戏");
        return account;
    }

    private PayScreens() {}
}
