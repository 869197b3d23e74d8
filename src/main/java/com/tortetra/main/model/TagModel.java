package com.tortetra.main.model;

/**
 * A tag attached to a product or a list (ProductModel.tags, HualistModel.tags).
 */
public class TagModel extends BaseModel {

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
