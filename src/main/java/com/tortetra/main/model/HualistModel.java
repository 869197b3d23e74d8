/*
 * Plain data holder for a list record, carrying identity, descriptive text, counters kept as
 * strings, boolean flags and nested objects. It links to one HuabarModel through hua_bar, keeps
 * further related entries as raw JSONObjects in hua_bars, and holds its own items as a
 * HualistItemListModel. The only logic beyond getters and setters is isTypeOpen, which compares
 * type against "OPEN" ignoring letter case. No constructor is declared, so every field starts at
 * its declared default until set.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class HualistModel extends BaseModel {
    private String id;
    private String name;
    private String introduction;
    private String uid;
    private String like_count;
    private String comment_count;
    private String favorite_count;
    private String share_count;
    private String create_time;
    /**
     * Typed as TagModel here, unlike the untyped tags list in HuabarModel.
     */
    private ArrayList<TagModel> tags;
    private String tag_ids;
    private String product_count;
    /**
     * reward_count, type, status, open_status and rate_level are package-private, unlike the
     * neighbouring private fields, so code in the same package can touch them directly.
     */
    String reward_count;
    private String total_amount;
    String type;
    String status;
    String open_status;
    String rate_level;
    private ArrayList<UserModel> join_users;
    private String join_users_count;
    /**
     * follow_count and new_product_num default to "0" while the other counts default to null, so
     * only these two are non-null before any setter runs.
     */
    private String follow_count = "0";
    private UserModel user;

    /**
     * Width and height are primitive ints, so an unset image size reads as 0, not null.
     */
    private int thumb_img_width;
    private int thumb_img_height;
    private String thumb_img;
    /**
     * These flags default to false, so an unfilled object reports every flag as false.
     */
    private boolean is_favorite = false;
    private boolean can_add_product = false;
    private boolean is_like = false;
    private boolean is_follow = false;
    /**
     * A typed HuabarModel, whereas hua_bars below holds related entries only as raw JSONObjects.
     */
    private HuabarModel hua_bar;
    private String new_product_num = "0";
    /**
     * Nested HualistItemModel entries with their own last_id and next fields.
     */
    private HualistItemListModel list;
    private ArrayList<JSONObject> hua_bars;

    /**
     * The accessors for sub_title1 and sub_title2 come before the field declarations; order has no
     * effect in Java.
     */
    public String getSub_title1() {
        return sub_title1;
    }

    public void setSub_title1(String sub_title1) {
        this.sub_title1 = sub_title1;
    }

    public String getSub_title2() {
        return sub_title2;
    }

    public void setSub_title2(String sub_title2) {
        this.sub_title2 = sub_title2;
    }

    private String sub_title1;
    private String sub_title2;
    /**
     * Kept as a single string; this class does not split it into separate ids.
     */
    private String store_ids;
    /**
     * The name is camelCase, unlike the snake_case names around it, so its accessors are
     * getImportStore and setImportStore.
     */
    private ImportSupportModel importStore;

    public ImportSupportModel getImportStore() {
        return importStore;
    }

    public void setImportStore(ImportSupportModel importStore) {
        this.importStore = importStore;
    }

    public HualistItemListModel getList() {
        return list;
    }

    public void setList(HualistItemListModel list) {
        this.list = list;
    }

    public ArrayList<JSONObject> getHua_bars() {
        return hua_bars;
    }

    public void setHua_bars(ArrayList<JSONObject> hua_bars) {
        this.hua_bars = hua_bars;
    }

    public int getThumb_img_width() {
        return thumb_img_width;
    }

    public void setThumb_img_width(int thumb_img_width) {
        this.thumb_img_width = thumb_img_width;
    }

    public int getThumb_img_height() {
        return thumb_img_height;
    }

    public void setThumb_img_height(int thumb_img_height) {
        this.thumb_img_height = thumb_img_height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagModel> tags) {
        this.tags = tags;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public HuabarModel getHua_bar() {
        return hua_bar;
    }

    public void setHua_bar(HuabarModel hua_bar) {
        this.hua_bar = hua_bar;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRate_level() {
        return rate_level;
    }

    public void setRate_level(String rate_level) {
        this.rate_level = rate_level;
    }

    public String getOpen_status() {
        return open_status;
    }

    public void setOpen_status(String open_status) {
        this.open_status = open_status;
    }

    public ArrayList<UserModel> getJoin_users() {
        return join_users;
    }

    public void setJoin_users(ArrayList<UserModel> join_users) {
        this.join_users = join_users;
    }

    public boolean isCan_add_product() {
        return can_add_product;
    }

    public void setCan_add_product(boolean can_add_product) {
        this.can_add_product = can_add_product;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Named isIs_follow, unlike is_favorite() and is_like(), which drop the prefix, so callers
     * need the exact name.
     */
    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getJoin_users_count() {
        return join_users_count;
    }

    public void setJoin_users_count(String join_users_count) {
        this.join_users_count = join_users_count;
    }

    public String getNew_product_num() {
        return new_product_num;
    }

    public void setNew_product_num(String new_product_num) {
        this.new_product_num = new_product_num;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    /**
     * Returns true only when type is non-null and equals "OPEN" after upper-casing. For example,
     * "open" or "Open" give true, "OPENED" gives false, and null gives false without calling
     * toUpperCase.
     */
    public boolean isTypeOpen(){
        return (type!=null && type.toUpperCase().equals("OPEN"));
    }

    public String getStore_ids() {
        return store_ids;
    }

    public void setStore_ids(String store_ids) {
        this.store_ids = store_ids;
    }
}
