/*
 * Builds the homepage block that shows recommended lists in a horizontal strip, with a title that
 * opens the full list screen. initData parses a JSON response into HualistModel objects, replaces
 * the shared list in place and tells the adapter to redraw. The adapter hands each model to a row
 * holder, which shows its name and thumbnail and opens the detail activity on a title tap.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.HualistListActivity;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class ContentItemHomepageRecommendHualist extends ContentItem {

    private String TAG = "RecommondList";
    private Context mContext;
    @BindView(R.id.recommend_hualist_box)
    RecyclerView recommend_hualist_box;
    RecommendHualistAdapter recommendHualistAdapter;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;
    /**
     * The adapter holds this same list, so it must be changed in place rather than reassigned, or
     * the adapter would keep showing the old items.
     */
    ArrayList<HualistModel> hualistModels = new ArrayList<>();

    public ContentItemHomepageRecommendHualist(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(LayoutInflater.from(context).inflate(R.layout.content_item_home_recommend_hualist, parent, false));
        this.mContext = context;
        // Binding must come before the RecyclerView field is used below, since ButterKnife is what
        // sets it.
        ButterKnife.bind(this, this.itemView);

        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
        recommend_hualist_box.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recommendHualistAdapter = new RecommendHualistAdapter(hualistModels, context);
        recommend_hualist_box.setAdapter(recommendHualistAdapter);
    }

    public void initData(JSONObject data) {
        // The list is expected at data.data.data; a missing or null outer object leaves the
        // current list untouched.
        if (data==null || !data.containsKey("data") || data.getJSONObject("data") == null) return;
        JSONArray jsonArray = data.getJSONObject("data").getJSONArray("data");

        // Same first item as the current list: keep what is shown
        if (hualistModels.size()>0 && jsonArray != null && jsonArray.size()>0) {
            JSONObject tempJson0 = jsonArray.getJSONObject(0);
            JSONObject item_object0 = tempJson0.getJSONObject("item_object");
            String id0 = item_object0.getString("id");
            if (id0.equals(hualistModels.get(0).getId())) {
                Log.i(TAG, "initData: 不刷新");
                return;
            }
        }

        // The new list is built in full before the old one is cleared, so a parse failure part way
        // keeps the previous items; a null array also throws here and is swallowed the same way.
        try {
            ArrayList<HualistModel> newModels = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                HualistModel hualistModel = jsonArray.getJSONObject(i).getJSONObject("item_object").toJavaObject(HualistModel.class);
                newModels.add(hualistModel);
            }
            hualistModels.clear();
            hualistModels.addAll(newModels);
            // Jumping back to the start keeps the strip from staying scrolled to a position taken
            // from the replaced list.
            recommend_hualist_box.scrollToPosition(0);
            recommendHualistAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.hualist_recommend_title)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.hualist_recommend_title:
                // The event is logged before navigating, with an empty id since no single item is
                // involved.
                HuaTJ.add(new HuaTJinfo("HOME", "RECOMMEND_LIST"), "click", "", tjSetting.getPageStayTime());
                mContext.startActivity(new Intent(mContext, HualistListActivity.class));
                break;
        }
    }

    public class RecommendHualistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        static final String TAG = "HRUAdapter";
        private ArrayList<HualistModel> mlist;
        private Context context;

        public RecommendHualistAdapter(ArrayList<HualistModel> list, Context context) {
            mlist = list;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_hualist_item, parent, false);
            // Holders get the outer tjSetting, and they also use the outer mContext because the
            // holder is an inner class.
            RecommendHualistVH vh = new RecommendHualistVH(view, tjSetting);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecommendHualistVH vh = (RecommendHualistVH) holder;
            // The list is read at bind time, so it reflects whatever initData last swapped in.
            vh.initData(mlist.get(position));
        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }
    }

    public class RecommendHualistVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.hualist_title)
        TextView hualist_title;
        HuaTJ.HuaTJSetting tjSetting;

        public RecommendHualistVH(final View itemView, HuaTJ.HuaTJSetting tjSetting) {
            super(itemView);
            this.tjSetting = tjSetting;
            ButterKnife.bind(this, itemView);
        }

        public void initData(final HualistModel hualistModel) {
            hualist_title.setText(hualistModel.getName());

            // Requests a thumbnail filled to 150 by 75 dp with 3 dp rounded corners as PNG, each
            // value converted to pixels first; for example, if dp2px returns 300, 150 and 6, the
            // suffix carries w_300,h_150 and r_6.
            GlideImageLoader.showUrlImage(mContext, thumb_img, CommonUtils.getOssImage(hualistModel.getThumb_img(), String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png", ScreenUtils.dp2px(mContext, 150),ScreenUtils.dp2px(mContext, 75),ScreenUtils.dp2px(mContext, 3))));

            // A fresh listener is set on every bind so that a recycled holder opens the model it
            // currently shows, not the one it was first bound to.
            hualist_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuaTJ.add(new HuaTJinfo("HOME", "RECOMMEND_LIST"), "click", "id."+hualistModel.getId(), tjSetting.getPageStayTime());
                    Intent intent = new Intent(mContext, HualistActivity.class);
                    // The model goes whole into the intent, which needs HualistModel to be
                    // Serializable or Parcelable.
                    intent.putExtra("hualist", hualistModel);
                    mContext.startActivity(intent);
                }
            });

        }
    }

}
