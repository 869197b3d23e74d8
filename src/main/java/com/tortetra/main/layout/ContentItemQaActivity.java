/*
 * Binds one question item into a list row. initData fills in the title with a leading question
 * icon, the optional message, a nine-image grid, an optional referenced-product card, and an
 * answer count with up to six answerer avatars. Each section's visibility is set on every call, so
 * a reused row never keeps views that were shown for an earlier item. The model passed in is kept
 * in qaModel, so a later tap on the product card, handled in onClick, opens that product's page.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentItemQaActivity extends ContentItem {
    @BindView(R.id.item_title)
    TextView item_title;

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

    @BindView(R.id.qa_item_main)
    View qa_item_main;
    @BindView(R.id.item_message)
    TextView item_message;
    @BindView(R.id.item_nine_images)
    NineGridView item_nine_images;
    @BindView(R.id.item_product_box)
    View item_product_box;
    @BindView(R.id.item_product_image)
    ImageView item_product_image;
    @BindView(R.id.item_product_name)
    TextView item_product_name;
    @BindView(R.id.item_product_stat)
    TextView item_product_stat;
    @BindView(R.id.item_stat)
    TextView item_stat;

    private String TAG = "ContentItemQaActivity";
    /**
     * Holds the last model passed to initData. onClick reads it at tap time, so it must be set
     * before the product card can be tapped.
     */
    private QaModel qaModel;
    private View view;
    private Context mContext;

    public ContentItemQaActivity(View itemView) {
        super(itemView);
        view = itemView;
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public View getView() {
        return view;
    }

    public void initData(QaModel model) {
        qaModel = model;

        // A null model hides the whole main block and returns before any of its fields is read.
        if (qaModel == null) {
            qa_item_main.setVisibility(View.GONE);
            return;
        }
        qa_item_main.setVisibility(View.VISIBLE);
        item_stat.setText(String.format("%s人回答了", qaModel.getAnswer_count()));

        // An empty message string hides the text view rather than leaving a blank gap.
        item_message.setVisibility(qaModel.getMessage().equals("") ? View.GONE : View.VISIBLE);
        item_message.setText(qaModel.getMessage());

        // Two spaces are inserted before the title and the icon span covers only the first, so the
        // second space separates the icon from the text. For example, "Title" becomes "  Title"
        // with the icon drawn over index 0.
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(qaModel.getTitle());
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_question);
        // An ImageSpan drawable without bounds draws at zero size, so the drawable's own minimum
        // width and height are used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannableStr.insert(0, "  ").setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        item_title.setText(spannableStr);

        // Each attachment yields one grid entry with a full-size URL, a thumbnail URL requested
        // with 320 and 320 as size arguments, and the raw path. A new adapter is set on each bind,
        // so the grid reflects this item only.
        if (qaModel.getImages() != null && qaModel.getImages().size() > 0) {
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (AttachModel am : qaModel.getImages()) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(CommonUtils.getOssImage(am.getFilename(), null, null));
                info.setThumbnailUrl(CommonUtils.getOssImage(am.getFilename(), 320, 320));
                info.setOssPath(am.getFilename());
                imageInfo.add(info);
            }
            item_nine_images.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            item_nine_images.setVisibility(View.VISIBLE);
        } else {
            item_nine_images.setVisibility(View.GONE);
        }

        ProductModel product = qaModel.getReferer_product();
        if (product == null) {
            item_product_box.setVisibility(View.GONE);
        } else {
            item_product_box.setVisibility(View.VISIBLE);
            // A null or empty thumbnail hides just the image and still shows the product name and
            // stats.
            if (product.getThumb_img() == null || product.getThumb_img().equals("")) {
                item_product_image.setVisibility(View.GONE);
            } else {
                item_product_image.setVisibility(View.VISIBLE);
                // The query string asks the image service for a padded resize to a square 40dp
                // wide in pixels on a white background. The loaded image is then drawn with 4dp
                // rounded corners.
                GlideImageLoader.showRoundUrlImage(mContext, item_product_image, CommonUtils.getOssImage(product.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mContext, 40) + ",h_" + ScreenUtils.dp2px(mContext, 40)), ScreenUtils.dp2px(mContext, 4));
            }
            item_product_name.setText(product.getName());
            // Counts are compared as strings against "0", and each one that differs adds a phrase;
            // the phrases are joined by " · ". For example, bought "12" with reference "0" gives
            // only the bought phrase, and both "0" give empty text.
            List<String> show_stats = new ArrayList<>();
            if (!product.getBought_count().equals("0")) {
                show_stats.add(String.format("%s人买过", product.getBought_count()));
            }
            if (!product.getReference_count().equals("0")) {
                show_stats.add(String.format("%s个花单引用", product.getReference_count()));
            }
            if (show_stats.size() > 0) {
                item_product_stat.setText(TextUtils.join(" · ", show_stats));
            } else {
                item_product_stat.setText("");
            }
        }

        // An empty or "0" reviewed-answer id forces the stat to the zero-answer text and hides the
        // avatar row, whatever answer_count holds. This overrides the stat text set at the top of
        // the method.
        if (qaModel.getReview_answer_id().equals("") || qaModel.getReview_answer_id().equals("0")) {
            item_stat.setText("0人回答了");
            item_user_box.setVisibility(View.GONE);
        } else {
            item_stat.setText(String.format("%s人回答了", qaModel.getAnswer_count()));
            item_user_box.setVisibility(View.VISIBLE);
            List<UserModel> users = qaModel.getAnswer_users();
            // All six slots are hidden first so a reused row drops avatars left from a previous
            // item. Slot i is then shown only when the list has more than i users. For example,
            // three users show slots 0 to 2, and users past the sixth are never shown.
            item_user_0.setVisibility(View.GONE);
            item_user_1.setVisibility(View.GONE);
            item_user_2.setVisibility(View.GONE);
            item_user_3.setVisibility(View.GONE);
            item_user_4.setVisibility(View.GONE);
            item_user_5.setVisibility(View.GONE);

            if (users.size() > 0) {
                item_user_0.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(mContext, item_user_0_avatar, users.get(0).getAvatar(), ScreenUtils.dp2px(mContext, 18));
            }
            if (users.size() > 1) {
                item_user_1.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(mContext, item_user_1_avatar, users.get(1).getAvatar(), ScreenUtils.dp2px(mContext, 18));
            }
            if (users.size() > 2) {
                item_user_2.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(mContext, item_user_2_avatar, users.get(2).getAvatar(), ScreenUtils.dp2px(mContext, 18));
            }

            if (users.size() > 3) {
                item_user_3.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(mContext, item_user_3_avatar, users.get(3).getAvatar(), ScreenUtils.dp2px(mContext, 18));
            }
            if (users.size() > 4) {
                item_user_4.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(mContext, item_user_4_avatar, users.get(4).getAvatar(), ScreenUtils.dp2px(mContext, 18));
            }
            if (users.size() > 5) {
                item_user_5.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(mContext, item_user_5_avatar, users.get(5).getAvatar(), ScreenUtils.dp2px(mContext, 18));
            }
        }
    }

    @OnClick({R.id.item_product_box})
    public void onClick(View v) {
        // The product card is the only view wired here. initData shows it only when the model had
        // a referenced product, which is the object whose id is read here.
        switch (v.getId()) {
            case R.id.item_product_box: {
                Intent in = new Intent(mContext, ProductActivity.class);
                in.putExtra("id", qaModel.getReferer_product().getId());
                mContext.startActivity(in);
                break;
            }
        }
    }
}
