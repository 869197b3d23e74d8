/*
 * Shows a product's questions as RecyclerView rows built from QaModel entries in a list shared
 * with the caller. onBindViewHolder shows the asker's avatar and name and the question title. If
 * the question has a reviewed answer, it also shows that answer, an answer count and up to six
 * answerer avatars; if not, it hides those parts. One click listener per row opens UserActivity
 * for the asker or QaActivity for the question, depending on which view was tapped. addItem
 * appends entries parsed from fastjson JSONObjects, and the caller must notify the adapter
 * afterwards.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class ProductQaAdapter extends RecyclerView.Adapter<ProductQaAdapter.QaProductVH> {

    static final String TAG = "ProductQaAdapter";

    /**
     * Held by reference; getItemCount, onBindViewHolder and addItem all work on the caller's list.
     */
    private ArrayList<QaModel> mList;
    private Activity context;
    ViewGroup parent;

    public ProductQaAdapter(ArrayList<QaModel> mList, Activity context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ProductQaAdapter.QaProductVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the inflated vh_product_qa row to the
        // list itself.
        return new ProductQaAdapter.QaProductVH(LayoutInflater.from(context).inflate(R.layout.vh_product_qa, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ProductQaAdapter.QaProductVH holder, int position) {
        final QaModel qaModel = mList.get(position);
        // The asker's UserModel feeds both the avatar and the name; the click handler uses
        // qaModel.getUid instead.
        final UserModel userModel = qaModel.getUser();
        // The last argument is 18dp converted to pixels by dp2px, and the same value is used for
        // every avatar in the row.
        GlideImageLoader.showAvatar(
                context,
                holder.item_avatar,
                userModel.getAvatar(),
                ScreenUtils.dp2px(context, 18)
        );
        CommonUtils.setUsername(context, holder.item_username, userModel);
        holder.item_question.setText(qaModel.getTitle());
        // An empty or "0" review answer id means there is no answer to show. The answer box and
        // answerer row are hidden and the stat reads "0人回答了" (0 people answered). Hiding is needed
        // because a recycled holder may still show an earlier question's answer.
        if (qaModel.getReview_answer_id().equals("") || qaModel.getReview_answer_id().equals("0")) {
            holder.item_answer_box.setVisibility(View.GONE);
            holder.item_stat.setText("0人回答了");
            holder.item_user_box.setVisibility(View.GONE);
        }
        else {
            holder.item_answer_box.setVisibility(View.VISIBLE);
            // A useful answer is labelled "有用" (useful) and the label is put in selected state;
            // otherwise it reads "回答" (answer) and is deselected.
            holder.item_answer_type.setText(qaModel.getReview_answer().is_useful() ? "有用":"回答");
            holder.item_answer_type.setSelected(qaModel.getReview_answer().is_useful());
            holder.item_anwser.setText(qaModel.getReview_answer().getMessage());
            // An empty or "0" count shows the prompt "我来回答" (let me answer); otherwise a count of
            // 3 shows "3人回答了".
            if (qaModel.getAnswer_count().equals("") || qaModel.getAnswer_count().equals("0")) {
                holder.item_stat.setText("我来回答");
            }
            else {
                holder.item_stat.setText(String.format("%s人回答了", qaModel.getAnswer_count()));
            }
            holder.item_user_box.setVisibility(View.VISIBLE);
            ArrayList<UserModel> modelList = qaModel.getAnswer_users();
            // All six slots are hidden first, so a recycled row that had more answerers than this
            // question leaves no stale avatars behind.
            holder.item_user_0.setVisibility(View.GONE);
            holder.item_user_1.setVisibility(View.GONE);
            holder.item_user_2.setVisibility(View.GONE);
            holder.item_user_3.setVisibility(View.GONE);
            holder.item_user_4.setVisibility(View.GONE);
            holder.item_user_5.setVisibility(View.GONE);
            // Each check shows one more slot, so the row displays the first min(size, 6) answerers
            // in list order. A list of 2 shows slots 0 and 1; entries past index 5 are not shown.
            if (modelList.size() > 0) {
                holder.item_user_0.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(
                        context,
                        holder.item_user_0_avatar,
                        modelList.get(0).getAvatar(),
                        ScreenUtils.dp2px(context, 18)
                );
            }
            if (modelList.size() > 1) {
                holder.item_user_1.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(
                        context,
                        holder.item_user_1_avatar,
                        modelList.get(1).getAvatar(),
                        ScreenUtils.dp2px(context, 18)
                );
            }
            if (modelList.size() > 2) {
                holder.item_user_2.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(
                        context,
                        holder.item_user_2_avatar,
                        modelList.get(2).getAvatar(),
                        ScreenUtils.dp2px(context, 18)
                );
            }
            if (modelList.size() > 3) {
                holder.item_user_3.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(
                        context,
                        holder.item_user_3_avatar,
                        modelList.get(3).getAvatar(),
                        ScreenUtils.dp2px(context, 18)
                );
            }
            if (modelList.size() > 4) {
                holder.item_user_4.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(
                        context,
                        holder.item_user_4_avatar,
                        modelList.get(4).getAvatar(),
                        ScreenUtils.dp2px(context, 18)
                );
            }
            if (modelList.size() > 5) {
                holder.item_user_5.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(
                        context,
                        holder.item_user_5_avatar,
                        modelList.get(5).getAvatar(),
                        ScreenUtils.dp2px(context, 18)
                );
            }
        }
        // One listener serves four views and branches on the tapped view's id. It is rebuilt on
        // each bind so that it captures the current qaModel.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Tapping the avatar or the username opens the asker's profile, passing the
                    // uid as the "uid" extra.
                    case R.id.item_avatar:
                    case R.id.item_username:
                        Intent intent = new Intent(context, UserActivity.class);
                        intent.putExtra("uid", qaModel.getUid());
                        context.startActivity(intent);
                        break;
                    // Tapping the row itself opens the question screen, identified by the "id"
                    // extra.
                    case R.id.qa_product_item_main:
                        Intent intent_qa = new Intent(context, QaActivity.class);
                        intent_qa.putExtra("id", qaModel.getId());
                        context.startActivity(intent_qa);
                        break;
                    case R.id.action_star:
                        break;
                }
            }
        };
        // The listener must be set on each view it serves, since its switch only recognises these
        // ids.
        holder.qa_product_item_main.setOnClickListener(clickListener);
        holder.item_avatar.setOnClickListener(clickListener);
        holder.item_username.setOnClickListener(clickListener);
        holder.action_star.setOnClickListener(clickListener);
    }

    /**
     * fastjson maps the object's keys onto QaModel, and the result goes to the end of the shared
     * list. No notify call follows, so the caller must notify the adapter before the new row
     * appears.
     */
    public void addItem(JSONObject jsonObject) {
        mList.add(jsonObject.toJavaObject(QaModel.class));
    }

    /**
     * Fields are package-visible so the binding class can assign them; ButterKnife.bind fills them
     * once per holder in the constructor.
     */
    class QaProductVH extends RecyclerView.ViewHolder {

        @BindView(R.id.qa_product_item_main)
        View qa_product_item_main;

        @BindView(R.id.item_avatar)
        ImageView item_avatar;
        @BindView(R.id.item_username)
        TextView item_username;
        @BindView(R.id.action_star)
        TextView action_star;
        @BindView(R.id.item_question)
        TextView item_question;

        @BindView(R.id.item_answer_box)
        View item_answer_box;
        @BindView(R.id.item_answer_type)
        TextView item_answer_type;
        @BindView(R.id.item_anwser)
        TextView item_anwser;

        @BindView(R.id.item_user_box)
        View item_user_box;
        @BindView(R.id.item_user_0)
        View item_user_0;
        @BindView(R.id.item_user_0_avatar)
        ImageView item_user_0_avatar;
        @BindView(R.id.item_user_1)
        View item_user_1;
        @BindView(R.id.item_user_1_avatar)
        ImageView item_user_1_avatar;
        @BindView(R.id.item_user_2)
        View item_user_2;
        @BindView(R.id.item_user_2_avatar)
        ImageView item_user_2_avatar;
        @BindView(R.id.item_user_3)
        View item_user_3;
        @BindView(R.id.item_user_3_avatar)
        ImageView item_user_3_avatar;
        @BindView(R.id.item_user_4)
        View item_user_4;
        @BindView(R.id.item_user_4_avatar)
        ImageView item_user_4_avatar;
        @BindView(R.id.item_user_5)
        View item_user_5;
        @BindView(R.id.item_user_5_avatar)
        ImageView item_user_5_avatar;

        @BindView(R.id.item_stat)
        TextView item_stat;

        public QaProductVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
