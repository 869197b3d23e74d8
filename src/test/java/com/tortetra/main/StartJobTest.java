/*
 * Robolectric tests drive the app's start through three launches. The first launch shows the guide
 * pager, which still has three pages after a pause, stop, restart, start and resume cycle. The
 * second launch skips the guide and opens MainActivity, whose visible home tab shows an album
 * named in the store. It also caches the launch ad. The third launch shows that cached ad counting
 * down before MainActivity. Each test calls firstStart first, so its later launches are not first
 * starts.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.fragment.Homepage380Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J1: the app's start, from SplashActivity (the manifest's launcher). */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends JobTestBase {

    /** Leaves the first start on its guide pages, so the next start is not a first one. */
    private void firstStart() {
        Activity splash = launch();
        View guide = splash.findViewById(R.id.splash_viewpager);
        assertTrue("guide pages not shown on the first start", idleUntil(() -> guide.getVisibility() == View.VISIBLE));
        screenshot(splash, "j1-guide");
        // away and back: the same three pages
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // Runs the full leave-and-return lifecycle by hand; the page count is read only
        // afterwards, so the pager must still hold three pages after resuming.
        ins.callActivityOnPause(splash);
        ins.callActivityOnStop(splash);
        ins.callActivityOnRestart(splash);
        ins.callActivityOnStart(splash);
        ins.callActivityOnResume(splash);
        // Lets the resumed activity process its pending work before the adapter is read.
        idleFor(200);
        assertEquals(3, ((ViewPager) guide).getAdapter().getCount());
        leave();
    }

    @Test
    public void guideOnFirstStartThenHomeTabThenCachedLaunchAd() {
        firstStart();

        // next start: no guide; MainActivity with its home tab filled from the server
        Activity splash = launch();
        MainActivity main = waitFor(MainActivity.class);
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.splash_viewpager).getVisibility());
        // The expected name comes from the store's first pushinfo row with position
        // RECOMMEND_LIST, whose item_id is then looked up in albums.
        JSONObject pushed = store().first("pushinfo", "position", "RECOMMEND_LIST");
        waitForText(main, store().get("albums", pushed.getString("item_id")).getString("name"));
        boolean homeShown = false;
        // The home tab counts as shown if any fragment is a visible Homepage380Fragment; the |=
        // keeps a true result once one is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            homeShown |= f instanceof Homepage380Fragment && f.isVisible();
        }
        assertTrue("home tab not shown", homeShown);
        screenshot(main, "j1-home");
        // the launch ad for the next start is fetched and cached
        assertTrue("launch ad not cached", idleUntil(() -> {
            // Null until the ad is fetched, so idleUntil keeps polling; the value must begin with
            // the first ad's id and "|", e.g. id 5 gives "5|...".
            String ad = SimpleCacheHelper.get("splash_ad", "1");
            return ad != null && ad.startsWith(store().table("ads").get(0).getString("id") + "|");
        }));
        leave();

        // the start after: the cached ad with its countdown, then MainActivity
        splash = launch();
        View adbox = splash.findViewById(R.id.adbox);
        TextView adlife = splash.findViewById(R.id.adlife);
        assertTrue("launch ad not shown", idleUntil(() -> adbox.getVisibility() == View.VISIBLE));
        screenshot(splash, "j1-launch-ad");
        // The countdown is read once here and passes when a later text parses to a smaller number,
        // e.g. "5" then "4".
        String first = adlife.getText().toString();
        assertTrue("no countdown", idleUntil(() -> Integer.parseInt(adlife.getText().toString()) < Integer.parseInt(first)));
        waitFor(MainActivity.class);
    }

    @Test
    public void deepLinkOpensProductActivityForItsId() {
        // Gets past the first start before the link is sent.
        firstStart();
        String id = store().table("products").get(0).getString("id");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhua://product/" + id)));
        ProductActivity product = waitFor(ProductActivity.class);
        assertEquals(id, product.getIntent().getStringExtra("id"));
    }
}
