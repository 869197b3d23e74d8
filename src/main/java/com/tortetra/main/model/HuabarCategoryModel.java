package com.tortetra.main.model;

/**
 * A category inside a bar (HuabarModel.category). WritePostActivity builds a "默认"
 * entry with id "0" for a bar that has none.
 */
public class HuabarCategoryModel extends BaseModel {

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
