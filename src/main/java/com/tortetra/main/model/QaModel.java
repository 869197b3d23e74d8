/*
 * Holds one question about a product as a plain bean: ids, the asker, title and body, timestamps,
 * counts, images and the answers shown with it. Several related records appear twice, once as an
 * id string and once as an embedded model. Examples are referer_product_id with referer_product
 * and review_answer_id with review_answer, and nothing here keeps each pair in step. All fields
 * are package-private and are otherwise reached through plain getters and setters.
 */
package com.tortetra.main.model;

import java.util.ArrayList;

public class QaModel extends BaseModel {

    /**
     * 主键ID
     */
    String id;

    /**
     * 外键(ID)
     */
    String referer_product_id;

    /**
     * 附件ID列表
     */
    String attachment_ids;

    /**
     * 引用产品信息(需要在API关联一层[ID, NAME])
     */
    ProductModel referer_product;

    /**
     * UID为外键（USER表）
     */
    String uid;

    /**
     * 用户信息(需要在API关联一层[UID, NICKNAME])
     */
    UserModel user;

    /**
     * 标题
     */
    String title;

    /**
     * 提问正文
     */
    String message;

    /**
     * 发布时间
     */
    String post_time;

    /**
     * 最后回复时间
     */
    String last_time;

    /**
     * 附带信息
     */
    String extra_info;

    /**
     * 收藏次数
     */
    String favorite_count;

    /**
     * 外键(ID)
     */
    String review_answer_id;

    /**
     * 转发量
     */
    String share_count;

    /**
     * 回答数量
     */
    String answer_count;

    /**
     * Has no initializer, so it is null until set, unlike images below.
     */
    ArrayList<UserModel> answer_users;

    /**
     * Embedded answer matching review_answer_id; it is null until set, and its id is not checked
     * against that string.
     */
    QanswerModel review_answer;

    /**
     * Starts as an empty list, so getImages returns null only after setImages is passed null.
     */
    ArrayList<AttachModel> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getReferer_product_id() {
        return referer_product_id;
    }

    public void setReferer_product_id(String referer_product_id) {
        this.referer_product_id = referer_product_id;
    }

    /**
     * answer_count, favorite_count and share_count are strings that stay null until set, so parse
     * them with a null check.
     */
    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getAttachment_ids() {
        return attachment_ids;
    }

    public void setAttachment_ids(String attachment_ids) {
        this.attachment_ids = attachment_ids;
    }

    /**
     * extra_info is a plain String here, while PostModel and QanswerModel keep theirs as a
     * JSONObject.
     */
    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public String getReview_answer_id() {
        return review_answer_id;
    }

    public void setReview_answer_id(String review_answer_id) {
        this.review_answer_id = review_answer_id;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public ProductModel getReferer_product() {
        return referer_product;
    }

    public void setReferer_product(ProductModel referer_product) {
        this.referer_product = referer_product;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public ArrayList<UserModel> getAnswer_users() {
        return answer_users;
    }

    public void setAnswer_users(ArrayList<UserModel> answer_users) {
        this.answer_users = answer_users;
    }

    public QanswerModel getReview_answer() {
        return review_answer;
    }

    public void setReview_answer(QanswerModel review_answer) {
        this.review_answer = review_answer;
    }

    /**
     * Returns the list itself; changes made through it affect this question.
     */
    public ArrayList<AttachModel> getImages() {
        return images;
    }

    public void setImages(ArrayList<AttachModel> images) {
        this.images = images;
    }

}
