/*
 * Robolectric UI tests that drive the app's screens end to end and check views, dialogs, toasts,
 * started intents and the rows JobTestBase's store() holds. They cover order import from a mall
 * page, my purchases, the cart, bars, the in-app web page, usage events and deep links. The
 * private helpers carry the shared flow: start the app past its guide, reach the WebView inside
 * the mall screen and call its JS bridge by reflection, hand a finished screen's result back to
 * its caller, tap after a short looper idle, and filter store tables. Tests either log in first or
 * start logged out, reach a screen by taps or by starting it with an Intent, and poll with
 * idleUntil for asynchronous answers before asserting. Several tests change store rows directly
 * and then compare counts taken before and after.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.AddIntoHualistActivity;
import com.tortetra.main.activity.ArticleCommentActivity;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.HuabarCoverActivity;
import com.tortetra.main.activity.HuabarListActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.HualistCommentActivity;
import com.tortetra.main.activity.HualistListActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.MyCartActivity;
import com.tortetra.main.activity.MyCashActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.ProductFastViewActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.activity.FetchMallActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.dialog.AfterImportDialog;
import com.tortetra.main.model.ImportSupportModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.standin.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42-J48: imports, my purchases, cart, bars, the in-app web page, usage events, deep links. */
@RunWith(RobolectricTestRunner.class)
public class ImportsJobsTest extends JobTestBase {

    /** Lets answers still on their way land while their screens are alive (not in the next test). */
    @After
    public void quiet() {
        // JUnit runs this after every test method, whether the test passed or failed.
        idleFor(500);
    }

    /** Lets the home tab finish loading its header picture (it fails when it comes after the app is left). */
    private void settle(MainActivity main) {
        // The header background of the home tab, whose drawable is set only once its picture has
        // loaded.
        android.widget.ImageView bg = main.findViewById(R.id.richreport_bg);
        // The boolean from idleUntil is not asserted here, so the test still ends normally if no
        // picture arrives in time.
        idleUntil(() -> bg.getDrawable() != null);
    }

    /** Starts the app logged in as tester: MainActivity. */
    private MainActivity main() {
        // Logging in before the launch means the app starts with tester as the current user.
        loginTester();
        return home();
    }

    /** Starts the app past the guide pages of its first start: MainActivity. */
    private MainActivity home() {
        // The first launch is expected to show the guide pager; asserting it is visible confirms
        // this really is a first start.
        Activity splash = launch();
        View guide = splash.findViewById(R.id.splash_viewpager);
        assertTrue(idleUntil(() -> guide.getVisibility() == View.VISIBLE));
        // Leaving closes the first-start screen so the second launch begins fresh.
        leave();
        launch();
        // Waits for MainActivity to be created by the second launch and returns it.
        return waitFor(MainActivity.class);
    }

    /** The Android WebView inside FetchMallActivity's X5 view, once the activity has set it up. */
    private ShadowWebView mallPage(FetchMallActivity fetch) {
        // The container the activity adds its browser view to; it starts empty.
        ViewGroup parent = fetch.findViewById(R.id.WVbrowerParent);
        // Both checks are needed: the child view can exist before the JS interface named BAH is
        // registered, and page() fails without it.
        assertTrue("no web view", idleUntil(() -> parent.getChildCount() > 0 && web(parent).getJavascriptInterface("BAH") != null));
        // Looked up again rather than cached, since web() is a cheap walk of the view tree.
        return web(parent);
    }

    private static ShadowWebView web(ViewGroup parent) {
        // Child 0 of the container is a wrapper group and its child 0 is the platform WebView; a
        // different layout would make one of the casts throw.
        return shadowOf((android.webkit.WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0));
    }

    /** The mall page's side of FetchMallActivity's JS bridge: BAH.run(action, msg). */
    private static void page(ShadowWebView web, String action, String msg) throws Exception {
        // Robolectric's shadow returns the object that was added under this name with
        // addJavascriptInterface.
        Object bah = web.getJavascriptInterface("BAH");
        // Found by reflection because the test only holds the bridge as an Object; getMethod sees
        // only public methods.
        Method run = bah.getClass().getMethod("run", String.class, String.class);
        // Needed because a public method of a non-public class still cannot be invoked from
        // outside its package without it.
        run.setAccessible(true);
        // Any exception the bridge throws comes back wrapped in InvocationTargetException, which
        // is why the helper declares throws Exception.
        run.invoke(bah, action, msg);
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    private static void deliver(Activity caller, Activity finished) {
        // Robolectric matches the finished screen's own starting Intent against the caller's
        // startActivityForResult records to find the request code, then calls the caller's
        // onActivityResult with the finished screen's result code and data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Builds one order as the mall script would send it; namePrice holds name and price pairs, so
     * an odd count throws on the last price.
     */
    private static String order(String id, String type, String time, String... namePrice) {
        // The true flag makes fastjson keep insertion order, so keys come out as order_id,
        // order_type, order_time, products.
        JSONObject o = new JSONObject(true).fluentPut("order_id", id).fluentPut("order_type", type).fluentPut("order_time", time);
        com.alibaba.fastjson.JSONArray products = new com.alibaba.fastjson.JSONArray();
        // Example: order("J900", "ORDER", now, "A", "168", "B", "59") yields products [{name A,
        // price 168}, {name B, price 59}].
        for (int i = 0; i < namePrice.length; i += 2) {
            products.add(new JSONObject(true).fluentPut("name", namePrice[i]).fluentPut("price", namePrice[i + 1]));
        }
        return o.fluentPut("products", products).toJSONString();
    }

    /** The screen's picture once the looper has laid it out. */
    private void shot(Activity a, String name) {
        // 300 ms of looper time lets pending layout and picture loads finish before the capture.
        idleFor(300);
        screenshot(a, name);
    }

    /**
     * Dialogs draw in their own window, so the capture is taken from that window's decor view
     * rather than from an activity.
     */
    private void shot(Dialog d, String name) {
        idleFor(300);
        Screens.png(d.getWindow().getDecorView(), name);
    }

    /** Taps the view, or the nearest clickable view holding it (after the looper ran, as between two real taps). */
    private static void tap(View v) {
        // Climbs to the first clickable ancestor, so a label inside a clickable row taps the row;
        // the view itself is used when already clickable.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        // Runs 50 ms of main-looper time so work queued by the previous tap is handled first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Screens.openTaps();
        // performClick calls the click listener synchronously; its effects that are posted still
        // need the looper to run.
        v.performClick();
    }

    private static TextView dialogText(String s) {
        // Null when no dialog is showing, which lets waitForDialog keep polling instead of
        // failing.
        Dialog d = Screens.showingDialog();
        return d == null ? null : Screens.findText(d.getWindow().getDecorView(), s);
    }

    private Dialog waitForDialog(String text) {
        // The assertion message names the text so a timeout says which dialog never came.
        assertTrue("no dialog showing \"" + text + "\"", idleUntil(() -> dialogText(text) != null));
        // Returns whatever dialog is showing once the text was found in it.
        return Screens.showingDialog();
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows currently attached to the list are scanned, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Children with NO_POSITION are skipped because they are no longer bound to an adapter
            // item, such as a row animating out after a delete.
            if (list.getChildAdapterPosition(v) != RecyclerView.NO_POSITION && Screens.findText(v, text) != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Rows of tester (uid "1") in imported_products whose order_type matches, in the order the
     * store returns them.
     */
    private List<JSONObject> mine(String orderType) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject oip : store().where("imported_products", "uid", "1")) {
            // equals is called on the argument, so a row with no order_type is simply left out.
            if (orderType.equals(oip.getString("order_type"))) {
                out.add(oip);
            }
        }
        return out;
    }

    private String lastLog() {
        // The newest log is the last row; an empty table throws IndexOutOfBoundsException.
        List<JSONObject> logs = store().table("import_logs");
        return logs.get(logs.size() - 1).getString("error_info");
    }

    /**
     * Starts the import screen for one store directly, without going through the home tab and
     * dialog.
     */
    private ImportOrderActivity importFor(String storeId) {
        loginTester();
        // The model is filled from the store's own row so name and URL match what the server would
        // list.
        ImportSupportModel site = new ImportSupportModel();
        site.setStore_id(storeId);
        site.setName(store().get("stores", storeId).getString("name"));
        site.setUrl(store().get("stores", storeId).getString("url"));
        // as MyHuajiActivity's store box "导入" opens it: with the store
        return (ImportOrderActivity) start(new Intent(Screens.app(), ImportOrderActivity.class).putExtra("store", site));
    }

    @Test
    public void j42ImportOrdersFromMall() throws Exception {
        // Logged in as tester, whose data in the store gives the huaji dialog six imported
        // products.
        MainActivity main = main();
        tap(main.findViewById(R.id.tab_huaji_box));
        waitForDialog("已导入6件商品");
        // The dialog's import action opens the store chooser.
        tap(Screens.showingDialog().findViewById(R.id.action_import_order));
        ImportOrderActivity imports = waitFor(ImportOrderActivity.class);
        // Tapping a store name opens FetchMallActivity on that store's address.
        tap(waitForText(imports, "京东"));
        shot(imports, "j42-import");

        FetchMallActivity fetch = waitFor(FetchMallActivity.class);
        ShadowWebView web = mallPage(fetch);
        // The page loaded is the URL of store row 2, the store that was tapped.
        assertEquals(store().get("stores", "2").getString("url"), web.getLastLoadedUrl());
        // the mall page loads; the import service's script is put into it
        web.getWebChromeClient().onProgressChanged(null, 100);
        // Progress 100 marks the page as loaded; the wait then checks that the evaluated script
        // carries the marker text expected for this store.
        assertTrue(idleUntil(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("spider stand-in: 京东")));
        // The needLogin action makes the screen show its login hint, checked on the next line.
        page(web, "needLogin", "https://passport.jd.example/login");
        waitForText(fetch, "登录京东,系统会自动导入买过的及购物车商品");
        page(web, "startFetch", "");
        // The current time in the same pattern the order rows carry.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // One ORDER with two products plus, below, one CART with one product give the three
        // imported products the dialog reports.
        page(web, "addOrder", order("J900", "ORDER", now, "慢回弹记忆棉枕头", "168", "桌面小风扇", "59"));
        // Halfway progress switches the screen to its importing text, which is waited for below.
        page(web, "updateProgress", "0.5");
        page(web, "addOrder", order("C900", "CART", now, "降噪耳塞", "39"));
        waitForText(fetch, "正在导入商品");
        shot(fetch, "j42-fetch");
        // endOrders ends the fetch, so FetchMallActivity finishes and its result can be delivered.
        page(web, "endOrders", "");
        // The result reaches ImportOrderActivity, which then sends the collected orders on and
        // shows the after-import dialog.
        deliver(imports, fetch);

        // post_order stored the two orders; same-purchase users are offered
        waitForDialog("成功导入3件商品");
        // The count text alone could come from another dialog, so the class is checked too.
        assertTrue(Screens.showingDialog() instanceof AfterImportDialog);
        // Waits for the list of users who bought the same products, which arrives after the dialog
        // opens.
        assertNotNull(waitForDialog("居家达人老王"));
        shot(Screens.showingDialog(), "j42-after-import");
        // The two new ORDER products bring tester's ORDER rows to 8.
        assertEquals(8, mine("ORDER").size());
        // The new cart product turns up as tester's third CART row.
        assertEquals("降噪耳塞", mine("CART").get(2).getString("product_name"));
        // The import log uploaded with the orders names the action that ended the fetch.
        assertTrue(lastLog().contains("endOrders"));
        // Closing the dialog goes on to tester's purchases of that store.
        tap(Screens.showingDialog().findViewById(R.id.action_close));

        // "view products": my purchases of that store
        MyHuajiActivity huaji = waitFor(MyHuajiActivity.class);
        // The store summary counts that store's products and their total price, so it includes the
        // two just imported.
        waitForText(huaji, "4件, 1655.00元");
        waitForText(huaji, "桌面小风扇");
        shot(huaji, "j42-my-products");

        // the next start: the home tab lists them
        leave();
        // A fresh launch shows the home tab again, now with the new purchases listed.
        launch();
        MainActivity home = waitFor(MainActivity.class);
        waitForText(home, "桌面小风扇");
        shot(home, "j42-home");
        // Waits for the header picture so it loads while the app is still open.
        settle(home);
    }

    @Test
    public void j42ImportRules() throws Exception {
        // the same orders again import nothing new
        ImportOrderActivity imports = importFor("8");
        // Store 8 is used here, so the orders below go to a different store from the first test.
        FetchMallActivity fetch = waitFor(FetchMallActivity.class);
        ShadowWebView web = mallPage(fetch);
        // the mall's script moves the page on to web addresses only
        page(web, "loadUrl", "https://order.jd.example/list");
        // An https address given by the page is loaded.
        assertTrue(idleUntil(() -> "https://order.jd.example/list".equals(web.getLastLoadedUrl())));
        // A file address is refused: after 200 ms of looper time the last loaded URL is still the
        // https one.
        page(web, "loadUrl", "file:///sdcard/Download/orders.html");
        idleFor(200);
        assertEquals("https://order.jd.example/list", web.getLastLoadedUrl());
        // Tester's ORDER count before any of the three cases, compared after each.
        int before = mine("ORDER").size();
        // The order_id of an already stored row, so the order below repeats one that was imported
        // earlier.
        String seeded = store().get("imported_products", "2").getString("order_id");
        page(web, "addOrder", order(seeded, "ORDER", "2025-01-02", "65W 氮化镓快充充电器", "119"));
        page(web, "endOrders", "");
        deliver(imports, fetch);
        // The dialog reports zero products and the row count stays the same.
        waitForDialog("成功导入0件商品");
        assertEquals(before, mine("ORDER").size());
        // Leaving closes both screens before the next case starts them again.
        leave();

        // orders the server can't read: its message is shown
        imports = importFor("8");
        fetch = waitFor(FetchMallActivity.class);
        // A string that is not JSON is passed as the order; the server's error message is expected
        // in the dialog.
        page(mallPage(fetch), "addOrder", "not an order");
        // The bridge is fetched without waiting again, since mallPage on the line before already
        // waited for it.
        page(web(fetch.findViewById(R.id.WVbrowerParent)), "endOrders", "");
        deliver(imports, fetch);
        waitForDialog("订单数据无法识别");
        leave();

        // closing the mall page: nothing found, the log still goes up
        imports = importFor("8");
        fetch = waitFor(FetchMallActivity.class);
        // Only waits for the bridge; no order is sent before the close.
        mallPage(fetch);
        ((android.support.v7.widget.Toolbar) fetch.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_action_close, 0);
        // The close from the toolbar menu also finishes the fetch screen, whose result is
        // delivered as before.
        deliver(imports, fetch);
        assertEquals("没有找到任何订单哦", ShadowToast.getTextOfLatestToast());
        // The log upload is asynchronous, so it is polled for rather than checked at once.
        assertTrue(idleUntil(() -> lastLog().contains("closeByUser")));
        assertEquals(before, mine("ORDER").size());
    }

    /** Picks the option showing the text in one of the filter dialog's grids. */
    private static void pick(GridView grid, String text) {
        // Only grid cells currently attached are scanned, as in row().
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.findText(grid.getChildAt(i), text) != null) {
                // The index is passed both as position and as id, so the dialog's item listener
                // sees the same value for both.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Failing here names the option, which a null from a lookup would not.
        throw new AssertionError(text + " not offered");
    }

    private MyHuajiActivity myPurchases(String tab) {
        // The purchases screen needs a user; j43MyPurchasesRules shows the login screen appearing
        // without one.
        loginTester();
        // as the me tab and the huaji dialog open it
        return (MyHuajiActivity) start(new Intent(Screens.app(), MyHuajiActivity.class).putExtra("tab", tab));
    }

    private void select(RecyclerView list, String name) {
        // Waits for the row, since the list fills asynchronously after each query.
        assertTrue(name + " not listed", idleUntil(() -> row(list, name) != null));
        // Tapping the row's select box switches the list into multi-select mode.
        tap(row(list, name).findViewById(R.id.product_select));
    }

    private void search(EditText field, String kw) {
        // Text alone does not start a search; the editor action below does, as the keyboard's
        // search key would.
        field.setText(kw);
        // An empty keyword clears the filter, as the count returning to 6 below shows.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void j43MyPurchases() {
        // Opens straight on the products tab, as the tab extra selects it.
        MyHuajiActivity huaji = myPurchases("products");
        RecyclerView list = huaji.findViewById(R.id.products_recycler);
        waitForText(huaji, "无线降噪耳机 WH-X1");
        // Tester's six imported products, all on one page.
        assertEquals(6, list.getAdapter().getItemCount());
        search(huaji.findViewById(R.id.et_search_bought_kw), "牙刷");
        // The keyword leaves one product, checked by name on the next line.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        waitForText(huaji, "声波电动牙刷 P3");
        search(huaji.findViewById(R.id.et_search_bought_kw), "");
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 6));

        // filter: one store
        tap(huaji.findViewById(R.id.products_filter));
        // The filter dialog is recognised by one of its status options.
        Dialog filter = waitForDialog("已分享经验");
        // Picks one store in the store grid; the submit below applies it.
        pick(filter.findViewById(R.id.store), "淘宝");
        shot(filter, "j43-filter");
        tap(filter.findViewById(R.id.filter_submit));
        // The summary gives that store's count and total price, two items here.
        waitForText(huaji, "2件, 198.00元");
        assertEquals(2, list.getAdapter().getItemCount());
        shot(huaji, "j43-store");

        // delete selected
        select(list, "速干运动T恤");
        // Selecting a row shows the multi-select action bar.
        assertEquals(View.VISIBLE, huaji.findViewById(R.id.multi_select_actions).getVisibility());
        tap(huaji.findViewById(R.id.multi_select_action_del));
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // The delete reaches the store: row 6 is gone.
        assertNull(store().get("imported_products", "6"));

        // status: the hidden ones made public
        tap(huaji.findViewById(R.id.products_filter));
        filter = waitForDialog("已分享经验");
        // Reset clears the earlier store choice so only the status filter applies.
        tap(filter.findViewById(R.id.filter_reset));
        // Hidden products only; product 5 is one of them.
        pick(filter.findViewById(R.id.status), "隐藏");
        tap(filter.findViewById(R.id.filter_submit));
        waitForText(huaji, "声波电动牙刷 P3");
        select(list, "声波电动牙刷 P3");
        // The open action makes the selected products public again.
        tap(huaji.findViewById(R.id.multi_select_action_open));
        // The store row changes before the list redraws, so both are polled separately.
        assertTrue(idleUntil(() -> "NORMAL".equals(store().get("imported_products", "5").getString("status"))));
        // The lock icon is hidden on the redrawn row once the product is public.
        assertTrue(idleUntil(() -> row(list, "声波电动牙刷 P3") != null && row(list, "声波电动牙刷 P3").findViewById(R.id.product_lock).getVisibility() != View.VISIBLE));

        // experiences tab
        tap(huaji.findViewById(R.id.my_exp));
        // The experiences tab lists tester's shared experiences.
        waitForText(huaji, "充电器很小巧");
        shot(huaji, "j43-exp");

        // lists tab: the user's lists, and a new one
        tap(huaji.findViewById(R.id.my_hualist));
        RecyclerView lists = huaji.findViewById(R.id.hualist_recycler);
        // The adapter holds one item more than there are lists, and the header reports that count
        // minus one; both must agree before counting.
        assertTrue(idleUntil(() -> lists.getAdapter().getItemCount() > 1
                && findText(huaji, "共" + (lists.getAdapter().getItemCount() - 1) + "个花单") != null));
        // The number of lists before the new one is made.
        int n = lists.getAdapter().getItemCount() - 1;
        tap(findText(huaji, "新建花单"));
        // The new-list dialog is recognised by its confirm button text.
        Dialog create = waitForDialog("确定");
        ((EditText) create.findViewById(R.id.hualist_name)).setText("旅行装备");
        // The positive button of the support AlertDialog submits the name.
        tap(((android.support.v7.app.AlertDialog) create).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The header count grows by one once the list is stored.
        waitForText(huaji, "共" + (n + 1) + "个花单");
        JSONObject created = store().first("albums", "name", "旅行装备");
        // The new album belongs to tester and is a custom list.
        assertEquals("1", created.getString("uid"));
        assertEquals("CUSTOM", created.getString("type"));
        shot(huaji, "j43-lists");

        // add to a list
        tap(huaji.findViewById(R.id.my_products));
        // Back on the products tab, one product is selected for the list.
        select(list, "声波电动牙刷 P3");
        tap(huaji.findViewById(R.id.multi_select_action_join_hualist));
        AddIntoHualistActivity add = waitFor(AddIntoHualistActivity.class);
        // The screen for choosing a list receives the selected products as one serializable list
        // of size 1.
        assertEquals(1, ((List<?>) add.getIntent().getSerializableExtra("products")).size());
    }

    @Test
    public void j43MyPurchasesRules() {
        // logged out: the login screen instead
        start(new Intent(Screens.app(), MyHuajiActivity.class).putExtra("tab", "products"));
        // Without a login the purchases screen hands over to the login screen.
        waitFor(LoginActivity.class);
        // Closing it before logging in keeps the next start clean.
        leave();

        // Twenty-two added to tester's six make 28: the first page holds 20 and scrolling to the
        // end loads the other 8.
        addImported("ORDER", 22, "键盘 ");
        MyHuajiActivity huaji = myPurchases("products");
        RecyclerView list = huaji.findViewById(R.id.products_recycler);
        // paged: 20, then the rest when scrolled to the end
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20 && ((com.tortetra.main.view.LoadMoreRecyclerView) list).isHasNext()));
        // Scrolling to the last loaded row triggers the next page.
        list.smoothScrollToPosition(19);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 28));

        // a product with an experience is not deleted
        search(huaji.findViewById(R.id.et_search_bought_kw), "充电器");
        // The search narrows the list to the one charger product, which has an experience.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 && row(list, "充电器") != null));
        select(list, "充电器");
        tap(huaji.findViewById(R.id.multi_select_action_del));
        // The delete is refused locally with a toast, before anything is sent.
        assertEquals("已分享经验的商品不能删除\n请重新检查后提交", ShadowToast.getTextOfLatestToast());
        // Row 2 is still stored.
        assertNotNull(store().get("imported_products", "2"));

        // the server refuses a product that is gone: its message
        search(huaji.findViewById(R.id.et_search_bought_kw), "坚果");
        // The nuts product is listed before its row is removed.
        assertTrue(idleUntil(() -> row(list, "坚果") != null));
        // Removed from the store while the list still shows it, so the server will not find it.
        store().remove("imported_products", "4");
        tap(row(list, "坚果").findViewById(R.id.action_more));
        Dialog sheet = waitForDialog("设为隐藏");
        // Hiding the product is sent for a row that no longer exists.
        tap(sheet.findViewById(R.id.action_lock));
        // The toast carries the server's not-found message.
        assertTrue(idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));

        // a new list needs a name
        tap(huaji.findViewById(R.id.my_hualist));
        tap(waitForText(huaji, "新建花单"));
        Dialog create = waitForDialog("确定");
        // The album count before the attempt, compared after it.
        int albums = store().table("albums").size();
        // Confirming with the name left empty.
        tap(((android.support.v7.app.AlertDialog) create).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // 100 ms lets the click's posted work run before the toast is read.
        idleFor(100);
        assertEquals("名称是花单不可或缺的一部分", ShadowToast.getTextOfLatestToast());
        // No album was added.
        assertEquals(albums, store().table("albums").size());
    }

    /** More (old) imported products of tester, named prefix + 0..n-1. */
    private void addImported(String orderType, int n, String prefix) {
        // Each row gets the same product, store, price and status; only the name differs, by its
        // number.
        for (int i = 0; i < n; i++) {
            // order_time is epoch seconds; 1500000000 is far before the test's run time.
            store().insert("imported_products", new JSONObject(true).fluentPut("uid", "1").fluentPut("product_id", "2")
                    .fluentPut("store_id", "2").fluentPut("order_type", orderType).fluentPut("product_name", prefix + i)
                    .fluentPut("price", "10.00").fluentPut("status", "NORMAL").fluentPut("order_time", "1500000000"));
        }
    }

    @Test
    public void j44Cart() {
        loginTester();
        // as the home tab's cart tile opens it: no extras
        MyCartActivity cart = (MyCartActivity) start(new Intent(Screens.app(), MyCartActivity.class));
        // The cart list; its rows each carry a delete button.
        RecyclerView list = cart.findViewById(R.id.item_box);
        waitForText(cart, "GPS 运动手表 Run 2");
        waitForText(cart, "轻量缓震跑鞋 Air 5");
        // Tester's cart items are grouped under their store's cart heading.
        waitForText(cart, "京东购物车");
        shot(cart, "j44-cart");
        // Deleting asks for confirmation first.
        tap(row(list, "GPS 运动手表 Run 2").findViewById(R.id.btn_del_btn));
        Dialog confirm = waitForDialog("确实从列表中删除吗?");
        // The confirm dialog is a platform AlertDialog, so its positive button is fetched from
        // that class.
        tap(((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(idleUntil(() -> findText(cart, "GPS 运动手表 Run 2") == null));
        // Row 7, the watch, is removed from the store.
        assertNull(store().get("imported_products", "7"));
        // The other cart item is still shown.
        assertNotNull(findText(cart, "轻量缓震跑鞋 Air 5"));
    }

    @Test
    public void j44CartRules() {
        // nothing imported: the empty page instead of the list
        login("tester的小号", "123456");
        // The second account has no imported cart items.
        MyCartActivity cart = (MyCartActivity) start(new Intent(Screens.app(), MyCartActivity.class));
        // The empty page is shown and the list's pull-to-refresh layout is hidden.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.none_order_page).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ptr_classic_layout).getVisibility());
        leave();

        // paged: a tip row, 20 items and the loading row; the rest when scrolled to the end
        addImported("CART", 22, "购物车商品 ");
        // Back to tester, who has two cart items of his own.
        loginTester();
        cart = (MyCartActivity) start(new Intent(Screens.app(), MyCartActivity.class));
        RecyclerView list = cart.findViewById(R.id.item_box);
        // A tip row, 20 items and the loading row make 22 adapter items.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 22));
        list.smoothScrollToPosition(21);
        // After the last page: a tip row and 24 items (tester's 2 plus the 22 added) make 25, with
        // no loading row left.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25));

        // a delete the server refuses: the row stays, the user is told
        list.scrollToPosition(24);
        // The row must be attached before row() can find its delete button.
        assertTrue(idleUntil(() -> row(list, "购物车商品 0") != null));
        // The row's store id is looked up by name, then the row is removed so the server refuses
        // the delete.
        store().remove("imported_products", store().first("imported_products", "product_name", "购物车商品 0").getString("id"));
        tap(row(list, "购物车商品 0").findViewById(R.id.btn_del_btn));
        Dialog confirm = waitForDialog("确实从列表中删除吗?");
        tap(((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The refusal arrives asynchronously, so the toast is polled for.
        assertTrue(idleUntil(() -> "操作失败,请稍侯再试!".equals(ShadowToast.getTextOfLatestToast())));
        // The list still shows the row after the failed delete.
        assertNotNull(row(list, "购物车商品 0"));
    }

    @Test
    public void j45Bars() {
        // Post 1 is moved into bar 1, so it appears in that bar's feed below.
        store().get("posts", "1").put("hua_bar_id", "1"); // an experience shared in the bar
        loginTester();
        // nothing in the app opens the bars cover: started as the host would, by its manifest entry
        HuabarCoverActivity cover = (HuabarCoverActivity) start(new Intent(Screens.app(), HuabarCoverActivity.class));
        // The guessed bars list, exactly three bars.
        RecyclerView guess = cover.findViewById(R.id.bar_guess_listview);
        // The hot bars list, which only needs to be non-empty.
        RecyclerView hots = cover.findViewById(R.id.bar_hots_listview);
        waitForText(cover, "数码发烧吧");
        waitForText(cover, "省钱攻略吧");
        assertTrue(idleUntil(() -> guess.getAdapter().getItemCount() == 3 && hots.getAdapter().getItemCount() > 0));
        shot(cover, "j45-cover");

        // my bars in full
        tap(cover.findViewById(R.id.bar_stars_more));
        // The list of tester's followed bars.
        HuabarListActivity mine = waitFor(HuabarListActivity.class);
        waitForText(mine, "我的花吧");
        RecyclerView bars = mine.findViewById(R.id.recyclerview);
        // Tester follows two bars.
        assertTrue(idleUntil(() -> bars.getAdapter().getItemCount() == 2));
        tap(waitForText(mine, "数码发烧吧"));

        // one bar: header, feed, follow state
        HuabarActivity bar = waitFor(HuabarActivity.class);
        // The bar's row, kept to check its name after the follow state changes.
        JSONObject row = store().get("bars", "1");
        int fans = store().where("bar_stars", "bar_id", "1").size();
        int topics = store().where("posts", "hua_bar_id", "1").size();
        // Example: with 5 bar_stars rows and 3 posts in bar 1 the header reads 5个花友 · 3个主题.
        waitForText(bar, fans + "个花友 · " + topics + "个主题");
        waitForText(bar, "降噪效果很强");
        // a topic that is no experience: its text and pictures
        TextView topic = waitForText(bar, "晒晒我的新桌面");
        // The grid sits in the topic text's parent, and isShown needs it and its ancestors
        // visible.
        assertTrue(idleUntil(() -> ((View) topic.getParent()).findViewById(R.id.item_nine_images).isShown()));
        // Tester already follows bar 1.
        assertEquals("已关注", ((TextView) bar.findViewById(R.id.action_star)).getText().toString());
        shot(bar, "j45-bar");
        // Tapping the follow button unfollows.
        tap(bar.findViewById(R.id.action_star));
        waitForText(bar, "＋关注");
        // No row for tester and bar 1 may remain in bar_stars.
        for (JSONObject star : store().where("bar_stars", "uid", "1")) {
            assertFalse("still following", "1".equals(star.getString("bar_id")));
        }
        // The header name still matches the store after the follow change.
        assertEquals(row.getString("name"), ((TextView) bar.findViewById(R.id.bar_name)).getText().toString());
        // its text opens the post
        tap(topic);
        // The topic opens in ExpActivity showing its text.
        waitForText(waitFor(ExpActivity.class), "晒晒我的新桌面");
        // a topic that shares a product: the product shows and opens its page
        HuabarActivity deals = (HuabarActivity) start(new Intent(Screens.app(), HuabarActivity.class).putExtra("id", "2"));
        // The shared product's name is taken from its store row and tapped.
        tap(waitForText(deals, store().get("products", "4").getString("name")));
        // The product is opened through an intent whose data ends with the product path, read from
        // the queue of started activities.
        assertTrue(asked().getDataString().endsWith("/product/4"));
    }

    @Test
    public void j45BarRules() {
        // logged out: no "my bars"; following asks for a login
        HuabarCoverActivity cover = (HuabarCoverActivity) start(new Intent(Screens.app(), HuabarCoverActivity.class));
        // A bar row must be attached, not only counted, before its follow button can be tapped.
        RecyclerView hots = cover.findViewById(R.id.bar_hots_listview);
        assertTrue(idleUntil(() -> hots.getAdapter().getItemCount() > 0 && hots.getChildCount() > 0));
        // The followed-bars section is hidden without a user.
        assertEquals(View.GONE, cover.findViewById(R.id.bar_stars).getVisibility());
        tap(hots.getChildAt(0).findViewById(R.id.action_star));
        // Following without a user opens the login screen.
        waitFor(LoginActivity.class);
        leave();

        // no bar named: told so, closed
        HuabarActivity none = (HuabarActivity) start(new Intent(Screens.app(), HuabarActivity.class));
        // Without an id extra the bar screen shows a toast and finishes itself.
        assertEquals("花吧不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        leave();

        // a user who follows no bar: the empty text; following from the hot bars list
        login("tester的小号", "123456");
        // The stars type lists the bars the user follows.
        HuabarListActivity list = (HuabarListActivity) start(new Intent(Screens.app(), HuabarListActivity.class).putExtra("type", "stars"));
        // The second account follows none, so the empty text shows.
        assertTrue(idleUntil(() -> list.findViewById(R.id.emptyview_text).getVisibility() == View.VISIBLE));
        leave();
        // The hots type lists popular bars, with follow buttons in their rows.
        HuabarListActivity hot = (HuabarListActivity) start(new Intent(Screens.app(), HuabarListActivity.class).putExtra("type", "hots"));
        RecyclerView rows = hot.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        TextView star = rows.getChildAt(0).findViewById(R.id.action_star);
        // The first hot bar is not yet followed by this account.
        assertEquals("＋关注", star.getText().toString());
        tap(star);
        // The button label changes only after the server answers.
        assertTrue(idleUntil(() -> "已关注".equals(star.getText().toString())));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The follow is stored under uid 9, the account logged in here.
        assertEquals(1, store().where("bar_stars", "uid", "9").size());
    }

    /** The next activity the app asked for (not started by the host). */
    private static Intent asked() {
        // Robolectric removes the intent it returns from its queue, so each call gives the next
        // one, or null once none is left.
        return shadowOf(Screens.app()).getNextStartedActivity();
    }

    /**
     * extras holds key and value pairs; with none, only the target class is checked.
     */
    private static void assertOpens(Intent i, Class<?> cls, String... extras) {
        assertNotNull("nothing opened for " + cls.getSimpleName(), i);
        // Compares the explicit component's class name, so an implicit intent with no component
        // fails here.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            // Extras are read as strings; a missing key gives null and fails against its expected
            // value.
            assertEquals(extras[k + 1], i.getStringExtra(extras[k]));
        }
    }

    @Test
    public void j46WebPage() throws Exception {
        // A user is logged in for the share actions below.
        loginTester();
        // as CommonUtils.routeGo opens a link the app has no screen for (see j48)
        WebViewActivity page = (WebViewActivity) start(new Intent(Screens.app(), WebViewActivity.class)
                .putExtra("url", "https://m.sample-site.example/help/import"));
        // WVbrower's child 0 is the platform WebView.
        android.webkit.WebView inner = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.WVbrower)).getChildAt(0);
        ShadowWebView web = shadowOf(inner);
        // The url extra is loaded as the page.
        assertEquals("https://m.sample-site.example/help/import", web.getLastLoadedUrl());
        // The page's title, reported through the chrome client, becomes the toolbar title.
        web.getWebChromeClient().onReceivedTitle(inner, "导入帮助");
        assertEquals("导入帮助", ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

        // links inside: the app's pages open their screens
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(inner, "https://m.tortetra.com/post/3"));
        // A post link on the app's site returns true, so the WebView does not load it, and opens
        // ExpActivity with the post id.
        assertOpens(asked(), ExpActivity.class, "id", "3");
        // Links with the app's scheme go through the same routing.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(inner, "bianhua://bar/2"));
        assertOpens(asked(), HuabarActivity.class, "id", "2");
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(inner, "bianhua://login"));
        assertOpens(asked(), LoginActivity.class);
        // An article with a numeric id returns false, so the WebView loads it itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(inner, "https://m.tortetra.com/article/120"));

        // the page's bridge: share a link
        Object bah = web.getJavascriptInterface("BAH");
        // The share method is called the same way page() calls run, by reflection.
        Method share = bah.getClass().getMethod("share", String.class);
        share.setAccessible(true);
        // Title, picture, link and message are passed as one JSON string.
        share.invoke(bah, "{\"title\":\"导入帮助\",\"image\":\"/img/help.png\",\"url\":\"https://m.sample-site.example/help/import\",\"message\":\"三步导入订单\"}");
        // The share sheet is recognised by one of its targets; choosing WeChat finishes the share.
        tap(waitForDialog("微信").findViewById(R.id.share_wechat));
        assertTrue(idleUntil(() -> store().first("shares", "type", "LINK") != null));
        // The stored share records the link type and the chosen target.
        assertEquals("wechat", store().first("shares", "type", "LINK").getString("target"));

        // save a picture, share it, then tell the page
        Method shareImage = bah.getClass().getMethod("shareImage", String.class);
        // shareImage gets the same reflective access as share.
        shareImage.setAccessible(true);
        // The full-size picture is served by the test server, so the download can succeed.
        String hd = server.baseUrl() + "img/poster_600x900.png";
        // isSave 1 asks for the picture to be saved; func names the page function to call after
        // sharing.
        shareImage.invoke(bah, "{\"image\":\"/img/poster.png\",\"hdImage\":\"" + hd + "\",\"isSave\":\"1\",\"func\":\"onShared\"}");
        // The saved file goes in the app's files directory, named with today's date prefix in
        // yyyyMMdd- form and the picture's file name.
        java.io.File saved = new java.io.File(page.getFilesDir(), CommonUtils.getDateNow("yyyyMMdd-") + "poster_600x900.png");
        // The download is asynchronous, so the file is polled for.
        assertTrue("picture not saved", idleUntil(saved::exists));
        tap(waitForDialog("微信").findViewById(R.id.share_wechat));
        // After sharing, the page is told by evaluating its function with no arguments.
        assertTrue(idleUntil(() -> "onShared();".equals(web.getLastEvaluatedJavascript())));
        shot(page, "j46-web");
        // an article of the app's site named by words: the page's own title
        inner.loadUrl("https://m.tortetra.com/article/spring-sale");
        // A named article keeps the page's own title, unlike the app's screens that the numeric
        // links open.
        web.getWebChromeClient().onReceivedTitle(inner, "春季促销");
        // The toolbar shows that title.
        assertEquals("春季促销", ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void j47UsageEvents() {
        // a screen's view, logged out: no uid
        start(new Intent(Screens.app(), ImportOrderActivity.class));
        // The screen view is logged with l set to IMPORT as soon as the screen starts.
        assertTrue(idleUntil(() -> store().first("events", "l", "IMPORT") != null));
        // Without a user the uid is an empty string, not missing.
        assertEquals("", store().first("events", "l", "IMPORT").getString("uid"));
        // Leaving ends the logged-out case before logging in.
        leave();

        // logged in: the view and a tab switch, with who, when and how long
        loginTester();
        // The import screen again, now with tester logged in.
        ImportOrderActivity imports = (ImportOrderActivity) start(new Intent(Screens.app(), ImportOrderActivity.class));
        // Waits for the first tab's store list before switching tabs.
        waitForText(imports, "京东");
        ((android.support.design.widget.TabLayout) imports.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Switching to tab 1 logs a click event with a set to CATEGORY.
        assertTrue(idleUntil(() -> store().first("events", "a", "CATEGORY") != null));
        JSONObject ev = store().first("events", "a", "CATEGORY");
        assertEquals("click", ev.getString("e"));
        assertEquals("IMPORT", ev.getString("l"));
        // The event's d value for this tab is other.
        assertEquals("other", ev.getString("d"));
        assertEquals("1", ev.getString("uid"));
        // t is in epoch seconds; it must be within 600 s of the test's own clock.
        assertTrue(Math.abs(Long.parseLong(ev.getString("t")) - System.currentTimeMillis() / 1000) < 600);
        // pt must be a plain number.
        assertTrue(ev.getString("pt").matches("\\d+"));
        // f is the app's start time as MainApplication reports it.
        assertEquals(com.tortetra.main.common.MainApplication.getMainApp().getAppStartTime(), ev.getString("f"));
        // The second tab's stores finish loading before the test ends.
        waitForText(imports, "iHerb");
    }

    @Test
    public void j48DeepLinks() {
        // from the app's home, logged out: the pages that need a user ask for a login
        MainActivity main = home();
        // The eight paths that need a user, among them login itself.
        for (String path : new String[]{"invite", "chat_bar/1", "chat_uid/2", "ucenter/cash", "my/exp", "sites", "fast_rate", "login"}) {
            CommonUtils.routeGo(main, "bianhua://" + path);
            // Each one opens the login screen while no one is logged in.
            assertOpens(asked(), LoginActivity.class);
        }
        // each path its screen with its extras
        Object[][] table = {
                {"bianhua://post/3", ExpActivity.class, "id", "3"},
                {"bianhua://post/3/comment/7", ExpActivity.class, "id", "3", "rid", "7"},
                {"bianhua://article/2/comment/5", ArticleCommentActivity.class, "id", "2", "rid", "5"},
                {"bianhua://article/2", WebViewActivity.class, "url", "https://m.sample-site.example/article/2"},
                {"bianhua://u/4", UserActivity.class, "uid", "4"},
                {"bianhua://blog/4", UserActivity.class, "uid", "4"},
                {"bianhua://product/6", ProductActivity.class, "id", "6"},
                {"https://www.sample-site.example/product/6", ProductActivity.class, "id", "6"},
                {"bianhua://deal/5", WebViewActivity.class, "url", "https://m.sample-site.example/deal/5"},
                {"bianhua://list/3", HualistActivity.class, "id", "3"},
                {"bianhua://list/3/comment/9", HualistCommentActivity.class, "id", "3", "rid", "9"},
                {"bianhua://index", MainActivity.class},
                {"bianhua://list_cover", HualistListActivity.class},
                {"bianhua://bar/1", HuabarActivity.class, "id", "1"},
                {"bianhua://qa/1/comment/2", QaActivity.class, "id", "1", "rid", "2"},
                {"bianhua://help/faq", WebViewActivity.class, "url", "https://m.sample-site.example/help/faq"},
                {"https://m.sample-site.example", WebViewActivity.class, "url", "https://m.sample-site.example"},
                {"bianhua://u", UserActivity.class, "uid", ""},
        };
        // Each table row holds the link, then the expected screen class, then any expected extras
        // as key and value pairs.
        for (Object[] row : table) {
            CommonUtils.routeGo(main, (String) row[0]);
            // Example: the post comment row has six entries, so extras gets the last four: id 3
            // and rid 7.
            String[] extras = new String[row.length - 2];
            System.arraycopy(row, 2, extras, 0, extras.length);
            assertOpens(asked(), (Class<?>) row[1], extras);
        }
        // another site: the browser
        CommonUtils.routeGo(main, "https://www.example.org/a");
        // A link to an unrelated site is handed to another app.
        Intent out = asked();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        // The intent is implicit: ACTION_VIEW with no component set.
        assertNull(out.getComponent());
        // a link with no scheme: nothing opens
        CommonUtils.routeGo(main, "m.sample-site.example/post/3");
        // A link without a scheme opens nothing, so the queue is empty.
        assertNull(asked());

        // logged in
        loginTester();
        // The same paths as in the first loop, minus login, now open their own screens.
        Object[][] user = {
                {"bianhua://invite", InvitationActivity.class},
                {"bianhua://chat_bar/1", ChatActivity.class, "target", "hua_bar", "target_val", "1"},
                {"bianhua://chat_uid/2", ChatActivity.class, "target", "uid", "target_val", "2"},
                {"bianhua://ucenter/cash", MyCashActivity.class},
                {"bianhua://my/exp", MyHuajiActivity.class, "tab", "exp"},
                {"bianhua://sites", ImportOrderActivity.class},
                {"bianhua://fast_rate", ProductFastViewActivity.class},
        };
        // Checked the same way as the logged-out table.
        for (Object[] row : user) {
            CommonUtils.routeGo(main, (String) row[0]);
            String[] extras = new String[row.length - 2];
            System.arraycopy(row, 2, extras, 0, extras.length);
            assertOpens(asked(), (Class<?>) row[1], extras);
        }
        // update: the version the start learned is this one: told so
        CommonUtils.routeGo(main, "bianhua://update");
        // The version learned at start equals the app's own, so a toast replaces a download.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // and a deep link from outside reaches its screen through the splash
        start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bianhua://bar/1")));
        // The external intent passes through the splash screen to the bar screen, with the bar id
        // carried as the id extra.
        HuabarActivity bar = waitFor(HuabarActivity.class);
        assertEquals("1", bar.getIntent().getStringExtra("id"));
        // The bar's header text loads, proving the screen got its data.
        waitForText(bar, "个花友");
        // Waits for the home tab's header picture from the home() start before the test ends.
        settle(main);
    }
}
