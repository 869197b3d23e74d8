/*
 * Holds one comment with its author, reply target, counters and nested replies. Counts are kept as
 * decimal strings, and addSub_reply keeps the reply list and sub_reply_count in step by appending
 * and bumping the count together.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class CommentModel extends BaseModel {
    String id;
    String message;
    UserModel user;
    String uid;
    String reply_to;
    String reply_time;
    String like_count;
    boolean is_bought;
    String reward_count;
    /**
     * Starts empty, but setSub_replys may replace it with null, which addSub_reply handles by
     * creating a new list.
     */
    ArrayList<CommentModel> sub_replys = new ArrayList<>();
    /**
     * Kept as a raw JSONObject, so its keys and value types are not checked here.
     */
    JSONObject extra_info;
    /**
     * Stays false until setLike is called.
     */
    private boolean isLike = false;
    /**
     * Decimal text that addSub_reply parses and rewrites; it must hold a number before that method
     * runs.
     */
    String sub_reply_count;
    UserModel user_from;
    UserModel user_to;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReply_to() {
        return reply_to;
    }

    public void setReply_to(String reply_to) {
        this.reply_to = reply_to;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public JSONObject getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(JSONObject extra_info) {
        this.extra_info = extra_info;
    }

    /**
     * Returns the live list, so changes made by a caller also change this comment without updating
     * sub_reply_count.
     */
    public ArrayList<CommentModel> getSub_replys() {
        return sub_replys;
    }

    public void setSub_replys(ArrayList<CommentModel> sub_replys) {
        this.sub_replys = sub_replys;
    }

    /**
     * Appends the reply, then adds one to the count, e.g. "3" becomes "4". A null or non-numeric
     * count makes Integer.valueOf throw NumberFormatException after the reply is already appended,
     * leaving list and count out of step.
     */
    public void addSub_reply(CommentModel model) {
        if (sub_replys==null) sub_replys = new ArrayList<CommentModel>();
        this.sub_replys.add(model);
        this.setSub_reply_count(String.valueOf(Integer.valueOf(this.getSub_reply_count())+1));
    }

    public UserModel getUser_from() {
        return user_from;
    }

    public void setUser_from(UserModel user_from) {
        this.user_from = user_from;
    }

    public UserModel getUser_to() {
        return user_to;
    }

    public void setUser_to(UserModel user_to) {
        this.user_to = user_to;
    }

    public String getSub_reply_count() {
        return sub_reply_count;
    }

    public void setSub_reply_count(String sub_reply_count) {
        this.sub_reply_count = sub_reply_count;
    }

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    public boolean is_bought() {
        return is_bought;
    }

    public void setIs_bought(boolean is_bought) {
        this.is_bought = is_bought;
    }
}
