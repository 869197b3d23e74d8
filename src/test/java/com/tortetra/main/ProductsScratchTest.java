package com.tortetra.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.SameStyleActivity;
import com.tortetra.main.activity.SameUserListActivity;
import com.tortetra.standin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductsScratchTest extends JobTestBase {
    void dump(String tag, RecyclerView r) {
        System.out.println(tag + " count=" + r.getAdapter().getItemCount() + " children=" + r.getChildCount());
        for (int c = 0; c < r.getChildCount(); c++) { RecyclerView.ViewHolder h = r.getChildViewHolder(r.getChildAt(c)); System.out.println("  VH pos=" + h.getAdapterPosition() + " type=" + h.getItemViewType() + " texts=" + Screens.texts(h.itemView)); }
    }
    @Test
    public void explore() {
        JSONObject u4 = store().get("users", "4");
        for (int i = 0; i < 6; i++) {
            JSONObject u = (JSONObject) u4.clone(); u.put("id", String.valueOf(100 + i)); u.put("username", "同款" + i); u.put("app_token", "tok" + i); u.put("phone", "1390000000" + i);
            store().insert("users", u);
            JSONObject o = (JSONObject) store().get("imported_products", "1").clone(); o.remove("id"); o.put("uid", u.getString("id"));
            store().insert("imported_products", o);
        }
        loginTester();
        launch(); idleFor(1500); if (!(screens.top() instanceof MainActivity)) { leave(); launch(); }
        MainActivity m = waitFor(MainActivity.class);
        idleUntil(() -> m.findViewById(R.id.tab_similar_user_box) != null && m.findViewById(R.id.tab_similar_user_box).isShown());
        idleFor(3000);
        m.findViewById(R.id.tab_similar_user_box).performClick();
        SameUserListActivity a = waitFor(SameUserListActivity.class);
        System.out.println("EXTRA count=" + a.getIntent().getExtras().get("count") + " " + a.getIntent().getExtras().get("count").getClass());
        idleFor(3000);
        RecyclerView r = a.findViewById(R.id.item_box);
        dump("LIST1", r);
        screenshot(a, "scratch-sameuser");
        for (int k = 0; k < 3; k++) { r.smoothScrollToPosition(r.getAdapter().getItemCount() - 1); idleFor(2000); dump("LISTN", r); }
        screenshot(a, "scratch-sameuser2");
        Intent i = new Intent(Screens.app(), SameStyleActivity.class);
        start(i);
        SameStyleActivity s = waitFor(SameStyleActivity.class);
        idleFor(3000);
        RecyclerView r2 = s.findViewById(R.id.item_box);
        dump("STYLE1", r2);
        screenshot(s, "scratch-samestyle");
        for (int k = 0; k < 3; k++) { r2.smoothScrollToPosition(r2.getAdapter().getItemCount() - 1); idleFor(2000); dump("STYLEN", r2); }
        screenshot(s, "scratch-samestyle2");
    }
}
