/*
 * Holds one record built from a fastjson JSONObject, or left at its field defaults by the
 * no-argument constructor and then filled through setters. The JSON constructor copies plain
 * fields as strings, reads a few optional flags only when their keys exist, and turns nested
 * objects into a UserModel, a PostModel and a list of HuabarCategoryModel entries. Some parts,
 * top_list and last_check_users, are kept as raw JSONObjects rather than mapped to model classes.
 * Everything else is a getter and setter pair with no extra logic.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class HuabarModel extends BaseModel {

    /**
     * These empty-string defaults only last with the no-argument constructor; the JSON constructor
     * overwrites each one with getString, which yields null when the key is absent.
     */
    private String id = "";
    private String name = "";
    private String uid = "";
    private String introduction = "";
    private String thumb_img = "";
    private String create_time = "";
    private String tag_ids = "";
    private String item_count = "";
    private String reply_count = "";
    private String like_count = "";
    private String user_count = "";
    private String status = "";

    /**
     * Has no default, so it is null until set.
     */
    private String one_word;
    private PostModel newest_post;
    /**
     * Unlike the has_* flags below, is_star is read in the JSON constructor without a containsKey
     * check, so the input is expected to carry it.
     */
    private boolean is_star = false;
    /**
     * Defaults to "0", but the JSON constructor replaces it with whatever getString returns, null
     * included.
     */
    private String item_count_today = "0";
    private UserModel user;
    /**
     * Raw, untyped list that the JSON constructor never fills, so it stays null until setTags is
     * called.
     */
    private ArrayList tags;

    /**
     * Starts empty rather than null, so the JSON constructor can append to it and callers get an
     * empty list when the input has no categories.
     */
    private ArrayList<HuabarCategoryModel> category = new ArrayList<HuabarCategoryModel>();

    /**
     * These package-private fields keep their false or null defaults unless the JSON carries the
     * matching key.
     */
    boolean has_top_list = false;
    boolean has_deal = false;
    boolean has_hua_list = false;
    boolean has_recommend = false;
    JSONObject top_list = null;

    private boolean is_sign = false;
    private JSONObject last_check_users;

    /**
     * Leaves every field at its declared default, for callers that fill the object through
     * setters.
     */
    public HuabarModel() {

    }
    /**
     * jobj must not be null, since its getters are called directly. Plain fields are taken
     * unconditionally, while optional ones are guarded by containsKey or a null check.
     */
    public HuabarModel(JSONObject jobj){
        setId(jobj.getString("id"));
        setName(jobj.getString("name"));
        setOne_word(jobj.getString("one_word"));
        setUid(jobj.getString("uid"));
        setIntroduction(jobj.getString("introduction"));
        setThumb_img(jobj.getString("thumb_img"));
        setCreate_time(jobj.getString("create_time"));
        setTag_ids(jobj.getString("tag_ids"));
        setItem_count(jobj.getString("item_count"));
        setReply_count(jobj.getString("reply_count"));
        setLike_count(jobj.getString("like_count"));
        setUser_count(jobj.getString("user_count"));
        setStatus(jobj.getString("status"));
        setIs_star(jobj.getBoolean("is_star"));
        setItem_count_today(jobj.getString("item_count_today"));

        // Each guard keeps the field default when the key is missing; for example, input without
        // has_deal leaves has_deal false.
        if (jobj.containsKey("has_top_list")) {
            setHas_top_list(jobj.getBoolean("has_top_list"));
        }
        if (jobj.containsKey("has_deal")) {
            setHas_deal(jobj.getBoolean("has_deal"));
        }
        if (jobj.containsKey("has_hua_list")) {
            setHas_hua_list(jobj.getBoolean("has_hua_list"));
        }
        if (jobj.containsKey("has_recommend")) {
            setHas_recommend(jobj.getBoolean("has_recommend"));
        }
        if (jobj.containsKey("top_list")) {
            setTop_list(jobj.getJSONObject("top_list"));
        }

        // user is converted by fastjson's bean mapping into a UserModel, with no presence check
        // here.
        setUser(JSONObject.toJavaObject(jobj.getJSONObject("user"),UserModel.class));
        // newest_post is wrapped only when present, so otherwise it stays null rather than holding
        // an empty PostModel.
        if (jobj.getJSONObject("newest_post")!=null) {
            setNewest_post(new PostModel(jobj.getJSONObject("newest_post")));
        }
        // Items are appended to the existing category list, not to a fresh one. For example, an
        // array of two objects adds two HuabarCategoryModel entries, while a missing or empty
        // array leaves the list empty.
        if (jobj.getJSONArray("category")!=null && jobj.getJSONArray("category").size()>0 ) {
            JSONArray tmparr = jobj.getJSONArray("category");
            for (int i = 0; i < tmparr.size(); i++) {
                HuabarCategoryModel tmpmodel = JSONObject.toJavaObject(tmparr.getJSONObject(i), HuabarCategoryModel.class);
                category.add(tmpmodel);
            }
        }

        // last_check_users is read only when is_sign is present; if is_sign exists but
        // last_check_users does not, getJSONObject leaves it null.
        if (jobj.containsKey("is_sign")) {
            setIs_sign(jobj.getBoolean("is_sign"));
            setLast_check_users(jobj.getJSONObject("last_check_users"));
        }
    }

    /**
     * Accessor named without a get or is prefix, returning the flag read from the JSON or set by
     * setIs_sign.
     */
    public boolean is_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public JSONObject getLast_check_users() {
        return last_check_users;
    }

    public void setLast_check_users(JSONObject last_check_users) {
        this.last_check_users = last_check_users;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PostModel getNewest_post() {
        return newest_post;
    }

    public void setNewest_post(PostModel newest_post) {
        this.newest_post = newest_post;
    }

    public boolean is_star() {
        return is_star;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public ArrayList getTags() {
        return tags;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public String getItem_count_today() {
        return item_count_today;
    }

    public void setItem_count_today(String item_count_today) {
        this.item_count_today = item_count_today;
    }

    public String getOne_word() {
        return one_word;
    }

    public void setOne_word(String one_word) {
        this.one_word = one_word;
    }

    public ArrayList<HuabarCategoryModel> getCategory() {
        return category;
    }

    /**
     * Replaces the list wholesale, so later reads see the caller's list instance.
     */
    public void setCategory(ArrayList<HuabarCategoryModel> category) {
        this.category = category;
    }

    public boolean isHas_top_list() {
        return has_top_list;
    }

    public void setHas_top_list(boolean has_top_list) {
        this.has_top_list = has_top_list;
    }

    public boolean isHas_deal() {
        return has_deal;
    }

    public void setHas_deal(boolean has_deal) {
        this.has_deal = has_deal;
    }

    public boolean isHas_hua_list() {
        return has_hua_list;
    }

    public void setHas_hua_list(boolean has_hua_list) {
        this.has_hua_list = has_hua_list;
    }

    public boolean isHas_recommend() {
        return has_recommend;
    }

    public void setHas_recommend(boolean has_recommend) {
        this.has_recommend = has_recommend;
    }

    public JSONObject getTop_list() {
        return top_list;
    }

    /**
     * Stores the JSONObject as given, without mapping it into a model class.
     */
    public void setTop_list(JSONObject top_list) {
        this.top_list = top_list;
    }
}
