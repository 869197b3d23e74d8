/*
 * Lists a user's comment timeline, where each row has the comment text above a clickable block for
 * the thing that was commented on. onBindViewHolder chooses the block by the entry's target
 * string. An exp post shows the exp label, the post message and its date, and opens ExpActivity. A
 * list entry shows the list label, name and creation date, and opens HualistActivity. Any other
 * case hides the block. Each click is first recorded with HuaTJ.add, using the tJinfo and
 * tjSetting given to the constructor, and then starts the activity with the item's id.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.model.UserTimelineModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;

public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.UserCommentVH> {
    static final String TAG="UserCommentsAdapter";
    private Context context;
    private ArrayList<UserTimelineModel> mlist=new ArrayList<>() ;
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    public UserCommentsAdapter(ArrayList<UserTimelineModel> mlist, Context context,HuaTJinfo tJinfo,HuaTJ.HuaTJSetting tjSetting) {
        this.mlist = mlist;
        this.context=context;
        this.tjSetting=tjSetting;
        this.tJinfo=tJinfo;
    }

    @NonNull
    @Override
    public UserCommentVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserCommentVH(LayoutInflater.from(context).inflate(R.layout.vh_user_comment,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserCommentVH vh, int position) {
        UserTimelineModel timelineModel=mlist.get(position);
        vh.commentMessage.setText(timelineModel.getComment_msg());
        // Both labels are reset to hidden because holders are recycled, and each case below turns
        // on only the label it needs.
        vh.smallLabelExp.setVisibility(View.GONE);
        vh.smallLabelHualist.setVisibility(View.GONE);
        // recycled holders may have hidden this view for an earlier item
        vh.itemMain.setVisibility(View.VISIBLE);
        // A String switch calls hashCode on the value, so a null target throws
        // NullPointerException here; unmatched strings go to default.
        switch (timelineModel.getTarget()){
            case "POST":
                // A POST entry with no post model, or one whose isExp is false, hides the block,
                // so the row shows only the comment text.
                if(timelineModel.getPostModel()!=null&&timelineModel.getPostModel().isExp()){
                    vh.smallLabelExp.setVisibility(View.VISIBLE);
                    vh.itemMessage.setText(timelineModel.getPostModel().getMessage());
                    // Setting a new listener replaces the one left from an earlier bind; the
                    // hidden cases leave the old listener in place, but a GONE view receives no
                    // clicks.
                    vh.itemMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The key is "targetId." plus the post id, e.g. pid 42 gives
                            // "targetId.42"; the model is read when the tap happens, not at bind
                            // time.
                            HuaTJ.add(tJinfo,"click","targetId."+timelineModel.getPostModel().getPid(),tjSetting.getPageStayTime());
                            Intent postInent=new Intent(context, ExpActivity.class);
                            postInent.putExtra("id",timelineModel.getPostModel().getPid());
                            context.startActivity(postInent);
                        }
                    });
                    // The pattern yields year, month and day, each followed by its CJK unit
                    // character, from the post's timestamp.
                    vh.itemTIme.setText(CommonUtils.getDateByTimestamp(timelineModel.getPostModel().getPost_time(),"yyyy年MM月dd日"));
                }else {vh.itemMain.setVisibility(View.GONE);}
                break;
            case "HUA_LIST":
                // With no list model, the labels stay hidden and the whole target block is hidden.
                if(timelineModel.getHualistModel()==null){vh.itemMain.setVisibility(View.GONE);break;}
                    vh.smallLabelHualist.setVisibility(View.VISIBLE);
                    vh.itemMessage.setText(timelineModel.getHualistModel().getName());
                    vh.itemMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // List clicks are tracked under "hid." plus the list id, not the
                            // "targetId." prefix used for posts.
                            HuaTJ.add(tJinfo,"click","hid."+timelineModel.getHualistModel().getId(),tjSetting.getPageStayTime());
                            Intent fishListInent=new Intent(context, HualistActivity.class);
                            fishListInent.putExtra("id",timelineModel.getHualistModel().getId());
                            context.startActivity(fishListInent);
                        }
                    });
                    // For lists the date shown is the list's creation time, not a post time.
                    vh.itemTIme.setText(CommonUtils.getDateByTimestamp(timelineModel.getHualistModel().getCreate_time(),"yyyy年MM月dd日"));
                break;
            default:
                // Unknown targets hide the whole block, leaving only the comment text.
                vh.itemMain.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class UserCommentVH extends RecyclerView.ViewHolder{

        @BindView(R.id.itemMain)
        View itemMain;
        @BindView(R.id.commentMessage)
        TextView commentMessage;
        @BindView(R.id.smallLabelExp)
        TextView smallLabelExp;
        @BindView(R.id.smallLabelHualist)
        TextView smallLabelHualist;
        @BindView(R.id.itemMessage)
        TextView itemMessage;
        @BindView(R.id.itemTIme)
        TextView itemTIme;

        public UserCommentVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);




        }
    }

}
