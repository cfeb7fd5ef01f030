/*
 * Robolectric tests that walk the account screens the way a user would. They use a Host that opens
 * activities by name, types into and taps views by id name, and collects toasts. The backend's
 * Store is read to check what the server kept. Each test gets a new Host and closes it afterwards,
 * so no login or stored data carries between tests. Toast checks compare the new toasts in the
 * order the taps produced them, which ties each validation rule to one step.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.Store;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ChangeInformation2Activity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ChangeInformationActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ChangeInformationActivity2;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.FastLoginActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.LoginActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ZhuX3Activity;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The registered number the tests log in with; registerChecks shows it already counts as
     * taken.
     */
    private static final String PHONE = "13800138000";
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() {
        host.close();
    }

    /**
     * The store's first user, whose fields the profile tests check after saving.
     */
    private Store.User user() {
        return host.backend.store().users.get(0);
    }

    /** The one stored login, as the three readers of it see it. */
    private void assertLoggedIn(boolean in) {
        // Requires UserUtils, the Constants flag and the stored login to agree, so a screen that
        // updates only one of them fails.
        assertEquals(in, UserUtils.isLogin());
        assertEquals(in, Constants.isLogin);
        assertEquals(in, Utils.getUserLogin(host.app) != null);
    }

    private void assertToasts(String... texts) {
        assertEquals(Arrays.asList(texts), host.newToasts());
    }

    private void typeAndTap(String field, String text, String button) {
        host.type(field, text);
        host.tap(button);
    }

    /**
     * Logs in on the main tab, opens the profile through the Mine tab, grants the requested
     * permissions and drops the toasts so far, so each test's toast list starts empty.
     */
    private void openProfile() {
        host.open("MainTabActivity", new Intent());
        host.login();
        host.tap("channel_mine");
        host.tap("information_ll");
        host.answerPermissions(true);
        host.newToasts();
    }

    /**
     * The same preparation for the certification form, which is opened directly after login.
     */
    private void openCertification() {
        host.open("MainTabActivity", new Intent());
        host.login();
        host.open("CertificationActivity", new Intent());
        host.answerPermissions(true);
        host.newToasts();
    }

    /** Puts an image in the gallery, picks it from the popup's 从相册选取 and returns to the screen. */
    private void pickImage(String popupOpener, String name) throws Exception {
        // The image is written before the popup opens so the gallery can list it. Any small valid
        // PNG serves.
        File dir = host.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        host.tap(popupOpener);
        host.tap("photo");
        host.tapText(name);
    }

    /**
     * The store keeps passwords as Utils.Encrypt output under Constants.cKey, so expected values
     * are built the same way.
     */
    private static String encrypt(String pwd) throws Exception {
        return Utils.Encrypt(pwd, Constants.cKey);
    }

    /** From the Mine tab's login prompt to the tab showing the user, logged in everywhere, email kept. */
    @Test
    public void passwordLoginFromTheMineTab() {
        host.open("MainTabActivity", new Intent());
        host.tap("channel_mine");
        host.tap("user_field");
        host.type("accountnum", PHONE);
        typeAndTap("psw", "123456", "loginBtn");
        assertToasts("登录成功");
        assertTrue(host.top() instanceof MainTabActivity);
        assertFalse(host.viewsWithText("科服用户").isEmpty());
        // The login prompt is gone from the Mine tab once the user is logged in.
        assertTrue(host.views("user_field").isEmpty());
        assertLoggedIn(true);
        host.open("ChangeInformation2Activity", new Intent());
        // The email comes from the store, showing that the user's details reached this screen
        // after login.
        assertFalse(host.viewsWithText("user@example.com").isEmpty());
    }

    /** The login screen's checks in order, then the server's refusal of a wrong password. */
    @Test
    public void passwordLoginChecksItsFields() {
        host.open("LoginActivity", new Intent());
        // Each tap triggers one check, in this order: empty number, a 10-digit number, empty
        // password, 5 characters, then a well-formed wrong password that only the server refuses.
        host.tap("loginBtn");
        typeAndTap("accountnum", "1380013800", "loginBtn");
        typeAndTap("accountnum", PHONE, "loginBtn");
        typeAndTap("psw", "12345", "loginBtn");
        typeAndTap("psw", "1234567", "loginBtn");
        assertToasts("手机号不能为空", "手机号格式不正确", "密码不能为空", "密码小于6位数", "账号或密码错误");
        assertTrue(host.top() instanceof LoginActivity);
        assertLoggedIn(false);
    }

    /** The code the server sent logs in; PersonalLook then lets the user through. */
    @Test
    public void smsLogin() {
        host.open("LoginActivity", new Intent());
        host.tap("right_tv");
        assertTrue(host.top() instanceof FastLoginActivity);
        typeAndTap("phonenum", PHONE, "getcode");
        assertToasts("发送成功");
        // The button's text turns into a countdown ending in s后重新获取 once the code is sent.
        assertTrue(((TextView) host.view("getcode")).getText().toString().endsWith("s后重新获取"));
        // The code is read from what the store recorded as sent to this number.
        typeAndTap("code", host.backend.store().lastSmsCode(PHONE), "affirm");
        assertToasts("登录成功");
        assertLoggedIn(true);
        host.open("PersonalLook", new Intent());
        // When logged in, the account entry opens ChangeInformationActivity2; logOut checks the
        // logged-out case.
        host.tap("account_message");
        assertTrue(host.top() instanceof ChangeInformationActivity2);
    }

    /** Getting a code needs a well-formed, registered number; logging in needs the code sent. */
    @Test
    public void smsLoginChecks() {
        host.open("FastLoginActivity", new Intent());
        // Toasts in order: empty number, malformed 123, a code asked for an unregistered number,
        // no code, then that unregistered number logging in. The last step keeps 000000 for the
        // registered number, which the server rejects as a wrong code.
        host.tap("getcode");
        typeAndTap("phonenum", "123", "getcode");
        typeAndTap("phonenum", "13700000000", "getcode");
        host.tap("affirm");
        typeAndTap("code", "000000", "affirm");
        assertToasts("手机号不能为空", "手机号格式不正确", "该手机号未注册", "验证码不能为空", "该手机号未注册，请先注册");
        typeAndTap("phonenum", PHONE, "affirm");
        assertToasts("验证码错误");
        assertLoggedIn(false);
    }

    /** The sign-in platforms never authorise, and the screen says so. */
    @Test
    public void platformLoginIsRefused() {
        host.open("LoginActivity", new Intent());
        // Each platform button fails on its own, naming the platform in the toast.
        host.tap("wx");
        host.tap("wb");
        host.tap("qq");
        assertToasts("授权失败：Wechat", "授权失败：SinaWeibo", "授权失败：QQ");
        assertTrue(host.top() instanceof LoginActivity);
        assertLoggedIn(false);
    }

    /** Register with the code sent, then the automatic login closes the login screen as well. */
    @Test
    public void register() throws Exception {
        host.open("MainTabActivity", new Intent());
        // MainTabActivity is opened first, so finishing both the register and login screens lands
        // back on it.
        host.open("LoginActivity", new Intent());
        host.tap("register");
        typeAndTap("phonenum", "13900001111", "getcode");
        host.type("code", host.backend.store().lastSmsCode("13900001111"));
        host.type("password", "654321");
        host.tap("cb_ifagree");
        host.tap("affirm");
        assertToasts("发送成功", "注册成功", "登录成功");
        assertTrue(host.top() instanceof MainTabActivity);
        assertEquals(encrypt("654321"), host.backend.store().userByMobile("13900001111").pwd);
        assertLoggedIn(true);
        host.open("ChangeInformation2Activity", new Intent());
        // The profile masks the number, keeping its first three and last four digits.
        assertFalse(host.viewsWithText("139****1111").isEmpty());
    }

    @Test
    public void registerChecks() {
        host.open("RegisterActivity", new Intent());
        // Toasts in order: the taken number refused a code, no code, no password, 5 characters,
        // and the terms box unticked. Ticking the box lets the request reach the server, which
        // refuses the taken number.
        typeAndTap("phonenum", PHONE, "getcode");
        host.tap("affirm");
        typeAndTap("code", "123456", "affirm");
        typeAndTap("password", "12345", "affirm");
        typeAndTap("password", "123456", "affirm");
        assertToasts("该手机号已注册", "验证码不能为空", "密码不能为空", "密码少于6位", "你还没有同意用户协议和隐私政策，不能注册");
        host.tap("cb_ifagree");
        host.tap("affirm");
        assertToasts("该手机号已注册");
    }

    /** A new password set with the code sent; the old one no longer logs in, the new one does. */
    @Test
    public void resetForgottenPassword() throws Exception {
        host.open("LoginActivity", new Intent());
        host.tap("forget_pwd");
        // This screen checks the code before the number, so an empty form toasts 验证码不能为空 first.
        host.tap("loginBtn");
        typeAndTap("phonenum", "1380013800", "getcode");
        typeAndTap("phonenum", PHONE, "getcode");
        host.type("code", host.backend.store().lastSmsCode(PHONE));
        typeAndTap("psw", "abcde", "loginBtn");
        typeAndTap("psw", "abcdef", "loginBtn");
        assertToasts("验证码不能为空", "手机号格式不正确", "发送成功", "密码长度不能小于6位", "修改成功");
        assertTrue(host.top() instanceof LoginActivity);
        // Comparing encrypted forms confirms the server saved exactly the new password.
        assertEquals(encrypt("abcdef"), user().pwd);
        host.type("accountnum", PHONE);
        typeAndTap("psw", "abcdef", "loginBtn");
        assertToasts("登录成功");
    }

    /** A gallery image as the avatar, uploaded and kept as the user's logo. */
    @Test
    public void changeAvatar() throws Exception {
        openProfile();
        pickImage("user_logo", "me.png");
        assertToasts("设置成功");
        assertTrue(host.top() instanceof ChangeInformationActivity);
        // The logo must no longer equal the path it is compared with, and the locally stored user
        // bean must carry the same new logo.
        assertNotEquals("/uploadfiles/img/pic.png", user().logo);
        assertEquals(user().logo, SharedPreferenceUtil.getUserBean(1).getData().getLogo());
    }

    /** A refused storage permission leads to the app's settings instead of the gallery. */
    @Test
    public void refusedStorageAsksForTheSettings() {
        openProfile();
        // The denial is set before the tap, so the screen has to ask for the permission.
        shadowOf(host.app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("user_logo");
        host.tap("photo");
        ShadowActivity.PermissionsRequest asked = shadowOf(host.top()).getLastRequestedPermission();
        // Robolectric records the request without answering it, so the test answers it itself with
        // a denial and lets the UI settle.
        host.top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        host.settle();
        assertFalse(host.viewsWithText("没有存储空间的权限，请开启这个权限").isEmpty());
    }

    /** Nickname and company name, each checked for emptiness, then saved on the server and stored. */
    @Test
    public void changeNicknameAndCompany() {
        openProfile();
        host.tap("setting_userName");
        // Empty fields are checked before saving: an empty nickname and then an empty company name
        // each toast first.
        host.tap("changeUserName_Ok");
        typeAndTap("getNewsName", "小科", "changeUserName_Ok");
        assertToasts("昵称不能为空", "昵称修改成功");
        assertFalse(host.viewsWithText("小科").isEmpty());
        host.tap("setting_companyName");
        host.tap("companyName_Ok");
        typeAndTap("getcompanyName", "晨华科技", "companyName_Ok");
        assertToasts("请填写正确的公司名称", "修改成功");
        assertTrue(host.top() instanceof ChangeInformationActivity);
        assertEquals("小科", user().nickname);
        assertEquals("晨华科技", user().companyName);
        assertEquals("晨华科技", SharedPreferenceUtil.getUserBean(1).getData().getCompanyName());
    }

    /** A new number proven by its code replaces the bound one; a taken number gets no code. */
    @Test
    public void changeBoundPhone() {
        openProfile();
        host.tap("setting_phone");
        // The taken number gets 该手机号已注册 and no code. The new number gets a code, and confirming
        // without typing it toasts 验证码不能为空.
        typeAndTap("getPhone", PHONE, "getCode");
        typeAndTap("getPhone", "13911112222", "getCode");
        host.tap("ok_btn");
        typeAndTap("code", host.backend.store().lastSmsCode("13911112222"), "ok_btn");
        assertToasts("该手机号已注册", "发送成功", "验证码不能为空", "修改成功");
        assertTrue(host.top() instanceof ChangeInformationActivity);
        assertEquals("13911112222", user().mobile);
        assertFalse(host.viewsWithText("13911112222").isEmpty());
    }

    /** The password checks, the server's check of the old one, then the new one saved. */
    @Test
    public void changePassword() throws Exception {
        openProfile();
        host.tap("changeUser_passwrod");
        // Toasts in order: everything empty, a 5-character old password, an old password equal to
        // the new 654321, a wrong old 111111 the server refuses, then the real 123456. newPasw
        // stays 654321 throughout.
        host.tap("okChangePsw");
        host.type("originalpsw", "12345");
        typeAndTap("newPasw", "654321", "okChangePsw");
        host.type("originalpsw", "654321");
        host.tap("okChangePsw");
        host.type("originalpsw", "111111");
        host.tap("okChangePsw");
        host.type("originalpsw", "123456");
        host.tap("okChangePsw");
        assertToasts("密码不能为空", "密码不可少于6位数", "新旧密码相同,请重新设置", "原密码错误", "修改成功");
        assertTrue(host.top() instanceof ChangeInformationActivity);
        assertEquals(encrypt("654321"), user().pwd);
    }

    /**
     * Log out from the profile; the Mine tab offers the login again and every reader sees it.
     * The basic information then shows empty fields.
     */
    @Test
    public void logOut() {
        openProfile();
        host.tap("changeUser_Ok");
        assertToasts("已退出登录");
        assertTrue(host.top() instanceof MainTabActivity);
        // The login prompt is back on the Mine tab.
        assertFalse(host.views("user_field").isEmpty());
        assertLoggedIn(false);
        // Reaches the basic-information screen through settings and privacy; its name, phone and
        // email fields must now be empty.
        host.tap("setting");
        host.tap("yinsi");
        host.tap("basemessage");
        assertTrue(host.top() instanceof ChangeInformation2Activity);
        for (String field : new String[]{"name", "phone", "email"}) {
            assertEquals("", ((TextView) host.view(field)).getText().toString());
        }
        host.back();
        assertFalse(host.top() instanceof ChangeInformation2Activity);
        host.open("PersonalLook", new Intent());
        host.tap("account_message");
        // When logged out, PersonalLook's account entry shows the login notice instead of opening
        // the account screen.
        assertFalse(host.viewsWithText("你还没有登录,请先登录").isEmpty());
    }

    /** Deregistering through its two screens and the confirmation logs the user out. */
    @Test
    public void deregister() {
        openProfile();
        host.tap("zxUser_Ok");
        host.tap("zhux1_next");
        assertTrue(host.top() instanceof ZhuX3Activity);
        host.tap("btn_go");
        host.tapText("确认注销");
        assertToasts("注销成功");
        assertTrue(host.top() instanceof MainTabActivity);
        assertLoggedIn(false);
        // Deregistering also clears the stored user bean's data, not only the login flags.
        assertNull(SharedPreferenceUtil.getUserBean(1).getData());
    }

    /** An ID card with both sides from the gallery is approved at once. */
    @Test
    public void certifyWithIdCard() throws Exception {
        openCertification();
        host.type("certification_name", "张三");
        host.type("certification_id", "11010519491231002X");
        pickImage("certificate_just", "front.png");
        // With only the front added, OK toasts 请上传证件. The back then completes the pair, and the
        // form is approved at once.
        host.tap("certificate_OK");
        pickImage("certificate_reverse", "back.png");
        host.tap("certificate_OK");
        assertToasts("请上传证件", "已审核");
        assertTrue(host.top() instanceof MainTabActivity);
        // The store and the local userAuthen preference both record the approval as "1".
        assertEquals("1", user().isAuthen);
        assertTrue(user().certificateFront != null && user().certificateBehind != null);
        assertEquals("1", SharedPreferenceUtil.getString("userAuthen"));
    }

    /** The form's checks, and a passport, which needs its front only. */
    @Test
    public void certificationChecksAndPassport() throws Exception {
        openCertification();
        // Toasts in order: empty name, empty ID, then a 10-character ID that the ID-card format
        // rejects.
        host.tap("certificate_OK");
        typeAndTap("certification_name", "张三", "certificate_OK");
        typeAndTap("certification_id", "1101051949", "certificate_OK");
        assertToasts("姓名不能为空", "证件不能为空", "证件格式不正确");
        host.tap("certification_changestyel");
        host.tap("passportLL");
        // Choosing the passport hides the reverse slot, and the same 10-character number then
        // passes, so the format rule depends on the document type.
        host.tap("certification_ok");
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.certificate_reverse).getVisibility());
        pickImage("certificate_just", "passport.png");
        host.tap("certificate_OK");
        assertToasts("已审核");
        // The store records the passport as certificate type "0" and keeps no back image.
        assertEquals("0", user().certificateType);
        assertNull(user().certificateBehind);
    }
}
