/*
 * Plain bean of an article's fields; each accessor only reads or writes its own field, with no
 * other logic.
 */
package com.tortetra.main.model;

/**
 * An article. thumb_img is "" when it has none; counts are strings. isLike is local, filled
 * from LikeHelper.
 */
public class ArticleModel extends BaseModel {

    private String id;
    private String uid;
    /**
     * The author's model; it is null until set, even when uid holds the author's id.
     */
    private UserModel user;
    private String title;
    private String brief;
    /**
     * Defaults to "" so code that reads it without a server value gets an empty string rather than
     * null.
     */
    private String thumb_img = "";
    private String create_time;
    /**
     * The three counts start as "0", so an article whose counts were never set shows zero; they
     * are text and need parsing before arithmetic.
     */
    private String comment_count = "0";
    private String favorite_count = "0";
    private String share_count = "0";
    /**
     * Held only on this side. Its accessors are named isLike and setLike, so bean-style tools see
     * a property called like, not isLike.
     */
    private boolean isLike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }
}
