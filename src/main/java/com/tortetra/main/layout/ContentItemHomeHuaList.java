/*
 * Shows one HualistModel in a cell. initData fills the name, a rounded thumbnail requested at
 * ScreenUtils.dp2px(48) on each side, and a stat line. A click anywhere on the cell logs a HuaTJ
 * event and then starts an activity chosen by the model's type. initData must run before the first
 * click, since the click handler reads the stored model.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

/**
 * One cell of the home page's "my hualists" row (Homepage380Fragment). Three kinds of entry come
 * in: a placeholder for a mall not imported yet (type "importStore": opens the import for that
 * mall), the list of one imported mall (type "DEFAULT_STORE" with its importStore: opens my
 * products filtered by that mall) and any other list (opens the list).
 */
public class ContentItemHomeHuaList extends ContentItem {
    /**
     * Used both to load images and to start activities.
     */
    private Context mContext;
    private HualistModel hualistModel;

    ImageView thumb_img;
    TextView hualist_name;
    TextView hualist_stat;

    HuaTJinfo tJinfo;
    /**
     * Supplies the stay time logged with each click. A BaseFragment passed here reports whole
     * seconds since its last onResume, or "0" before any.
     */
    HuaTJ.HuaTJSetting tjSetting;

    public ContentItemHomeHuaList(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        // attachToRoot false keeps the view out of parent, which is used here only for its layout
        // params.
        super(LayoutInflater.from(context).inflate(R.layout.content_item_home_hua_list, parent, false));
        this.mContext = context;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
        thumb_img = getView(itemView, R.id.thumb_img);
        hualist_name = getView(itemView, R.id.hualist_name);
        hualist_stat = getView(itemView, R.id.hualist_stat);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    public void initData(HualistModel model) {
        this.hualistModel = model;
        hualist_name.setText(model.getName());
        GlideImageLoader.showRoundUrlImage(mContext, thumb_img,
                CommonUtils.getOssImage(model.getThumb_img(), ScreenUtils.dp2px(mContext, 48), ScreenUtils.dp2px(mContext, 48)), 4);
        // Import placeholders show a fixed label instead of a count. Any other type gets the count
        // through %s; for example, 12 becomes 12件商品.
        if ("importStore".equals(model.getType())) {
            hualist_stat.setText("导入订单");
        } else {
            hualist_stat.setText(String.format("%s件商品", model.getProduct_count()));
        }
    }

    void onItemClick() {
        // Logged before the login check, so a tap by a signed-out user is still recorded. The
        // target is "id." plus the model id; for example, id 7 gives id.7.
        HuaTJ.add(tJinfo, "click", "id." + hualistModel.getId(), tjSetting.getPageStayTime());
        if ("importStore".equals(hualistModel.getType())) {
            // Only the import branch needs a signed-in user. Without one, the user is sent to
            // login and no import screen opens.
            if (MainApplication.getCurrentUser() == null) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            Intent intent = new Intent(mContext, ImportOrderActivity.class);
            // The extra "store" holds the whole importStore here, but only its store_id in the
            // next branch.
            intent.putExtra("store", hualistModel.getImportStore());
            mContext.startActivity(intent);
        } else if ("DEFAULT_STORE".equals(hualistModel.getType()) && hualistModel.getImportStore() != null) {
            // Reached only for DEFAULT_STORE with a non-null importStore. DEFAULT_STORE without
            // one falls through to opening the list by id.
            Intent intent = new Intent(mContext, MyHuajiActivity.class);
            intent.putExtra("store", hualistModel.getImportStore().getStore_id());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, HualistActivity.class);
            intent.putExtra("id", hualistModel.getId());
            mContext.startActivity(intent);
        }
    }
}
