package com.tortetra.main;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** THROWAWAY (resources helper): inflates every layout and binds every _ViewBinding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResCheckTmpTest {

    static final String[][] MAP = {
        {"activity.AddIntoHualistActivity$AddIntoHualistAdapter$AddIntoHualistVH", "vh_add_into_hualist"},
        {"activity.AddIntoHualistActivity$AddIntoHualistAdapter$ImportedHualistCreateVH", "vh_imported_hualist_create"},
        {"activity.CommentReplyActivity$CommentReplyVH", "vh_comment_reply"},
        {"activity.HualistActivity$HualistExp", "content_hualist_exp"},
        {"activity.HualistActivity$HualistFoot", "vh_hualist_foot"},
        {"activity.HualistActivity$HualistHeadRecomInvite", "vh_hualist_head_recom_invite"},
        {"activity.HualistActivity$HualistHead", "vh_hualist_head"},
        {"activity.ImportOrderActivity$ImportSupportAdapter$ImportSupportViewHolder", "vh_import_support"},
        {"activity.InvitationActivity$InvitedChannels", "vh_invited_header"},
        {"activity.InvitationActivity$InvitedUsersVH", "vh_invited_user"},
        {"activity.MyHuajiActivity$FilterDialog", "dialog_hualist_fragment_filter"},
        {"activity.ProductActivity$BottomActions", "dialog_product_actions"},
        {"activity.SameStyleActivity$SameStyleVH", "vh_same_style_item"},
        {"activity.SameStyleActivity$SameUserProductVH", "vh_same_style_product_item"},
        {"activity.SameUserListActivity$ProductTxtTip", "vh_product_texttip"},
        {"activity.SameUserListActivity$SameUserListVH", "vh_same_user_list"},
        {"activity.SameUserListActivity$SameUserProductVH", "vh_same_user_list_product"},
        {"activity.SearchUser4OpenHualistActivity$UserVH", "common_simple_user"},
        {"activity.TaskListActivity$TaskViewHolder", "vh_tasklist_item"},
        {"adapter.DealListAdapter$DealListItemViewHolder", "deal_list_item"},
        {"adapter.FriendsToplistAdapter$FriendsTopCategoryVH", "vh_topuser_category"},
        {"adapter.FriendsToplistAdapter$FriendsToplistVH", "vh_friends_toplist_item"},
        {"adapter.HomepageHualistAdapter$ViewHolder", "vh_homepage_recommend_hualist"},
        {"adapter.HomepageProductsAdapter$ProductVH", "vh_homepage_product"},
        {"adapter.HuabarCoverStarsAdapter$HuabarStarsItem", "fragment_huabar_stars_item"},
        {"adapter.HuabarListAdapter$HuabarListItem", "huabar_list_item"},
        {"adapter.HuabarToplistAdapter$ToplistDivideVH", "activity_huabar_toplist_divide"},
        {"adapter.HuabarToplistAdapter$ToplistItemVH", "activity_huabar_toplist_item"},
        {"adapter.HuajiProductsAdapter$ProductVH", "home_product_huaji"},
        {"adapter.HualistListAdapter$ContentItemOpenHuaListRecommend", "vh_hualist_item_recommend"},
        {"adapter.HualistListAdapter$HuaListCategoryVH", "vh_product_category"},
        {"adapter.ImportedProducts4SearchAdapter$ImportedProductsVH", "vh_imported_product"},
        {"adapter.ImportedProductsAdapter$ImportedProductsVH", "vh_imported_product"},
        {"adapter.MyCartProductAdapter$ProductTxtTip", "vh_product_texttip"},
        {"adapter.MyCartProductAdapter$ProductVH", "vh_mycart_product_item"},
        {"adapter.ProductBoughtAdapter$ProductBoughtVH", "vh_product_bought"},
        {"adapter.ProductHualistAdapter$ProductHualistVH", "vh_product_hualist"},
        {"adapter.ProductQaAdapter$QaProductVH", "vh_product_qa"},
        {"adapter.ProductSellAdapter$SellProductVH", "vh_product_sell"},
        {"adapter.ProductSmallAdapter$ProductVH", "home_product_huaji"},
        {"adapter.PublicProductAdapter$ProductCategoryVH", "vh_product_category"},
        {"adapter.PublicProductAdapter$ProductTxtTip", "vh_product_texttip"},
        {"adapter.PublicProductAdapter$ProductVH", "vh_public_product_item"},
        {"adapter.UserCashHistoryAdapter$UserCommentVH", "vh_cash_history"},
        {"adapter.UserCommentsAdapter$UserCommentVH", "vh_user_comment"},
        {"adapter.UserNoticeAdapter$NoticeViewHolder", "item_user_notice"},
        {"adapter.UserQasAdapter$UserQaAnswerVH", "vh_user_qa_answer"},
        {"adapter.UserQasAdapter$UserQaQuestionVH", "vh_user_qa_question"},
        {"adapter.UserTimelineAdapter$TimelineViewHolder", "user_timeline_item"},
        {"adapter.WriteExpPhotoAdapter$WriteExpImageVH", "vh_write_exp_image"},
        {"adapter.WriteHualistProductAdapter$WriteHualistProductVH", "vh_form_hualist_product"},
        {"adapter.homeHeadAdapter", "content_home_head"},
        {"dialog.CenterDialog", "dialog_center"},
        {"dialog.ClipProductDialog", "dialog_clip_product"},
        {"dialog.LoginBindDialog", "dialog_login_bind"},
        {"dialog.RedPackageDialog", "dialog_red_package"},
        {"dialog.ShareDialog", "dialog_cotent_share"},
        {"dialog.TaskRecommendDialog", "dialog_task_recommend"},
        {"fragment.Homepage380Fragment$RecommendHualistVH", "fragment_recommend_hualist_item"},
        {"fragment.Homepage380Fragment$TopUserAdapter$TopUserVH", "vh_home_topuser_item"},
        {"fragment.Homepage380Fragment", "fragment_homepage380"},
        {"fragment.Homepage385Fragment", "fragment_homepage385"},
        {"fragment.HomepageFragment", "fragment_homepage"},
        {"fragment.HualistFragment", "fragment_hualist"},
        {"fragment.NoticeFragment", "fragment_notice"},
        {"fragment.UcenterFragment", "fragment_ucenter"},
        {"layout.ChatMessageViewHolder", "chat_message_text"},
        {"layout.ChatPrivateViewHolder", "chat_item"},
        {"layout.ContentItemArticle", "content_item_article"},
        {"layout.ContentItemComment", "content_item_comment"},
        {"layout.ContentItemDeal", ""},
        {"layout.ContentItemExp", "content_item_exp"},
        {"layout.ContentItemHomeBanner", "content_item_home_banner"},
        {"layout.ContentItemHomepageRecommendHualist$RecommendHualistVH", "fragment_recommend_hualist_item"},
        {"layout.ContentItemHomepageRecommendHualist", "content_item_home_recommend_hualist"},
        {"layout.ContentItemHomepageReport", "content_item_home_report"},
        {"layout.ContentItemHomepageRichReport", "content_item_home_rich_report"},
        {"layout.ContentItemHuaList", "fragment_homepage380_my_hualist"},
        {"layout.ContentItemHuabar", "content_item_huabar"},
        {"layout.ContentItemOpenHuaList", "content_item_open_hua_list"},
        {"layout.ContentItemPost", ""},
        {"layout.ContentItemProduct", "content_item_product"},
        {"layout.ContentItemQaActivity", "content_item_qa_activity"},
        {"layout.ContentItemQa", "content_item_qa"},
        {"layout.ContentItemRecommendUsers", "content_item_home_recommend_users"},
        {"layout.ContentItemSameUser$SameUserProductVH", "content_item_same_user_product"},
        {"layout.ContentItemSameUser", "content_item_same_user"},
        {"layout.ContentItemSmallOpenHuaList", "content_item_small_open_hua_list"},
        {"layout.ContentItemTop4Hualist", "content_item_top4_hualist"},
        {"layout.ContentItemUser", "content_item_user"},
        {"layout.QaAnswerVH", "qa_answer"},
        {"layout.RecommendUserItemVH", "fragment_recommend_user_item"},
        {"layout.SimpleUserViewHolder", "common_simple_user"},
        {"activity.AddFriendsActivity", "activity_add_friends"},
        {"activity.AddIntoHualistActivity", "activity_add_into_hualist"},
        {"activity.ArticleCommentActivity", "activity_article_comment"},
        {"activity.ChangepwdActivity", "activity_changepwd"},
        {"activity.ChatActivity", "activity_chat"},
        {"activity.CommentReplyActivity", "activity_comment_reply"},
        {"activity.ContentToplistActivity", "activity_user_toplist"},
        {"activity.DealListActivity", "activity_deal_list"},
        {"activity.ExpActivity", "activity_post"},
        {"activity.ExpFilterActivity", "activity_exp_filter"},
        {"activity.FeedbackActivity", "activity_feedback"},
        {"activity.FetchMallActivity", "activity_fetch_mall"},
        {"activity.FillAtActivity", "activity_fill_at"},
        {"activity.ForgetPwdActivity", "activity_forget_pwd"},
        {"activity.FriendsContentActivity", "activity_friends_content"},
        {"activity.FriendsToplistActivity", "activity_friends_toplist"},
        {"activity.HuabarActivity", "activity_huabar"},
        {"activity.HuabarCoverActivity", "activity_huabar_cover"},
        {"activity.HuabarListActivity", "activity_huabar_list"},
        {"activity.HuabarSearchActivity", "activity_huabar_search"},
        {"activity.HualistActivity", "activity_hualist"},
        {"activity.HualistCommentActivity", "activity_hualist_comment"},
        {"activity.HualistListActivity", "activity_hualist_list"},
        {"activity.ImportOrderActivity", "activity_import_order"},
        {"activity.InvitationActivity", "activity_invitation"},
        {"activity.LoginActivity", "activity_login"},
        {"activity.MainActivity", "activity_main"},
        {"activity.MyCartActivity", "activity_mycart"},
        {"activity.MyCashActivity", "activity_my_cash"},
        {"activity.MyCommentsActivity", "activity_my_comments"},
        {"activity.MyFavoriteActivity", "activity_ucenter_favorite"},
        {"activity.MyFollowHualistActivity", "activity_myfollow_hualist"},
        {"activity.MyHuajiActivity", "activity_my_huaji"},
        {"activity.MyNoticeActivity", "activity_ucenter_notice"},
        {"activity.ProductActivity", "activity_product"},
        {"activity.ProductFastViewActivity", "activity_product_fast_view"},
        {"activity.QaActivity", "activity_qa"},
        {"activity.RegisterActivity", "activity_register"},
        {"activity.SameStyleActivity", "activity_same_style"},
        {"activity.SameUserListActivity", "activity_same_userlist"},
        {"activity.SearchActivity", "activity_search"},
        {"activity.SearchProduct4OpenHualistActivity", "activity_search_product4_open_hualist"},
        {"activity.SearchUser4OpenHualistActivity", "activity_search_user4_open_hualist"},
        {"activity.SetInterestActivity", "activity_set_interest"},
        {"activity.SetRemindActivity", "activity_set_remind"},
        {"activity.SettingActivity", "activity_setting"},
        {"activity.ShareToTalkActivity", "activity_share_to_talk"},
        {"activity.SplashActivity", "activity_splash"},
        {"activity.TaskListActivity", "activity_task_list"},
        {"activity.UcenterProfileActivity", "activity_ucenter_profile"},
        {"activity.UcenterProfileUsernameActivity", "activity_ucenter_profile_username"},
        {"activity.UserActivity", "activity_user"},
        {"activity.UserFollowersActivity", "activity_user_followers"},
        {"activity.UserToplistActivity", "activity_user_toplist"},
        {"activity.WebViewActivity", "activity_web_view"},
        {"activity.WriteArticleActivity", "activity_write_article"},
        {"activity.WriteExpActivity", "activity_write_exp"},
        {"activity.WriteHualistActivity", "activity_write_hualist"},
        {"activity.WriteHualistPrevActivity", "activity_write_hualist_prev"},
        {"activity.WritePostActivity", "activity_write_post"},
        {"activity.WriteQaActivity", "activity_write_qa"},
    };

    Context ctx() {
        Activity a = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).create().get();
        a.setTheme(R.style.AppTheme);
        return a;
    }

    View inflate(Context c, String layout) throws Exception {
        int id = R.layout.class.getField(layout).getInt(null);
        FrameLayout parent = new FrameLayout(c);
        String xml = new String(Files.readAllBytes(new File("src/main/res/layout/" + layout + ".xml").toPath()), "UTF-8");
        if (xml.contains("<merge")) {
            LayoutInflater.from(c).inflate(id, parent, true);
            return parent;
        }
        return LayoutInflater.from(c).inflate(id, parent, false);
    }

    static String why(Throwable t) {
        StringBuilder sb = new StringBuilder();
        while (t != null) {
            sb.append(" | ").append(t.getClass().getSimpleName()).append(": ").append(t.getMessage());
            t = t.getCause();
        }
        return sb.toString();
    }

    @Test
    public void all() throws Exception {
        Context c = ctx();
        List<String> fails = new ArrayList<>();
        File[] files = new File("src/main/res/layout").listFiles();
        java.util.Arrays.sort(files);
        int n = 0;
        for (File f : files) {
            String name = f.getName().replace(".xml", "");
            n++;
            try {
                inflate(c, name);
            } catch (Throwable t) {
                fails.add("INFLATE " + name + why(t));
            }
        }
        sun.misc.Unsafe u;
        Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        uf.setAccessible(true);
        u = (sun.misc.Unsafe) uf.get(null);
        int b = 0;
        for (String[] m : MAP) {
            b++;
            if (m[1].isEmpty()) { fails.add("NOLAYOUT " + m[0]); continue; }
            try {
                Class<?> bc = Class.forName("com.tortetra.main." + m[0] + "_ViewBinding");
                Constructor<?> ctor = null;
                for (Constructor<?> k : bc.getConstructors()) {
                    if (k.getParameterTypes().length == 2 && k.getParameterTypes()[1] == View.class) ctor = k;
                }
                Class<?> tc = ctor.getParameterTypes()[0];
                Object target = u.allocateInstance(tc);
                View v = inflate(c, m[1]);
                ctor.newInstance(target, v);
            } catch (Throwable t) {
                fails.add("BIND " + m[0] + " <- " + m[1] + why(t));
            }
        }
        System.out.println("RESCHECK layouts=" + n + " bindings=" + b + " fails=" + fails.size());
        for (String s : fails) System.out.println("RESCHECK " + s);
    }
}
