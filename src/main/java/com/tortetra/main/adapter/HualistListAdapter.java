/*
 * Feeds a RecyclerView from a list of HualistModel entries in which a null entry stands for either
 * a category tab header (at position 0, when tab data exists) or a load-more footer.
 * getItemViewType maps each entry to a type, onCreateViewHolder picks a holder class from that
 * type and the small-style flag, and onBindViewHolder fills the holder from the model or, for the
 * header, from the adapter's tab state. The header builds one TextView per element of tabsJson,
 * highlights the one whose id matches categoryIndex and reports taps to the parent fragment.
 * categoryIndex is shared between the adapter and the header: taps write it and binding reads it.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.fragment.HualistFragment;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemHuaList;
import com.tortetra.main.layout.ContentItemLoadMore;
import com.tortetra.main.layout.ContentItemOpenHuaList;
import com.tortetra.main.layout.ContentItemSmallOpenHuaList;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class HualistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Extra view types returned by getItemViewType and tested in onCreateViewHolder alongside the
     * types defined in ContentItem.
     */
    public static final int HualistCategoryFrame = 4;
    public static final int HualistCategoryRecommend = 5;
    public static final int HualistNone = 6;

    static final String TAG = "HualistListAdapter";
    private ArrayList<HualistModel> mlist;
    private Activity context;

    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    ViewGroup parent;
    /**
     * Starts empty, so no header type is produced until setTabsJson supplies tabs; each element
     * must carry "name" and "id" strings, which initTabs reads.
     */
    JSONArray tabsJson = new JSONArray();
    /**
     * Id of the selected category as a string: "" or "0" highlights the all button, "-1"
     * highlights the follow button, and any other value highlights the tab whose id matches.
     */
    private String categoryIndex = "";
    /**
     * When true, both open and plain entries use the compact holder.
     */
    private boolean isSmallStyle = false;

    private HualistFragment parentFragment;
    public HualistListAdapter(ArrayList<HualistModel> mlist, Activity context,HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this.mlist = mlist;
        this.context = context;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
        this.parentFragment = null;
    }
    /**
     * Must be called before any tab or button is tapped, because the click handlers call
     * updateHualistCategory on this fragment.
     */
    public void setHualistFragment(HualistFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setSmallStyle(boolean smallStyle) {
        isSmallStyle = smallStyle;
    }

    public JSONArray getTabsJson() {
        return tabsJson;
    }

    /**
     * Only swaps the array; nothing here notifies the RecyclerView, so the caller must refresh it.
     */
    public void setTabsJson(JSONArray tabsJson) {
        this.tabsJson = tabsJson;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Nulls are tested before any model method is called. A null at position 0 becomes the
        // header only when tabs exist; every other null is the load-more footer.
        if (position == 0 && mlist.get(position) == null && tabsJson.size() > 0) {
            return HualistCategoryFrame;
        }else if(mlist.get(position) == null){
            return ContentItem.TypeLoadMore;
        }

        // A new-product count of "-1" marks an empty-state row, which is inflated from
        // vh_none_hualist.
        if(mlist.get(position).getNew_product_num().equals("-1")){
            return HualistNone;
        }else if(mlist.get(position).isTypeOpen()) {
            if (position == -11 && this.parentFragment != null) {
                return HualistCategoryRecommend;
            }
            return ContentItem.TypeOpenHuaList;
        }else {
            return ContentItem.TypeHuaList;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The fixed types are tested first; only open and plain list types reach the style check
        // below.
        if (viewType == ContentItem.TypeLoadMore) {
            return new ContentItemLoadMore(context, parent);
        }
        if(viewType == HualistCategoryFrame) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.vh_product_category, parent, false);
            HuaListCategoryVH viewHolder = new HuaListCategoryVH(itemView);
            return viewHolder;
        }
        if(viewType == HualistNone) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.vh_none_hualist, parent, false);
            noneHualist viewHolder = new noneHualist(itemView);
            return viewHolder;
        }
        //判断展现形式
        if(isSmallStyle && (viewType == ContentItem.TypeOpenHuaList || viewType == ContentItem.TypeHuaList)){
            return new ContentItemSmallOpenHuaList(context, parent,tJinfo,tjSetting,context);
        }else if (!isSmallStyle && viewType == ContentItem.TypeOpenHuaList) {
            return new ContentItemOpenHuaList(context, parent,tJinfo,tjSetting,context);
        } else if (viewType == HualistCategoryRecommend ) {
            return new ContentItemOpenHuaListRecommend(context, parent,tJinfo,tjSetting);
        }
        else{
            return new ContentItemHuaList(context, parent,tJinfo,tjSetting);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer needs no data, and the header binds from adapter state because its list entry
        // is null.
        if (holder instanceof ContentItemLoadMore) {
            return;
        }
        if (holder instanceof HuaListCategoryVH) {
            ((HuaListCategoryVH) holder).initTabs(this.tabsJson,this.categoryIndex);
            return;
        }
        // The instanceof chain picks which initData runs for the holder created for this position.
        HualistModel hualistModel = mlist.get(position);
        if (holder instanceof ContentItemOpenHuaList) {
            ((ContentItemOpenHuaList) holder).initData(hualistModel);
        } else if (holder instanceof ContentItemOpenHuaListRecommend) {
            ((ContentItemOpenHuaListRecommend) holder).initData(hualistModel);
        } else if (holder instanceof ContentItemSmallOpenHuaList) {
            ((ContentItemSmallOpenHuaList) holder).initData(hualistModel);
        } else if (holder instanceof ContentItemHuaList) {
            ((ContentItemHuaList) holder).initData(hualistModel);
        }
    }


    /**
     * Shows one list as a full-width banner with a title and a second text line, and opens that
     * list's page when the image is tapped.
     */
    public class ContentItemOpenHuaListRecommend extends ContentItem implements View.OnClickListener{

        @BindView(R.id.hualist_img)
        ImageView hualist_img;
        @BindView(R.id.hualist_name)
        TextView hualist_name;
        @BindView(R.id.hualist_introduction)
        TextView hualist_introduction;

        private String TAG = "ContentItemExp";
        private Context mContext;
        private boolean isFrameTop = false;
        private HualistModel hualist;
        public GlideImageLoader glide = new GlideImageLoader();


        HuaTJ.HuaTJSetting tjSetting;
        HuaTJinfo tJinfo;
        private ContentItemOpenHuaListRecommend self = this;

        public ContentItemOpenHuaListRecommend(Context context, ViewGroup parent,HuaTJinfo tJinfo,HuaTJ.HuaTJSetting tjSetting){
            super(LayoutInflater.from(context).inflate(R.layout.vh_hualist_item_recommend, parent,false));
            mContext = context;
            ButterKnife.bind(this, itemView);
            this.tJinfo = tJinfo;
            this.tjSetting = tjSetting;

            // The cast requires the image's parent in the layout to be a ConstraintLayout; on a
            // 1080 px wide screen the image becomes 1080 by 540 px.
            ConstraintLayout.LayoutParams params =(ConstraintLayout.LayoutParams) hualist_img.getLayoutParams();
            params.height = ScreenUtils.getScreenWidth(context)/2;
            params.width = ScreenUtils.getScreenWidth(context);
            hualist_img.setLayoutParams(params);

        }
        public boolean isFrameTop() {
            return isFrameTop;
        }

        public void setFrameTop(boolean frameTop) {
            isFrameTop = frameTop;
        }

        public void initData(HualistModel mHualist){
            this.hualist = mHualist;

            // The placeholder is set first so a recycled holder does not keep showing the previous
            // item's image while the new one loads.
            hualist_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.placeholder_sm));
            // The URL gains an OSS image-processing query that pads the image to the screen width,
            // rounds its corners by 5 dp converted to pixels and converts it to PNG; for a 1080 px
            // screen where 5 dp is 15 px the tail reads w_1080/rounded-corners,r_15/format,png.
            hualist_img.post(new Runnable() {
                @Override
                public void run() {
                    String params = String.format("?x-oss-process=image/resize,m_pad,limit_0,w_%s/rounded-corners,r_%s/format,png",ScreenUtils.getScreenWidth(context),ScreenUtils.dp2px(mContext,5));
                    GlideImageLoader.showUrlImage(mContext, hualist_img, CommonUtils.getOssImage(hualist.getThumb_img(),params), R.mipmap.placeholder_sm);
                }
            });

            // A non-empty sub_title1 becomes the headline and pushes the name to the second line;
            // without it the name is the headline and the introduction fills the second line.
            hualist_name.setText((hualist.getSub_title1() != null && hualist.getSub_title1().length()>0)?  hualist.getSub_title1():hualist.getName());
            hualist_introduction.setText((hualist.getSub_title1() != null && hualist.getSub_title1().length()>0)?  hualist.getName():hualist.getIntroduction());
        }

        @Override
        @OnClick({R.id.hualist_img})
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.hualist_img:
                    // The item's new-product count is subtracted from the main badge (a count of
                    // "3" calls refreshHualistBadge(-3)) and then set to "0", so a second tap
                    // subtracts nothing.
                    if(mContext instanceof  MainActivity){
                        ((MainActivity) mContext).refreshHualistBadge(0-(Integer.valueOf(hualist.getNew_product_num())));
                    }

                    hualist.setNew_product_num("0");

                    // A click statistic with the page stay time is recorded before the list's page
                    // is opened with the list id as the extra "id".
                    HuaTJ.add(tJinfo,"click","",tjSetting.getPageStayTime());
                    Intent intent = new Intent(mContext, HualistActivity.class);
                    intent.putExtra("id", hualist.getId());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Holder for the empty-state row; it binds no data.
     */
    class noneHualist extends BaseRecyclerViewViewHolder{
        public noneHualist(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row holding the all and follow buttons plus one dynamically built tab per category,
     * with exactly one of them highlighted at a time.
     */
    public class HuaListCategoryVH extends ContentItem implements View.OnClickListener{

        @BindView(R.id.product_btn_all)
        TextView product_btn_all;
        @BindView(R.id.product_btn_follow)
        TextView product_btn_follow;
        @BindView(R.id.categoryTabs)
        LinearLayout categoryTabs;

        /**
         * itemList keeps the built tabs in insertion order for re-highlighting on rebind;
         * lastTextView is the currently highlighted view and starts as the all button.
         */
        ArrayList<TextView> itemList=new ArrayList<>();
        TextView lastTextView;

        HuaListCategoryVH(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            lastTextView = product_btn_all;
        }

        public void initTabs(JSONArray tabsJson, String categoryIndex) {

            // For "-1" the follow button is highlighted and the all button reset; for "" or "0"
            // the all button is highlighted; for any other id both are reset and the highlight is
            // left to the matching tab.
            if (categoryIndex.length() > 0 && Integer.parseInt(categoryIndex) == -1) {
                product_btn_follow.setBackground(context.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                product_btn_follow.setTextColor(context.getResources().getColor(R.color.white));
                lastTextView = product_btn_follow;
            }else{
                product_btn_follow.setBackground(null);
                product_btn_follow.setTextColor(context.getResources().getColor(R.color.content));
            }

            if (!categoryIndex.equals("") && Integer.parseInt(categoryIndex) != 0) {
                product_btn_all.setBackground(null);
                product_btn_all.setTextColor(context.getResources().getColor(R.color.content));
            }else{
                product_btn_all.setBackground(context.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                product_btn_all.setTextColor(context.getResources().getColor(R.color.white));
                lastTextView = product_btn_all;
            }

            // Tabs already built: only refresh their selection state
            if (  categoryTabs.getChildCount()>2) {
                for (int j = 0; j < itemList.size(); j++) {
                    if(itemList.get(j).getTag().toString().equals(HualistListAdapter.this.categoryIndex)) {
                        itemList.get(j).setBackground(context.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                        itemList.get(j).setTextColor(context.getResources().getColor(R.color.white));
                        lastTextView = itemList.get(j);
                    }else{
                        itemList.get(j).setBackground(null);
                        itemList.get(j).setTextColor(context.getResources().getColor(R.color.content));
                    }
                }

                return;
            }

            // Each tab shows the element's name and carries its id as a tag, which the click
            // handler reports; with element {"id":"7","name":"A"} and categoryIndex "7", the tab
            // gets white text on the selected background and becomes lastTextView.
            for(int i=0;i<tabsJson.size();i++){
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.gravity = Gravity.CENTER_HORIZONTAL;
                lp1.rightMargin = ScreenUtils.dp2px(context,10);
                //build Textview!
                TextView tt = new TextView(context);
                tt.setPadding(  ScreenUtils.dp2px(context,8), ScreenUtils.dp2px(context,4), ScreenUtils.dp2px(context,8), ScreenUtils.dp2px(context,5));
                tt.setText(tabsJson.getJSONObject(i).getString("name"));
                tt.setTextColor(categoryIndex.equals(tabsJson.getJSONObject(i).getString("id"))?
                        context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.content));
                // setTextSize with a single float argument uses sp units.
                tt.setTextSize(10);
                tt.setBackground( categoryIndex.equals(tabsJson.getJSONObject(i).getString("id")) ? context.getResources().getDrawable(R.drawable.btn_round_item_sel5):null );
                tt.setTag(tabsJson.getJSONObject(i).getString("id"));
                if (categoryIndex.equals(tabsJson.getJSONObject(i).getString("id"))) {
                    lastTextView = tt;
                }
                tt.setLayoutParams(lp1);

                // The previous highlight is cleared and this tab highlighted before the id is
                // stored in the adapter's categoryIndex, so a later rebind keeps this tab
                // selected; the fragment is then asked to load that category.
                tt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastTextView != null) {
                            lastTextView.setBackground(null);
                            lastTextView.setTextColor(context.getResources().getColor(R.color.content));
                        }
                        TextView nowText = ((TextView) v);
                        nowText.setBackground(context.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                        nowText.setTextColor(context.getResources().getColor(R.color.white));
                        lastTextView = nowText;

                        HualistListAdapter.this.categoryIndex = v.getTag().toString();
                        parentFragment.updateHualistCategory(v.getTag().toString());
                    }
                });
                itemList.add(tt);
                categoryTabs.addView(tt);
            }
        }


        @Override
        @OnClick({R.id.product_btn_all,R.id.product_btn_follow})
        public void onClick(View v) {

            // The highlight moves to the tapped button before the login check, whichever branch
            // follows.
            if (lastTextView != null) {
                lastTextView.setBackground(null);
                lastTextView.setTextColor(context.getResources().getColor(R.color.content));
            }
            TextView nowText = ((TextView) v);
            nowText.setBackground(context.getResources().getDrawable(R.drawable.btn_round_item_sel5));
            nowText.setTextColor(context.getResources().getColor(R.color.white));
            lastTextView = nowText;

            // A tag of "-1" while the stored uid is empty opens the login screen instead of
            // switching category.
            if(v.getTag().toString().equals("-1") && MainApplication.getUid().equals("") ) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }else{
                // This assigns the adapter's categoryIndex, since the holder has no field of that
                // name.
                categoryIndex = v.getTag().toString();
                parentFragment.updateHualistCategory(v.getTag().toString());
            }

        }
    }


}
