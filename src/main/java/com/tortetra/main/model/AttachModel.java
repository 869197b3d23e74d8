package com.tortetra.main.model;

/**
 * An image attached to a post, product, deal or question. filename is an OSS key (or a local
 * path for an image picked but not yet sent); width and height are strings.
 */
public class AttachModel extends BaseModel {

    private String id;
    private String filename;
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
