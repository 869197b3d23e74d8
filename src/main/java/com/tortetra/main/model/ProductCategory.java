package com.tortetra.main.model;

/**
 * A product category tab of the hualist page, filled by hand from id and name.
 */
public class ProductCategory extends BaseModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
