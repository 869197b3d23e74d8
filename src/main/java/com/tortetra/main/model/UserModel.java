/*
 * Holds a user's profile, counters and relationship flags as a mutable bean, using strings for
 * numbers and JSONArray fields for medal and recent products. The constructor and field
 * initializers give the profile text fields an empty string and most counters "0", so they read as
 * blank or zero before any setter runs. Fields with no default stay null. UpdateStarsNumber is the
 * only method that computes anything: it parses stars, adds a delta and writes the result back.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONArray;

public class UserModel extends BaseModel {
    /**
     * Unlike the other accessors, the boolean accessors use an is_ prefix rather than the getX or
     * isX form.
     */
    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    private String uid;
    private String username;
    private String avatar;
    private String vip;
    private String level;
    private String cash;
    private String xp; // 经验值
    private String status;
    private String followers;
    private String post_count;
    private String phone;
    private String email;
    private String stars;
    private String app_token;
    private String signature;
    private String sex;
    private String country;
    private String province;
    private String city;
    private String birth;
    private String post_reply_count;
    private String hua_list_count;
    private String hua_list_reply_count;
    private String article_count;
    private String article_reply_count;
    private String content_count;
    private String question_count;
    private String answer_count;
    private String bought_count;
    private String bought_count_all;

    /**
     * Gives the profile text fields "" and the count fields "0" so callers can display or parse
     * them without a null check. uid, username, avatar, vip, level, cash, xp, status, followers,
     * phone, email, stars and app_token are left null.
     */
    public UserModel() {
        this.signature = "";
        this.sex = "";
        this.country = "";
        this.province = "";
        this.city = "";
        this.birth = "";
        this.post_count = "0";
        this.post_reply_count = "0";
        this.hua_list_count = "0";
        this.hua_list_reply_count = "0";
        this.article_count = "0";
        this.article_reply_count = "0";
        this.content_count = "0";
        this.question_count = "0";
        this.answer_count = "0";
        this.bought_count = "0";
        this.bought_count_all = "0";
        // medal has no initializer at its declaration, so this assignment is what keeps getMedal
        // from returning null on a new instance.
        this.medal = new JSONArray();
    }

    /**
     * These initializers run before the constructor body, so experience_count, reward_count,
     * like_count and the ok_ counts also start at "0" even though the constructor does not mention
     * them.
     */
    String experience_count = "0";
    String reward_count = "0";
    String like_count = "0";

    String ok_hua_list_count = "0";
    String ok_experience_count = "0";

    /**
     * Starts as an empty array; setRecent_products may replace it with any array or with null.
     */
    JSONArray recent_products = new JSONArray();

    public JSONArray getMedal() {
        return medal;
    }

    /**
     * Replaces the array reference; passing null undoes the empty default set in the constructor.
     */
    public void setMedal(JSONArray medal) {
        this.medal = medal;
    }

    JSONArray medal;

    public boolean is_register() {
        return is_register;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    private boolean is_register = false;

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean is_fan() {
        return is_fan;
    }

    public void setIs_fan(boolean is_fan) {
        this.is_fan = is_fan;
    }

    public boolean is_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }


    /**
     * is_follow, is_fan, is_sign, is_select and is_register all default to false. As primitives
     * they can never be null, unlike the string fields.
     */
    private boolean is_follow = false;
    private boolean is_fan = false;
    private boolean is_sign = false;

    private boolean is_select = false;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getXp() {
        return xp;
    }

    public void setXp(String xp) {
        this.xp = xp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStars() {
        return stars;
    }

    /**
     * Accepts any string; UpdateStarsNumber later treats null or "" as 0 but throws on other
     * non-numeric text.
     */
    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getPost_reply_count() {
        return post_reply_count;
    }

    public void setPost_reply_count(String post_reply_count) {
        this.post_reply_count = post_reply_count;
    }

    public String getHua_list_count() {
        return hua_list_count;
    }

    public void setHua_list_count(String hua_list_count) {
        this.hua_list_count = hua_list_count;
    }

    public String getHua_list_reply_count() {
        return hua_list_reply_count;
    }

    public void setHua_list_reply_count(String hua_list_reply_count) {
        this.hua_list_reply_count = hua_list_reply_count;
    }

    public String getArticle_count() {
        return article_count;
    }

    public void setArticle_count(String article_count) {
        this.article_count = article_count;
    }

    public String getArticle_reply_count() {
        return article_reply_count;
    }

    public void setArticle_reply_count(String article_reply_count) {
        this.article_reply_count = article_reply_count;
    }

    public String getContent_count() {
        return content_count;
    }

    public void setContent_count(String content_count) {
        this.content_count = content_count;
    }

    public String getExperience_count() {
        return experience_count;
    }

    public void setExperience_count(String experience_count) {
        this.experience_count = experience_count;
    }

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getOk_hua_list_count() {
        return ok_hua_list_count;
    }

    public void setOk_hua_list_count(String ok_hua_list_count) {
        this.ok_hua_list_count = ok_hua_list_count;
    }

    public String getOk_experience_count() {
        return ok_experience_count;
    }

    public void setOk_experience_count(String ok_experience_count) {
        this.ok_experience_count = ok_experience_count;
    }

    public JSONArray getRecent_products() {
        return recent_products;
    }

    public void setRecent_products(JSONArray recent_products) {
        this.recent_products = recent_products;
    }

    public String getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public String getBought_count() {
        return bought_count;
    }

    /**
     * Replaces the count outright. Only stars has an increment helper, so callers must parse and
     * rewrite other counters themselves.
     */
    public void setBought_count(String bought_count) {
        this.bought_count = bought_count;
    }

    /**
     * Adds s to the current star count, stores the new value in stars and returns it as a string.
     * For example, stars "12" and s = -3 give "9", and stars null or "" with s = 5 give "5". A
     * non-numeric stars throws NumberFormatException from Integer.valueOf, and a null s throws
     * NullPointerException on unboxing. Because the addition is plain int arithmetic, a sum past
     * Integer.MAX_VALUE wraps to a negative number.
     */
    public String UpdateStarsNumber(Integer s){
        // Normalizes a missing count to "0" so the parse below sees a number; this writes stars
        // even when s turns out to be zero.
        if (stars == null || stars.equals("")){
            this.stars = "0";
        }
        Integer i = Integer.valueOf(this.stars);
        // The result may be negative when s is negative; no lower bound is applied.
        i += s;
        this.stars = String.valueOf(i);
        return this.stars;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public String getBought_count_all() {
        return bought_count_all;
    }

    /**
     * bought_count_all is kept apart from bought_count; setting one never changes the other.
     */
    public void setBought_count_all(String bought_count_all) {
        this.bought_count_all = bought_count_all;
    }
}
