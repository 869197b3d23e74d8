/*
 * Shows one product row with a name, a purchase line and an optional rounded thumbnail, and sets
 * what a tap on the whole row does. The constructor binds the view fields through ButterKnife, so
 * they are ready before any initData call. The two public entry points differ only in the click
 * action: one opens the product page by id, and the other hands the model back through a callback.
 * Both call the three-argument initData, which stores the model and fills the views.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;

public class ContentItemProduct extends ContentItem {

  private View view;
  private Context context;

  private String TAG = "ContentItemArticle";

  HuaTJ.HuaTJSetting tjSetting;
  HuaTJinfo tJinfo;

  @BindView(R.id.item_box)
  View item_box;

  @BindView(R.id.item_thumb_img)
  ImageView item_thumb_img;

  @BindView(R.id.item_name)
  TextView item_name;

  @BindView(R.id.item_price)
  TextView item_price;

  boolean allowClick = true;

  private ProductModel product;

  public ContentItemProduct(View view, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
    super(view);
    this.view = view;
    this.context = view.getContext();
    ButterKnife.bind(this, this.view);

    this.tjSetting = tjSetting;
    this.tJinfo = tJinfo;
  }

  public View getView() {
    return view;
  }

  public void initData4WriteArticle(ProductModel model, CommonCallback callback) {
    initData(model, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 选择商品
        Bundle bundle = new Bundle();
        // Passes result code 0 with the model under the key "product"; the callback decides what
        // choosing it means.
        bundle.putSerializable("product", model);
        callback.onCallbackResult(0, bundle);

      }
    });

  }

  public void initData(ProductModel model) {
    initData(model, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ProductActivity.class);
        // Reads the field rather than the parameter. The field holds whichever model was bound
        // last, which is the one the row shows.
        intent.putExtra("id", product.getId());
        context.startActivity(intent);
      }
    });
  }

  public void initData(ProductModel model, View.OnClickListener onClickListener) {
    this.product = model;

    item_name.setText(product.getName());
    // An empty bought_info picks the count form: count "12" shows "12人买过". Otherwise info "X" with
    // price "9.9" shows "X（9.9）".
    if (product.getBought_info().equals("")) {
      item_price.setText(String.format("%s人买过", product.getBought_count()));
    } else {
      item_price.setText(String.format("%s（%s）", product.getBought_info(), product.getBought_price()));
    }

    if (product.getThumb_img().equals("")) {
      item_thumb_img.setVisibility(View.GONE);
    } else {
      item_thumb_img.setVisibility(View.VISIBLE);
      // Cancels any earlier Glide request on this ImageView, so a slower older load cannot replace
      // the new image.
      Glide.with(context).clear(item_thumb_img);
      // Requests a padded resize to a 64dp square in pixels, drawn with 8dp corners. If dp2px(64)
      // returns 128, the suffix ends in w_128,h_128.
      GlideImageLoader.showRoundUrlImage(context, item_thumb_img, CommonUtils.getOssImage(product.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(context, 64) + ",h_" + ScreenUtils.dp2px(context, 64)), ScreenUtils.dp2px(context, 8));
    }

    item_box.setOnClickListener(onClickListener);
  }

}
