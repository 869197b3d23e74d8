/*
 * Robolectric tests that drive the account screens as a user would: they type into fields, tap
 * views, then read toasts, dialogs and on-screen text, and finally check rows in the base class's
 * store() and MainApplication's current user. home and openLogin reach screens through the real
 * start flow. tap waits for the tap guard and lets the frame run. press, opened and leadsTo
 * instead capture the Intent a tap produces without starting the next screen. answerAsWeChat fakes
 * the reply to a WeChat auth request. A test that calls start directly begins on that screen with
 * nobody logged in.
 */
package com.tortetra.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tortetra.main.activity.ChangepwdActivity;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.activity.FeedbackActivity;
import com.tortetra.main.activity.ForgetPwdActivity;
import com.tortetra.main.activity.HuabarListActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCashActivity;
import com.tortetra.main.activity.MyCommentsActivity;
import com.tortetra.main.activity.MyFavoriteActivity;
import com.tortetra.main.activity.MyFollowHualistActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.RegisterActivity;
import com.tortetra.main.activity.SetInterestActivity;
import com.tortetra.main.activity.SettingActivity;
import com.tortetra.main.activity.UcenterProfileActivity;
import com.tortetra.main.activity.UcenterProfileUsernameActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.UserFansActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.dialog.LoginBindDialog;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.wxapi.WXEntryActivity;
import com.tortetra.standin.ApiServer;
import com.tortetra.standin.Screens;
import com.tortetra.standin.UserModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J10: account, login, profile, settings, interests, me tab, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTestBase {

    /** WeChat's signing certificate, which the WeChat SDK checks on the installed WeChat app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Each test is a new process: the login screen's statics that an earlier test set start empty. */
    @Before
    public void newProcess() {
        // These are static fields, so they outlive the activity that set them.
        // j4QqAndWeiboEndAsTheirStandInsSay reads progressDialog, and it must see the dialog of
        // its own run, not one left over from an earlier test.
        LoginActivity._this = null;
        LoginActivity.progressDialog = null;
    }

    // ---- driving the screens as a user ----

    /** A first start (guide pages), then the next start up to MainActivity. */
    private MainActivity home() {
        // The first launch shows the guide pager. Waiting until it is visible proves the
        // first-start path ran before the test leaves and relaunches.
        Activity splash = launch();
        View guide = splash.findViewById(R.id.splash_viewpager);
        assertTrue(idleUntil(() -> guide.getVisibility() == View.VISIBLE));
        // Leaving and launching again is what gets past the guide; waitFor then hands back the
        // MainActivity that the second start reaches.
        leave();
        launch();
        return waitFor(MainActivity.class);
    }

    private MainActivity meTab(MainActivity main) {
        // Returns the same activity so calls can chain, as in tap(meTab(home()), ...).
        tap(main, R.id.tab_ucenter_box);
        return main;
    }

    /** The me tab of a logged-out app, then its login entry. */
    private LoginActivity openLogin() {
        // The me tab of a logged-out app shows the login entry; tapping it is how a user reaches
        // LoginActivity.
        tap(meTab(home()), R.id.ucenter_login);
        return waitFor(LoginActivity.class);
    }

    private void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A tap as a user makes it: after ButterKnife's one-tap-per-frame guard is open again. */
    private void tap(View v) {
        // performClick runs the listener even on hidden views, so this assert stops a test from
        // tapping something no user could see.
        assertTrue("not shown: " + v, v.isShown());
        idleUntil(Screens::tapsOpen);
        v.performClick();
        // Lets work posted by the click (toasts, new activities, requests) start running before
        // the next step looks for it.
        idleFor(100);
    }

    /** The screen's picture, once its pending layout and drawing have run. */
    private void shot(Activity a, String name) {
        // Waits for pending layout and drawing so the saved picture matches what a user would see.
        idleFor(300);
        screenshot(a, name);
    }

    /**
     * Sets the text directly, without key events; any text watchers on the field still fire.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private boolean toastSays(String s) {
        // Polls until the latest toast has exactly this text and returns false on timeout. Two
        // identical toasts in a row can't be told apart, so each check looks for text the step
        // before did not show.
        return idleUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap whose next screen the host does not start (see leadsTo and opened). */
    private static void press(View v) {
        // Unlike tap, this does not idle after the click, so the Intent the click starts stays in
        // the shadow's queue for the caller to read.
        assertTrue("not shown: " + v, v.isShown());
        Screens.idleUntil(Screens::tapsOpen, WAIT_MS);
        v.performClick();
    }

    /** Taps the view and takes the screen it asks for, without starting it: the Intent. */
    private Intent opened(Activity a, int id) {
        View v = a.findViewById(id);
        press(v);
        // getNextStartedActivity removes the Intent from the queue, so repeated opened calls each
        // see the Intent of their own tap, which the J9 loop relies on.
        Intent i = shadowOf(Screens.app()).getNextStartedActivity();
        assertNotNull("nothing opened by " + v, i);
        return i;
    }

    /** The Intent the screen in front starts next (not started: the host stops there). */
    private Intent leadsTo(Class<? extends Activity> cls) {
        // peekNextStartedActivity does not consume the Intent, so it is safe to poll; the get on
        // the next line takes it once it is there.
        assertTrue(Screens.idleUntil(() -> shadowOf(Screens.app()).peekNextStartedActivity() != null, WAIT_MS));
        Intent i = shadowOf(Screens.app()).getNextStartedActivity();
        // Compares the target class by name, so the test fails if the tap leads to another screen.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies until read reports nothing more (it returns -1 at end of stream).
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The views of this type under root, in layout order. */
    private static List<View> findAll(View root, Class<?> type) {
        // Depth-first, parent before children. For a root holding [GridView,
        // FrameLayout[GridView]], the outer GridView comes first, so get(0) in j6 is the topmost
        // grid.
        List<View> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static void install(String pkg, String cert) {
        // Registers a package in the shadow package manager with one signature built from the hex
        // string, so the app's check for an installed app sees it.
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.signatures = new Signature[]{new Signature(cert)};
        shadowOf(Screens.app().getPackageManager()).installPackage(p);
    }

    /** Plays WeChat: takes the auth request the app sent and hands WXEntryActivity its answer. */
    private void answerAsWeChat(LoginActivity login, String code) {
        // Clicks directly rather than through tap, then reads the next started Intent straight
        // away, which is the request sent to the WeChat package.
        idleUntil(Screens::tapsOpen);
        login.findViewById(R.id.wechat_login).performClick();
        Intent sent = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Rebuilds the auth request from the Intent's extras, so the scope the app asked for can
        // be checked.
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The answer carries back the request's state and the given code, as a real reply does.
        resp.state = req.state;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // Starting WXEntryActivity with the answer's bundle as extras is the path by which the
        // reply reaches the app.
        start(new Intent().setClassName(Screens.app(), WXEntryActivity.class.getName()).putExtras(b));
    }

    // ---- J2 ----

    @Test
    public void j2RegisterByPhoneAndSmsCode() {
        // Registration is reached from the login screen of a logged-out app.
        tap(openLogin(), R.id.reg_btn);
        RegisterActivity reg = waitFor(RegisterActivity.class);
        type(reg, R.id.phone, "13912345678");
        tap(reg, R.id.get_verify_code);
        // The countdown text appears once the code request has gone through. issuedCode then reads
        // the code the server stored for that phone, so no SMS is needed.
        waitForText(reg, "秒后再次发送");
        type(reg, R.id.verify_code, UserModule.issuedCode(store(), "13912345678"));
        type(reg, R.id.password, "abc123");
        shot(reg, "j2-register");
        tap(reg, R.id.action_submit);
        assertTrue(toastSays("注册成功"));
        MainActivity main = waitFor(MainActivity.class);
        // The row is found by phone. Its password is compared as typed, and its id must become the
        // logged-in uid.
        JSONObject row = store().first("users", "phone", "13912345678");
        assertEquals("abc123", row.getString("password"));
        assertEquals(row.getString("id"), MainApplication.getUid());
        waitForText(main, row.getString("username"));
    }

    @Test
    public void j2RegisterRefusals() {
        // Started directly with nobody logged in. Each refusal below is checked by its toast, in
        // the order the screen validates.
        RegisterActivity reg = (RegisterActivity) start(new Intent(Screens.app(), RegisterActivity.class));
        // Seven digits fail the format check before any request is made.
        type(reg, R.id.phone, "1391234");
        tap(reg, R.id.get_verify_code);
        assertTrue(toastSays("手机号格式不正确"));
        type(reg, R.id.phone, "13800000001");
        tap(reg, R.id.get_verify_code);
        assertTrue(toastSays("该手机号已注册"));
        type(reg, R.id.phone, "13912345678");
        type(reg, R.id.password, "abc123");
        tap(reg, R.id.action_submit);
        assertTrue(toastSays("验证码没有填"));
        tap(reg, R.id.get_verify_code);
        assertTrue(idleUntil(() -> UserModule.issuedCode(store(), "13912345678") != null));
        // Picks a code that can't match the issued one: if the issued code is "000000", it types
        // "111111", otherwise "000000".
        type(reg, R.id.verify_code, "000000".equals(UserModule.issuedCode(store(), "13912345678")) ? "111111" : "000000");
        tap(reg, R.id.action_submit);
        assertTrue(toastSays("验证码错误"));
        // A refused registration must not leave a user row behind.
        assertNull(store().first("users", "phone", "13912345678"));
    }

    // ---- J3 ----

    @Test
    public void j3LoginStaysAfterRestartThenLogout() throws Exception {
        LoginActivity login = openLogin();
        MainActivity main;
        type(login, R.id.login_username, "tester");
        type(login, R.id.login_password, "123456");
        tap(login, R.id.login_submit);
        assertTrue(toastSays("登录成功"));
        main = waitFor(MainActivity.class);
        waitForText(main, "买买买也要精打细算");
        shot(main, "j3-me");
        // Kept so the later assert can see that logging in again after the restart issues a
        // different token.
        String token = store().get("users", "1").getString("app_token");
        assertEquals(token, MainApplication.getCurrentUser().getApp_token());

        // a new process: the splash restores the user from the saved files and logs in again
        settle();
        leave();
        MainApplication.getMainApp().onCreate();
        assertNull(MainApplication.getCurrentUser());
        launch();
        MainActivity again = meTab(waitFor(MainActivity.class));
        waitForText(again, "买买买也要精打细算");
        // The splash logs in again from the saved files, and the server replaces the token. The
        // wait ends once the stored token differs from the one kept above.
        assertTrue(idleUntil(() -> !token.equals(store().get("users", "1").getString("app_token"))));
        assertEquals(store().get("users", "1").getString("app_token"), MainApplication.getCurrentUser().getApp_token());

        // log out from the settings
        shadowOf(again).clickMenuItem(R.id.menu_action_edit);
        SettingActivity setting = waitFor(SettingActivity.class);
        tap(setting, R.id.setting_link_logout);
        assertTrue(toastSays("退出登录成功"));
        assertNull(MainApplication.getCurrentUser());
        // Logging out must empty both saved files; the concatenation is "" only if both reads are
        // "".
        assertEquals("", MainApplication.getMainApp().readFile("user_cache") + MainApplication.getMainApp().readFile("user"));
        // Finishing the settings screen returns to the me tab, which must show the login entry
        // again.
        setting.finish();
        waitFor(MainActivity.class);
        assertTrue(idleUntil(() -> again.findViewById(R.id.ucenter_login).isShown()));
    }

    @Test
    public void j3LoginRefusals() {
        LoginActivity login = (LoginActivity) start(new Intent(Screens.app(), LoginActivity.class));
        // "t" is one character, below the 2 to 16 limit. This refusal appears in a dialog rather
        // than a toast, so the dialog is read and then dismissed.
        type(login, R.id.login_username, "t");
        type(login, R.id.login_password, "123456");
        tap(login, R.id.login_submit);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录账号的长度应该为2至16位"));
        ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.login_username, "tester");
        type(login, R.id.login_password, "654321");
        tap(login, R.id.login_submit);
        assertTrue(toastSays("账号或密码错误"));
        assertNull(MainApplication.getCurrentUser());
        // A failed login keeps the screen open and leaves nobody logged in.
        assertFalse(login.isFinishing());
    }

    // ---- J4 ----

    @Test
    public void j4WeChatLoginMakesAccountAndUploadsAvatar() {
        // With WeChat's certificate installed under its package name, the login screen shows the
        // WeChat button.
        install("com.tencent.mm", WECHAT_CERT);
        LoginActivity login = openLogin();
        shot(login, "j4-login");
        answerAsWeChat(login, "wxcode-new");
        assertTrue(toastSays("登录成功"));
        waitFor(MainActivity.class);
        // The first third-party row links the new account; its uid leads to the user row the login
        // created.
        JSONObject third = store().table("third_accounts").get(0);
        JSONObject row = store().get("users", third.getString("uid"));
        assertEquals("wechat", third.getString("source_tag"));
        assertEquals(row.getString("id"), MainApplication.getUid());
        assertTrue(row.getString("username").startsWith("微信用户"));
        // the WeChat avatar is fetched and uploaded as the new user's avatar
        assertTrue(idleUntil(() -> row.getString("avatar").contains("/files/")));
        assertTrue(idleUntil(() -> row.getString("avatar").equals(MainApplication.getCurrentUser().getAvatar())));
    }

    @Test
    public void j4WeChatLoginBindsToExistingAccount() throws Exception {
        install("com.tencent.mm", WECHAT_CERT);
        // Asks the server for the nickname it will give this auth code, then creates a user with
        // that name. The name is then taken, so the login offers LoginBindDialog instead of a new
        // account.
        JSONObject wx = (JSONObject) server.call("user", "wx_userinfo", Collections.singletonMap("authcode", "wxcode-bind"), null);
        store().insert("users", new JSONObject().fluentPut("username", wx.getString("nickname")).fluentPut("password", "x"));
        LoginActivity login = openLogin();
        answerAsWeChat(login, "wxcode-bind");
        assertTrue(idleUntil(() -> Screens.showingDialog() instanceof LoginBindDialog));
        Dialog bind = Screens.showingDialog();
        View root = bind.getWindow().getDecorView();
        // The dialog is pictured from its own decor view because it is not part of an activity's
        // window.
        Screens.png(root, "j4-bind");
        type(root, R.id.login_username, "tester");
        type(root, R.id.login_password, "000000");
        tap(root.findViewById(R.id.login_submit));
        assertTrue(toastSays("账号或密码错误"));
        type(root, R.id.login_password, "123456");
        tap(root.findViewById(R.id.login_submit));
        assertTrue(toastSays("登录成功"));
        waitFor(MainActivity.class);
        // Binding with tester's password logs in as user 1 and links the WeChat account to that
        // user, not to a new one.
        assertEquals("1", MainApplication.getUid());
        assertEquals("1", store().first("third_accounts", "source_tag", "wechat").getString("uid"));
    }

    @Test
    public void j4QqAndWeiboEndAsTheirStandInsSay() {
        // Only the QQ package is registered, with a dummy certificate, so the WeChat button must
        // stay hidden.
        install("com.tencent.mobileqq", "00");
        LoginActivity login = (LoginActivity) start(new Intent(Screens.app(), LoginActivity.class));
        assertFalse(login.findViewById(R.id.wechat_login).isShown()); // WeChat not installed
        tap(login, R.id.qq_login);
        assertTrue(toastSays("QQ sign-in service not available here"));
        tap(login, R.id.weibo_login);
        assertTrue(toastSays("微博异常，请稍后再试"));
        // After a failed third-party login, the shared progress dialog must be closed again.
        assertFalse(LoginActivity.progressDialog.isShowing());
        assertNull(MainApplication.getCurrentUser());
    }

    // ---- J5 ----

    @Test
    public void j5ForgotPasswordThenOnlyTheNewOneWorks() {
        LoginActivity login = openLogin();
        tap(login, R.id.forget_btn);
        ForgetPwdActivity forget = waitFor(ForgetPwdActivity.class);
        type(forget, R.id.phone, "13800000001");
        tap(forget, R.id.get_verify_code);
        waitForText(forget, "秒后再次发送");
        // The code comes from the server's store, as in J2.
        type(forget, R.id.verify_code, UserModule.issuedCode(store(), "13800000001"));
        type(forget, R.id.password, "654321");
        tap(forget, R.id.action_submit);
        assertTrue(toastSays("重置成功，请使用新密码登录"));
        // The reset screen finishes back to the same login instance that opened it.
        assertEquals(login, waitFor(LoginActivity.class));
        assertEquals("654321", store().get("users", "1").getString("password"));
        type(login, R.id.login_username, "tester");
        // The old password must now fail and the new one succeed.
        type(login, R.id.login_password, "123456");
        tap(login, R.id.login_submit);
        assertTrue(toastSays("账号或密码错误"));
        type(login, R.id.login_password, "654321");
        tap(login, R.id.login_submit);
        assertTrue(toastSays("登录成功"));
        assertEquals("1", MainApplication.getUid());
    }

    @Test
    public void j5ChangePasswordFromSettings() {
        MainActivity main = home();
        loginTester();
        shadowOf(meTab(main)).clickMenuItem(R.id.menu_action_edit);
        tap(waitFor(SettingActivity.class), R.id.setting_link_pwd);
        ChangepwdActivity change = waitFor(ChangepwdActivity.class);
        // A user who already has a phone sees the change title, with the phone filled in.
        assertEquals("修改密码", change.getSupportActionBar().getTitle());
        assertEquals("13800000001", ((EditText) change.findViewById(R.id.phone)).getText().toString());
        tap(change, R.id.get_verify_code);
        // Changing the password asks for a code with use_by "lost_password", the same kind the
        // reset screen uses.
        assertEquals("lost_password", store().first("verify_codes", "phone", "13800000001").getString("use_by"));
        type(change, R.id.verify_code, UserModule.issuedCode(store(), "13800000001"));
        type(change, R.id.password, "abcdef");
        shot(change, "j5-changepwd");
        tap(change, R.id.action_submit);
        assertTrue(toastSays("设置成功"));
        waitFor(SettingActivity.class);
        assertEquals("abcdef", store().get("users", "1").getString("password"));
        // The saved user file is updated too, not only the server row.
        assertEquals("abcdef", JSONObject.parseObject(MainApplication.getMainApp().readFile("user")).getString("password"));
    }

    @Test
    public void j5BindPhoneAndRefusals() {
        ForgetPwdActivity forget = (ForgetPwdActivity) start(new Intent(Screens.app(), ForgetPwdActivity.class));
        type(forget, R.id.phone, "13711112222");
        tap(forget, R.id.get_verify_code);
        assertTrue(toastSays("该手机号未注册"));
        // A code is filled in so that the five-character password is the check that fails.
        type(forget, R.id.verify_code, "123");
        type(forget, R.id.password, "12345");
        tap(forget, R.id.action_submit);
        assertTrue(toastSays("新密码长度应该在6至16位之前"));
        // The next part needs a fresh start with the alias account logged in.
        leave();

        // the alias account has no phone: the same screen binds one
        login("tester的小号", "123456");
        ChangepwdActivity bind = (ChangepwdActivity) start(new Intent(Screens.app(), ChangepwdActivity.class));
        // The alias has no phone, so the same screen shows the bind title, and its code request
        // uses use_by "register".
        assertEquals("绑定手机", bind.getSupportActionBar().getTitle());
        type(bind, R.id.phone, "13800000002");
        tap(bind, R.id.get_verify_code);
        assertTrue(toastSays("该手机号已注册"));
        type(bind, R.id.phone, "13711112222");
        tap(bind, R.id.get_verify_code);
        assertEquals("register", store().first("verify_codes", "phone", "13711112222").getString("use_by"));
        type(bind, R.id.verify_code, "x");
        type(bind, R.id.password, "bound1");
        tap(bind, R.id.action_submit);
        assertTrue(toastSays("验证码错误"));
        type(bind, R.id.verify_code, UserModule.issuedCode(store(), "13711112222"));
        tap(bind, R.id.action_submit);
        assertTrue(toastSays("设置成功"));
        // Binding writes the phone both to user 9's row and to the in-memory current user.
        assertEquals("13711112222", store().get("users", "9").getString("phone"));
        assertEquals("13711112222", MainApplication.getCurrentUser().getPhone());
    }

    // ---- J6 ----

    @Test
    public void j6EditOwnProfile() throws Exception {
        // Writes a 300x200 PNG into the public pictures folder so the picker has exactly one photo
        // to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = home();
        loginTester();
        tap(meTab(main), R.id.ucenter_avatar);
        UserActivity page = waitFor(UserActivity.class);
        assertTrue(idleUntil(() -> page.findViewById(R.id.action_edit).isShown()));
        tap(page, R.id.action_edit);
        UcenterProfileActivity profile = waitFor(UcenterProfileActivity.class);

        // avatar: pick a photo, cropped and uploaded
        tap(profile, R.id.ucenter_profile_avatar_box);
        Activity picker = waitFor(ImageGridActivity.class);
        GridView grid = (GridView) findAll(picker.getWindow().getDecorView(), GridView.class).get(0);
        grid.performItemClick(null, 0, 0);
        // The picker's result is handed to the profile screen explicitly, using the picker's own
        // Intent, result code and data.
        shadowOf(profile).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(UcenterProfileActivity.class);
        JSONObject row = store().get("users", "1");
        assertTrue(idleUntil(() -> row.getString("avatar").contains("/files/")
                && row.getString("avatar").equals(MainApplication.getCurrentUser().getAvatar())));
        // The uploaded bytes are decoded to check their size. The result is 800x800 even though
        // the photo is 300x200, so the crop step outputs a fixed square.
        Bitmap sent = BitmapFactory.decodeByteArray(server.uploaded(row.getString("avatar")), 0, server.uploaded(row.getString("avatar")).length);
        assertEquals(800, sent.getWidth());
        assertEquals(800, sent.getHeight());

        // name, signature, sex, birthday, province and city
        tap(profile, R.id.ucenter_profile_username_box);
        UcenterProfileUsernameActivity form = waitFor(UcenterProfileUsernameActivity.class);
        type(form, R.id.edittext_username, "tester2");
        type(form, R.id.edittext_signature, "只买需要的");
        tap(form, R.id.sex_man);
        tap(form, R.id.birth);
        DatePickerDialog date = (DatePickerDialog) Screens.showingDialog();
        // The month is zero-based: (1990, 4, 20) is stored as "1990-5-20" in the assert below.
        date.updateDate(1990, 4, 20);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(form, R.id.province_picker);
        Dialog where = Screens.showingDialog();
        List<View> pickers = findAll(where.getWindow().getDecorView(), NumberPicker.class);
        // setValueInternal with notify set to true fires the value-change listener as a user
        // scroll would; the public setValue does not notify.
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        scroll.invoke(pickers.get(0), 19, true); // 广东
        scroll.invoke(pickers.get(1), 1, true); // 深圳
        tap(((AlertDialog) where).getButton(DialogInterface.BUTTON_POSITIVE));
        shot(form, "j6-profile-form");
        tap(form, R.id.save);
        assertTrue(idleUntil(() -> "tester2".equals(row.getString("username"))));
        // Five fields are joined with "|" so a single assert shows every saved value at once; "m"
        // is the sex chosen by sex_man.
        assertEquals("只买需要的|m|1990-5-20|广东|深圳", row.getString("signature") + "|" + row.getString("sex") + "|"
                + row.getString("birth") + "|" + row.getString("province") + "|" + row.getString("city"));
        // Returns to the profile screen as the form closing would, with result code 0 and no data;
        // the profile must then show the new name.
        shadowOf(profile).receiveResult(new Intent(profile, UcenterProfileUsernameActivity.class), 0, null);
        waitFor(UcenterProfileActivity.class);
        waitForText(profile, "tester2");
        shot(profile, "j6-profile");

        // the me tab and the user page show the new values
        profile.finish();
        page.finish();
        waitFor(MainActivity.class);
        waitForText(main, "tester2");
        waitForText(main, "只买需要的");
        tap(main, R.id.ucenter_username);
        UserActivity again = waitFor(UserActivity.class);
        waitForText(again, "tester2");
        waitForText(again, "只买需要的");
    }

    @Test
    public void j6ProfileRefusals() {
        loginTester();
        UcenterProfileUsernameActivity form = (UcenterProfileUsernameActivity) start(new Intent(Screens.app(), UcenterProfileUsernameActivity.class));
        // A single space counts as an empty nickname.
        type(form, R.id.edittext_username, " ");
        tap(form, R.id.save);
        assertTrue(toastSays("昵称不能为空"));
        type(form, R.id.edittext_username, "小鹿买买买");
        tap(form, R.id.save);
        assertTrue(toastSays("该昵称已被使用"));
        assertFalse(form.isFinishing());
        // Neither refusal may change the stored username.
        assertEquals("tester", store().get("users", "1").getString("username"));
    }

    // ---- J7 ----

    @Test
    public void j7SettingsLinksUpdateFeedbackAndShare() throws Exception {
        // storage laid out as on a phone: the public folders under the external storage root
        Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        // Both the storage root and the public folders point at one temporary directory, so the
        // update download gets a real path to write to.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        Activity first = launch();
        assertTrue(idleUntil(() -> first.findViewById(R.id.splash_viewpager).isShown()));
        leave();
        // the server now names a newer version: the splash offers it, the user puts it off
        String apkUrl = ApiServer.url("/files/huaji_3.9.0.apk");
        // Raises the version the server reports to 3.9.0, above the app's 3.8.7 shown below, so
        // the next start offers an update.
        store().first("settings", "name", "app_version").getJSONObject("value")
                .fluentPut("max_ver", "3.9.0").fluentPut("url", apkUrl).fluentPut("description", "修复已知问题");
        launch();
        assertTrue(idleUntil(() -> Screens.showingDialog() != null));
        // The negative button puts the update off, and the start continues to MainActivity.
        tap(((android.app.AlertDialog) Screens.showingDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        MainActivity main = waitFor(MainActivity.class);
        login("小鹿买买买", "123456");
        shadowOf(meTab(main)).clickMenuItem(R.id.menu_action_edit);
        SettingActivity setting = waitFor(SettingActivity.class);
        waitForText(setting, "最新：3.9.0");
        waitForText(setting, "花记 v3.8.7");
        shot(setting, "j7-settings");

        // about, protocol and the feedback chat
        assertEquals("https://m.sample-site.example/article/4", opened(setting, R.id.setting_link_aboutus).getStringExtra("url"));
        assertEquals("https://m.sample-site.example/article/1", opened(setting, R.id.setting_link_protocol).getStringExtra("url"));
        Intent chat = opened(setting, R.id.setting_link_feedback);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The feedback chat targets uid 1.
        assertEquals("uid|1", chat.getStringExtra("target") + "|" + chat.getStringExtra("target_val"));

        // update: the dialog, the download, then the installer for the downloaded file
        tap(setting, R.id.setting_link_checkupdate);
        android.app.AlertDialog offer = (android.app.AlertDialog) Screens.showingDialog();
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("最近更新内容： 修复已知问题"));
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(toastSays("正在下载...请稍后"));
        // The app keeps the download id and file path. The request found through that id must
        // point at the server's file and at that path.
        long id = MainApplication.getMainApp().downloadUpdateApkId;
        DownloadManager dm = (DownloadManager) Screens.app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals(apkUrl, request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        assertEquals(MainApplication.getMainApp().downloadUpdateApkFilePath, apk.getPath());
        // the download manager fetches the file and reports it done
        byte[] bytes;
        // The shadow download manager does not fetch anything, so the test reads the bytes from
        // the request's URL and writes them to the destination itself.
        try (InputStream in = new URL(apkUrl).openStream()) {
            bytes = readAll(in);
        }
        Files.write(apk.toPath(), bytes);
        // The status is set to successful before the completion broadcast, so the app finds a
        // finished download when it reacts.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Screens.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Delivers the broadcast on the main looper. The app's reaction is to start the installer
        // Intent read next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading through the content resolver proves the installer's URI resolves to exactly the
        // downloaded bytes.
        try (InputStream in = Screens.app().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(bytes, readAll(in));
        }

        // share the app
        tap(setting, R.id.setting_link_shareapp);
        Dialog share = Screens.showingDialog();
        assertTrue(share instanceof ShareDialog);
        tap(share.findViewById(R.id.share_wechat));
        assertTrue(toastSays("分享成功"));
        // The share is recorded asynchronously, so the test waits for the row; its type and uid
        // are then checked together.
        assertTrue(idleUntil(() -> store().first("shares", "target", "wechat") != null));
        JSONObject shared = store().first("shares", "target", "wechat");
        assertEquals("LINK|2", shared.getString("type") + "|" + shared.getString("uid"));
    }

    // ---- J8 ----

    @Test
    public void j8ChooseInterests() {
        loginTester();
        SetInterestActivity a = (SetInterestActivity) start(new Intent(Screens.app(), SetInterestActivity.class));
        waitForText(a, "旅行");
        // Tapping interest 2 twice selects it and then deselects it, so only 1 and 3 are saved, in
        // the order they were tapped.
        tap(a, R.id.interest_1);
        tap(a, R.id.interest_3);
        tap(a, R.id.interest_2);
        tap(a, R.id.interest_2); // chosen, then left out again
        shot(a, "j8-interests");
        // press rather than tap, so the Intent for MainActivity is captured instead of started.
        press(a.findViewById(R.id.interest_submit));
        assertEquals("正在为你生成专属花记", shadowOf((ProgressDialog) Screens.showingDialog()).getMessage());
        assertEquals("homepage", leadsTo(MainActivity.class).getStringExtra("fragment"));
        List<String> chosen = new ArrayList<>();
        for (JSONObject t : store().where("user_tags", "uid", "1")) {
            chosen.add(t.getString("tag_id"));
        }
        assertEquals(Arrays.asList("1", "3"), chosen);
    }

    @Test
    public void j8NothingChosenGoesStraightHome() {
        loginTester();
        SetInterestActivity a = (SetInterestActivity) start(new Intent(Screens.app(), SetInterestActivity.class));
        waitForText(a, "旅行");
        press(a.findViewById(R.id.interest_submit));
        // With nothing chosen there is no progress dialog and no saved tags; the screen goes
        // straight home.
        assertNull(Screens.showingDialog());
        leadsTo(MainActivity.class);
        assertTrue(store().table("user_tags").isEmpty());
    }

    // ---- J9 ----

    @Test
    public void j9MeTabHeaderBadgesEntriesAndAliasSwitch() {
        MainActivity main = meTab(home());
        // While logged out, a me-tab entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.my_favorite).getComponent().getClassName());
        loginTester();
        // The signature is changed only on the server. It appears after the round trip through the
        // settings screen, which shows that returning to the me tab reloads the user.
        store().get("users", "1").put("signature", "今天也要省钱"); // changed since the login
        // The red-package count and the unread badge are local values, and the header must show
        // them as set.
        SimpleCacheHelper.set("rp_count", "3");
        BadgeHelper.setUnRead("quan", 2, true);
        shadowOf(main).clickMenuItem(R.id.menu_action_edit); // to the settings and back
        waitFor(SettingActivity.class).finish();
        waitFor(MainActivity.class);
        waitForText(main, "今天也要省钱");
        // Fans are follow rows whose star_uid is 1; followers are rows whose uid is 1.
        assertEquals(String.valueOf(store().where("user_follows", "star_uid", "1").size()), text(main, R.id.ucenter_fans));
        assertEquals(String.valueOf(store().where("user_follows", "uid", "1").size()), text(main, R.id.ucenter_follower));
        assertEquals(store().get("users", "1").getString("cash") + "个花币", text(main, R.id.huabi_total));
        assertEquals("3", text(main, R.id.red_package_count));
        assertEquals("2", text(main, R.id.friends_content_count));
        assertTrue(main.findViewById(R.id.friends_content_count).isShown());

        // every entry opens its screen
        Object[][] entries = {
                {R.id.invite, InvitationActivity.class, null}, {R.id.my_report, InvitationActivity.class, null},
                {R.id.ucenter_cash_box, MyCashActivity.class, null}, {R.id.ucenter_follower_box, UserFollowersActivity.class, null},
                {R.id.ucenter_fans_box, UserFansActivity.class, null}, {R.id.myfriends, UserFansActivity.class, null},
                {R.id.my_favorite, MyFavoriteActivity.class, null}, {R.id.my_comment, MyCommentsActivity.class, null},
                {R.id.my_star_hualist, MyFollowHualistActivity.class, null}, {R.id.user_activity, UserActivity.class, "uid=1"},
                {R.id.ucenter_avatar, UserActivity.class, "uid=1"}, {R.id.my_exp, MyHuajiActivity.class, "tab=exp"},
                {R.id.my_friends_content, MyHuajiActivity.class, "tab=posts"}, {R.id.my_hualist, MyHuajiActivity.class, "tab=hualist"},
                {R.id.my_products, MyHuajiActivity.class, "tab=products"}, {R.id.my_bars, HuabarListActivity.class, "type=stars"},
        };
        // Each row is {view id, expected screen, optional "key=value"}. For example, "tab=exp"
        // means extra "tab" equals "exp".
        for (Object[] e : entries) {
            Intent i = opened(main, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            if (e[2] != null) {
                String[] kv = ((String) e[2]).split("=");
                assertEquals(kv[1], i.getStringExtra(kv[0]));
            }
        }
        // Help opens a URL in the Intent's data rather than an extra.
        assertEquals("https://m.site.example/help", opened(main, R.id.help_center).getDataString());

        // switch to the alias account
        View alias = main.findViewById(R.id.user_shadow);
        // The alias entry appears only after the user's data has loaded, so the test waits for it
        // before tapping.
        assertTrue(idleUntil(alias::isShown));
        shot(main, "j9-me");
        tap(alias);
        AlertDialog pick = (AlertDialog) Screens.showingDialog();
        // The first list item names the alias account; choosing it switches the uid to 9 with that
        // user's token.
        assertEquals("T - tester的小号", pick.getListView().getAdapter().getItem(0));
        pick.getListView().performItemClick(null, 0, 0);
        waitForText(main, "tester的小号");
        assertEquals("9", MainApplication.getUid());
        assertEquals(store().get("users", "9").getString("app_token"), MainApplication.getCurrentUser().getApp_token());
    }

    // ---- J10 ----

    @Test
    public void j10SendFeedback() {
        loginTester();
        FeedbackActivity f = (FeedbackActivity) start(new Intent(Screens.app(), FeedbackActivity.class));
        // Submitting with no message is refused by toast.
        tap(f, R.id.submit);
        assertTrue(toastSays("请填写您宝贵的意见呢"));
        // The message is padded with spaces; the stored content has them trimmed.
        type(f, R.id.feedback_message, "  分享页打不开  ");
        tap(f, R.id.feedback_type_bug);
        type(f, R.id.feedback_phone, "13800000001");
        shot(f, "j10-feedback");
        tap(f, R.id.submit);
        assertTrue(toastSays("感谢您的反馈，我们将尽快处理"));
        // A successful submit closes the screen. The row joins uid, type (BUG from
        // feedback_type_bug), trimmed content and contact.
        assertTrue(f.isFinishing());
        JSONObject row = store().table("feedbacks").get(0);
        assertEquals("1|BUG|分享页打不开|13800000001", row.getString("uid") + "|" + row.getString("type") + "|"
                + row.getString("content") + "|" + row.getString("contact"));
    }
}
