/*
 * The host's part of a device under Robolectric: external storage mounted, the manifest's permissions granted as
 * an install would, the network it is on, the app's System.exit stopped at the JVM, a bounded wait that runs the main
 * looper, and the text a screen shows in a view named by its id.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;
import java.util.function.BooleanSupplier;

public final class Host {

    /** Thrown in place of the JVM's exit when the app calls System.exit. */
    public static final class ExitStopped extends SecurityException {
        public final int status;
        ExitStopped(int status) { super("System.exit(" + status + ") stopped by the host"); this.status = status; }
    }

    /** Mounts external storage and grants every permission the manifest asks for. */
    public static void deviceReady(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Every permission the manifest requests is granted here, dangerous ones included. A
            // real install on a system with runtime permissions leaves those ungranted until the
            // user allows them.
            if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops System.exit: the call throws ExitStopped instead of ending the JVM. The test sets the security manager
     *  back to null when done, or the test JVM cannot end. */
    @SuppressWarnings("removal")
    public static void stopExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new ExitStopped(status); }
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
        });
    }

    /** Runs the main looper until the condition holds, for at most timeoutMs; tells whether it held. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
        }
    }

    /** Puts the device on a connected network of the given type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
    public static void network(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The text of the TextView named id (its resource id's name) on a screen: an Activity, a Dialog or a View. */
    public static String text(Object screen, String id) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
        Application app = RuntimeEnvironment.getApplication();
        return ((TextView) root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()))).getText().toString();
    }

    private Host() {}
}
