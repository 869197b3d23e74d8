/*
 * Serializable bean for one deal, made of private fields with plain getters and setters and no
 * logic or validation of its own. BcModel fills it by mapping JSON onto these fields with
 * fastjson's toJavaObject. It then sets is_like and, when the entry has a push time, create_time.
 * Nested store, brand, category and recommend_hua_bars stay as raw fastjson JSON containers, while
 * user, product, hua_bar and images are typed models.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class DealModel extends BaseModel {
    /**
     * BcModel passes this id, with the type string "DEAL", to LikeHelper to decide is_like.
     */
    private String id;
    private String title;
    private String coupon_code;
    private String subtitle;
    private String uid;
    private String recommend;
    private String type;
    /**
     * Typed as UserModel, while store and brand below are left as untyped JSONObject maps.
     */
    private UserModel user;
    /**
     * store_id and brand_id sit alongside the store and brand objects; nothing here keeps each id
     * in agreement with its object.
     */
    private String store_id;
    private String brand_id;
    /**
     * Map-like JSONObject, so reads go through key lookups rather than typed getters, and a
     * missing key is not caught here.
     */
    private JSONObject store;
    private JSONObject brand;
    /**
     * Text, not a number; BcModel overwrites it with the feed entry's push_time when that is
     * present.
     */
    private String create_time;
    /**
     * start_time and end_time are stored as given, with no format check and no check on which
     * comes first.
     */
    private String start_time;
    private String end_time;
    /**
     * Counters are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String favorite_count;
    private String like_count;
    private String comment_count;
    private String share_count;

    /**
     * Nested ProductModel that belongs to this deal, separate from a feed entry's own product
     * item.
     */
    private ProductModel product;

    /**
     * Prices are text as well; nothing here parses, rounds or compares them.
     */
    private String price_info;
    private String price_cny;
    private String price_ori;
    /**
     * hua_bar_id, hua_bar and hua_bar_ids are independent fields; none is derived from another
     * here.
     */
    private String hua_bar_id;
    private HuabarModel hua_bar;
    private String[] hua_bar_ids;
    /**
     * The getter returns this list itself, so changes made by a caller show up in the deal.
     */
    private ArrayList<AttachModel> images;
    /**
     * Kept as raw JSON arrays, so their element types are not checked here.
     */
    private JSONArray recommend_hua_bars;
    private JSONArray category;
    private String go_url;
    private String sub_description;
    private String description;
    /**
     * is_like stays false until BcModel sets it from LikeHelper; is_favorite stays false unless
     * setIs_favorite is called.
     */
    private boolean is_like = false;
    private boolean is_favorite = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getPrice_info() {
        return price_info;
    }

    public void setPrice_info(String price_info) {
        this.price_info = price_info;
    }

    public String getPrice_cny() {
        return price_cny;
    }

    public void setPrice_cny(String price_cny) {
        this.price_cny = price_cny;
    }

    public String getPrice_ori() {
        return price_ori;
    }

    public void setPrice_ori(String price_ori) {
        this.price_ori = price_ori;
    }

    public String getHua_bar_id() {
        return hua_bar_id;
    }

    public void setHua_bar_id(String hua_bar_id) {
        this.hua_bar_id = hua_bar_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HuabarModel getHua_bar() {
        return hua_bar;
    }

    public void setHua_bar(HuabarModel hua_bar) {
        this.hua_bar = hua_bar;
    }

    /**
     * Returns the array itself, so writes into it change this deal.
     */
    public String[] getHua_bar_ids() {
        return hua_bar_ids;
    }

    public void setHua_bar_ids(String[] hua_bar_ids) {
        this.hua_bar_ids = hua_bar_ids;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public ProductModel getProduct() {
        return product;
    }

    public void setProduct(ProductModel product) {
        this.product = product;
    }

    public JSONArray getCategory() {
        return category;
    }

    public void setCategory(JSONArray category) {
        this.category = category;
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

    public JSONArray getRecommend_hua_bars() {
        return recommend_hua_bars;
    }

    public void setRecommend_hua_bars(JSONArray recommend_hua_bars) {
        this.recommend_hua_bars = recommend_hua_bars;
    }

    public JSONObject getBrand() {
        return brand;
    }

    public void setBrand(JSONObject brand) {
        this.brand = brand;
    }

    public String getSub_description() {
        return sub_description;
    }

    public void setSub_description(String sub_description) {
        this.sub_description = sub_description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
