/*
 * Walks the account flows, from registration and login to password, phone and logout, by clicking
 * real screens under Robolectric against a test server whose store and sent SMS codes the tests
 * read back. Each newly started screen is taken from the application's started-activity queue and
 * built by open with that same intent, so its extras carry through. clickForToast clears the toast
 * record before clicking, so an older toast cannot satisfy the wait. After each flow the tests
 * compare the server store with BaseApplication.user, the local database row, the chat client's
 * current user and the next started intent.
 */
package com.telbenix.meimeidu.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: registration, login, identity, real-name application and account security (J3..J13). */
public class LoginTest extends AppTest {

    private static Intent next() {
        // Pops the oldest queued start from the application-wide queue, so starts from any
        // activity show up here; it returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen that the last click started, with that very intent. */
    private static Activity open(String expectedClass) {
        Intent next = next();
        // The leading dot makes a simple class name match the whole last segment of the qualified
        // name, not just its tail.
        assertTrue(next.getComponent().getClassName().endsWith("." + expectedClass));
        try {
            // The class is loaded by name so that callers need not refer to each screen class;
            // asSubclass throws if it is not an Activity.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown unchecked so that the test fails at this point.
            throw new RuntimeException(e);
        }
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void type(Activity a, int id, String text) {
        // Searching from the decor view covers the whole window of the activity.
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Clicks and waits for the toast that the screen shows (the answer may come from the server). */
    private static void clickForToast(View v, String toast) {
        // Clearing the toasts first means the wait can only end on a toast raised by this click.
        ShadowToast.reset();
        v.performClick();
        // The answer may come back from the server after the click returns, so the check waits
        // instead of reading once.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickForToast(Activity a, int id, String toast) {
        clickForToast(a.findViewById(id), toast);
    }

    private static String dialogText(Dialog dialog) {
        // The dialog must use the layout that holds tv_dialog_content.
        return ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    private static PopupWindow popup() {
        // The most recent popup the application has shown, whichever screen showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Registers through the login screen's register tab with the SMS code; the identity picker then shows. */
    private LoginOrRegisterActivity register(String phone, String password) {
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        login.findViewById(R.id.ll_reg).performClick();
        type(login, R.id.et_phone, phone);
        // A code must be requested before it can be read from the server for this phone.
        clickForToast(login, R.id.ll_get_yzm, "已发送验证码,注意查收。");
        // The code the server last sent to this phone is typed as the user would.
        type(login, R.id.et_yzm, server.lastCode(phone));
        type(login, R.id.et_password, password);
        clickForToast(login, R.id.btn_login_reg, "注册成功!");
        return login;
    }

    /** Signs in and opens the settings from the home page's avatar and the account screen. */
    private Activity settings(String phone, String password) {
        signIn(phone, password);
        // Pops one queued start, if any, so that the later open reads the start caused by the
        // avatar click.
        next();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_home_head).performClick();
        // A member signed in this way reaches the ordinary account screen, which leads to the
        // settings.
        Activity account = open("AccountDomesticConsumerAct");
        account.findViewById(R.id.rl_account_commen_setting).performClick();
        return open("SettingAct");
    }

    @Test
    public void registerWithSmsCode() {
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        login.findViewById(R.id.ll_reg).performClick();
        // With no phone typed, the code request is refused locally.
        clickForToast(login, R.id.ll_get_yzm, "手机号不能为空!");
        type(login, R.id.et_password, "abc123");
        // A password without a phone gives the generic account-and-password message.
        clickForToast(login, R.id.btn_login_reg, "请输入正确的账户和密码");

        register("13800000001", "abc123");
        Map<String, Object> m = server.store.account("13800000001");
        // The password is stored exactly as typed, and the identity type stays 0 until one is
        // picked.
        assertEquals("abc123", m.get("Password"));
        assertEquals(0, m.get("IdentityType"));
        // After registering, the identity picker popup is showing with its confirm button.
        assertTrue(popup().isShowing());
        assertTrue(popup().getContentView().findViewById(R.id.btn_confirm).isShown());
    }

    @Test
    public void logIn() {
        int id = server.store.createMember("13800000002", "abc123", "小明", 1, 0, 0);
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000002");
        // A missing password gives the same generic message as a missing phone.
        clickForToast(login, R.id.btn_login_reg, "请输入正确的账户和密码");
        type(login, R.id.et_password, "abc999");
        clickForToast(login, R.id.btn_login_reg, "账号或密码错误");
        assertFalse(login.isFinishing());
        // A wrong password keeps the login screen open and starts nothing.
        assertNull(next());

        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login_reg).performClick();
        // Login answers asynchronously, so the test waits until the screen finishes before
        // checking the session.
        waitFor(login::isFinishing);
        assertEquals(id, BaseApplication.user.getMemberId());
        assertEquals(server.store.account("13800000002").get("Token"), BaseApplication.user.getToken());
        assertEquals(id, BaseApplication.dbManager.selectUserData().getMemberId());
        // The chat client signs in as "hx" followed by the member id.
        assertEquals("hx" + id, EMClient.getInstance().getCurrentUser());
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes the assertion fail unless the extra is present and false.
        assertFalse(intent.getBooleanExtra("showTree", true));
    }

    @Test
    public void chooseOrdinaryMember() {
        LoginOrRegisterActivity login = register("13800000003", "abc123");
        // Confirming without choosing another option sets identity type 1.
        clickForToast(popup().getContentView().findViewById(R.id.btn_confirm), "设置普通用户身份成功!");
        waitFor(login::isFinishing);
        assertEquals(1, server.store.account("13800000003").get("IdentityType"));
        assertEquals(1, BaseApplication.user.getIdentityType());
        MainActivity main = (MainActivity) open("MainActivity");
        // Window focus is given by hand, and the welcome popup is checked after it.
        main.onWindowFocusChanged(true);
        WebView welcome = popup().getContentView().findViewById(R.id.wv_welcome_);
        assertTrue(popup().isShowing());
        assertTrue(shadowOf(welcome).getLastLoadData().data.contains("您已成为普通用户"));
    }

    @Test
    public void applyAsWisePerson() {
        LoginOrRegisterActivity login = register("13800000004", "abc123");
        View picker = popup().getContentView();
        // Choosing the answer option before confirming leads to the approval screen instead of
        // home.
        picker.findViewById(R.id.ll_answer).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        FragmentActivity approve = (FragmentActivity) open("WiseOrProfessionyeApproveActivity");
        View page = null;
        // The first page of the approval screen is the fragment whose index argument is 0.
        for (Fragment f : approve.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("intent_int_index") == 0) page = f.getView();
        }
        type(page, R.id.et_approve_name, "王智");
        type(page, R.id.et_approve_id_card, "11010119900307");
        // A 14-digit id number is rejected; the 18-digit one typed next passes this check.
        clickForToast(page.findViewById(R.id.bt_approve_submit), "请输入正确的身份证号");
        type(page, R.id.et_approve_id_card, "110101199003070011");
        // The résumé is checked only after the id number passes.
        clickForToast(page.findViewById(R.id.bt_approve_submit), "请填写个人简介");
        type(page, R.id.et_approve_resume, "二十年婚姻家庭调解经验");
        page.findViewById(R.id.bt_approve_submit).performClick();
        waitFor(approve::isFinishing);
        Map<String, Object> m = server.store.account("13800000004");
        assertEquals(2, m.get("IdentityType"));
        // After submission both the identity type and the authentication status read 2.
        assertEquals(2, m.get("AuthenticationStatus"));
        assertEquals(2, BaseApplication.user.getIdentityType());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The home screen gets the submission notice through the firstText extra.
        assertTrue(main.getStringExtra("firstText").contains("智者实名认证资料已提交"));
    }

    @Test
    public void bindMobile() {
        // This member has an email address and no phone, so login must first send them to bind
        // one.
        int id = server.store.createEmailMember("ming@example.com", "abc123", "小明");
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        type(login, R.id.et_phone, "ming@example.com");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login_reg).performClick();
        // The login answer is asynchronous, so the test waits for any screen to be started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity bind = open("BindMobileActivity");
        // The session holds no member id until the phone is bound.
        assertEquals(0, BaseApplication.user.getMemberId());
        clickForToast(bind, R.id.ll_get_yzm, "请输入手机号");
        // The code is later read under the digits alone, so the spaces are dropped before the
        // request reaches the server.
        type(bind, R.id.et_phone, "138 0000 0005"); // spaces as a user types them
        clickForToast(bind, R.id.ll_get_yzm, "已发送验证码,注意查收。");
        clickForToast(bind, R.id.btn_confirm, "验证码不能为空");
        type(bind, R.id.et_yzm, server.lastCode("13800000005"));
        clickForToast(bind, R.id.btn_confirm, "手机号绑定成功!");
        waitFor(bind::isFinishing);
        // The new phone account belongs to the same member who signed in by email.
        assertEquals(id, server.store.account("13800000005").get("MemberId"));
        assertEquals(id, BaseApplication.user.getMemberId());
        assertEquals("13800000005", BaseApplication.user.getPhoneNumber());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resetForgottenPassword() {
        server.store.createMember("13800000006", "abc123", "小明", 1, 0, 0);
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pass).performClick();
        Activity forget = open("ForgetActivity");
        // An empty account is refused before anything is sent.
        clickForToast(forget, R.id.btn_confirm, "请输入正确账号!");
        type(forget, R.id.et_account, "13800000006");
        forget.findViewById(R.id.btn_confirm).performClick();
        Activity reset = open("ForgetPassWordActivity");
        // The reset screen shows the account carried over from the previous screen.
        assertTrue(screenText(reset).contains("账号:13800000006"));
        clickForToast(reset, R.id.ll_get_yzm, "已发送验证码,注意查收。");
        type(reset, R.id.et_password, "new456");
        // A password without a code is refused locally.
        clickForToast(reset, R.id.btn_confirm, "验证码或者密码不能为空!");
        type(reset, R.id.et_yzm, server.lastCode("13800000006"));
        clickForToast(reset, R.id.btn_confirm, "修改密码成功!");
        assertTrue(reset.isFinishing());
        assertEquals("new456", server.store.account("13800000006").get("Password"));
        // The reset screen's result is handed back by hand, and the forget screen finishes on
        // receiving it.
        shadowOf(forget).receiveResult(startedForResult(forget, reset.getClass()),
                shadowOf(reset).getResultCode(), null);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePassword() {
        server.store.createMember("13800000007", "abc123", "小明", 1, 0, 0);
        Activity setting = settings("13800000007", "abc123");
        setting.findViewById(R.id.rl_setting_account_and_password).performClick();
        Activity account = open("AccountAndPasswordAct");
        account.findViewById(R.id.rl_change_password).performClick();
        Activity change = open("ChangePasswordAct");
        type(change, R.id.et_input_old_password, "abc123");
        type(change, R.id.et_input_new_password, "abc 123");
        // The new password with a space counts as the same as the old one, so spaces are ignored
        // in the comparison, which runs before the server is asked.
        clickForToast(change, R.id.bt_comfirm_psd, "新密码与旧密码相同,请输入新密码");
        type(change, R.id.et_input_old_password, "abc124");
        type(change, R.id.et_input_new_password, "new456");
        clickForToast(change, R.id.bt_comfirm_psd, "原密码错误");
        // A wrong old password leaves the stored password unchanged.
        assertEquals("abc123", server.store.account("13800000007").get("Password"));
        type(change, R.id.et_input_old_password, "abc123");
        clickForToast(change, R.id.bt_comfirm_psd, "修改成功");
        assertTrue(change.isFinishing());
        assertEquals("new456", server.store.account("13800000007").get("Password"));
    }

    @Test
    public void changeBoundPhone() {
        int id = server.store.createMember("13800000008", "abc123", "小明", 1, 0, 0);
        Activity setting = settings("13800000008", "abc123");
        setting.findViewById(R.id.rl_setting_account_and_password).performClick();
        Activity account = open("AccountAndPasswordAct");
        account.findViewById(R.id.rl_change_phone_number).performClick();
        Activity verify = open("ChangePhoneNumberAct");
        assertTrue(screenText(verify).contains("13800000008"));
        clickForToast(verify, R.id.rl_get_phone_code, "验证码发送成功,请注意查收");
        // The next button stays disabled until a code is typed.
        assertFalse(verify.findViewById(R.id.btn_change_phone_number_next).isEnabled());
        type(verify, R.id.ed_old_phone_verify_code, server.lastCode("13800000008"));
        assertTrue(verify.findViewById(R.id.btn_change_phone_number_next).isEnabled());
        verify.findViewById(R.id.btn_change_phone_number_next).performClick();
        // The old code is checked asynchronously before the new-number screen opens.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity alter = open("AlterPhoneNumberAct");
        type(alter, R.id.et_input_new_phone_number, "1390000000");
        // A ten-digit number is rejected before any code is sent.
        clickForToast(alter, R.id.rl_get_new_phone_code, "请输入一个11位的手机号");
        type(alter, R.id.et_input_new_phone_number, "13900000008");
        clickForToast(alter, R.id.rl_get_new_phone_code, "验证码发送成功,请注意查收");
        type(alter, R.id.ed_new_phone_verify_code, server.lastCode("13900000008"));
        assertTrue(alter.findViewById(R.id.btn_save_new_phone_number).isEnabled());
        alter.findViewById(R.id.btn_save_new_phone_number).performClick();
        waitFor(alter::isFinishing);
        // Saving the new number also finishes the earlier verify screen.
        assertTrue(verify.isFinishing());
        assertEquals(id, server.store.account("13900000008").get("MemberId"));
        // The account moves to the new number, and none is left under the old one.
        assertNull(server.store.account("13800000008"));
        // The local database row gets the new number too.
        assertEquals("13900000008", BaseApplication.dbManager.selectUserData().getPhoneNumber());
    }

    @Test
    public void logOut() {
        server.store.createMember("13800000009", "abc123", "小明", 1, 0, 0);
        Activity setting = settings("13800000009", "abc123");
        setting.findViewById(R.id.rl_setting_safe_logging_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(dialog).contains("是否要退出当前账号?"));
        dialog.findViewById(R.id.btn_right_menu).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Logging out clears the token in the server store, not only on the device.
        assertNull(server.store.account("13800000009").get("Token"));
        assertEquals(0, BaseApplication.user.getMemberId());
        assertNull(BaseApplication.dbManager.selectUserData());
        assertNull(EMClient.getInstance().getCurrentUser());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The home screen is started with FLAG_ACTIVITY_CLEAR_TASK, so no screen of the old
        // session stays on the back stack.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void pushOffAndOn() {
        server.store.createMember("13800000010", "abc123", "小明", 1, 0, 0);
        Activity setting = settings("13800000010", "abc123");
        CheckBox push = setting.findViewById(R.id.cb_setting_push_message);
        // Push starts switched on, and each click toggles the push agent.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(BaseApplication.mPushAgent.isEnabled());
        push.performClick();
        assertTrue(BaseApplication.mPushAgent.isEnabled());
    }

    @Test
    public void loggedInElsewhereOpensQuitDialog() {
        server.store.createMember("13800000011", "abc123", "小明", 1, 0, 0);
        signIn("13800000011", "abc123");
        next();
        // The chat client is disconnected with the another-device error, as the server would do.
        EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity quit = open("QuitDialog");
        // Focus is given by hand before the dialog is read.
        quit.onWindowFocusChanged(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(dialog).contains("当前账户已在其他设备登录"));
        assertEquals(0, BaseApplication.user.getMemberId());
        // The session is cleared as soon as the dialog appears, before the user confirms.
        assertNull(BaseApplication.dbManager.selectUserData());
        dialog.findViewById(R.id.btn_right_menu).performClick();
        // Confirming the dialog leads to the login screen.
        assertEquals(LoginOrRegisterActivity.class.getName(), next().getComponent().getClassName());
    }
}
