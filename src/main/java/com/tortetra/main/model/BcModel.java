/*
 * Turns one JSON feed entry into a typed holder. The constructor reads the entry's metadata, then
 * uses item_type to pick the one item field to fill from the nested item_object. Products, posts,
 * lists, articles and deals get their liked flag from LikeHelper, keyed by id plus the same type
 * string. Posts, lists, articles and deals also take the entry's push_time as their own time when
 * the server sent one. The other item fields stay null, so readers must branch on getItem_type
 * before using an item getter.
 */
package com.tortetra.main.model;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.database.LikeHelper;

public class BcModel extends BaseModel {
    private String id;
    /**
     * Defaults to empty text, so entries without item_id yield "" rather than null; the custom_*
     * fields below have no default and stay null when their keys are absent.
     */
    String item_id = "";
    private String item_type = "";
    private String push_time = "";
    String custom_title;
    String custom_image;
    String custom_value;
    private PostModel item_post;
    private HuabarModel item_hua_bar;
    private ArticleModel item_article;
    private DealModel item_deal;
    private ProductModel item_product;
    private QaModel item_qa;
    private HualistModel item_hua_list;
    private SameUserModel item_same_user;
    private String TAG = "BcModel";

    public BcModel() {
    }

    /**
     * Expects item_type and id in the JSON; a missing item_type gives null, and switching on a
     * null string throws NullPointerException.
     */
    public BcModel(JSONObject object) {
        setItem_type(object.getString("item_type"));
        setId(object.getString("id"));
        if (object.containsKey("item_id")) {
            setItem_id(object.getString("item_id"));
        }
        if (object.containsKey("custom_title")) {
            setCustom_title(object.getString("custom_title"));
        }
        if (object.containsKey("custom_image")) {
            setCustom_image(object.getString("custom_image"));
        }
        if (object.containsKey("custom_value")) {
            setCustom_value(object.getString("custom_value"));
        }
        // ts stays empty unless the server supplied a non-empty push_time, so the generated
        // fallback time below is never copied into child models.
        String ts = "";
        if (object.containsKey("push_time") && !object.getString("push_time").equals("")) {
            setPush_time(object.getString("push_time"));
            ts = object.getString("push_time");
        } else {
            // Fallback is the current Unix time in seconds as text, e.g. 1234567890123 ms / 1000 =
            // "1234567890"; integer division drops the milliseconds.
            setPush_time(String.valueOf(System.currentTimeMillis() / 1000L));
        }
        // The string switch is case-sensitive and has no default, so an unknown type leaves every
        // item field null while id and push_time are still set.
        switch (getItem_type()) {
            case "PRODUCT":
                // Maps item_object onto ProductModel by field name; products get a liked flag but
                // keep their own timestamps.
                ProductModel product = object.getJSONObject("item_object").toJavaObject(ProductModel.class);
                product.setLike(LikeHelper.isLike(product.getId(), "PRODUCT"));
                setItem_product(product);
                break;
            case "POST":
                // Posts are built through PostModel's own JSON constructor instead of
                // toJavaObject, and the liked lookup uses getPid rather than getId.
                PostModel post = new PostModel(object.getJSONObject("item_object"));
                post.setLike(LikeHelper.isLike(post.getPid(), "POST"));
                // Replaces the post's own time with the entry's push_time; lists, articles and
                // deals below do the same through create_time, each only when ts is non-empty.
                if (!ts.equals("")) {
                    post.setPost_time(ts);
                }
                setItem_post(post);
                break;
            case "HUA_LIST":
                HualistModel hualist = object.getJSONObject("item_object").toJavaObject(HualistModel.class);
                hualist.setIs_like(LikeHelper.isLike(hualist.getId(), "HUA_LIST"));
                if (!ts.equals("")) {
                    hualist.setCreate_time(ts);
                }
                setItem_hua_list(hualist);
                break;
            case "ARTICLE":
                ArticleModel article = object.getJSONObject("item_object").toJavaObject(ArticleModel.class);
                article.setLike(LikeHelper.isLike(article.getId(), "ARTICLE"));
                if (!ts.equals("")) {
                    article.setCreate_time(ts);
                }
                setItem_article(article);
                break;
            case "DEAL":
                DealModel deal = object.getJSONObject("item_object").toJavaObject(DealModel.class);
                deal.setIs_like(LikeHelper.isLike(deal.getId(), "DEAL"));
                if (!ts.equals("")) {
                    deal.setCreate_time(ts);
                }
                setItem_deal(deal);
                break;
            // QA items get neither a liked flag nor a time override.
            case "QA":
                QaModel qa = object.getJSONObject("item_object").toJavaObject(QaModel.class);
                setItem_qa(qa);
                break;
            // Both spellings of the type land here; the raw item_object is logged at info level
            // before being mapped onto SameUserModel, and no liked flag or time is applied.
            case "same_user":
            case "SAME_USER":
                Log.i(TAG, "BcModel: " + object.getString("item_object"));
                SameUserModel sameUserModel = object.getJSONObject("item_object").toJavaObject(SameUserModel.class);
                setItem_same_user(sameUserModel);
                break;
        }
    }

    /**
     * Unix seconds as text, taken from the server or from the constructor's fallback, or empty
     * after the no-argument constructor.
     */
    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public PostModel getItem_post() {
        return item_post;
    }

    public void setItem_post(PostModel item_post) {
        this.item_post = item_post;
    }

    public HuabarModel getItem_hua_bar() {
        return item_hua_bar;
    }

    public void setItem_hua_bar(HuabarModel item_hua_bar) {
        this.item_hua_bar = item_hua_bar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public ProductModel getItem_product() {
        return item_product;
    }

    public void setItem_product(ProductModel item_product) {
        this.item_product = item_product;
    }

    public DealModel getItem_deal() {
        return item_deal;
    }

    public void setItem_deal(DealModel item_deal) {
        this.item_deal = item_deal;
    }

    public String getCustom_title() {
        return custom_title;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public String getCustom_image() {
        return custom_image;
    }

    public void setCustom_image(String custom_image) {
        this.custom_image = custom_image;
    }

    public QaModel getItem_qa() {
        return item_qa;
    }

    public void setItem_qa(QaModel item_qa) {
        this.item_qa = item_qa;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getCustom_value() {
        return custom_value;
    }

    public void setCustom_value(String custom_value) {
        this.custom_value = custom_value;
    }

    public SameUserModel getItem_same_user() {
        return item_same_user;
    }

    public void setItem_same_user(SameUserModel item_same_user) {
        this.item_same_user = item_same_user;
    }
}
