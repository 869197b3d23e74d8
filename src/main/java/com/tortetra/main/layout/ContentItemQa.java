/*
 * Fills one question row from a QaModel and sends taps on it to other screens. ButterKnife binds
 * the view fields and the onClick handler in the constructor, whose two flags decide whether the
 * referenced product and the small label may appear. initData must run before any tap, because
 * onClick reads the model it stores: the row opens the question, the avatar and name open the
 * asker's profile, and the product box opens the product. The image grid, label and product box
 * are set to VISIBLE or GONE on every call, so their visibility never depends on an earlier call.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentItemQa extends ContentItem {

  private View view;
  private Context mContext;

  private String TAG = "ContentItemExp";

  private QaModel qaModel;

  private boolean showProduct = true;
  private boolean showSmallLabel = false;

  @BindView(R.id.qa_item_main)
  View qa_item_main;

  @BindView(R.id.smallLabel)
  View smallLabel;

  @BindView(R.id.item_avatar)
  AvatarView item_avatar;

  @BindView(R.id.item_username)
  TextView item_username;

  @BindView(R.id.action_star)
  TextView action_star;

  @BindView(R.id.item_stat)
  TextView item_stat;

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

  private ContentItemQa _this;

  public ContentItemQa(View view) {
    // Defaults: the product box may show and the small label stays hidden.
    this(view, true, false);
  }

  public ContentItemQa(View view, boolean showProduct, boolean showSmallLabel) {
    super(view);
    this.view = view;
    this._this = this;
    this.mContext = view.getContext();
    this.showProduct = showProduct;
    this.showSmallLabel = showSmallLabel;
    ButterKnife.bind(this, this.view);
  }

  public View getView() {
    return view;
  }

  public void initData(QaModel model) {
    this.qaModel = model;

    UserModel qaUser = this.qaModel.getUser();

    GlideImageLoader.showAvatar(mContext, item_avatar, qaUser.getAvatar(), ScreenUtils.dp2px(mContext, 32));
    CommonUtils.setUsername(mContext, item_username, qaUser);
    item_avatar.setVip(qaUser.getVip());

    // The star action is hidden for every question, whatever the model holds.
    action_star.setVisibility(View.GONE);

    // The answer count is inserted as returned; for example, 5 gives "5人回答了".
    item_stat.setText(String.format("%s人回答了", qaModel.getAnswer_count()));
    item_message.setText(qaModel.getTitle());

    // A null or empty image list hides the grid; otherwise each attachment becomes one grid entry.
    if (qaModel.getImages() != null && qaModel.getImages().size() > 0) {
      List<ImageInfo> qaImages = new ArrayList<>();
      for (AttachModel attachModel : qaModel.getImages()) {
        ImageInfo qaInfo = new ImageInfo();
        // The large image is requested with no size and the thumbnail at 320 by 320. The raw
        // filename is also kept as the OSS path.
        qaInfo.setBigImageUrl(CommonUtils.getOssImage(attachModel.getFilename(), null, null));
        qaInfo.setThumbnailUrl(CommonUtils.getOssImage(attachModel.getFilename(), 320, 320));
        qaInfo.setOssPath(attachModel.getFilename());
        qaImages.add(qaInfo);
      }
      item_nine_images.setAdapter(new NineGridViewClickAdapter(mContext, qaImages));
      item_nine_images.setVisibility(View.VISIBLE);
    } else {
      item_nine_images.setVisibility(View.GONE);
    }

    if (showSmallLabel) {
      smallLabel.setVisibility(View.VISIBLE);
    } else {
      smallLabel.setVisibility(View.GONE);
    }

    // Needs both the constructor flag and a referenced product; if either is missing, the whole
    // box is hidden.
    if (showProduct && qaModel.getReferer_product() != null) {
      item_product_box.setVisibility(View.VISIBLE);
      ProductModel referProduct = qaModel.getReferer_product();
      // image
      if (referProduct.getThumb_img() != null && !referProduct.getThumb_img().equals("")) {
        item_product_image.setVisibility(View.VISIBLE);
        GlideImageLoader.showRoundUrlImage(mContext,
            item_product_image,
            CommonUtils.getOssImage(referProduct.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mContext, 40) + ",h_" + ScreenUtils.dp2px(mContext, 40)),
            ScreenUtils.dp2px(mContext, 4));
      } else {
        item_product_image.setVisibility(View.GONE);
      }
      item_product_name.setText(referProduct.getName());
      List<String> qaStatList = new ArrayList<>();
      // Counts are strings compared with "0". Bought "3" with references "2" gives "3人买过 ·
      // 2个花单引用"; bought "3" with references "0" gives only "3人买过".
      if (!referProduct.getBought_count().equals("0")) {
        qaStatList.add(String.format("%s人买过", referProduct.getBought_count()));
      }
      if (!referProduct.getReference_count().equals("0")) {
        qaStatList.add(String.format("%s个花单引用", referProduct.getReference_count()));
      }
      if (qaStatList.size() > 0) {
        item_product_stat.setText(TextUtils.join(" · ", qaStatList));
      } else {
        // Set explicitly so no earlier text remains when both counts are "0".
        item_product_stat.setText("");
      }
    } else {
      item_product_box.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.qa_item_main, R.id.item_username, R.id.item_avatar, R.id.item_product_box, 2131296337})
  public void onClick(View view) {
    // initData must have run first, since every case reads qaModel.
    switch (view.getId()) {
      case R.id.qa_item_main:
        // 问问
        Intent qaIntent = new Intent(mContext, QaActivity.class);
        qaIntent.putExtra("id", qaModel.getId());
        mContext.startActivity(qaIntent);
        break;
      case R.id.item_avatar:
      case R.id.item_username:
        Intent intent = new Intent(mContext, UserActivity.class);
        intent.putExtra("uid", qaModel.getUid());
        mContext.startActivity(intent);
        break;
      // The box is GONE when no product is referenced or the flag is off, so this tap arrives only
      // while getReferer_product returns a product for the bound model.
      case R.id.item_product_box:
        // 商品
        ProductModel referProduct = qaModel.getReferer_product();
        Intent productIntent = new Intent(mContext, ProductActivity.class);
        productIntent.putExtra("id", referProduct.getId());
        mContext.startActivity(productIntent);
        break;
    }

  }
}
