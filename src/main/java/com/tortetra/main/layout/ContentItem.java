package com.tortetra.main.layout;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

/**
 * Base holder for feed items. It does no binding itself, so it also serves rows that only need the
 * view.
 */
public class ContentItem extends BaseRecyclerViewViewHolder {

    /**
     * View-type ids must stay distinct. Values 11 to 15 and 26 to 31 are not assigned here.
     */
    static public int TypeEmpty = 0;
    static public int TypePost = 1;
    static public int TypeHuaList = 2;
    static public int TypeArticle = 3;
    static public int TypeHuaBar = 4;
    static public int TypeProduct = 5;
    static public int TypeDeal = 6;
    static public int TypeExp = 7;
    static public int TypeQa = 8;
    static public int TypeUser = 9;
    static public int TypeOpenHuaList = 10;

    /**
     * 推荐用户
     */
    static public int TypeRecommendUsers = 16;
    static public int TypeHomeBanner = 17;
    static public int TypeHomeIcons = 18;
    /**
     * 首页今日精选
     */
    static public int TypeHomepageReport = 19;
    /**
     * 同城用户
     */
    static public int TypeSameUser = 20;
    /**
     * 首页富文本
     */
    static public int TypeHomepageRichReport = 21;
    /**
     * 首页主推的划单
     */
    static public int TypeHomepageRecommendHualist = 22;
    /**
     * 划单 头部信息
     */
    static public int TypeHualistHead = 23;

    /**
     * 划单 尾部信息
     */
    static public int TypeHualistFoot = 24;

    /**
     * 专辑 类型
     */
    static public int TypeAlbumGroup = 25;

    /**
     * 导入提示
     */
    static public int TypeImportTip = 32;

    /**
     * 加载
     */
    static public int TypeLoadMore = 0x0111;//273


    public ContentItem(View itemView) {
        super(itemView);
    }

    /**
     * True when a delivered answer refuses the request (code above 0); its msg is then shown. A
     * body that does not parse is no refusal.
     */
    static boolean refused(Context context, String response) {
        JSONObject json = null;
        try {
            json = JSONObject.parseObject(response);
        } catch (Exception e) {
            // not JSON: taken as delivered
        }
        if (json != null && json.getIntValue("code") > 0) {
            Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
