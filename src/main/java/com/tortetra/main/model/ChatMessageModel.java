package com.tortetra.main.model;

/**
 * One chat message. message is the text, an image key or path, or a voice file key;
 * message_extend holds the voice length in seconds, a shared item id or the share card JSON.
 * local (sent by the current user), send (built here, not yet from the server), hashcode and
 * extend_obj are set on this side only.
 */
public class ChatMessageModel extends BaseModel {

    private String message_id;
    private String sender_uid;
    private UserModel sender;
    private String message;
    private String message_type;
    private String message_time;
    private String message_extend;
    private int image_width;
    private int image_height;
    private ChatMessageExtendObj extend_obj;
    private boolean local;
    private boolean send;
    private String hashcode;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(String sender_uid) {
        this.sender_uid = sender_uid;
    }

    public UserModel getSender() {
        return sender;
    }

    public void setSender(UserModel sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getMessage_extend() {
        return message_extend;
    }

    public void setMessage_extend(String message_extend) {
        this.message_extend = message_extend;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public ChatMessageExtendObj getExtend_obj() {
        return extend_obj;
    }

    public void setExtend_obj(ChatMessageExtendObj extend_obj) {
        this.extend_obj = extend_obj;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }
}
