/*
 * The start (README's start command: mvn test -Dtest=LaunchApp). Under Robolectric, the host: it starts the
 * stand-in server, does the device's part, launches the manifest's MAIN/LAUNCHER activity and lets the main looper
 * run at the pace of real time through each screen the app opens. For each screen it prints the class and its
 * texts and saves a PNG to target/screens/. Its helpers (open, follow, closeFinished, runUntil) serve the tests that
 * open the app's screens.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    private static int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Host.deviceReady(app);
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen);
        for (Activity next; (next = follow(8000)) != null; ) {
            show(screen = next);
        }
        runUntil(LaunchApp::sdkInitialised, 20000);
        System.out.println("SDK initialised: " + sdkInitialised());
        System.out.println("calls into the game: " + ShadowNativeConnector.calls());
        show(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) show("dialog on " + screen.getClass().getSimpleName(), dialog.getWindow().getDecorView());
    }

    /** Creates, starts and resumes the activity the intent names (explicitly or by its filter). */
    public static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup();
        closeFinished();
        OPEN.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Pauses, stops and destroys each activity open() opened that has finished, as the system does. */
    public static void closeFinished() {
        for (ActivityController<? extends Activity> old : new ArrayList<>(OPEN)) {
            if (old.get().isFinishing()) {
                old.pause().stop().destroy();
                OPEN.remove(old);
            }
        }
    }

    /** Runs the main looper until the app starts an activity, then opens it; null when none starts within ms. */
    public static Activity follow(long ms) throws Exception {
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms)) {
            return null;
        }
        return open(next[0]);
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; false after ms. */
    public static boolean runUntil(BooleanSupplier condition, long ms) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() - start > ms) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** Whether MasterSDK counts as initialised (its init state is 1). */
    public static boolean sdkInitialised() {
        try {
            Class<?> sdk = Class.forName("com.lib.master.sdk.MasterSDK");
            Field isInit = sdk.getDeclaredField("isInit");
            isInit.setAccessible(true);
            return isInit.getInt(sdk.getMethod("getInstance").invoke(null)) == 1;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void show(Activity screen) throws Exception {
        show(screen.getClass().getName(), screen.getWindow().getDecorView());
    }

    /** Prints the screen's shown texts and saves its picture. */
    static void show(String title, View root) throws Exception {
        System.out.println("== " + title);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String t : texts) System.out.println("   " + t);
        if (root.getWidth() == 0) {
            DisplayMetrics dm = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, title.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    private static void texts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
