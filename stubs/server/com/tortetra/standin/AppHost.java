// The start command: cd /work/main && mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
//
// The app's host: starts the stand-in API server, then launches the manifest's launcher activity
// under Robolectric the way a phone's launcher does, lets the app go where it goes by itself
// (running its main looper with a time bound and starting each activity it asks for), and prints
// every screen it reaches with its visible texts, writing a PNG of each to target/screens/.
// It launches the app several times in a row (-Dapphost.launches=N, default 3), leaving the app
// between launches, so the first start (guide pages) and the next starts (cached launch ad,
// MainActivity) are both seen. No app logic here: the host knows the app only through its manifest.
package com.tortetra.standin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppHost {

    /** Real time a launch may take in all. */
    private static final long LAUNCH_MS = Long.getLong("apphost.launch.ms", 40000);
    /** Real time the screen must stay the same (no new activity, same texts) to count as reached. */
    private static final long SETTLE_MS = Long.getLong("apphost.settle.ms", 4000);
    /** Real time a screen's views must stay the same before it is printed. */
    private static final long SHOT_MS = Long.getLong("apphost.shot.ms", 700);

    @BeforeClass
    public static void startServer() {
        System.setProperty("tortetra.standin.log", System.getProperty("tortetra.standin.log", "true"));
        ApiServer.get();
    }

    @Test
    public void run() {
        ApiServer server = ApiServer.get();
        System.out.println("[host] stand-in API server at " + server.baseUrl());
        Screens.hostSetUp();
        Screens screens = new Screens();
        int launches = Integer.getInteger("apphost.launches", 3);
        for (int n = 1; n <= launches; n++) {
            System.out.println("[host] ==== launch " + n + ": " + Screens.launcherIntent().getComponent().getClassName());
            screens.start(Screens.launcherIntent());
            runLaunch(screens);
            System.out.println("[host] leaving the app");
            screens.closeAll();
        }
    }

    /**
     * Follows the app until it rests on a screen (nothing changes for SETTLE_MS) or the launch's
     * time runs out. A screen is printed once its views have stayed the same for SHOT_MS, again
     * each time they change, and at rest if its texts changed since.
     */
    private void runLaunch(Screens screens) {
        long end = System.currentTimeMillis() + LAUNCH_MS;
        String shape = null;
        String full = null;
        String shotFull = null;
        boolean shapeShot = false;
        long shapeSince = System.currentTimeMillis();
        long fullSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Screens.idleFor(100);
            List<String> events = screens.follow();
            for (String e : events) {
                System.out.println("[host] " + e);
            }
            Activity top = screens.top();
            if (top == null) {
                System.out.println("[host] no activity left");
                return;
            }
            Dialog dialog = Screens.showingDialog();
            View decor = top.getWindow().getDecorView();
            View dialogDecor = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
            String nowShape = top.toString() + Screens.shape(decor) + (dialogDecor != null ? Screens.shape(dialogDecor) : "");
            String nowFull = nowShape + Screens.texts(decor) + (dialogDecor != null ? Screens.texts(dialogDecor) : "");
            long now = System.currentTimeMillis();
            if (!events.isEmpty() || !nowShape.equals(shape)) {
                shape = nowShape;
                shapeSince = now;
                shapeShot = false;
            }
            if (!nowFull.equals(full)) {
                full = nowFull;
                fullSince = now;
            }
            if (!shapeShot && now - shapeSince >= SHOT_MS) {
                System.out.println(screens.shoot(null));
                shapeShot = true;
                shotFull = full;
            }
            if (now - fullSince >= SETTLE_MS) {
                if (!full.equals(shotFull)) {
                    System.out.println(screens.shoot(null));
                }
                System.out.println("[host] the app rests on " + top.getClass().getName());
                return;
            }
        }
        System.out.println(screens.shoot("time-up"));
    }
}
