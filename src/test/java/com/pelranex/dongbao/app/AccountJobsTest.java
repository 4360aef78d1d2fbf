/*
 * Robolectric tests that walk the account screens as a user would: log in, register with an SMS
 * code, reset or change the password, apply for real-name verification, log out, and be logged out
 * by the IM. Each test drives real activities through JobSupport's helpers, typing into fields and
 * clicking views. Meanwhile the API server run by the StandIn rule answers with fixed data and
 * records every request, so sent, timesSent and ApiServerStandIn.requests can check what was
 * posted. Screens opened for a result hand it back to their opener through receiveResult or
 * returnResult, called by the test itself. confirm is also imported by MyPagesJobsTest, so alerts
 * there are answered the same way.
 */
package com.pelranex.dongbao.app;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.flyco.tablayout.CommonTabLayout;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.AboutMeActivity;
import com.pelranex.dongbao.app.activity.AuthenticActivity;
import com.pelranex.dongbao.app.activity.ForgetPswActivity;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.RegisterActivity;
import com.pelranex.dongbao.app.activity.SystemSetting;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.common.UserPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ApiServerStandIn;

/** Account jobs, from the launcher's 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit builds a fresh rule for every test method. Tests that need other server data restart
     * the server themselves rather than change this rule.
     */
    @Rule
    public final StandIn standIn = standIn();

    /**
     * Clicks by view id. findViewById returns null for an id missing from the layout, so a wrong
     * id ends the test with a NullPointerException rather than a silent miss.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Presses OK on the alert that shows the message. */
    static void confirm(String message) {
        ((AlertDialog) dialogWith(message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so this call is kept only for the idling that idleUntil
        // does. That lets the OK button's queued work run before the caller checks results.
        idleUntil(() -> true);
    }

    @Test
    public void logInFromMyTab() {
        NewMainActivity main = launchMain();
        // With nobody logged in, tapping 我的 starts LoginActivity for a result, and the test pins
        // its request code at 7.
        clickTab(main, "我的");
        // Peeking leaves the intent queued, so opened on the next line can still take it.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        LoginActivity login = opened(main, LoginActivity.class);
        type(login, R.id.login_account, "13800000000");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_sure);
        // The success alert must be confirmed before the stored id and the finishing state are
        // checked.
        confirm("登录成功");
        assertEquals("secret1", sent("loginIndex").fields.get("password"));
        // The stored id 1001 comes from the server's login answer, not from the phone number
        // typed.
        assertEquals("1001", UserPreferences.INSTANCE.getId());
        assertTrue(login.isFinishing());
        // The login result is handed back to the launcher here; only after that does the 我的 header
        // load and show 动宝用户.
        returnResult(main, login);
        assertTrue(idleUntilShown(main, "动宝用户"));
    }

    @Test
    public void logInChecksThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 2380000000 has ten digits, one short of the eleven in 13800000000, so the phone check
        // rejects it and loginIndex is never posted.
        type(login, R.id.login_account, "2380000000");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_sure);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(sent("loginIndex"));
    }

    /** 注册账号 on the login screen; the code request starts its countdown; an athlete goes on to 实名认证, which asks before it is skipped. */
    @Test
    public void registerWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "注册账号");
        // Registration is started for a result with code 13; the register screen later sets
        // RESULT_OK for the login screen that opened it.
        assertEquals(13, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        RegisterActivity register = opened(login, RegisterActivity.class);
        type(register, R.id.register_phone, "13900000000");
        click(register, R.id.txt_login_fsyzm);
        // Here the code request is answered with an alert, which must be confirmed before the
        // countdown can be read.
        confirm("验证码成功发送，请耐心等待");
        assertEquals("13900000000", sent("sendPhoneCode").fields.get("phone"));
        // The code button's label has become the countdown, reading 59 at this point.
        assertEquals("59", text(register, R.id.txt_login_fsyzm));
        type(register, R.id.register_code, "123456");
        type(register, R.id.register_nick, "新用户");
        type(register, R.id.register_psd, "secret1");
        // Choosing the athlete type is what reaches the server as user_type 2.
        click(register, R.id.style_athlete);
        click(register, R.id.register_sure);
        confirm("注册成功");
        assertEquals("2", sent("registerNewIndex").fields.get("user_type"));
        assertEquals("1002", UserPreferences.INSTANCE.getId());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // After registering, verification is opened with code 12, the same code the 我的 header uses
        // in applyForRealNameVerification.
        assertEquals(12, shadowOf(register).peekNextStartedActivityForResult().requestCode);
        AuthenticActivity auth = opened(register, AuthenticActivity.class);
        // Backing out of verification raises a confirmation alert first; dialogWith is called only
        // to find it.
        auth.onBackPressed();
        dialogWith("如跳过该步骤，您将以普通用户身份注册");
    }

    @Test
    public void registerChecksItsInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 1390000 has seven digits, so tapping the code button only toasts the format error; the
        // sendPhoneCode check at the end shows no code was requested.
        type(register, R.id.register_phone, "1390000");
        click(register, R.id.txt_login_fsyzm);
        idleUntil(() -> true);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_phone, "13900000000");
        type(register, R.id.register_nick, "新用户");
        type(register, R.id.register_psd, "secret1");
        // With a valid phone, nick and password, the four-digit code 1234 is the only bad field.
        // So the toast names the six-digit rule, and registerNewIndex is never sent.
        type(register, R.id.register_code, "1234");
        click(register, R.id.register_sure);
        assertEquals("验证码为6位", ShadowToast.getTextOfLatestToast());
        assertNull(sent("sendPhoneCode"));
        assertNull(sent("registerNewIndex"));
    }

    /** 忘记密码 on the login screen: the code, then the new password; the login screen opens again. */
    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "忘记密码？");
        ForgetPswActivity forget = opened(login, ForgetPswActivity.class);
        type(forget, R.id.login_account, "13800000000");
        // Unlike registration, this screen reports the sent code with a toast rather than an
        // alert.
        click(forget, R.id.txt_login_fsyzm);
        TextView send = forget.findViewById(R.id.txt_login_fsyzm);
        // The label becomes a countdown ending in 秒后重新获取 only after the request's answer, so the
        // test waits for it, and the button stays disabled while it counts.
        assertTrue(idleUntil(() -> send.getText().toString().endsWith("秒后重新获取")));
        assertFalse(send.isEnabled());
        assertEquals("验证码已发送！", ShadowToast.getTextOfLatestToast());
        resetPassword(forget);
        // The account posted is the phone typed on this form, whereas changePasswordFromSettings
        // posts the stored mobile.
        assertEquals("13800000000", sent("forgetPassword").fields.get("account"));
    }

    /**
     * Both the forgotten-password and the change-password paths end on this form. It expects the
     * account to be filled already. It checks that the screen closes, toasts 修改成功, opens
     * LoginActivity and posts the new password.
     */
    private static void resetPassword(ForgetPswActivity forget) {
        type(forget, R.id.login_password, "newsecret");
        type(forget, R.id.login_code, "123456");
        click(forget, R.id.login_sure);
        // The form finishes only after the server answers the save, so the test waits on
        // isFinishing before reading the toast.
        assertTrue(idleUntil(forget::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newsecret", sent("forgetPassword").fields.get("password"));
    }

    @Test
    public void resetPasswordChecksItsInput() {
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        type(forget, R.id.login_account, "13800000000");
        type(forget, R.id.login_password, "newsecret");
        // 12345 is five characters, one short of six, so the length check stops the save and
        // forgetPassword is never posted.
        type(forget, R.id.login_code, "12345");
        click(forget, R.id.login_sure);
        assertEquals("验证码为6位", ShadowToast.getTextOfLatestToast());
        assertNull(sent("forgetPassword"));
    }

    /** The launcher logged in as user 7, showing 我的 > 中心. */
    static NewMainActivity myCentre() {
        // User 7 is stored before launch so 我的 shows the centre instead of the login. The wait is
        // for the settings entry, which exists only once the tab's page is built.
        logIn("7");
        NewMainActivity main = launchMain();
        clickTab(main, "我的");
        idleUntil(() -> main.findViewById(R.id.my_xt_setting) != null);
        return main;
    }

    /** 我的 > 中心 > 系统设置 > 修改密码, for the stored mobile. */
    @Test
    public void changePasswordFromSettings() {
        NewMainActivity main = myCentre();
        main.findViewById(R.id.my_xt_setting).performClick();
        SystemSetting setting = opened(main, SystemSetting.class);
        clickText(setting, "修改密码");
        ForgetPswActivity forget = opened(setting, ForgetPswActivity.class);
        // Opened from settings, the form carries user 7's stored mobile in a disabled field, so
        // resetPassword can run without typing an account.
        assertEquals("13800000007", text(forget, R.id.login_account));
        assertFalse(forget.findViewById(R.id.login_account).isEnabled());
        resetPassword(forget);
        assertEquals("13800000007", sent("forgetPassword").fields.get("account"));
    }

    /** 我的 header (被拒绝) > 实名认证: the refused application, two new photos, the submit. */
    @Test
    public void applyForRealNameVerification() {
        NewMainActivity main = myCentre();
        // The header shows (被拒绝) only once member data has loaded, so the test waits before
        // clicking it.
        assertTrue(idleUntilShown(main, "(被拒绝)"));
        clickText(main, "(被拒绝)");
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        AuthenticActivity auth = opened(main, AuthenticActivity.class);
        // The refused application's note is loaded into the form along with its earlier entries.
        assertTrue(idleUntilShown(auth, "身份证照片不清晰"));
        pickPhoto(auth, R.id.auth_card_pic_1);
        pickPhoto(auth, R.id.auth_card_pic_2);
        // Submit is a menu item here; clickMenuItem returns false when no such item exists, which
        // fails the assertion.
        assertTrue(shadowOf(auth).clickMenuItem(R.id.menu_submit));
        confirm("提交成功");
        // Two uploads, one per picked photo; the photo field of the last one is checked only by
        // its ending.
        assertEquals(2, timesSent("uploadIdentity"));
        assertTrue(sent("uploadIdentity").fields.get("photo").endsWith(" bytes>"));
        // No id card is typed in this test, so the value posted comes from the refused application
        // loaded into the form.
        assertEquals("330302199005011232", sent("applyIdentity").fields.get("idcard"));
        assertTrue(auth.isFinishing());
        // Counting the requests so far lets the wait accept only a member-data fetch made after
        // the result. With 40 requests logged, the match must sit at index 40 or later, so the
        // fetch from launch does not count.
        int before = ApiServerStandIn.requests().size();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> sent("getMemberDataIndexById") != null
                && ApiServerStandIn.requests().indexOf(sent("getMemberDataIndexById")) >= before));
    }

    /** Fills the verification form's text fields. */
    private static void fillIdentity(AuthenticActivity auth) {
        // Only the text fields are filled and no photo is chosen, so a submit after this stops at
        // a missing picture.
        type(auth, R.id.auth_realname, "张三");
        ((TextView) auth.findViewById(R.id.auth_birthday)).setText("1990-05-01");
        ((TextView) auth.findViewById(R.id.auth_sex)).setText("男");
        type(auth, R.id.auth_phone, "13800000000");
        type(auth, R.id.auth_idcard, "330302199005011234");
    }

    /** Picks the test picture from the album through the take-photo stand-in. */
    private static void pickPhoto(AuthenticActivity auth, int id) {
        // The photo view opens a chooser; 从相册选择 starts an ACTION_GET_CONTENT pick, which
        // pickFromGallery answers with the test picture.
        click(auth, id);
        clickInDialog("从相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, pickFromGallery(auth, "stubs/server/data/upload/banner1.png").getAction());
    }

    @Test
    public void verificationChecksItsInput() {
        // The form is started with the extra named by getArgType set to true. Every text field is
        // filled but no photo is chosen, so the submit stops at the front picture and
        // applyIdentity is never posted.
        AuthenticActivity auth = Robolectric.buildActivity(AuthenticActivity.class,
                new Intent().putExtra(AuthenticActivity.Companion.getArgType(), true)).setup().get();
        fillIdentity(auth);
        clickText(auth, "提交");
        assertEquals("身份证正面未传", ShadowToast.getTextOfLatestToast());
        assertNull(sent("applyIdentity"));
    }

    /** A photo picked while the form was recreated (e.g. turned) still fills the side it was picked for. */
    @Test
    public void photoPickedAcrossRecreation() {
        ActivityController<AuthenticActivity> form = Robolectric.buildActivity(AuthenticActivity.class,
                new Intent().putExtra(AuthenticActivity.Companion.getArgType(), true)).setup();
        click(form.get(), R.id.auth_card_pic_1);
        clickInDialog("从相册选择");
        // The pick intent is taken before recreate, and its result is delivered to the new
        // instance, as when the form is rebuilt while the gallery is open.
        Intent pick = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        AuthenticActivity auth = form.recreate().get();
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/data/upload/banner1.png"))));
        idleUntil(() -> true);
        fillIdentity(auth);
        clickText(auth, "提交");
        // The complaint is now about the back picture, not the front as in
        // verificationChecksItsInput. So the front was filled from the result that arrived after
        // recreation.
        assertEquals("身份证反面未传", ShadowToast.getTextOfLatestToast());
    }

    /** The IM reports the account logged in elsewhere: the session is cleared and the login opens. */
    @Test
    public void forcedLogout() {
        logIn("7");
        launchMain();
        // The disconnect is reported straight through the IM manager; no API request is involved.
        EMChatManager.getInstance().reportDisconnected(-1014);
        assertEquals("当前账号已在其他设备登录，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(UserPreferences.INSTANCE.isIdEmpty());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login is started from the application, not from an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for such a start.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** 我的 > 中心 > 系统设置: 关于我们 shows the version; 退出登录 goes back to 首页 logged out. */
    @Test
    public void settingsAboutAndLogout() {
        NewMainActivity main = myCentre();
        main.findViewById(R.id.my_xt_setting).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        // Settings is opened for a result with code 8, and its result is replayed to the launcher
        // at the end.
        assertEquals(8, request.requestCode);
        SystemSetting setting = opened(main, SystemSetting.class);
        clickText(setting, "关于我们");
        AboutMeActivity about = opened(setting, AboutMeActivity.class);
        assertTrue(text(about, R.id.curVersionName).startsWith("version: "));
        // The click goes to the settings activity object directly; the about screen opened above
        // does not stand in the way under Robolectric.
        clickText(setting, "退出登录");
        confirm("确定退出登录？");
        assertTrue(setting.isFinishing());
        assertTrue(UserPreferences.INSTANCE.isIdEmpty());
        // Logging out clears both the stored id and the IM's current user.
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // The result code set by settings is forwarded unchanged. After it, the launcher is back
        // on index 2, the tab it opens on, as NewMainActivityTest also checks.
        shadowOf(main).receiveResult(request.intent, shadowOf(setting).getResultCode(), null);
        idleUntil(() -> true);
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.ctl_tab)).getCurrentTab());
    }
}
