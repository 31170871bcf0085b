/*
 * Registers push accounts through DCPushPlugin and checks three things: the account id passed to
 * the callback, the record stored in SharedPreferences named dc.<appId>.preferences, and how the
 * device id is chosen.
 */
package com.dataeye.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class DCPushPluginTest {

    private Application app;
    /**
     * JUnit builds a new instance per test, so each test starts with an empty account.
     */
    private final AtomicReference<String> account = new AtomicReference<>();
    private final DCPushOperateCallback callback = new DCPushOperateCallback() {
        @Override public void onSuccess(String accountID) { account.set(accountID); }
        // A failure is recorded as fail plus the result code, so it still ends the wait in
        // registered.
        @Override public void onFail(int result, String msg) { account.set("fail " + result); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.deviceReady(app);
    }

    private String registered(String appId, String key) {
        // Waits up to 2000 ms for either callback before reading the stored record.
        assertTrue(Host.idleUntil(() -> account.get() != null, 2000));
        return app.getSharedPreferences("dc." + appId + ".preferences", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void jpushAliasIsTheStoredDeviceId() throws Exception {
        // a device with neither MAC nor IMEI gets a random id, kept in a file
        WifiInfo noMac = ShadowWifiInfo.newInstance();
        shadowOf(noMac).setMacAddress(null);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);

        DCPushPlugin.registerPushByDataEye(app, "app1", DCPushPlatfrom.DC_JPUSH, callback);
        String record = registered("app1", "DC_JPush_Registed");

        String uid = account.get();
        File oid = new File(Environment.getExternalStorageDirectory(), ".SystemService/DEID/com.fenbetra.mbzj/oid");
        // The account id must match the stored file byte for byte and be 32 lowercase hex
        // characters. It must also open the record, followed by the app id and the registration
        // id, each separated by @@.
        assertEquals(uid, new String(Files.readAllBytes(oid.toPath()), "UTF-8"));
        assertTrue(uid.matches("[0-9a-f]{32}"));
        assertTrue(record, record.startsWith(uid + "@@app1@@" + cn.jpush.android.api.JPushInterface.getRegistrationID(app) + "@@"));
    }

    @Test
    public void xgAccountTakesTheManifestAppId() {
        // With an empty appId, the id used in both the account and the preferences name is
        // mbzj-dc-app.
        DCPushPlugin.registerPushByDataEye(app, "", DCPushPlatfrom.DC_XINGE, callback);
        String record = registered("mbzj-dc-app", "DC_XinGe_Registed");

        // The account has the form <appId>_<second part>, and that second part opens the stored
        // record.
        String[] parts = account.get().split("_");
        assertEquals("mbzj-dc-app", parts[0]);
        assertTrue(record, record.startsWith(parts[1] + "@@mbzj-dc-app@@"));
        // String.split drops trailing empty strings, so 4 counts the fields up to the last
        // non-empty one.
        assertEquals(4, record.split("@@").length);
    }

    @Test
    public void placeholderMacCountsAsNoMac() {
        WifiInfo placeholder = ShadowWifiInfo.newInstance();
        // The test only checks that the account is not the hash of this address, whatever id is
        // used instead.
        shadowOf(placeholder).setMacAddress("02:00:00:00:00:00");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(placeholder);
        DCPushPlugin.registerPushByDataEye(app, "app1", DCPushPlatfrom.DC_JPUSH, callback);
        // The return value is ignored; the call is kept only to wait for the callback.
        registered("app1", "DC_JPush_Registed");
        assertNotEquals(com.dataeye.push.internal.DcDeviceHelper.md5("02:00:00:00:00:00"), account.get());
    }
}
