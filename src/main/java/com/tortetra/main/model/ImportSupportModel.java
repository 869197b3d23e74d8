/*
 * Plain bean of one supported mall; the accessors only read and write their fields.
 */
package com.tortetra.main.model;

/**
 * A mall that orders can be imported from (?m=order_import&c=get_support_sites).
 * last_import_time is "" when the user never imported from it; the counts are strings.
 */
public class ImportSupportModel extends BaseModel {

    /**
     * store_id is the mall's key as a string; it, name, logo and url are null until set.
     */
    private String store_id;
    private String name;
    private String logo;
    private String url;
    /**
     * Defaults to "" rather than null, so an isEmpty test tells whether the user ever imported
     * from this mall, with no null check.
     */
    private String last_import_time = "";
    /**
     * Both counts default to "0", so a mall without counts shows zero; they are text and need
     * parsing before arithmetic.
     */
    private String total_import_products = "0";
    private String import_user_count = "0";

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLast_import_time() {
        return last_import_time;
    }

    public void setLast_import_time(String last_import_time) {
        this.last_import_time = last_import_time;
    }

    public String getTotal_import_products() {
        return total_import_products;
    }

    public void setTotal_import_products(String total_import_products) {
        this.total_import_products = total_import_products;
    }

    public String getImport_user_count() {
        return import_user_count;
    }

    public void setImport_user_count(String import_user_count) {
        this.import_user_count = import_user_count;
    }
}
