/*
 * Carries one SKU record as plain strings, with a getter and setter per field and no logic,
 * defaults or validation. Every field is null until set, and number-like values such as prices and
 * counts are never parsed or checked here.
 */
package com.tortetra.main.model;

public class SkuModel extends BaseModel {

    /**
     * Fields are package-private, so code in the same package can read or write them directly
     * without going through the accessors below.
     */
    String id;
    String product_id;
    String store_id;
    String url_hash;
    String from_id;
    String from_key;
    String sku_data;
    /**
     * price and the price_* fields below are independent strings. Nothing here derives price_max,
     * price_min, price_avg or the change values from price, so whoever fills the object must keep
     * them consistent.
     */
    String price;
    String currency_type;
    String origin;
    /**
     * is_primary and sold_out are strings rather than booleans, so callers compare text values,
     * and null is distinct from any set value.
     */
    String is_primary;
    String price_max;
    String price_min;
    String price_avg;
    String price_change;
    String price_change_rate;
    String price_status;
    String deal_price;
    String from_note;
    String home_url;
    String sold_out;

    /**
     * The showprice group is stored separately from price and is not computed from it or from
     * currency_type.
     */
    String showprice;
    String showprice_cny;
    String showprice_cny_val;
    String bought_user_count;


    /**
     * The store_ fields are held per SKU alongside store_id; nothing links them to store_id or
     * checks that they agree.
     */
    String store_name;
    String store_logo;
    String store_introduction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getSku_data() {
        return sku_data;
    }

    public void setSku_data(String sku_data) {
        this.sku_data = sku_data;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the value exactly as given; no number format is enforced, so a non-numeric string or
     * null is accepted.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_primary() {
        return is_primary;
    }

    public void setIs_primary(String is_primary) {
        this.is_primary = is_primary;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_key() {
        return from_key;
    }

    public void setFrom_key(String from_key) {
        this.from_key = from_key;
    }

    public String getUrl_hash() {
        return url_hash;
    }

    public void setUrl_hash(String url_hash) {
        this.url_hash = url_hash;
    }

    public String getPrice_avg() {
        return price_avg;
    }

    public void setPrice_avg(String price_avg) {
        this.price_avg = price_avg;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getPrice_min() {
        return price_min;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public String getPrice_change() {
        return price_change;
    }

    public void setPrice_change(String price_change) {
        this.price_change = price_change;
    }

    public String getPrice_change_rate() {
        return price_change_rate;
    }

    public void setPrice_change_rate(String price_change_rate) {
        this.price_change_rate = price_change_rate;
    }

    public String getPrice_status() {
        return price_status;
    }

    public void setPrice_status(String price_status) {
        this.price_status = price_status;
    }

    public String getDeal_price() {
        return deal_price;
    }

    /**
     * Like the other setters, accepts any string or null without comparing it to price.
     */
    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public String getSold_out() {
        return sold_out;
    }

    /**
     * Any string is kept as is; there is no mapping to a boolean.
     */
    public void setSold_out(String sold_out) {
        this.sold_out = sold_out;
    }

    public String getFrom_note() {
        return from_note;
    }

    public void setFrom_note(String from_note) {
        this.from_note = from_note;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_introduction() {
        return store_introduction;
    }

    public void setStore_introduction(String store_introduction) {
        this.store_introduction = store_introduction;
    }

    public String getHome_url() {
        return home_url;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public String getShowprice() {
        return showprice;
    }

    public void setShowprice(String showprice) {
        this.showprice = showprice;
    }

    public String getShowprice_cny_val() {
        return showprice_cny_val;
    }

    /**
     * showprice_cny_val and showprice_cny are set independently, so one can hold a value while the
     * other is still null.
     */
    public void setShowprice_cny_val(String showprice_cny_val) {
        this.showprice_cny_val = showprice_cny_val;
    }

    public String getShowprice_cny() {
        return showprice_cny;
    }

    public void setShowprice_cny(String showprice_cny) {
        this.showprice_cny = showprice_cny;
    }

    public String getBought_user_count() {
        return bought_user_count;
    }

    /**
     * Kept as a string; the count is never incremented here, only replaced whole.
     */
    public void setBought_user_count(String bought_user_count) {
        this.bought_user_count = bought_user_count;
    }
}
