package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortetra.main.R;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.activity.MyNoticeActivity;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ChatPrivateViewHolder;
import com.tortetra.main.model.ChatModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * The message tab (NoticeFragment): a header row that opens the system notices (MyNoticeActivity)
 * with their unread count, then one row per talk, private or bar, newest first.
 */
public class NoticeFragmentAdapter extends RecyclerView.Adapter<BaseRecyclerViewViewHolder> {
    ArrayList<ChatModel> mList;
    Activity context;

    /**
     * Unread notices (notice_message + notice_at + notice_comment), read by notifyUnRead.
     */
    int noticeUnRead = 0;

    class NoticeHeaderVH extends BaseRecyclerViewViewHolder {
        View notice_box;
        BadgeTextView notice_badge;

        NoticeHeaderVH(View view) {
            super(view);
            notice_box = getView(view, R.id.notice_box);
            notice_badge = getView(view, R.id.notice_badge);
        }
    }

    public NoticeFragmentAdapter(ArrayList<ChatModel> dataList, Activity context) {
        this.mList = dataList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new NoticeHeaderVH(LayoutInflater.from(context).inflate(R.layout.vh_notice_header, parent, false));
        }
        return new ChatPrivateViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewViewHolder vh, int position) {
        if (vh instanceof NoticeHeaderVH) {
            NoticeHeaderVH header = (NoticeHeaderVH) vh;
            header.notice_badge.setBadgeCount(noticeUnRead);
            header.notice_badge.setVisibility(noticeUnRead > 0 ? View.VISIBLE : View.GONE);
            header.notice_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyNoticeActivity.class));
                }
            });
            return;
        }
        final ChatPrivateViewHolder holder = (ChatPrivateViewHolder) vh;
        final ChatModel chat = mList.get(position - 1);
        final boolean isBar = "hua_bar".equals(chat.getType());

        if (isBar) {
            GlideImageLoader.showAvatar(context, holder.avatar, chat.getTarget_bar().getThumb_img());
            holder.username.setText(chat.getTarget_bar().getName());
        } else {
            GlideImageLoader.showAvatar(context, holder.avatar, chat.getTarget_user().getAvatar());
            holder.username.setText(chat.getTarget_user().getUsername());
        }

        // Only "text" shows the message itself; other types show a bracketed label.
        holder.chat_msg.setText(ChatPrivateAdapter.messageLabel(chat.getMessage_type() == null ? "" : chat.getMessage_type(), chat.getMessage()));
        int newMessage = Integer.valueOf(chat.getNew_message());
        holder.badge.setBadgeCount(newMessage);
        holder.badge.setVisibility(newMessage > 0 ? View.VISIBLE : View.GONE);
        holder.chat_time.setText(chat.getLast_talk_time() == null ? "" : CommonUtils.getFormatData(chat.getLast_talk_time()));
        holder.chat_divider.setVisibility(position == 1 ? View.GONE : View.VISIBLE);

        holder.chat_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("target", isBar ? "talk_hua_bar" : "talk_private");
                intent.putExtra("talk", chat);
                context.startActivity(intent);
                // Only the row's badge is hidden; the list is reloaded when the tab shows again.
                holder.badge.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Re-reads the unread notice counts and redraws the header row.
     */
    public void notifyUnRead() {
        Map<String, Integer> m = BadgeHelper.getUnRead(true);
        int count = 0;
        for (String key : new String[]{"notice_message", "notice_at", "notice_comment"}) {
            if (m.containsKey(key) && m.get(key) > 0) {
                count += m.get(key);
            }
        }
        noticeUnRead = count;
        notifyItemChanged(0);
    }

    /**
     * Moves the talk with the same id to the top with its new state, or inserts it there.
     */
    public void addItem(ChatModel chat) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(chat.getId())) {
                mList.remove(i);
                mList.add(0, chat);
                if (i == 0) {
                    notifyItemChanged(1);
                } else {
                    notifyItemMoved(i + 1, 1);
                    notifyItemChanged(1);
                }
                return;
            }
        }
        mList.add(0, chat);
        notifyItemInserted(1);
    }
}
