/*
 * Plain bean of one chat list entry; the accessors only read and write. Which of target_user and
 * target_bar has meaning depends on type, and both are null until set.
 */
package com.tortetra.main.model;

/**
 * A talk (conversation) of the chat list. type is "private" (target_user) or "hua_bar"
 * (target_bar); message, message_type and message_time describe the last message; new_message
 * is the unread count as a string; times are unix seconds.
 */
public class ChatModel extends BaseModel {

    private String id;
    private String type;
    /**
     * Check type before using this or target_bar, since the one that does not match it may be
     * null.
     */
    private UserModel target_user;
    private HuabarModel target_bar;
    private String message;
    private String message_type;
    /**
     * message_time belongs to the last message and last_talk_time to the talk. Both are unix
     * seconds held as text, so parse them before comparing: as strings "999" sorts after "1000".
     */
    private String message_time;
    private String last_talk_time;
    /**
     * Defaults to "0" so an entry without the field reads as no unread messages; it is text and
     * must be parsed before use as a number.
     */
    private String new_message = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserModel getTarget_user() {
        return target_user;
    }

    public void setTarget_user(UserModel target_user) {
        this.target_user = target_user;
    }

    public HuabarModel getTarget_bar() {
        return target_bar;
    }

    public void setTarget_bar(HuabarModel target_bar) {
        this.target_bar = target_bar;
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

    public String getLast_talk_time() {
        return last_talk_time;
    }

    public void setLast_talk_time(String last_talk_time) {
        this.last_talk_time = last_talk_time;
    }

    public String getNew_message() {
        return new_message;
    }

    public void setNew_message(String new_message) {
        this.new_message = new_message;
    }
}
