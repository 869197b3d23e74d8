/*
 * Shows one list card. initData writes the list name and a count-and-total line, then picks which
 * of four thumbnail slots are visible from the product count. It fills those slots from the first
 * items of the list, and it makes the whole card open HualistActivity with the list id.
 * displayProduct turns each item into a ProductModel from one of three sources before loading its
 * thumbnail. For counts outside 0 to 3, the fourth slot shows a tinted overflow icon in place of a
 * product.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.model.HualistItemModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

public class ContentItemHuaList extends ContentItem {

    private Context mContext;

    private String TAG = "ContentItemHuaList";
    /**
     * The card's click listener reads the model and tracking settings through this reference when
     * the card is tapped, so it uses whatever the latest initData stored.
     */
    private ContentItemHuaList _this = this;

    @BindView(R.id.item_title)
    TextView item_title;

    @BindView(R.id.product_1_thumb_img)
    ImageView product_1_thumb_img;
    @BindView(R.id.product_2_thumb_img)
    ImageView product_2_thumb_img;
    @BindView(R.id.product_3_thumb_img)
    ImageView product_3_thumb_img;
    @BindView(R.id.product_4_thumb_img)
    ImageView product_4_thumb_img;

    @BindView(R.id.item_product_stat)
    TextView item_product_stat;


    /**
     * Replaced on each initData and read by the click listener at tap time.
     */
    private HualistModel hualistModel;

    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;


    public ContentItemHuaList(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(LayoutInflater.from(context).inflate(R.layout.fragment_homepage380_my_hualist, parent, false));
        // Binding comes first because the @BindView fields are null until it runs.
        ButterKnife.bind(this, itemView);

        this.mContext = context;

        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    public void initData(HualistModel model) {
        this.hualistModel = model;

        //title
        item_title.setText(hualistModel.getName());
        //描述
        String descString = String.format("%s件商品 · 总计%s元", hualistModel.getProduct_count(), hualistModel.getTotal_amount());
        item_product_stat.setText(descString);

        //product_list
        switch (Integer.valueOf(hualistModel.getProduct_count())) {
            case 0:
                changeProductViewVisible(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 1:
                changeProductViewVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                displayProduct(product_1_thumb_img, hualistModel.getList().getData().get(0));
                break;
            case 2:
                // With two products, slots 2 and 3 are INVISIBLE, so they keep their space and the
                // second product sits in the far fourth slot.
                changeProductViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                displayProduct(product_1_thumb_img, hualistModel.getList().getData().get(0));
                displayProduct(product_4_thumb_img, hualistModel.getList().getData().get(1));
                break;
            case 3:
                // With three products, slot 2 is GONE and takes no space, so the remaining three
                // slots close up.
                changeProductViewVisible(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
                displayProduct(product_1_thumb_img, hualistModel.getList().getData().get(0));
                displayProduct(product_3_thumb_img, hualistModel.getList().getData().get(1));
                displayProduct(product_4_thumb_img, hualistModel.getList().getData().get(2));
                break;
            // Reached for any count other than 0 to 3, such as 4 or more: three products are shown
            // and slot 4 holds an icon instead of a fourth product.
            default:
                changeProductViewVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                displayProduct(product_1_thumb_img, hualistModel.getList().getData().get(0));
                displayProduct(product_2_thumb_img, hualistModel.getList().getData().get(1));
                displayProduct(product_3_thumb_img, hualistModel.getList().getData().get(2));
                //表示查看更多
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_menu_overflow);
                // mutate gives this view its own drawable state, so the tint does not carry over
                // to other uses of the same icon resource.
                DrawableCompat.setTint(drawable.mutate(), mContext.getResources().getColor(R.color.contentLight));
                product_4_thumb_img.setImageDrawable(drawable);
                break;
        }

        //点击进入花集
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs using the tJinfo given at construction, with the current page stay time.
                HuaTJ.add(_this.tJinfo, "click", "", _this.tjSetting.getPageStayTime());

                Intent intent = new Intent(mContext, HualistActivity.class);
                intent.putExtra("id", _this.hualistModel.getId());
                mContext.startActivity(intent);
            }
        });
    }

    void displayProduct(ImageView imageView, HualistItemModel item) {
        ProductModel productModel;
        // A non-null item_product is used directly; otherwise "POST" items take the product from
        // the post, and any other type converts item_object to a ProductModel and copies the
        // bought info and price onto it.
        if (item.getItem_product() != null) {
            productModel = item.getItem_product();
        } else {
            if (item.getItem_type().equals("POST")) {
                productModel = new PostModel(item.getItem_object()).getExtend_product();
            } else {
                productModel = item.getItem_object().toJavaObject(ProductModel.class);
                productModel.setBought_info(item.getBought_info());
                productModel.setBought_price(item.getBought_price());
            }
        }
        // Requests a square thumbnail 24 dp on each side, filled and cropped, with 2 dp rounded
        // corners and PNG format; dp2px converts these sizes to pixels. R.mipmap.placeholder_sm is
        // shown while loading.
        GlideImageLoader.showUrlImage(mContext, imageView, CommonUtils.getOssImage(productModel.getThumb_img(), String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png", ScreenUtils.dp2px(mContext, 24), ScreenUtils.dp2px(mContext, 24), ScreenUtils.dp2px(mContext, 2))), R.mipmap.placeholder_sm);
    }

    /** 控制图片显示隐藏 */
    private void changeProductViewVisible(int visibility1, int visibility2, int visibility3, int visibility4) {
        product_1_thumb_img.setVisibility(visibility1);
        product_2_thumb_img.setVisibility(visibility2);
        product_3_thumb_img.setVisibility(visibility3);
        product_4_thumb_img.setVisibility(visibility4);
    }
}
