package com.tortetra.main.model;

/**
 * One buyer of a product (?m=order_import&c=get_bought_users): the user (uid "0" = not
 * public), the product price, what was bought (bought_info starts with the price) and for how much,
 * and the buyer's rating (fell_rate "1", "-1" or "0").
 */
public class ProductBoughtModel extends BaseModel {

    private String id;
    private UserModel user;
    private String price;
    private String bought_info;
    private String bought_price;
    private String fell_rate = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getFell_rate() {
        return fell_rate;
    }

    public void setFell_rate(String fell_rate) {
        this.fell_rate = fell_rate;
    }
}
