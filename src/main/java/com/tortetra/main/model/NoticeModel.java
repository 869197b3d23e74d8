/*
 * Plain bean of one notice; the accessors only read and write their fields.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A system notice or @/comment message (?m=user&c=get_messages). ex_data holds type, iid and
 * an optional rid of the item it points to; ex_message is "" when there is none.
 */
public class NoticeModel extends BaseModel {

    private String id;
    private String event;
    private UserModel user;
    private String message;
    /**
     * Defaults to "" so display code can test isEmpty without a null check, until a setter
     * replaces it.
     */
    private String ex_message = "";
    /**
     * Starts as an empty fastjson JSONObject, so a read such as getString("type") returns null
     * instead of failing on a null object; setEx_data(null) removes that guard.
     */
    private JSONObject ex_data = new JSONObject();
    /**
     * Kept as the string received; nothing here parses it.
     */
    private String create_dt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEx_message() {
        return ex_message;
    }

    public void setEx_message(String ex_message) {
        this.ex_message = ex_message;
    }

    public JSONObject getEx_data() {
        return ex_data;
    }

    public void setEx_data(JSONObject ex_data) {
        this.ex_data = ex_data;
    }

    public String getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(String create_dt) {
        this.create_dt = create_dt;
    }
}
