/*
 * Robolectric tests for posting and commenting: post and experience pages with likes, favourites,
 * shares, replies and threads, plus writing experiences and posts, questions and answers, article
 * comments, voice comments, and thanks paid in coins. Each test first calls home(), which logs the
 * tester in and reaches MainActivity. Screens are then opened through the app's own link router
 * with open(), used through tap, menu, pick and positive, and checked against the server's rows in
 * store() through row, waitForRow and liked. When a child screen returns a result, the app
 * finishes it and back() hands the result to the parent as a parcelled copy, the way the system
 * does. pick only lists pictures that picture() has written first, and rowWith scrolls lists until
 * a settled row shows the text.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.tortetra.main.activity.ArticleCommentActivity;
import com.tortetra.main.activity.CommentReplyActivity;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.ExpFilterActivity;
import com.tortetra.main.activity.FillAtActivity;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.SearchProduct4OpenHualistActivity;
import com.tortetra.main.activity.WriteArticleActivity;
import com.tortetra.main.activity.WriteExpActivity;
import com.tortetra.main.activity.WriteExpImagePreviewDelActivity;
import com.tortetra.main.activity.WritePostActivity;
import com.tortetra.main.activity.WriteQaActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.standin.ApiServer;
import com.tortetra.standin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26-J32: posts and experiences, questions, articles, comment threads, thanks with coins. */
@RunWith(RobolectricTestRunner.class)
public class PostsJobsTest extends JobTestBase {

    // ---- J26 ----

    @Test
    public void j26PostPageRepliesWithMentionAndImageLikesAndFavourites() {
        home();
        // Written before the page opens so that the picker lists it later.
        picture("reply.png");
        ExpActivity exp = open("bianhua://post/2", ExpActivity.class);
        waitForText(exp, "精华质地很清爽");
        screenshot(exp, "j26-post");

        TextView like = exp.findViewById(R.id.like_count);
        tap(like);
        // liked scans user 1's rows in likes; the shown count then moves to 3.
        assertTrue("like not stored", idleUntil(() -> liked("1", "POST", "2")));
        assertTrue(idleUntil(() -> "3".equals(like.getText().toString())));
        menu(exp, R.id.menu_action_favorite);
        assertTrue("favourite not stored", idleUntil(() -> row("favorites", "uid", "1", "item_id", "2") != null));

        // @mention through FillAtActivity, then one picture, then send
        tap(exp.findViewById(R.id.input_at));
        FillAtActivity fill = waitFor(FillAtActivity.class);
        // Followed users are found by view tag, which holds the username in this list.
        assertTrue("followed users not listed", idleUntil(() -> withTag(fill.getWindow().getDecorView(), "数码控阿杰") != null));
        tap(withTag(fill.getWindow().getDecorView(), "数码控阿杰"));
        // back() gives the mention screen's result to the post page, which puts the @name and a
        // trailing space into the input.
        back(exp, fill);
        EditText input = exp.findViewById(R.id.edittext_message);
        assertEquals("@数码控阿杰 ", input.getText().toString());
        input.append("敏感肌能用吗");
        tap(exp.findViewById(R.id.input_image));
        // pick opens nothing itself: the image button opened the picker, and pick selects one
        // picture and returns, after which the attach box shows.
        pick(exp, 1);
        assertEquals(View.VISIBLE, exp.findViewById(R.id.attach_image_box).getVisibility());
        tap(exp.findViewById(R.id.input_submit));

        // The stored reply keeps the @mention and the text together and the uploaded image's
        // /files/ path in extra_info; a notice of category at goes to user 4.
        assertTrue("reply not stored", idleUntil(() -> row("post_replies", "pid", "2", "uid", "1") != null));
        JSONObject reply = row("post_replies", "pid", "2", "uid", "1");
        assertEquals("@数码控阿杰 敏感肌能用吗", reply.getString("message"));
        assertTrue(reply.getJSONObject("extra_info").getString("image").contains("/files/"));
        assertNotNull("no @ notice", row("notices", "uid", "4", "category", "at"));
        // The attach box hides again once the reply has been sent.
        assertTrue(idleUntil(() -> exp.findViewById(R.id.attach_image_box).getVisibility() == View.GONE));
        // the reply's picture, sized from the server's image info
        ImageView picture = rowWith(exp, "敏感肌能用吗").findViewById(R.id.comment_image);
        assertTrue(idleUntil(() -> picture.isShown() && picture.getDrawable() != null));
        scrollToEnd(exp, R.id.load_more_scrollview);
        screenshot(exp, "j26-replied");
    }

    @Test
    public void j26ShareThenLongImageWithQrCodeSaved() throws Exception {
        home();
        ExpActivity exp = open("bianhua://post/1", ExpActivity.class);
        waitForText(exp, "降噪效果很强");
        menu(exp, R.id.menu_action_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.share_wechat));
        // The share entry reports a shares row of type POST for item 1, and the page's forward
        // count becomes 1.
        assertTrue("share not reported", idleUntil(() -> row("shares", "uid", "1", "type_val", "1") != null));
        assertEquals("POST", row("shares", "uid", "1", "type_val", "1").getString("type"));
        assertEquals("1", exp.getPost().getForward_count());

        // the sheet's long-image entry: the page with a QR code of the post's share URL
        menu(exp, R.id.menu_action_share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_richimage));
        ImageView qr = exp.findViewById(R.id.share_richimage_qrcode);
        assertTrue("no QR code", idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable));
        // decodeQr reads the code back from the bitmap, so the encoded share URL itself is
        // checked, not merely that an image is there.
        assertEquals("https://m.sample-site.example/post/1", decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, exp.findViewById(R.id.footer_richimage).getVisibility());
        // In long-image mode the page's own footer shows and the toolbar is gone.
        assertEquals(View.GONE, exp.findViewById(R.id.toolbar).getVisibility());
        scrollToEnd(exp, R.id.load_more_scrollview);
        screenshot(exp, "j26-long-image");
        tap(exp.findViewById(R.id.share_richImage_dosave));
        File dir = exp.getExternalFilesDir("images");
        // The saved image lands in the app's external images folder, and exactly one file means a
        // single save.
        assertTrue("long image not saved", idleUntil(() -> dir.list() != null && dir.list().length == 1));
        tap(exp.findViewById(R.id.share_richImage_docancle));
        assertEquals(View.GONE, exp.findViewById(R.id.footer_richimage).getVisibility());
    }

    @Test
    public void j26OwnerEditsExperienceFromItsPage() {
        home();
        ExpActivity exp = open("bianhua://post/11", ExpActivity.class);
        waitForText(exp, "充电器很小巧");
        Toolbar toolbar = exp.findViewById(R.id.toolbar);
        // The edit item is waited for because it becomes visible only after the page has loaded
        // the post.
        assertTrue("no edit for the owner", idleUntil(() -> toolbar.getMenu().findItem(R.id.menu_action_edit).isVisible()));
        menu(exp, R.id.menu_action_edit);
        WriteExpActivity write = waitFor(WriteExpActivity.class);
        EditText message = write.findViewById(R.id.write_message);
        assertTrue(idleUntil(() -> message.getText().toString().startsWith("充电器很小巧")));
        message.setText("充电器很小巧，出差只带这一个就够了。");
        tap(write.findViewById(R.id.action_submit));
        // back() returns the editor's result to the page, which then shows the new text that the
        // store already holds.
        back(exp, write);
        assertEquals("充电器很小巧，出差只带这一个就够了。", store().get("posts", "11").getString("message"));
        waitForText(exp, "出差只带这一个就够了");
    }

    @Test
    public void j26CommentLinkShowsThatThreadOnly() {
        home();
        // A comment link shows just that comment and its reply, not the post's other comments; an
        // unknown comment id toasts instead.
        ExpActivity exp = open("bianhua://post/1/comment/2", ExpActivity.class);
        waitForText(exp, "请问戴久了耳朵会痛吗");
        waitForText(exp, "耳罩很软");
        assertNull("other comments shown", findText(exp, "种草了"));
        exp.finish();
        open("bianhua://post/1/comment/99", ExpActivity.class);
        assertTrue(idleUntil(() -> "评论不存在或已删除".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void j26CommentsComeFivePerPage() {
        home();
        for (int i = 1; i <= 6; i++) {
            // Reply times rise with i, from now-99 to now-94, so comment 6 is the newest. The
            // first page of five holds comments 6 down to 2, and comment 1 comes only after
            // scrolling.
            comment("13", "3", "第" + i + "条评论", null, null).put("reply_time", String.valueOf(ApiServer.now() - 100 + i));
        }
        ExpActivity exp = open("bianhua://post/13", ExpActivity.class);
        rowWith(exp, "第6条评论");
        rowWith(exp, "第2条评论");
        assertNull("more than a page at once", findText(exp, "第1条评论"));
        scrollToEnd(exp, R.id.load_more_scrollview);
        rowWith(exp, "第1条评论");
    }

    @Test
    public void j26ReplyRules() {
        home();
        ExpActivity exp = open("bianhua://post/3", ExpActivity.class);
        waitForText(exp, "氨基酸洗面奶");
        EditText input = exp.findViewById(R.id.edittext_message);
        // Spaces alone send nothing, so the post still has no replies.
        input.setText("   ");
        tap(exp.findViewById(R.id.input_submit));
        idleFor(500);
        assertTrue("a blank reply was sent", store().where("post_replies", "pid", "3").isEmpty());
        // the post is gone meanwhile: the server's refusal shows
        store().remove("posts", "3");
        input.setText("还在卖吗");
        tap(exp.findViewById(R.id.input_submit));
        assertTrue(idleUntil(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(store().where("post_replies", "pid", "3").isEmpty());
    }

    @Test
    public void j26OwnerDeletesExperienceFromMyPage() {
        home();
        MyHuajiActivity my = open("bianhua://my/exp", MyHuajiActivity.class);
        // The row's more button opens a menu; remove and then confirm delete the post from the
        // store and the row from the list.
        tap(rowWith(my, "充电器很小巧").findViewById(R.id.ic_action_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_remove));
        positive();
        assertTrue("post not deleted", idleUntil(() -> store().get("posts", "11") == null));
        assertTrue(idleUntil(() -> findText(my, "充电器很小巧") == null));
    }

    // ---- J27 ----

    @Test
    public void j27WriteExperienceWithPhotosForABoughtProduct() {
        home();
        picture("pillow-a.png");
        picture("pillow-b.png");
        MyHuajiActivity my = open("bianhua://my/products", MyHuajiActivity.class);
        tap(rowWith(my, "慢回弹记忆棉枕头").findViewById(R.id.action_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_shareexp));
        WriteExpActivity write = waitFor(WriteExpActivity.class);
        EditText message = write.findViewById(R.id.write_message);
        // The hint names the product chosen from the bought list.
        assertEquals("分享您对慢回弹记忆棉枕头的经验", message.getHint().toString());

        tap(write.findViewById(R.id.add_image));
        pick(write, 2);
        RecyclerView photos = write.findViewById(R.id.write_post_photos);
        // Two pictures picked give 3 items, and after the preview deletes one, 2 are left. The
        // post stores a single image, so one item is not a photo.
        assertEquals(3, photos.getAdapter().getItemCount());
        // a photo opens the preview, where one is deleted
        idleFor(100);
        tap(photos.getChildAt(0).findViewById(R.id.image_view));
        Activity preview = waitFor(WriteExpImagePreviewDelActivity.class);
        tap(Screens.findText(preview.getWindow().getDecorView(), "删除"));
        // onBackPressed ends the preview, and back() then delivers its result so the editor drops
        // the deleted photo.
        preview.onBackPressed();
        back(write, preview);
        assertEquals(2, photos.getAdapter().getItemCount());

        tap(write.findViewById(R.id.radio_unuseful));
        message.setText("回弹很慢，睡了一周脖子不酸了。");
        screenshot(write, "j27-write");
        View submit = write.findViewById(R.id.action_submit);
        Screens.openTaps();
        // Both clicks run with no idle between them, so the second comes while the first send is
        // still under way; the count of one post below checks this.
        submit.performClick();
        Screens.openTaps();
        submit.performClick(); // tapped again while it is sent: one post
        ExpActivity exp = waitFor(ExpActivity.class);
        waitForText(exp, "睡了一周脖子不酸了");
        assertEquals(1, store().where("posts", "order_import_id", "3").size());
        JSONObject post = row("posts", "uid", "1", "order_import_id", "3");
        assertEquals("EXPERIENCE", post.getString("post_type"));
        // fell_rate -1 comes from the not-useful choice, and one image is left after the deletion.
        assertEquals("-1", post.getString("fell_rate"));
        assertEquals(1, post.getJSONArray("images").size());
    }

    @Test
    public void j27JoinOpenListWithAnExistingExperience() {
        home();
        HualistActivity list = open("bianhua://list/3", HualistActivity.class);
        waitForText(list, "平价护肤大赏");
        tap(list.findViewById(R.id.hualist_join));
        SearchProduct4OpenHualistActivity search = waitFor(SearchProduct4OpenHualistActivity.class);
        // The charger is chosen as the product to add, and next leads on.
        tap(rowWith(search, "65W 氮化镓快充充电器").findViewById(R.id.product_box));
        tap(search.findViewById(R.id.action_next));
        // the product has an experience already: pick it (or write a new one) on ExpFilterActivity
        ExpFilterActivity filter = waitFor(ExpFilterActivity.class);
        waitForText(filter, "＋ 新写推荐理由");
        screenshot(filter, "j27-pick-experience");
        tap(rowWith(filter, "充电器很小巧").findViewById(R.id.exp_item_main));
        WriteExpActivity write = waitFor(WriteExpActivity.class);
        EditText message = write.findViewById(R.id.write_message);
        assertTrue(message.getText().toString().startsWith("充电器很小巧"));
        tap(write.findViewById(R.id.action_submit));
        HualistActivity joined = waitFor(HualistActivity.class);
        // A different HualistActivity instance shows that the list screen was opened again, not
        // just returned to.
        assertTrue("list not reopened", joined != list);
        // Scans the list's album_items for a post by user 1 on imported order 2, the experience
        // picked above.
        assertTrue("not in the list", idleUntil(() -> {
            for (JSONObject item : store().where("album_items", "hua_list_id", "3")) {
                JSONObject p = store().get("posts", item.getString("post_id"));
                if (p != null && "1".equals(p.getString("uid")) && "2".equals(p.getString("order_import_id"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void j27ExperienceRules() {
        home();
        MyHuajiActivity my = open("bianhua://my/products", MyHuajiActivity.class);
        tap(rowWith(my, "每日坚果礼盒").findViewById(R.id.action_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_shareexp));
        WriteExpActivity write = waitFor(WriteExpActivity.class);
        EditText message = write.findViewById(R.id.write_message);
        // blank text: publish stays off and nothing is sent
        message.setText("   ");
        tap(write.findViewById(R.id.action_submit));
        idleFor(500);
        assertNull(row("posts", "uid", "1", "order_import_id", "4"));
        // the bought product was removed meanwhile: the server's refusal shows
        store().remove("imported_products", "4");
        message.setText("坚果很新鲜");
        tap(write.findViewById(R.id.action_submit));
        assertTrue(idleUntil(() -> "分享一条经验必须包含一个导入的商品".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(row("posts", "uid", "1", "order_import_id", "4"));
        // leaving with text asks first
        tap(write.findViewById(R.id.action_cancel));
        assertNotNull(waitForText(ShadowDialog.getLatestDialog(), "退出编辑后,内容不会保存"));
        assertFalse(write.isFinishing());
    }

    // ---- J28 ----

    @Test
    public void j28WritePostWithPhotosIntoABarAndCategory() throws Exception {
        MainActivity main = home();
        picture("desk-a.png");
        picture("desk-b.png");
        // started as a bar's page would: with the bar it was opened from
        HuabarModel bar = new HuabarModel((JSONObject) server.call("bar", "get", params("id", "1"),
                MainApplication.getCurrentUser().getApp_token()));
        start(new Intent(main, WritePostActivity.class).putExtra("huabar", bar));
        WritePostActivity write = waitFor(WritePostActivity.class);
        // The header names the bar and the category, starting with the bar passed in and its
        // default category.
        waitForText(write, "数码发烧吧 > 默认");
        // another of my bars and its category, from the chooser
        tap(write.findViewById(R.id.choose_huabar));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser fills in later, so the wait comes before tapping a bar and then one of its
        // categories.
        assertTrue(idleUntil(() -> Screens.findText(chooser.getWindow().getDecorView(), "省钱攻略吧") != null));
        tap(Screens.findText(chooser.getWindow().getDecorView(), "省钱攻略吧"));
        tap(Screens.findText(chooser.getWindow().getDecorView(), "生活"));
        waitForText(write, "省钱攻略吧 > 生活");
        tap(write.findViewById(R.id.write_post_add_photo));
        pick(write, 2);
        ((EditText) write.findViewById(R.id.write_post_content)).setText("晒一下新书桌，收纳终于够用了");
        screenshot(write, "j28-write");
        tap(write.findViewById(R.id.write_post_submit));

        ExpActivity exp = waitFor(ExpActivity.class);
        waitForText(exp, "收纳终于够用了");
        JSONObject post = row("posts", "uid", "1", "message", "晒一下新书桌，收纳终于够用了");
        // The chosen bar is id 5 with category 3, and both pictures are stored.
        assertEquals("5", post.getString("hua_bar_id"));
        assertEquals("3", post.getString("category_id"));
        assertEquals(2, post.getJSONArray("images").size());
        // the bar's page counts it
        HuabarActivity barPage = open("bianhua://bar/5", HuabarActivity.class);
        // The bar's page now counts two topics.
        waitForText(barPage, "2个主题");
    }

    @Test
    public void j28EmptyPostIsRefusedOnTheSpot() {
        MainActivity main = home();
        start(new Intent(main, WritePostActivity.class));
        WritePostActivity write = waitFor(WritePostActivity.class);
        ((EditText) write.findViewById(R.id.write_post_content)).setText("  ");
        tap(write.findViewById(R.id.write_post_submit));
        Dialog alert = ShadowDialog.getLatestDialog();
        // A blank post is stopped by an alert on the screen, and no NORMAL post is stored.
        assertNotNull(Screens.findText(alert.getWindow().getDecorView(), "没有找到内容呢"));
        assertNull(row("posts", "uid", "1", "post_type", "NORMAL"));
    }

    // ---- J29 ----

    @Test
    public void j29AnswerWithTextAndPictureThenReplyInAnAnswersThread() {
        home();
        picture("robot.png");
        // answers enough for the list to scroll past its screen
        for (int i = 0; i < 4; i++) {
            store().insert("answers", new JSONObject().fluentPut("qid", "1").fluentPut("uid", "6").fluentPut("message", "吸力够大")
                    .fluentPut("reply_to", "0").fluentPut("root_id", "0").fluentPut("reply_time", String.valueOf(ApiServer.now())));
        }
        QaActivity qa = open("bianhua://qa/1", QaActivity.class);
        waitForText(qa, "有人用过这款扫地机器人吗");
        rowWith(qa, "可以设置虚拟墙");
        EditText input = qa.findViewById(R.id.edittext_message);
        input.setText("开了地毯识别就不会卡住");
        RecyclerView answers = qa.findViewById(R.id.post_detail_box);
        Screens.openTaps();
        // Clicked directly rather than through tap, so the scrolling wait below starts right after
        // the click.
        qa.findViewById(R.id.input_submit).performClick();
        // the list scrolled while the answer is sent and the answers reload
        assertTrue("answer not stored", idleUntil(() -> {
            answers.scrollBy(0, 10000);
            answers.scrollBy(0, -10000);
            // 1 + 7 items: the seven answers are two seeded ones, the four added above and the one
            // just sent. After the picture answer it becomes 1 + 8.
            return row("answers", "qid", "1", "message", "开了地毯识别就不会卡住") != null && answers.getAdapter().getItemCount() == 1 + 7;
        }));
        rowWith(qa, "开了地毯识别就不会卡住");
        // a picture is sent as an answer as soon as it is picked
        tap(qa.findViewById(R.id.input_image));
        pick(qa, 1);
        assertTrue("picture answer not stored", idleUntil(() -> {
            for (JSONObject a : store().where("answers", "qid", "1")) {
                if ("1".equals(a.getString("uid")) && a.getJSONObject("extra_info").containsKey("image")) {
                    return true;
                }
            }
            return false;
        }));
        assertTrue(idleUntil(() -> answers.getAdapter().getItemCount() == 1 + 8));
        idleFor(500);
        screenshot(qa, "j29-qa");

        // the first answer's thread: reply to its reply there
        tap(rowWith(qa, "中短毛地毯完全没问题").findViewById(R.id.reply_message));
        CommentReplyActivity thread = waitFor(CommentReplyActivity.class);
        waitForText(thread, "明白了，谢谢！");
        ((EditText) thread.findViewById(R.id.edittext_message)).setText("地毯禁区在哪里设置？");
        tap(thread.findViewById(R.id.input_submit));
        JSONObject reply = waitForRow("answers", "message", "地毯禁区在哪里设置？");
        // reply_to 3 is the reply being answered in the thread, and root_id 1 is the answer the
        // thread hangs under.
        assertEquals("3", reply.getString("reply_to"));
        assertEquals("1", reply.getString("root_id"));
        // delete own reply from its menu
        tap(rowWith(thread, "地毯禁区在哪里设置？").findViewById(R.id.comment_layout_box));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_remove));
        positive();
        assertTrue("reply not deleted", idleUntil(() -> store().get("answers", reply.getString("id")) == null));
        assertTrue(idleUntil(() -> Screens.findText(thread.findViewById(R.id.item_box), "地毯禁区在哪里设置？") == null));
    }

    @Test
    public void j29AskAQuestionAboutAProductAndMarkAnAnswerUseful() throws Exception {
        MainActivity main = home();
        picture("q.png");
        // started as a product's page would: with that product
        ProductModel product = JSONObject.parseObject(JSONObject.toJSONString(
                server.call("product", "get", params("id", "15"), MainApplication.getCurrentUser().getApp_token())), ProductModel.class);
        start(new Intent(main, WriteQaActivity.class).putExtra("product", product));
        WriteQaActivity ask = waitFor(WriteQaActivity.class);
        waitForText(ask, "扫地机器人 S8");
        ((EditText) ask.findViewById(R.id.qa_title)).setText("能爬过两厘米的门槛吗？");
        ((EditText) ask.findViewById(R.id.qa_message)).setText("家里卫生间有个门槛");
        tap(ask.findViewById(R.id.add_image));
        pick(ask, 1);
        tap(ask.findViewById(R.id.action_submit));
        QaActivity qa = waitFor(QaActivity.class);
        waitForText(qa, "能爬过两厘米的门槛吗");
        JSONObject q = waitForRow("questions", "title", "能爬过两厘米的门槛吗？");
        // The question keeps the product it was asked about, id 15, and the one picture.
        assertEquals("15", q.getString("referer_product_id"));
        assertEquals(1, q.getJSONArray("images").size());

        // "有用" on another user's answer
        QaActivity other = open("bianhua://qa/2", QaActivity.class);
        View answer = rowWith(other, "鞋底纹路磨平");
        tap(answer.findViewById(R.id.like_box));
        // Marking answer 4 useful stores a like for user 1 and moves the count to 2.
        assertTrue(idleUntil(() -> liked("1", "ANSWER", "4")));
        TextView count = answer.findViewById(R.id.like_count);
        assertTrue(idleUntil(() -> "2".equals(count.getText().toString())));
    }

    @Test
    public void j29RefusalsShowTheServersMessage() {
        home();
        // already marked useful on another phone: the server refuses and the page says why
        QaActivity qa = open("bianhua://qa/1", QaActivity.class);
        tap(rowWith(qa, "中短毛地毯完全没问题").findViewById(R.id.like_box));
        assertTrue(idleUntil(() -> "已经点过有用了".equals(ShadowToast.getTextOfLatestToast())));
        // a question needs a title: submit stays off without one
        start(new Intent(qa, WriteQaActivity.class));
        WriteQaActivity ask = waitFor(WriteQaActivity.class);
        ((EditText) ask.findViewById(R.id.qa_message)).setText("没有标题");
        // Without a title nothing is stored, even after waiting.
        tap(ask.findViewById(R.id.action_submit));
        idleFor(500);
        assertNull(store().first("questions", "message", "没有标题"));
    }

    // ---- J30 ----

    @Test
    public void j30ArticleCommentLinkReplyWithImageAndDeleteOwnReply() {
        home();
        picture("sale.png");
        ArticleCommentActivity article = open("bianhua://article/3/comment/2", ArticleCommentActivity.class);
        waitForText(article, "双十一凑单攻略");
        View thread = rowWith(article, "学到了，今年一定不再算错满减");
        // Opened from a comment link, the article shows that comment's thread only.
        assertNull("other threads shown", findText(article, "收藏了，到时候照着买"));
        // reply to that comment
        tap(thread.findViewById(R.id.action_reply));
        EditText input = article.findViewById(R.id.edittext_message);
        assertEquals("回复 精打细算的猫", input.getHint().toString());
        input.setText("定金要记得付尾款");
        tap(article.findViewById(R.id.input_submit));
        JSONObject reply = waitForRow("article_comments", "message", "定金要记得付尾款");
        // The reply to the comment has reply_to 1, while the new comment with a picture below has
        // 0.
        assertEquals("1", reply.getString("reply_to"));
        rowWith(article, "定金要记得付尾款");
        screenshot(article, "j30-article-comment");

        // a new comment with a picture
        tap(article.findViewById(R.id.input_image));
        pick(article, 1);
        input.setText("我的凑单截图");
        tap(article.findViewById(R.id.input_submit));
        JSONObject withImage = waitForRow("article_comments", "message", "我的凑单截图");
        assertEquals("0", withImage.getString("reply_to"));
        assertTrue(withImage.getJSONObject("extra_info").getString("image").contains("/files/"));

        // delete own reply from its menu
        tap(rowWith(article, "定金要记得付尾款").findViewById(R.id.reply_message2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_remove));
        positive();
        assertTrue("reply not deleted", idleUntil(() -> store().get("article_comments", reply.getString("id")) == null));
        assertTrue(idleUntil(() -> findText(article, "定金要记得付尾款") == null));
    }

    @Test
    public void j30WriteArticleShowsItsForm() {
        MainActivity main = home();
        start(new Intent(main, WriteArticleActivity.class).putExtra("draft", "1"));
        WriteArticleActivity write = waitFor(WriteArticleActivity.class);
        // Each of the four form parts has to be shown for the draft.
        for (int id : new int[]{R.id.title, R.id.add_image, R.id.add_link, R.id.add_product}) {
            assertTrue(write.findViewById(id).isShown());
        }
        screenshot(write, "j30-write-article");
    }

    // ---- J31 ----

    @Test
    public void j31ThreadRepliesDeletesOwnReplyAndOpensTheImage() {
        home();
        // another user's comment with a photo, with one reply
        JSONObject photo = comment("5", "2", "鞋底细节", null, ApiServer.url("/img/sole_800x600.png"));
        comment("5", "7", "看着很耐磨", photo.getString("id"), null);
        ExpActivity exp = open("bianhua://post/5", ExpActivity.class);
        tap(rowWith(exp, "鞋底细节").findViewById(R.id.reply_message));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_reply));
        CommentReplyActivity thread = waitFor(CommentReplyActivity.class);
        waitForText(thread, "看着很耐磨");
        EditText input = thread.findViewById(R.id.edittext_message);
        assertEquals("回复 跑步的鱼", input.getHint().toString());
        // the photo is sized from its image info (800x600: half the screen wide) and opens full screen
        ImageView image = thread.findViewById(R.id.comment_image);
        int half = thread.getResources().getDisplayMetrics().widthPixels / 2;
        // From 800x600, the width is half the screen and the height three quarters of that: on a
        // 480-pixel-wide screen, 240 by 180.
        assertTrue("image not sized", idleUntil(() -> image.getLayoutParams().width == half && image.getLayoutParams().height == half * 3 / 4));
        tap(image);
        ImagePreviewActivity preview = waitFor(ImagePreviewActivity.class);
        // The full-screen preview gets a list of ImageInfo, and its first entry's big URL is the
        // comment's image.
        ArrayList<?> infos = (ArrayList<?>) preview.getIntent().getSerializableExtra("IMAGE_INFO");
        assertTrue(((ImageInfo) infos.get(0)).getBigImageUrl().endsWith("/img/sole_800x600.png"));
        // Finishing the preview brings the thread back before the next reply.
        preview.finish();
        waitFor(CommentReplyActivity.class);

        input.setText("哪里买的？");
        tap(thread.findViewById(R.id.input_submit));
        JSONObject reply = waitForRow("post_replies", "message", "哪里买的？");
        // The new reply's root_id is the photo comment's id, the thread it was sent in.
        assertEquals(photo.getString("id"), reply.getString("root_id"));
        rowWith(thread, "哪里买的？");
        // The title counts the replies: the seeded one plus the new one gives 2.
        assertEquals("2条回复", ((Toolbar) thread.findViewById(R.id.toolbar)).getTitle().toString());
        idleFor(500);
        screenshot(thread, "j31-thread");
        // delete own reply from its menu
        tap(rowWith(thread, "哪里买的？").findViewById(R.id.comment_layout_box));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_remove));
        positive();
        assertTrue("reply not deleted", idleUntil(() -> store().get("post_replies", reply.getString("id")) == null));
        assertTrue(idleUntil(() -> Screens.findText(thread.findViewById(R.id.item_box), "哪里买的？") == null));
    }

    @Test
    public void j31VoiceCommentPlays() {
        home();
        String voice = ApiServer.url("/files/voice_3s.amr");
        // A voice comment's message holds a marker, the length in seconds and the clip's URL,
        // separated by |.
        JSONObject said = comment("5", "4", "[voice]|3|" + voice, null, null);
        comment("5", "7", "听到了", said.getString("id"), null);
        // the clip as the phone's player knows it: 3 seconds
        String cached = CommonUtils.getCacheFileDir("comment/voice") + "/" + CommonUtils.getCacheFileName(voice);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from now on is collected, so the one the thread plays can be
        // found.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ExpActivity exp = open("bianhua://post/5", ExpActivity.class);
        tap(rowWith(exp, "听到了").findViewById(R.id.reply_message));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_reply));
        CommentReplyActivity thread = waitFor(CommentReplyActivity.class);
        waitForText(thread, "3″");
        tap(thread.findViewById(R.id.voice_box));
        // The newest player must be playing, and the clip must be downloaded to the cache path.
        assertTrue("voice not played", idleUntil(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying()));
        assertTrue("not downloaded", new File(cached).length() > 0);
        ImageView icon = thread.findViewById(R.id.icon_voice_left);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // played to its end: the icon stops
        assertTrue(idleUntil(() -> !(icon.getDrawable() instanceof AnimationDrawable)));
    }

    // ---- J32 ----

    @Test
    public void j32ThankAPostsAndAnAnswersAuthorWithCoins() {
        home();
        ExpActivity exp = open("bianhua://post/1", ExpActivity.class);
        waitForText(exp, "降噪效果很强");
        tap(exp.findViewById(R.id.reward_count));
        Dialog thanks = ShadowDialog.getLatestDialog();
        // The dialog shows the tester's 120 coins.
        waitForText(thanks, "可用120个花币");
        // gold_N stands for N × 10 coins: gold_10 is 100 and is preselected, and gold_20, which is
        // 200, can't be chosen with 120.
        assertTrue("100 not preselected", thanks.findViewById(R.id.gold_10).isSelected());
        tap(thanks.findViewById(R.id.gold_20));
        assertFalse("200 chosen beyond the balance", thanks.findViewById(R.id.gold_20).isSelected());
        screenshot(thanks, "j32-thanks");
        tap(thanks.findViewById(R.id.gold_submit));
        assertTrue("reward not stored", idleUntil(() -> row("rewards", "uid", "1", "item_id", "1") != null));
        // 120 - 100 leaves 20 for the tester, and user 4, the author, goes up to 190.
        assertEquals("20", store().get("users", "1").getString("cash"));
        assertEquals("190", store().get("users", "4").getString("cash"));
        assertTrue(idleUntil(() -> "20".equals(MainApplication.getCurrentUser().getCash())));
        assertEquals("1", ((TextView) exp.findViewById(R.id.reward_count)).getText().toString());
        // then the share sheet offers to spread the word
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "感谢经验成功"));
        ShadowDialog.getLatestDialog().dismiss();

        // an answer's author, with what is left (20)
        QaActivity qa = open("bianhua://qa/2", QaActivity.class);
        View answer = rowWith(qa, "鞋底纹路磨平");
        tap(answer.findViewById(R.id.reward_box));
        Dialog again = ShadowDialog.getLatestDialog();
        // With 20 coins left, gold_2 (20 coins) is preselected, and after giving it the balance is
        // 0.
        assertTrue(again.findViewById(R.id.gold_2).isSelected());
        tap(again.findViewById(R.id.gold_submit));
        assertTrue(idleUntil(() -> row("rewards", "item_type", "ANSWER", "item_id", "4") != null));
        // parent_id2 holds the question id, 2.
        assertEquals("2", row("rewards", "item_type", "ANSWER", "item_id", "4").getString("parent_id2"));
        assertEquals("0", store().get("users", "1").getString("cash"));
        TextView count = answer.findViewById(R.id.reward_count);
        assertTrue(idleUntil(() -> "1".equals(count.getText().toString())));
    }

    @Test
    public void j32RefusalsShowTheServersMessage() {
        home();
        // own answer: the server refuses
        QaActivity qa = open("bianhua://qa/1", QaActivity.class);
        tap(rowWith(qa, "可以设置虚拟墙").findViewById(R.id.reward_box));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gold_submit));
        assertTrue(idleUntil(() -> "不能感谢自己".equals(ShadowToast.getTextOfLatestToast())));
        // less than 20 coins: nothing can be chosen, and the server says so
        MainApplication.getCurrentUser().setCash("10");
        store().get("users", "1").put("cash", "10");
        tap(rowWith(qa, "中短毛地毯完全没问题").findViewById(R.id.reward_box));
        Dialog thanks = ShadowDialog.getLatestDialog();
        waitForText(thanks, "快去挣花币吧");
        tap(thanks.findViewById(R.id.gold_submit));
        // Submitting with nothing chosen toasts, and no reward is stored; the balance stays at 10.
        assertTrue(idleUntil(() -> "请选择感谢的花币数量".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(store().where("rewards", "uid", "1").isEmpty());
        assertEquals("10", store().get("users", "1").getString("cash"));
    }

    // ---- helpers ----

    /**
     * Logs in and brings the app to its home screen (a first start stops on the guide pages, so the
     * app is started twice). Screens are then opened from there, as the app opens its own links.
     */
    private MainActivity home() {
        Activity splash = launch();
        View guide = splash.findViewById(R.id.splash_viewpager);
        // Waits for the guide pager of a first start before leaving, so the second launch gets
        // past it.
        idleUntil(() -> guide.getVisibility() == View.VISIBLE);
        leave();
        loginTester();
        launch();
        return waitFor(MainActivity.class);
    }

    /** Opens an in-app link from the screen in front, as the app's own links (CommonUtils.routeGo) do. */
    private <T extends Activity> T open(String link, Class<T> cls) {
        // screens.top() is the activity in front, which the router starts the new screen from.
        CommonUtils.routeGo(screens.top(), link);
        return waitFor(cls);
    }

    /**
     * Taps a view; the looper runs after it, as between a user's taps. A user's taps are far
     * apart, so ButterKnife's click debounce (a static flag, re-enabled by a runnable posted on the
     * last clicked view) has let clicks through again by then.
     */
    private void tap(View v) {
        // A missing view fails here with a clear assert rather than a NullPointerException in
        // performClick.
        assertNotNull(v);
        Screens.openTaps();
        v.performClick();
        idleFor(50);
    }

    private void menu(Activity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // performIdentifierAction runs the item as if it were chosen, without opening the
        // overflow.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idleFor(50);
    }

    /** Waits for the child to finish, returns to the parent and hands it the child's result. */
    private void back(Activity parent, Activity child) {
        // The child has to finish itself; this helper never finishes it.
        assertTrue(child.getClass().getSimpleName() + " did not finish", idleUntil(child::isFinishing));
        waitFor(parent.getClass());
        Intent data = shadowOf(child).getResultIntent();
        if (data != null) {
            // the system hands a result over as a copy (it is parcelled), not as the same objects
            Parcel p = Parcel.obtain();
            data.writeToParcel(p, 0);
            p.setDataPosition(0);
            data = Intent.CREATOR.createFromParcel(p);
            p.recycle();
        }
        // receiveResult passes the child's start intent, the result code and the copied data, so
        // the parent's result handling runs as after a real return.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data);
        idleFor(50);
    }

    /** In the picture picker the parent opened: taps the first n pictures, then "完成". */
    private void pick(Activity parent, int n) {
        ImageGridActivity picker = waitFor(ImageGridActivity.class);
        // The picker's first GridView holds the pictures.
        GridView grid = first(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < n; i++) {
            // performItemClick with a null view, position i and id i selects the i-th picture.
            grid.performItemClick(null, i, i);
        }
        // The done button is found by a text prefix because its text carries the selection count;
        // if it is missing or disabled, nothing is confirmed.
        TextView done = Screens.findText(picker.getWindow().getDecorView(), "完成(");
        if (done != null && done.isEnabled()) {
            done.performClick();
        }
        back(parent, picker);
    }

    /** A picture in the phone's Pictures folder, for the picker to list. */
    private File picture(String name) {
        // A 60x40 single-colour PNG in the public Pictures folder; mkdirs comes first so the write
        // works on fresh storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The IOException is rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return f;
    }

    private void scrollToEnd(Activity a, int id) {
        View v = a.findViewById(id);
        // Scrolls far past any content height; a scrolling view stops at its end.
        v.scrollTo(0, 100000);
        idleFor(50);
    }

    private static String decodeQr(Bitmap b) throws Exception {
        // The ARGB pixels go into an int array for RGBLuminanceSource; decode throws if no code is
        // found.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The list row (a RecyclerView child) showing the text, once the list has settled. */
    private View rowWith(Activity a, String text) {
        // A one-element array, so the lambda can set the result.
        View[] row = {null};
        assertTrue("no list row shows \"" + text + "\"", idleUntil(() -> {
            // Reset on each check, so a row found before a relayout is not kept.
            row[0] = null;
            for (RecyclerView list : shownLists(a.getWindow().getDecorView(), new ArrayList<>())) {
                TextView t = Screens.findText(list, text);
                if (t == null) {
                    // A list without the text is scrolled down a third of the screen height, so
                    // later checks see further rows.
                    list.scrollBy(0, a.getResources().getDisplayMetrics().heightPixels / 3);
                    continue;
                }
                View v = t;
                // Climbs to the list's direct child, which is the whole row.
                while (v.getParent() != list) {
                    v = (View) v.getParent();
                }
                // settled: no data change waits for the next layout
                if (!list.hasPendingAdapterUpdates() && list.getChildAdapterPosition(v) != RecyclerView.NO_POSITION) {
                    row[0] = v;
                }
            }
            // When several shown lists hold the text, the last one scanned wins.
            return row[0] != null;
        }));
        return row[0];
    }

    private static List<RecyclerView> shownLists(View v, List<RecyclerView> out) {
        // isShown is false when the view or any parent is hidden, so hidden subtrees are skipped.
        if (!v.isShown()) {
            return out;
        }
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownLists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the positive button of the confirmation dialog in front. */
    private void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Screens use either the support AlertDialog or the platform one, and each has its own
        // getButton.
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idleFor(50);
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Arguments alternate key and value, and a later duplicate key overwrites an earlier one.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private JSONObject waitForRow(String table, String field, String value) {
        assertTrue("no " + table + " row with " + field + "=" + value,
                idleUntil(() -> store().first(table, field, value) != null));
        return store().first(table, field, value);
    }

    /** A comment on a post left by another user (or a reply to one), straight in the server's data. */
    private JSONObject comment(String pid, String uid, String message, String replyTo, String image) {
        // JSONObject(true) keeps the fields in insertion order.
        JSONObject r = new JSONObject(true);
        r.put("pid", pid);
        r.put("uid", uid);
        r.put("message", message);
        // A non-null replyTo sets both reply_to and root_id, so a reply made here hangs straight
        // under a top-level comment. Null gives 0 for both, a top-level comment.
        r.put("reply_to", replyTo == null ? "0" : replyTo);
        r.put("root_id", replyTo == null ? "0" : replyTo);
        r.put("reply_time", String.valueOf(ApiServer.now()));
        // extra_info is always an object, empty when there is no image.
        r.put("extra_info", image == null ? new JSONObject() : new JSONObject().fluentPut("image", image));
        // The inserted row is returned, and callers read its id from it.
        return store().insert("post_replies", r);
    }

    private TextView waitForText(Dialog d, String text) {
        assertTrue("\"" + text + "\" not in the dialog", idleUntil(() -> Screens.findText(d.getWindow().getDecorView(), text) != null));
        return Screens.findText(d.getWindow().getDecorView(), text);
    }

    private void screenshot(Dialog d, String name) {
        Screens.png(d.getWindow().getDecorView(), name);
    }

    private JSONObject row(String table, String f1, String v1, String f2, String v2) {
        for (JSONObject r : store().table(table)) {
            // Returns the first match in table order; v1 and v2 call equals, so they must not be
            // null.
            if (v1.equals(r.getString(f1)) && v2.equals(r.getString(f2))) {
                return r;
            }
        }
        return null;
    }

    private boolean liked(String uid, String type, String id) {
        for (JSONObject r : store().where("likes", "uid", uid)) {
            // Matches only the given item type and id among that user's likes.
            if (type.equals(r.getString("item_type")) && id.equals(r.getString("item_id"))) {
                return true;
            }
        }
        return false;
    }

    private static View withTag(View v, Object tag) {
        // tag.equals is called on the tag given, so views without a tag never match; the search is
        // depth-first and the first match wins.
        if (tag.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withTag(((ViewGroup) v).getChildAt(i), tag);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V first(View v, Class<V> cls) {
        // Depth-first: a match on v itself wins before its children, and the first child subtree
        // with a match wins over later ones.
        if (cls.isInstance(v)) {
            return (V) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = first(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
