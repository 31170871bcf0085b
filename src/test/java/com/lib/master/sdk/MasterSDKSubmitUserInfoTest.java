/*
 * Drives the game's role reporting end to end under Robolectric: a GameActivity is set up, the
 * test waits until LaunchApp reports the SDK initialised, and each MasterSDK.submitUserInfo call
 * is checked through the "data" lines logged under the HJRSDKKit tag. The same test then sends a
 * KWSdk.getRoleInfo upload for a registered account and checks both the uploaded level in
 * StandInServer's "sdkportal" state and the refusal given for user id "0". A second test delivers
 * a ChangeAccountReceiver broadcast and expects only the switch-account listener to answer, not
 * the stored login callback.
 */
package com.lib.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.fenbetra.mbzj.GameActivity;
import com.master.callback.MasterLoginCallBack;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.pay.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Host;
import standin.LaunchApp;
import standin.SdkPortalAccountRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MasterSDKSubmitUserInfoTest {

    @Test
    public void roleReportsReachTheMiddlewareAndTheRoleUploadAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Initialisation runs asynchronously; runUntil polls for up to 30000 ms and returns false
        // on timeout, which fails the test instead of hanging it.
        assertTrue(LaunchApp.runUntil(LaunchApp::sdkInitialised, 30000));
        MasterUserInfo role = new MasterUserInfo();
        role.setRoleId("r100");
        role.setNickName("勇者");
        role.setZoneId("3");
        role.setZoneName("三区");

        MasterSDK.getInstance().submitUserInfo(game, MasterGameAction.CREATE_ROLE, role);
        role.setGameGrade("5");
        MasterSDK.getInstance().submitUserInfo(game, MasterGameAction.ENTER_SERVER, role);
        for (String level : new String[] {"6", "6", "7"}) {
            role.setGameGrade(level);
            MasterSDK.getInstance().submitUserInfo(game, MasterGameAction.LEVEL_UP, role);
        }
        // Five calls are made and five lines are expected, but only two of them have type 3 for
        // the levels 6, 6 and 7; the list pins both the number of reports and the exact fields in
        // each line, so an extra or a missing report fails the test.
        assertEquals(java.util.Arrays.asList(
                "data 1 {role_id=r100, role_name=勇者, serverno=3, role_server_name=三区}",
                "data 2 {role_id=r100, role_name=勇者, role_level=0, serverno=3, role_server_name=三区}",
                "data 2 {role_id=r100, role_name=勇者, role_level=5, serverno=3, role_server_name=三区}",
                "data 3 {role_level=6}",
                "data 3 {role_level=7}"), reports());

        // the channel SDK's own role upload, for a signed-in user
        Map<String, Object> account = SdkPortalAccountRoutes.register("roles01", "secret01", "");
        // The user id comes from the register answer, so the upload belongs to an account the
        // server really holds.
        PrefsStore.putValue(game, "username", "roles01");
        PrefsStore.putValue(game, "userid", (String) account.get("userid"));
        TreeMap<String, String> upload = new TreeMap<>();
        upload.put("roleId", "r100");
        upload.put("roleName", "勇者");
        upload.put("roleLevel", "7");
        upload.put("zoneId", "3");
        upload.put("zoneName", "三区");
        List<String> answers = new ArrayList<>();
        RoleInfoCallback cb = new RoleInfoCallback() {
            @Override public void OnSuccess() { answers.add("ok"); }
            @Override public void OnFailed(String msg) { answers.add(msg); }
        };
        KWSdk.getInstance().getRoleInfo(game, upload, cb);
        // getRoleInfo answers asynchronously; idleUntil waits up to 10000 ms for the first
        // callback.
        assertTrue(Host.idleUntil(() -> answers.size() == 1, 10000));
        assertEquals("ok", answers.get(0));
        // The server keys stored roles by user name and role id joined with a slash, here
        // "roles01/r100".
        assertEquals("7", ((Map<?, ?>) ((Map<?, ?>) StandInServer.state("sdkportal").get("roles")).get("roles01/r100")).get("roleLevel"));
        // With user id "0" the same upload must be refused, and the server's message reaches
        // OnFailed as given.
        PrefsStore.putValue(game, "userid", "0");
        KWSdk.getInstance().getRoleInfo(game, new TreeMap<>(upload), cb);
        assertTrue(Host.idleUntil(() -> answers.size() == 2, 10000));
        assertEquals("用户不存在", answers.get(1));
    }

    @Test
    public void switchedAccountAnswersTheSwitchListener() {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        List<String> answers = new ArrayList<>();
        MasterSDK sdk = MasterSDK.getInstance();
        sdk.setFloatViewSwitchAccountListener(app, answerAs("switch", answers));
        // If the reply went to the login callback, the list would read "login ok" and the
        // singleton-list check would fail.
        sdk.loginCallBack = answerAs("login", answers); // the game's login call keeps its own callback
        Intent intent = new Intent("ga.ggaaa.yuanzheng.CHANGE_ACCOUNT");
        intent.putExtra("switchAccount", true);
        intent.putExtra("code", 1);
        // A uid built from System.nanoTime makes each run a new channel user.
        intent.putExtra("uid", "u" + System.nanoTime());
        intent.putExtra("token", "channel-sign");
        // ChangeAccountReceiver is an inner class, so it is created on the sdk instance, and
        // onReceive is called directly instead of sending a broadcast.
        sdk.new ChangeAccountReceiver().onReceive(app, intent);
        assertTrue(Host.idleUntil(() -> !answers.isEmpty(), 15000));
        assertEquals(Collections.singletonList("switch ok"), answers);
    }

    private static MasterLoginCallBack answerAs(String name, List<String> answers) {
        return new MasterLoginCallBack() {
            @Override public void onSuccess(MasterUserInfo info) { answers.add(name + " ok"); }
            @Override public void onFailed(MasterErrorInfo info) { answers.add(name + " failed"); }
        };
    }

    /** The data reports the middleware got, as it logs them. */
    private static List<String> reports() {
        // Only INFO entries whose message starts with "data " are kept, in the order ShadowLog
        // recorded them.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HJRSDKKit")) {
            if (item.type == Log.INFO && item.msg.startsWith("data ")) out.add(item.msg);
        }
        return out;
    }
}
