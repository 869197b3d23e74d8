/*
 * Robolectric tests for the people screens: a user's page, fan and following lists, invitations,
 * the task list and its recommend dialog, coins and their history, red-packet pushes, and the
 * lists of one's own comments and favourites. Tests log in or stay logged out, add rows to store()
 * where they need them, start a screen from intent(), and wait with idleUntil or waitForText
 * before asserting. The checks cover both what the screen shows and what the store holds
 * afterwards. tap and opens wait before clicking so a new window has had its first frame. opens
 * reads the started intent from the application's shadow and does not follow it. row climbs from a
 * text to the clickable row holding it, so list rows are tapped through their texts.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.ChangepwdActivity;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.HualistListActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCashActivity;
import com.tortetra.main.activity.MyCommentsActivity;
import com.tortetra.main.activity.MyFavoriteActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.TaskListActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.dialog.RedPackageDialog;
import com.tortetra.main.dialog.TaskRecommendDialog;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.UcenterProfileActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.UserFansActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.standin.Screens;
import com.tortetra.standin.UserModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J36: a user's page, fans and following, invitations, tasks, cash, red packets, my comments and favourites. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest extends JobTestBase {

    // ---- helpers ----

    private Intent intent(Class<? extends Activity> cls) {
        // The Intent is built on the application context from Screens.app(), the same context
        // whose shadow opens() reads started activities from.
        return new Intent(Screens.app(), cls);
    }

    /** The view, or the nearest parent that takes taps (a list row). */
    private static View row(View v) {
        // Climbs while the view has no click listener and still has a View parent. The walk ends
        // at the window's root, whose parent is not a View, so a view with no clickable ancestor
        // comes back as the root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view, or the list row it is in. */
    private void tap(View v) {
        // a new window's views are attached on its first frame: ButterKnife's click re-enabling
        // is posted through the clicked view, so the frame must have come first
        idleFor(30);
        Screens.openTaps();
        // performClick returns true only when a click listener ran, so a row that takes no taps
        // fails here rather than passing silently.
        assertTrue(row(v).performClick());
        // Gives the click's posted work and any screen it starts time to run before the test looks
        // at the result.
        idleFor(50);
    }

    /** The text of the view with this id in the list row holding v. */
    private static String inRow(View v, int id) {
        // Climbs to the RecyclerView's direct child, which is the whole row, and then looks the id
        // up only inside that row, so rows sharing a layout don't mix up. For example, in the coin
        // history the amount beside a spending's description comes back as "-30".
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps v (or its row) and returns the screen it opens, without going there. */
    private Intent opens(View v, Class<? extends Activity> cls) {
        // The same settling wait as in tap, so the new window's first frame comes before the
        // click.
        idleFor(30);
        Screens.openTaps();
        assertTrue(row(v).performClick());
        // getNextStartedActivity takes the oldest intent recorded on the application's shadow, so
        // the activity is only recorded here, never brought up.
        Intent i = shadowOf(Screens.app()).getNextStartedActivity();
        // Runs the main looper after the click so the work the click posted finishes before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("nothing opened", i);
        // Only the component's class name is checked here; the caller checks extras on the
        // returned intent.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The shown texts under root, in layout order (also those scrolled out of sight). */
    private static List<String> texts(View v, List<String> out) {
        // Only visibility flags are checked, not position, so texts scrolled out of a list's
        // visible area still count; empty TextViews add nothing.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // A hidden ViewGroup is not walked, so nothing under it is collected.
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private int rows(Activity a) {
        // Counts adapter items, not laid-out child views, so rows off screen count too; the paging
        // asserts compare against this, e.g. 20 after the first page.
        return ((RecyclerView) a.findViewById(R.id.item_box)).getAdapter().getItemCount();
    }

    /** Scrolls the list down to its end, again while it rests, until cond holds (the next page came). */
    private boolean scrollUntil(Activity a, BooleanSupplier cond) {
        // The supplier runs on each check of idleUntil. A new smooth scroll to the last item
        // starts only when the previous one has stopped, the list has rows and cond still fails,
        // so scrolls are never stacked while one is running.
        RecyclerView rv = a.findViewById(R.id.item_box);
        return idleUntil(() -> {
            if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && rv.getChildCount() > 0 && !cond.getAsBoolean()) {
                rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            }
            return cond.getAsBoolean();
        });
    }

    /** Swipes the user page to tab i (the tab follows). */
    private void tabOf(UserActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(i, false);
        // Asserted right after a non-animated switch, so the tab strip has to follow the pager at
        // once.
        assertEquals(i, ((TabLayout) a.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    private JSONObject user(String uid) {
        // Reads the row from the server's store, not from the app's cached current user.
        return store().get("users", uid);
    }

    /** Adds a user (uid id) who follows star_uid. */
    private void addFan(String id, String starUid) {
        // The name is a fixed prefix plus the id, so the fans seeded with ids 100 to 124 get
        // unique names; the follow row points from the new id to starUid.
        store().insert("users", new JSONObject().fluentPut("id", id).fluentPut("username", "粉丝" + id)
                .fluentPut("password", "123456").fluentPut("avatar", ""));
        store().insert("user_follows", new JSONObject().fluentPut("uid", id).fluentPut("star_uid", starUid)
                .fluentPut("create_time", 1700001000));
    }

    // ---- J33 a user's page ----

    @Test
    public void j33UserPageShowsProfileAndTabsFollowsAndOpensChat() {
        loginTester();
        // uid 2 is another user, so the page offers follow and chat instead of edit.
        UserActivity a = (UserActivity) start(intent(UserActivity.class).putExtra("uid", "2"));
        waitForText(a, "买过(6)");
        waitForText(a, "爱分享的剁手党");
        waitForText(a, "4粉丝 · 1有用");
        waitForText(a, "经验(3)");
        waitForText(a, "花单(2)");
        // the bought tab: one price per imported product
        assertTrue(idleUntil(() -> Screens.texts(a.getWindow().getDecorView()).stream().filter(t -> t.startsWith("¥")).count() == 6));
        screenshot(a, "j33-user-bought");

        tabOf(a, 1);
        waitForText(a, "麦饭石锅确实不粘");
        idleFor(400); // the rows fade in
        screenshot(a, "j33-user-exp");
        tabOf(a, 2);
        // The list names are read from store(), so the check follows the seeded album names.
        waitForText(a, store().get("albums", "1").getString("name"));
        waitForText(a, store().get("albums", "9").getString("name"));
        screenshot(a, "j33-user-lists");

        // unfollow, then follow again: the server's follow rows and my following count move
        TextView star = a.findViewById(R.id.action_star);
        // The tester already follows uid 2, so the first tap unfollows.
        assertEquals("已关注", star.getText().toString());
        tap(star);
        assertTrue(idleUntil(() -> star.getText().toString().equals("＋关注")));
        assertFalse(UserModule.isFollowing(store(), "1", "2"));
        // getStars holds the following count as a string: 2 before, 1 after unfollowing, and 2
        // again after following back.
        assertEquals("1", MainApplication.getCurrentUser().getStars());
        tap(star);
        assertTrue(idleUntil(() -> star.getText().toString().equals("已关注")));
        assertTrue(UserModule.isFollowing(store(), "1", "2"));
        assertEquals("2", MainApplication.getCurrentUser().getStars());

        Intent chat = opens(a.findViewById(R.id.action_chat), ChatActivity.class);
        // The chat screen gets the target kind "uid" and, as target_val, the viewed user's id.
        assertEquals("uid", chat.getStringExtra("target"));
        assertEquals("2", chat.getStringExtra("target_val"));
    }

    @Test
    public void j33OwnPageOpensProfileEditor() {
        loginTester();
        // the Me tab's name and avatar open UserActivity {uid: own uid}
        UserActivity a = (UserActivity) start(intent(UserActivity.class).putExtra("uid", "1"));
        waitForText(a, "花单(2)");
        // For uid 1, the logged-in user, edit is visible. isShown is false for star and chat; it
        // is also false when any parent is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_edit).getVisibility());
        assertFalse(a.findViewById(R.id.action_star).isShown());
        assertFalse(a.findViewById(R.id.action_chat).isShown());
        tap(a.findViewById(R.id.action_edit));
        waitFor(UcenterProfileActivity.class);
    }

    @Test
    public void j33ByUsernameLoggedOutFollowNeedsLoginAndUnknownNameCloses() {
        // an @name in a text opens UserActivity {username}; its hidden list is not counted
        UserActivity a = (UserActivity) start(intent(UserActivity.class).putExtra("username", "tester"));
        waitForText(a, "花单(1)");
        waitForText(a, "2粉丝");
        // Without a login the follow tap opens LoginActivity, and the two follow rows pointing at
        // uid 1 stay as they were.
        tap(a.findViewById(R.id.action_star));
        waitFor(LoginActivity.class);
        assertEquals(2, store().where("user_follows", "star_uid", "1").size());
        leave();

        UserActivity b = (UserActivity) start(intent(UserActivity.class).putExtra("username", "没有这个人"));
        // For an unknown username the screen finishes itself and toasts that the user does not
        // exist.
        assertTrue(idleUntil(b::isFinishing));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- J34 fans and following ----

    @Test
    public void j34FansPagedAndFollowingFilteredByNameOrPhone() {
        loginTester();
        // 25 fans are added; the second page brings the count to 27, so the tester had 2 fans
        // before. The first page holds 20.
        for (int i = 0; i < 25; i++) {
            addFan(String.valueOf(100 + i), "1");
        }
        // the Me tab's fans count opens UserFansActivity with no extras
        UserFansActivity fans = (UserFansActivity) start(intent(UserFansActivity.class));
        waitForText(fans, "我的粉丝");
        assertTrue(idleUntil(() -> rows(fans) == 20));
        idleFor(400); // the rows fade in
        screenshot(fans, "j34-fans");
        assertTrue("second page of fans not loaded", scrollUntil(fans, () -> rows(fans) == 27));
        RecyclerView rv = fans.findViewById(R.id.item_box);
        // Index 26 is the last of 27 rows, so the last page's rows are laid out for the texts()
        // walk.
        rv.scrollToPosition(26);
        idleFor(200);
        String shown = String.join("|", texts(rv, new ArrayList<>()));
        // A seeded fan and fan 100 both show, so the earlier fans and the added ones are in one
        // list.
        assertTrue(shown, shown.contains("精打细算的猫") && shown.contains("粉丝100"));
        leave();

        UserFollowersActivity f = (UserFollowersActivity) start(intent(UserFollowersActivity.class));
        waitForText(f, "我的好友");
        waitForText(f, "小鹿买买买");
        waitForText(f, "数码控阿杰");
        idleFor(400); // the rows fade in
        screenshot(f, "j34-following");
        EditText search = f.findViewById(R.id.et_search_user);
        // A search on part of a name keeps only the matching followed user.
        search.setText("阿杰");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleUntil(() -> findText(f, "小鹿买买买") == null));
        assertNotNull(findText(f, "数码控阿杰"));
        // A search on user 2's phone number from store() keeps only user 2, and that row opens
        // UserActivity with uid 2.
        search.setText(user("2").getString("phone"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleUntil(() -> findText(f, "数码控阿杰") == null));
        assertEquals("2", opens(findText(f, "小鹿买买买"), UserActivity.class).getStringExtra("uid"));
    }

    @Test
    public void j34NoFansOrFollowingShowsEmptyText() {
        // This account has no fans and follows nobody, so both lists fall back to their empty
        // views.
        login("tester的小号", "123456");
        UserFansActivity fans = (UserFansActivity) start(intent(UserFansActivity.class));
        assertTrue(idleUntil(() -> fans.findViewById(R.id.emptyview_text).isShown()));
        leave();
        UserFollowersActivity f = (UserFollowersActivity) start(intent(UserFollowersActivity.class));
        waitForText(f, "没有关注任何用户");
    }

    // ---- J35 invitations, tasks, cash, red packets ----

    @Test
    public void j35InvitationShowsChannelsAndInvitedUsers() {
        loginTester();
        InvitationActivity a = (InvitationActivity) start(intent(InvitationActivity.class));
        waitForText(a, "跑步的鱼");
        waitForText(a, "居家达人老王");
        // the three channels' banners (the fourth slot stays hidden)
        assertTrue(idleUntil(() -> a.findViewById(R.id.image3) != null && a.findViewById(R.id.image3).getHeight() > 0));
        assertFalse(a.findViewById(R.id.image4).isShown());
        screenshot(a, "j35-invitation");
        // the PENDING label shows on 老王's row only
        View laowang = row(findText(a, "居家达人老王"));
        View yu = row(findText(a, "跑步的鱼"));
        assertTrue(laowang.findViewById(R.id.pending_text).isShown());
        assertFalse(yu.findViewById(R.id.pending_text).isShown());

        // image2 opens order import directly. image1 shows a share dialog instead, which is
        // dismissed before the next tap.
        opens(a.findViewById(R.id.image2), ImportOrderActivity.class);
        tap(a.findViewById(R.id.image1));
        Dialog share = Screens.showingDialog();
        assertNotNull("share dialog not shown", share);
        share.dismiss();
        // Tapping an invited user's row opens that user's page with uid 7.
        assertEquals("7", opens(waitForText(a, "跑步的鱼"), UserActivity.class).getStringExtra("uid"));
    }

    @Test
    public void j35InvitationLoggedOutAsksLoginForLoginChannels() {
        // Logged out, the invited users' list stays empty, and the channel that needs a login
        // opens LoginActivity.
        InvitationActivity a = (InvitationActivity) start(intent(InvitationActivity.class));
        assertTrue(idleUntil(() -> a.findViewById(R.id.image3) != null && a.findViewById(R.id.image3).getHeight() > 0));
        assertNull(findText(a, "跑步的鱼"));
        opens(a.findViewById(R.id.image1), LoginActivity.class);
        // the poster channel needs no login: it shares its image
        tap(a.findViewById(R.id.image3));
        assertNotNull(Screens.showingDialog());
    }

    @Test
    public void j35TaskListMarksDoneTasksAndRoutesAnOpenOne() {
        loginTester();
        // nothing in the app opens TaskListActivity: started through its manifest entry
        TaskListActivity a = (TaskListActivity) start(intent(TaskListActivity.class));
        TextView open = waitForText(a, "加入一个开放花单");
        screenshot(a, "j35-tasks");
        // A selected task_cash marks a finished task. An open task's row routes on tap, while a
        // finished row has no click listener.
        assertFalse(row(open).findViewById(R.id.task_cash).isSelected());
        View done = row(waitForText(a, "导入一次订单"));
        assertTrue(done.findViewById(R.id.task_cash).isSelected());
        assertFalse(done.hasOnClickListeners());
        // The open-list task opens the list browser with type OPEN.
        assertEquals("OPEN", opens(open, HualistListActivity.class).getStringExtra("type"));
        leave();

        // no phone yet: "fill data" is open and, the avatar being set, leads to binding a phone
        login("tester的小号", "123456");
        TaskListActivity b = (TaskListActivity) start(intent(TaskListActivity.class));
        opens(waitForText(b, "完善资料"), ChangepwdActivity.class);
    }

    @Test
    public void j35TaskRecommendDialogOpensTheTasksScreen() {
        loginTester();
        TaskListActivity a = (TaskListActivity) start(intent(TaskListActivity.class));
        waitForText(a, "加入一个开放花单");
        // nothing in the app creates the dialog; the host shows it over the task list
        JSONObject task = new JSONObject().fluentPut("desc", "加入一个开放花单").fluentPut("desc2", "完成可得10花币")
                .fluentPut("btn_title", "去加入").fluentPut("type", "first_join_list");
        // getInstance is called again for each show, and the asserts take whichever dialog
        // Screens.showingDialog() finds in front.
        TaskRecommendDialog.getInstance(a).showDialog(task);
        Dialog d = Screens.showingDialog();
        assertNotNull(Screens.findText(d.getWindow().getDecorView(), "完成可得10花币"));
        idleFor(100);
        Screens.png(d.getWindow().getDecorView(), "j35-task-recommend");
        // The button's tap both routes by the task type and dismisses the dialog, which the next
        // line checks.
        assertEquals("OPEN", opens(Screens.findText(d.getWindow().getDecorView(), "去加入"), HualistListActivity.class)
                .getStringExtra("type"));
        assertFalse(d.isShowing());

        // fluentPut changes the same task object, so the last show below also uses this url-typed
        // task.
        TaskRecommendDialog.getInstance(a).showDialog(task.fluentPut("type", "url").fluentPut("url", "https://m.sample-site.example/boon"));
        d = Screens.showingDialog();
        assertEquals("https://m.sample-site.example/boon",
                opens(d.findViewById(R.id.action_more), WebViewActivity.class).getStringExtra("url"));
        TaskRecommendDialog.getInstance(a).showDialog(task);
        d = Screens.showingDialog();
        tap(d.findViewById(R.id.action_close));
        assertFalse(d.isShowing());
    }

    @Test
    public void j35MyCashShowsBalanceAndPagedHistoryAndOpensGoldMall() {
        loginTester();
        for (int i = 0; i < 25; i++) {
            // Each added history row is worth 1 coin and all share one timestamp.
            store().insert("cash_history", new JSONObject().fluentPut("uid", "1").fluentPut("type", "CASH")
                    .fluentPut("amount", "1").fluentPut("desc", "签到" + i).fluentPut("create_time", "1700400000"));
        }
        // the Me tab's coins open MyCashActivity with no extras
        MyCashActivity a = (MyCashActivity) start(intent(MyCashActivity.class));
        assertEquals("120", ((TextView) a.findViewById(R.id.gold_info)).getText().toString());
        assertTrue(idleUntil(() -> rows(a) == 20));
        waitForText(a, "签到24");
        idleFor(400); // the rows fade in
        screenshot(a, "j35-cash");
        // The first page holds 20 rows; 29 in all means 4 seeded rows plus the 25 added here.
        assertTrue("second page not loaded", scrollUntil(a, () -> rows(a) == 29));
        ((RecyclerView) a.findViewById(R.id.item_box)).scrollToPosition(28);
        waitForText(a, "金币商城兑换");
        // The seeded rows show signed amounts: a mall spending as -30 and the sign-up reward as
        // +100.
        assertEquals("-30", inRow(findText(a, "金币商城兑换"), R.id.cash_count));
        assertEquals("+100", inRow(waitForText(a, "新用户注册奖励"), R.id.cash_count));
        String mall = opens(a.findViewById(R.id.gold_mall), WebViewActivity.class).getStringExtra("url");
        // The mall URL carries the user's app_token from store() and ends with uid=1.
        assertTrue(mall, mall.contains("apptoken=" + user("1").getString("app_token")) && mall.endsWith("uid=1"));
    }

    /** A red-packet push as the push service delivers it (see MessageReceiver). */
    private void pushRedPacket(String id) {
        // Builds the broadcast the push receiver listens for: the receive action, limited to the
        // app's own package, type message, and content JSON. In that JSON, ex_type selects red
        // packets and ex_data carries the packet's id, name and time from store().
        JSONObject rp = store().get("red_packages", id);
        JSONObject exData = new JSONObject().fluentPut("event", "new").fluentPut("id", id).fluentPut("name", rp.getString("name"))
                .fluentPut("create_time", rp.getString("create_time")).fluentPut("count", "1");
        Intent push = new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(Screens.app().getPackageName())
                .putExtra("type", "message").putExtra("title", "红包")
                .putExtra("content", new JSONObject().fluentPut("ex_type", "red_package").fluentPut("ex_data", exData).toJSONString());
        Screens.app().sendBroadcast(push);
        // Fails unless a RedPackageDialog ends up in front.
        assertTrue("no red packet shown", idleUntil(() -> Screens.showingDialog() instanceof RedPackageDialog));
    }

    /** Taps the packet; it shakes a second, then shows what the server answered. */
    private Dialog openRedPacket(String id) {
        pushRedPacket(id);
        Dialog d = Screens.showingDialog();
        // Clearing the toasts lets the wait below tell a new toast from an old one.
        ShadowToast.reset();
        tap(d.findViewById(R.id.rp_main));
        // Stops when the packet face hides, meaning an answer was shown, or when a toast appears,
        // such as a refusal. The outcome is left for the caller to assert.
        idleUntil(() -> !d.findViewById(R.id.rp_main).isShown() || ShadowToast.getTextOfLatestToast() != null);
        return d;
    }

    @Test
    public void j35RedPacketPushOpensCashPrizeSeenInMyCoins() {
        loginTester();
        // Launched twice: the first launch stops on the first-start pages, so only the second one
        // reaches MainActivity, where the push is shown.
        launch();
        idleFor(3000);
        leave();
        launch();
        MainActivity main = waitFor(MainActivity.class);
        idleFor(1000);
        pushRedPacket("1");
        Dialog d = Screens.showingDialog();
        View dv = d.getWindow().getDecorView();
        assertNotNull(Screens.findText(dv, "通过新人红包获取"));
        // The expected date is formatted from the packet's create_time with the same CommonUtils
        // pattern.
        assertNotNull(Screens.findText(dv, CommonUtils.getDateByTimestamp(store().get("red_packages", "1").getString("create_time"), "yy年MM月dd日")));
        tap(d.findViewById(R.id.rp_main));
        Dialog shown = d;
        idleUntil(() -> !shown.findViewById(R.id.rp_main).isShown());
        dv = d.getWindow().getDecorView();
        assertNotNull(Screens.findText(dv, "获得了8花币"));
        Screens.png(dv, "j35-red-packet-cash");
        // 120 coins before plus the 8-coin prize gives 128 in the store, and the opening is
        // recorded with type cash.
        assertEquals("128", user("1").getString("cash"));
        assertEquals("cash", store().first("red_package_opens", "uid", "1").getString("type"));
        tap(d.findViewById(R.id.action_close));

        // the Me tab refreshes the coins; its coins box shows the packet in the history
        tap(main.findViewById(R.id.tab_ucenter_box));
        // The cached current user only reaches 128 once the Me tab has reloaded it.
        assertTrue(idleUntil(() -> "128".equals(MainApplication.getCurrentUser().getCash())));
        tap(main.findViewById(R.id.ucenter_cash_box));
        MyCashActivity cash = waitFor(MyCashActivity.class);
        assertEquals("128", ((TextView) cash.findViewById(R.id.gold_info)).getText().toString());
        assertEquals("+8", inRow(waitForText(cash, "红包：新人红包"), R.id.cash_count));
    }

    @Test
    public void j35RedPacketGoodsEmptyAndAlreadyOpened() {
        login("精打细算的猫", "123456");
        // the packet's coins went to someone before: its next prize is the goods
        store().get("red_packages", "1").getJSONArray("prizes").getJSONObject(0).put("count", 0);
        Activity a = start(intent(MyCashActivity.class));
        Dialog d = openRedPacket("1");
        assertNotNull(Screens.findText(d.getWindow().getDecorView(), "获得了花记定制帆布袋"));
        Screens.png(d.getWindow().getDecorView(), "j35-red-packet-goods");
        assertTrue(d.findViewById(R.id.rp_winner_goods).isShown());
        assertFalse(d.findViewById(R.id.rp_winner_cash).isShown());
        d.dismiss();
        // Packet 2 shows its empty face.
        d = openRedPacket("2");
        assertTrue(d.findViewById(R.id.rp_empty).isShown());
        d.dismiss();
        // Opening packet 1 a second time is refused with a toast, and the packet face stays shown.
        d = openRedPacket("1");
        assertEquals("你已经拆过这个红包了", ShadowToast.getTextOfLatestToast());
        assertTrue(d.findViewById(R.id.rp_main).isShown());
        assertEquals("230", user("3").getString("cash"));
    }

    // ---- J36 my comments and favourites ----

    @Test
    public void j36MyCommentsListAndOpenTheirPostOrList() {
        loginTester();
        // the Me tab's "my comments" opens MyCommentsActivity with no extras
        MyCommentsActivity a = (MyCommentsActivity) start(intent(MyCommentsActivity.class));
        TextView onPost = waitForText(a, "同款跑鞋，真的很舒服");
        waitForText(a, "请问戴久了耳朵会痛吗？");
        waitForText(a, "炒锅我也买了同款");
        TextView onList = waitForText(a, "耳机和充电器我都有");
        // Exactly four rows: only the tester's own comments are listed.
        assertEquals(4, rows(a));
        assertNotNull(findText(a, store().get("albums", "2").getString("name")));
        idleFor(400); // the rows fade in
        screenshot(a, "j36-comments");
        // A comment on a post opens ExpActivity with the post id; a comment on a list opens
        // HualistActivity with the list id.
        assertEquals("5", opens(onPost, ExpActivity.class).getStringExtra("id"));
        assertEquals("2", opens(onList, HualistActivity.class).getStringExtra("id"));
    }

    @Test
    public void j36MyFavouritesPagedByLastItemAndOpenTheirItems() {
        loginTester();
        // Products 2 to 9 add eight favourites. The first page shows 10, and after scrolling the
        // count is 13, so the tester had 5 before.
        for (int i = 2; i <= 9; i++) {
            store().insert("favorites", new JSONObject().fluentPut("uid", "1").fluentPut("item_type", "PRODUCT")
                    .fluentPut("item_id", String.valueOf(i)).fluentPut("create_time", "1700500000"));
        }
        // the Me tab's "my favourites" opens MyFavoriteActivity with no extras
        MyFavoriteActivity a = (MyFavoriteActivity) start(intent(MyFavoriteActivity.class));
        assertTrue(idleUntil(() -> rows(a) == 10));
        String product9 = store().get("products", "9").getString("name");
        TextView p9 = waitForText(a, product9);
        screenshot(a, "j36-favourites");
        assertEquals("9", opens(p9, ProductActivity.class).getStringExtra("id"));
        assertTrue("second page not loaded", scrollUntil(a, () -> rows(a) == 13));
        // After the wait the count is checked again, so a second load at the end would show up as
        // extra rows.
        idleFor(500);
        assertEquals(13, rows(a));
        RecyclerView rv = a.findViewById(R.id.item_box);
        rv.scrollToPosition(12);
        TextView list = waitForText(a, store().get("albums", "2").getString("name"));
        assertEquals("2", opens(list, HualistActivity.class).getStringExtra("id"));
    }

    @Test
    public void j36NoCommentsOrFavouritesShowEmptyText() {
        login("tester的小号", "123456");
        MyFavoriteActivity f = (MyFavoriteActivity) start(intent(MyFavoriteActivity.class));
        // Empty favourites show a text inside the screen, and empty comments show emptyview_text.
        waitForText(f, "还没有收藏，快去收藏吧");
        leave();
        MyCommentsActivity c = (MyCommentsActivity) start(intent(MyCommentsActivity.class));
        assertTrue(idleUntil(() -> c.findViewById(R.id.emptyview_text).isShown()));
    }
}
