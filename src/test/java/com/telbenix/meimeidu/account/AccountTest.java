/*
 * Robolectric tests of the account screens, each run against the API server that AppTest starts
 * for it: the two dashboards (ordinary member and wise person), editing the profile, consultation
 * prices, the wallet and its transactions, withdrawal to a bank card or Alipay account, paid and
 * unpaid orders, my questions, answers, favourites, follows and fans with paging, help and
 * feedback, and the static pages. State that the app did not create is set up through server.store
 * or the api helper. Screens are opened the way a user would open them, through click or start,
 * which record each activity's controller in a map, so that back can later bring a screen to the
 * front again and result can hand a finished screen's result to its caller.
 */
package com.telbenix.meimeidu.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.myaccount.AccountDomesticConsumerAct;
import com.telbenix.meimeidu.activity.myaccount.AccountWiseAct;
import com.telbenix.meimeidu.activity.myaccount.ChoiceMemberWithdrawalAccountAct;
import com.telbenix.meimeidu.activity.myaccount.MemberWithdrawalAct;
import com.telbenix.meimeidu.activity.myaccount.fragment.AlipayFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.BankCardFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.HasPaidOrderFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.MyFavoriteAnswerFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.MyFavoriteQuestionFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.NotPayOrderFrag;
import com.telbenix.meimeidu.fragment.treehole.FragmentTreeHole;
import com.telbenix.meimeidu.view.citychoicetools.widget.wheel.WheelView;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account (issue 15): dashboards, profile, prices, wallet, withdrawal, orders, my lists, help and static pages. */
public class AccountTest extends AppTest {

    /**
     * A description long enough for the server's check on posted questions; it is reused as the
     * content of every question posted here.
     */
    private static final String TEXT50 = "这是一个为了测试而写的问题描述,内容需要足够长才能通过服务器的检查,所以这里多写一些字,再多写一些字。";
    /**
     * Holds the controller of each activity built through start, so back can pause and resume it;
     * an activity built any other way has no entry, and back on it fails with a
     * NullPointerException.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    // ---- helpers ----

    /** Signs in and opens the account dashboard from the home tab's avatar, as the user does. */
    private Activity dashboard(String phone, String nick) {
        // Every member in these tests is created with the password "123456", so only the phone
        // number varies.
        signIn(phone, "123456");
        // MainActivity is built without the isLoading extra, so no version check or update dialog
        // gets in the way.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The avatar starts a different dashboard class depending on the member, as the first test
        // shows for an ordinary member and a wise person.
        Activity a = click(main, main.findViewById(R.id.iv_home_head));
        // The text waited for is any text that shows the profile has loaded; callers pass a
        // nickname, a balance such as "70.00" or "未支付".
        waitFor(() -> screenText(a).contains(nick));
        return a;
    }

    /** Clicks a view and builds the screen that the click started, with that very intent. */
    private Activity click(Activity from, View v) {
        // The click records the started intent, which is popped here and built with all its
        // extras.
        v.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(next);
    }

    private Activity start(Intent intent) {
        try {
            // setup runs create, start and resume, so the screen is fully visible before the test
            // uses it.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            controllers.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen comes to the front again (the one above it finished). */
    private void back(Activity a) {
        // Pausing and resuming stands in for the screen above finishing; screens that reload in
        // onResume fetch their data again.
        controllers.get(a).pause().resume();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private void result(Activity caller, Activity finished) {
        // startedForResult pops started intents until it finds one for the finished screen's
        // class, so results reach the right request even after other screens were started.
        Intent started = startedForResult(caller, finished.getClass());
        // The screen must have finished itself before its result is handed on; otherwise the
        // result code and intent would not be final.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static View title(Activity a) {
        // The right-hand button of the title bar, used by these screens for edit, save, set and
        // details.
        return a.findViewById(R.id.rl_right_title);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Collects the texts under any view, such as a list or a fragment's view, with the same rules
     * as AppTest's screenText.
     */
    private static String text(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view's whole subtree is skipped, so text in hidden rows or tabs never matches.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        // The first fragment of the type among the support manager's fragments is returned, which
        // covers the tabbed screens that hold one fragment per tab.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        // A missing fragment fails the test at once with its class name rather than with a
        // NullPointerException later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        return findRecycler(f.getView());
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, or null when the subtree
     * holds none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String url(Activity a, int webViewId) {
        // Robolectric's WebView renders nothing; its shadow only records the last URL loaded,
        // which is what these tests check.
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** What an address answers (a page that a WebView would show). */
    private static String fetch(String address) {
        // The page is fetched over HTTP from the test server so its content can be checked, since
        // the WebView itself never loads it.
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A reward question posted by a member; returns its unpaid order's id. */
    private String rewardQuestion(int memberId, String title, int reward) {
        // A post with a reward needs payment, so the server answers with an order whose id is
        // taken from Result.OrderId.
        return api("POST", "Theme/PostTheme", "{\"MemberId\":" + memberId + ",\"Title\":\"" + title + "\",\"Content\":\"" + TEXT50
                + "\",\"CategoryId\":1,\"SubCategoryId\":101,\"RewardMoney\":" + reward + ",\"VisibleRole\":1,\"IsAnonymous\":false}")
                .getAsJsonObject().get("OrderId").getAsString();
    }

    private void payFromWallet(int memberId, String orderId) {
        // Pays the order from the member's wallet, lowering the stored balance by the reward, e.g.
        // from 100 to 70 for a reward of 30.
        api("POST", "Payment", "{\"Mode\":0,\"OrderId\":\"" + orderId + "\",\"UseWallet\":true,\"MemberId\":" + memberId + "}");
    }

    private JsonObject info(int memberId) {
        // The member asks about itself, so the answer carries its own saved fields, such as
        // County, Age, Expenses and the secret flags.
        return api("POST", "Member/Info", "{\"MemberId\":" + memberId + ",\"TargetMemberId\":" + memberId + "}").getAsJsonObject();
    }

    private void loadMoreAfterAFailure(View screen, int pullId, int listId) throws Exception {
        // Finds the pull layout and list under a screen or fragment view, then runs AppTest's
        // 10-then-11 paging check on them.
        loadMoreAfterAFailure((SHSwipeRefreshLayout) screen.findViewById(pullId), (RecyclerView) screen.findViewById(listId));
    }

    // ---- J56 ----

    @Test
    public void dashboardsOfAnOrdinaryMemberAndOfAWisePerson() {
        // Going by the assertion below, the sixth argument is the wallet balance, shown on the
        // ordinary dashboard with two decimals as "12.50".
        server.store.createMember("13800000001", "123456", "小明", 1, 0, 12.5);
        Activity a = dashboard("13800000001", "小明");
        String s = screenText(a);
        assertTrue(s, s.contains("普通会员") && s.contains("12.50") && s.contains("我的订单") && s.contains("我的提问"));
        // The class is compared by simple name, so an ordinary member lands on the ordinary
        // dashboard rather than the wise one.
        assertEquals("AccountDomesticConsumerAct", a.getClass().getSimpleName());

        // The trailing 1 and 2 show up below as the specialties "情感婚姻,心理健康", and the amount 600 is
        // shown with one decimal as "600.0".
        server.store.createMember("13800000002", "123456", "老王", 2, 4, 600, 1, 2);
        Activity w = dashboard("13800000002", "老王");
        s = screenText(w);
        assertEquals("AccountWiseAct", w.getClass().getSimpleName());
        assertTrue(s, s.contains("智者") && s.contains("擅长领域: 情感婚姻,心理健康") && s.contains("600.0") && s.contains("收费设置"));
    }

    // ---- J57 ----

    @Test
    public void ordinaryMemberEditsNicknameBirthdayAndAddressAndSeesThemOnTheInfoScreen() {
        int me = server.store.createMember("13800000003", "123456", "小红", 1, 0, 0);
        Activity dash = dashboard("13800000003", "小红");
        // The avatar on the dashboard opens the member's info screen; the title button there opens
        // the edit screen.
        Activity info = click(dash, dash.findViewById(R.id.iv_commen_account_head));
        waitFor(() -> screenText(info).contains("小红"));
        // Fields never set are shown as "未设置".
        assertTrue(screenText(info).contains("未设置"));
        Activity edit = click(info, title(info));

        type(edit, R.id.et_commen_change_nike_name, "小红同学");
        edit.findViewById(R.id.ll_commen_choice_birth_date).performClick();
        // The birthday picker is a Dialog shown asynchronously, so the test waits until the latest
        // dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog birthday = ShadowDialog.getLatestDialog();
        // A birthday tomorrow, 28 years back, means the member is still 27 today; the server's Age
        // is asserted to be 27 at the end.
        LocalDate born = LocalDate.now().plusDays(1).minusYears(28); // 28 tomorrow
        ((DatePicker) birthday.findViewById(R.id.dp_datePicker)).updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        birthday.findViewById(R.id.tv_birthday_confirm).performClick();

        edit.findViewById(R.id.ll_commen_choice_address).performClick();
        // The address picker is a PopupWindow rather than a Dialog, so it is found through the
        // application shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = picker.getContentView();
        ((WheelView) pop.findViewById(R.id.wv_province)).setCurrentItem(24);
        ((WheelView) pop.findViewById(R.id.wv_city)).setCurrentItem(5);
        ((WheelView) pop.findViewById(R.id.wv_district)).setCurrentItem(1);
        pop.findViewById(R.id.tv_city_confirm).performClick();
        assertFalse(picker.isShowing());
        String s = screenText(edit);
        // The edit screen joins the address parts with two spaces, while the info screen uses
        // three, as asserted later.
        assertTrue(s, s.contains(born.toString()) && s.contains("云南省  丽江市  玉龙纳西族自治县"));

        edit.findViewById(R.id.rl_commen_change_head_image).performClick();
        // A small file stands in for a gallery image; the app only needs a readable Uri to upload
        // from.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try {
            Files.write(photo.toPath(), "a picture".getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        // The gallery button is in the latest popup; forResult pops earlier intents first, so it
        // returns the gallery request's intent.
        Intent gallery = forResult(edit, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Saving posts the whole profile; the screen finishes and toasts "修改成功" once the server
        // accepts it.
        title(edit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Bringing the info screen back to the front makes it reload the profile, which must now
        // show the new values.
        back(info);
        waitFor(() -> screenText(info).contains("小红同学"));
        s = screenText(info);
        assertTrue(s, s.contains(born.toString()) && s.contains("云南省   丽江市   玉龙纳西族自治县"));
        // The server stores the county on its own, and the uploaded head portrait is saved under a
        // path containing the member id.
        assertEquals("玉龙纳西族自治县", info(me).get("County").getAsString());
        assertEquals(27, info(me).get("Age").getAsInt());
        assertTrue(info(me).get("HeadPortrait").getAsString().contains("/files/head" + me));
    }

    @Test
    public void wisePersonSetsSpecialtiesAndEducationButNotWithoutATag() {
        // A wise person with one specialty, shown as "情感婚姻" on the info screen.
        int me = server.store.createMember("13800000004", "123456", "老李", 2, 4, 0, 1);
        Activity dash = dashboard("13800000004", "老李");
        Activity info = click(dash, dash.findViewById(R.id.iv_wise_account_head));
        waitFor(() -> screenText(info).contains("老李"));
        assertTrue(screenText(info).contains("情感婚姻"));
        Activity edit = click(info, title(info));

        Activity goodAt = click(edit, edit.findViewById(R.id.rl_wise_begood_at));
        ViewGroup tags = goodAt.findViewById(R.id.id_flowlayout);
        // The specialty tags come from the server; all six must be shown before a tag can be
        // tapped.
        waitFor(() -> tags.getChildCount() == 6);
        // Confirm without a selected tag is refused with a toast, and the screen stays open.
        goodAt.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请设置擅长标签", ShadowToast.getTextOfLatestToast());
        assertFalse(goodAt.isFinishing());
        // Tapping the third and fourth tags selects the two specialties expected below as
        // "亲子教育,职场发展".
        tags.getChildAt(2).performClick();
        tags.getChildAt(3).performClick();
        goodAt.findViewById(R.id.btn_confirm).performClick();
        // The chosen specialties come back to the edit screen as an activity result, which the
        // test hands over by hand.
        result(edit, goodAt);
        assertTrue(screenText(edit).contains("亲子教育,职场发展"));

        edit.findViewById(R.id.rl_wise_standard_culture).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog culture = ShadowDialog.getLatestDialog();
        ((NumberPicker) culture.findViewById(R.id.np_educational_level)).setValue(2);
        culture.findViewById(R.id.tv_complete).performClick();

        title(edit).performClick();
        waitFor(edit::isFinishing);
        back(info);
        waitFor(() -> screenText(info).contains("亲子教育,职场发展"));
        assertTrue(screenText(info).contains("硕士"));
        assertEquals("亲子教育,职场发展", info(me).get("GoodAt").getAsString());
    }

    @Test
    public void profileUnderReviewKeepsItsAvatarAndBlankFieldsKeepTheirValues() {
        // For this member the edit screen refuses avatar changes with "实名中不可更换头像!", and the
        // trailing 5 appears below as the specialty "健康养生".
        int me = server.store.createMember("13800000018", "123456", "老赵", 6, 2, 0, 5);
        Activity dash = dashboard("13800000018", "老赵");
        Activity info = click(dash, dash.findViewById(R.id.iv_wise_account_head));
        waitFor(() -> screenText(info).contains("老赵"));
        Activity edit = click(info, title(info));
        edit.findViewById(R.id.rl_wise_change_headimage).performClick();
        assertEquals("实名中不可更换头像!", ShadowToast.getTextOfLatestToast());
        // The refusal opens no photo popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // A nickname of spaces counts as blank, so saving keeps the stored nickname "老赵" while the
        // introduction is changed.
        type(edit, R.id.ed_wise_input_nickname, "  ");
        type(edit, R.id.et_personal_profile, "二十年临床经验");
        title(edit).performClick();
        waitFor(edit::isFinishing);
        JsonObject saved = info(me);
        assertEquals("老赵", saved.get("NickName").getAsString());
        assertEquals("二十年临床经验", saved.get("Introduction").getAsString());
        // Specialties not touched on the edit screen are kept by the save.
        assertEquals("健康养生", saved.get("GoodAt").getAsString());
    }

    @Test
    public void dashboardRowsOpenBeforeTheProfileHasLoaded() throws Exception {
        int me = server.store.createMember("13800000020", "123456", "小郑", 1, 0, 0);
        int wise = server.store.createMember("13800000021", "123456", "老吴", 2, 4, 0, 1);
        // Signing in stores the member, so the dashboard knows the member id without loading the
        // profile.
        signIn("13800000020", "123456");
        // The server stops, so the dashboard's profile request fails and the rows are tried with
        // nothing loaded from the server.
        server.stop();
        Activity dash = Robolectric.buildActivity(AccountDomesticConsumerAct.class).setup().get();
        dash.findViewById(R.id.rl_my_ask_question).performClick();
        // My questions and my answers pass the signed-in member id as the "MemberID" extra, so
        // they open without the profile.
        assertEquals(me + "", shadowOf(dash).getNextStartedActivity().getStringExtra("MemberID"));
        dash.findViewById(R.id.rl_commen_my_answer).performClick();
        assertEquals(me + "", shadowOf(dash).getNextStartedActivity().getStringExtra("MemberID"));

        // The server is restarted to sign in the wise person, then stopped again for the same
        // check on the wise dashboard.
        restartServer();
        signIn("13800000021", "123456");
        server.stop();
        Activity w = Robolectric.buildActivity(AccountWiseAct.class).setup().get();
        w.findViewById(R.id.rl_wise_answer).performClick();
        assertEquals(wise + "", shadowOf(w).getNextStartedActivity().getStringExtra("MemberID"));
        while (shadowOf(w).getNextStartedActivity() != null) ; // passes over the screens started before
        // Price settings need the prices from the profile; with none loaded, the row starts
        // nothing.
        w.findViewById(R.id.rl_wise_charging_set).performClick(); // its prices are not known yet
        assertNull(shadowOf(w).getNextStartedActivity());
        // The server is started again before the test ends, so AppTest's @After has a running
        // server to stop.
        restartServer();
    }

    @Test
    public void savingTheProfileKeepsItsPrivacySettings() {
        int me = server.store.createMember("13800000022", "123456", "小冯", 1, 0, 0);
        // Privacy flags are set through the API before the member ever opens the edit screen.
        api("POST", "Member/SetMemberBasicData", "{\"MemberID\":" + me + ",\"IsSecretSex\":true,\"IsSecretAdress\":true}");
        Activity dash = dashboard("13800000022", "小冯");
        Activity info = click(dash, dash.findViewById(R.id.iv_commen_account_head));
        waitFor(() -> screenText(info).contains("小冯"));
        Activity edit = click(info, title(info));
        // The edit screen must show the stored flags as checked; saving reads these toggles.
        assertTrue(((ToggleButton) edit.findViewById(R.id.tb_commen_age_is_secret)).isChecked());
        assertTrue(((ToggleButton) edit.findViewById(R.id.tb_commen_address_is_secret)).isChecked());
        title(edit).performClick();
        waitFor(edit::isFinishing);
        // After a save without touching the toggles, the server still holds both secret flags.
        assertTrue(info(me).get("AgeSecret").getAsBoolean());
        assertTrue(info(me).get("AreaSecret").getAsBoolean());

        // The same check for a wise person, whose edit screen is a different one.
        int wise = server.store.createMember("13800000026", "123456", "老冯", 2, 4, 0, 4);
        api("POST", "Member/SetMemberBasicData", "{\"MemberID\":" + wise + ",\"IsSecretSex\":true,\"IsSecretAdress\":true}");
        Activity wiseDash = dashboard("13800000026", "老冯");
        Activity wiseInfo = click(wiseDash, wiseDash.findViewById(R.id.iv_wise_account_head));
        waitFor(() -> screenText(wiseInfo).contains("老冯"));
        Activity wiseEdit = click(wiseInfo, title(wiseInfo));
        title(wiseEdit).performClick();
        waitFor(wiseEdit::isFinishing);
        assertTrue(info(wise).get("AgeSecret").getAsBoolean());
        assertTrue(info(wise).get("AreaSecret").getAsBoolean());
    }

    // ---- J58 ----

    @Test
    public void wisePersonSetsPricesAndATextPriceUnderTenIsRefused() {
        // The trailing 2 is this wise person's specialty; the prices start at 10 for text and 50
        // for voice, as shown below.
        int me = server.store.createMember("13800000005", "123456", "老张", 6, 4, 0, 2);
        Activity dash = dashboard("13800000005", "老张");
        Activity setup = click(dash, dash.findViewById(R.id.rl_wise_charging_set));
        EditText text = setup.findViewById(R.id.et_text_consulting_tariff);
        EditText voice = setup.findViewById(R.id.et_phonetic_consulting_tariff);
        assertEquals("10", text.getText().toString());
        assertEquals("50", voice.getText().toString());

        // The first tap on the title button switches the fields to editing; the next tap saves
        // them.
        title(setup).performClick(); // 设置
        text.setText("8");
        title(setup).performClick(); // 保存
        // A text price of 8 is below the minimum of 10, so it is refused with a toast before any
        // request is sent.
        assertEquals("文字咨询的最低价格是10", ShadowToast.getTextOfLatestToast());
        // After the refusal the title still reads "保存" and the field stays enabled, so the member
        // can correct the price.
        assertTrue(screenText(setup).contains("保存") && text.isEnabled()); // still editing
        text.setText("20");
        voice.setText("80");
        title(setup).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry of Expenses is the text consulting price, now 20.
        assertEquals(20, info(me).getAsJsonArray("Expenses").get(0).getAsJsonObject().get("Price").getAsInt());

        // Returning to the dashboard reloads the profile; the test waits until the loading dialog
        // is dismissed before opening the prices again.
        back(dash);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The reopened price screen shows the saved values, so the dashboard's reloaded profile
        // carries them.
        Activity again = click(dash, dash.findViewById(R.id.rl_wise_charging_set));
        assertEquals("20", ((EditText) again.findViewById(R.id.et_text_consulting_tariff)).getText().toString());
        assertEquals("80", ((EditText) again.findViewById(R.id.et_phonetic_consulting_tariff)).getText().toString());
    }

    @Test
    public void emptyPricesAndAVoicePriceUnderFiftyAreRefused() {
        int me = server.store.createMember("13800000019", "123456", "老钱", 2, 4, 0, 3);
        Activity dash = dashboard("13800000019", "老钱");
        Activity setup = click(dash, dash.findViewById(R.id.rl_wise_charging_set));
        // The first tap enters edit mode; each refusal below leaves the screen in edit mode.
        title(setup).performClick();
        // A single space counts as empty: the text price is refused as "文字资费不能为空".
        type(setup, R.id.et_text_consulting_tariff, " ");
        title(setup).performClick();
        assertEquals("文字资费不能为空", ShadowToast.getTextOfLatestToast());
        type(setup, R.id.et_text_consulting_tariff, "15");
        type(setup, R.id.et_phonetic_consulting_tariff, "");
        title(setup).performClick();
        assertEquals("语音资费不能为空", ShadowToast.getTextOfLatestToast());
        // A voice price of 40 is below the minimum of 50.
        type(setup, R.id.et_phonetic_consulting_tariff, "40");
        title(setup).performClick();
        assertEquals("语音咨询的最低价格是50", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.findViewById(R.id.et_phonetic_consulting_tariff).isEnabled());
        // None of the refused saves reached the server, so the text price is still its starting
        // 10.
        JsonObject text = info(me).getAsJsonArray("Expenses").get(0).getAsJsonObject();
        assertEquals(10, text.get("Price").getAsInt());
    }

    // ---- J59 ----

    @Test
    public void walletAndItsTransactionsAfterAPayment() {
        // A balance of 100, less a paid reward of 30, leaves 70, which the dashboard is awaited to
        // show.
        int me = server.store.createMember("13800000006", "123456", "小刚", 1, 0, 100);
        payFromWallet(me, rewardQuestion(me, "悬赏的问题一", 30));
        Activity dash = dashboard("13800000006", "70.00");
        Activity wallet = click(dash, dash.findViewById(R.id.rl_commen_wallet));
        waitFor(() -> screenText(wallet).contains("70.00"));
        // Total income stays at 100.00, because a payment is spending, not lost income.
        assertTrue(screenText(wallet), screenText(wallet).contains("累计收入\n¥  100.00")); // a payment is no loss of income
        assertTrue(wallet.findViewById(R.id.btn_withdraw_deposit).isEnabled());
        Activity detail = click(wallet, title(wallet));
        waitFor(() -> screenText(detail).contains("悬赏"));
        // The wallet details list the reward payment as "-30.0".
        assertTrue(screenText(detail), screenText(detail).contains("-30.0"));
    }

    // ---- J60 ----

    @Test
    public void withdrawToABankCardAndSeeTheBalanceFall() {
        // A balance of 100 with 30 withdrawn should leave 70, both on the server and on the wallet
        // screen.
        int me = server.store.createMember("13800000007", "123456", "小强", 1, 0, 100);
        Activity dash = dashboard("13800000007", "小强");
        Activity wallet = click(dash, dash.findViewById(R.id.rl_commen_wallet));
        waitFor(() -> screenText(wallet).contains("100.00"));
        Activity withdraw = click(wallet, wallet.findViewById(R.id.btn_withdraw_deposit));
        // The account choice screen holds a bank card tab and an Alipay tab as fragments.
        Activity choice = click(withdraw, withdraw.findViewById(R.id.rl_choice_bank_or_alipay));
        View card = fragment(choice, BankCardFrag.class).getView();
        ((EditText) card.findViewById(R.id.et_bank_acount_name)).setText("张强");
        ((EditText) card.findViewById(R.id.et_bank_name)).setText("招商银行");
        ((EditText) card.findViewById(R.id.et_bank_card_numbner)).setText("6222000011112222");
        card.findViewById(R.id.btn_bank_card_confirm).performClick();
        // The filled bank card comes back to the withdrawal screen as an activity result.
        result(withdraw, choice);
        type(withdraw, R.id.et_withdraw_deposit_number, "30");
        // Confirm is enabled only once both an account and an amount are set.
        assertTrue(withdraw.findViewById(R.id.btn_withdraw_deposit_comfirm).isEnabled());
        withdraw.findViewById(R.id.btn_withdraw_deposit_comfirm).performClick();
        waitFor(withdraw::isFinishing);
        // The result screen is checked by its class name after the last dot.
        assertEquals("WithdrawDepositResultAct", shadowOf(withdraw).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The server's balance is checked directly, not only what the wallet screen shows.
        assertEquals(70.0, server.store.balance(me), 0.001);

        back(wallet);
        waitFor(() -> screenText(wallet).contains("70.00"));
        // The wallet now shows the 30.00 withdrawn next to the unchanged total income.
        assertTrue(screenText(wallet), screenText(wallet).contains("累计收入\n¥  100.00\n已提现\n¥  30.00"));
        Activity detail = click(wallet, title(wallet));
        waitFor(() -> screenText(detail).contains("提现"));
        // The withdrawal is listed in the details as "-30.0".
        assertTrue(screenText(detail).contains("-30.0"));
    }

    @Test
    public void withdrawalRulesRefuseMoreThanTheBalanceOneYuanAndAnExpertUnderFiveHundred() {
        int me = server.store.createMember("13800000008", "123456", "小华", 1, 0, 50);
        Activity dash = dashboard("13800000008", "小华");
        Activity wallet = click(dash, dash.findViewById(R.id.rl_commen_wallet));
        waitFor(() -> screenText(wallet).contains("50.00"));
        Activity withdraw = click(wallet, wallet.findViewById(R.id.btn_withdraw_deposit));
        Activity choice = click(withdraw, withdraw.findViewById(R.id.rl_choice_bank_or_alipay));
        View alipay = fragment(choice, AlipayFrag.class).getView();
        // The Alipay confirm button starts disabled while both fields are empty.
        assertFalse(alipay.findViewById(R.id.btn_alipay_confirm).isEnabled());
        ((EditText) alipay.findViewById(R.id.et_alipay_name)).setText("李华");
        ((EditText) alipay.findViewById(R.id.et_alipay_account)).setText("lihua@example.com");
        alipay.findViewById(R.id.btn_alipay_confirm).performClick();
        result(withdraw, choice);
        View confirm = withdraw.findViewById(R.id.btn_withdraw_deposit_comfirm);
        // An amount of 1 keeps confirm disabled, matching the rule in the test's name.
        type(withdraw, R.id.et_withdraw_deposit_number, "1");
        assertFalse(confirm.isEnabled());
        // The field is cleared first, so "80" replaces the earlier "1" rather than being added to
        // it.
        type(withdraw, R.id.et_withdraw_deposit_number, "");
        type(withdraw, R.id.et_withdraw_deposit_number, "80");
        confirm.performClick();
        // 80 exceeds the balance of 50: a toast, no finish and no change on the server.
        assertEquals("超出可用余额,请重新输入....", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertEquals(50.0, server.store.balance(me), 0.001);

        // A wise person with 300, under the 500 minimum for experts, gets a notice and a disabled
        // withdraw button.
        server.store.createMember("13800000009", "123456", "老周", 2, 4, 300);
        Activity wise = dashboard("13800000009", "老周");
        Activity wiseWallet = click(wise, wise.findViewById(R.id.rl_wise_wallet));
        waitFor(() -> screenText(wiseWallet).contains("300.00"));
        assertTrue(screenText(wiseWallet).contains("提现金额需要≥500。"));
        assertFalse(wiseWallet.findViewById(R.id.btn_withdraw_deposit).isEnabled());
    }

    @Test
    public void withdrawalFormsTurnConfirmOffWhenAFieldIsClearedAndTheAmountTakesALonePoint() {
        // The choice screen is built on its own, since its forms need no server to check enabling.
        Activity choice = Robolectric.buildActivity(ChoiceMemberWithdrawalAccountAct.class).setup().get();
        View alipay = fragment(choice, AlipayFrag.class).getView();
        ((EditText) alipay.findViewById(R.id.et_alipay_name)).setText("李华");
        ((EditText) alipay.findViewById(R.id.et_alipay_account)).setText("lihua@example.com");
        assertTrue(alipay.findViewById(R.id.btn_alipay_confirm).isEnabled());
        ((EditText) alipay.findViewById(R.id.et_alipay_account)).setText("");
        assertFalse(alipay.findViewById(R.id.btn_alipay_confirm).isEnabled());
        View card = fragment(choice, BankCardFrag.class).getView();
        ((EditText) card.findViewById(R.id.et_bank_acount_name)).setText("张强");
        ((EditText) card.findViewById(R.id.et_bank_name)).setText("招商银行");
        ((EditText) card.findViewById(R.id.et_bank_card_numbner)).setText("6222000011112222");
        assertTrue(card.findViewById(R.id.btn_bank_card_confirm).isEnabled());
        ((EditText) card.findViewById(R.id.et_bank_name)).setText("");
        assertFalse(card.findViewById(R.id.btn_bank_card_confirm).isEnabled());

        // The withdrawal screen takes the available balance as a string extra, here "50".
        Activity withdraw = Robolectric.buildActivity(MemberWithdrawalAct.class, new Intent().putExtra("availableBalance", "50")).setup().get();
        // A lone "." as the amount must not be taken as a valid amount: with an account chosen,
        // confirm still leaves the screen open.
        type(withdraw, R.id.et_withdraw_deposit_number, ".");
        Intent pick = forResult(withdraw, () -> withdraw.findViewById(R.id.rl_choice_bank_or_alipay).performClick());
        // An Alipay choice is handed back by hand, with Type "1", a name and an account code.
        shadowOf(withdraw).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Type", "1").putExtra("Name", "李华").putExtra("Code", "lihua@example.com"));
        withdraw.findViewById(R.id.btn_withdraw_deposit_comfirm).performClick();
        assertFalse(withdraw.isFinishing());
    }

    // ---- J61 ----

    @Test
    public void unpaidAndPaidOrdersAndAnUnpaidOnePaidFromTheWallet() {
        int me = server.store.createMember("13800000010", "123456", "小军", 1, 0, 100);
        // One reward question is paid (40) and one left unpaid (30), so each order tab has one
        // row.
        payFromWallet(me, rewardQuestion(me, "已经支付的问题", 40));
        String unpaid = rewardQuestion(me, "还没支付的问题", 30);
        // The dashboard is awaited until it shows "未支付".
        Activity dash = dashboard("13800000010", "未支付");
        Activity orders = click(dash, dash.findViewById(R.id.rl_my_order));
        RecyclerView notPaid = list(fragment(orders, NotPayOrderFrag.class));
        RecyclerView paid = list(fragment(orders, HasPaidOrderFrag.class));
        // The two tabs load separately; the test waits until both lists show their amount.
        waitFor(() -> text(notPaid).contains("30.0") && text(paid).contains("40.0"));
        assertTrue(text(notPaid).contains("悬赏提问") && text(paid).contains("悬赏提问"));

        // Tapping the unpaid order starts the payment screen for a result, with the order id as
        // the "OrderId" extra.
        Intent pay = forResult(orders, () -> notPaid.getChildAt(0).performClick());
        assertEquals(unpaid, pay.getStringExtra("OrderId"));
        Activity defray = start(pay);
        // Pay becomes enabled only once the payment screen has loaded what it needs.
        waitFor(() -> defray.findViewById(R.id.btn_sure_pay).isEnabled());
        defray.findViewById(R.id.btn_sure_pay).performClick();
        waitFor(defray::isFinishing);
        // Paying the remaining 30 from the wallet leaves 100 - 40 - 30 = 30.
        assertEquals(30.0, server.store.balance(me), 0.001);
        back(orders);
        // Back on the orders screen the reload drops the now-paid order from the unpaid tab.
        waitFor(() -> !text(notPaid).contains("30.0"));
        // List type "2" now holds both orders, which the API is asked for directly.
        assertEquals(2, api("POST", "Order/GetMyOrderList", "{\"MemberId\":\"" + me + "\",\"type\":\"2\",\"pageIndex\":\"1\"}").getAsJsonArray().size());
    }

    // ---- J62 ----

    @Test
    public void myQuestionsAndMyAnswers() {
        int me = server.store.createMember("13800000011", "123456", "小丽", 1, 0, 0);
        int other = server.store.createMember("13800000012", "123456", "小美", 1, 0, 0);
        int mine = server.store.postTheme(me, "怎样学好数学", TEXT50, 3, 303, 0);
        int theirs = server.store.postTheme(other, "如何缓解焦虑", TEXT50, 2, 201, 0);
        // Member ids are sent as JSON strings here and as numbers elsewhere; the server accepts
        // both.
        api("POST", "Answer", "{\"MemberId\":\"" + me + "\",\"ThemeId\":\"" + theirs + "\",\"Content\":\"多运动,多和朋友聊天\",\"IsAnonymous\":false}");
        Activity dash = dashboard("13800000011", "小丽");

        Activity asks = click(dash, dash.findViewById(R.id.rl_my_ask_question));
        waitFor(() -> screenText(asks).contains("怎样学好数学"));
        assertTrue(screenText(asks).contains("我的提问"));
        ((RecyclerView) asks.findViewById(R.id.rv_my_ask_question)).getChildAt(0).performClick();
        // A question row passes its theme id as the string extra "themeId".
        assertEquals(String.valueOf(mine), shadowOf(asks).getNextStartedActivity().getStringExtra("themeId"));

        Activity answers = click(dash, dash.findViewById(R.id.rl_commen_my_answer));
        waitFor(() -> screenText(answers).contains("如何缓解焦虑"));
        assertTrue(screenText(answers).contains("我的回答") && screenText(answers).contains("多运动,多和朋友聊天"));
        // On my answers, tapping the question title opens the question that was answered, not the
        // answer itself.
        answers.findViewById(R.id.tv_favorite_answer_question_title).performClick();
        assertEquals(String.valueOf(theirs), shadowOf(answers).getNextStartedActivity().getStringExtra("themeId"));
    }

    @Test
    public void myListsLoadTheirNextPageAfterAFailedOneAndMyQuestionsStartAgainOnReturn() throws Exception {
        // A balance of 1000 covers the eleven rewards of 30, 330 in all.
        int me = server.store.createMember("13800000023", "123456", "小周", 1, 0, 1000);
        int other = server.store.createMember("13800000024", "123456", "小吴", 1, 0, 0);
        int expert = server.store.createMember("13800000025", "123456", "老陈", 2, 4, 0, 1);
        // Eleven of each item give a first page of 10 and a second page of one, which AppTest's
        // paging check expects.
        for (int i = 1; i <= 11; i++) { // a page holds 10
            payFromWallet(me, rewardQuestion(me, "我的问题" + i, 30)); // a question, a paid order and a transaction
            int theirs = server.store.postTheme(other, "别人的问题" + i, TEXT50, 3, 303, 0);
            api("POST", "Answer", "{\"MemberId\":" + me + ",\"ThemeId\":" + theirs + ",\"Content\":\"我的回答" + i + "\"}");
            // The first entry on page 1 is taken as the answer just posted, and that answer is
            // then favourited.
            int answer = api("GET", "AnswersByMember?MemberId=" + me + "&PageIndex=1", null).getAsJsonArray().get(0).getAsJsonObject().get("AnswerId").getAsInt();
            api("POST", "CollectByAnswer", "{\"AnswerId\":" + answer + ",\"MemberId\":" + me + "}");
            // Fan phone numbers run from "13900000011" for i = 1 to "13900000021" for i = 11, so
            // none collides with the members above.
            int fan = server.store.createMember("139000000" + (10 + i), "123456", "粉丝" + i, 1, 0, 0);
            // Following in both directions gives eleven follows and eleven fans.
            api("POST", "MemberOfMyConcern", "{\"MemberId\":" + fan + ",\"TargetMemberId\":" + me + "}");
            api("POST", "MemberOfMyConcern", "{\"MemberId\":" + me + ",\"TargetMemberId\":" + fan + "}");
            api("POST", "CollectByTheme", "{\"ThemeId\":" + theirs + ",\"MemberId\":" + me + "}");
            // Each unpaid consultation order adds a row to the unpaid tab, eleven in all.
            api("POST", "TreeHole/TreeHoleCreateOrder", "{\"memberId\":" + me + ",\"targetMemberId\":" + expert + ",\"chatType\":3,\"orderCount\":6,\"amount\":60}"); // not paid
        }
        Activity dash = dashboard("13800000023", "小周");
        Activity wallet = click(dash, dash.findViewById(R.id.rl_commen_wallet));
        Activity detail = click(wallet, title(wallet));
        // Each list is checked the same way: 10 items, a failed load-more with the server down,
        // then 11 after it is back.
        loadMoreAfterAFailure(detail.getWindow().getDecorView(), R.id.ssrl_wallet_detail, R.id.rv_wallet_detail);
        Activity orders = click(dash, dash.findViewById(R.id.rl_my_order));
        loadMoreAfterAFailure(fragment(orders, HasPaidOrderFrag.class).getView(), R.id.ssrl_my_order, R.id.rv_my_order);
        loadMoreAfterAFailure(fragment(orders, NotPayOrderFrag.class).getView(), R.id.ssrl_my_order, R.id.rv_my_order);
        Activity favourites = click(dash, dash.findViewById(R.id.rl_commen_my_favorite));
        loadMoreAfterAFailure(fragment(favourites, MyFavoriteAnswerFrag.class).getView(), R.id.ssrl_my_favorite_answer, R.id.rv_my_favorite_answer);
        loadMoreAfterAFailure(fragment(favourites, MyFavoriteQuestionFrag.class).getView(), R.id.ssrl_my_favorite_question, R.id.rv_my_favorite_question);
        Activity follows = click(dash, dash.findViewById(R.id.ll_me_focus));
        loadMoreAfterAFailure(follows.getWindow().getDecorView(), R.id.ssrl_my_attention, R.id.rv_my_attention);
        Activity fans = click(dash, dash.findViewById(R.id.ll_focus_me));
        loadMoreAfterAFailure(fans.getWindow().getDecorView(), R.id.ssrl_attention_me, R.id.rv_attention_me);
        Activity answers = click(dash, dash.findViewById(R.id.rl_commen_my_answer));
        loadMoreAfterAFailure(answers.getWindow().getDecorView(), R.id.ssrl_my_answer, R.id.rv_my_answer);
        Activity asks = click(dash, dash.findViewById(R.id.rl_my_ask_question));
        loadMoreAfterAFailure(asks.getWindow().getDecorView(), R.id.ssrl_my_ask_question, R.id.rv_my_ask_question);

        // Returning to my questions reloads from the first page, so it holds 10 again and can page
        // to 11.
        back(asks); // back from a question: the first page again, then the next one
        RecyclerView questions = asks.findViewById(R.id.rv_my_ask_question);
        waitFor(() -> questions.getAdapter().getItemCount() == 10);
        ((SHSwipeRefreshLayout) asks.findViewById(R.id.ssrl_my_ask_question)).startLoadmore();
        waitFor(() -> questions.getAdapter().getItemCount() == 11);
    }

    // ---- J63 ----

    @Test
    public void myFavouriteQuestionsAndAnswers() {
        int me = server.store.createMember("13800000013", "123456", "小芳", 1, 0, 0);
        int asker = server.store.createMember("13800000014", "123456", "小东", 1, 0, 0);
        int wise = server.store.createMember("13800000015", "123456", "老孙", 2, 4, 0, 4);
        int theme = server.store.postTheme(asker, "工作压力很大怎么办", TEXT50, 4, 402, 0);
        api("POST", "Answer", "{\"MemberId\":\"" + wise + "\",\"ThemeId\":\"" + theme + "\",\"Content\":\"先把事情分轻重缓急\",\"IsAnonymous\":false}");
        // The wise person has one answer, so the first entry is the one to favourite.
        int answer = api("GET", "AnswersByMember?MemberId=" + wise + "&PageIndex=1", null).getAsJsonArray().get(0).getAsJsonObject().get("AnswerId").getAsInt();
        api("POST", "CollectByTheme", "{\"ThemeId\":\"" + theme + "\",\"MemberId\":" + me + "}");
        api("POST", "CollectByAnswer", "{\"AnswerId\":\"" + answer + "\",\"MemberId\":\"" + me + "\"}");
        Activity dash = dashboard("13800000013", "小芳");

        Activity fav = click(dash, dash.findViewById(R.id.rl_commen_my_favorite));
        RecyclerView questions = list(fragment(fav, MyFavoriteQuestionFrag.class));
        RecyclerView answers = list(fragment(fav, MyFavoriteAnswerFrag.class));
        // Each favourite tab loads its own list; the test waits until both show their item.
        waitFor(() -> text(questions).contains("工作压力很大怎么办") && text(answers).contains("先把事情分轻重缓急"));
        questions.getChildAt(0).performClick();
        assertEquals(String.valueOf(theme), shadowOf(fav).getNextStartedActivity().getStringExtra("themeId"));
        answers.getChildAt(0).performClick();
        // A favourite answer opens with the extra "answerId", a favourite question with "themeId".
        assertEquals(String.valueOf(answer), shadowOf(fav).getNextStartedActivity().getStringExtra("answerId"));
    }

    // ---- J16 ----

    @Test
    public void helpCentreAndFeedbackButNotEmptyFeedback() {
        int me = server.store.createMember("13800000016", "123456", "小白", 1, 0, 0);
        Activity dash = dashboard("13800000016", "小白");
        Activity help = click(dash, dash.findViewById(R.id.rl_commen_help_center));
        // The help page's address is read from the WebView and fetched over HTTP, since the
        // WebView never loads it.
        String page = fetch(url(help, R.id.wb_reward_question_remind));
        // The page must carry its title and a call to the page's script bridge.
        assertTrue(page, page.contains("<title>帮助中心</title>") && page.contains("hello.call('"));
        Activity opinion = click(help, title(help));
        // Submitting with no content is refused with a toast, and nothing is sent.
        opinion.findViewById(R.id.bt_opinion_submit).performClick();
        assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
        type(opinion, R.id.et_opinion_content, "希望增加夜间模式");
        opinion.findViewById(R.id.bt_opinion_submit).performClick();
        waitFor(opinion::isFinishing);
        assertEquals("提交成功,感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // The server holds exactly one feedback entry for the member, printed as a one-item list.
        assertEquals("[希望增加夜间模式]", server.store.feedback(me).toString());
    }

    // ---- J15 ----

    @Test
    public void aboutAndAgreementPagesOpen() {
        server.store.createMember("13800000017", "123456", "小黑", 1, 0, 0);
        Activity dash = dashboard("13800000017", "小黑");
        Activity setting = click(dash, dash.findViewById(R.id.rl_account_commen_setting));
        Activity about = click(setting, setting.findViewById(R.id.rl_setting_about_meimeidu));
        // The About page loads a static file served under /about_app/.
        assertTrue(url(about, R.id.wv_abount_meimeidu).endsWith("/about_app/about_app.html"));

        // A fresh MainActivity holds the tree hole tab's fragment; its title button opens the
        // consultation agreement.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity tree = click(main, fragment(main, FragmentTreeHole.class).getView().findViewById(R.id.rl_right_title));
        assertTrue(screenText(tree).contains("树洞咨询协议"));
        assertTrue(url(tree, R.id.wv_explain).endsWith("/about_app/tree_protocol.html"));

        // The login screen's agreement link opens the same explanation screen with a different
        // page.
        Activity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        Activity agreement = click(login, login.findViewById(R.id.tv_zcxy));
        assertTrue(screenText(agreement).contains("每每度协议"));
        assertTrue(url(agreement, R.id.wv_explain).endsWith("/about_app/index.html"));
    }
}
