/*
 * Plain bean for a chat share card; each accessor only reads or writes its field, and every field
 * is null until set.
 */
package com.tortetra.main.model;

/**
 * The share card of a chat message, parsed from message_extend: name, introduction and
 * thumb_img for shared items, link_* for shared links.
 */
public class ChatMessageExtendObj extends BaseModel {

    private String id;
    private String name;
    private String introduction;
    /**
     * Unlike ArticleModel's thumb_img, this one has no "" default, so it can be null.
     */
    private String thumb_img;
    /**
     * The link_* trio and the name, introduction and thumb_img trio are separate sets; nothing
     * here marks which one is filled, so readers must check for null.
     */
    private String link_title;
    private String link_image;
    private String link_url;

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

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_image() {
        return link_image;
    }

    public void setLink_image(String link_image) {
        this.link_image = link_image;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
