/*
 * Holds one feed post and builds it from a fastjson JSONObject. The JSON constructor first reads
 * the flat fields, the author, the reward and the open lists. It then fills one group of attached
 * content, chosen by post_type and extend_type. An EXPERIENCE post takes its product from
 * extend_data and its pictures from images, and skips everything else. Any other post reads
 * extra_info and hua_bar, then fills only the extend_* target that matches extend_type. A
 * forwarded post (extend_type POST) is parsed recursively into another PostModel. The no-argument
 * constructor keeps the declared defaults for callers that fill the model through setters.
 */
package com.tortetra.main.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 帖子信息model类
 *
 */
public class PostModel extends BaseModel {

    static final long serialVersionUID = 1L;

    /**
     * 评论主键
     * 转发对象id
     */
    private String pid = "";

    /**
     * UID为外键（USER表）
     */
    private String uid = "";

    /**
     * 话吧ID
     */
    private String hua_bar_id = "";

    /**
     * 帖子内容
     */
    private String message = "";

    /**
     * 标签列表
     */
    private String tag_ids = "";

    /**
     * 发布时间
     */
    private String post_time;

    /**
     * 点赞次数
     */
    private String like_count = "";

    /**
     * 收藏次数
     */
    private String favorite_count = "";

    /**
     * 回复次数
     */
    private String reply_count = "";

    /**
     * 转发次数
     */
    private String forward_count = "";

    /**
     * 帖子类型
     */
    private String post_type = "";
    /**
     * 内容附带信息类型（文章、链接、图片、转发、话吧、发现列表、商品）
     */
    private String extend_type = "";

    /**
     * extend_type = `IMG` 或 post_type = `EXPERIENCE` 时有效
     */
    // 图片集
    private ArrayList<AttachModel> extend_attach = new ArrayList<AttachModel>();

    /**
     *  POST 转发帖子
     */
    private PostModel extend_post;

    /**
     *  HUA_BAR 引用话吧
     */
    private HuabarModel extend_hua_bar;


    /**
     * 引用发现列表
     */
    private HualistModel extend_hua_list;

    /**
     * 引用文章
     */
    private ArticleModel extend_article;

    /**
     *  引用链接 json
     */
    private LinkModel extend_link;

    /**
     * Kept as raw fastjson JSON. It is null when the key is missing or when its value could not be
     * cast to an object, and it is never set for EXPERIENCE posts.
     */
    private JSONObject extra_info;


    /**
     * Neither constructor reads this from JSON, so it stays false until setLike is called.
     */
    private boolean isLike = false;

    /**
     * Not read from JSON; it starts false and changes only through setShowMultiLine.
     */
    private boolean showMultiLine = false;


    /**
     * Holds the simple class name, "PostModel".
     */
    String TAG = PostModel.class.getSimpleName();

    /**
     * The JSON constructor converts the nested user object with fastjson's toJavaObject.
     */
    private UserModel user;

    /**
     * Only id and name are copied from the JSON hua_bar object. It stays null when the key is
     * absent or when reading it throws.
     */
    private HuabarModel hua_bar;

    /**
     * Set only when the JSON has a reward key; otherwise it is null.
     */
    private RewardListModel reward;

    /**
     * Both constructors start this as an empty list, and the JSON constructor only appends, so it
     * is non-null after construction. setOpen_lists can replace it with anything, including null.
     */
    private ArrayList<HualistModel> open_lists;

    /**
     * Leaves every field at its declared default: empty strings for most text, null post_time and
     * counts without initializers, empty extend_attach and open_lists, null nested models, and
     * isExp false.
     */
    public PostModel() {
        isExp = false;
        open_lists = new ArrayList<>();
    }

    /**
     * Set true only when post_type is EXPERIENCE; callers read it through isExp().
     */
    private boolean isExp = false;

    /**
     * Filled from extend_data either for EXPERIENCE posts or when extend_type is PRODUCT, so the
     * field alone does not tell which case applied.
     */
    private ProductModel extend_product;

    /**
     * Field initializers run before this body, so extend_attach is already an empty list when
     * images are appended. post_type must be present, because equals is called on it. For
     * non-EXPERIENCE posts with extend_data, extend_type must also be present, because a switch on
     * a null String throws NullPointerException.
     */
    public PostModel(JSONObject json) {
        isExp = false;
        open_lists = new ArrayList<>();
        // getString returns null for a missing key, which replaces the empty-string defaults.
        // Numbers arrive as text, so a like_count of 12 becomes "12".
        setUid(json.getString("uid"));
        setPid(json.getString("pid"));
        setHua_bar_id(json.getString("hua_bar_id"));
        setMessage(json.getString("message"));
        setTag_ids(json.getString("tag_ids"));
        setPost_time(json.getString("post_time"));
        setLike_count(json.getString("like_count"));
        setFavorite_count(json.getString("favorite_count"));
        setReply_count(json.getString("reply_count"));
        setForward_count(json.getString("forward_count"));
        // getBoolean returns null when is_favorite is absent, and the boxed Boolean field can hold
        // that.
        setIs_favorite(json.getBoolean("is_favorite"));
        setExtend_type(json.getString("extend_type"));
        setPost_type(json.getString("post_type"));
        setView_count(json.getString("view_count"));
        setReward_count(json.getString("reward_count"));
        setUser(JSONObject.toJavaObject(json.getJSONObject("user"), UserModel.class));

        // The containsKey check guards the nested lookup, since reward is optional.
        if (json.containsKey("reward")) {
            setReward(json.getJSONObject("reward").toJavaObject(RewardListModel.class));
        }

        // Appends only when the key holds a non-empty array. Each element becomes one
        // HualistModel, kept in array order.
        if (json.containsKey("open_lists") && json.getJSONArray("open_lists").size() > 0) {
            JSONArray list = json.getJSONArray("open_lists");
            for (int i = 0; i < list.size(); i++) {
                open_lists.add(JSONObject.toJavaObject(list.getJSONObject(i), HualistModel.class));
            }
        }

        // EXPERIENCE posts take their product from extend_data and their pictures from a separate
        // images array. They skip extra_info, hua_bar and the extend_type switch entirely.
        if (getPost_type().equals("EXPERIENCE")) {
            setExp(true);
            extend_product = json.getJSONObject("extend_data").toJavaObject(ProductModel.class);
            // Needs an images array to be present, and an empty one adds nothing. For example,
            // three image objects give extend_attach three AttachModel entries.
            if (json.getJSONArray("images").size() > 0) {
                JSONArray imagesList = json.getJSONArray("images");
                for (int i = 0; i < imagesList.size(); i++) {
                    extend_attach.add(JSONObject.toJavaObject(imagesList.getJSONObject(i), AttachModel.class));
                }
            }
        } else {

            // A ClassCastException while reading extra_info is caught and the field set to null,
            // so this value does not stop the rest of the post from being parsed.
            try {
                setExtra_info(json.getJSONObject("extra_info"));
            } catch (ClassCastException e) {
                setExtra_info(null);
            }

            // Any exception while reading hua_bar leaves the field null instead of failing the
            // whole post.
            try {
                // 适配话吧数据
                if (json.containsKey("hua_bar")) {
                    // Only id and name are taken; other keys of the hua_bar object are ignored.
                    HuabarModel ehuobao = new HuabarModel();
                    ehuobao.setId(json.getJSONObject("hua_bar").getString("id"));
                    ehuobao.setName(json.getJSONObject("hua_bar").getString("name"));
                    setHua_bar(ehuobao);
                }
            } catch (Exception e) {
                setHua_bar(null);
            }

            // 适配扩展extend_data数据
            if (json.containsKey("extend_data") && json.getString("extend_data") != null)
                switch (getExtend_type()) {
                    // The switch runs only when extend_data exists and is non-null. IMG expects an
                    // array of image objects and appends each one to extend_attach, and an empty
                    // array leaves the list empty.
                    case "IMG":

                        // 有图片数据的情况下才解析
                        if (json.getJSONArray("extend_data").size() != 0) {
                            JSONArray imageList = json.getJSONArray("extend_data");
                            for (int i = 0; i < imageList.size(); i++) {
                                extend_attach.add(JSONObject.toJavaObject(imageList.getJSONObject(i), AttachModel.class));
                            }
                        }
                        break;

                    // HUA_BAR goes through HuabarModel's own JSON constructor; the other object
                    // cases use toJavaObject.
                    case "HUA_BAR":
                        extend_hua_bar = new HuabarModel(json.getJSONObject("extend_data"));
                        break;

                    // Recursive: the forwarded post is parsed by this same constructor, so it can
                    // itself be a forward, nested as deep as the JSON goes.
                    case "POST":
                        extend_post = new PostModel(json.getJSONObject("extend_data"));
                        break;

                    case "ARTICLE":
                        extend_article = JSONObject.toJavaObject(json.getJSONObject("extend_data"), ArticleModel.class);
                        break;

                    case "LINK":
                        extend_link = JSONObject.toJavaObject(json.getJSONObject("extend_data"), LinkModel.class);
                        break;

                    case "HUA_LIST":
                        extend_hua_list = JSONObject.toJavaObject(json.getJSONObject("extend_data"), HualistModel.class);
                        break;

                    // This fills the same extend_product that EXPERIENCE posts use, so post_type
                    // or extend_type tells which case produced it.
                    case "PRODUCT":
                        extend_product = JSONObject.toJavaObject(json.getJSONObject("extend_data"), ProductModel.class);
                        break;

                    // Any other extend_type value leaves every extend_* field at its default.
                    default:
                        break;
                }
        }

    }


    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    /**
     * Filled from view_count by the JSON constructor. It is null when the key is absent, since the
     * field has no initializer.
     */
    private String view_count;

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    private String reward_count;

    public Boolean getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(Boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    private Boolean is_favorite;

    public boolean isExp() {
        return isExp;
    }

    public void setExp(boolean isExp) {
        this.isExp = isExp;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this post.
     */
    public ArrayList<AttachModel> getExtend_attach() {
        return extend_attach;
    }

    public void setExtend_attach(ArrayList<AttachModel> extend_attach) {
        this.extend_attach = extend_attach;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHua_bar_id() {
        return hua_bar_id;
    }

    public void setHua_bar_id(String hua_bar_id) {
        this.hua_bar_id = hua_bar_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getForward_count() {
        return forward_count;
    }

    public void setForward_count(String forward_count) {
        this.forward_count = forward_count;
    }

    public String getExtend_type() {
        return extend_type;
    }

    public void setExtend_type(String extend_type) {
        this.extend_type = extend_type;
    }

    public PostModel getExtend_post() {
        return extend_post;
    }

    public void setExtend_post(PostModel extend_post) {
        this.extend_post = extend_post;
    }

    public HuabarModel getExtend_hua_bar() {
        return extend_hua_bar;
    }

    public void setExtend_hua_bar(HuabarModel extend_hua_bar) {
        this.extend_hua_bar = extend_hua_bar;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public HuabarModel getHua_bar() {
        return hua_bar;
    }

    public void setHua_bar(HuabarModel hua_bar) {
        this.hua_bar = hua_bar;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public LinkModel getExtend_link() {
        return extend_link;
    }

    public void setExtend_link(LinkModel extend_link) {
        this.extend_link = extend_link;
    }

    public HualistModel getExtend_hua_list() {
        return extend_hua_list;
    }

    public void setExtend_hua_list(HualistModel extend_hua_list) {
        this.extend_hua_list = extend_hua_list;
    }


    public ProductModel getExtend_product() {
        return extend_product;
    }

    public void setExtend_product(ProductModel extend_product) {
        this.extend_product = extend_product;
    }

    public ArticleModel getExtend_article() {
        return extend_article;
    }

    public void setExtend_article(ArticleModel extend_article) {
        this.extend_article = extend_article;
    }

    public boolean isShowMultiLine() {
        return showMultiLine;
    }

    public void setShowMultiLine(boolean showMultiLine) {
        this.showMultiLine = showMultiLine;
    }

    public JSONObject getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(JSONObject extra_info) {
        this.extra_info = extra_info;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    /**
     * Returns the live list; after either constructor it is empty rather than null unless
     * setOpen_lists stored null.
     */
    public ArrayList<HualistModel> getOpen_lists() {
        return open_lists;
    }

    public void setOpen_lists(ArrayList<HualistModel> open_lists) {
        this.open_lists = open_lists;
    }

    public RewardListModel getReward() {
        return reward;
    }

    public void setReward(RewardListModel reward) {
        this.reward = reward;
    }
}
