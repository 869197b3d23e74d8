/*
 * Holds a list of HualistItemModel entries together with a last_id string and a next flag, filled
 * only through its setters.
 */
package com.tortetra.main.model;

import java.util.ArrayList;

public class HualistItemListModel extends BaseModel{
ArrayList<HualistItemModel> data = new ArrayList<HualistItemModel>();
    String last_id;
    /**
     * Boxed Boolean, so it is null until set, which is distinct from false.
     */
    Boolean next;

    public ArrayList<HualistItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<HualistItemModel> data) {
        this.data = data;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public Boolean getNext() {
        return next;
    }

    public void setNext(Boolean next) {
        this.next = next;
    }
}
