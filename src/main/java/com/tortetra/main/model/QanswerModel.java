/*
 * Holds one answer to a question as a plain bean, tied to its question by qid and to its author by
 * uid and user. Replies nest in two ways. reply_to with reply_to_object points at another
 * QanswerModel, and sub_replys holds CommentModel entries alongside a separate sub_reply_count.
 * The flags is_useful, is_like and is_bought are primitives, so they read false until set.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class QanswerModel extends BaseModel {

	/**
	 * 主键ID
	 */
	private String id;

    /**
     * 外键(ID)
     */
    private String qid;

	/**
	 * UID为外键（USER表）
	 */
	private String uid;

    private UserModel user;
    
	/**
	 * 回答内容
	 */
	private String message;

	/**
	 * 发布时间
	 */
	private String post_time;

	/**
	 * 是否是有用回答
	 */
	private boolean is_useful;
	
	/**
	 * 点赞次数
	 */
	private String like_count;

	private String idx_like;

	/**
	 * 评论回复对象
	 */
	private String reply_to;
	/**
	 * Uses the same type as this class, so reply chains can nest; it is null until set.
	 */
	private QanswerModel reply_to_object;

	/**
	 * 附带信息
	 */
	private JSONObject extra_info;

	/**
	 * is_like is set to false explicitly, and is_bought has no initializer; both read false until
	 * set, like any primitive boolean field.
	 */
	private boolean is_like = false;
	private boolean is_bought;
	private String reward_count;
	/**
	 * reply_count starts as "0", while reward_count and sub_reply_count start null.
	 */
	private String reply_count = "0";
	/**
	 * user_from, user_to, sub_replys and sub_reply_count have no access modifier, so classes in
	 * this package can use them without the accessors.
	 */
	UserModel user_from;
	UserModel user_to;
	/**
	 * Starts as an empty list, and nothing here keeps its size equal to sub_reply_count.
	 */
	ArrayList<CommentModel> sub_replys = new ArrayList<>();
	String sub_reply_count;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

    public String getIdx_like() {
        return idx_like;
    }

    public void setIdx_like(String idx_like) {
        this.idx_like = idx_like;
    }

	/**
	 * The boolean accessors are named is_useful(), is_like() and is_bought(), and they pair with
	 * setIs_useful, setIs_like and setIs_bought.
	 */
	public boolean is_useful() {
		return is_useful;
	}

	public void setIs_useful(boolean is_useful) {
		this.is_useful = is_useful;
	}

    public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPost_time() {
		return post_time;
	}

	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getReply_to() {
		return reply_to;
	}

	public void setReply_to(String reply_to) {
		this.reply_to = reply_to;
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

	/**
	 * Returns the linked answer object, which is separate from the reply_to id string.
	 */
	public QanswerModel getReply_to_object() {
		return reply_to_object;
	}

	public void setReply_to_object(QanswerModel reply_to_object) {
		this.reply_to_object = reply_to_object;
	}

	public JSONObject getExtra_info() {
		return extra_info;
	}

	public void setExtra_info(JSONObject extra_info) {
		this.extra_info = extra_info;
	}

	public boolean is_like() {
		return is_like;
	}

	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}

	public String getReward_count() {
		return reward_count;
	}

	public void setReward_count(String reward_count) {
		this.reward_count = reward_count;
	}

	public String getReply_count() {
		return reply_count;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public boolean is_bought() {
		return is_bought;
	}

	public void setIs_bought(boolean is_bought) {
		this.is_bought = is_bought;
	}

	/**
	 * Returns the list itself, so adding a reply through it changes this answer.
	 */
	public ArrayList<CommentModel> getSub_replys() {
		return sub_replys;
	}

	public void setSub_replys(ArrayList<CommentModel> sub_replys) {
		this.sub_replys = sub_replys;
	}

	public String getSub_reply_count() {
		return sub_reply_count;
	}

	public void setSub_reply_count(String sub_reply_count) {
		this.sub_reply_count = sub_reply_count;
	}

	public UserModel getUser_from() {
		return user_from;
	}

	public void setUser_from(UserModel user_from) {
		this.user_from = user_from;
	}

	public UserModel getUser_to() {
		return user_to;
	}

	public void setUser_to(UserModel user_to) {
		this.user_to = user_to;
	}
}
