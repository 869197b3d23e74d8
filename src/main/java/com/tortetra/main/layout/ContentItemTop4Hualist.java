/*
 * Shows a row of up to four album cards, built from HualistModel entries, inside a list holder.
 * The single-view constructor binds the fields through ButterKnife. The four-argument constructor
 * inflates the layout and then stores the context and tracking objects, which initData and the
 * click handlers read. initData fills card i from model i, hides cards that have no data, and sets
 * a listener that logs a click with HuaTJ.add and opens HualistActivity with the model's id. The
 * two "more" views call updateCurrentItem(2) on the MainActivity's hualistFragment.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class ContentItemTop4Hualist extends ContentItem {
    /**
     * Set only by the four-argument constructor; initData and click both use it.
     */
    Context context;
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    @BindView(R.id.item1_img)
    ImageView item1_img;

    @BindView(R.id.item1_title)
    TextView item1_title;

    @BindView(R.id.item1_flag)
    TextView item1_flag;

    @BindView(R.id.item2_img)
    ImageView item2_img;

    @BindView(R.id.item2_title)
    TextView item2_title;

    @BindView(R.id.item2_flag)
    TextView item2_flag;

    @BindView(R.id.item3_img)
    ImageView item3_img;

    @BindView(R.id.item3_title)
    TextView item3_title;

    @BindView(R.id.item3_flag)
    TextView item3_flag;

    @BindView(R.id.item4_img)
    ImageView item4_img;

    @BindView(R.id.item4_title)
    TextView item4_title;

    @BindView(R.id.item4_flag)
    TextView item4_flag;


    @BindView(R.id.item1)
    View item1;

    @BindView(R.id.item2)
    View item2;

    @BindView(R.id.item3)
    View item3;

    @BindView(R.id.item4)
    View item4;

    @BindView(R.id.more_hualist)
    View more_hualist;

    /**
     * Replaced by each initData call.
     */
    ArrayList<HualistModel> albumList = new ArrayList<>();

    public ContentItemTop4Hualist(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ContentItemTop4Hualist(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // view itself.
        this(LayoutInflater.from(context).inflate(R.layout.content_item_top4_hualist, parent, false));
        this.context = context;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
    }


    public void initData(final ArrayList<HualistModel> albumList) {
        this.albumList = albumList;
        if (albumList == null) {
            return;
        }
        // Parallel arrays, so card i's container, image, title and flag are all reached with the
        // same index.
        View[] view_list = {item1,item2,item3,item4};
        ImageView[] img_list = {item1_img, item2_img, item3_img, item4_img};
        TextView[] title_list = {item1_title, item2_title, item3_title, item4_title};
        TextView[] sub_tile_list = {item1_flag, item2_flag, item3_flag, item4_flag};
        // These pixel values from dp2px of 80, 160 and 5 go into the image URL's resize parameters
        // as h, w and the corner radius r.
        int  h = ScreenUtils.dp2px(context, 80);
        int  w = ScreenUtils.dp2px(context, 160);
        int  r = ScreenUtils.dp2px(context, 5);

        for(int i=0;i<4;i++){
            // A card past the end of the list becomes INVISIBLE, keeping its space, and loses its
            // listener so a reused card cannot open an earlier album; with three models, only card
            // 4 is hidden.
            if(albumList.size()<=i){
                view_list[i].setVisibility(View.INVISIBLE);
                view_list[i].setOnClickListener(null);
            } else {
                view_list[i].setVisibility(View.VISIBLE);
                GlideImageLoader.showUrlImage(context, img_list[i], CommonUtils.getOssImage(albumList.get(i).getThumb_img(),String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png",w,h,r)), R.mipmap.placeholder_sm);
                // The title uses sub_title1, and falls back to name when sub_title1 is empty.
                if (albumList.get(i).getSub_title1().equals("")) {
                    title_list[i].setText(albumList.get(i).getName());
                } else {
                    title_list[i].setText(albumList.get(i).getSub_title1());
                }
                // Open albums show the collected count only when product_count is above 4; for
                // example "5" gives the count text and "3" gives the in-progress text. Other
                // albums always show the total count.
                if (albumList.get(i).isTypeOpen()) {
                    if (Integer.parseInt(albumList.get(i).getProduct_count()) > 4) {
                        sub_tile_list[i].setText(String.format("已征集%s件", albumList.get(i).getProduct_count().toString()));
                    } else {
                        sub_tile_list[i].setText(String.format("正在征集中..."));
                    }
                } else
                    sub_tile_list[i].setText(String.format("共收藏%s件", albumList.get(i).getProduct_count().toString()));
                // Copied to a final local so the anonymous listener captures this card's index.
                final int finalI = i;
                view_list[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the albumList parameter of this initData call, not
                        // the field.
                        HuaTJ.add(tJinfo, "click","", tjSetting.getPageStayTime());
                        Intent intent=new Intent(context, HualistActivity.class);
                        intent.putExtra("id", albumList.get(finalI).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }
        // With exactly two models, cards 3 and 4 are set to GONE instead of INVISIBLE, so they
        // take no space; with one or three models, the hidden cards keep their space.
        if (albumList.size() == 2) {
            item3.setVisibility(View.GONE);
            item4.setVisibility(View.GONE);
        }

    }

    /**
     * Both more_hualist and more_hualist_all end up here; the cast throws ClassCastException
     * unless context is a MainActivity.
     */
    @OnClick({R.id.more_hualist, R.id.more_hualist_all})
    void click(View view) {
        ((MainActivity) context).hualistFragment.updateCurrentItem(2);
    }
}
