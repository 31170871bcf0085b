package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.PrefsStore;

import org.robolectric.Robolectric;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

/** What the pay, recharge and record tests share: a signed-in portal account, and a screen saved as a PNG. */
final class PayScreens {

    /**
     * The SDK set up as KWSdk.init leaves it (xUtils, AccountApi's app id and key), and an account of the portal
     * stand-in signed in on the device as a login leaves it (prefs "upuser").
     */
    static Map<String, Object> signedIn(Application context, String username, String coins, String coupons) {
        x.Ext.init(context);
        AccountApi.init(Robolectric.buildActivity(Activity.class).create().get(), "9665");
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("username", username);
        account.put("userid", String.valueOf(Math.abs(username.hashCode() % 100000)));
        account.put("sessionid", "session-" + username);
        account.put("amount", coins);
        account.put("yhq", coupons);
        accounts().put(username, account);
        PrefsStore.putValue(context, "username", username);
        PrefsStore.putValue(context, "userid", account.get("userid"));
        PrefsStore.putValue(context, "sessionid", account.get("sessionid"));
        PrefsStore.putValue(context, "amount", coins);
        PrefsStore.putValue(context, "title", "示例游戏");
        return account;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> accounts() {
        return (Map<String, Object>) StandInServer.state("sdkportal").computeIfAbsent("accounts", k -> new ConcurrentHashMap<String, Object>());
    }

    /** Draws a window (an activity's or a dialog's) into target/screens/name.png. */
    static void save(Window window, String name) throws Exception {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private PayScreens() {}
}
