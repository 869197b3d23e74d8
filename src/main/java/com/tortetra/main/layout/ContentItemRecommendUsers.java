/*
 * Shows recommended users in a horizontal list that cannot scroll, plus a title that opens the
 * users top list. initData parses a JSON payload into the shared recommendUsers list, which the
 * inner adapter reads directly, then tells the adapter to redraw. Each item holder receives the
 * list's current width and the stat setting given at construction.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.ContentToplistActivity;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;

public class ContentItemRecommendUsers extends ContentItem {
    private String TAG = "ContentItemExp";
    private Context mContext;

    @BindView(R.id.recommend_user_box)
    RecyclerView recommend_user_box;

    /**
     * The adapter holds this same list object, so initData must change it in place rather than
     * replace it.
     */
    ArrayList<UserModel> recommendUsers = new ArrayList<>();
    RecommendUsersAdapter recommendUsersAdapter;

    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

    public ContentItemRecommendUsers(Context ctx, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting setting) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params and leaves attaching it to the RecyclerView.
        super(LayoutInflater.from(ctx).inflate(R.layout.content_item_home_recommend_users, parent, false));
        mContext = ctx;
        ButterKnife.bind(this, itemView);
        this.tJinfo = tJinfo;
        this.tjSetting = setting;

        // Scrolling is turned off, so items beyond the list's width stay in the row but cannot be
        // brought into view by swiping.
        recommend_user_box.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recommendUsersAdapter = new RecommendUsersAdapter(recommendUsers, mContext);
        recommend_user_box.setAdapter(recommendUsersAdapter);
    }

    public void initData(JSONObject data) {
        try {
            recommendUsers.clear();
            // The users are read from data, then "data", then "data". If a level is missing or an
            // entry fails to convert, the catch still notifies the adapter, so the row shows
            // whatever was added before the failure. For example, if the third entry fails, the
            // first two users are shown.
            JSONArray recommend_users = data.getJSONObject("data").getJSONArray("data");

            for (int i = 0; i < recommend_users.size(); i++) {
                UserModel user = recommend_users.getJSONObject(i).toJavaObject(UserModel.class);
                recommendUsers.add(user);
            }
            recommendUsersAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            recommendUsersAdapter.notifyDataSetChanged();
            return;
        }
    }

    @OnClick({R.id.user_recommend_title})
    void onClick(View v) {
        switch (v.getId()) {
            // Before the top list opens, the tap is passed to HuaTJ.add as a HOME/HOT_USER click
            // with the page stay time taken from the setting given at construction.
            case R.id.user_recommend_title: {
                // huatj
                HuaTJ.add(new HuaTJinfo("HOME", "HOT_USER"), "click", "", tjSetting.getPageStayTime());

                Intent intent = new Intent(mContext, ContentToplistActivity.class);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    /**
     * The adapter is an inner class, not a static one, so the holders it creates can use the outer
     * row's tjSetting and recommend_user_box.
     */
    class RecommendUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final String TAG = "HRUAdapter";

        private ArrayList<UserModel> mlist;
        private Context context;

        public RecommendUsersAdapter(ArrayList<UserModel> mlist, Context theActivity) {
            super();
            this.mlist = mlist;
            this.context = theActivity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_user_item, parent, false);
            return new RecommendUserItemVH(view, tjSetting);
        }

        /**
         * Passes the list's current width, which getWidth reports as 0 until the RecyclerView has
         * been laid out.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RecommendUserItemVH) holder).initData(mlist.get(position), context, recommend_user_box.getWidth());
        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }
    }
}
