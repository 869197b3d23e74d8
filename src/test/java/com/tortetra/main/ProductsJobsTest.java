/*
 * Robolectric tests for the product page, reminders, quick rating, same-style people and the
 * clipboard product offer, each driving real screens as a user would and checking the results in
 * the JSON record store the base class exposes through store(). A test usually calls loginTester()
 * first when it needs a user, then home() to get past the splash screen. It then opens screens by
 * tap() or by an Intent and polls idleUntil() until a store record, toast, log line or view
 * reaches the expected state. Dialogs are found through Robolectric's shown-dialog list. Two
 * private fields, the home tab's myProducts and the product page's boughtUsers, are read by
 * reflection. The helpers assume the logged-in tester is user "1".
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.AddIntoHualistActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.ProductBoughtUsersActivity;
import com.tortetra.main.activity.ProductFastViewActivity;
import com.tortetra.main.activity.SameStyleActivity;
import com.tortetra.main.activity.SameUserListActivity;
import com.tortetra.main.activity.SetRemindActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.adapter.ExpAdapter;
import com.tortetra.main.adapter.ProductSellAdapter;
import com.tortetra.main.fragment.Homepage380Fragment;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.tortetra.standin.Screens;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21–J25: the product page, reminders, quick rating, same-style people, the clipboard product. */
@RunWith(RobolectricTestRunner.class)
public class ProductsJobsTest extends JobTestBase {

    // ---- J21 the product page ----

    @Test
    public void j21ProductPageTabsBuyChannelsBuyers() {
        // The tester logs in before the home screen starts, so the product page loads as seen by
        // user "1" and the follow check below looks at that user's records.
        loginTester();
        home();
        ProductActivity page = openProduct("1");
        // The tab labels carry counts from the seeded data: one experience, two buy channels and
        // two lists holding product 1.
        waitForText(page, "无线降噪耳机 WH-X1");
        waitForText(page, "2人买过");
        waitForText(page, "经验(1)");
        waitForText(page, "去购买(2)");
        waitForText(page, "花单(2)");
        waitForText(page, "降噪效果很强");
        screenshot(page, "j21-product");

        // buy channels: a plain shop opens its page, the trade service answers unpaid
        selectTab(page, 1);
        // Tab index 1 is the buy-channel tab, so its list is found by adapter class rather than by
        // id.
        RecyclerView sell = waitForRecycler(page, ProductSellAdapter.class);
        waitForText(page, "颜色:黑色");
        screenshot(page, "j21-product-buy");
        // The predicate matches a row's main view only when that row's subtree contains the colour
        // text, so the tap lands on the black variant's row and not on the first row.
        tap(findView(sell, v -> v.getId() == R.id.sell_product_item_main && hasText(v, "颜色:黑色")));
        WebViewActivity web = waitFor(WebViewActivity.class);
        // A plain shop channel opens a web screen whose "url" extra is the shop's page for that
        // variant.
        assertEquals("https://item.jd.example/100010.html", web.getIntent().getStringExtra("url"));
        web.finish();
        // Re-fetched after the web screen finishes, so the variable refers to the product screen
        // that is back on top.
        page = waitFor(ProductActivity.class);
        // Clearing the log first means logged() below can only match lines written after the
        // silver row is tapped.
        ShadowLog.clear();
        tap(findView(sell, v -> v.getId() == R.id.sell_product_item_main && hasText(v, "颜色:银色")));
        // The silver channel goes to the trade service, whose unpaid answer leaves a "not paid"
        // log line and no new screen, so the product page must still be the top screen.
        assertTrue("trade service not asked", idleUntil(() -> logged("not paid")));
        assertTrue(page == screens.top());

        // lists holding it
        selectTab(page, 2);
        // The list names come from the store rather than literals, so this follows whatever names
        // albums 2 and 7 were seeded with.
        waitForText(page, store().get("albums", "2").getString("name"));
        waitForText(page, store().get("albums", "7").getString("name"));

        // buyers: an avatar opens the user, the count opens everyone who bought it
        tap(page.findViewById(R.id.product_user_2_avatar));
        UserActivity user = waitFor(UserActivity.class);
        assertEquals("4", user.getIntent().getStringExtra("uid"));
        waitForText(user, "数码控阿杰");
        user.finish();
        page = waitFor(ProductActivity.class);
        // Tapping the bought count opens the full buyer list rather than a single user.
        tap(page.findViewById(R.id.bought_count));
        ProductBoughtUsersActivity buyers = waitFor(ProductBoughtUsersActivity.class);
        waitForText(buyers, "tester");
        // The only followed label in the list is the tester's follow of user "4"; tapping it must
        // remove that user_follows record and turn the label into the follow prompt.
        tap(waitForText(buyers, "已关注"));
        assertTrue("unfollow not stored", idleUntil(() -> !follows("1", "4")));
        waitForText(buyers, "＋关注");
        // Gives the list time to redraw before the screenshot.
        idleFor(500);
        screenshot(buyers, "j21-bought-users");
    }

    @Test
    public void j21ProductActionsFavouriteShareAddToList() {
        loginTester();
        home();
        ProductActivity page = openProduct("1");
        waitForText(page, "2人买过");
        // Seeded data has product 1 already favourited by the tester, so this first tap is an
        // unfavourite, confirmed by the store and the toast.
        assertTrue(favourited("1"));
        tap(page.findViewById(R.id.action_favorite));
        assertTrue("unfavourite not stored", idleUntil(() -> !favourited("1")));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        // the bottom sheet: favourite again, share, add to a list
        tap(page.findViewById(R.id.action_menu));
        // dialogView waits for the bottom sheet opened by the menu tap, so the favourite entry is
        // looked up only once the sheet shows.
        tap(dialogView(R.id.action_favorite));
        assertTrue("favourite not stored", idleUntil(() -> favourited("1")));
        // Besides the stored favourite, the toolbar icon must now be built from the "on" resource,
        // which the drawable's shadow records as its source id.
        assertEquals(R.mipmap.ic_top_favorite_on, shadowOf(((ImageView) page.findViewById(R.id.action_favorite)).getDrawable()).getCreatedFromResId());

        tap(page.findViewById(R.id.action_menu));
        tap(dialogView(R.id.action_share));
        // A dialog draws in its own window, so the screenshot is taken from the dialog's decor
        // view and not from the activity.
        Screens.png(Screens.showingDialog().getWindow().getDecorView(), "j21-share");
        tap(dialogView(R.id.share_wechat));
        // The share is stored with type_val set to the product id "1" and, as checked next, type
        // PRODUCT.
        assertTrue("share not reported", idleUntil(() -> store().first("shares", "type_val", "1") != null));
        assertEquals("PRODUCT", store().first("shares", "type_val", "1").getString("type"));

        tap(page.findViewById(R.id.action_menu));
        tap(dialogView(R.id.action_add_into_hualist));
        AddIntoHualistActivity add = waitFor(AddIntoHualistActivity.class);
        JSONObject list = store().get("albums", "8");
        // Precondition for the add: list 8 belongs to user "1" and does not yet hold product 1, so
        // the later listHolds check can only pass through this flow.
        assertTrue(!listHolds("8", "1") && "1".equals(list.getString("uid")));
        // The tap goes to the parent of the name text, that is the list's row.
        tap((View) waitForText(add, list.getString("name")).getParent());
        tap(add.findViewById(R.id.action_submit));
        assertTrue("product not added to the list", idleUntil(() -> listHolds(list.getString("id"), "1")));
        // After submitting, the add screen closes and the product page comes back.
        waitFor(ProductActivity.class);
    }

    @Test
    public void j21RulesHiddenBuyerNoChannelsLoggedOutUnknownProduct() {
        // Every imported record of product 1 becomes HIDDEN, so each buyer hides the purchase.
        // Removing "sku" leaves the product with no sale channels. No user logs in here.
        for (JSONObject oip : store().where("imported_products", "product_id", "1")) {
            oip.put("status", "HIDDEN");
        }
        store().get("products", "1").remove("sku");
        home();
        ProductActivity page = openProduct("1");
        waitForText(page, "2人买过");
        // a buyer who hides the purchase has no page to open
        idleUntil(() -> page.findViewById(R.id.item_user_box).getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.product_user_1_avatar));
        // Tapping a hiding buyer gives only a toast that the buyer hasn't made the product public,
        // and the product page stays on top.
        assertTrue(idleUntil(() -> "花友暂未公开商品，不能查看用户主页。".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(page == screens.top());
        // no sale channels
        selectTab(page, 1);
        waitForText(page, "暂无可售渠道");
        // favourite needs a user
        tap(page.findViewById(R.id.action_favorite));
        // Favouriting while logged out sends the user to the login screen.
        waitFor(LoginActivity.class);

        // a product the server doesn't know: its message, and the page closes
        leave();
        // The test starts over from home and asks for product "999", which the store has no record
        // of.
        home();
        ProductActivity missing = openProduct("999");
        // The page finishes itself after the server's refusal, so the test waits for isFinishing
        // and then checks the "product does not exist" toast.
        assertTrue("page stays", idleUntil(missing::isFinishing));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j21ExperiencesTabLoadsTheNextPageOnScroll() {
        // Fourteen clones of post 1 give fifteen experiences for product 1. The id is removed so
        // each clone is inserted as a new record. With ten to a page, the first page is 10 rows
        // and the second adds 5.
        for (int i = 0; i < 14; i++) {
            JSONObject exp = (JSONObject) store().get("posts", "1").clone();
            exp.remove("id");
            exp.put("message", "经验第" + i + "条");
            store().insert("posts", exp);
        }
        home();
        ProductActivity page = openProduct("1");
        RecyclerView exps = waitForRecycler(page, ExpAdapter.class);
        assertTrue(idleUntil(() -> exps.getAdapter().getItemCount() == 10));
        // the footer row comes and goes with the second page, without upsetting the list
        assertTrue("second page not loaded", idleUntil(() -> {
            // Scrolling only when the list is idle keeps each poll from restarting a smooth scroll
            // that is still running.
            if (exps.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                exps.smoothScrollToPosition(exps.getAdapter().getItemCount() - 1);
            }
            // The second page counts as loaded only at 15 items with loading finished, so a footer
            // row still present while loading cannot satisfy the check.
            return exps.getAdapter().getItemCount() == 15 && !((LoadMoreRecyclerView) exps).isLoadingMore();
        }));
        RecyclerView.Adapter adapter = exps.getAdapter();
        // Row 14 may not be laid out on screen, so a fresh holder of its view type is created and
        // bound directly to read its message.
        RecyclerView.ViewHolder last = adapter.createViewHolder(exps, adapter.getItemViewType(14));
        adapter.bindViewHolder(last, 14);
        // newest first: the seeded experience is the last row of the second page
        assertEquals(store().get("posts", "1").getString("message"), ((TextView) last.itemView.findViewById(R.id.item_message)).getText().toString());
    }

    // ---- J22 reminders ----

    @Test
    public void j22PriceReminderSetReadDeleteFromHomeRow() {
        loginTester();
        MainActivity main = home();
        // The home tab builds its bought-product list after loading, so the wait covers both the
        // list being missing and it being empty.
        assertTrue("no bought products on the home tab", idleUntil(() -> main.findViewById(R.id.my_product_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.my_product_recycler)).getChildCount() > 0));
        RecyclerView rows = main.findViewById(R.id.my_product_recycler);
        ImportedProductModel first = homeProducts(main).get(0);
        // The first row's imported-product id is the key used to find its reminder records.
        String oip = first.getOip_id();

        // Opens the price reminder through the first home row's sheet, as a user would.
        SetRemindActivity set = openRemind(main, rows, R.id.remind_price);
        assertEquals("降价提醒", set.getSupportActionBar().getTitle());
        assertTrue(idleUntil(() -> set.findViewById(R.id.opt3_box).getVisibility() == View.VISIBLE));
        EditText price = set.findViewById(R.id.opt3_edit);
        // The threshold field starts with the product's current price taken from the row's model.
        assertEquals(first.getPrice(), price.getText().toString());
        price.setText("99");
        screenshot(set, "j22-remind-price");
        tap(set.findViewById(R.id.action_submit));
        assertTrue("reminder not stored", idleUntil(() -> remind(oip, "price") != null));
        // The typed "99" is stored as threshold_price 99.0 on the reminder record.
        assertEquals(99.0, remind(oip, "price").getDoubleValue("threshold_price"), 0.001);
        assertEquals("已设置", ShadowToast.getTextOfLatestToast());
        // Setting must finish the screen with result 10102; once delivered, the home row's model
        // marks a price reminder as set.
        passResult(main, set, 10102);
        assertTrue(homeProducts(main).get(0).isRemind_price());

        // read back, then delete
        SetRemindActivity again = openRemind(main, rows, R.id.remind_price);
        assertTrue(idleUntil(() -> again.findViewById(R.id.action_del).getVisibility() == View.VISIBLE));
        assertEquals("99", enteredNumber(again));
        tap(again.findViewById(R.id.action_del));
        assertTrue("reminder not deleted", idleUntil(() -> remind(oip, "price") == null));
        // Deleting finishes with result 10100, which clears the row's price-reminder flag.
        passResult(main, again, 10100);
        assertTrue(!homeProducts(main).get(0).isRemind_price());
    }

    @Test
    public void j22RulesBuyDateOrCycleExpireDaysPriceNotZero() {
        loginTester();
        home();
        // Any imported product of user "1" serves here; its id goes straight into the reminder
        // screen's extras.
        JSONObject oip = store().first("imported_products", "uid", "1");
        String id = oip.getString("id");

        // buy: a fixed date is needed (the server says so), or a repeat cycle
        SetRemindActivity buy = openRemind(id, "buy");
        assertTrue(idleUntil(() -> buy.findViewById(R.id.opt2_box).getVisibility() == View.VISIBLE));
        tap(buy.findViewById(R.id.action_submit));
        // The wait's result is ignored; the assert after it checks the toast asking for a reminder
        // date.
        idleUntil(() -> "请选择提醒日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择提醒日期", ShadowToast.getTextOfLatestToast());
        assertTrue(!buy.isFinishing() && remind(id, "buy") == null);
        ((CompoundButton) buy.findViewById(R.id.opt1_switch)).setChecked(true);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.opt3_box).getVisibility());
        ((EditText) buy.findViewById(R.id.opt3_edit)).setText("15");
        tap(buy.findViewById(R.id.action_submit));
        assertTrue(idleUntil(() -> remind(id, "buy") != null));
        // A repeating buy reminder is stored with remind_repeat "1" and repeat_cycle "15", and
        // reopening restores the switch and the number.
        assertEquals("1", remind(id, "buy").getString("remind_repeat"));
        assertEquals("15", remind(id, "buy").getString("repeat_cycle"));
        SetRemindActivity buyAgain = openRemind(id, "buy");
        assertTrue(idleUntil(() -> ((CompoundButton) buyAgain.findViewById(R.id.opt1_switch)).isChecked()));
        assertEquals("15", enteredNumber(buyAgain));
        buyAgain.finish();

        // expire: at least one day; the notice days come from the sheet
        SetRemindActivity expire = openRemind(id, "expire");
        assertTrue(idleUntil(() -> expire.findViewById(R.id.opt4_box).getVisibility() == View.VISIBLE));
        ((EditText) expire.findViewById(R.id.opt3_edit)).setText("0");
        tap(expire.findViewById(R.id.action_submit));
        assertEquals("有效期不能少于1天", ShadowToast.getTextOfLatestToast());
        ((EditText) expire.findViewById(R.id.opt3_edit)).setText("180");
        // The notice-days field opens a sheet; its day2 entry stores remind_before "3", which the
        // field shows again on reopening.
        tap(expire.findViewById(R.id.opt4_edit));
        tap(dialogView(R.id.day2));
        tap(expire.findViewById(R.id.action_submit));
        assertTrue(idleUntil(() -> remind(id, "expire") != null));
        assertEquals("180", remind(id, "expire").getString("expire_days"));
        assertEquals("3", remind(id, "expire").getString("remind_before"));
        SetRemindActivity expireAgain = openRemind(id, "expire");
        assertTrue(idleUntil(() -> "3".equals(((TextView) expireAgain.findViewById(R.id.opt4_edit)).getText().toString())));
        assertEquals("180", enteredNumber(expireAgain));
        expireAgain.finish();

        // price: not zero
        SetRemindActivity price = openRemind(id, "price");
        ((EditText) price.findViewById(R.id.opt3_edit)).setText("0");
        tap(price.findViewById(R.id.action_submit));
        assertEquals("价格不能低于1元", ShadowToast.getTextOfLatestToast());
        assertTrue(!price.isFinishing() && remind(id, "price") == null);
    }

    // ---- J23 quick rating ----

    @Test
    public void j23QuickRatingFromMyPurchases() {
        loginTester();
        MainActivity main = home();
        // The my-products entry sits on the user-center tab, so that tab is opened and the entry
        // must be shown before it is tapped.
        tap(main.findViewById(R.id.tab_ucenter_box));
        assertTrue(idleUntil(() -> main.findViewById(R.id.my_products) != null && main.findViewById(R.id.my_products).isShown()));
        tap(main.findViewById(R.id.my_products));
        MyHuajiActivity mine = waitFor(MyHuajiActivity.class);
        assertTrue("no quick-rating entry", idleUntil(() -> mine.findViewById(R.id.action_fast_view).getVisibility() == View.VISIBLE));
        tap(mine.findViewById(R.id.action_fast_view));
        ProductFastViewActivity rate = waitFor(ProductFastViewActivity.class);
        // first use: the tip, dismissed by a tap
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tips_first_time_fast_view).getVisibility());
        tap(rate.findViewById(R.id.tips_first_time_fast_view));
        assertEquals(View.GONE, rate.findViewById(R.id.tips_first_time_fast_view).getVisibility());

        // the unrated bought products, newest first: 4 nuts, 3 pillow, 5 toothbrush
        waitForText(rate, "每日坚果礼盒 1.5kg");
        waitForText(rate, "1/3");
        screenshot(rate, "j23-fast-view");
        // Cash is read before rating so the five-coin reward can be checked as an exact
        // difference.
        int cash = store().get("users", "1").getIntValue("cash");
        tap(rate.findViewById(R.id.action_recommend));
        // Recommending stores fell_rate "1" on imported product 4. Not recommending stores "-1" on
        // 3. Deleting removes record 5.
        assertTrue(idleUntil(() -> "1".equals(store().get("imported_products", "4").getString("fell_rate"))));
        assertEquals("评价成功 +5花币", ShadowToast.getTextOfLatestToast());
        assertEquals(cash + 5, store().get("users", "1").getIntValue("cash"));
        waitForText(rate, "慢回弹记忆棉枕头");
        waitForText(rate, "2/3");
        tap(rate.findViewById(R.id.action_not_recommend));
        assertTrue(idleUntil(() -> "-1".equals(store().get("imported_products", "3").getString("fell_rate"))));
        waitForText(rate, "声波电动牙刷 P3");
        tap(rate.findViewById(R.id.action_del));
        assertTrue(idleUntil(() -> store().get("imported_products", "5") == null));
        // After the last card, the nothing-left tip shows with a completion toast.
        assertTrue(idleUntil(() -> rate.findViewById(R.id.tips_nothing).getVisibility() == View.VISIBLE));
        assertEquals("完成商品评价", ShadowToast.getTextOfLatestToast());
        screenshot(rate, "j23-fast-view-done");
    }

    @Test
    public void j23RulesDeepLinkNeedsUserRefusedRatingKeepsCard() {
        home();
        // The rating deep link opened with no user sends the user to login; closing login returns
        // to the home screen.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://fast_rate")));
        waitFor(LoginActivity.class).finish();
        waitFor(MainActivity.class);

        loginTester();
        // Marking 3 and 5 as rated leaves only imported product 4 unrated, hence "1/1".
        store().get("imported_products", "3").put("fell_rate", "1");
        store().get("imported_products", "5").put("fell_rate", "1");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://fast_rate")));
        ProductFastViewActivity rate = waitFor(ProductFastViewActivity.class);
        waitForText(rate, "1/1");
        // the product went away meanwhile: the server's refusal shows, the card stays
        store().remove("imported_products", "4");
        tap(rate.findViewById(R.id.action_recommend));
        assertTrue(idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
        // A refused rating keeps the card, so the nothing-left tip stays hidden.
        assertEquals(View.GONE, rate.findViewById(R.id.tips_nothing).getVisibility());
        // the card opens its product
        tap((View) waitForText(rate, "每日坚果礼盒 1.5kg").getParent());
        ProductActivity page = waitFor(ProductActivity.class);
        // The card opens product "13", the product of imported record 4.
        assertEquals("13", page.getIntent().getStringExtra("id"));
        filled(page);
    }

    // ---- J24 same-style people ----

    @Test
    public void j24SameStylePeopleFollowFromRow() {
        loginTester();
        MainActivity main = home();
        View similar = main.findViewById(R.id.tab_similar_user_box);
        // The similar-user count reads "?" until it has loaded, so the test waits for it before
        // opening the list.
        assertTrue(idleUntil(() -> !"?".equals(((TextView) main.findViewById(R.id.tab_similar_user_count)).getText().toString())));
        tap(similar);
        SameUserListActivity list = waitFor(SameUserListActivity.class);
        waitForText(list, "同步买过的商品");
        waitForText(list, "居家达人老王");
        // starOf climbs from the name to its row, so each label belongs to that user: user "4"
        // already followed, the home user not yet.
        assertEquals("已关注", starOf(list, "数码控阿杰").getText().toString());
        TextView star = starOf(list, "居家达人老王");
        assertEquals("关注", star.getText().toString());
        tap(star);
        // The home user is user "6"; following stores the record and flips the label in place.
        assertTrue("follow not stored", idleUntil(() -> follows("1", "6")));
        assertEquals("已关注", star.getText().toString());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        screenshot(list, "j24-same-users");

        // 同款花友, opened as the host would (nothing in the app's screens starts it)
        start(new Intent(Screens.app(), SameStyleActivity.class));
        SameStyleActivity style = waitFor(SameStyleActivity.class);
        waitForText(style, "3件同款");
        screenshot(style, "j24-same-style");
        TextView sameFollow = starOf(style, "数码控阿杰");
        assertEquals("已关注", sameFollow.getText().toString());
        tap(sameFollow);
        assertTrue("unfollow not stored", idleUntil(() -> !follows("1", "4")));
        assertEquals("关注", sameFollow.getText().toString());
        // The product box in the first row of the same-style list opens the product of user "2"'s
        // first imported record.
        tap(findView(style.findViewById(R.id.item_box), v -> v.getId() == R.id.product_box));
        ProductActivity page = waitFor(ProductActivity.class);
        assertEquals(store().where("imported_products", "uid", "2").get(0).getString("product_id"), page.getIntent().getStringExtra("id"));
        filled(page);
    }

    @Test
    public void j24RulesLastPageOfOneAndNoPurchases() {
        // eleven people bought the same: a second page of one
        JSONObject model = store().get("users", "4");
        for (int i = 0; i < 6; i++) {
            JSONObject u = (JSONObject) model.clone();
            u.put("id", String.valueOf(100 + i));
            u.put("username", "同款" + i);
            u.put("app_token", "token-same-" + i);
            store().insert("users", u);
            JSONObject oip = (JSONObject) store().get("imported_products", "1").clone();
            oip.remove("id");
            oip.put("uid", u.getString("id"));
            store().insert("imported_products", oip);
        }
        loginTester();
        MainActivity main = home();
        assertTrue(idleUntil(() -> "11".equals(((TextView) main.findViewById(R.id.tab_similar_user_count)).getText().toString())));
        tap(main.findViewById(R.id.tab_similar_user_box));
        SameUserListActivity list = waitFor(SameUserListActivity.class);
        RecyclerView rows = list.findViewById(R.id.item_box);
        // Twelve rows are the tip row plus eleven people, with the last person coming from the
        // second page.
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 12));
        rows.smoothScrollToPosition(11);
        waitForText(list, "精打细算的猫");
        assertEquals("tip row + 11 people", 12, rows.getAdapter().getItemCount());
        // opened before the home tab has its count
        SameUserListActivity early = (SameUserListActivity) start(new Intent(Screens.app(), SameUserListActivity.class).putExtra("count", ""));
        waitForText(early, "小鹿买买买");
        leave();

        // someone who bought nothing: the import page instead of a list
        login("tester的小号", "123456");
        home();
        start(new Intent(Screens.app(), SameStyleActivity.class));
        SameStyleActivity style = waitFor(SameStyleActivity.class);
        assertEquals(View.VISIBLE, style.findViewById(R.id.none_order_page).getVisibility());
        tap(style.findViewById(R.id.import_order));
        waitFor(ImportOrderActivity.class);
    }

    // ---- J25 a product link on the clipboard ----

    @Test
    public void j25ClipboardProductOfferedOnceOpensProduct() {
        MainActivity main = home();
        copy("【京东】无线降噪耳机 WH-X1 https://item.jd.example/100010.html 复制打开");
        backToApp(main);
        View ok = dialogView(R.id.action_ok);
        assertEquals("无线降噪耳机 WH-X1", ((TextView) dialogWith(R.id.clip_title).findViewById(R.id.clip_title)).getText().toString());
        idleFor(1000);
        Screens.png(dialogWith(R.id.clip_title).getWindow().getDecorView(), "j25-clip-dialog");
        tap(ok);
        ProductActivity page = waitFor(ProductActivity.class);
        assertEquals("1", page.getIntent().getStringExtra("id"));
        filled(page);
        // back on the home screen, the same link is not offered again
        page.finish();
        waitFor(MainActivity.class);
        idleFor(1500);
        assertNull(dialogWith(R.id.clip_title));
    }

    @Test
    public void j25RulesNoProductForTheTextCancelEndsTheOffer() {
        MainActivity main = home();
        copy("周末一起去跑步吧 https://www.example.com/run");
        backToApp(main);
        idleFor(1500);
        assertNull("offered without a product", dialogWith(R.id.clip_title));

        copy("https://item.taobao.example/item.htm?id=100011");
        backToApp(main);
        tap(dialogView(R.id.action_cancel));
        assertNull(dialogWith(R.id.clip_title));
        assertTrue(main == screens.top());
        backToApp(main);
        idleFor(1500);
        assertNull("offered twice", dialogWith(R.id.clip_title));
    }

    // ---- helpers ----

    private static void copy(String text) {
        // Replaces the primary clip with plain text under an empty label.
        ClipboardManager cm = (ClipboardManager) Screens.app().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** The user leaves for another app and comes back to this screen. */
    private void backToApp(Activity a) {
        // Runs the pause, stop, restart, start and resume callbacks in order, so the screen gets
        // whatever it does on returning to the foreground. In j25 that is where the clipboard
        // offer appears.
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(a);
        ins.callActivityOnStop(a);
        ins.callActivityOnRestart(a);
        ins.callActivityOnStart(a);
        ins.callActivityOnResume(a);
        idleFor(200);
    }

    /** The follow button on the list row of this user. */
    private TextView starOf(Activity a, String username) {
        // Climbs from the name's view to the direct child of the RecyclerView, the whole row, so
        // the follow button is taken from that user's row only.
        View row = waitForText(a, username);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.action_star);
    }

    /** SetRemindActivity for an imported product, with the extras the home row's sheet gives. */
    private SetRemindActivity openRemind(String oipId, String type) {
        // Extras mirror the home row's sheet: the imported-product id, position 0 and the reminder
        // type ("buy", "expire" or "price").
        Intent i = new Intent(Screens.app(), SetRemindActivity.class);
        i.putExtra("id", oipId);
        i.putExtra("position", 0);
        i.putExtra("type", type);
        start(i);
        return waitFor(SetRemindActivity.class);
    }

    /** Taps the first bought product on the home tab, then a reminder kind in its sheet. */
    private SetRemindActivity openRemind(MainActivity main, RecyclerView rows, int kind) {
        // Taps the first row to open its sheet, then the reminder entry.
        tap(rows.getChildAt(0));
        tap(dialogView(kind));
        // The sheet is dismissed explicitly; a still-showing sheet would keep matching dialogWith
        // and could be taken for the one a later openRemind opens.
        dialogWith(kind).dismiss();
        return waitFor(SetRemindActivity.class);
    }

    private static String enteredNumber(SetRemindActivity a) {
        return ((EditText) a.findViewById(R.id.opt3_edit)).getText().toString();
    }

    /** Hands the finished screen's result to its caller, as the system does. */
    private void passResult(Activity caller, Activity finished, int expectedCode) {
        // The finished screen must be closing and the caller back on top before its result code is
        // compared. The finished screen's own intent is passed as the request, and the caller
        // receives the code and result intent it set.
        assertTrue(idleUntil(finished::isFinishing));
        waitFor(caller.getClass());
        assertEquals(expectedCode, shadowOf(finished).getResultCode());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idleFor(200);
    }

    private JSONObject remind(String oipId, String type) {
        // Returns the first reminder of that type for the imported product, or null when there is
        // none.
        for (JSONObject r : store().where("reminds", "oip_id", oipId)) {
            if (type.equals(r.getString("type"))) {
                return r;
            }
        }
        return null;
    }

    /** The bought products the home tab holds (its rows' models). */
    @SuppressWarnings("unchecked")
    private static List<ImportedProductModel> homeProducts(MainActivity main) {
        try {
            // Reads the home fragment's private myProducts list. A missing field turns into
            // IllegalStateException so the test fails at once. The list is live, so later calls
            // see updated flags.
            Field field = Homepage380Fragment.class.getDeclaredField("myProducts");
            field.setAccessible(true);
            return (List<ImportedProductModel>) field.get(homeTab(main));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app to its home screen: after a first start (guide pages), the next start. */
    private MainActivity home() {
        // A first start stops on the guide pages; in that case the app is left and launched again,
        // and that start goes to the home screen.
        Activity splash = launch();
        View guide = splash.findViewById(R.id.splash_viewpager);
        idleUntil(() -> guide.getVisibility() == View.VISIBLE || screens.top() instanceof MainActivity);
        if (!(screens.top() instanceof MainActivity)) {
            leave();
            launch();
        }
        MainActivity main = waitFor(MainActivity.class);
        assertTrue("home tab not shown", idleUntil(() -> homeTab(main) != null && homeTab(main).isVisible()));
        return main;
    }

    private static Homepage380Fragment homeTab(MainActivity main) {
        // Returns the first Homepage380Fragment the activity holds, or null before it is added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Homepage380Fragment) {
                return (Homepage380Fragment) f;
            }
        }
        return null;
    }

    private boolean follows(String uid, String star) {
        // True when any follow record of uid names star as star_uid.
        for (JSONObject f : store().where("user_follows", "uid", uid)) {
            if (star.equals(f.getString("star_uid"))) {
                return true;
            }
        }
        return false;
    }

    private boolean favourited(String productId) {
        // Only favourites of user "1" with item_type PRODUCT count, so other users' favourites and
        // other item kinds never match.
        for (JSONObject f : store().where("favorites", "uid", "1")) {
            if ("PRODUCT".equals(f.getString("item_type")) && productId.equals(f.getString("item_id"))) {
                return true;
            }
        }
        return false;
    }

    private boolean listHolds(String listId, String productId) {
        // True when any item of that list has the product id; an unknown list id gives false.
        for (JSONObject i : store().where("album_items", "hua_list_id", listId)) {
            if (productId.equals(i.getString("product_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A view of a dialog showing now. */
    private View dialogView(int id) {
        // Waits for a dialog holding the id; if none appears, the assert fails with a message
        // instead of a null view reaching tap().
        idleUntil(() -> dialogWith(id) != null);
        Dialog d = dialogWith(id);
        assertNotNull("no dialog showing with that view", d);
        return d.findViewById(id);
    }

    private static Dialog dialogWith(int id) {
        // The shadow's list can hold dialogs that were dismissed, so isShowing filters them; the
        // first showing dialog containing the id wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Waits until the product page has its header and its buyers' avatars (nothing left to load). */
    private void filled(ProductActivity page) {
        // "人买过" is part of the header's bought count, as in "2人买过", so any count matches.
        waitForText(page, "人买过");
        assertTrue(idleUntil(() -> {
            try {
                // The buyers list starts empty and fills after loading, so a non-empty list means
                // the avatars' data has arrived.
                Field f = ProductActivity.class.getDeclaredField("boughtUsers");
                f.setAccessible(true);
                return !((List<?>) f.get(page)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
        idleFor(300);
    }

    private ProductActivity openProduct(String id) {
        Intent i = new Intent(Screens.app(), ProductActivity.class);
        i.putExtra("id", id);
        start(i);
        return waitFor(ProductActivity.class);
    }

    private void selectTab(Activity a, int index) {
        // Selecting by index needs the tab to exist; the idle time lets the pager switch pages.
        TabLayout tabs = a.findViewById(R.id.tablayout);
        tabs.getTabAt(index).select();
        idleFor(300);
    }

    /** Taps the view once its screen (and the list holding it) is laid out, as a user sees it. */
    private void tap(View v) {
        // A tap is made only on an attached, shown view whose list ancestors have settled.
        // performClick must return true, which means a click listener handled it.
        assertNotNull("nothing to tap", v);
        assertTrue("not on screen: " + v, idleUntil(() -> v.isAttachedToWindow() && v.isShown() && settled(v)));
        Screens.openTaps();
        assertTrue("not clickable: " + v, v.performClick());
        idleFor(200);
    }

    private static boolean settled(View v) {
        // Walks every ancestor; any RecyclerView with pending adapter updates or a requested
        // layout means rows may still move, so the tap waits.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView && (((RecyclerView) p).hasPendingAdapterUpdates() || ((View) p).isLayoutRequested())) {
                return false;
            }
        }
        return true;
    }

    private boolean logged(String s) {
        // True when any captured log message contains the text; entries with a null message are
        // skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(s)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View root, String s) {
        return Screens.findText(root, s) != null;
    }

    private RecyclerView waitForRecycler(Activity a, Class<?> adapterClass) {
        // Matches only a shown RecyclerView whose adapter is of the given class, so another tab's
        // list with a different adapter is not picked.
        Predicate<View> p = v -> v instanceof RecyclerView && v.isShown()
                && adapterClass.isInstance(((RecyclerView) v).getAdapter());
        idleUntil(() -> findView(a.getWindow().getDecorView(), p) != null);
        RecyclerView rv = (RecyclerView) findView(a.getWindow().getDecorView(), p);
        assertNotNull("no list of " + adapterClass.getSimpleName(), rv);
        return rv;
    }

    /** The first shown view under root that matches. */
    private static View findView(View root, Predicate<View> p) {
        // Depth-first, parent before children. A hidden view cuts off its whole subtree, so only
        // views that can be seen are returned.
        if (root == null || !root.isShown()) {
            return null;
        }
        if (p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findView(((ViewGroup) root).getChildAt(i), p);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
