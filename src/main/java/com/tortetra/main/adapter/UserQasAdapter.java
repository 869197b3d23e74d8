/*
 * Feeds a RecyclerView with a user's question-and-answer timeline, using one of two row layouts
 * per entry. getItemViewType picks the layout from the entry's event, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder hands the entry to that holder's initData. Both
 * holders are inner classes that use the adapter's activity for resources, image loading and
 * starting screens, and every bind sets texts, visibility and click listeners afresh because
 * holders are reused for other rows.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.UserTimelineModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.VerticalImageSpan;

import java.util.ArrayList;

public class UserQasAdapter extends RecyclerView.Adapter {
    static final String TAG = "HomepageTuijianAdapter";

    private ArrayList<UserTimelineModel> mlist = new ArrayList<>();
    private Activity mActivity;

    private static int TYPE_QUESTION = 0;
    private static int TYPE_ANSWER = 1;

    public UserQasAdapter(ArrayList<UserTimelineModel> list, Activity activity) {
        // The caller's list is kept by reference, replacing the empty default, so the adapter sees
        // later changes the caller makes to it.
        this.mlist = list;
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an event equal to "CREATE" gives a question row; every other event value is shown
        // as an answer row.
        return mlist.get(position).getEvent().equals("CREATE") ? TYPE_QUESTION : TYPE_ANSWER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ANSWER falls to the question layout; inflating with
        // attachToRoot false leaves attaching the row to RecyclerView while still using the
        // parent's layout params.
        if (viewType == TYPE_ANSWER) {
            return new UserQaAnswerVH(
                    LayoutInflater.from(mActivity).inflate(R.layout.vh_user_qa_answer, parent, false));
        } else {
            return new UserQaQuestionVH(
                    LayoutInflater.from(mActivity).inflate(R.layout.vh_user_qa_question, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof UserQaAnswerVH) {
            ((UserQaAnswerVH) holder).initData(mlist.get(position));
        } else {
            ((UserQaQuestionVH) holder).initData(mlist.get(position));
        }
    }


    /**
     * Question row: the title with a leading question icon, the answer count and, when the
     * question refers to a product, a box with that product's image, name and stats.
     */
    class UserQaQuestionVH extends BaseRecyclerViewViewHolder {

        @BindView(R.id.qa_product_item_main)
        View qa_product_item_main;
        @BindView(R.id.item_question)
        TextView item_question;
        @BindView(R.id.item_stat)
        TextView item_stat;

        @BindView(R.id.item_product_box)
        View item_product_box;
        @BindView(R.id.item_product_image)
        ImageView item_product_image;
        @BindView(R.id.item_product_stat)
        TextView item_product_stat;
        @BindView(R.id.item_product_name)
        TextView item_product_name;

        UserQaQuestionVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void initData(UserTimelineModel model) {
            final QaModel qa = model.getQaModel();

            SpannableStringBuilder ss = new SpannableStringBuilder(qa.getTitle());
            @SuppressWarnings("deprecation")
            Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.ic_question);
            // Without bounds the drawable would render at zero size inside the span; its minimum
            // size is used as the icon size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Two spaces are prepended and the span replaces only the first with the icon, leaving
            // the second as a gap, so a title "abc" becomes "  abc" with the icon over index 0.
            ss.insert(0, "  ").setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            item_question.setText(ss);

            item_stat.setText(String.format("%s人回答了", qa.getAnswer_count()));


            if (qa.getReferer_product() == null) {
                item_product_box.setVisibility(View.GONE);
            } else {

                //商品头像
                if (qa.getReferer_product().getThumb_img() != null && !qa.getReferer_product().getThumb_img().equals("")) {
                    // The image is shown only for a non-null, non-empty thumbnail path and is
                    // hidden otherwise, so a reused holder does not keep an old image.
                    item_product_image.setVisibility(View.VISIBLE);
                    // The image URL carries a fill-resize request whose width and height both use
                    // the same 48 dp conversion, so the requested thumbnail is square.
                    GlideImageLoader.showRoundUrlImage(
                            mActivity,
                            item_product_image,
                            CommonUtils.getOssImage(qa.getReferer_product().getThumb_img(), "?x-oss-process=image/resize,m_fill,limit_0" + ",w_" + ScreenUtils.dp2px(mActivity, 48) + ",h_" + ScreenUtils.dp2px(mActivity, 48)), ScreenUtils.dp2px(mActivity, 4));
                } else {
                    item_product_image.setVisibility(View.GONE);
                }

                item_product_box.setVisibility(View.VISIBLE);
                item_product_name.setText(qa.getReferer_product().getName());

                ArrayList<String> datas = new ArrayList<>();
                // Counts are strings compared with "0", so a zero count is left out: bought "3"
                // and reference "0" yield one entry, while two non-zero counts yield two entries
                // joined by " · ".
                if (!qa.getReferer_product().getBought_count().equals("0")) {
                    datas.add(String.format("%s人买过", qa.getReferer_product().getBought_count()));
                }
                if (!qa.getReferer_product().getReference_count().equals("0")) {
                    datas.add(String.format("%s个花单引用", qa.getReferer_product().getReference_count()));
                }

                if (datas.size() > 0) {
                    item_product_stat.setText(TextUtils.join(" · ", datas));
                } else {
                    // Clearing is needed when both counts are zero, since a reused holder would
                    // otherwise keep the previous row's stats.
                    item_product_stat.setText("");
                }

            }

            // Opens the product screen with the id from getReferer_product_id; it is set on every
            // bind so a reused holder opens the current question's product.
            item_product_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, ProductActivity.class);
                    intent.putExtra("id", qa.getReferer_product_id());
                    mActivity.startActivity(intent);
                }
            });


            qa_product_item_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, QaActivity.class);
                    // The whole QaModel travels as an extra, so it must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("qa", qa);
                    mActivity.startActivity(intent);
                }
            });

        }

    }

    class UserQaAnswerVH extends BaseRecyclerViewViewHolder {

        @BindView(R.id.qa_product_item_main)
        View qa_product_item_main;

        @BindView(R.id.item_answer)
        TextView item_answer;

        @BindView(R.id.item_question)
        TextView item_question;

        @BindView(R.id.item_stat)
        TextView item_stat;


        UserQaAnswerVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void initData(UserTimelineModel model) {
            final QaModel qa = model.getQaModel();

            // The answer text comes from the timeline entry's comment message, while the question
            // title below comes from the attached QaModel.
            SpannableStringBuilder ss = new SpannableStringBuilder(model.getComment_msg());
            @SuppressWarnings("deprecation")
            Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.ic_answer);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Same two-space icon layout as the question row, but with SPAN_EXCLUSIVE_EXCLUSIVE,
            // so text inserted at the very start would not be covered by the icon span.
            ss.insert(0, "  ").setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_answer.setText(ss);


            SpannableStringBuilder qss = new SpannableStringBuilder(qa.getTitle());
            @SuppressWarnings("deprecation")
            Drawable question_drawable = mActivity.getResources().getDrawable(R.mipmap.ic_question);
            question_drawable.setBounds(0, 0, question_drawable.getMinimumWidth(), question_drawable.getMinimumHeight());
            qss.insert(0, "  ").setSpan(new VerticalImageSpan(question_drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_question.setText(qss);

            item_stat.setText(String.format("%s人回答了", qa.getAnswer_count()));

            qa_product_item_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, QaActivity.class);
                    intent.putExtra("qa", qa);
                    mActivity.startActivity(intent);
                }
            });

        }

    }
}
