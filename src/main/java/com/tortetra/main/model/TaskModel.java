package com.tortetra.main.model;

/**
 * One task of ?m=user&c=get_tasks. create_time is "" while the task is not done; type picks
 * where a tap leads (first_list, first_join_list, first_post, import_order, fill_data, ...).
 */
public class TaskModel extends BaseModel {

    private String type;
    private String desc;
    private String cash;
    private String create_time = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
