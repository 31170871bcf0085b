/*
 * Runs account-safety flows end to end under Robolectric, using the AccountScreens helpers to
 * register portal accounts, initialise KWSdk and log in, and LaunchApp.follow to pick up each
 * screen the SDK opens. The first test starts from the float icon's user centre. It changes the
 * password and checks it in the portal account, the preferences and the local AccountDao, then
 * opens the contact dialog and binds and rebinds a phone with codes read back from
 * SdkPortalAccountRoutes, and finally presses the log-out control. The second test runs the real
 * GameActivity and counts calls recorded by ShadowNativeConnector to show that an account switch
 * inside the SDK reaches the game as a second callLogin, and a super-SDK logout reaches it as
 * needRelogin.
 */
package com.obrario.newsdk.activity;

import static com.obrario.newsdk.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static standin.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.mbzj.GameActivity;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.dao.AccountDao;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ga.ggaa.supersdk.GameManager;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.ShadowNativeConnector;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {

    /**
     * Expects bind to be the bind-phone screen: it requests a code, waits until the routes have
     * issued one for this number, types that code in, and waits up to 10 s for the screen to
     * finish.
     */
    private static void bindPhone(Activity bind, String phone) {
        ((EditText) view(bind, "et_dbp_phone_number")).setText(phone);
        view(bind, "tv_dbp_get_auth_code").performClick();
        assertTrue(Host.idleUntil(() -> SdkPortalAccountRoutes.codes().containsKey(phone), 10000));
        ((EditText) view(bind, "et_dbp_auth_code")).setText(SdkPortalAccountRoutes.codes().get(phone));
        view(bind, "bt_dbp_submit").performClick();
        assertTrue(Host.idleUntil(bind::isFinishing, 10000));
    }

    /** From the float icon's user centre: change the password, bind then change the phone (the contact dialog on the way), and the back-to-game control. */
    @Test
    public void changePasswordBindPhoneAndLeave() throws Exception {
        Map<String, String> kefu = new HashMap<>();
        kefu.put("qq", "800001234");
        kefu.put("weixin", "portal_service");
        kefu.put("tel", "400-100-2000");
        // Seeded before initSdk, so init stores these numbers and the contact dialog shows them
        // later.
        StandInServer.state("sdkportal").put("kefu", kefu);
        account("player005", "secret05", "");
        Activity game = initSdk();
        loginAs("player005", "secret05");
        // Called directly with the game screen, as after a successful login; floatIcon() then
        // looks for the float service among the services the app started.
        KWSdk.getInstance().doLoginSuccessSomeOperate(game, "player005");
        floatIcon().performClick();
        // follow waits up to 10 s for the next activity the app starts and returns it.
        Activity center = LaunchApp.follow(10000);
        view(center, "tv_auc_three").performClick();
        Activity safety = LaunchApp.follow(10000);
        assertTrue(safety instanceof AccountSafetyActivity);
        // The account was registered with an empty mobile, so the button reads "bind phone (not
        // bound)".
        assertEquals("绑定手机（未绑定）", text(safety, "bt_acs_bind_phone"));

        view(safety, "bt_acs_change_psw").performClick();
        Activity change = LaunchApp.follow(10000);
        assertEquals("账户:player005", text(change, "tv_acp_account"));
        ((EditText) view(change, "et_acp_old_psw")).setText("secret05");
        ((EditText) view(change, "et_acp_new_psw")).setText("newpass05");
        ((EditText) view(change, "et_acp_sure_psw")).setText("newpass05");
        view(change, "bt_acp_submit").performClick();
        assertTrue(Host.idleUntil(change::isFinishing, 10000));
        // The new password must appear in all three stores: the portal account, the preferences
        // and the local account database.
        assertEquals("newpass05", SdkPortalAccountRoutes.accounts().get("player005").get("password"));
        assertEquals("newpass05", PrefsStore.getStringOrNull(game, "password"));
        assertEquals("newpass05", new AccountDao(game).findByUsername("player005").getPassword());
        assertTrue(safety.isFinishing() && center.isFinishing()); // back to the game

        // The user-centre screen is finishing, yet its control is clicked again and still opens
        // account safety.
        view(center, "tv_auc_three").performClick();
        safety = LaunchApp.follow(10000);
        view(safety, "bt_acs_bind_phone").performClick();
        Activity bind = LaunchApp.follow(10000);
        assertEquals("绑定手机", text(bind, "tv_htwbbg_title"));
        assertEquals("账号:player005", text(bind, "tv_dbp_account"));
        view(bind, "tv_contact_serve").performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("客服QQ：800001234", ((TextView) contact.findViewById(ResourceUtil.getIdId("bt_dcs_qq"))).getText().toString());
        contact.findViewById(ResourceUtil.getIdId("bt_dcs_qq")).performClick();
        // No QQ is installed in the Robolectric package manager, so the button only shows a toast,
        // and the dialog closes.
        assertEquals("未安装QQ！", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isShowing());
        view(bind, "tv_contact_serve").performClick();
        // The old contact reference is reused, so the test expects the same dialog instance to be
        // shown again.
        contact.findViewById(ResourceUtil.getIdId("bt_dcs_call")).performClick();
        assertEquals("tel:400-100-2000", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        bindPhone(bind, "13600004444");
        // A successful bind stores the new number in the preferences as "mobile".
        assertEquals("13600004444", PrefsStore.getStringOrNull(game, "mobile"));
        view(safety, "bt_acs_bind_phone").performClick();
        bind = LaunchApp.follow(10000);
        // Once a phone is bound, the screen's title and account line switch to the change-phone
        // form and show the bound number.
        assertEquals("更换绑定手机", text(bind, "tv_htwbbg_title"));
        assertEquals("已绑定手机:13600004444", text(bind, "tv_dbp_account"));
        bindPhone(bind, "13600005555");
        assertEquals("13600005555", SdkPortalAccountRoutes.accounts().get("player005").get("mobile"));

        view(safety, "tv_htwbbg_bgame").performClick(); // log out: the SDK's screens close and the login screen opens
        assertTrue(safety.isFinishing());
        assertTrue(LaunchApp.follow(10000) instanceof CommonLoginActivity);
    }

    /**
     * Recorded native calls are strings that start with the method name, so a prefix match counts
     * calls of one method.
     */
    private static int calls(String name) {
        return (int) ShadowNativeConnector.calls().stream().filter(c -> c.startsWith(name)).count();
    }

    /**
     * Switching account inside the SDK: logged in from the game, log out in account safety and log in as another
     * account; the game gets callLogin for the new user. The super-SDK's logout reaches the game as needRelogin.
     */
    @Test
    public void switchAccountFromTheSdkReachesTheGame() throws Exception {
        account("player006", "secret06", "");
        account("player007", "secret07", "");
        // Only freshDevice is called, without initSdk, because GameActivity initialises the SDK
        // itself; runUntil allows it 30 s.
        freshDevice();
        LaunchApp.open(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        GameActivity.login();
        Activity login = LaunchApp.follow(10000);
        ((EditText) view(login, "et_dcl_username")).setText("player006");
        ((EditText) view(login, "et_dcl_psw")).setText("secret06");
        view(login, "bt_dcl_login").performClick();
        // The first login reaches the game as exactly one callLogin.
        assertTrue(LaunchApp.runUntil(() -> calls("callLogin") == 1, 20000));

        floatIcon().performClick();
        Activity center = LaunchApp.follow(10000);
        view(center, "tv_auc_three").performClick();
        Activity safety = LaunchApp.follow(10000);
        // The back-to-game control logs out and leads to the login screen, where the second
        // account signs in.
        view(safety, "tv_htwbbg_bgame").performClick();
        login = LaunchApp.follow(10000);
        ((EditText) view(login, "et_dcl_username")).setText("player007");
        ((EditText) view(login, "et_dcl_psw")).setText("secret07");
        view(login, "bt_dcl_login").performClick();
        assertTrue(LaunchApp.runUntil(() -> calls("callLogin") == 2, 20000));
        List<String> logins = ShadowNativeConnector.calls();
        logins.removeIf(c -> !c.startsWith("callLogin"));
        // Field nine of each comma-separated callLogin record is compared, so the two logins must
        // carry different user ids.
        assertNotEquals(logins.get(0).split(", ")[8], logins.get(1).split(", ")[8]); // another user id
        // Both logins posted an "act":"login" body to the game host's handler.
        assertTrue(StandInServer.requests("sdk.gamehost.example", "/handler/AppInterfaceSup.ashx").stream()
                .filter(r -> r.body.contains("\"act\":\"login\"")).count() >= 2);

        // A logout from the super-SDK side must arrive at the game as exactly one needRelogin.
        GameManager.getInstance().userLogout(null);
        assertTrue(LaunchApp.runUntil(() -> calls("needRelogin") == 1, 10000));
    }
}
