/*
 * Plain bean of a shared link; the accessors only read and write, and all four fields are null
 * until set.
 */
package com.tortetra.main.model;

/**
 * A shared web link. link_image may be "snapshot", meaning the in-memory screenshot
 * (MainApplication.getSnapshot) rather than a URL.
 */
public class LinkModel extends BaseModel {

    private String link_title;
    private String link_desc;
    /**
     * Test with "snapshot".equals(link_image) before loading it as an image URL, since that value
     * names no address.
     */
    private String link_image;
    private String link_url;

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_desc() {
        return link_desc;
    }

    public void setLink_desc(String link_desc) {
        this.link_desc = link_desc;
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
