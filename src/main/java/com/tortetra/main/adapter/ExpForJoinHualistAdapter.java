/*
 * Lists existing posts beneath a fixed header row, from which the user either starts a new post or
 * picks an existing one. Position 0 is always the header and list item i sits at position i+1. The
 * header button calls the shared CommonCallback with 0 and null, and each post row is given the
 * same callback.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class ExpForJoinHualistAdapter extends RecyclerView.Adapter<BaseRecyclerViewViewHolder> {

    static final String TAG = "ExpForJoinHualistAdapter";

    // Model
    private ArrayList<PostModel> mList;

    private Activity context;

    private CommonCallback callback;

    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    public ExpForJoinHualistAdapter
            (ArrayList<PostModel> list, Activity activity, CommonCallback callback,
             HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        mList = list;
        context = activity;
        this.callback = callback;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list gives a count of 1 and shows only the
        // header.
        return mList.size()+1;
    }

    @Override
    public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ImportedHualistsAdapter.ImportedHualistCreateVH(LayoutInflater.from(context).inflate(R.layout.vh_imported_hualist_create, parent, false));
        } else {
            // Post rows turn off all four display options and are flagged for this join list.
            return new ContentItemExp(LayoutInflater.from(context).inflate(R.layout.content_item_exp, parent, false), false, false, false, false, tJinfo, tjSetting).setInExpForJoinHualist(true).setCallback(callback);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewViewHolder vh, int position) {

        // The header reuses ImportedHualistsAdapter's holder and resets its texts, a 40 dp tip
        // height and an 8 dp top padding on every bind.
        if (getItemViewType(position) == 0) {
            ImportedHualistsAdapter.ImportedHualistCreateVH vH = (ImportedHualistsAdapter.ImportedHualistCreateVH) vh;
            vH.create_hualist.setText("＋ 新写推荐理由");
            vH.create_hualist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onCallbackResult(0, null);
                }
            });
            vH.tips.setText("---选择已有经验参加---");
            ViewGroup.LayoutParams tipsLayoutParams = vH.tips.getLayoutParams();
            tipsLayoutParams.height = ScreenUtils.dp2px(context, 40);
            vH.tips.setPadding(0, ScreenUtils.dp2px(context, 8), 0, 0);
            vH.tips.setLayoutParams(tipsLayoutParams);
        }
        
        else {
            ContentItemExp contentItemExp = (ContentItemExp) vh;
            // Shifts by one for the header: position 3 reads mList.get(2).
            PostModel postModel = mList.get(position-1);
            contentItemExp.initData(postModel);
        }
    }

    /**
     * Appends without notifying; an item at list index n shows at adapter position n+1 once the
     * caller notifies.
     */
    public void addItem(JSONObject object) {
        mList.add(object.toJavaObject(PostModel.class));
    }

    @Override
    public int getItemViewType(int position) {
        return position > 0 ? 1 : 0;
    }
}
