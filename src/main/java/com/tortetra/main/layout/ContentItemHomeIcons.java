/*
 * Inflates the home shortcut row, wires its four icons to one shared click handler and sends each
 * tap to a screen. Every tap is first logged through HuaTJ, under this row's location with the
 * "ICONS" tag. The hualist icon then opens at once, and the other three look at the current user
 * before they pick their activity.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortetra.main.R;
import com.tortetra.main.activity.HualistListActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

/**
 * Home row of shortcut icons (HomeItemsAdapter, type TypeHomeIcons): import orders, my products,
 * hualists and invite. All but the hualists need a signed-in user and open the login otherwise.
 */
public class ContentItemHomeIcons extends ContentItem implements View.OnClickListener {
    /**
     * Context that every started activity is launched from, and that was used to inflate the row.
     */
    private Context mContext;
    /**
     * Tracking context given at construction; a tap reuses only its location, paired with "ICONS".
     */
    HuaTJinfo tJinfo;
    /**
     * Read at tap time for the page stay time sent with the click event.
     */
    HuaTJ.HuaTJSetting tjSetting;

    public ContentItemHomeIcons(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(LayoutInflater.from(context).inflate(R.layout.content_item_home_icons, parent, false));
        this.mContext = context;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
        // Each id must exist in content_item_home_icons; one listener serves all four, and onClick
        // tells them apart by view id.
        for (int id : new int[]{R.id.icon_import_order, R.id.icon_my_products, R.id.icon_hualist, R.id.icon_invite}) {
            getView(itemView, id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tap is logged before any branch, so a tap that ends on the login screen is still
        // counted.
        HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "ICONS"), "click", "", tjSetting.getPageStayTime());
        if (v.getId() == R.id.icon_hualist) {
            mContext.startActivity(new Intent(mContext, HualistListActivity.class));
            return;
        }
        // With no current user, the three remaining icons open LoginActivity; the intent carries
        // no extra, so the chosen screen is not reopened afterwards.
        if (MainApplication.getCurrentUser() == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Only the four wired ids can reach this switch; any other id would fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.icon_import_order:
                mContext.startActivity(new Intent(mContext, ImportOrderActivity.class));
                break;
            case R.id.icon_my_products:
                mContext.startActivity(new Intent(mContext, MyHuajiActivity.class));
                break;
            case R.id.icon_invite:
                mContext.startActivity(new Intent(mContext, InvitationActivity.class));
                break;
        }
    }
}
