/*
 * Robolectric tests drive the SDK's login screen in three ways: the length checks and the
 * stored-account popup, a full login started from the game whose result reaches the game's native
 * side, and a check on how the password is sent and where it is kept. Static helpers from
 * AccountScreens (initSdk, judgeToLogin, account, freshDevice, loginAs, view, game) set up the SDK
 * and reach the screen. StandInServer keeps each request it receives, so a test can count them or
 * read their body and https flag. SdkPortalAccountRoutes holds the portal's accounts, which a test
 * sets up before a login and reads after it.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetra.mbzj.GameActivity;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.config.StorageConstants;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.ShadowNativeConnector;
import standin.SdkPortalRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommonLoginActivityTest {

    /** Names 5-20 and passwords 6-20 characters are checked before any request; the list fills the form. */
    @Test
    public void formRulesAndTheAccountList() throws Exception {
        // The SDK is set up first; judgeToLogin then returns the screen the SDK opens, which must
        // be the login activity.
        initSdk();
        Activity login = judgeToLogin();
        assertTrue(login instanceof CommonLoginActivity);
        EditText name = view(login, "et_dcl_username"), password = view(login, "et_dcl_psw");
        // Requests to the portal are counted before any click, so the check after the three
        // attempts can show that none of them reached the network.
        int before = StandInServer.requests(SdkPortalRoutes.HOST, "/").size();

        // "abcd" has 4 characters, one under the 5-character name minimum, and the 6-character
        // password is valid, so only the name rule can fail.
        name.setText("abcd");
        password.setText("123456");
        view(login, "bt_dcl_login").performClick();
        assertEquals("账号为5~20位字符！", ShadowToast.getTextOfLatestToast());
        // The 5-character name is the lower bound and passes; the 5-character password is one
        // under its minimum of 6.
        name.setText("abcde");
        password.setText("12345");
        view(login, "bt_dcl_login").performClick();
        assertEquals("密码为6~20位字符！", ShadowToast.getTextOfLatestToast());
        // 21 characters is one over the 20 maximum, and it gets the same message as a password
        // that is too short.
        password.setText("123456789012345678901");
        view(login, "bt_dcl_login").performClick();
        assertEquals("密码为6~20位字符！", ShadowToast.getTextOfLatestToast());
        // The request count is unchanged, so the length checks run before any request is built.
        assertEquals(before, StandInServer.requests(SdkPortalRoutes.HOST, "/").size());

        // The two accounts are saved only after the screen has opened, yet the list below counts
        // 2, so it reads them when the arrow is clicked.
        AccountDao dao = new AccountDao(login);
        dao.save(new User("stored01", "pass0101"));
        dao.save(new User("stored02", "pass0202"));
        view(login, "iv_dcl_account_list").performClick();
        PopupWindow popup = ((CommonLoginActivity) login).accountPopup;
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(ResourceUtil.getIdId("pw_lv"));
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second account saved; clicking it fills both fields with that account's
        // name and password and closes the popup.
        shadowOf(list).performItemClick(1);
        assertEquals("stored02", name.getText().toString());
        assertEquals("pass0202", password.getText().toString());
        assertFalse(popup.isShowing());
    }

    /**
     * From the game: GameActivity.login() opens the login screen through MasterSDK, GameManager, the middleware and
     * SDKKitCore; a wrong password shows the server's error with "forgot password"; the registered password logs in,
     * the account is stored, and the result climbs back until the game's native side gets callLogin.
     */
    @Test
    public void loginFromTheGame() throws Exception {
        // The third argument is left empty here; FindPswActivityTest passes a phone number in that
        // place.
        account("player001", "secret01", "");
        // Device storage is cleared before the game starts, so no account from an earlier test is
        // offered.
        freshDevice();
        LaunchApp.open(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        // Login is requested only once sdkInitialised is true, which is polled for up to 30 s.
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        GameActivity.login();
        Activity login = LaunchApp.follow(10000);
        assertTrue(login instanceof CommonLoginActivity);
        EditText name = view(login, "et_dcl_username"), password = view(login, "et_dcl_psw");
        name.setText("player001");
        password.setText("wrong001");
        view(login, "bt_dcl_login").performClick();
        // The server's error arrives asynchronously, so the test idles until the latest dialog
        // holds the content view.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("tv_dt_content")) != null, 10000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("密码错误", ((TextView) error.findViewById(ResourceUtil.getIdId("tv_dt_content"))).getText().toString());
        assertEquals("忘记密码", ((TextView) error.findViewById(ResourceUtil.getIdId("bt_dt_cancel"))).getText().toString());
        // The confirm button closes the error but keeps the login screen open for a second
        // attempt.
        error.findViewById(ResourceUtil.getIdId("bt_dt_sure")).performClick();
        assertFalse(login.isFinishing());

        password.setText("secret01");
        view(login, "bt_dcl_login").performClick();
        assertTrue(LaunchApp.runUntil(() -> ShadowNativeConnector.calls().stream().anyMatch(c -> c.startsWith("callLogin")), 20000));
        String call = ShadowNativeConnector.calls().stream().filter(c -> c.startsWith("callLogin")).findFirst().get();
        // A call is recorded as "callLogin[a, b, ...]". The prefix and the closing bracket are cut
        // off, and a split with limit -1 keeps trailing empty arguments, so the indexes stay
        // fixed: "callLogin[x, , 1]" gives ["x", "", "1"].
        String[] args = call.substring("callLogin[".length(), call.length() - 1).split(", ", -1);
        assertEquals("1", args[7]); // status
        assertFalse(args[8].isEmpty()); // the platform's user id
        assertFalse(args[2].isEmpty()); // its access token
        // The login also reached the game host's handler as a request whose body has act login.
        assertTrue(StandInServer.requests("sdk.gamehost.example", "/handler/AppInterfaceSup.ashx").stream()
                .anyMatch(r -> r.body.contains("\"act\":\"login\"")));
        assertTrue(login.isFinishing());
        // The local account table returns the password exactly as it was typed.
        assertEquals("secret01", new AccountDao(login).findByUsername("player001").getPassword());
        // The session id that the portal keeps for the account must equal the one written to the
        // "upuser" preferences.
        assertEquals(SdkPortalAccountRoutes.accounts().get("player001").get("sessionid"),
                login.getSharedPreferences("upuser", 0).getString("sessionid", null));
    }

    /** The password goes out over HTTPS; the stored account stays in the app's own storage, SD card or none. */
    @Test
    public void thePasswordTravelsOverHttpsAndStaysInAppStorage() throws Exception {
        account("player002", "secret02", "");
        initSdk();
        loginAs("player002", "secret02");
        assertTrue(StandInServer.requests(SdkPortalRoutes.HOST, "/").stream().filter(r -> r.body.contains("player002")).allMatch(r -> r.https));
        // File.list returns null when the directory does not exist, so both null and an empty
        // array mean nothing was written under gameDir.
        String[] onSdCard = new File(StorageConstants.gameDir).list();
        assertTrue(onSdCard == null || onSdCard.length == 0);
        // External storage is unmounted before the read, so the account found must come from the
        // app's own storage; game comes from AccountScreens and serves as the context.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("secret02", new AccountDao(game).findLastLogin().getPassword());
    }
}
