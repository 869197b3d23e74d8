/*
 * Drives the app's real screens under Robolectric for the notices tab, chats, system notices,
 * pushes and sharing, using helpers inherited from JobTestBase (launch, login, start, waitFor,
 * idleUntil, store, server). Each test logs a user in, starts or deep-links into a screen, taps
 * views the way a user would, then checks both what the screen shows and the rows the server side
 * wrote into store(). Messages from other users are sent through server.call with their app_token,
 * and the pushes that produces are read from the "pushes" table and broadcast to the app's push
 * receiver. Static state that outlives a test (the share dialog reference and the receiver's
 * handler list) is reset before every test. Screens that start others are checked through the
 * shadow application's queue of started intents rather than by running them.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tortetra.main.activity.ArticleCommentActivity;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.activity.CustomAndroidPopupActivity;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyNoticeActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.ShareToTalkActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.WritePostActivity;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.dialog.RedPackageDialog;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.receiver.AliyunMessageReceiver;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.wxapi.WXEntryActivity;
import com.tortetra.standin.Screens;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37-J41: notices tab, chat, system notices, push, share. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobTestBase {

    /** Each test is a fresh start of the app's process: no share sheet or push handler left over. */
    @Before
    public void freshProcess() {
        // Static fields stay alive between tests in the same JVM, so they are cleared here;
        // otherwise a share dialog from an earlier test could answer the next one.
        ShareDialog._this = null;
        // Handlers registered by earlier tests' screens are dropped so a push only reaches screens
        // of the current test.
        AliyunMessageReceiver.ehList.clear();
    }

    /** A first start (guide pages) and leave, so the next start is an ordinary one. */
    private void pastGuide() {
        // On a first start the splash shows its guide pager; waiting until it is visible proves
        // that first-start path actually ran before the screen is left.
        Activity splash = launch();
        idleUntil(() -> splash.findViewById(R.id.splash_viewpager).getVisibility() == View.VISIBLE);
        leave();
    }

    /** The app started from its icon (not its first start) by a logged-in user, on its notices tab. */
    private MainActivity noticesTabAs(String username) {
        // Logging in first means the main screen comes up logged in, so the notices tab loads the
        // user's talks rather than a logged-out state.
        login(username, "123456");
        launch();
        // launch() starts the splash; the main screen only appears once the splash hands over,
        // hence the wait.
        MainActivity main = waitFor(MainActivity.class);
        main.findViewById(R.id.tab_notice_box).performClick();
        return main;
    }

    /**
     * Rows of the server's chat_messages table for one talk, in the store's order; the later
     * assertions treat the last row as the newest.
     */
    private List<JSONObject> messages(String talkId) {
        return store().where("chat_messages", "talk_id", talkId);
    }

    private JSONObject lastMessage(String talkId) {
        // An empty talk gives size 0 and index -1, so the get fails instead of returning null.
        List<JSONObject> m = messages(talkId);
        return m.get(m.size() - 1);
    }

    /** Waits for a list row (a RecyclerView's child) on the screen that shows the text. */
    private View rowWith(Activity a, String text) {
        // A one-element array lets the lambda below store what it found, since a captured local
        // would have to be effectively final.
        View[] row = new View[1];
        // The search reruns on every idle step because the rows are bound asynchronously and may
        // be rebound as data arrives.
        idleUntil(() -> (row[0] = rowIn(a.getWindow().getDecorView(), text)) != null);
        // If the wait ran out, row[0] holds the last failed search's null, and the message names
        // the missing text.
        assertNotNull("no row shows \"" + text + "\"", row[0]);
        return row[0];
    }

    /**
     * Depth-first search that returns the direct child of a RecyclerView, the whole row, rather
     * than the text view inside it, so callers can find other views in that row.
     */
    private static View rowIn(View v, String text) {
        // A RecyclerView is not descended into further; when none of its rows shows the text the
        // search ends with null for that branch.
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        } else if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = rowIn(((ViewGroup) v).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        // Leaf views that are not RecyclerViews cannot hold a row.
        return null;
    }

    /**
     * A pull down at the list's top, as far as the screen sees it: the list's refresh handler is
     * told to begin (the pull's own scroll animation re-posts itself without the clock moving on
     * here, so it is left out).
     */
    private static void pullDown(PtrFrameLayout frame) throws Exception {
        // The handler sits in a private field of the pull-to-refresh library, so it is read by
        // reflection; a rename of that field in the library would make getDeclaredField throw.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    private void returnResult(Activity caller, Activity finished) {
        // Only an activity that has called finish carries a result meant for its caller.
        assertTrue(finished.isFinishing());
        // Robolectric does not pass results back by itself; receiveResult matches the finished
        // screen's own intent to the caller's pending request and calls its onActivityResult with
        // the code and data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private void touch(View v, int action) {
        // Down time and event time are the same instant, which is what a fresh press looks like.
        long t = SystemClock.uptimeMillis();
        // The point is the view's centre in its own coordinates, so it falls inside the view's
        // bounds; meta state 0 means no modifier keys.
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // Obtained events come from a shared pool and are returned to it once dispatched.
        e.recycle();
    }

    /** Whether a view with this id is on the screen showing the text (a redrawn list row may be there twice). */
    private static boolean shows(View v, int id, String text) {
        // A null view, which happens when rowIn found nothing, and any hidden view or hidden
        // subtree count as not showing the text.
        if (v == null || !v.isShown()) {
            return false;
        }
        // Id, TextView type and exact text must all match; a matching id with other text keeps
        // searching, since a rebound row may appear twice with old and new values.
        if (v.getId() == id && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), id, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The badge a BadgeTextView.setTargetView put beside the target. */
    private static BadgeTextView badgeOf(View target) {
        // The badge is looked for among the target's siblings, so the target's parent must be a
        // ViewGroup; the first BadgeTextView there is returned and null when there is none.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeTextView) {
                return (BadgeTextView) parent.getChildAt(i);
            }
        }
        return null;
    }

    /** Delivers a push message as the push stand-in does: a broadcast to AliyunMessageReceiver. */
    private void push(String content) {
        // Setting the package makes the broadcast reach only this app's receivers.
        Intent i = new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(Screens.app().getPackageName());
        i.putExtra("type", "message");
        // The content extra carries the JSON body the receiver parses; the title is the app's own
        // name.
        i.putExtra("title", "花记");
        i.putExtra("content", content);
        Screens.app().sendBroadcast(i);
        // Idling lets the receiver run and the handlers it notifies update the open screens before
        // the test looks.
        idleFor(200);
    }

    /** Delivers what the server left to push to the user (table "pushes"), oldest first. */
    private void deliverPushes(String uid) {
        // Each queued push is removed from the table before it is broadcast, so a later call
        // delivers only newer ones and never repeats one.
        for (JSONObject p : store().where("pushes", "uid", uid)) {
            store().remove("pushes", p.getString("id"));
            push(p.getString("content"));
        }
    }

    /**
     * Sends a text message into a talk as another user, through the server's chat API with that
     * user's token, so the server stores it and queues pushes just as for a real sender.
     */
    private void sendAs(String uid, String talkId, String text) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("talk_id", talkId);
        p.put("message_type", "text");
        p.put("message", text);
        server.call("chat", "send_message", p, store().get("users", uid).getString("app_token"));
    }

    /** A notification tap as the push stand-in delivers it; returns the screen the app starts. */
    private Intent tapNotification(String extraMap) {
        // This action is what the push library broadcasts when a notification is tapped; extraMap
        // holds the JSON that says where the tap should lead.
        Intent i = new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(Screens.app().getPackageName());
        i.putExtra("title", "花记");
        i.putExtra("summary", "");
        i.putExtra("extraMap", extraMap);
        Screens.app().sendBroadcast(i);
        return nextStarted();
    }

    /** The next screen the app starts (left unstarted: only where it leads is looked at). */
    private Intent nextStarted() {
        // peek leaves the intent queued, so the wait can test for it; if none comes within
        // WAIT_MS, the next line returns null.
        Screens.idleUntil(() -> shadowOf(Screens.app()).peekNextStartedActivity() != null, WAIT_MS);
        // getNextStartedActivity takes the intent off the queue, so the following call sees only
        // screens started after this one.
        return shadowOf(Screens.app()).getNextStartedActivity();
    }

    /**
     * Menu items are added once the screen has built its options menu, so the item is waited for;
     * performIdentifierAction then runs its handler as a tap would.
     */
    private void menuAction(Activity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(id) != null));
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /** The dialog in front once it is on the screen (a tap before that would reach nothing). */
    private Dialog shownDialog() {
        Dialog[] d = new Dialog[1];
        // A dialog can be reported as showing before its window is attached; both conditions must
        // hold before a click on its views can land.
        idleUntil(() -> (d[0] = Screens.showingDialog()) != null && d[0].getWindow().getDecorView().isAttachedToWindow());
        return d[0];
    }

    private Dialog shareSheet() {
        Dialog d = shownDialog();
        // The front dialog must be the share sheet itself, not some other dialog that happens to
        // be showing.
        assertTrue("share sheet not shown", d instanceof ShareDialog);
        return d;
    }

    /** Product 3's page after a first start, logged in as tester, with its share sheet open. */
    private Dialog productShareSheet() {
        // pastGuide leaves no one logged in, so the login comes after it.
        pastGuide();
        login("tester", "123456");
        ProductActivity product = (ProductActivity) start(new Intent(Screens.app(), ProductActivity.class).putExtra("id", "3"));
        // The product's name appearing means its detail has loaded and the action menu is ready.
        waitForText(product, store().get("products", "3").getString("name"));
        product.findViewById(R.id.action_menu).performClick();
        // The action menu opens its own dialog first; its share entry then opens the share sheet.
        shownDialog().findViewById(R.id.action_share).performClick();
        return shareSheet();
    }

    /** The ListView row that shows the text, once the list has it. */
    private View rowOf(Activity a, ListView list, String text) {
        // Waiting on the whole list first covers rows that are bound after the screen opens.
        idleUntil(() -> Screens.findText(list, text) != null);
        // getChildAt only reaches rows currently laid out, so the text must be on a visible row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Reached when the text is somewhere in the list but not inside any of its child rows.
        throw new AssertionError("no row shows " + text + " on " + a);
    }

    @Test
    public void j37NoticesTabListsTalksWithUnreadCountsAndOpensThem() {
        pastGuide();
        MainActivity main = noticesTabAs("tester");
        // talks newest first: 小鹿买买买 (1 unread), the bar 数码发烧吧, 花记小助手 (1 unread)
        waitForText(main, "谢谢！我也去看看");
        waitForText(main, "数码发烧吧");
        View row = rowWith(main, "小鹿买买买");
        // Each talk row has its own unread badge view, found inside that row.
        TextView badge = row.findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        screenshot(main, "j37-notices-tab");

        // The tap goes to the row's chat box, which is the view that opens the talk.
        row.findViewById(R.id.chat_box).performClick();
        ChatActivity chat = waitFor(ChatActivity.class);
        assertEquals("小鹿买买买", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());
        // Opening the talk loads its history and tells the server it was read, which the next
        // assertion checks in chat_reads.
        waitForText(chat, "京东自营，活动价89");
        // the talk is marked read on the server
        assertTrue(idleUntil(() -> store().first("chat_reads", "talk_id", "1").getLongValue("read_id") == 6));

        // back on the tab the talk is read; its header opens the system notices
        chat.finish();
        // Finishing the chat brings the main screen back in front, where the list is reloaded.
        waitFor(MainActivity.class);
        TextView badgeAgain = rowWith(main, "小鹿买买买").findViewById(R.id.badge);
        // The badge is found again on a freshly found row, because the old row view may have been
        // rebound; it goes GONE once the tab shows the talk as read.
        assertTrue(idleUntil(() -> badgeAgain.getVisibility() == View.GONE));
        // The header of the talk list leads to the system notices screen.
        main.findViewById(R.id.notice_box).performClick();
        waitFor(MyNoticeActivity.class);
    }

    @Test
    public void j38ChatFromAUsersPageSendsTextImageAndVoiceAndTheOtherUserSeesThem() throws Exception {
        pastGuide();
        login("tester", "123456");
        // User 4's page is started directly, and its chat action opens a private talk with that
        // user.
        start(new Intent(Screens.app(), UserActivity.class).putExtra("uid", "4"));
        UserActivity user = waitFor(UserActivity.class);
        waitForText(user, "数码控阿杰");
        user.findViewById(R.id.action_chat).performClick();
        ChatActivity chat = waitFor(ChatActivity.class);
        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        // The title is set once the talk has been fetched, so it is waited for rather than read at
        // once.
        assertTrue(idleUntil(() -> "数码控阿杰".equals(String.valueOf(toolbar.getTitle()))));
        JSONObject talk = null;
        // The talk is looked up in the server's store by its two members; the chat screen created
        // it on the server when it opened.
        for (JSONObject t : store().where("chats", "type", "private")) {
            if (t.getJSONArray("members").contains("1") && t.getJSONArray("members").contains("4")) {
                talk = t;
            }
        }
        assertNotNull(talk);
        String talkId = talk.getString("id");

        // text, twice before the first has gone out
        EditText input = chat.findViewById(R.id.edittext_message);
        input.setText("还有白色的吗？");
        // Screens.openTaps is called before every submit tap in this class.
        Screens.openTaps();
        // The second message is typed and sent right away, while the first request may still be
        // going out.
        chat.findViewById(R.id.input_submit).performClick();
        input.setText("这款耳机降噪怎么样？");
        Screens.openTaps();
        chat.findViewById(R.id.input_submit).performClick();
        // Both messages must reach the server; they are compared as a set because their order
        // there is not fixed.
        assertTrue(idleUntil(() -> messages(talkId).size() == 2));
        assertEquals(java.util.Set.of("还有白色的吗？", "这款耳机降噪怎么样？"),
                messages(talkId).stream().map(m -> m.getString("message")).collect(java.util.stream.Collectors.toSet()));

        // an image from the phone's pictures
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures folder may not exist yet in the test environment, so it is created
        // before writing.
        pictures.mkdirs();
        // A 60 by 40 picture; its width comes back from the server as image_width below.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "earphones.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.input_image).performClick();
        ImageGridActivity grid = waitFor(ImageGridActivity.class);
        // The picker's grid is the second child of its root layout, so this depends on that
        // layout's order.
        ViewGroup gridRoot = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        GridView gridView = (GridView) gridRoot.getChildAt(1);
        // The grid fills its cells from the pictures folder after the screen opens.
        idleUntil(() -> gridView.getChildCount() > 0);
        gridView.performItemClick(gridView.getChildAt(0), 0, 0);
        // The done button's label counts the selected pictures, so it reads this way once the
        // single picture is picked.
        findText(grid, "完成(1/1)").performClick();
        // The picker finishes with its result, which is handed to the chat screen by hand since
        // Robolectric does not deliver it.
        returnResult(chat, grid);
        waitFor(ChatActivity.class);
        // A third row on the server means the picture was uploaded and sent as a message.
        assertTrue(idleUntil(() -> messages(talkId).size() == 3));
        JSONObject image = lastMessage(talkId);
        assertEquals("image", image.getString("message_type"));
        assertEquals(60, image.getIntValue("image_width"));
        // The message text holds the uploaded file's key on the server; uploaded returns its
        // bytes.
        assertNotNull(server.uploaded(image.getString("message")));

        // a voice clip: the mic, then hold the record button for more than a second
        chat.findViewById(R.id.input_voice).performClick();
        View record = chat.findViewById(R.id.input_voice_button);
        assertEquals(View.VISIBLE, record.getVisibility());
        touch(record, MotionEvent.ACTION_DOWN);
        // Holding for 1500 ms passes the one-second minimum that the short-clip test below falls
        // under.
        idleFor(1500);
        // The recorder writes its clip into the cache's chat/voice folder; exactly one file must
        // be there.
        File[] clips = new File(chat.getCacheDir(), "chat/voice").listFiles();
        assertEquals(1, clips.length);
        try (FileOutputStream out = new FileOutputStream(clips[0])) {
            // Nine known bytes starting with the AMR file header replace the recorded file, so the
            // upload's content and length can be checked.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // Releasing the button ends the recording and sends it.
        touch(record, MotionEvent.ACTION_UP);
        assertTrue(idleUntil(() -> messages(talkId).size() == 4));
        JSONObject voice = lastMessage(talkId);
        assertEquals("voice", voice.getString("message_type"));
        // The extend field holds the clip's length in seconds, at least one after the 1500 ms
        // hold.
        assertTrue(Float.parseFloat(voice.getString("message_extend")) >= 1);
        // The server keeps exactly the nine bytes written above.
        assertEquals(9, server.uploaded(voice.getString("message")).length);
        screenshot(chat, "j38-chat-sent");
        leave();

        // the other user: the talk in the notices tab, then the history through the chat deep link
        MainActivity main = noticesTabAs("数码控阿杰");
        waitForText(main, "tester");
        leave();
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://chat_uid/1")));
        ChatActivity other = waitFor(ChatActivity.class);
        waitForText(other, "这款耳机降噪怎么样？");
        idleFor(1000);
        // The bubble rounds the length up to whole seconds: a length of 1.5 gives ceil 2, shown as
        // 2″.
        int seconds = (int) Math.ceil(Float.parseFloat(voice.getString("message_extend")));
        waitForText(other, seconds + "″");
        assertEquals("tester", String.valueOf(((Toolbar) other.findViewById(R.id.toolbar)).getTitle()));
        screenshot(other, "j38-chat-received");
        // the clip is fetched and played through MediaManager, its icon animated until it ends
        File clip = new File(CommonUtils.getCacheFileDir("chat/voice"), CommonUtils.getCacheFileName(voice.getString("message")));
        // ShadowMediaPlayer only prepares sources it knows; registering the cached file's path
        // with a 1500 ms length lets playback start and reach its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        View clipRow = rowWith(other, seconds + "″");
        clipRow.findViewById(R.id.message_bg).performClick();
        ImageView playing = clipRow.findViewById(R.id.icon_voice_left);
        // While the clip plays, the bubble's icon is an AnimationDrawable.
        assertTrue(idleUntil(() -> playing.getDrawable() instanceof AnimationDrawable));
        // Playing first fetched the clip into the cache; it has the same nine bytes that were
        // uploaded.
        assertEquals(9, clip.length());
        // Once the 1500 ms play ends, the icon returns to a still picture.
        assertTrue(idleUntil(() -> !(playing.getDrawable() instanceof AnimationDrawable)));
        // the chat link of a followed bar: its talk, each message under its sender's name,
        // also one whose medal picture can't be had
        store().get("users", "2").getJSONArray("medal").getJSONObject(0).put("image", "no-such-medal");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://chat_bar/1")));
        ChatActivity bar = waitFor(ChatActivity.class);
        // The bar talk's title is set after loading, so it is waited for.
        assertTrue(idleUntil(() -> "数码发烧吧".equals(String.valueOf(((Toolbar) bar.findViewById(R.id.toolbar)).getTitle()))));
        waitForText(bar, "我买了一副，通勤用很安静");
        waitForText(bar, "小鹿买买买");
    }

    @Test
    public void j38ChatOlderHistoryRefusalsEmptyInputAndTooShortClips() throws Exception {
        // No pastGuide here: the chat screens are started directly, so the guide never matters.
        login("tester", "123456");
        // a talk with oneself: the server's refusal is shown and the screen closes
        ChatActivity self = (ChatActivity) start(new Intent(Screens.app(), ChatActivity.class).putExtra("target", "uid").putExtra("target_val", "1"));
        assertTrue(idleUntil(self::isFinishing));
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());

        // a long talk: the newest page first, older messages when the list is pulled down at its top
        for (int i = 1; i <= 20; i++) {
            sendAs("2", "1", "第" + i + "条");
        }
        ChatActivity chat = (ChatActivity) start(new Intent(Screens.app(), ChatActivity.class).putExtra("target", "uid").putExtra("target_val", "2"));
        waitForText(chat, "第20条");
        // Before the pull, the older message must not be on the screen.
        assertNull(findText(chat, "谢谢！我也去看看"));
        // The handler is called directly instead of running the pull animation, which would not
        // end here.
        pullDown(chat.findViewById(R.id.ptr_classic_layout));
        waitForText(chat, "谢谢！我也去看看");
        RecyclerView.Adapter<?> shown = ((RecyclerView) chat.findViewById(R.id.item_box)).getAdapter();
        // The item count after the older page is the baseline every refused input below is checked
        // against.
        int count = shown.getItemCount();
        // an empty box sends nothing
        chat.findViewById(R.id.input_submit).performClick();
        idleFor(300);
        assertEquals(count, shown.getItemCount());
        // blanks go out; the server refuses them, its message is shown and the bubble taken back
        ((EditText) chat.findViewById(R.id.edittext_message)).setText("   ");
        chat.findViewById(R.id.input_submit).performClick();
        assertTrue(idleUntil(() -> "消息不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idleUntil(() -> shown.getItemCount() == count));
        // a clip under a second is dropped
        chat.findViewById(R.id.input_voice).performClick();
        View record = chat.findViewById(R.id.input_voice_button);
        // Down and up straight away make a clip far under one second, which is rejected with a
        // toast and never sent.
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        assertEquals(count, shown.getItemCount());
        // 23 is the 20 messages sent above plus what the talk had before; the empty box, the
        // blanks and the short clip added none.
        assertEquals(23, messages("1").size());
    }

    @Test
    public void j39SystemNoticesPerTabRouteToTheirItems() {
        login("tester", "123456");
        // Sets the local unread count for the at tab to 2 before the screen opens, so its badge
        // can be checked.
        BadgeHelper.setUnRead("notice_at", 2, true);
        MyNoticeActivity notices = (MyNoticeActivity) start(new Intent(Screens.app(), MyNoticeActivity.class));
        waitForText(notices, "精打细算的猫 关注了你");
        waitForText(notices, "欢迎来到花记");
        // The at tab title's badge was placed beside it by BadgeTextView.setTargetView, so it is a
        // sibling of the title.
        BadgeTextView atBadge = badgeOf(notices.findViewById(R.id.viewpager_title_at));
        assertEquals(View.VISIBLE, atBadge.getVisibility());
        assertEquals("2", atBadge.getText().toString());
        screenshot(notices, "j39-notices-msg");
        // A follow notice leads to the follower's page; that user's id is 3.
        rowWith(notices, "精打细算的猫 关注了你").performClick();
        Intent fan = nextStarted();
        assertEquals(UserActivity.class.getName(), fan.getComponent().getClassName());
        assertEquals("3", fan.getStringExtra("uid"));

        // Switching to the at tab loads its notices and resets its unread count to 0, hiding the
        // badge.
        notices.findViewById(R.id.viewpager_title_at).performClick();
        waitForText(notices, "这个真的好用吗");
        assertEquals(0, (int) BadgeHelper.getUnRead(true).get("notice_at"));
        assertEquals(View.GONE, atBadge.getVisibility());
        // An at notice on a post leads to that post's screen.
        rowWith(notices, "这个真的好用吗").performClick();
        Intent post = nextStarted();
        assertEquals(ExpActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("id"));
    }

    @Test
    public void j40PushesSetBadgesQueueToastsAndReachTheOpenScreens() throws Exception {
        pastGuide();
        MainActivity main = noticesTabAs("tester");
        waitForText(main, "谢谢！我也去看看");
        // "online": the counts for this user; another user's are ignored
        push("{\"ex_type\":\"online\",\"ex_data\":{\"uid\":\"1\",\"msg\":2,\"at\":1,\"quan\":1}}");
        // This push is for uid 2; if the tester's screens used it, the badge would not read 3.
        push("{\"ex_type\":\"online\",\"ex_data\":{\"uid\":\"2\",\"msg\":9}}");
        assertTrue(idleUntil(() -> shows(main.getWindow().getDecorView(), R.id.notice_badge, "3")));
        // The same counts also show the badges beside the notices and user centre tabs.
        assertEquals(View.VISIBLE, badgeOf(main.findViewById(R.id.badge_gps_notice)).getVisibility());
        assertEquals(View.VISIBLE, badgeOf(main.findViewById(R.id.badge_gps_ucenter)).getVisibility());

        // a new notice (美妆小仙女 follows tester): the server's unread counts and an in-app toast
        Map<String, String> follow = new HashMap<>();
        follow.put("po_uid", "1");
        // User 5 follows the tester through the server, which queues a push for uid 1 in the
        // pushes table.
        server.call("user", "star_user", follow, store().get("users", "5").getString("app_token"));
        deliverPushes("1");
        // The push raises the notices badge from 3 to 4.
        assertTrue(idleUntil(() -> shows(main.getWindow().getDecorView(), R.id.notice_badge, "4")));
        View toast = main.findViewById(R.id.toast_box);
        TextView toastText = main.findViewById(R.id.toast_message);
        assertTrue(idleUntil(() -> toast.getVisibility() == View.VISIBLE));
        assertEquals("美妆小仙女 关注了你", toastText.getText().toString());
        // Closing the toast means the next check sees a toast raised by the chat message, not this
        // one.
        main.findViewById(R.id.toast_close).performClick();

        // a chat message from 小鹿买买买: the in-app toast and the talk's row
        sendAs("2", "1", "周末一起逛街吗？");
        deliverPushes("1");
        assertTrue(idleUntil(() -> toast.getVisibility() == View.VISIBLE && "周末一起逛街吗？".equals(toastText.getText().toString())));
        // The row is found again on every step, because it is rebound when the message arrives.
        assertTrue(idleUntil(() -> shows(rowIn(main.getWindow().getDecorView(), "周末一起逛街吗？"), R.id.badge, "2")));
        // a message in a followed bar's talk reaches its row too
        sendAs("4", "3", "有人用过这款键盘吗");
        deliverPushes("1");
        rowWith(main, "有人用过这款键盘吗");
        // Lets pending animations settle before the screenshot.
        idleFor(500);
        screenshot(main, "j40-push-toast");

        // tapping the toast opens the talk; a message pushed while it is open is appended
        toast.performClick();
        ChatActivity chat = waitFor(ChatActivity.class);
        waitForText(chat, "周末一起逛街吗？");
        sendAs("2", "1", "我在万达门口等你");
        // With the chat open, the pushed message is appended to its list rather than only raising
        // a toast.
        deliverPushes("1");
        waitForText(chat, "我在万达门口等你");
    }

    @Test
    public void j40RedPacketPushOpensItsDialogAndNotificationTapsRouteWhereTheySay() {
        login("tester", "123456");
        MyNoticeActivity front = (MyNoticeActivity) start(new Intent(Screens.app(), MyNoticeActivity.class));
        waitForText(front, "精打细算的猫 关注了你");
        JSONObject rp = store().get("red_packages", "1");
        // The red packet push is built from the server's own row, so its name and time match what
        // the server holds.
        push("{\"ex_type\":\"red_package\",\"ex_data\":{\"event\":\"new\",\"id\":\"1\",\"name\":\"" + rp.getString("name")
                + "\",\"create_time\":\"" + rp.getString("create_time") + "\",\"count\":\"1\"}}");
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof RedPackageDialog);
        assertNotNull(Screens.findText(dialog.getWindow().getDecorView(), "通过新人红包获取"));
        // The packet count from the push is kept in the simple cache.
        assertEquals("1", SimpleCacheHelper.get("rp_count"));
        Screens.png(dialog.getWindow().getDecorView(), "j40-red-packet");
        // Dismissed so the notification taps below are not covered by the dialog.
        dialog.dismiss();

        // A url push carries a deep link; tapping leads to the post with that id.
        Intent post = tapNotification("{\"ex_type\":\"url\",\"ex_data\":\"bianhua://post/3\"}");
        assertEquals(ExpActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("3", post.getStringExtra("id"));
        // A notification push carries a path; the product id is taken from it.
        Intent product = tapNotification("{\"ex_type\":\"notification\",\"ex_data\":\"/product/2\"}");
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("id"));
        // A private push leads to the main screen with its notices tab chosen through the fragment
        // extra.
        Intent chats = tapNotification("{\"ex_type\":\"private\"}");
        assertEquals(MainActivity.class.getName(), chats.getComponent().getClassName());
        assertEquals("notice", chats.getStringExtra("fragment"));
        // The intent is started for real here to check that the fragment extra actually selects
        // the tab.
        MainActivity main = (MainActivity) start(chats);
        assertTrue("the notices tab is not shown", idleUntil(() -> main.findViewById(R.id.tab_notice_box).isSelected()));
        waitForText(main, "谢谢！我也去看看");

        // the vendor channel's popup screen routes the same way and closes
        Intent popup = new Intent(Screens.app(), CustomAndroidPopupActivity.class);
        popup.putExtra("title", "花记");
        popup.putExtra("summary", "");
        popup.putExtra("extraMap", "{\"ex_type\":\"url\",\"ex_data\":\"bianhua://list/2\"}");
        Activity popupScreen = start(popup);
        Intent list = nextStarted();
        assertEquals(HualistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("id"));
        // The popup screen finishes after routing, so it never stays on the back stack.
        assertTrue(popupScreen.isFinishing());
    }

    @Test
    public void j41ShareAPostToWeChatCopyItsLinkOrHandItToTheSystem() {
        login("tester", "123456");
        ExpActivity exp = (ExpActivity) start(new Intent(Screens.app(), ExpActivity.class).putExtra("id", "1"));
        // The author's name appearing means the post has loaded.
        waitForText(exp, store().get("users", store().get("posts", "1").getString("uid")).getString("username"));
        // the QR long image, shared to WeChat moments as a picture
        menuAction(exp, R.id.menu_action_share);
        // The long-image option builds a picture of the post with a QR code, shown on the post's
        // own screen.
        shareSheet().findViewById(R.id.share_richimage).performClick();
        ImageView qr = exp.findViewById(R.id.share_richimage_qrcode);
        // The QR image is drawn asynchronously, so sharing waits until it is set.
        assertTrue(idleUntil(() -> qr.getDrawable() != null));
        // Sharing the long image opens the share sheet again, this time for the picture.
        exp.findViewById(R.id.share_richImage_doshare).performClick();
        shareSheet().findViewById(R.id.share_wechat_timeline).performClick();
        // The server records each share; this one is recorded with the LINK type.
        assertTrue(idleUntil(() -> store().first("shares", "target", "wechat_quan") != null));
        assertEquals("LINK", store().first("shares", "target", "wechat_quan").getString("type"));
        // The picture shared is written as snapshot.jpg in the app's external caches folder first.
        assertTrue(new File(exp.getExternalFilesDir("caches"), "snapshot.jpg").length() > 0);
        exp.findViewById(R.id.share_richImage_docancle).performClick();

        // the post itself to WeChat
        menuAction(exp, R.id.menu_action_share);
        Dialog sheet = shareSheet();
        Screens.png(sheet.getWindow().getDecorView(), "j41-share-sheet");
        // The copy-link option is visible for a post.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_cplink).getVisibility());
        sheet.findViewById(R.id.share_wechat).performClick();
        assertTrue(idleUntil(() -> store().first("shares", "target", "wechat") != null));
        JSONObject share = store().first("shares", "target", "wechat");
        assertEquals("POST", share.getString("type"));
        assertEquals("wechat", share.getString("target"));
        assertEquals("1", share.getString("type_val"));
        // A successful share ends in the toast and a share row holding the post's id.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        menuAction(exp, R.id.menu_action_share);
        shareSheet().findViewById(R.id.share_cplink).performClick();
        ClipboardManager clip = (ClipboardManager) exp.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text contains the post's public web link.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("https://m.sharehub.example/post/1"));

        menuAction(exp, R.id.menu_action_share);
        shareSheet().findViewById(R.id.share_more_option).performClick();
        // The system chooser is started directly on the tap, so no wait is needed.
        Intent chooser = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped send intent carries the same link in its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.sharehub.example/post/1"));
    }

    @Test
    public void j41ShareAProductIntoChatsAndTheRecipientsSeeIt() {
        String name = store().get("products", "3").getString("name");
        // The private option opens the screen that picks talks to share into.
        productShareSheet().findViewById(R.id.share_private).performClick();
        ShareToTalkActivity pick = waitFor(ShareToTalkActivity.class);
        ListView talks = pick.findViewById(R.id.item_box);
        // One private talk and one bar talk are picked; the next button's label counts them.
        for (String target : new String[]{"小鹿买买买", "数码发烧吧"}) {
            View row = rowOf(pick, talks, target);
            talks.performItemClick(row, talks.getPositionForView(row), 0);
        }
        findText(pick, "下一步(2)").performClick();
        // The preview dialog shows the product card with the message box.
        AlertDialog preview = (AlertDialog) shownDialog();
        assertNotNull(Screens.findText(preview.getWindow().getDecorView(), "[商品]" + name));
        screenshot(pick, "j41-share-to-talk");
        Screens.png(preview.getWindow().getDecorView(), "j41-share-preview");
        ((EditText) preview.findViewById(R.id.share_message)).setText("这个充电器不错");
        // In this dialog the negative button is the one that sends.
        preview.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(pick::isFinishing));
        // Talk 1 is the private talk with user 2; talk 3 is the bar talk.
        JSONObject toFriend = lastMessage("1");
        assertEquals("product", toFriend.getString("message_type"));
        assertEquals("3", toFriend.getString("message_extend"));
        assertEquals("这个充电器不错", toFriend.getString("message"));
        assertEquals("product", lastMessage("3").getString("message_type"));
        leave();

        // the friend sees the card in the talk; sent as its JSON, as the card may be, it opens the product
        toFriend.put("message_extend", toFriend.getJSONObject("extend_obj").toJSONString());
        toFriend.remove("extend_obj");
        login("小鹿买买买", "123456");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://chat_uid/1")));
        ChatActivity chat = waitFor(ChatActivity.class);
        waitForText(chat, "这个充电器不错");
        rowWith(chat, name).findViewById(R.id.message_bg).performClick();
        // Tapping the card opens a link whose data ends with the product's path.
        assertTrue(nextStarted().getDataString().endsWith("/product/3"));
        idleFor(1000);
        screenshot(chat, "j41-shared-product-seen");
    }

    @Test
    public void j41SendAProductToExperiencesAsAPost() {
        String name = store().get("products", "3").getString("name");
        // The post option opens the writing screen with the product attached.
        productShareSheet().findViewById(R.id.share_post).performClick();
        WritePostActivity write = waitFor(WritePostActivity.class);
        assertEquals(name, ((TextView) write.findViewById(R.id.share_title)).getText().toString());
        ((EditText) write.findViewById(R.id.write_post_content)).setText("出差只带这一个");
        screenshot(write, "j41-share-as-post");
        Screens.openTaps();
        write.findViewById(R.id.write_post_submit).performClick();
        waitForText(waitFor(ExpActivity.class), "出差只带这一个");
        JSONObject post = store().first("posts", "message", "出差只带这一个");
        // The new post is tied to the product by its extend type and id.
        assertEquals("PRODUCT", post.getString("extend_type"));
        assertEquals("3", post.getString("extend_id"));
    }

    @Test
    public void j41ShareAnArticleToWeiboWhichReturnsToWBShareActivity() {
        login("tester", "123456");
        Activity article = start(new Intent(Screens.app(), ArticleCommentActivity.class).putExtra("id", "3"));
        // The article's title appearing means it has loaded and its menu is ready.
        waitForText(article, store().get("articles", "3").getString("title"));
        menuAction(article, R.id.menu_action_share);
        shareSheet().findViewById(R.id.share_weibo).performClick();
        // Sharing to Weibo is recorded on the server as an article share with the article's id.
        assertTrue(idleUntil(() -> store().first("shares", "target", "weibo") != null));
        assertEquals("ARTICLE", store().first("shares", "target", "weibo").getString("type"));
        assertEquals("3", store().first("shares", "target", "weibo").getString("type_val"));
        // Weibo returns to WBShareActivity, which hands the result to the share service and closes
        assertTrue(start(new Intent(Screens.app(), WBShareActivity.class)).isFinishing());
    }

    @Test
    public void j41WeChatHandsAShareResultBackToWXEntryActivity() {
        // WeChat returns to WXEntryActivity with its answer to a share; it is handed on and the screen closes
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A successful answer with a transaction id, as WeChat returns it after a share.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "webpage1";
        Bundle answer = new Bundle();
        // toBundle writes the response's fields into the extras the SDK reads back.
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        Intent fromWx = new Intent(Screens.app(), WXEntryActivity.class).putExtras(answer);
        fromWx.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        fromWx.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        fromWx.putExtra("_mmessage_content", content);
        fromWx.putExtra("_mmessage_sdkVersion", 0x27000D41);
        fromWx.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed by the SDK's own helper over the content, version and package;
        // it must agree with the extras above for the SDK to accept the intent.
        fromWx.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D41, "com.tencent.mm"));
        // Once the answer is handed on, WXEntryActivity finishes itself.
        assertTrue(start(fromWx).isFinishing());
    }
}
