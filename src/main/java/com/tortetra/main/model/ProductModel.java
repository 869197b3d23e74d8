/*
 * Holds one product as a plain bean with no parsing of its own. Within this package, fastjson's
 * toJavaObject fills it, for example from a post's extend_data, and readers use its getters. Most
 * values, including prices and counts, are kept as strings. brand and store stay raw JSONObject,
 * and bought_users and referer_by stay raw JSONArray. It links to other models: lists of SkuModel,
 * TagModel and AttachModel, a recommending UserModel, and an experience PostModel. That post can
 * itself carry an extend_product, so links can lead from product to post to product.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ProductModel extends BaseModel {

    private String uid;
    private String id;
    private String name;
    /**
     * Prices are text, so any arithmetic needs parsing first, and a null or non-numeric value
     * fails there.
     */
    private String price;
    private String thumb_img;
    private String tag_ids;
    private String brand_id;
    private String status;
    private String manual_content;
    private String favorite_count;
    private String like_count;
    private String comment_count;
    private String share_count;
    private String showprice;
    private String origin_url;
    /**
     * sku, tags and images have no initializer and stay null until set, so check them for null
     * before iterating.
     */
    private ArrayList<SkuModel> sku;
    private String description;
    private ArrayList<TagModel> tags;
    private String buy_info;
    /**
     * brand and store stay untyped, so readers pick their keys out of the JSONObject directly.
     */
    private JSONObject brand;
    private JSONObject store;
    private ArrayList<AttachModel> images;
    // 用于存储是谁推荐的哪个商品
    PostModel experience;
    /**
     * This field, experience above, fell_rate, bought_summary, bought_price and import_product_id
     * have no access modifier. Classes in this package can therefore read and write them without
     * the accessors.
     */
    UserModel recommend_user;
    // 获得该商品的人.
    private JSONArray bought_users;

    /**
     * Null until set, like every other String field here without an initializer.
     */
    private String hua_list_product_intro;

    /**
     * fell_rate starts as "0" and bought_summary as an empty string, so their getters return those
     * values, not null, before anything is set.
     */
    String fell_rate = "0";
    String bought_summary = "";
    private String good_count;
    private String bad_count;
    private String qa_count;
    private String bought_info;
    private String reference_count;
    private String experience_count;
    private String recommend;
    private String bought_count;
    String bought_price;
    /**
     * bought_min_price and bought_max_price are independent strings; nothing here keeps the
     * minimum at or below the maximum.
     */
    private String bought_min_price;
    private String bought_max_price;
    // 是否被收藏
    private boolean is_favorite;
    /**
     * This boxed Boolean starts false, but setLike can store null. Unboxing a null from getLike()
     * into a boolean throws NullPointerException.
     */
    private Boolean isLike = false;
    //试用申请审核的状态
    private String showType = "";
    // 有谁推荐过这个商品
    private JSONArray referer_by;

    /**
     * Starts as an empty string, and becomes null only if setShowType is passed null.
     */
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public JSONArray getReferer_by() {
        return referer_by;
    }

    public void setReferer_by(JSONArray referer_by) {
        this.referer_by = referer_by;
    }

    public JSONArray getBought_users() {
        return bought_users;
    }

    public void setBought_users(JSONArray bought_users) {
        this.bought_users = bought_users;
    }

    public String getQa_count() {
        return qa_count;
    }

    public void setQa_count(String qa_count) {
        this.qa_count = qa_count;
    }

    public String getExperience_count() {
        return experience_count;
    }

    public void setExperience_count(String experience_count) {
        this.experience_count = experience_count;
    }

    public String getBought_count() {
        return bought_count;
    }

    public void setBought_count(String bought_count) {
        this.bought_count = bought_count;
    }

    public String getBought_info() {
        return bought_info;
    }

    public void setBought_info(String bought_info) {
        this.bought_info = bought_info;
    }

    public String getReference_count() {
        return reference_count;
    }

    /**
     * The parameter is named referer_count, but it writes reference_count, the field that
     * getReference_count returns.
     */
    public void setReference_count(String referer_count) {
        this.reference_count = referer_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getBad_count() {
        return bad_count;
    }

    public void setBad_count(String bad_count) {
        this.bad_count = bad_count;
    }

    public ArrayList<AttachModel> getImages() {
        return images;
    }

    public void setImages(ArrayList<AttachModel> images) {
        this.images = images;
    }

    public JSONObject getStore() {
        return store;
    }

    public void setStore(JSONObject store) {
        this.store = store;
    }

    public JSONObject getBrand() {
        return brand;
    }

    public void setBrand(JSONObject brand) {
        this.brand = brand;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getManual_content() {
        return manual_content;
    }

    public void setManual_content(String manual_content) {
        this.manual_content = manual_content;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getShowprice() {
        return showprice;
    }

    public void setShowprice(String showprice) {
        this.showprice = showprice;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public ArrayList<SkuModel> getSku() {
        return sku;
    }

    public void setSku(ArrayList<SkuModel> sku) {
        this.sku = sku;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagModel> tags) {
        this.tags = tags;
    }

    public String getHua_list_product_intro() {
        return hua_list_product_intro;
    }

    public void setHua_list_product_intro(String hua_list_product_intro) {
        this.hua_list_product_intro = hua_list_product_intro;
    }

    /**
     * Returns hua_list, which is declared below these accessors; it is null until set.
     */
    public HualistModel getHua_list() {
        return hua_list;
    }

    public void setHua_list(HualistModel hua_list) {
        this.hua_list = hua_list;
    }

    // 添加商品时候的商品信息
    private HualistModel hua_list;

    public String getBuy_info() {
        return buy_info;
    }

    public void setBuy_info(String buy_info) {
        this.buy_info = buy_info;
    }

    /**
     * The setter takes a primitive boolean, so is_favorite can never be null. It defaults to false
     * and is read through isIs_favorite.
     */
    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * The getter and setter use the name like rather than isLike, so under JavaBeans naming the
     * property is called like.
     */
    public Boolean getLike() {
        return isLike;
    }

    public void setLike(Boolean like) {
        isLike = like;
    }

    // 该字段存在则表明现在的商品是从douban库里面导入的商品
    String import_product_id;

    /**
     * Null by default; being package-private, it may also be set directly by classes in this
     * package.
     */
    public String getImport_product_id() {
        return import_product_id;
    }

    public void setImport_product_id(String import_product_id) {
        this.import_product_id = import_product_id;
    }

    public String getFell_rate() {
        return fell_rate;
    }

    public void setFell_rate(String fell_rate) {
        this.fell_rate = fell_rate;
    }

    /**
     * Returns a full PostModel, which may hold its own extend_product.
     */
    public PostModel getExperience() {
        return experience;
    }

    public void setExperience(PostModel experience) {
        this.experience = experience;
    }

    public String getBought_price() {
        return bought_price;
    }

    public void setBought_price(String bought_price) {
        this.bought_price = bought_price;
    }

    public UserModel getRecommend_user() {
        return recommend_user;
    }

    public void setRecommend_user(UserModel recommend_user) {
        this.recommend_user = recommend_user;
    }

    /**
     * Reads the primitive is_favorite, which is false when it was never set.
     */
    public boolean isIs_favorite() {
        return is_favorite;
    }

    public String getBought_summary() {
        return bought_summary;
    }

    public void setBought_summary(String bought_summary) {
        this.bought_summary = bought_summary;
    }

    public String getBought_min_price() {
        return bought_min_price;
    }

    public void setBought_min_price(String bought_min_price) {
        this.bought_min_price = bought_min_price;
    }

    public String getBought_max_price() {
        return bought_max_price;
    }

    public void setBought_max_price(String bought_max_price) {
        this.bought_max_price = bought_max_price;
    }
}
