/*
 * Home-feed item that shows a rotating image banner. The constructor inflates the layout, binds
 * the Banner, gives it a 5-second delay, a Glide image loader and a click listener, and starts it
 * with no images. initData rebuilds bannerItems and the image URL list from JSON and pushes the
 * URLs to the banner. The click listener looks items up in bannerItems by page position, so both
 * lists must stay in the same order and size.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class ContentItemHomeBanner extends ContentItem {

    private String TAG = "ContentItemExp";
    private Context mContext;
    @BindView(R.id.banners)
    Banner banners;
    ArrayList<BcModel> bannerItems = new ArrayList();
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;
    /**
     * Lets the anonymous click listener reach this item's tjSetting.
     */
    private ContentItemHomeBanner _this=this;

    public ContentItemHomeBanner(Context context, ViewGroup parent, HuaTJinfo info,HuaTJ.HuaTJSetting setting) {

        // The view is inflated without attaching it to parent; parent only supplies layout
        // parameters, and the superclass receives it as itemView.
        super(LayoutInflater.from(context).inflate(R.layout.content_item_home_banner, parent, false));
        mContext = context;
        // Binding has to happen before banners is configured below, or the field is still null.
        ButterKnife.bind(this, this.itemView);
        tJinfo=info;
        tjSetting=setting;
        //轮播图
        banners.setDelayTime(5000).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Default tracking value is "type.id" with the type lowercased, e.g. type "POST"
                // and id 42 give "post.42".
                String trackValue = bannerItems.get(position).getItem_type().toLowerCase() + "." + bannerItems.get(position).getItem_id();

                switch (bannerItems.get(position).getItem_type().toUpperCase()) {
                    case "URL":
                        String bannerUrl = bannerItems.get(position).getCustom_value();
                        String bannerUrlPath = Uri.parse(bannerUrl).getPath();
                        bannerUrlPath = (bannerUrlPath == null || bannerUrlPath.isEmpty()) ? "" : bannerUrlPath.substring(1);
                        String[] mSplits = bannerUrlPath.split("/");
                        if (!mSplits[0].equals("center")) {
                            CommonUtils.routeGo(mContext, bannerItems.get(position).getCustom_value());
                        }

                        // URL banners are tracked by their full custom value instead of their id.
                        trackValue = bannerItems.get(position).getItem_type().toLowerCase() + "." + bannerItems.get(position).getCustom_value();
                        break;
                    case "POST":
                        Intent intentDetail = new Intent(mContext, ExpActivity.class);
                        intentDetail.putExtra("id", bannerItems.get(position).getItem_id());
                        mContext.startActivity(intentDetail);
                        break;
                    case "HUA_LIST":
                        Intent hualistDetail = new Intent(mContext, HualistActivity.class);
                        hualistDetail.putExtra("id", bannerItems.get(position).getItem_id());
                        mContext.startActivity(hualistDetail);
                        break;
                    case "QA":
                        Intent qaDetail = new Intent(mContext, QaActivity.class);
                        qaDetail.putExtra("id", bannerItems.get(position).getItem_id());
                        mContext.startActivity(qaDetail);
                        break;
                    case "ARTICLE":
                        // The article link is built from the fixed base plus "article/" and the
                        // item id. Types that match no case open nothing but are still tracked.
                        String articleUrl = "https://m.app.example/".concat("article/"+bannerItems.get(position).getItem_id());
                        CommonUtils.routeGo(mContext, articleUrl);
                }
                // 记录点击统计
                HuaTJ.add(new HuaTJinfo("HOME","FOCUS"),  "click",trackValue,_this.tjSetting.getPageStayTime());

            }

        }).setImages(new ArrayList<String>()).start();
    }

    /**
     * Expects an integer screenWidth and, optionally, items under data.data. If screenWidth is
     * missing, dividing the null Integer throws as soon as one item has an image.
     */
    public void initData(JSONObject data) {
        ArrayList imagesList = new ArrayList();
        Integer screenWidth = data.getInteger("screenWidth");

        // 轮播图片
        bannerItems.clear();
        if (data.containsKey("data")) {
            for (int i = 0; i < data.getJSONObject("data").getJSONArray("data").size(); i++) {
                BcModel mBc = new BcModel(data.getJSONObject("data").getJSONArray("data").getJSONObject(i));
                // Items without an image are left out of both lists. With three items where the
                // middle one has no image, the banner has two pages and page 1 maps to the third
                // item.
                if (!mBc.getCustom_image().equals("")) {
                    // The OSS resize asks for a filled image half as tall as it is wide:
                    // screenWidth 1080 gives h_540,w_1080.
                    String imageUrl = CommonUtils.getOssImage(
                            mBc.getCustom_image(),
                            "?x-oss-process=image/resize,m_fill,h_" + (screenWidth / 2) + ",w_" + screenWidth
                    );
                    imagesList.add(imageUrl);
                    bannerItems.add(mBc);
                }
            }
        }
        // Replaces the banner's images with the new list, which may be empty.
        banners.update(imagesList);
    }

}
