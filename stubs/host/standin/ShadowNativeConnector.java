/*
 * The game engine's native side under the host (Robolectric shadow of com.fenbetra.mbzj.NativeConnector, whose
 * methods the game's native library implements on a device). It records each call the app makes into the game,
 * answers "1" to getIsFinishLoadingRes (resources loaded) and does nothing else.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.fenbetra.mbzj.NativeConnector")
public class ShadowNativeConnector {

    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** The calls made so far, each as its name and its arguments, e.g. "cancelLogin[true]". */
    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<String>(CALLS);
        }
    }

    @Resetter
    public static void reset() {
        CALLS.clear();
    }

    private static void record(String name, Object... args) {
        CALLS.add(name + Arrays.toString(args));
    }

    @Implementation
    protected static String getIsFinishLoadingRes() { record("getIsFinishLoadingRes"); return "1"; }

    @Implementation
    protected static void needRelogin() { record("needRelogin"); }

    @Implementation
    protected static void payCallBack(int status, String time, String userID, String msg) {
        record("payCallBack", status, time, userID, msg);
    }

    @Implementation
    protected static void callLogin(String nickname, String openID, String session, String timestamp, String zoneID,
            String phoneModel, String sdkName, int statusCode, String userID, String gateKey, String sdkExt) {
        record("callLogin", nickname, openID, session, timestamp, zoneID, phoneModel, sdkName, statusCode, userID,
                gateKey, sdkExt);
    }

    @Implementation
    protected static void cancelLogin(boolean isCanceled) { record("cancelLogin", isCanceled); }

    @Implementation
    protected static void exitApplication() { record("exitApplication"); }
}
