package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortetra.main.R;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.layout.ChatPrivateViewHolder;
import com.tortetra.main.model.ChatModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * Conversation list, one row per chat. addItem keeps the most recently updated chat at the top.
 */
public class ChatPrivateAdapter  extends RecyclerView.Adapter<ChatPrivateViewHolder> {
    String TAG = "ChatPrivateAdapter";
    ArrayList<ChatModel> mList;
    Context context;

    public ChatPrivateAdapter(ArrayList<ChatModel> dataList, Activity context){
        this.mList = dataList;
        this.context = context;
    }

    @Override
    public ChatPrivateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_item, parent,false);
        ChatPrivateViewHolder holder = new ChatPrivateViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChatPrivateViewHolder holder, final int position) {
        final ChatModel chat = mList.get(position);

        GlideImageLoader.showAvatar(context,holder.avatar,chat.getTarget_user().getAvatar());

        holder.username.setText(chat.getTarget_user().getUsername());

        // Only "text" shows the message itself. Other known types show a bracketed label, and any
        // unrecognised type falls back to the unsupported label rather than a blank line.
        holder.chat_msg.setText(messageLabel(chat.getMessage_type(), chat.getMessage()));
        // The badge shows only when the new-message value is above zero.
        holder.badge.setVisibility(Integer.valueOf(chat.getNew_message()) > 0 ? View.VISIBLE : View.GONE);

        holder.chat_time.setText(CommonUtils.getFormatData(chat.getLast_talk_time()));


        // The first row has no divider above it.
        holder.chat_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.chat_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("target","talk_private");
                intent.putExtra("talk",chat);
                context.startActivity(intent);

                // Only the view's badge is hidden here. The chat's new-message value is left as it
                // was.
                holder.badge.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Replaces the chat with the same id and moves it to index 0, or inserts the chat at index 0
     * when no id matches. Only the first match is handled.
     */
    public void addItem(ChatModel message, boolean running_mode){
        boolean hasMessage = false;
        for(int i=0 ; i< mList.size() ; i++){
            if(mList.get(i).getId().equals(message.getId())){
                hasMessage = true;
                mList.remove(i);
                mList.add(0,message);

                // Already at the top: a change notice is enough. Elsewhere, for example at index
                // 3, notifyItemMoved(3, 0) animates the row up, then notifyItemChanged(0) rebinds
                // it with the new message.
                if(i == 0){
                    notifyItemChanged(0);
                }else {
                    notifyItemMoved(i,0);
                    notifyItemChanged(0);
                }
                break;
            }
        }

        if(!hasMessage){
            mList.add(0,message);
            notifyItemInserted(0);
        }
    }

    /** The talk row's last-message line: the text itself, or a bracketed label of its type. */
    public static String messageLabel(String type, String message) {
        switch (type){
            case "text":
                return message;
            case "image":
                return "【图片】";
            case "product":
                return "【商品】";
            case "hua_list":
                return "【花单】";
            case "hua_bar":
                return "【花吧】";
            case "article":
                return "【文章】";
            case "link":
                return "【链接】";
            case "deal":
                return "【优惠】";
            case "post":
                return "【帖子】";
            case "voice":
                return "【语音】";
            default:
                return "【不支持的消息类型】";
        }
    }
}
