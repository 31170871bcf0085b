/*
 * Tests the SDK's server tasks against StandInServer after setUp initialises a MasterBaseSDK:
 * channel login through MasterGotUserTask, order creation through MasterGotPayOrderTask, token
 * refresh and order cancel. Each request answers into an Answer, which keeps the value or the
 * error and lets the test wait on done. Tests compare the answers with what SessionPrefs stores
 * and with the requests the server recorded, including the access token and extra data of the last
 * order. Moving the stored login time back decides whether the order uses the token as it is,
 * refreshes it first or asks for a new login.
 */
package com.master.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.master.api.MasterBaseSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterPayCallBack;
import com.master.common.SessionPrefs;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterGotPayInfo;
import com.master.model.MasterGotUserPlatformInfo;
import com.master.model.MasterLoginChannel;
import com.master.model.MasterPayChannel;
import com.master.model.MasterPayInfo;
import com.master.model.MasterUserInfo;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MasterServerTasksTest {

    /** What a callback answered. */
    static final class Answer<T> implements MasterCallBack<T> {
        /**
         * Either callback path sets done, so await can stop on success or failure and the test
         * checks whichever field it expects.
         */
        T value;
        MasterErrorInfo error;
        boolean done;
        @Override public void onSuccess(T t) { value = t; done = true; }
        @Override public void onFailed(MasterErrorInfo e) { error = e; done = true; }
        /**
         * Polls up to 15000 ms and fails the test on timeout.
         */
        Answer<T> await() { assertTrue(Host.idleUntil(() -> done, 15000)); return this; }
    }

    private Application app;
    private MasterBaseSDK sdk;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Host.deviceReady(app);
        sdk = new MasterBaseSDK();
        MasterConfig config = new MasterConfig();
        config.setDebug(false);
        sdk.initApplication(app, config);
    }

    private Answer<MasterUserInfo> login(String uid, String channelToken) {
        MasterGotUserPlatformInfo platform = new MasterGotUserPlatformInfo();
        platform.setUid(uid);
        Answer<MasterUserInfo> answer = new Answer<>();
        // An empty channel token is refused by the server, as refusedLoginGivesTheServersMessage
        // shows.
        MasterGotUserTask.newInstance(app).doRequest(new MasterLoginChannel(app, sdk.configInfo, "Yuanzheng", platform, channelToken), answer);
        return answer.await();
    }

    private static String uid() { return "u" + System.nanoTime(); }

    private Answer<MasterGotPayInfo> pay(String tradeId, String amount) {
        MasterUserInfo user = new MasterUserInfo();
        user.setRoleId("r42");
        MasterPayInfo info = new MasterPayInfo();
        info.setTradeId(tradeId);
        info.setAmount(amount);
        info.setProductName("gems");
        info.setDeveloperUrl("http://game.example/notify");
        info.setGameServerId("s7");
        info.setTerminalId("t1");
        info.setExtraData("x");
        info.setUserInfo(user);
        Answer<MasterGotPayInfo> answer = new Answer<>();
        MasterGotPayOrderTask.newInstance(app).doRequest(new MasterPayChannel(app, "Yuanzheng", info, null), answer);
        // The answer is returned before awaiting, so a test can check whether it was answered
        // without any request being sent.
        return answer;
    }

    private static StandInServer.Request lastOrder() {
        List<StandInServer.Request> sent = StandInServer.requests("checkout.example", "/api/providerPay/payRequest");
        return sent.get(sent.size() - 1);
    }

    @Test
    public void loginCheckStoresTokensAndAnswersTheUser() {
        String uid = uid();
        MasterUserInfo user = login(uid, "channel-sign").value;
        // The user name is the channel uid with the "yz_" prefix; the access token, the refresh
        // token, the platform id and the 7200-second lifetime are stored in SessionPrefs.
        assertEquals("yz_" + uid, user.getUserName());
        assertEquals(SessionPrefs.getAccessToken(), user.getAccessToken());
        assertFalse(user.getAccessToken().isEmpty());
        assertFalse(SessionPrefs.getRefreshToken().isEmpty());
        assertEquals(uid, SessionPrefs.getPlatformId());
        assertEquals("yz_" + uid, SessionPrefs.getUserName());
        assertEquals(7200, SessionPrefs.getTokenExpiresIn());
    }

    @Test
    public void refusedLoginGivesTheServersMessage() {
        MasterErrorInfo error = login(uid(), "").error;
        // The refusal arrives with code -99999 and the server's message unchanged.
        assertEquals(-99999, error.getCode());
        assertEquals("channel login missing", error.getMsg());
    }

    @Test
    public void payOrderWithLiveToken() {
        login(uid(), "channel-sign");
        String trade = "T" + System.nanoTime();
        MasterGotPayInfo order = pay(trade, "6").await().value;
        assertEquals(trade, order.getTradeId());
        assertEquals("6", order.getAmount());
        assertFalse(order.getAppgameOrderId().isEmpty());
        assertEquals(SessionPrefs.getAccessToken(), lastOrder().get("access_token"));
    }

    @Test
    public void payOrderRefreshesAnExpiredTokenFirst() {
        login(uid(), "channel-sign");
        String oldToken = SessionPrefs.getAccessToken();
        // Moving the login time back 7201 seconds, one past the 7200-second lifetime, expires the
        // access token while the refresh token stays valid, so exactly one refresh request comes
        // before the order and the order carries the new token.
        SessionPrefs.setLoginSystemTime(System.currentTimeMillis() / 1000 - 7201);
        int refreshes = StandInServer.requests("portal.example", "/oauth/access_token").size();
        String trade = "T" + System.nanoTime();
        Answer<MasterGotPayInfo> answer = pay(trade, "6").await();
        assertNull(answer.error);
        assertEquals(trade, answer.value.getTradeId());
        assertEquals(refreshes + 1, StandInServer.requests("portal.example", "/oauth/access_token").size());
        assertNotEquals(oldToken, SessionPrefs.getAccessToken());
        assertEquals(SessionPrefs.getAccessToken(), lastOrder().get("access_token"));
        // extra_data must include the role id r42 taken from the user info.
        assertTrue(lastOrder().get("extra_data").contains("r42"));
    }

    @Test
    public void refreshWithNoReplyFailsTheOrder() {
        Answer<ArrayList<NameValuePair>> answer = new Answer<>();
        // A null reply to the refresh handler must fail the pending order with -100000 at once,
        // which is why done is checked without waiting.
        new RefreshTokenResponseHandler(MasterRefreshTokenTask.newInstance(app), answer, null).onResponse(null);
        assertTrue(answer.done);
        assertEquals(-100000, answer.error.getCode());
    }

    @Test
    public void payChannelCanBePassedSerialized() throws Exception {
        MasterUserInfo user = new MasterUserInfo();
        user.setRoleId("r42");
        MasterPayInfo info = new MasterPayInfo();
        info.setTradeId("T1");
        info.setUserInfo(user);
        // The test passes only if writeObject throws nothing, so every object reachable from the
        // channel must be serializable or transient.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new MasterPayChannel(app, "Yuanzheng", info, null));
    }

    @Test
    public void payOrderWithBothTokensExpiredAsksForLoginWithoutARequest() {
        login(uid(), "channel-sign");
        // Thirty-one days back, 2678400 seconds, puts both tokens past their lifetimes; the task
        // must fail at once with -100103 and send nothing to the checkout host.
        SessionPrefs.setLoginSystemTime(System.currentTimeMillis() / 1000 - 31L * 24 * 3600);
        int orders = StandInServer.requests("checkout.example", "/").size();
        Answer<MasterGotPayInfo> answer = pay("T" + System.nanoTime(), "6");
        assertTrue(answer.done);
        assertEquals(-100103, answer.error.getCode());
        assertEquals(orders, StandInServer.requests("checkout.example", "/").size());
    }

    @Test
    public void payOrderServerErrorGivesItsMessage() {
        login(uid(), "channel-sign");
        MasterErrorInfo error = pay("T" + System.nanoTime(), "0").await().error;
        // Amount "0" is refused by the server with 100201 and "invalid amount", and both reach
        // onFailed as given.
        assertEquals(100201, error.getCode());
        assertEquals("invalid amount", error.getMsg());
    }

    @Test
    public void orderCancelSucceedsOnceThenFails() {
        login(uid(), "channel-sign");
        String trade = "T" + System.nanoTime();
        pay(trade, "6").await();
        final Object[] results = new Object[2];
        // The same trade is cancelled twice and each round waits for its answer before the next
        // starts: the first gets a Bundle and the second must fail.
        for (int i = 0; i < 2; i++) {
            final int n = i;
            MasterPayCancelTask.newInstance(app).doRequest(trade, new MasterPayCallBack() {
                @Override public void onSuccess(Bundle bundle) { results[n] = bundle; }
                @Override public void onFailed(MasterErrorInfo info) { results[n] = "failed"; }
            });
            assertTrue(Host.idleUntil(() -> results[n] != null, 15000));
        }
        assertTrue(results[0] instanceof Bundle);
        assertEquals("failed", results[1]);
    }
}
