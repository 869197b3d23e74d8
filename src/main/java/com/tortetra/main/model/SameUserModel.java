/*
 * Holds one user, a list of imported products and two string attributes. The constructor starts
 * the product list empty rather than null, while user and same_count start null and same_type
 * starts as "".
 */
package com.tortetra.main.model;

import java.util.ArrayList;

public class SameUserModel extends BaseModel {

    public String getSame_type() {
        return same_type;
    }

    public void setSame_type(String same_type) {
        this.same_type = same_type;
    }

    String same_type = "";
    UserModel user;
    ArrayList<ImportedProductModel> products;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public ArrayList<ImportedProductModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ImportedProductModel> products) {
        this.products = products;
    }

    public String getSame_count() {
        return same_count;
    }

    public void setSame_count(String same_count) {
        this.same_count = same_count;
    }

    String same_count;

    /**
     * Only products is set here, so getProducts returns an empty list until something is added or
     * the list is replaced.
     */
    public SameUserModel() {
        this.products = new ArrayList<>();
    }
}
