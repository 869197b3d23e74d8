/*
 * Feeds the home screen's RecyclerView from two sources: first a run of header JSON objects
 * (prevItems), whose integer "type" field picks the row kind, then the BcModel entries of mlist,
 * where a null entry stands for the load-more row. getItemViewType maps each position to a
 * ContentItem type, and onCreateViewHolder builds a matching holder for that type.
 * onBindViewHolder then hands the holder either the header JSON or the part of the BcModel that
 * its item type names. All three methods subtract prevItems.size() to reach an mlist index, so
 * both lists count toward every position.
 */
package com.tortetra.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemArticle;
import com.tortetra.main.layout.ContentItemEmpty;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.layout.ContentItemHomeBanner;
import com.tortetra.main.layout.ContentItemHomeIcons;
import com.tortetra.main.layout.ContentItemHomepageRecommendHualist;
import com.tortetra.main.layout.ContentItemHomepageReport;
import com.tortetra.main.layout.ContentItemHomepageRichReport;
import com.tortetra.main.layout.ContentItemHuaList;
import com.tortetra.main.layout.ContentItemLoadMore;
import com.tortetra.main.layout.ContentItemOpenHuaList;
import com.tortetra.main.layout.ContentItemQa;
import com.tortetra.main.layout.ContentItemRecommendUsers;
import com.tortetra.main.layout.ContentItemSameUser;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;

public class HomeItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

static final String TAG = "ItemsAdapter";

    /**
     * Main feed entries, placed after all header rows; a null element is shown as the load-more
     * row.
     */
    private ArrayList<BcModel> mlist;
    /**
     * Used as the Context when inflating layouts, and passed to the holders that need an Activity.
     */
    private MainActivity mActivity;

    /**
     * Passed unchanged to most of the holders built in onCreateViewHolder; this adapter never
     * reads it itself.
     */
    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;

    /**
     * Header rows shown before every mlist entry; each one's "type" value must match a type that
     * onCreateViewHolder handles, or the row falls back to an empty holder. It starts as an empty
     * list, so getItemCount works before initPrevItems is called.
     */
    ArrayList<JSONObject> prevItems = new ArrayList<>();

    public HomeItemsAdapter(ArrayList<BcModel> list, MainActivity activity, HuaTJinfo tjinfo, HuaTJ.HuaTJSetting tjSetting){
        mlist=list;
        this.mActivity=activity;
        this.tJinfo=tjinfo;
        this.tjSetting = tjSetting;
    }

    /**
     * Replaces the header list by reference and returns this adapter, so the call can be chained
     * onto the constructor; RecyclerView is not notified.
     */
    public HomeItemsAdapter initPrevItems(final ArrayList<JSONObject> prevItems){
        this.prevItems = prevItems;
        return this;
    }

    public ArrayList<JSONObject> getPrevItems() {
        return prevItems;
    }

    /**
     * Swaps the header list without notifying RecyclerView; the caller has to refresh the adapter
     * before the new count is shown.
     */
    public void setPrevItems(ArrayList<JSONObject> prevItems) {
        this.prevItems = prevItems;
    }

    @Override
    public int getItemCount() {
        // Headers come first: with 3 prevItems and 10 mlist entries there are 13 rows, and rows 3
        // to 12 map to mlist indexes 0 to 9.
        return mlist.size() + prevItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TypeEmpty is the fallback for any mlist item_type not handled below and for POST items
        // whose isExp() is false.
        int type = ContentItem.TypeEmpty;
        if (position < prevItems.size()) {
            type = prevItems.get(position).getIntValue("type");
        } else {
            // Shifts into mlist coordinates; for example, position 5 with 2 prevItems reads mlist
            // index 3.
            position = position - prevItems.size();
            // A null entry is the placeholder for the load-more footer; checking for it first
            // keeps the switch from dereferencing null.
            if (mlist.get(position) == null) {
                type = ContentItem.TypeLoadMore;
            } else {
                switch (mlist.get(position).getItem_type()) {
                    case "POST":
                        if (mlist.get(position).getItem_post().isExp()) {
                            type = ContentItem.TypeExp;
                        }
                        break;
                    case "HUA_LIST":
                        type = mlist.get(position).getItem_hua_list().isTypeOpen() ? ContentItem.TypeOpenHuaList : ContentItem.TypeHuaList;
                        break;
                    case "QA":
                        type = ContentItem.TypeQa;
                        break;
                    case "ARTICLE":
                        type = ContentItem.TypeArticle;
                        break;
                    // Both spellings of the same-user tag lead to the same row type.
                    case "same_user":
                    case "SAME_USER":
                        type = ContentItem.TypeSameUser;
                        break;
                }
            }
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own holder class; any type not matched here falls through to a
        // blank ContentItemEmpty holder at the end.
        if (viewType == ContentItem.TypeExp) {
            return new ContentItemExp(LayoutInflater.from(mActivity).inflate(R.layout.content_item_exp, parent, false), true, true, false, false, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeHomepageRecommendHualist) {
            return new ContentItemHomepageRecommendHualist(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeHomepageRichReport) {
            return new ContentItemHomepageRichReport(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeOpenHuaList){
            return new ContentItemOpenHuaList(mActivity, parent, tJinfo, tjSetting, mActivity);
        }

        if (viewType == ContentItem.TypeRecommendUsers){
            return new ContentItemRecommendUsers(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeHomeBanner){
            return new ContentItemHomeBanner(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeHomeIcons){
            return new ContentItemHomeIcons(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeHomepageReport){
            return new ContentItemHomepageReport(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeHuaList){
            return new ContentItemHuaList(mActivity, parent, tJinfo, tjSetting);
        }

        if (viewType == ContentItem.TypeQa){
            return new ContentItemQa(LayoutInflater.from(mActivity).inflate(R.layout.content_item_qa, parent, false), true, true);
        }

        if (viewType == ContentItem.TypeArticle) {
            return new ContentItemArticle(LayoutInflater.from(mActivity).inflate(R.layout.content_item_article, parent, false), tJinfo, tjSetting);
        }

        if(viewType == ContentItem.TypeLoadMore){
            return new ContentItemLoadMore(LayoutInflater.from(mActivity).inflate(R.layout.vh_loadmoreview,parent,false));
        }

        if (viewType == ContentItem.TypeSameUser) {
            return new ContentItemSameUser(mActivity, parent, tJinfo, tjSetting);
        }

        return new ContentItemEmpty(LayoutInflater.from(mActivity).inflate(R.layout.vh_empty, parent, false));

    }

    /**
     * Set after the recommended hualist header has been filled once, so later binds leave that
     * holder as it is; setRecommendListInited(false) lets the next bind fill it again.
     */
    boolean recommendListInited = false;
    public void setRecommendListInited(boolean inited){
        recommendListInited = inited;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a header row, the JSONObject goes to whichever holder class was built for its "type"
        // value; a ContentItemHomeIcons holder receives no data here.
        if (position < prevItems.size()) {
            JSONObject item = prevItems.get(position);
            if (holder instanceof ContentItemRecommendUsers) {
                ((ContentItemRecommendUsers) holder).initData(item);
            } else if (holder instanceof ContentItemHomeBanner) {
                ((ContentItemHomeBanner) holder).initData(item);
            } else if (holder instanceof ContentItemHomepageReport) {
                ((ContentItemHomepageReport) holder).initData(item);
            } else if (holder instanceof ContentItemHomepageRichReport) {
                ((ContentItemHomepageRichReport) holder).initData(item);
            } else if (holder instanceof ContentItemHomepageRecommendHualist) {
                // The recommended list is only filled on its first bind
                if (!recommendListInited) {
                    ((ContentItemHomepageRecommendHualist) holder).initData(item);
                    // The flag lives on the adapter rather than on the holder, so a new or
                    // recycled recommend holder bound after this point stays unfilled until the
                    // flag is reset.
                    recommendListInited = true;
                    Log.i(TAG, "onBindViewHolder: recommend 0");
                } else {
                    Log.i(TAG, "onBindViewHolder: recommend -1");
                }

            } else if (holder instanceof ContentItemHomeIcons) {

            }
            // Returning here keeps a header position from being used as an mlist index below.
            return;
        }

        position = position - prevItems.size();
        // Empty and load-more holders take no data; skipping them also covers null mlist entries
        // and item types that mapped to TypeEmpty.
        if (!(holder instanceof ContentItemEmpty) && !(holder instanceof ContentItemLoadMore)){
            BcModel item = mlist.get(position);
            if (holder instanceof ContentItemExp) {
                // Only posts with isExp() true are given a ContentItemExp holder by
                // getItemViewType, and the same flag is checked here before binding.
                if (item.getItem_post().isExp()) {
                    ((ContentItemExp) holder).initData(item.getItem_post());
                }
            } else if (holder instanceof ContentItemOpenHuaList) {
                ((ContentItemOpenHuaList) holder).initData(item.getItem_hua_list());
            } else if (holder instanceof ContentItemHuaList){
                ((ContentItemHuaList) holder).initData(item.getItem_hua_list());
            } else if (holder instanceof ContentItemQa) {
                ((ContentItemQa) holder).initData(item.getItem_qa());
            } else if (holder instanceof ContentItemArticle) {
                ((ContentItemArticle) holder).initData(item.getItem_article());
            } else if (holder instanceof ContentItemSameUser) {
                ((ContentItemSameUser) holder).initData(item.getItem_same_user());
            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only ContentItemExp holders get a detach callback; the header holders named in the
        // condition and the other feed holders are not told.
        if(!(holder instanceof ContentItemRecommendUsers || holder instanceof ContentItemHomeBanner || holder instanceof ContentItemHomepageReport || holder instanceof ContentItemHomepageRichReport || holder instanceof ContentItemHomepageRecommendHualist)){
            if (holder instanceof ContentItemExp) {
                ((ContentItemExp) holder).onViewDetachedFromWindow();
            } else if (holder instanceof ContentItemOpenHuaList || holder instanceof ContentItemHuaList) {

            } else if (holder instanceof ContentItemQa || holder instanceof ContentItemArticle || holder instanceof ContentItemSameUser) {

            }
        }
    }
}
