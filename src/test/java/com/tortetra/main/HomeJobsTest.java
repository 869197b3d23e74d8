/*
 * Robolectric tests drive the app's home tab, discover tab, search, ranking and friends screens,
 * and deal list end to end against the fixture store returned by store(). Each test edits store
 * rows first, because the screens load their data after launch. It then launches through main() or
 * open() and taps through tap() or opens(). It checks both what is shown and what the store holds
 * afterwards. opens() records the Intent a tap starts without starting it, so one screen can be
 * probed tile by tile; field() reads private lists and maps of fragments and activities; ends()
 * counts pull-to-refresh phases.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.AddFriendsActivity;
import com.tortetra.main.activity.ContentToplistActivity;
import com.tortetra.main.activity.DealListActivity;
import com.tortetra.main.activity.FriendsContentActivity;
import com.tortetra.main.activity.FriendsToplistActivity;
import com.tortetra.main.activity.HuabarSearchActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.SearchActivity;
import com.tortetra.main.activity.SetRemindActivity;
import com.tortetra.main.activity.UserToplistActivity;
import com.tortetra.main.database.SearchHistoryHelper;
import com.tortetra.main.fragment.Homepage380Fragment;
import com.tortetra.main.fragment.HualistFragment;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.view.HuajiChart;
import com.tortetra.standin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/** J11-J15: home tab, discover tab, search, rankings and friends, deals. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTestBase {

    // ---- driving the app ----

    /** Starts the app past its first start (guide pages), logged in when asked; MainActivity. */
    private MainActivity main(boolean login) {
        // The first launch stops on the guide pager. It is left only once the pager is visible, so
        // the second launch() goes past the guides; logging in between the two launches lets
        // MainActivity come up already logged in.
        Activity splash = launch();
        View guide = splash.findViewById(R.id.splash_viewpager);
        assertTrue(idleUntil(() -> guide.getVisibility() == View.VISIBLE));
        leave();
        if (login) {
            loginTester();
        }
        launch();
        return waitFor(MainActivity.class);
    }

    /**
     * Scans the fragments the manager currently holds and returns the first of type cls, or null
     * when none is attached yet. Tab fragments appear only after their tab is chosen, which is why
     * callers poll this inside idleUntil rather than calling it once.
     */
    private <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private Activity open(Class<? extends Activity> cls) {
        // An explicit Intent on the application context; start() is left to bring the screen up.
        return start(new Intent(Screens.app(), cls));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass throws NoSuchFieldException. Any reflective failure becomes an
            // AssertionError, so the test fails at this point. The cast to T is unchecked, so a
            // wrong expected type surfaces only as a ClassCastException where the caller uses the
            // value.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen as a PNG once the frames in flight have been drawn. */
    private void shot(Activity a, String name) {
        // Idling 800 ms first lets posted layout and drawing finish, so the picture matches what a
        // user would see after a tap.
        idleFor(800);
        screenshot(a, name);
    }

    private void tap(View v) {
        Screens.openTaps();
        // performClick returns false when the view has no click listener, so a tap on a passive
        // view fails here with the view named. The 300 ms idle afterwards lets the click's posted
        // work run before the test looks again.
        assertTrue("cannot tap " + v, v.performClick());
        idleFor(300);
    }

    /** Taps v and returns the activity Intent the tap starts (left unstarted). */
    private Intent opens(View v) {
        // frames pass between taps (a posted click handler waits behind the next frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Same tap as tap(), but with the 100 ms idles on either side it checks what the click
        // launched rather than how the screen changed.
        Screens.openTaps();
        assertTrue("cannot tap " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity removes and returns the oldest Intent recorded on the shadow
        // application. The returned Intent is only the one this tap started if earlier starts were
        // already taken, and null means the tap started nothing.
        Intent i = shadowOf(Screens.app()).getNextStartedActivity();
        assertNotNull("nothing started by " + v, i);
        return i;
    }

    private static String cls(Intent i) {
        // For an explicit Intent, everything up to the last dot is stripped, so
        // ".activity.LoginActivity" or a fully qualified name both give "LoginActivity". An Intent
        // without a component, such as one that opens a web address, is compared by its data
        // string instead.
        return i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private TextView waitIn(View root, String text) {
        // idleUntil's result is ignored here; the text is looked up again so the failure message
        // can list every text on screen when it never appears.
        idleUntil(() -> Screens.findText(root, text) != null);
        TextView t = Screens.findText(root, text);
        assertNotNull("\"" + text + "\" not shown: " + Screens.texts(root), t);
        return t;
    }

    private void goneIn(View root, String text) {
        // Waits up to idleUntil's limit for the text to vanish, since lists are replaced after
        // their request returns, not at the tap.
        assertTrue("\"" + text + "\" still shown", idleUntil(() -> Screens.findText(root, text) == null));
    }

    private static int y(View v) {
        // Window coordinates let rows of one list be compared top to bottom; index 1 of
        // getLocationInWindow's array is y.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** Counts the pull-to-refresh runs on ptr that begin ([0]), end ([1]) and are back at rest ([2]). */
    private static int[] ends(PtrFrameLayout ptr) {
        // A one-element-per-counter array lets the anonymous handler update the counts from
        // inside. Counting starts at registration, so the handler must be added before the refresh
        // it is meant to observe. A run that fully finishes moves all three counters by one.
        int[] n = {0, 0, 0};
        ptr.addPtrUIHandler(new PtrUIHandler() {
            public void onUIReset(PtrFrameLayout f) {
                n[2]++;
            }
            public void onUIRefreshPrepare(PtrFrameLayout f) { }
            public void onUIRefreshBegin(PtrFrameLayout f) {
                n[0]++;
            }
            public void onUIRefreshComplete(PtrFrameLayout f) {
                n[1]++;
            }
            public void onUIPositionChange(PtrFrameLayout f, boolean touch, byte status, PtrIndicator i) { }
        });
        return n;
    }

    /** Taps the chart's bar number slot (1-12) as a finger lifted there. */
    private void tapBar(HuajiChart chart, int slot) {
        // Multiplying before dividing keeps integer precision. With a 1200 px wide chart and slot
        // 3: 1200 * 2 / 12 + 1200 / 24 = 200 + 50 = 250, the middle of the third of twelve equal
        // columns.
        int x = chart.getWidth() * (slot - 1) / 12 + chart.getWidth() / 24;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same x, 50 ms apart, go straight to the chart's own touch handling,
        // so it sees a tap near its top edge rather than a click.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idleFor(300);
    }

    /** Unix seconds of the 15th noon of the month (1-12) in the year. */
    private static String time(int year, int month) {
        // Calendar months are zero-based, so month 1 becomes 0. set() leaves the current
        // milliseconds in place, and the division by 1000 drops them, giving whole seconds in the
        // default time zone.
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 15, 12, 0, 0);
        return String.valueOf(c.getTimeInMillis() / 1000);
    }

    /** Taps a button of the quick-rate card once the card is ready (no rating in flight). */
    private void rate(Activity a, int button) {
        // The product name view's selected state serves as the card's busy flag. Waiting for it to
        // clear keeps a tap from landing while the previous rating is still being sent.
        View busy = a.findViewById(R.id.fast_view_product_name);
        assertTrue(idleUntil(() -> !busy.isSelected()));
        tap(a.findViewById(button));
    }

    /** A new experience by uid, published to the feed now. */
    private void feedPost(String uid, String message) {
        // Post 1 serves as a template, so every column the feed reads is filled. Dropping id lets
        // insert assign a new one, and the empty order_import_id detaches the copy from an order.
        // The feed row points at the new id with the same push_time, so the entry sorts as the
        // newest one.
        JSONObject p = (JSONObject) store().get("posts", "1").clone();
        p.remove("id");
        p.put("uid", uid);
        p.put("message", message);
        p.put("order_import_id", "");
        p.put("post_time", String.valueOf(System.currentTimeMillis() / 1000));
        String id = store().insert("posts", p).getString("id");
        store().insert("feed", new JSONObject().fluentPut("item_type", "POST").fluentPut("item_id", id)
                .fluentPut("uid", uid).fluentPut("push_time", p.getString("post_time")));
    }

    /** Opens the discover tab on its page (0 关注, 1 推荐, 2 花单, 3 坑货, 4 热品); the page's view. */
    private View discover(MainActivity main, int page) {
        // The discover tab is tapped only when its fragment is missing or hidden. Tapping the tab
        // while it is already visible starts a refresh, as j12RecommendedAndFollowFeeds relies on,
        // and that extra refresh would disturb the counters.
        if (fragment(main, HualistFragment.class) == null || !fragment(main, HualistFragment.class).isVisible()) {
            main.findViewById(R.id.tab_hualist_box).performClick();
            assertTrue(idleUntil(() -> fragment(main, HualistFragment.class) != null && fragment(main, HualistFragment.class).isVisible()));
        }
        HualistFragment f = fragment(main, HualistFragment.class);
        ((ViewPager) f.getView().findViewById(R.id.fragment_viewpager)).setCurrentItem(page, false);
        // viewContainter is the fragment's list of page views, taken to be in the pager's order,
        // so the index matches the page number passed in.
        List<View> pages = field(f, "viewContainter");
        return pages.get(page);
    }

    /** Taps a category tab of a discover page; its pull-to-refresh runs and comes back to rest. */
    private void tabRefreshes(View page, String tab) {
        // The counter is attached before the tap, so only this tab's refresh is counted. Waiting
        // for one reset means the run has returned to rest, not merely begun.
        int[] refresh = ends(page.findViewById(R.id.ptr_hotproduct_classic_layout));
        tap(waitIn(page, tab));
        assertTrue(tab + " did not refresh", idleUntil(() -> refresh[2] == 1));
    }

    /** Runs an activity lifecycle step as the system does (the host's controllers are Screens' own). */
    private static void lifecycle(Activity a, String step, ReflectionHelpers.ClassParameter<?>... args) {
        // Hidden Activity lifecycle methods are called by reflection with typed arguments.
        // runPaused keeps the main looper from running posted tasks in the middle of the step.
        shadowOf(Looper.getMainLooper()).runPaused(() -> ReflectionHelpers.callInstanceMethod(Activity.class, a, step, args));
    }

    /** The app goes to the background (home pressed) and, after during.run(), comes back. */
    private void awayAndBack(Activity a, Runnable during) {
        ActivityManager am = (ActivityManager) Screens.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Assumes at least one running process is listed. Its importance is set to cached and the
        // list is replaced, so code that reads process importance sees the app in the background
        // during the pause and stop. The order pause, stop, then restart, resume follows the
        // system's, and during runs between them while the screen is stopped.
        ActivityManager.RunningAppProcessInfo p = am.getRunningAppProcesses().get(0);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        lifecycle(a, "performPause");
        lifecycle(a, "performStop", from(boolean.class, false), from(String.class, "home"));
        idleFor(500);
        during.run();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        lifecycle(a, "performRestart", from(boolean.class, true));
        lifecycle(a, "performResume", from(boolean.class, false), from(String.class, "back"));
    }

    /** Types text into the field and presses the keyboard's search key. */
    private void search(Activity a, String text) {
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor action listener just as
        // the keyboard's search key would; 300 ms lets the query go out.
        EditText e = a.findViewById(R.id.search_edittext);
        e.setText(text);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(300);
    }

    // ---- J11 home tab ----

    @Test
    public void j11HomeTabReportChartProducts() {
        // other is another month of the current year: February in January, January otherwise, so
        // it never equals the current month.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int other = month == 1 ? 2 : 1;
        // tester's bought products: one this month, two in another month, one last year
        store().get("imported_products", "4").put("order_time", String.valueOf(System.currentTimeMillis() / 1000));
        store().get("imported_products", "1").put("order_time", time(year, other));
        store().get("imported_products", "2").put("order_time", time(year, other));
        store().get("imported_products", "6").put("order_time", time(year - 1, 6));
        store().get("imported_products", "3").put("order_time", time(year - 2, 6));
        store().get("imported_products", "5").put("order_time", time(year - 2, 7));

        // and 21 more this month, newer: the month's first page (20) ends before product 4
        for (int i = 0; i < 21; i++) {
            // The clones keep product 4's order time, so they belong to this month. Being inserted
            // later, they get higher ids, and the month's first page of twenty holds only clones;
            // product 4's ¥99.00 appears only after scrolling.
            JSONObject oip = (JSONObject) store().get("imported_products", "4").clone();
            oip.remove("id");
            oip.put("price", "10.00");
            oip.put("fell_rate", "1");
            store().insert("imported_products", oip);
        }

        MainActivity main = main(true);
        waitForText(main, "总消费：2114元");
        Homepage380Fragment home = fragment(main, Homepage380Fragment.class);
        waitForText(main, "¥10.00");
        assertNull(findText(main, "¥99.00"));
        NestedScrollView scroll = main.findViewById(R.id.main_scrollview);
        // Scrolling to the full height of the scroll content reaches the list end, which is what
        // loads the month's next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitForText(main, "¥99.00");
        assertNull(findText(main, "¥1199.00"));
        shot(main, "j11-home");
        // The scroll view's child holds the whole page, including the parts scrolled out of view,
        // so its picture shows all of the home tab.
        View content = ((ViewGroup) home.getView().findViewById(R.id.main_scrollview)).getChildAt(0);
        Screens.png(content, "j11-home-all");

        // a bar of the month chart: that month's products, from their first page
        HuajiChart chart = main.findViewById(R.id.huaji_Chart);
        // In month mode the slot number is the month number, so tapping slot other should replace
        // the rows with that month's products, starting from its first page.
        tapBar(chart, other);
        waitForText(main, "¥1199.00");
        waitForText(main, "¥119.00");
        goneIn(main.getWindow().getDecorView(), "¥99.00");

        // by year: a year's bar shows that year's products
        tap(findText(main, "按年度"));
        idleFor(1000);
        Screens.png(content, "j11-home-by-year");
        tapBar(chart, 11);
        waitForText(main, "¥79.00");
        goneIn(main.getWindow().getDecorView(), "¥1199.00");
    }

    @Test
    public void j11QuickRateCardRecommendsDeletesAndRates() {
        MainActivity main = main(true);
        // The card counter starts at the first of three products waiting for a rating; each rating
        // moves it one step.
        waitForText(main, "1/3");
        waitForText(main, "每日坚果礼盒 1.5kg");
        rate(main, R.id.fast_view_recommend);
        // Recommending stores fell_rate "1" on the imported product; the user's cash is then
        // expected to show and to be stored as 125.
        assertTrue(idleUntil(() -> "1".equals(store().get("imported_products", "4").getString("fell_rate"))));
        waitForText(main, "2/3");
        waitForText(main, "慢回弹记忆棉枕头");
        waitForText(main, "125");
        assertEquals("125", store().get("users", "1").getString("cash"));

        rate(main, R.id.fast_view_del);
        // Deleting removes the imported product row itself, not just its rating.
        assertTrue(idleUntil(() -> store().get("imported_products", "3") == null));
        waitForText(main, "3/3");
        waitForText(main, "声波电动牙刷 P3");

        rate(main, R.id.fast_view_unrecommend);
        assertTrue(idleUntil(() -> "-1".equals(store().get("imported_products", "5").getString("fell_rate"))));
        // After the last card the whole card box is hidden and a completion toast is shown.
        assertTrue(idleUntil(() -> main.findViewById(R.id.fast_view_outbox).getVisibility() == View.GONE));
        assertEquals("完成商品评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j11ReminderSetFromAProductComesBackToItsRow() {
        // Setting product 4 to now puts it in the current month, so it is the first row of the
        // product list.
        store().get("imported_products", "4").put("order_time", String.valueOf(System.currentTimeMillis() / 1000));
        MainActivity main = main(true);
        waitForText(main, "¥99.00");
        Homepage380Fragment home = fragment(main, Homepage380Fragment.class);
        RecyclerView products = home.getView().findViewById(R.id.my_product_recycler);
        tap(products.getChildAt(0));
        // Tapping a product row opens a dialog; its expiry entry leads to SetRemindActivity.
        tap(Screens.showingDialog().findViewById(R.id.remind_expire));
        SetRemindActivity remind = waitFor(SetRemindActivity.class);
        waitForText(remind, "开封多少天后过期");
        shot(remind, "j11-remind");
        tap(remind.findViewById(R.id.action_submit));
        assertTrue(idleUntil(remind::isFinishing));
        // The submitted form is stored as an expire reminder for imported product 4, with 30 days
        // as the expected default.
        JSONObject stored = store().first("reminds", "oip_id", "4");
        assertEquals("expire", stored.getString("type"));
        assertEquals("30", stored.getString("expire_days"));
        // the host hands the result back, as the system does, to the screen that asked for it
        shadowOf(main).receiveResult(remind.getIntent(), shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        // myProducts is the fragment's row model list; its first row should now carry the reminder
        // flag, set from the returned result.
        List<ImportedProductModel> rows = field(home, "myProducts");
        assertTrue(rows.get(0).isRemind_expire());
    }

    @Test
    public void j11TilesOpenTheirScreens() {
        MainActivity main = main(true);
        waitForText(main, "1/3");
        waitForText(main, "跑者装备推荐");
        View home = fragment(main, Homepage380Fragment.class).getView();
        // Each pair gives a view id on the home tab and the class name, or for the web tile the
        // address, that tapping it must start. opens() leaves each screen unstarted, so the home
        // tab stays in front for the next tap.
        Object[][] tiles = {
                {R.id.action_search, "SearchActivity"}, {R.id.action_users, "UserFollowersActivity"},
                {R.id.tab_cart_btn, "MyCartActivity"}, {R.id.tab_similar_user_box, "SameUserListActivity"},
                {R.id.report_cash, "WebViewActivity"}, {R.id.report_invite, "InvitationActivity"},
                {R.id.import_order, "ImportOrderActivity"}, {R.id.my_product_all, "MyHuajiActivity"},
                {R.id.my_hualist_all, "MyHuajiActivity"}, {R.id.none_my_hualist_btn, "WriteHualistActivity"},
                {R.id.fast_view_product_bg, "ProductActivity"}, {R.id.action_boon, "https://m.shop.example/?m=boon"},
        };
        for (Object[] t : tiles) {
            Intent i = opens(home.findViewById((Integer) t[0]));
            assertEquals(t[1], cls(i));
        }
        // The similar-users tile passes its count as a CharSequence extra, so it is read that way
        // and turned into a string.
        assertEquals("5", opens(home.findViewById(R.id.tab_similar_user_box)).getCharSequenceExtra("count").toString());
        assertEquals("13", opens(home.findViewById(R.id.fast_view_product_bg)).getStringExtra("id"));
        assertEquals("lists", opens(home.findViewById(R.id.my_hualist_all)).getStringExtra("tab"));
        // rows: a top user, one of my lists, a followed list
        RecyclerView top = home.findViewById(R.id.topuser_recycler);
        Intent user = opens(top.getChildAt(0));
        assertEquals("UserActivity", cls(user));
        assertNotNull(store().get("users", user.getStringExtra("uid")));
        RecyclerView mine = home.findViewById(R.id.my_hualist_recycler);
        assertEquals("MyHuajiActivity", cls(opens(mine.getChildAt(0))));
        RecyclerView followed = home.findViewById(R.id.my_star_hualist_recycler);
        assertEquals("HualistActivity", cls(opens(followed.getChildAt(0).findViewById(R.id.hualist_item_main))));
        // "more" goes to the discover tab
        home.findViewById(R.id.my_hualist_recomment_all).performClick();
        assertTrue(idleUntil(() -> fragment(main, HualistFragment.class) != null && fragment(main, HualistFragment.class).isVisible()));
    }

    @Test
    public void j11LoggedOutHomeRecommendsListsAndAsksForLogin() {
        MainActivity main = main(false);
        // The expected list name comes from the fixture rather than a constant: the album named by
        // the RECOMMEND_LIST push entry.
        JSONObject pushed = store().first("pushinfo", "position", "RECOMMEND_LIST");
        waitForText(main, store().get("albums", pushed.getString("item_id")).getString("name"));
        View home = fragment(main, Homepage380Fragment.class).getView();
        assertEquals(View.GONE, home.findViewById(R.id.chart_box).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fast_view_outbox).getVisibility());
        waitForText(main, "导入订单");
        RecyclerView mine = home.findViewById(R.id.my_hualist_recycler);
        // Logged out, each of these views, including the first row of the list area, leads to
        // LoginActivity instead of its usual screen.
        for (View v : new View[]{home.findViewById(R.id.none_login_btn), home.findViewById(R.id.tab_cart_btn),
                home.findViewById(R.id.action_users), home.findViewById(R.id.report_invite), mine.getChildAt(0)}) {
            assertEquals("LoginActivity", cls(opens(v)));
        }
    }

    // ---- J12 discover tab ----

    @Test
    public void j12RecommendedAndFollowFeeds() {
        // Posted before launch, so the first load holds them. The poster of the first is followed
        // by the test user and the poster of the other two is not, so the follow feed shows only
        // the first while the recommended feed shows the other two.
        feedPost("2", "关注的人的新经验");
        feedPost("3", "陌生人的新经验");
        feedPost("3", "第一条推荐");
        MainActivity main = main(true);
        View recom = discover(main, 1);
        waitIn(recom, "第一条推荐");
        shot(main, "j12-recommended");
        // re-tapping the tab refreshes: the new entries on top, newest first
        feedPost("5", "新推荐A");
        feedPost("6", "新推荐B");
        // Registered before the re-tap, so the counts cover only refreshes started from now on.
        int[] refresh = ends(recom.findViewById(R.id.ptr_classic_layout));
        main.findViewById(R.id.tab_hualist_box).performClick();
        TextView b = waitIn(recom, "新推荐B");
        RecyclerView rv = recom.findViewById(R.id.item_box);
        // The B entry is newer than the A entry, so A must sit right below it. Scrolling one
        // screen height makes sure A's row is laid out before its position is read.
        int posB = rv.getChildAdapterPosition(rv.findContainingItemView(b));
        rv.scrollBy(0, rv.getHeight());
        TextView a = waitIn(recom, "新推荐A");
        assertEquals("newest not first", posB + 1, rv.getChildAdapterPosition(rv.findContainingItemView(a)));
        assertEquals("更新了2条数据", ShadowToast.getTextOfLatestToast());
        // nothing new: the refresh still ends
        assertTrue(idleUntil(() -> refresh[2] == 1));
        main.findViewById(R.id.tab_hualist_box).performClick();
        assertTrue("refresh never ends", idleUntil(() -> refresh[0] == 2 && refresh[2] == 2));
        // the end of the list brings the next page; the whole feed stays newest first
        List<BcModel> feed = field(fragment(main, HualistFragment.class), "recomModels");
        // recomModels is the fragment's backing list, read live on each poll. Growth beyond two
        // past its current size shows that scrolling to the end appended a further page.
        int firstPage = feed.size();
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(idleUntil(() -> feed.size() > firstPage + 2));
        // The loop stops at the first null entry, so only the items before it are compared. Ids
        // must fall strictly as the list goes down, which keeps the whole feed newest first across
        // pages.
        for (int i = 1; i < feed.size() && feed.get(i) != null; i++) {
            assertTrue("feed out of order at " + i, Long.parseLong(feed.get(i - 1).getId()) > Long.parseLong(feed.get(i).getId()));
        }

        // follow feed: experiences of the people tester follows (2 and 4), not of others
        View follow = discover(main, 0);
        waitIn(follow, "关注的人的新经验");
        assertNull(Screens.findText(follow, "陌生人的新经验"));
        shot(main, "j12-follow");
    }

    @Test
    public void j12ListsPitfallsAndHotProducts() {
        MainActivity main = main(true);
        // lists: all, one category, the followed ones
        View lists = discover(main, 2);
        // On each discover page, tabRefreshes switches category and waits for the refresh to
        // finish, then the new tab's entry must appear and the previous tab's must go.
        waitIn(lists, "宝宝用品红黑榜");
        tabRefreshes(lists, "数码控");
        waitIn(lists, "数码党的年度好物");
        goneIn(lists, "宝宝用品红黑榜");
        tabRefreshes(lists, "已关注");
        waitIn(lists, "跑者装备推荐");
        goneIn(lists, "数码党的年度好物");
        shot(main, "j12-lists-followed");
        // category 33: its posts and lists
        View pit = discover(main, 3);
        // Only the first ten characters of the stored message are matched, which needs the message
        // to have at least ten.
        waitIn(pit, store().get("posts", "15").getString("message").substring(0, 10));
        waitIn(pit, "踩过的坑，别再买了");
        shot(main, "j12-pitfalls");
        // hot products, favourites, one category
        View hot = discover(main, 4);
        waitIn(hot, "慢回弹记忆棉枕头");
        tabRefreshes(hot, "已收藏");
        waitIn(hot, "扫地机器人 S8");
        goneIn(hot, "慢回弹记忆棉枕头");
        tabRefreshes(hot, "数码");
        waitIn(hot, "65W 氮化镓快充充电器");
        goneIn(hot, "扫地机器人 S8");
        shot(main, "j12-hot-digital");
    }

    @Test
    public void j12ReturningToTheAppReloadsTheVisiblePage() {
        MainActivity main = main(true);
        View pit = discover(main, 3);
        waitIn(pit, store().get("posts", "15").getString("message").substring(0, 10));
        // The new post is inserted while the app is in the background. Showing it after the return
        // proves the visible page reloaded on resume rather than on a tap.
        awayAndBack(main, () -> {
            JSONObject post = (JSONObject) store().get("posts", "15").clone();
            post.remove("id");
            post.put("message", "新的坑货经验");
            post.put("post_time", String.valueOf(System.currentTimeMillis() / 1000));
            store().insert("posts", post);
        });
        waitIn(pit, "新的坑货经验");
        // The page is switched before the second trip away, so this time the hot products page is
        // the visible one that must reload.
        View hot = discover(main, 4);
        waitIn(hot, "慢回弹记忆棉枕头");
        awayAndBack(main, () -> store().get("products", "7").put("name", "慢回弹记忆棉枕头 二代"));
        waitIn(hot, "慢回弹记忆棉枕头 二代");
    }

    @Test
    public void j12LoggedOutTheFollowPagesAskForLogin() {
        MainActivity main = main(false);
        View follow = discover(main, 0);
        // Logged out, the follow feed shows its not-logged-in panel instead of entries.
        assertTrue(idleUntil(() -> follow.findViewById(R.id.quan_page_not_login).isShown()));
        assertEquals("LoginActivity", cls(opens(follow.findViewById(R.id.quan_action_login))));
        View lists = discover(main, 2);
        // The followed-only tabs of the lists and hot product pages also send to login rather than
        // filtering.
        assertEquals("LoginActivity", cls(opens(waitIn(lists, "已关注"))));
        View hot = discover(main, 4);
        assertEquals("LoginActivity", cls(opens(waitIn(hot, "已收藏"))));
    }

    // ---- J13 search ----

    @Test
    public void j13SearchHotWordsTabsAndHistory() {
        // Seeded before launch, so the search screen's history panel shows it on opening.
        SearchHistoryHelper.add("旧的搜索");
        MainActivity main = main(false);
        waitForText(main, "我的花单");
        tap(fragment(main, Homepage380Fragment.class).getView().findViewById(R.id.action_search));
        SearchActivity s = waitFor(SearchActivity.class);
        waitForText(s, "旧的搜索");
        // a hot word searches the content tab: products, experiences, lists, questions
        tap((View) waitForText(s, "扫地机器人").getParent());
        List<View> pages = field(s, "viewContainter");
        View content = pages.get(0);
        waitIn(content, "扫地机器人彻底解放双手");
        // Each search is also logged on the store side under its query.
        assertNotNull(store().first("search_log", "query", "扫地机器人"));
        shot(s, "j13-search-content");
        // the products tab holds products only
        tap(s.findViewById(R.id.tab_1_box));
        View products = pages.get(1);
        waitIn(products, "扫地机器人 S8");
        assertNull(Screens.findText(products, "扫地机器人彻底解放双手"));
        // the users tab: nobody matches this word; then a name does
        tap(s.findViewById(R.id.tab_2_box));
        View users = pages.get(2);
        waitIn(users, "没有搜到到内容");
        search(s, "小鹿");
        waitIn(users, "小鹿买买买");
        shot(s, "j13-search-users");
        // history keeps the words searched, newest first, until cleared
        tap(s.findViewById(R.id.search_clear));
        // search_clear empties the field and brings back the history, newest first and ending with
        // the seeded entry.
        assertEquals(Arrays.asList("小鹿", "扫地机器人", "旧的搜索"), SearchHistoryHelper.getList());
        View history = s.findViewById(R.id.search_history_list);
        waitIn(history, "小鹿");
        tap(s.findViewById(R.id.action_clear_search_history));
        assertTrue(SearchHistoryHelper.getList().isEmpty());
        assertNull(Screens.findText(history, "小鹿"));
        // an empty query sends nothing and keeps the hot words and history panel
        search(s, "  ");
        assertEquals(View.VISIBLE, s.findViewById(R.id.recommend_search_info).getVisibility());
    }

    @Test
    public void j13BarSearchFollowsABar() {
        loginTester();
        Activity a = start(new Intent(Screens.app(), HuabarSearchActivity.class));
        search(a, "好物吧");
        waitForText(a, "居家好物吧");
        waitForText(a, "母婴好物吧");
        assertNull(findText(a, "数码发烧吧"));
        shot(a, "j13-bar-search");
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View row = rv.findContainingItemView(findText(a, "居家好物吧"));
        tap(row.findViewById(R.id.action_star));
        // Starring stores a bar_stars row for user 1 and bar 3, and the row's button then reads as
        // followed.
        assertTrue(idleUntil(() -> store().where("bar_stars", "uid", "1").stream().anyMatch(r -> "3".equals(r.getString("bar_id")))));
        waitForText(a, "已关注");
        // a blank query clears the results and asks nothing
        search(a, " ");
        assertTrue(idleUntil(() -> findText(a, "居家好物吧") == null));
    }

    // ---- J14 rankings and friends ----

    @Test
    public void j14RankingsOfUsersAndExperiences() {
        // The like count of post 8 is raised before opening. Tab 1 should leave post 8 out and tab
        // 2 should include it, which shows the two tabs cover different spans.
        store().get("posts", "8").put("like_count", "9");
        Activity a = open(ContentToplistActivity.class);
        // users by experience points; the experiences of 7 and of 30 days, most liked first
        waitForText(a, "花记小助手");
        shot(a, "j14-toplist-users");
        TabLayout tabs = a.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        waitForText(a, store().get("posts", "5").getString("message").substring(0, 10));
        assertNull(findText(a, store().get("posts", "8").getString("message").substring(0, 10)));
        tabs.getTabAt(2).select();
        waitForText(a, store().get("posts", "8").getString("message").substring(0, 10));
        shot(a, "j14-toplist-30days");
        // Each ranking screen is left before the next opens, so the text checks see only the newer
        // screen.
        leave();
        // the ranking of all users, paged
        Activity users = open(UserToplistActivity.class);
        waitForText(users, "花记小助手");
        waitForText(users, "跑步的鱼");
        assertNull(findText(users, "tester的小号"));
    }

    @Test
    public void j14FriendsRankingFeedAndAddFriends() {
        loginTester();
        // the people tester follows, with tester, by experience points
        Activity rank = open(FriendsToplistActivity.class);
        TextView first = waitForText(rank, "小鹿买买买");
        TextView third = waitForText(rank, "tester");
        // y() compares screen positions: the first friend, then the second, then the test user,
        // following their experience points.
        assertTrue(y(first) < y(waitForText(rank, "数码控阿杰")) && y(waitForText(rank, "数码控阿杰")) < y(third));
        assertNull(findText(rank, "精打细算的猫"));
        shot(rank, "j14-friends-toplist");
        leave();
        // what they published
        feedPost("4", "阿杰的新经验");
        // MainActivity is started first because the feed screen is opened as it would be from the
        // running app.
        main(false); // the app is running when the host opens its feed
        Activity feed = open(FriendsContentActivity.class);
        waitForText(feed, "阿杰的新经验");
        shot(feed, "j14-friends-content");
        leave();
        // popular users; following one is stored
        Activity add = open(AddFriendsActivity.class);
        waitForText(add, "本周分享了12篇心得");
        TextView name = waitForText(add, "精打细算的猫");
        View row = ((RecyclerView) add.findViewById(R.id.item_box)).findContainingItemView(name);
        TextView star = row.findViewById(R.id.action_star);
        // Starring toggles the button to followed, stores a user_follows row for user 1 and user
        // 3, and shows a success toast.
        tap(star);
        assertTrue(idleUntil(() -> "已关注".contentEquals(star.getText())));
        assertTrue(store().where("user_follows", "uid", "1").stream().anyMatch(f -> "3".equals(f.getString("star_uid"))));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        shot(add, "j14-add-friends");
        assertEquals("SearchActivity", cls(opens(add.findViewById(R.id.user_search))));
    }

    @Test
    public void j14WithoutFriendsOrLoginTheScreensSendToAddFriendsOrLogin() {
        // logged out: no friends ranking, its button asks for login; the feed opens login at once
        Activity rank = open(FriendsToplistActivity.class);
        // Logged out, the friends ranking shows its no-data panel, and that panel's button asks
        // for login.
        assertTrue(idleUntil(() -> rank.findViewById(R.id.toplist_page_not_data).isShown()));
        assertEquals("LoginActivity", cls(opens(rank.findViewById(R.id.toplist_action_new_friend))));
        leave();
        open(FriendsContentActivity.class);
        waitFor(LoginActivity.class);
        leave();
        // a user who follows nobody: the feed offers adding friends
        login("花记小助手", "123456");
        main(false); // the app is running when the host opens its feed
        Activity feed = open(FriendsContentActivity.class);
        assertTrue(idleUntil(() -> feed.findViewById(R.id.quan_page_not_data).isShown()));
        assertEquals("AddFriendsActivity", cls(opens(feed.findViewById(R.id.quan_action_new_friend))));
    }

    // ---- J15 deals ----

    @Test
    public void j15DealsByCategoryPagedAndLiked() {
        // 居家 (category 3) gets twelve deals: two pages
        for (int i = 1; i <= 11; i++) {
            // Eleven copies of deal 5 join the original in the same category. The copies get
            // higher ids, so the last one is expected first and the original is found last, beyond
            // the first page.
            JSONObject d = (JSONObject) store().get("deals", "5").clone();
            d.remove("id");
            d.put("title", "居家好价" + i);
            store().insert("deals", d);
        }
        Activity a = open(DealListActivity.class);
        waitForText(a, "降噪耳机限时直降200元");
        TabLayout tabs = a.findViewById(R.id.subbar);
        assertEquals("居家", tabs.getTabAt(3).getText().toString());
        // logged out, a like asks for login
        tabs.getTabAt(3).select();
        // recyclerViewMap holds one list per tab, keyed by category id as a string or by
        // "recommend", and is read after the tab is selected.
        Map<String, RecyclerView> lists = field(a, "recyclerViewMap");
        RecyclerView home = lists.get("3");
        TextView newest = waitIn(home, "居家好价11");
        assertEquals("LoginActivity", cls(opens(home.findContainingItemView(newest).findViewById(R.id.like_box))));
        shot(a, "j15-deals-home");
        // scrolling to the end loads the next page
        assertNull(Screens.findText(home, "记忆棉枕头历史低价"));
        // Scrolling near the end asks for the next page. The count must reach twelve before row
        // 11, the original deal, can be shown.
        home.scrollToPosition(9);
        assertTrue(idleUntil(() -> home.getAdapter().getItemCount() == 12));
        home.scrollToPosition(11);
        waitIn(home, "记忆棉枕头历史低价");
        leave();

        loginTester();
        a = open(DealListActivity.class);
        TextView deal = waitForText(a, "记忆棉枕头历史低价");
        lists = field(a, "recyclerViewMap");
        // Logged in, the deal is looked up in the recommend tab's list, which the screen shows
        // first.
        View row = lists.get("recommend").findContainingItemView(deal);
        TextView count = row.findViewById(R.id.like_count);
        tap(row.findViewById(R.id.like_box));
        assertTrue(idleUntil(() -> "2".contentEquals(count.getText())));
        assertEquals("有用+1", ShadowToast.getTextOfLatestToast());
        // Exactly two DEAL likes for item 5 must exist afterwards: the one the fixture already had
        // and this tap's.
        assertEquals(2, store().where("likes", "item_id", "5").stream().filter(l -> "DEAL".equals(l.getString("item_type"))).count());
        // liked once: a second tap sends nothing
        tap(row.findViewById(R.id.like_box));
        // The second tap is given time to act, but the count must stay at 2 and no new like is
        // stored.
        idleFor(500);
        assertEquals("2", count.getText().toString());
    }
}
