/*
 * Plain data holder for one item, with identifiers, counts and purchase details all kept as
 * strings. An item_type and an item_id sit beside three slots for the referenced item: a
 * ProductModel, a PostModel and a raw JSONObject. Nothing here decides which slot is filled. Every
 * field starts null except fell_rate.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

public class HualistItemModel extends BaseModel {

    /**
     * Fields are package-private, so classes in the same package can read them directly as well as
     * through the accessors.
     */
    String id;
    String hua_list_id;
    String product_id;
    /**
     * Counts are stored as strings, so any arithmetic needs parsing by the caller.
     */
    String like_count;
    String unlike_count;
    String post_id;
    String item_type;
    String item_id;
    /**
     * The three item_* slots are independent; setting one does not clear the others, so more than
     * one can be non-null at once.
     */
    ProductModel item_product;
    PostModel item_post;
    JSONObject item_object;
    String bought_info;
    String bought_price;
    String recommend_by;
    String recommend_time;
    String order_import_id;
    /**
     * Defaults to "0", so the getter returns a string rather than null when no value was set.
     */
    String fell_rate="0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHua_list_id() {
        return hua_list_id;
    }

    public void setHua_list_id(String hua_list_id) {
        this.hua_list_id = hua_list_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getUnlike_count() {
        return unlike_count;
    }

    public void setUnlike_count(String unlike_count) {
        this.unlike_count = unlike_count;
    }

    public String getRecommend_by() {
        return recommend_by;
    }

    public void setRecommend_by(String recommend_by) {
        this.recommend_by = recommend_by;
    }

    public String getRecommend_time() {
        return recommend_time;
    }

    public void setRecommend_time(String recommend_time) {
        this.recommend_time = recommend_time;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getOrder_import_id() {
        return order_import_id;
    }

    public void setOrder_import_id(String order_import_id) {
        this.order_import_id = order_import_id;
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

    public ProductModel getItem_product() {
        return item_product;
    }

    public void setItem_product(ProductModel item_product) {
        this.item_product = item_product;
    }

    public PostModel getItem_post() {
        return item_post;
    }

    public void setItem_post(PostModel item_post) {
        this.item_post = item_post;
    }

    public JSONObject getItem_object() {
        return item_object;
    }

    public void setItem_object(JSONObject item_object) {
        this.item_object = item_object;
    }

    public String getBought_info() {
        return bought_info;
    }

    public void setBought_info(String bought_info) {
        this.bought_info = bought_info;
    }

    public String getBought_price() {
        return bought_price;
    }

    public void setBought_price(String bought_price) {
        this.bought_price = bought_price;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, and it starts null like the
     * others.
     */
    String like_status;

    public String getFell_rate() {
        return fell_rate;
    }

    public void setFell_rate(String fell_rate) {
        this.fell_rate = fell_rate;
    }
}
