package com.tortetra.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.fragment.Homepage380Fragment;
import com.tortetra.main.fragment.HualistFragment;
import com.tortetra.main.view.HuajiChart;
import com.tortetra.standin.Screens;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J11-J15: home tab, discover tab, search, rankings and friends, deals. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTestBase {

    /** Starts the app past its first start (guide pages), logged in when asked; MainActivity. */
    private MainActivity main(boolean login) {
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

    private <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private void tap(View v) {
        assertTrue("cannot tap " + v, v.performClick());
        idleFor(300);
    }

    /** Taps the chart's bar number slot (1-12) as a finger lifted there. */
    private void tapBar(HuajiChart chart, int slot) {
        int x = chart.getWidth() * (slot - 1) / 12 + chart.getWidth() / 24;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idleFor(300);
    }

    /** Unix seconds of the 15th noon of the month (1-12) in the year. */
    private static String time(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 15, 12, 0, 0);
        return String.valueOf(c.getTimeInMillis() / 1000);
    }

    private void waitGone(Activity a, String text) {
        assertTrue("\"" + text + "\" still shown", idleUntil(() -> findText(a, text) == null));
    }

    @Test
    public void j11HomeTabReportChartProducts() {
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

        MainActivity main = main(true);
        waitForText(main, "总消费：1904元");
        Homepage380Fragment home = fragment(main, Homepage380Fragment.class);
        waitForText(main, "¥99.00");
        assertNull(findText(main, "¥1199.00"));
        screenshot(main, "j11-home");
        View content = ((android.view.ViewGroup) home.getView().findViewById(R.id.main_scrollview)).getChildAt(0);
        Screens.png(content, "j11-home-all");

        // a bar of the month chart: that month's products, from their first page
        HuajiChart chart = main.findViewById(R.id.huaji_Chart);
        tapBar(chart, other);
        waitForText(main, "¥1199.00");
        waitForText(main, "¥119.00");
        waitGone(main, "¥99.00");

        // by year: a year's bar shows that year's products
        tap(findText(main, "按年度"));
        idleFor(1000);
        Screens.png(content, "j11-home-by-year");
        tapBar(chart, 11);
        waitForText(main, "¥79.00");
        waitGone(main, "¥1199.00");
    }

    /** Taps a button of the quick-rate card once the card is ready (no rating in flight). */
    private void rate(Activity a, int button) {
        View busy = a.findViewById(R.id.fast_view_product_name);
        assertTrue(idleUntil(() -> !busy.isSelected()));
        tap(a.findViewById(button));
    }

    @Test
    public void j11QuickRateCardRecommendsDeletesAndRates() {
        MainActivity main = main(true);
        waitForText(main, "1/3");
        waitForText(main, "每日坚果礼盒 1.5kg");
        rate(main, R.id.fast_view_recommend);
        assertTrue(idleUntil(() -> "1".equals(store().get("imported_products", "4").getString("fell_rate"))));
        waitForText(main, "2/3");
        waitForText(main, "慢回弹记忆棉枕头");
        waitForText(main, "125");
        assertEquals("125", store().get("users", "1").getString("cash"));

        rate(main, R.id.fast_view_del);
        assertTrue(idleUntil(() -> store().get("imported_products", "3") == null));
        waitForText(main, "3/3");
        waitForText(main, "声波电动牙刷 P3");

        rate(main, R.id.fast_view_unrecommend);
        assertTrue(idleUntil(() -> "-1".equals(store().get("imported_products", "5").getString("fell_rate"))));
        assertTrue(idleUntil(() -> main.findViewById(R.id.fast_view_outbox).getVisibility() == View.GONE));
        assertEquals("完成商品评价", ShadowToast.getTextOfLatestToast());
    }

    /** Taps v and returns the activity Intent the tap starts (left unstarted). */
    private Intent opens(View v) {
        // frames pass between taps (a posted click handler waits behind the next frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("cannot tap " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent i = shadowOf(Screens.app()).getNextStartedActivity();
        assertNotNull("nothing started by " + v, i);
        return i;
    }

    private static String cls(Intent i) {
        return i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void j11TilesOpenTheirScreens() {
        MainActivity main = main(true);
        waitForText(main, "1/3");
        waitForText(main, "跑者装备推荐");
        View home = fragment(main, Homepage380Fragment.class).getView();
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

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the discover tab on its page (0 关注, 1 推荐, 2 花单, 3 坑货, 4 热品); the page's view. */
    private View discover(MainActivity main, int page) {
        if (fragment(main, HualistFragment.class) == null || !fragment(main, HualistFragment.class).isVisible()) {
            main.findViewById(R.id.tab_hualist_box).performClick();
            assertTrue(idleUntil(() -> fragment(main, HualistFragment.class) != null && fragment(main, HualistFragment.class).isVisible()));
        }
        HualistFragment f = fragment(main, HualistFragment.class);
        ((ViewPager) f.getView().findViewById(R.id.fragment_viewpager)).setCurrentItem(page, false);
        java.util.List<View> pages = field(f, "viewContainter");
        return pages.get(page);
    }

    private TextView waitIn(View root, String text) {
        idleUntil(() -> Screens.findText(root, text) != null);
        TextView t = Screens.findText(root, text);
        assertNotNull("\"" + text + "\" not shown: " + Screens.texts(root), t);
        return t;
    }

    private static int y(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** A new post by uid (an experience when exp) published to the feed now; its id. */
    private String feedPost(String uid, String message, boolean exp) {
        JSONObject p = (JSONObject) store().get("posts", exp ? "1" : "13").clone();
        p.remove("id");
        p.put("uid", uid);
        p.put("message", message);
        p.put("order_import_id", "");
        p.put("category_id", exp ? "" : p.getString("category_id"));
        p.put("post_time", String.valueOf(System.currentTimeMillis() / 1000));
        String id = store().insert("posts", p).getString("id");
        store().insert("feed", new JSONObject().fluentPut("item_type", "POST").fluentPut("item_id", id)
                .fluentPut("uid", uid).fluentPut("push_time", p.getString("post_time")));
        return id;
    }

    /** Counts the pull-to-refresh runs on ptr that begin ([0]), end ([1]) and are back at rest ([2]). */
    private static int[] ends(PtrFrameLayout ptr) {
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

    @Test
    public void j12RecommendedAndFollowFeeds() {
        feedPost("2", "关注的人的新经验", true);
        feedPost("3", "陌生人的新经验", true);
        feedPost("3", "第一条推荐", true);
        MainActivity main = main(true);
        View recom = discover(main, 1);
        waitIn(recom, "第一条推荐");
        screenshot(main, "j12-recommended");
        // re-tapping the tab refreshes: the new entries on top, newest first
        feedPost("5", "新推荐A", true);
        feedPost("6", "新推荐B", true);
        main.findViewById(R.id.tab_hualist_box).performClick();
        TextView b = waitIn(recom, "新推荐B");
        RecyclerView rv = recom.findViewById(R.id.item_box);
        int posB = rv.getChildAdapterPosition(rv.findContainingItemView(b));
        rv.scrollBy(0, rv.getHeight());
        TextView a = waitIn(recom, "新推荐A");
        assertEquals("newest not first", posB + 1, rv.getChildAdapterPosition(rv.findContainingItemView(a)));
        assertEquals("更新了2条数据", ShadowToast.getTextOfLatestToast());
        // nothing new: the refresh still ends
        int[] refresh = ends(recom.findViewById(R.id.ptr_classic_layout));
        idleFor(1500);
        main.findViewById(R.id.tab_hualist_box).performClick();
        assertTrue("refresh never ends", idleUntil(() -> refresh[0] == 1 && refresh[1] == 1));

        // follow feed: experiences of the people tester follows (2 and 4), not of others
        View follow = discover(main, 0);
        waitIn(follow, "关注的人的新经验");
        assertNull(Screens.findText(follow, "陌生人的新经验"));
        screenshot(main, "j12-follow");
    }

    private void goneIn(View root, String text) {
        assertTrue("\"" + text + "\" still shown", idleUntil(() -> Screens.findText(root, text) == null));
    }

    /** Taps a category tab of a discover page; its pull-to-refresh runs and comes back to rest. */
    private void tabRefreshes(View page, String tab) {
        int[] refresh = ends(page.findViewById(R.id.ptr_hotproduct_classic_layout));
        tap(waitIn(page, tab));
        assertTrue(tab + " did not refresh", idleUntil(() -> refresh[2] == 1));
    }

    @Test
    public void j12ListsPitfallsAndHotProducts() {
        MainActivity main = main(true);
        // lists: all, one category, the followed ones
        View lists = discover(main, 2);
        waitIn(lists, "宝宝用品红黑榜");
        tabRefreshes(lists, "数码控");
        waitIn(lists, "数码党的年度好物");
        goneIn(lists, "宝宝用品红黑榜");
        tabRefreshes(lists, "已关注");
        waitIn(lists, "跑者装备推荐");
        goneIn(lists, "数码党的年度好物");
        screenshot(main, "j12-lists-followed");
        // category 33: its posts and lists
        View pit = discover(main, 3);
        waitIn(pit, store().get("posts", "15").getString("message").substring(0, 10));
        waitIn(pit, "踩过的坑，别再买了");
        screenshot(main, "j12-pitfalls");
        // hot products, favourites, one category
        View hot = discover(main, 4);
        waitIn(hot, "慢回弹记忆棉枕头");
        tabRefreshes(hot, "已收藏");
        waitIn(hot, "扫地机器人 S8");
        goneIn(hot, "慢回弹记忆棉枕头");
        tabRefreshes(hot, "数码");
        waitIn(hot, "65W 氮化镓快充充电器");
        goneIn(hot, "扫地机器人 S8");
        screenshot(main, "j12-hot-digital");
    }

    /** Runs an activity lifecycle step as the system does (the host's controllers are Screens' own). */
    private static void lifecycle(Activity a, String step, ReflectionHelpers.ClassParameter<?>... args) {
        shadowOf(Looper.getMainLooper()).runPaused(() -> ReflectionHelpers.callInstanceMethod(Activity.class, a, step, args));
    }

    /** The app goes to the background (home pressed) and, after during.run(), comes back. */
    private void awayAndBack(Activity a, Runnable during) {
        ActivityManager am = (ActivityManager) Screens.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = am.getRunningAppProcesses().get(0);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(p));
        lifecycle(a, "performPause");
        lifecycle(a, "performStop", from(boolean.class, false), from(String.class, "home"));
        idleFor(500);
        during.run();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(p));
        lifecycle(a, "performRestart", from(boolean.class, true));
        lifecycle(a, "performResume", from(boolean.class, false), from(String.class, "back"));
    }

    @Test
    public void j12ReturningToTheAppReloadsTheVisiblePage() {
        MainActivity main = main(true);
        View pit = discover(main, 3);
        waitIn(pit, store().get("posts", "15").getString("message").substring(0, 10));
        awayAndBack(main, () -> {
            JSONObject post = (JSONObject) store().get("posts", "15").clone();
            post.remove("id");
            post.put("message", "新的坑货经验");
            post.put("post_time", String.valueOf(System.currentTimeMillis() / 1000));
            store().insert("posts", post);
        });
        waitIn(pit, "新的坑货经验");
        View hot = discover(main, 4);
        waitIn(hot, "慢回弹记忆棉枕头");
        awayAndBack(main, () -> store().get("products", "7").put("name", "慢回弹记忆棉枕头 二代"));
        waitIn(hot, "慢回弹记忆棉枕头 二代");
    }
}
