/*
 * Shows Huabar entries in a RecyclerView, each with a rounded thumbnail, its name and a count of
 * today's items, and opens the Huabar screen for the tapped entry. Rows come from a list supplied
 * by the caller, which the adapter keeps by reference, and each holder gets its views through
 * ButterKnife.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class HuabarCoverStarsAdapter extends RecyclerView.Adapter<HuabarCoverStarsAdapter.HuabarStarsItem> {
    static final String TAG = "UserNoticeAdapter";
    private ArrayList<HuabarModel> mlist = new ArrayList<>();
    private Context context;

    public HuabarCoverStarsAdapter(ArrayList<HuabarModel> lst, Context mcontext) {
        mlist = lst;
        context = mcontext;
    }

    @Override
    public HuabarStarsItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params declared on the item's root are not
        // applied and the RecyclerView supplies its own defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_huabar_stars_item, null, false);
        HuabarStarsItem item = new HuabarStarsItem(view);
        return item;
    }

    @Override
    public void onBindViewHolder(final HuabarStarsItem holder, int position) {
        final HuabarModel itembar = mlist.get(position);
        // Always requests a 320 by 320 filled crop through getOssImage, with 5dp rounded corners.
        GlideImageLoader.showRoundUrlImage(context, holder.thumb_img, CommonUtils.getOssImage(itembar.getThumb_img(), "?x-oss-process=image/resize,m_fill,limit_0,w_320,h_320"), ScreenUtils.dp2px(context, 5));
        holder.bar_name.setText(itembar.getName());
        // Visibility is set in both branches because holders are recycled, so a row that hid the
        // label must show it again. A count of "3" reads "今日(3)" (today (3)), and the count must
        // not be null.
        if(itembar.getItem_count_today().equals("0")){
            holder.bar_today.setVisibility(View.GONE);
        }
        else{
            holder.bar_today.setVisibility(View.VISIBLE);
            holder.bar_today.setText(String.format("今日(%s)" , itembar.getItem_count_today()));
        }
        holder.item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuabarActivity.class);
                // The tapped model is passed whole under the key "huabar".
                intent.putExtra("huabar", itembar);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
    class HuabarStarsItem extends RecyclerView.ViewHolder{

        @BindView(R.id.bar_name)
        TextView bar_name;

        @BindView(R.id.bar_today)
        TextView bar_today;

        @BindView(R.id.thumb_img)
        ImageView thumb_img;

        @BindView(R.id.item_main)
        View item_main;

        public HuabarStarsItem(View v){
            super(v);
            // Binding in the constructor means each holder looks up its views once, not on every
            // bind.
            ButterKnife.bind(this, v);
        }
    }
}
