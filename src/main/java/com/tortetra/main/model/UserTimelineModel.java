/*
 * Builds one timeline entry from a fastjson JSONObject in its constructor. It copies the scalar
 * event fields, then the comment fields when present, and uses the target string to decode
 * target_obj into exactly one of seven nested model fields. The other six nested fields stay null,
 * so readers should check getTarget or null-test the getters before use. After construction the
 * class is a plain bean whose setters change fields without re-checking target.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONObject;

public class UserTimelineModel extends BaseModel {
    private String create_time;
    private String event;
    private String event_msg;
    private String id;
    private String target;
    private String target_val;
    private String uid;
    private String comment_id;
    private String comment_msg;

    private ArticleModel articleModel;
    private UserModel userModel;
    private PostModel postModel;
    private HualistModel hualistModel;
    private ProductModel productModel;
    private HuabarModel huabarModel;
    private QaModel qaModel;

    /**
     * jo must be non-null and must contain target, since switching on a null string throws
     * NullPointerException. For the seven listed targets it must also contain target_obj as an
     * object, or the call on it fails.
     */
    public UserTimelineModel(JSONObject jo){
        // getString returns null for an absent key, so missing scalar fields are stored as null
        // rather than causing an error.
        this.setCreate_time(jo.getString("create_time"));
        this.setEvent(jo.getString("event"));
        this.setEvent_msg(jo.getString("event_msg"));
        this.setId(jo.getString("id"));
        this.setTarget(jo.getString("target"));
        this.setTarget_val(jo.getString("target_val"));
        this.setUid(jo.getString("uid"));
        // comment_msg is read only when comment_id is present; an entry with comment_msg but no
        // comment_id leaves both fields null.
        if (jo.containsKey("comment_id")){
            this.setComment_id(jo.getString("comment_id"));
            this.setComment_msg(jo.getString("comment_msg"));
        }

        // Matching is exact and case-sensitive, so a target outside the seven cases, such as
        // "post", falls through with no nested model set. For example, target "QA" with a
        // target_obj fills only qaModel.
        switch (this.getTarget()){
            case "HUA_LIST":
                this.hualistModel = jo.getJSONObject("target_obj").toJavaObject(HualistModel.class);
                break;
            case "POST":
                // PostModel and HuabarModel are built through their own JSONObject constructors,
                // while the other five targets go through fastjson's toJavaObject bean mapping.
                this.postModel = new PostModel(jo.getJSONObject("target_obj"));
                break;
            case "PRODUCT":
                this.productModel = jo.getJSONObject("target_obj").toJavaObject(ProductModel.class);
                break;
            case "ARTICLE":
                this.articleModel = jo.getJSONObject("target_obj").toJavaObject(ArticleModel.class);
                break;
            case "USER":
                this.userModel = jo.getJSONObject("target_obj").toJavaObject(UserModel.class);
                break;
            case "HUA_BAR":
                this.huabarModel = new HuabarModel(jo.getJSONObject("target_obj"));
                break;
            case "QA":
                this.qaModel = jo.getJSONObject("target_obj").toJavaObject(QaModel.class);
                break;
        }
    }


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent_msg() {
        return event_msg;
    }

    public void setEvent_msg(String event_msg) {
        this.event_msg = event_msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Changing target here does not rebuild or clear the nested model chosen in the constructor.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget_val() {
        return target_val;
    }

    public void setTarget_val(String target_val) {
        this.target_val = target_val;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_msg() {
        return comment_msg;
    }

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }

    public ArticleModel getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleModel articleModel) {
        this.articleModel = articleModel;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }

    public HualistModel getHualistModel() {
        return hualistModel;
    }

    public void setHualistModel(HualistModel hualistModel) {
        this.hualistModel = hualistModel;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

    public HuabarModel getHuabarModel() {
        return huabarModel;
    }

    public void setHuabarModel(HuabarModel huabarModel) {
        this.huabarModel = huabarModel;
    }

    public QaModel getQaModel() {
        return qaModel;
    }

    public void setQaModel(QaModel qaModel) {
        this.qaModel = qaModel;
    }
}
