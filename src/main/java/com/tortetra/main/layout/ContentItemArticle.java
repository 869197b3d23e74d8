/*
 * Shows one article in a list row and handles taps on it. initData copies an ArticleModel into the
 * author, avatar, brief, title and thumbnail views. onClick is wired by ButterKnife to the row,
 * avatar, username and star views; it records a click event through HuaTJ.add, then opens either
 * the article page or the author's UserActivity. initData must run before any tap, because onClick
 * reads the stored article.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.model.ArticleModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

public class ContentItemArticle extends ContentItem implements View.OnClickListener {
    private String TAG = "ContentItemArticle";
    @BindView(R.id.article_item_main)
    View article_item_main;
    @BindView(R.id.item_avatar)
    AvatarView item_avatar;
    @BindView(R.id.item_username)
    TextView item_username;
    @BindView(R.id.item_subtitle)
    TextView item_subtitle;
    @BindView(R.id.item_title)
    TextView item_title;
    @BindView(R.id.item_thumb_img)
    ImageView item_thumb_img;
    @BindView(R.id.user_info_box)
    View user_info_box;
    @BindView(R.id.action_star)
    TextView action_star;
    @BindView(R.id.smallLabel)
    View smallLabel;

    ContentItemArticle _this;
    /**
     * 发送埋点
     */
    HuaTJinfo tJinfo;
    /**
     * 设置
     */
    HuaTJ.HuaTJSetting tjSetting;


    private View view;
    private ArticleModel article;
    private Context mContext;

    public View getView() {
        return view;
    }


    /**
     * huaTJinfo and tjSetting are kept for click tracking; tjSetting must be non-null by the time
     * a row or author tap arrives, since its page stay time is read then.
     */
    public ContentItemArticle(View view, HuaTJinfo huaTJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(view);
        this.view = view;
        _this = this;
        mContext = view.getContext();
        ButterKnife.bind(this, view);
        this.tjSetting = tjSetting;
        tJinfo = huaTJinfo;
    }

    public void initData(ArticleModel articleModel) {
        article = articleModel;

        // The article is expected to carry a user, because the name, avatar and VIP flag all come
        // from it.
        UserModel user = article.getUser();
        item_username.setText(user.getUsername());

        // The avatar is loaded at a size of dp2px(24).
        GlideImageLoader.showAvatar(mContext, item_avatar, article.getUser().getAvatar(), ScreenUtils.dp2px(mContext, 24));

        item_avatar.setVip(user.getVip());

        item_subtitle.setText(article.getBrief());
        item_title.setText(article.getTitle());

        // An empty thumbnail string hides the image view; because holders are reused, the VISIBLE
        // branch restores it for rows that have a thumbnail.
        if (article.getThumb_img().equals("")) {
            item_thumb_img.setVisibility(View.GONE);
        } else {
            item_thumb_img.setVisibility(View.VISIBLE);
            // Width and height both come from dp2px(96), so the image service fills the thumbnail
            // to a square, rounds its corners by dp2px(4) and returns it as PNG.
            GlideImageLoader.showUrlImage(mContext, item_thumb_img,
                    CommonUtils.getOssImage(article.getThumb_img(),
                            String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png",
                                    ScreenUtils.dp2px(mContext, 96),
                                    ScreenUtils.dp2px(mContext, 96),
                                    ScreenUtils.dp2px(mContext, 4)))
            );
        }
    }


    @Override
    @OnClick({R.id.article_item_main, R.id.item_avatar, R.id.item_username, R.id.action_star})
    public void onClick(View p1) {
        switch (p1.getId()) {
            case R.id.article_item_main:

                // The event is logged before navigating, using the page stay time read at the
                // moment of the tap.
                HuaTJ.add(tJinfo, "click", "", tjSetting.getPageStayTime());

                // The route is the site's article path followed by the article id.
                String url = "https://m.site.example/".concat("article/" + article.getId());

                CommonUtils.routeGo(mContext, url);

                break;
            case R.id.item_avatar:
            case R.id.item_username:
                HuaTJ.add(tJinfo, "click", "", tjSetting.getPageStayTime());
                // The author is opened by uid, which is taken from the article rather than from
                // its user object.
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("uid", article.getUid());
                mContext.startActivity(intent);
                break;
        }
    }
}
