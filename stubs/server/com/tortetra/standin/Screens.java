// Host-side helper for the app's host (Robolectric) and the job tests: waiting on the main looper,
// following the activities the app starts, and looking at a screen (visible texts, PNG). No app
// logic: it knows the app only through the Android framework.
package com.tortetra.standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Screens {

    /** The activities started so far (bottom first), as the host drives them. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the host up like a phone's display: frames come as the looper's clock moves on (the
     * clock is not pushed forward by each frame request), so a view that asks for a new layout on
     * every layout pass gets one per frame instead of stopping the main looper in an endless loop.
     */
    public static void hostSetUp() {
        ShadowChoreographer.setPaused(true);
        grantManifestPermissions();
        openTaps();
    }

    /**
     * Opens ButterKnife's one-tap guard, as the time between two taps of a user does: it is
     * re-opened by a post through the tapped view, which never runs once that view is detached
     * (a closed dialog or screen), and Robolectric drops the posts left at the end of a test.
     */
    public static void openTaps() {
        try {
            tapGuard().setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether ButterKnife's one-tap guard lets the next tap through. */
    public static boolean tapsOpen() {
        try {
            return tapGuard().getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field tapGuard() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        return enabled;
    }

    /** Grants every permission the manifest asks for, as a user accepting them would. */
    public static void grantManifestPermissions() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app()).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The manifest's launcher intent. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(app().getPackageName());
        ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        intent.setComponent(new ComponentName(app().getPackageName(), ri.activityInfo.name));
        return intent;
    }

    /**
     * Runs the main looper until the condition holds or timeoutMs (real time) ends. The looper's
     * clock moves on as much as real time does, so the app's delayed messages come when they would.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (true) {
            runDueTasks();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            long now = System.currentTimeMillis();
            runTasksFor(Math.max(1, now - last));
            last = now;
        }
    }

    /**
     * Runs the main looper's tasks that are due now, in order. A device's clock moves on while its
     * tasks run: here every 10 tasks take 1 ms, so a task that posts itself again until some time
     * has passed (a scroller's step in a window that draws nothing) ends as it does there.
     */
    private static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 1; !looper.isIdle(); n++) {
            looper.runOneTask();
            if (n % 10 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    /** Moves the looper's clock on by ms, running each task when its time comes. */
    private static void runTasksFor(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        runDueTasks();
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        while (next > SystemClock.uptimeMillis() && next <= end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            runDueTasks();
            next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        }
        if (end > SystemClock.uptimeMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
        runDueTasks();
    }

    /** Runs the main looper for ms of real time. */
    public static void idleFor(long ms) {
        idleUntil(() -> false, ms);
    }

    // ---- following activities ----

    /** Starts the activity the intent names (or resolves to) and brings it to the front. */
    public Activity start(Intent intent) {
        Class<? extends Activity> cls = resolve(intent);
        if (cls == null) {
            return null;
        }
        if (intent.getComponent() == null) {
            intent.setComponent(new ComponentName(app(), cls));
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (!top.get().isFinishing()) {
                top.pause().stop();
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        return c.get();
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> resolve(Intent intent) {
        String name = null;
        if (intent.getComponent() != null && app().getPackageName().equals(intent.getComponent().getPackageName())) {
            name = intent.getComponent().getClassName();
        } else if (intent.getComponent() == null) {
            ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
            if (ri != null && app().getPackageName().equals(ri.activityInfo.packageName)) {
                name = ri.activityInfo.name;
            }
        }
        if (name == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name, true, Screens.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * One step of the host: starts the activities the app asked for, destroys the finished ones and
     * resumes the one left on top. Returns what happened, one line each ("" when nothing).
     */
    public List<String> follow() {
        List<String> events = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = resolve(next);
            if (cls == null) {
                events.add("leaves the app: " + next);
                continue;
            }
            events.add("starts " + cls.getSimpleName() + extras(next));
            start(next);
        }
        Activity topBefore = top();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                events.add("finishes " + c.get().getClass().getSimpleName());
                if (!c.get().isDestroyed()) {
                    try {
                        c.pause().stop().destroy();
                    } catch (RuntimeException e) {
                        events.add("error while closing: " + e);
                    }
                }
                stack.remove(i);
            }
        }
        if (top() != topBefore && top() != null) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            try {
                top.restart().resume();
            } catch (RuntimeException e) {
                events.add("error while resuming: " + e);
            }
        }
        return events;
    }

    /** The activity in front, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the looper and follows the app until an activity of this class is in front. */
    public Activity waitFor(Class<? extends Activity> cls, long timeoutMs) {
        idleUntil(() -> {
            follow();
            return top() != null && cls.isInstance(top());
        }, timeoutMs);
        return top() != null && cls.isInstance(top()) ? top() : null;
    }

    /** Closes every activity, top first, as leaving the app would. */
    public void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    if (!c.get().isFinishing()) {
                        c.get().finish();
                    }
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                System.out.println("  (error while closing " + c.get().getClass().getSimpleName() + ": " + e + ")");
            }
        }
        stack.clear();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // started while closing: dropped
        }
    }

    private static String extras(Intent i) {
        StringBuilder sb = new StringBuilder();
        if (i.getData() != null) {
            sb.append(" data=").append(i.getData());
        }
        Bundle b = i.getExtras();
        if (b != null) {
            for (String k : b.keySet()) {
                sb.append(' ').append(k).append('=').append(b.get(k));
            }
        }
        return sb.toString();
    }

    // ---- looking at a screen ----

    /** The dialog showing now, or null. */
    public static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The ids of the views shown under root, in layout order: what the screen is made of, not its texts. */
    public static List<Integer> shape(View root) {
        List<Integer> out = new ArrayList<>();
        shape(root, out);
        return out;
    }

    private static void shape(View v, List<Integer> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        out.add(v.getId());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                shape(g.getChildAt(i), out);
            }
        }
    }

    /** The texts of the TextViews visible on screen under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            Rect r = new Rect();
            if (t != null && t.toString().trim().length() > 0 && v.getGlobalVisibleRect(r)) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first visible view under root whose text contains s, or null. */
    public static TextView findText(View root, String s) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText() != null
                && ((TextView) root).getText().toString().contains(s)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Where screenshots go: target/screens under the working directory (or -Dscreens.dir). */
    public static File screensDir() {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        return dir;
    }

    /** Draws the view (an activity's or dialog's decor view) into target/screens/<name>.png. */
    public static File png(View root, String name) {
        int w = root.getWidth();
        int h = root.getHeight();
        if (w <= 0 || h <= 0) {
            android.util.DisplayMetrics dm = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            w = root.getWidth();
            h = root.getHeight();
        }
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File f = new File(screensDir(), name.replaceAll("[^A-Za-z0-9._-]", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Prints the activity in front (and a dialog over it) with its visible texts and writes its PNG. */
    public String shoot(String label) {
        Activity a = top();
        if (a == null) {
            return "";
        }
        shots++;
        String name = String.format("%02d-%s%s", shots, a.getClass().getSimpleName(), label == null ? "" : "-" + label);
        View decor = a.getWindow().getDecorView();
        File f = png(decor, name);
        StringBuilder sb = new StringBuilder();
        sb.append("== screen ").append(shots).append(": ").append(a.getClass().getName())
                .append(label == null ? "" : " (" + label + ")").append('\n');
        sb.append("   texts: ").append(texts(decor)).append('\n');
        Dialog d = showingDialog();
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            File df = png(dv, name + "-dialog");
            sb.append("   dialog ").append(d.getClass().getName()).append(": ").append(texts(dv)).append('\n');
            sb.append("   dialog png: ").append(df.getPath()).append('\n');
        }
        sb.append("   png: ").append(f.getPath());
        return sb.toString();
    }
}
