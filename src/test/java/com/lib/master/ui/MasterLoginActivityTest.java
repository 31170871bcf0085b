/*
 * Runs MasterLoginActivity against StandInServer, with a client registered from the manifest's app
 * id and secret and an account registered in setUp. The login callback writes into the user or
 * failed field, and the tests poll those fields with Host.idleUntil. clientRegistered and view are
 * package-visible so that MasterPayActivityTest reuses the same setup and the same view lookup.
 */
package com.lib.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.lib.master.sdk.MasterSDK;
import com.lib.master.util.ResourceUtil;
import com.lib.master.util.SessionStore;
import com.master.callback.MasterLoginCallBack;
import com.master.common.SdkConfigLoader;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.LibMasterRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MasterLoginActivityTest {

    private Application app;
    /**
     * Set by the login callback, user on success and failed on failure; both stay null while the
     * screen is still open.
     */
    private MasterUserInfo user;
    private MasterErrorInfo failed;

    @Before
    public void setUp() {
        app = clientRegistered();
        LibMasterRoutes.registerAccount("demouser011", "123456");
    }

    /** The device ready, the stand-in serving and the game's client (the manifest's app id and secret) registered. */
    static Application clientRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        Host.deviceReady(app);
        StandInServer.start();
        LibMasterRoutes.registerClient(SdkConfigLoader.getAppId(app), SdkConfigLoader.getAppSecret(app));
        return app;
    }

    private MasterLoginActivity start() {
        MasterLoginCallBack callBack = new MasterLoginCallBack() {
            @Override public void onSuccess(MasterUserInfo info) { user = info; }
            @Override public void onFailed(MasterErrorInfo info) { failed = info; }
        };
        return Robolectric.buildActivity(MasterLoginActivity.class,
                MasterLoginActivity.createIntent(app, MasterSDK.getInstance().masterConfig, callBack)).setup().get();
    }

    static View view(Activity activity, String name) {
        // Views are looked up by resource name through ResourceUtil rather than through generated
        // ids.
        return activity.findViewById(ResourceUtil.getViewId(activity, name));
    }

    @Test
    public void refusedLoginStaysThenPasswordLogsIn() throws Exception {
        MasterLoginActivity activity = start();
        ((EditText) view(activity, "master_account")).setText("demouser011");
        ((EditText) view(activity, "master_pwd")).setText("wrong");
        view(activity, "master_login").performClick();
        // A wrong password must show only the "token is null" toast: neither callback fires and
        // the activity stays open, so the user can retry on the same screen.
        assertTrue(Host.idleUntil(() -> "token is null".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(activity.isFinishing());
        assertNull(user);
        assertNull(failed);

        ((EditText) view(activity, "master_pwd")).setText("123456");
        view(activity, "master_login").performClick();
        assertTrue(Host.idleUntil(() -> user != null || failed != null, 20000));
        assertNull(failed);
        assertEquals("demouser011", user.getUserName());
        // SessionStore is set up with the application before its static getter is read.
        SessionStore.getInstance(app);
        assertEquals(user.getAccessToken(), SessionStore.getAccessToken());
        // The token handed to the game must equal the stored one and be 32 characters long.
        assertEquals(32, user.getAccessToken().length());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releaseLoginScreenOpensWithEmptyFields() {
        MasterLoginActivity activity = start();
        assertEquals("", ((EditText) view(activity, "master_account")).getText().toString());
        assertEquals("", ((EditText) view(activity, "master_pwd")).getText().toString());
    }

    @Test
    public void cancelReportsLoginCancelled() {
        MasterLoginActivity activity = start();
        view(activity, "master_cancel").performClick();
        // Cancel reports code -100101 through onFailed and closes the screen.
        assertEquals(-100101, failed.getCode());
        assertTrue(activity.isFinishing());
    }
}
