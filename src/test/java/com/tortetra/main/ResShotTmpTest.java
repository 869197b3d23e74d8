package com.tortetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.ProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** THROWAWAY (resources helper): pictures of a few screens. */
@RunWith(RobolectricTestRunner.class)
public class ResShotTmpTest extends JobTestBase {

    static void png(View root, String name) throws Exception {
        int w = root.getWidth(), h = root.getHeight();
        if (w <= 0 || h <= 0) {
            android.util.DisplayMetrics dm = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            w = root.getWidth(); h = root.getHeight();
        }
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        root.draw(c);
        new File("/tmp/res/shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/res/shots/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void selectAll(View v, boolean s) {
        v.setSelected(s);
    }

    void rows(Activity a, String name, String... layouts) throws Exception {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        for (String l : layouts) {
            int id = R.layout.class.getField(l).getInt(null);
            for (int s = 0; s < 2; s++) {
                View v = LayoutInflater.from(a).inflate(id, box, false);
                unhide(v);
                box.addView(v);
                v.setSelected(s == 1);
                View sep = new View(a);
                sep.setBackgroundColor(Color.BLACK);
                box.addView(sep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
            }
        }
        png(box, name);
    }

    static void unhide(View v) {
        if (v.getVisibility() == View.GONE && v.getId() != View.NO_ID) {
            String n = v.getResources().getResourceEntryName(v.getId());
            if (n.equals("action_star") || n.contains("recommend") || n.equals("product_select")) v.setVisibility(View.VISIBLE);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) unhide(((ViewGroup) v).getChildAt(i));
        }
    }

    void shot(String cls, String name) {
        try {
            Activity a = start(new Intent(com.tortetra.standin.Screens.app(), Class.forName("com.tortetra.main.activity." + cls)));
            idleFor(3000);
            png(a.getWindow().getDecorView(), name);
        } catch (Throwable t) {
            System.out.println("SHOTFAIL " + name + " " + t);
        }
    }

    @Test
    public void shots() throws Exception {
        Activity splash = launch();
        idleFor(1500);
        png(splash.getWindow().getDecorView(), "01-splash-guide");
        leave();
        loginTester();
        shot("SearchActivity", "20-search");
        shot("MyHuajiActivity", "21-myhuaji");
        shot("WriteExpActivity", "22-writeexp");
        shot("TaskListActivity", "23-tasks");
        shot("MyNoticeActivity", "24-mynotice");
        shot("WritePostActivity", "25-writepost");
        shot("SetInterestActivity", "26-interest");
    }
}
