/*
 * Turns one JSON entry into a typed holder for a post, article or list. The constructor reads
 * item_type and fills the one matching item field from item_object, setting its liked flag from
 * LikeHelper by id and type. It reads no push time and overrides no timestamps.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.database.LikeHelper;

public class HuabarItemModel extends BaseModel {
    private String id;
    private String item_type = "";
    /**
     * id, item_id and item_update_time are not read from the JSON by the constructor and stay null
     * unless their setters are called.
     */
    private String item_id;
    private String item_update_time;
    private PostModel item_post;
    private ArticleModel item_article;
    private HualistModel item_hua_list;
    private String TAG = "HuabarItemModel";

    /**
     * item_type must be present; a null value makes the string switch throw NullPointerException,
     * and an unrecognized type leaves all three item fields null.
     */
    public HuabarItemModel(JSONObject object) {
        setItem_type(object.getString("item_type"));
        switch (getItem_type()) {
            case "POST":
                // Posts use PostModel's JSON constructor and are matched for likes by getPid.
                // Articles and lists below are mapped with JSONObject.toJavaObject and matched by
                // getId.
                PostModel post = new PostModel(object.getJSONObject("item_object"));
                post.setLike(LikeHelper.isLike(post.getPid(), "POST"));
                setItem_post(post);
                break;
            case "ARTICLE":
                ArticleModel article = JSONObject.toJavaObject(object.getJSONObject("item_object"), ArticleModel.class);
                article.setLike(LikeHelper.isLike(article.getId(), "ARTICLE"));
                setItem_article(article);
                break;
            case "HUA_LIST":
                HualistModel hualist = JSONObject.toJavaObject(object.getJSONObject("item_object"), HualistModel.class);
                hualist.setIs_like(LikeHelper.isLike(hualist.getId(), "HUA_LIST"));
                setItem_hua_list(hualist);
                break;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_update_time() {
        return item_update_time;
    }

    public void setItem_update_time(String item_update_time) {
        this.item_update_time = item_update_time;
    }

    public PostModel getItem_post() {
        return item_post;
    }

    public void setItem_post(PostModel item_post) {
        this.item_post = item_post;
    }

    public ArticleModel getItem_article() {
        return item_article;
    }

    public void setItem_article(ArticleModel item_article) {
        this.item_article = item_article;
    }

    public HualistModel getItem_hua_list() {
        return item_hua_list;
    }

    public void setItem_hua_list(HualistModel item_hua_list) {
        this.item_hua_list = item_hua_list;
    }
}
