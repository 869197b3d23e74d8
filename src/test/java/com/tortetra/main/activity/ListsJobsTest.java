package com.tortetra.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tortetra.main.JobTestBase;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.standin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16-J20: lists (hualists), run through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest extends JobTestBase {

    // ---------------------------------------------------------------- J16 view a list

    @Test
    public void j16ViewListSortFollowInviteLongImageAndFavourite() {
        home("tester");
        // open list 4 (of user 7, followed by tester): new entries since the last visit -> newest first
        HualistActivity a = openList("4");
        assertEquals("new", a.productSortBy);
        waitForText(a, "跑者装备推荐");
        assertEquals(ids(serverEntries("4", "new")), ids(a));
        tap(header(a).hualist_sort_def);
        assertTrue(idleUntil(() -> a.hualistItemModels.size() == 3));
        assertEquals(ids(serverEntries("4", "default")), ids(a));

        // unfollow, then follow again (the header row is redrawn, so its button is looked up anew)
        tap(header(a).open_hua_list_action_star_text);
        assertTrue(idleUntil(() -> followRow("1", "4") == null && findText(a, "关注花单") != null));
        tap(header(a).open_hua_list_action_star_text);
        assertTrue(idleUntil(() -> followRow("1", "4") != null && findText(a, "已关注") != null));

        // invite the first suggested user (an open list with at most 3 entries)
        String invitee = a.recomUserModels.get(0).getUid();
        tap(child(header(a).recommend_invite_item_box, 0).findViewById(R.id.recommend_invite_star));
        assertTrue(idleUntil(() -> findText(a, "已邀请") != null));
        assertEquals(invitee, last("album_invites").getString("invite_uid"));

        // the avatar on a product entry opens the user shown there (the list's owner)
        int row = 1 + a.hualistItemModels.indexOf(firstProductEntry(a));
        a.item_box.scrollToPosition(row);
        idleFor(300);
        tap(a.item_box.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_avatar));
        UserActivity user = waitFor(UserActivity.class);
        assertEquals("7", user.getIntent().getStringExtra("uid"));
        waitForText(user, "跑步的鱼");
        user.finish();
        waitFor(HualistActivity.class);

        // share -> long image: the page's QR link comes from the server and the footer shows it
        a.item_box.scrollToPosition(0);
        tap(a.menu_share);
        Dialog share = Screens.showingDialog();
        tap(share.findViewById(R.id.share_richimage));
        assertTrue(idleUntil(() -> !a.short_url.isEmpty()));
        assertEquals(api("album", "get_qr_share_url", "id", "4"), a.short_url);
        assertEquals(View.VISIBLE, a.footer_richimage.getVisibility());
        a.item_box.scrollToPosition(a.adapter.getItemCount() - 1);
        assertTrue("no QR code", idleUntil(() -> {
            RecyclerView.ViewHolder foot = a.item_box.findViewHolderForAdapterPosition(a.adapter.getItemCount() - 1);
            return foot != null && ((HualistActivity.HualistFoot) foot).share_richimage_qrcode.getDrawable() != null;
        }));
        shot(a, "j16-long-image");
        tap(a.share_richImage_dosave);
        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功")));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().split("\n")[1]).length() > 0);
        tap(a.share_richImage_docancle);
        assertEquals(View.VISIBLE, a.footer_normal.getVisibility());
        a.finish();
        waitFor(MainActivity.class);

        // a normal list of someone else: favourite from the header, remove from the top icon
        HualistActivity custom = openList("1");
        tap(header(custom).custom_hua_list_action_star);
        waitForText(custom, "已收藏");
        assertNotNull(favorite("1", "1"));
        tap(custom.menu_favorite);
        assertTrue(idleUntil(() -> !custom.hualist.is_favorite()));
        assertNull(favorite("1", "1"));
        shot(custom, "j16-list");
    }

    @Test
    public void j16RulesLoggedOutFollowAndHiddenList() {
        // logged out: following asks for a login
        home(null);
        HualistActivity a = openList("3");
        tap(header(a).open_hua_list_action_star_text);
        waitFor(LoginActivity.class);
        screens.top().finish();
        waitFor(HualistActivity.class).finish();
        waitFor(MainActivity.class);
        // a hidden list (tester's): refused by the server, its message shown and the page closed
        HualistActivity hidden = (HualistActivity) start(listIntent("8"));
        assertTrue(idleUntil(() -> hidden.isFinishing()));
        assertEquals("花单不存在或已隐藏", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- J17 create / edit a list

    @Test
    public void j17CreateOpenListThenEditOwnListCoverNameAndEntries() {
        putPicture();
        MainActivity main = home("tester");
        // huaji button -> CenterDialog -> type (open) -> form with a cover
        tap(main.findViewById(R.id.tab_huaji_box));
        tap(Screens.showingDialog().findViewById(R.id.action_create_hualist));
        WriteHualistPrevActivity prev = waitFor(WriteHualistPrevActivity.class);
        tap(prev.hualist_type_open);
        tap(prev.findViewById(R.id.write_post_submit));
        WriteHualistActivity write = waitFor(WriteHualistActivity.class);
        assertEquals("创建开放花单", write.toolbar_title.getText().toString());
        write.hualist_title.setText("露营装备大家荐");
        write.hualist_introduction.setText("帐篷、睡袋、炉具");
        pickPicture(write, write.thumb_img2_box);
        tap(write.action_submit);
        HualistActivity created = waitFor(HualistActivity.class);
        waitForText(created, "露营装备大家荐");
        JSONObject row = store().get("albums", created.getHid());
        assertEquals("OPEN", row.getString("type"));
        assertEquals("帐篷、睡袋、炉具", row.getString("introduction"));
        assertNotNull(server.uploaded(row.getString("thumb_img")));
        created.finish();
        waitFor(MainActivity.class);

        // edit tester's list 7: remove an entry, rename, new cover
        HualistActivity own = openList("7");
        tap(own.menu_edit);
        WriteHualistActivity edit = waitFor(WriteHualistActivity.class);
        assertTrue(idleUntil(() -> edit.products.size() == 2));
        String removed = edit.products.get(0).getId();
        tap(child(edit.item_box, 0).findViewById(R.id.product_del));
        positive();
        edit.hualist_title.setText("我的数码装备 2.0");
        String oldCover = store().get("albums", "7").getString("thumb_img");
        pickPicture(edit, edit.thumb_img);
        tap(edit.action_submit);
        assertTrue(idleUntil(() -> edit.isFinishing() && store().where("album_items", "hua_list_id", "7").size() == 1));
        answer(own, edit);
        waitForText(own, "我的数码装备 2.0");
        waitForText(own, "共1件商品");
        JSONObject seven = store().get("albums", "7");
        assertFalse(seven.getString("thumb_img").equals(oldCover));
        assertNotNull(server.uploaded(seven.getString("thumb_img")));
        assertFalse(store().where("album_items", "hua_list_id", "7").get(0).getString("product_id").equals(removed));
        shot(own, "j17-edited-list");
    }

    @Test
    public void j17RulesNameNeededServerRefusalAndCancelConfirm() {
        home("tester");
        Intent i = new Intent(Screens.app(), WriteHualistActivity.class);
        i.putExtra("type", "normal");
        WriteHualistActivity w = (WriteHualistActivity) start(i);
        int lists = store().table("albums").size();
        tap(w.action_submit); // no name: nothing is sent
        idleFor(500);
        assertEquals(lists, store().table("albums").size());
        w.hualist_title.setText("   "); // spaces enable the button; the server refuses the trimmed name
        tap(w.action_submit);
        assertTrue(idleUntil(() -> "请填写花单名称".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(lists, store().table("albums").size());
        w.hualist_introduction.setText("好物");
        tap(w.action_cancel); // typed content: leaving asks first
        assertTrue(dialogText().contains("退出编辑后,内容不会保存"));
        // logged out: login opens in the form's place
        MainApplication.setUser(null);
        WriteHualistActivity out = (WriteHualistActivity) start(new Intent(Screens.app(), WriteHualistActivity.class));
        waitFor(LoginActivity.class);
        assertTrue(out.isDestroyed());
    }

    // ---------------------------------------------------------------- J18 products and people into lists

    @Test
    public void j18AddProductFromProductPageAndOwnPurchasesAndInviteSomeone() {
        home("tester");
        // product page -> menu -> add to one of my lists (list 7)
        ProductActivity product = (ProductActivity) start(new Intent(Screens.app(), ProductActivity.class).putExtra("id", "2"));
        waitForText(product, "机械键盘");
        tap(product.findViewById(R.id.action_menu));
        tap(Screens.showingDialog().findViewById(R.id.action_add_into_hualist));
        AddIntoHualistActivity add = waitFor(AddIntoHualistActivity.class);
        assertTrue(idleUntil(() -> add.hualistModels.size() == 2)); // tester's own lists (CUSTOM)
        tap(row(add.item_box, "我的数码装备").findViewById(R.id.hualist_box));
        tap(add.action_submit);
        assertTrue(idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(productIds("7").contains("2"));
        waitFor(ProductActivity.class).finish();
        waitFor(MainActivity.class);

        // list 7 -> "+ 添加商品" -> pick one of my bought products
        HualistActivity own = openList("7");
        tap(own.hualist_join);
        SearchProduct4OpenHualistActivity pick = waitFor(SearchProduct4OpenHualistActivity.class);
        assertTrue(idleUntil(() -> pick.importedProductModels.size() > 0));
        tap(row(pick.item_box, "慢回弹记忆棉枕头").findViewById(R.id.product_box));
        tap(pick.action_next);
        waitFor(HualistActivity.class);
        assertTrue(productIds("7").contains("7"));
        waitForText(own, "共4件商品");
        own.finish();
        waitFor(MainActivity.class);

        // open list 4 -> invite: suggestions, then a search, then invite one found
        HualistActivity open = openList("4");
        tap(open.hualist_invite_btn);
        SearchUser4OpenHualistActivity invite = waitFor(SearchUser4OpenHualistActivity.class);
        assertTrue(idleUntil(() -> invite.recommendUserModels != null && invite.userModels.size() > 0));
        invite.search_edittext.setText("精打细算");
        invite.search_edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView star = row(invite.item_box, "精打细算的猫").findViewById(R.id.action_star);
        tap(star);
        assertTrue(idleUntil(() -> star.getText().toString().equals("已发送邀请")));
        JSONObject row = last("album_invites");
        assertEquals("4", row.getString("hua_list_id"));
        assertEquals("3", row.getString("invite_uid"));
        shot(invite, "j18-invite");
    }

    @Test
    public void j18NewListWithProductAndRefusals() {
        home("tester");
        ArrayList<ProductModel> products = new ArrayList<>();
        ProductModel p = new ProductModel();
        p.setId("5");
        products.add(p);
        AddIntoHualistActivity add = (AddIntoHualistActivity) start(new Intent(Screens.app(), AddIntoHualistActivity.class).putExtra("products", products));
        assertTrue(idleUntil(() -> add.hualistModels.size() == 2));
        // a new list needs a name
        tap(child(add.item_box, 0).findViewById(R.id.create_hualist));
        positive();
        assertEquals("名称是花单不可或缺的一部分", ShadowToast.getTextOfLatestToast());
        // a named one is made with the product in it and opened
        tap(child(add.item_box, 0).findViewById(R.id.create_hualist));
        ((TextView) Screens.showingDialog().findViewById(R.id.hualist_name)).setText("洗护清单");
        positive();
        HualistActivity made = waitFor(HualistActivity.class);
        waitForText(made, "洗护清单");
        assertEquals("洗护清单", store().get("albums", made.getHid()).getString("name"));
        assertEquals("CUSTOM", store().get("albums", made.getHid()).getString("type"));
        assertEquals("[5]", productIds(made.getHid()).toString());
        made.finish();
        waitFor(MainActivity.class);
        // inviting someone already invited: the server's refusal is shown (user 1 into list 3 in the seed)
        HualistModel three = new HualistModel();
        three.setId("3");
        SearchUser4OpenHualistActivity invite = (SearchUser4OpenHualistActivity) start(
                new Intent(Screens.app(), SearchUser4OpenHualistActivity.class).putExtra("hualist", three));
        assertTrue(idleUntil(() -> invite.recommendUserModels != null));
        invite.search_edittext.setText("tester");
        invite.search_edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleUntil(() -> invite.userModels.size() > 0 && invite.userModels.get(0).getUid().equals("1")));
        tap(child(invite.item_box, 0).findViewById(R.id.action_star));
        assertTrue(idleUntil(() -> "已经邀请过了".equals(ShadowToast.getTextOfLatestToast())));
    }

    // ---------------------------------------------------------------- J19 list comments

    @Test
    public void j19CommentWithImageAndMentionReplyAndThread() {
        putPicture();
        home("tester");
        HualistActivity list = openList("1");
        tap(list.findViewById(R.id.go_comment));
        HualistCommentActivity c = waitFor(HualistCommentActivity.class);
        assertTrue(idleUntil(() -> c.comments.size() == 2));
        // a comment with a picture and an @mention picked from the people I follow
        pickPicture(c, c.input_image);
        assertEquals(View.VISIBLE, c.attach_image_box.getVisibility());
        c.edittext_message.setText("同款已入，");
        c.edittext_message.setSelection(5); // typing leaves the cursor at the end
        tap(c.input_at);
        FillAtActivity at = waitFor(FillAtActivity.class);
        assertTrue(idleUntil(() -> at.userModels.size() == 2));
        String name = at.userModels.get(0).getUsername();
        tap(child(at.item_box, 0).findViewById(R.id.common_simple_user_box));
        answer(c, at);
        assertEquals("同款已入，@" + name + " ", c.edittext_message.getText().toString());
        tap(c.input_submit);
        assertTrue(idleUntil(() -> c.comments.size() == 3));
        JSONObject mine = last("album_comments");
        assertEquals("同款已入，@" + name, mine.getString("message"));
        assertNotNull(server.uploaded(mine.getJSONObject("extra_info").getString("image")));
        waitForText(c, "@" + name);
        shot(c, "j19-comments");

        // reply to comment 1 (by user 3) from its row
        tap(commentRow(c, "1").findViewById(R.id.action_reply));
        c.edittext_message.setText("我也觉得");
        tap(c.input_submit);
        assertTrue(idleUntil(() -> "1".equals(last("album_comments").getString("reply_to"))));

        // its first reply -> reply in the thread screen, then delete that own reply there
        assertTrue(idleUntil(() -> commentRow(c, "1") != null));
        tap(commentRow(c, "1").findViewById(R.id.reply_message));
        tap(Screens.showingDialog().findViewById(R.id.action_reply));
        CommentReplyActivity thread = waitFor(CommentReplyActivity.class);
        thread.edittext_message.setText("谢谢推荐");
        tap(thread.findViewById(R.id.input_submit));
        assertTrue(idleUntil(() -> thread.item_box.getAdapter().getItemCount() == 3));
        JSONObject reply = last("album_comments");
        assertEquals("2", reply.getString("reply_to"));
        shot(thread, "j19-thread");
        tap(child(thread.item_box, 2).findViewById(R.id.comment_layout_box));
        tap(Screens.showingDialog().findViewById(R.id.action_remove));
        positive();
        assertTrue(idleUntil(() -> store().get("album_comments", reply.getString("id")) == null && thread.item_box.getAdapter().getItemCount() == 2));
    }

    @Test
    public void j19CommentLinkShowsThatThreadAndRefusals() {
        home("tester");
        // a link to reply 2 opens the comment screen with its thread (comment 1) alone
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://list/1/comment/2")));
        HualistCommentActivity c = waitFor(HualistCommentActivity.class);
        assertTrue(idleUntil(() -> c.comments.size() == 1));
        assertEquals("1", c.comments.get(0).getId());
        assertEquals("2", c.comments.get(0).getSub_replys().get(0).getId());
        waitForText(c, "睡了半年，颈椎舒服多了");
        shot(c, "j19-comment-link");
        // an empty comment is not sent
        int before = store().table("album_comments").size();
        c.edittext_message.setText("  ");
        tap(c.input_submit);
        idleFor(500);
        assertEquals(before, store().table("album_comments").size());
        c.finish(); // opened from outside: closing it brings up a MainActivity
        idleFor(1000);
        waitFor(MainActivity.class);
        // a link to a comment that is gone: the server's refusal is shown
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://list/1/comment/99")));
        HualistCommentActivity gone = waitFor(HualistCommentActivity.class);
        assertTrue(idleUntil(() -> "评论不存在或已删除".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(gone.comments.isEmpty());
    }

    // ---------------------------------------------------------------- J20 browse lists

    @Test
    public void j20BrowseByCategoryPagedAndMyFollowedLists() {
        for (int n = 1; n <= 12; n++) { // category 1 gets a second page
            JSONObject a = new JSONObject();
            a.put("uid", "4");
            a.put("name", "数码清单" + n);
            a.put("introduction", "");
            a.put("type", "CUSTOM");
            a.put("status", "NORMAL");
            a.put("thumb_img", "");
            a.put("category_id", "1");
            store().insert("albums", a);
        }
        MainActivity main = home("tester");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://list_cover")));
        HualistListActivity l = waitFor(HualistListActivity.class);
        assertTrue(idleUntil(() -> l.lists.size() == 6 && l.lists.get(0).size() == 11)); // 10 lists + footer
        waitForText(l, "数码控");
        waitForText(l, "数码清单12");
        RecyclerView box = l.viewContainter.get(0).findViewById(R.id.item_box);
        // away and back: the loaded tab keeps its page until the list is scrolled to its end
        l.viewpager.setCurrentItem(1);
        l.viewpager.setCurrentItem(0);
        idleFor(500);
        assertEquals(11, l.lists.get(0).size());
        box.smoothScrollToPosition(10);
        assertTrue(idleUntil(() -> l.lists.get(0).size() == 15)); // 14 lists + footer
        box.smoothScrollToPosition(14);
        idleFor(500);
        assertNotNull(findText(l, "我的数码装备"));
        assertEquals(15, box.getAdapter().getItemCount());
        l.viewpager.setCurrentItem(1);
        assertTrue(idleUntil(() -> l.lists.get(1).size() == 2));
        waitForText(l, "平价护肤大赏");
        shot(l, "j20-categories");
        l.finish();
        waitFor(MainActivity.class);

        // Me tab -> lists I follow
        tap(main.findViewById(R.id.tab_ucenter_box));
        View myFollowed = main.findViewById(R.id.my_star_hualist);
        assertTrue(idleUntil(myFollowed::isShown));
        tap(myFollowed);
        MyFollowHualistActivity follow = waitFor(MyFollowHualistActivity.class);
        waitForText(follow, "平价护肤大赏");
        waitForText(follow, "跑者装备推荐");
        shot(follow, "j20-followed");
    }

    @Test
    public void j20FollowedListsOfSomeoneWithoutPurchasesAndLoggedOut() {
        // user 8 has imported no orders; what they follow is still listed
        JSONObject f = new JSONObject();
        f.put("uid", "8");
        f.put("hua_list_id", "3");
        store().insert("album_follows", f);
        home("花记小助手");
        MyFollowHualistActivity mine = (MyFollowHualistActivity) start(new Intent(Screens.app(), MyFollowHualistActivity.class));
        waitForText(mine, "平价护肤大赏");
        mine.finish();
        waitFor(MainActivity.class);
        // logged out: the empty view asks for a login
        MainApplication.setUser(null);
        MyFollowHualistActivity out = (MyFollowHualistActivity) start(new Intent(Screens.app(), MyFollowHualistActivity.class));
        assertEquals(View.VISIBLE, out.need_login_layout.getVisibility());
        tap(out.findViewById(R.id.follow_hualist_btn));
        waitFor(LoginActivity.class);
        // no categories at all: the screen opens with no tabs (an error here would end the app)
        store().table("album_categorys").clear();
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        HualistListActivity none = (HualistListActivity) start(new Intent(Screens.app(), HualistListActivity.class));
        settle();
        io.reactivex.plugins.RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
        assertEquals(0, none.lists.size());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The app as a user has it before opening a list: MainActivity with its home tab loaded (the
     * screens below open lists from there), with that user logged in or nobody (the user the app
     * keeps is static, so a former test's is dropped first).
     */
    private MainActivity home(String username) {
        if (username == null) {
            MainApplication.setUser(null);
        } else {
            login(username, "123456");
        }
        MainActivity main = (MainActivity) start(new Intent(Screens.app(), MainActivity.class));
        waitForText(main, "首页");
        idleFor(2500);
        return main;
    }

    /** The screen's picture once its list animations have ended. */
    private void shot(Activity a, String name) {
        idleFor(1000);
        screenshot(a, name);
    }

    /** Taps the positive button of the dialog showing. */
    private void positive() {
        Dialog d = Screens.showingDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        idleFor(300);
    }

    private String dialogText() {
        return Screens.texts(Screens.showingDialog().getWindow().getDecorView()).toString();
    }

    /** A picture in the phone's Pictures folder, for the image picker to offer. */
    private void putPicture() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "camp.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps trigger, picks the first picture in the picker and hands the result back to caller. */
    private void pickPicture(Activity caller, View trigger) {
        tap(trigger);
        ImageGridActivity picker = waitFor(ImageGridActivity.class);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        assertTrue(idleUntil(() -> grid.getAdapter().getCount() > 0));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        if (!picker.isFinishing()) {
            tap(findText(picker, "完成"));
        }
        answer(caller, picker);
    }

    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** Hands the finished callee's result to the caller that started it for a result, as Android does. */
    private void answer(Activity caller, Activity callee) {
        assertTrue(idleUntil(callee::isFinishing));
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idleFor(300);
    }

    /** The row showing comment id on the comment screen (scrolled to), or null. */
    private View commentRow(HualistCommentActivity c, String id) {
        for (int i = 0; i < c.comments.size(); i++) {
            if (id.equals(c.comments.get(i).getId())) {
                c.item_box.scrollToPosition(i);
                idleFor(200);
                RecyclerView.ViewHolder h = c.item_box.findViewHolderForAdapterPosition(i);
                return h == null ? null : h.itemView;
            }
        }
        return null;
    }

    /** The row at adapter position i of the list, as drawn now. */
    private View child(RecyclerView rv, int i) {
        assertTrue(idleUntil(() -> !rv.isLayoutRequested() && rv.findViewHolderForAdapterPosition(i) != null));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row of the list showing text, as drawn now. */
    private View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        assertTrue("no row " + text, idleUntil(() -> {
            for (int i = 0; !rv.isLayoutRequested() && i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (rv.getChildAdapterPosition(c) != RecyclerView.NO_POSITION && Screens.findText(c, text) != null) {
                    found[0] = c;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private List<String> productIds(String listId) {
        List<String> out = new ArrayList<>();
        for (JSONObject item : store().where("album_items", "hua_list_id", listId)) {
            out.add(item.getString("product_id"));
        }
        return out;
    }

    private Intent listIntent(String id) {
        Intent i = new Intent(Screens.app(), HualistActivity.class);
        i.putExtra("id", id);
        return i;
    }

    /** Opens a list as the list cards do (extra id) and waits for its header and first entries. */
    private HualistActivity openList(String id) {
        HualistActivity a = (HualistActivity) start(listIntent(id));
        assertTrue("list " + id + " not loaded", idleUntil(() -> a.hualist != null
                && a.hualistItemModels.size() == Math.min(10, Integer.parseInt(a.hualist.getProduct_count()))));
        idleFor(300);
        return a;
    }

    /** The list page's header row as drawn now (it is redrawn when its data changes). */
    private HualistActivity.HualistHead header(HualistActivity a) {
        a.item_box.scrollToPosition(0);
        assertTrue(idleUntil(() -> !a.item_box.isLayoutRequested() && a.item_box.findViewHolderForAdapterPosition(0) != null));
        return (HualistActivity.HualistHead) a.item_box.findViewHolderForAdapterPosition(0);
    }

    /**
     * Taps v as a user does: on a drawn screen, after the app's ButterKnife click guard has let go
     * of the previous tap (it does so on the main thread once the pending frame has drawn, which
     * this host only reaches as its clock moves on).
     */
    private void tap(View v) {
        assertNotNull(v);
        assertTrue("view not on a settled screen", idleUntil(() -> Screens.tapsOpen() && v.isAttachedToWindow() && !v.getRootView().isLayoutRequested()));
        v.performClick();
        idleFor(200);
    }

    private static java.util.Map<String, String> params(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** What the server answers (as the logged-out web would ask). */
    private Object api(String m, String c, String... kv) {
        try {
            return server.call(m, c, params(kv), null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<JSONObject> serverEntries(String id, String orderBy) {
        return ((JSONObject) api("album", "get_products", "id", id, "order_by", orderBy)).getJSONArray("data").toJavaList(JSONObject.class);
    }

    private static String ids(List<JSONObject> entries) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject e : entries) {
            sb.append(e.getString("id")).append(',');
        }
        return sb.toString();
    }

    private static String ids(HualistActivity a) {
        StringBuilder sb = new StringBuilder();
        for (com.tortetra.main.model.HualistItemModel e : a.hualistItemModels) {
            sb.append(e.getId()).append(',');
        }
        return sb.toString();
    }

    private static com.tortetra.main.model.HualistItemModel firstProductEntry(HualistActivity a) {
        for (com.tortetra.main.model.HualistItemModel e : a.hualistItemModels) {
            if (!"POST".equals(e.getItem_type())) {
                return e;
            }
        }
        throw new AssertionError("no product entry");
    }

    private JSONObject followRow(String uid, String listId) {
        for (JSONObject f : store().where("album_follows", "uid", uid)) {
            if (listId.equals(f.getString("hua_list_id"))) {
                return f;
            }
        }
        return null;
    }

    private JSONObject favorite(String uid, String listId) {
        for (JSONObject f : store().where("favorites", "uid", uid)) {
            if ("HUA_LIST".equals(f.getString("item_type")) && listId.equals(f.getString("item_id"))) {
                return f;
            }
        }
        return null;
    }

    private JSONObject last(String table) {
        List<JSONObject> rows = store().table(table);
        return rows.get(rows.size() - 1);
    }
}
