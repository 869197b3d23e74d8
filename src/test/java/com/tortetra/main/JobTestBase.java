package com.tortetra.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tortetra.main.common.MainApplication;
import com.tortetra.standin.ApiServer;
import com.tortetra.standin.Screens;
import com.tortetra.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the stand-in API server started (before the app is created, so
 * Constant.ApiBasehost points at it) and reset to its seed for each test, and the host's ways to
 * drive the app: launch it, follow the activities it starts, wait on its main looper, log in as
 * the app does, read a screen and take its picture (target/screens/). Subclasses add
 * {@code @RunWith(RobolectricTestRunner.class)}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class JobTestBase {

    /** Real time a wait may take. */
    protected static final long WAIT_MS = 20000;

    protected ApiServer server;
    protected Screens screens;

    @BeforeClass
    public static void startServer() {
        ApiServer.get();
    }

    @Before
    public void setUpServer() {
        server = ApiServer.get();
        server.reset();
        // Each test is a new start of the app's process: the statics of the last one are gone.
        com.tortetra.main.activity.MainActivity.staticMainActivity = null;
        Screens.hostSetUp();
        screens = new Screens();
    }

    @After
    public void leaveApp() {
        leave();
    }

    /** Lets the answers still on their way reach the screens (the app's OkHttp client quiet for 500 ms). */
    protected void settle() {
        okhttp3.Dispatcher d;
        try {
            java.lang.reflect.Field f = com.tortetra.main.api.BaseApiOkHttp.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            d = ((okhttp3.OkHttpClient) f.get(MainApplication.getApiOkHttp())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long[] quietSince = {System.currentTimeMillis()};
        idleUntil(() -> {
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 500;
        });
    }

    protected Store store() {
        return server.store();
    }

    /** Runs the main looper (and follows started activities) until the condition holds; false on time-out. */
    protected boolean idleUntil(BooleanSupplier condition) {
        return Screens.idleUntil(() -> {
            screens.follow();
            return condition.getAsBoolean();
        }, WAIT_MS);
    }

    protected void idleFor(long ms) {
        Screens.idleUntil(() -> {
            screens.follow();
            return false;
        }, ms);
    }

    /** Starts the app from the manifest's launcher, as a tap on its icon does. */
    protected Activity launch() {
        return screens.start(Screens.launcherIntent());
    }

    /** Starts the activity the intent names, as another app or the system would. */
    protected Activity start(Intent intent) {
        return screens.start(intent);
    }

    /** Waits until an activity of this class is in front (following the ones the app starts). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T waitFor(Class<T> cls) {
        T a = (T) screens.waitFor(cls, WAIT_MS);
        assertNotNull(cls.getSimpleName() + " not reached; in front: " + screens.top(), a);
        return a;
    }

    /** Leaves the app (closes its activities), as the next start from the launcher expects. */
    protected void leave() {
        settle();
        screens.closeAll();
    }

    /** Logs in as the app does (MainApplication.startLogin, which LoginActivity calls). */
    protected void login(String username, String password) {
        final int[] result = {-1};
        MainApplication.getMainApp().startLogin(username, password, (int code, Bundle data) -> result[0] = code);
        assertTrue("login did not answer", idleUntil(() -> result[0] >= 0));
        assertTrue("login failed", result[0] == 0 && MainApplication.getCurrentUser() != null);
    }

    /** Logs in the seeded test user "tester" (uid 1). */
    protected void loginTester() {
        login("tester", "123456");
    }

    /** The first visible TextView on the activity's screen whose text contains s, or null. */
    protected TextView findText(Activity a, String s) {
        return Screens.findText(a.getWindow().getDecorView(), s);
    }

    /** Waits until the activity shows a text containing s. */
    protected TextView waitForText(Activity a, String s) {
        idleUntil(() -> findText(a, s) != null);
        TextView t = findText(a, s);
        assertNotNull("\"" + s + "\" not shown on " + a.getClass().getSimpleName() + ": "
                + Screens.texts(a.getWindow().getDecorView()), t);
        return t;
    }

    /** Writes the activity's screen to target/screens/<name>.png. */
    protected File screenshot(Activity a, String name) {
        return Screens.png(a.getWindow().getDecorView(), name);
    }
}
