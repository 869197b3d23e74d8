/*
 * Shows user notices in a RecyclerView, each with the sender's avatar, name and time, plus either
 * a level-up text or a message and a highlighted extra line. For notices that are not level-ups,
 * onBindViewHolder also attaches click handlers. Tapping the row opens a post, list, list comment
 * or user screen, depending on the ex_data type. Tapping the avatar or the name opens the sender's
 * profile. Every click is first logged through HuaTJ.add with the constructor's tJinfo and
 * tjSetting. addItem and getItem work on the same list the caller passed in.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.HualistCommentActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.model.NoticeModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.ArrayList;

public class UserNoticeAdapter extends
        RecyclerView.Adapter<UserNoticeAdapter.NoticeViewHolder> {

    static final String TAG="UserNoticeAdapter";
    private Context context;
    private ArrayList<NoticeModel> mlist = new ArrayList<>();
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    public UserNoticeAdapter(ArrayList<NoticeModel> noticeList, Context context, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this.mlist = noticeList;
        this.context = context;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;

    }



    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_notice,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        final NoticeModel notice_item=mlist.get(position);
        // Clearing the three listeners matters because holders are recycled: a level_up notice
        // sets none, and without this step it would keep the handlers of the notice the holder
        // showed before.
        holder.item_box.setOnClickListener(null);
        holder.item_thumb_img.setOnClickListener(null);
        holder.item_username.setOnClickListener(null);
        // The avatar is requested at 48dp converted to pixels for the screen density.
        GlideImageLoader.showAvatar(context, holder.item_thumb_img,notice_item.getUser().getAvatar(), ScreenUtils.dp2px(context,48));
        holder.item_username.setText(notice_item.getUser().getUsername());
        holder.item_thumb_img.setVip(notice_item.getUser().getVip());
        holder.item_sendtime.setText(CommonUtils.getFormatData(notice_item.getCreate_dt()));
        // A level_up notice hides the message line and puts its message in the description line,
        // without highlight parsing or click handlers.
        if(notice_item.getEvent().equals("level_up")){
            holder.item_message.setVisibility(View.GONE);
            holder.item_object_desc.setVisibility(View.VISIBLE);
            holder.item_object_desc.setText(notice_item.getMessage());
        }
        else {
            holder.item_message.setVisibility(View.VISIBLE);
            holder.item_message.setText(notice_item.getMessage());
            // An empty ex_message hides the description line, although the parsed text is still
            // set below.
            if (!notice_item.getEx_message().equals("")) {
                holder.item_object_desc.setVisibility(View.VISIBLE);
            } else {
                holder.item_object_desc.setVisibility(View.GONE);
            }
            Spannable spn_data = CommonUtils.HighLight.contentParse(context,
                    notice_item.getEx_message());
            holder.item_object_desc.setText(spn_data);
            // rid stays null when ex_data lacks a "rid" key, and that null later chooses the list
            // screen over the list comment screen.
            String  rid =null;
            if(notice_item.getEx_data().containsKey("rid")){
                rid = notice_item.getEx_data().getString("rid");
            }
            Log.i(TAG, "onBindViewHolder:rid "+rid);

            // The value is copied to a final local so the anonymous listener can capture it.
            final String _rid=rid;
            holder.item_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HuaTJ.add(tJinfo, "click", "targetId." + notice_item.getId(), tjSetting.getPageStayTime());

                    // The type is upper-cased before matching, so "post" and "POST" both open
                    // ExpActivity; any type not listed below only logs the click.
                    switch (notice_item.getEx_data().getString("type").toUpperCase()) {
                        case "POST":
                            Intent intent = new Intent(context, ExpActivity.class);
                            intent.putExtra("id", notice_item.getEx_data().getString("iid"));
                            // For posts, rid is passed even when null, in which case the extra
                            // holds no value.
                            intent.putExtra("rid",_rid);
                            context.startActivity(intent);
                            break;
                        case "HUA_LIST":
                        case "LIST":
                            // Without a rid the list itself opens; with one, its comment screen
                            // opens and receives the rid under both "rid" and "notice".
                            if(_rid==null) {
                                Intent fishListInent = new Intent(context, HualistActivity.class);
                                fishListInent.putExtra("id", notice_item.getEx_data().getString("iid"));
                                context.startActivity(fishListInent);
                            }else {
                                Intent intentComment = new Intent(context, HualistCommentActivity.class);
                                intentComment.putExtra("id", notice_item.getEx_data().getString("iid"));
                                intentComment.putExtra("rid",_rid);
                                intentComment.putExtra("notice",_rid);
                                context.startActivity(intentComment);
                            }
                            break;
                        case "USER":
                            Intent intent3 = new Intent(context, UserActivity.class);
                            intent3.putExtra("uid", notice_item.getEx_data().getString("iid"));
                            context.startActivity(intent3);
                            break;
                    }

                }
            });
            // A single listener serves the avatar and the name, so both open the same sender
            // profile and log the same "uid." key.
            View.OnClickListener avatarClick=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuaTJ.add(tJinfo,"click","uid."+notice_item.getUser().getUid(),tjSetting.getPageStayTime());
                    Intent userInent=new Intent(context, UserActivity.class);
                    userInent.putExtra("uid",notice_item.getUser().getUid());
                    context.startActivity(userInent);
                }
            };
            holder.item_thumb_img.setOnClickListener(avatarClick);
            holder.item_username.setOnClickListener(avatarClick);
        }

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * The item is appended to the shared list without notifying the RecyclerView, so the caller
     * has to call a notify method for the new row to appear.
     */
    public void addItem(NoticeModel noticeModel){
         mlist.add(noticeModel);
    }

    /**
     * Like ArrayList.get, this throws IndexOutOfBoundsException for any i outside 0 to size minus
     * one.
     */
    public NoticeModel getItem(int i){return mlist.get(i);}

    class NoticeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_box)
        View item_box;
        @BindView(R.id.item_thumb_img)
        AvatarView item_thumb_img;
        @BindView(R.id.item_username)
        TextView item_username;
        @BindView(R.id.item_message)
        TextView item_message;
        @BindView(R.id.item_sendtime)
        TextView item_sendtime;
        @BindView(R.id.item_object_desc)
        TextView item_object_desc;
        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
