/*
 * Plain bean of one imported product; the accessors only read and write their fields. It holds
 * three kinds of data side by side: the import record's own ids and state, the linked shop
 * product, and fields set on this side that let one list mix normal rows with a tip row and a home
 * header row. String fields with defaults start as "" or "0"; the others are null until set.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A product the user imported from a mall order (?m=order_import&c=get_products,
 * fell_rate_list, same_style ...). id is the imported-product id; the home lists send that id as
 * oip_id. product_id and product are the shop product behind it. thumb_img is an OSS key or a
 * full URL (contains "//"); prices and fell_rate ("1" recommend, "-1" not, "0" not rated) are
 * strings; order_time is unix seconds. experience is the user's experience post on it (null when
 * none). showType, homeHead, summaryJson and chartData are set on this side only: they mark the
 * tip row and the home header row of the lists that hold these models.
 */
public class ImportedProductModel extends BaseModel {

    private String id;
    /**
     * A separate field that stays null unless filled; it is never derived from id.
     */
    private String oip_id;
    private String product_id;
    /**
     * May be null even when product_id is set, since nothing here keeps the two in step.
     */
    private ProductModel product;
    private String name;
    /**
     * name and product_name are separate fields, with no fallback from one to the other.
     */
    private String product_name;
    private String thumb_img = "";
    private String price;
    /**
     * Defaults to "" so placing it before price in string concatenation never inserts the text
     * "null".
     */
    private String currency_symbol = "";
    private String bought_info;
    /**
     * Kept as text, so compare with equals("1") or equals("-1"); the "0" default means a product
     * never rated reads as not rated, not null.
     */
    private String fell_rate = "0";
    /**
     * Null when the user has no experience post; check before dereferencing.
     */
    private PostModel experience;
    /**
     * Defaults to "" so string comparisons on it need no null check.
     */
    private String status = "";
    private String store_name;
    private String order_time;
    /**
     * This and the four flags below are false until set.
     */
    private boolean joined_open_list;
    private boolean is_same;
    private boolean remind_buy;
    private boolean remind_price;
    private boolean remind_expire;
    /**
     * Defaults to "" so a model built from a server response compares as having no special type
     * without a null check.
     */
    private String showType = "";
    private boolean homeHead;
    /**
     * summaryJson and chartData are null unless a header row fills them in.
     */
    private JSONObject summaryJson;
    private double[] chartData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOip_id() {
        return oip_id;
    }

    public void setOip_id(String oip_id) {
        this.oip_id = oip_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public ProductModel getProduct() {
        return product;
    }

    public void setProduct(ProductModel product) {
        this.product = product;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getBought_info() {
        return bought_info;
    }

    public void setBought_info(String bought_info) {
        this.bought_info = bought_info;
    }

    public String getFell_rate() {
        return fell_rate;
    }

    public void setFell_rate(String fell_rate) {
        this.fell_rate = fell_rate;
    }

    public PostModel getExperience() {
        return experience;
    }

    public void setExperience(PostModel experience) {
        this.experience = experience;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public boolean isJoined_open_list() {
        return joined_open_list;
    }

    public void setJoined_open_list(boolean joined_open_list) {
        this.joined_open_list = joined_open_list;
    }

    public boolean isIs_same() {
        return is_same;
    }

    public void setIs_same(boolean is_same) {
        this.is_same = is_same;
    }

    public boolean isRemind_buy() {
        return remind_buy;
    }

    public void setRemind_buy(boolean remind_buy) {
        this.remind_buy = remind_buy;
    }

    public boolean isRemind_price() {
        return remind_price;
    }

    public void setRemind_price(boolean remind_price) {
        this.remind_price = remind_price;
    }

    public boolean isRemind_expire() {
        return remind_expire;
    }

    public void setRemind_expire(boolean remind_expire) {
        this.remind_expire = remind_expire;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public boolean isHomeHead() {
        return homeHead;
    }

    public void setHomeHead(boolean homeHead) {
        this.homeHead = homeHead;
    }

    public JSONObject getSummaryJson() {
        return summaryJson;
    }

    public void setSummaryJson(JSONObject summaryJson) {
        this.summaryJson = summaryJson;
    }

    public double[] getChartData() {
        return chartData;
    }

    public void setChartData(double[] chartData) {
        // The array is stored by reference, so later changes to the caller's array show through
        // getChartData.
        this.chartData = chartData;
    }
}
