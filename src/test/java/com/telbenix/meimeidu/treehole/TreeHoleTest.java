/*
 * Robolectric tests for the tree hole consulting flow, run against the in-process server that
 * TreeHoleBase seeds. members sets up the buyer and the expert, and bought creates and pays a
 * consultation through the API, acting as the buyer's other device. api also plays the expert's
 * side by posting replies or finishing chats, while the test drives the screens and waits on
 * screenText. server.stop and restartServer bracket pulls and load-mores to show that a failed
 * request neither loses nor skips rows. EMClient deliver injects chat messages of a kind the
 * consultation screens do not display, and results of started activities are handed back by hand
 * with receiveResult.
 */
package com.telbenix.meimeidu.treehole;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.telbenix.meimeidu.activity.treehole.ConsultActivity;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.FreeConsultationAct;
import com.telbenix.meimeidu.activity.treehole.MessageActivity;
import com.telbenix.meimeidu.fragment.treehole.FragmentConsult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TreeHoleTest extends TreeHoleBase {

    /**
     * The consultant list inside a FragmentConsult page; the fragment's view must already exist.
     */
    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rv_consult_list);
    }

    @Test
    public void currentAndPastConsultations() {
        members();
        // bought reads type 3 back as a text chat; this one is for six messages.
        int text = bought(3, 6);
        // A voice consultation with count 1800, which the current list is expected to show as 30
        // minutes 0 seconds left and not yet started.
        bought(4, 1800);
        // Finishing the text chat moves it to the past list, leaving one row in each list.
        api("TreeHole/Consulting_SuccessfulFinished", "{\"chatId\":" + text + ",\"memberId\":" + buyer + ",\"chatType\":1}");
        MainActivity main = treeTab("13900000001");
        waitFor(() -> screenText(main).contains("剩余30分0秒\n待开始") && screenText(main).contains("已解决"));
        RecyclerView current = main.findViewById(R.id.rv_tree_current), past = main.findViewById(R.id.rv_tree_history);
        assertEquals(1, current.getChildCount());
        assertEquals(1, past.getChildCount());
        // The right title button of the tree fragment opens the consulting agreement, which loads
        // into a WebView from the app's about pages.
        Activity page = open(main, main.findViewById(R.id.frag_tree).findViewById(R.id.rl_right_title));
        assertTrue(screenText(page).startsWith("树洞咨询协议\n"));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_explain)).getLastLoadedUrl().endsWith("/about_app/tree_protocol.html"));
    }

    @Test
    public void findAnExpertByLabelAndOpenHim() {
        members();
        // Besides the buyer's expert, two approved experts share a different last argument, one
        // shares the first expert's argument, and a fourth is still awaiting approval.
        int other = server.store.createMember("13900000003", "123456", "王老师", 2, 4, 0, 2);
        server.store.createMember("13900000004", "123456", "张医生", 6, 4, 0, 2);
        server.store.createMember("13900000005", "123456", "赵律师", 6, 4, 0, 1);
        server.store.createMember("13900000006", "123456", "钱老师", 2, 2, 0, 2); // still under review: not offered
        MainActivity main = treeTab("13900000001");
        waitFor(() -> main.findViewById(R.id.ll_no_current_list).getVisibility() == View.VISIBLE);
        FragmentActivity consult = (FragmentActivity) open(main, main.findViewById(R.id.bt_tree_consult_no_date));
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : consult.getSupportFragmentManager().getFragments()) if (f instanceof FragmentConsult) pages.add(f);
        // Before a label is chosen, each of the two FragmentConsult pages lists one expert: the
        // two created with the same last argument as the buyer's expert.
        waitFor(() -> list(pages.get(0)).getChildCount() == 1 && list(pages.get(1)).getChildCount() == 1);
        assertTrue(screenText(consult), screenText(consult).contains("李老师\n采纳数0  采纳率0.0%\n擅长: 情感婚姻\n赵律师"));

        Activity labels = open(consult, consult.findViewById(R.id.tv_consult_label_all));
        RecyclerView all = labels.findViewById(R.id.rv_consult_label);
        waitFor(() -> all.getChildCount() == 6);
        all.getChildAt(1).performClick(); // 心理健康
        assertTrue(labels.isFinishing());
        // Robolectric does not pass a finishing activity's result back by itself, so the label
        // screen's result code and intent are handed to the consult screen here.
        shadowOf(consult).receiveResult(labels.getIntent(), shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        // The chosen label shows the two approved experts created with it and drops both the
        // expert awaiting approval and the expert of the earlier label.
        waitFor(() -> screenText(consult).contains("王老师") && screenText(consult).contains("张医生"));
        assertFalse(screenText(consult).contains("钱老师"));
        assertFalse(screenText(consult).contains("赵律师"));

        // The first row of the first page is expected to be the other expert, whose id arrives as
        // an int extra.
        Activity detail = open(consult, list(pages.get(0)).getChildAt(0));
        assertEquals(other, detail.getIntent().getIntExtra("targetId", 0));
        waitFor(() -> screenText(detail).contains("王老师"));
        // The page shows a text price per six messages and a voice price per hour.
        assertTrue(screenText(detail), screenText(detail).contains("¥60/6次") && screenText(detail).contains("¥50/小时"));
    }

    /** The expert's page as a consultant row opens it, once the expert's data and prices arrived. */
    Activity detail(int target) {
        Activity detail = Robolectric.buildActivity(ConsultDetailActivity.class, new Intent().putExtra("targetId", target)).setup().get();
        // Waiting for the per-six-messages price shows that profile and prices have loaded, so
        // later clicks on pay have data to act on.
        waitFor(() -> screenText(detail).contains("/6次"));
        return detail;
    }

    @Test
    public void theConsultScreenTurned() {
        members();
        signIn("13900000001");
        ActivityController<ConsultActivity> consult = Robolectric.buildActivity(ConsultActivity.class).setup();
        // recreate rebuilds the activity as a rotation does; the rebuilt screen must still load
        // the expert list.
        consult.recreate();
        waitFor(() -> screenText(consult.get()).contains("李老师\n"));
    }

    @Test
    public void buySixTextMessagesFromTheWallet() {
        members();
        signIn("13900000001");
        Activity detail = detail(wise);
        detail.findViewById(R.id.ll_text).performClick();
        detail.findViewById(R.id.bt_consult_pay).performClick();
        // The payment screen is started asynchronously, hence the wait before the intent is read.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        Activity pay = Robolectric.buildActivity(DefraymentAct.class, payIntent).setup().get();
        // The test waits until the confirm button is enabled before pressing it.
        waitFor(() -> pay.findViewById(R.id.btn_sure_pay).isEnabled());
        assertTrue(screenText(pay), screenText(pay).contains("60.0\n"));
        pay.findViewById(R.id.btn_sure_pay).performClick();
        waitFor(pay::isFinishing);
        // Six messages at the shown price of 60 take the wallet from 200 to 140.
        assertEquals(140, server.store.balance(buyer), 0.001);
        // The payment result is handed back by hand; the detail screen then starts the main screen
        // with showTree set, which shows the new consultation as not yet started.
        shadowOf(detail).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("showTree", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> screenText(main).contains("李老师\n"));
        assertTrue(screenText(main), screenText(main).contains("待开始"));
    }

    @Test
    public void voiceHoursAndRefusedPurchases() {
        members();
        int pcOnly = server.store.createMember("13900000007", "123456", "周老师", 2, 4, 0, 1);
        // This expert does not sign in from the app, so buying from them offers a reminder instead
        // of payment.
        server.store.setLoginFromApp(pcOnly, false);
        int pending = server.store.createMember("13900000008", "123456", "钱老师", 2, 2, 0, 1);
        signIn("13900000001");

        Activity voice = detail(wise);
        voice.findViewById(R.id.ll_voice).performClick();
        voice.findViewById(R.id.bt_consult_pay).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The time counter starts at zero: pressing minus is refused with a toast, and confirming
        // zero is refused too.
        pop.findViewById(R.id.iv_jian).performClick();
        assertEquals("已是最小值!", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.bt_consult_confirm).performClick();
        assertEquals("咨询时间不能为零", ShadowToast.getTextOfLatestToast());
        // One press of plus makes the time non-zero, so confirming now creates the order and
        // starts payment.
        pop.findViewById(R.id.iv_jia).performClick();
        pop.findViewById(R.id.bt_consult_confirm).performClick();
        waitFor(() -> shadowOf(voice).peekNextStartedActivity() != null);
        Activity pay = Robolectric.buildActivity(DefraymentAct.class, shadowOf(voice).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(pay).contains("25.0\n")); // half an hour at 50 an hour

        Activity absent = detail(pcOnly);
        absent.findViewById(R.id.ll_text).performClick();
        absent.findViewById(R.id.bt_consult_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's right button sends a reminder, after which the expert's notice list holds
        // the buyer's request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        waitFor(() -> "提醒成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("Notice/GetNoticeList", "{\"memberId\":" + pcOnly + ",\"pageIndex\":1,\"type\":1}").toString().contains("小红想向您咨询"));

        Activity review = detail(pending);
        review.findViewById(R.id.ll_text).performClick();
        review.findViewById(R.id.bt_consult_pay).performClick();
        // An expert awaiting approval is refused at once with a toast, and no order is made.
        assertEquals("该用户实名认证中,不可购买咨询", ShadowToast.getTextOfLatestToast());
        // only the voice order was made
        assertEquals(1, api("Order/GetMyOrderList", "{\"MemberId\":" + buyer + ",\"type\":1,\"pageIndex\":1}").getAsJsonArray().size());
    }

    @Test
    public void sendAMessageAndReceiveTheReply() {
        members();
        int chat = bought(3, 6);
        MainActivity main = treeTab("13900000001");
        Activity talk = open(main, row(main, R.id.rv_tree_current));
        waitFor(() -> screenText(talk).contains("剩余6次"));
        talk.findViewById(R.id.tv_message_send).performClick(); // nothing typed: nothing is sent
        ((EditText) talk.findViewById(R.id.et_message_content)).setText("最近总是失眠,怎么办?");
        talk.findViewById(R.id.tv_message_send).performClick();
        // A sent message uses one of the six, taking the count from 6 to 5.
        waitFor(() -> screenText(talk).contains("剩余5次"));
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, because the empty send showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        // A question-sent hint is shown until a reply arrives; the check after the reply finds it
        // gone.
        assertTrue(screenText(talk).contains("提问发送成功,老师将会在24小时内给予回复"));
        assertTrue(screenText(talk).contains("最近总是失眠,怎么办?\n"));

        // The expert replies through the API; the open chat and the main screen's current row must
        // both pick up the reply without any reload by the test.
        api("TreeHole/SubmitConsultContents", "{\"memberId\":" + wise + ",\"targetMemberId\":" + buyer
                + ",\"contents\":\"睡前别看手机。\",\"textChatId\":" + chat + "}");
        waitFor(() -> screenText(talk).contains("睡前别看手机。"));
        assertFalse(screenText(talk).contains("提问发送成功"));
        waitFor(() -> screenText(main).contains("睡前别看手机。\n"));
    }

    @Test
    public void markSolvedPaysTheExpert() {
        members();
        bought(3, 6);
        MainActivity main = treeTab("13900000001");
        Activity talk = open(main, row(main, R.id.rv_tree_current));
        waitFor(() -> screenText(talk).contains("剩余6次"));
        // Marking solved asks for confirmation; confirming pays the expert the 60 the buyer spent.
        talk.findViewById(R.id.rl_right_title).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_right_menu).performClick();
        waitFor(() -> server.store.balance(wise) == 60);
        waitFor(() -> screenText(talk).contains("已解决"));
        // A solved chat hides the input area.
        assertEquals(View.GONE, talk.findViewById(R.id.ll_edit).getVisibility());
    }

    @Test
    public void openAPastConsultationAndConsultAgain() {
        members();
        int chat = bought(3, 6);
        // Question and reply are stored through the API before the chat is finished, so the past
        // chat has content to show.
        api("TreeHole/SubmitConsultContents", "{\"memberId\":" + buyer + ",\"targetMemberId\":" + wise
                + ",\"contents\":\"孩子叛逆怎么沟通?\",\"textChatId\":" + chat + "}");
        api("TreeHole/SubmitConsultContents", "{\"memberId\":" + wise + ",\"targetMemberId\":" + buyer
                + ",\"contents\":\"先听他说完。\",\"textChatId\":" + chat + "}");
        api("TreeHole/Consulting_SuccessfulFinished", "{\"chatId\":" + chat + ",\"memberId\":" + buyer + ",\"chatType\":1}");
        MainActivity main = treeTab("13900000001");
        Activity past = open(main, row(main, R.id.rv_tree_history));
        waitFor(() -> screenText(past).contains("先听他说完。"));
        // The past chat shows status, question, reply and a continue button, in that order.
        assertTrue(screenText(past), screenText(past).contains("已解决\n孩子叛逆怎么沟通?\n先听他说完。\n继续咨询"));
        // Continuing opens the expert's consulting page again.
        Activity detail = open(past, past.findViewById(R.id.bt_add_to));
        waitFor(() -> screenText(detail).contains("李老师"));
    }

    @Test
    public void theExpertPagesBeforeTheirDataArrived() throws Exception {
        members();
        signIn("13900000001");
        // With the server stopped before the page opens, no expert data or prices arrive.
        server.stop();
        Activity detail = Robolectric.buildActivity(ConsultDetailActivity.class, new Intent().putExtra("targetId", wise)).setup().get();
        detail.findViewById(R.id.ll_text).performClick();
        detail.findViewById(R.id.ll_voice).performClick();
        // With no prices loaded, choosing text or voice leaves pay disabled.
        assertFalse(detail.findViewById(R.id.bt_consult_pay).isEnabled());
        detail.findViewById(R.id.rl_right_title).performClick(); // nothing to write to yet
        // The three profile buttons need only the id from the intent, so they still open their
        // screens; the answers screen takes the id as a string.
        detail.findViewById(R.id.ll_tgz).performClick();
        assertEquals(wise, shadowOf(detail).getNextStartedActivity().getIntExtra("mId", 0));
        detail.findViewById(R.id.ll_gzt).performClick();
        assertEquals(wise, shadowOf(detail).getNextStartedActivity().getIntExtra("mId", 0));
        detail.findViewById(R.id.ll_their_answer).performClick();
        assertEquals(wise + "", shadowOf(detail).getNextStartedActivity().getStringExtra("MemberID"));

        // A letter screen opened directly from extras; the text option in its menu is chosen
        // before typing.
        Activity letter = Robolectric.buildActivity(FreeConsultationAct.class, new Intent().putExtra("targetMemberId", wise + "")
                .putExtra("chatId", "1").putExtra("nickName", "李老师").putExtra("memberTag", 2)).setup().get();
        letter.findViewById(R.id.rl_right_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_text).performClick();
        // a letter that could not be sent leaves the send button usable
        ((EditText) letter.findViewById(R.id.et_private_message_content)).setText("在吗?");
        letter.findViewById(R.id.tv_private_message_send).performClick();
        waitFor(() -> letter.findViewById(R.id.tv_private_message_send).isEnabled());
        // The server is started again before the test ends.
        restartServer();
    }

    /** Pulls for the older messages while the server is down, then once it is back: they come. */
    void pullOlderOffline(Activity talk, int refreshId, int listId) throws Exception {
        SHSwipeRefreshLayout pull = talk.findViewById(refreshId);
        ListView list = talk.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The row count before the failed pull, against which the later pull is measured.
        int shown = list.getAdapter().getCount();
        server.stop();
        pull.startRefresh();
        // The failed pull must still end its refreshing state.
        waitFor(() -> !pull.isRefreshing());
        restartServer();
        pull.startRefresh();
        // Once the server is back, one more pull adds exactly two rows, so the failed pull skipped
        // nothing.
        waitFor(() -> list.getAdapter().getCount() == shown + 2);
    }

    @Test
    public void aFailedPullForOlderMessagesSkipsNone() throws Exception {
        members();
        int chat = bought(3, 6);
        // Twelve replies, more than the first load shows, so older ones remain to pull.
        for (int i = 1; i <= 12; i++) {
            api("TreeHole/SubmitConsultContents", "{\"memberId\":" + wise + ",\"targetMemberId\":" + buyer
                    + ",\"contents\":\"第" + i + "条\",\"textChatId\":" + chat + "}");
        }
        // The expert's chat user name as the buyer's consultation lists it; it serves as the
        // sender of injected messages and as the letter screen's partner.
        String wiseHx = partnerHx(buyer);
        MainActivity main = treeTab("13900000001");
        pullOlderOffline(open(main, row(main, R.id.rv_tree_current)), R.id.sr_message_refresh, R.id.slv_message_list);
        // The chat is finished only afterwards, so the same chat is pulled again from the past
        // list.
        api("TreeHole/Consulting_SuccessfulFinished", "{\"chatId\":" + chat + ",\"memberId\":" + buyer + ",\"chatType\":1}");
        main.findViewById(R.id.tv_tree_hole).performClick();
        pullOlderOffline(open(main, row(main, R.id.rv_tree_history)), R.id.sr_message_refresh, R.id.slv_message_list);

        // private letters, and a picture among them, which is not shown and breaks nothing
        int room = api("Notice/CreateDiectMessageRoom", "{\"memberId\":" + wise + ",\"targetMemberID\":" + buyer + "}").getAsInt();
        // Twelve letters in a direct room between the two members.
        for (int i = 1; i <= 12; i++) {
            api("Notice/PostDirectMessage", "{\"memberId\":" + wise + ",\"chatId\":" + room + ",\"contents\":\"信" + i + "\"}");
        }
        Activity letters = Robolectric.buildActivity(FreeConsultationAct.class, new Intent().putExtra("targetMemberId", wise + "")
                .putExtra("chatId", room + "").putExtra("memberhx", wiseHx).putExtra("memberTag", 2)).setup().get();
        pullOlderOffline(letters, R.id.sr_private_message_refresh, R.id.slv_private_message_list);
        ListView list = letters.findViewById(R.id.slv_private_message_list);
        // A message with an empty body from the expert, the picture the comment above names; it
        // must add no row.
        EMClient.getInstance().chatManager().deliver(new EMMessage(wiseHx, EMClient.getInstance().getCurrentUser(), new EMMessageBody() {}));
        api("Notice/PostDirectMessage", "{\"memberId\":" + wise + ",\"chatId\":" + room + ",\"contents\":\"在吗?\"}");
        // Twelve letters plus the one just posted make 13, and the injected message adds none.
        waitFor(() -> list.getAdapter().getCount() == 13);
    }

    @Test
    public void repliesThatCameWhileAnotherScreenWasOnTop() {
        members();
        int chat = bought(3, 6);
        MainActivity main = treeTab("13900000001");
        row(main, R.id.rv_tree_current).performClick();
        // The chat is built from the intent the row click started, through a controller whose
        // lifecycle the test can step.
        ActivityController<MessageActivity> talk = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> screenText(talk.get()).contains("剩余6次"));
        // Paused and stopped as when another screen covers it; the reply must still reach the main
        // screen meanwhile.
        talk.pause().stop();
        api("TreeHole/SubmitConsultContents", "{\"memberId\":" + wise + ",\"targetMemberId\":" + buyer
                + ",\"contents\":\"睡前别看手机。\",\"textChatId\":" + chat + "}");
        waitFor(() -> screenText(main).contains("睡前别看手机。\n"));
        // Back in front, the chat must show the reply that came while it was stopped.
        talk.restart().start().resume();
        waitFor(() -> screenText(talk.get()).contains("睡前别看手机。"));

        // a picture from the expert is not shown in this text consultation, and breaks nothing
        EMClient.getInstance().chatManager().deliver(new EMMessage(partnerHx(buyer), EMClient.getInstance().getCurrentUser(), new EMMessageBody() {}));
        // A later text must still arrive after the non-text message.
        api("TreeHole/SubmitConsultContents", "{\"memberId\":" + wise + ",\"targetMemberId\":" + buyer
                + ",\"contents\":\"多运动。\",\"textChatId\":" + chat + "}");
        waitFor(() -> screenText(talk.get()).contains("多运动。"));
    }

    @Test
    public void aChatMessageOfAnyKindShowsANewConsultation() {
        members();
        // Signed in as the expert, whose current list starts empty.
        MainActivity main = treeTab("13900000002");
        waitFor(() -> main.findViewById(R.id.ll_no_current_list).getVisibility() == View.VISIBLE);
        // The purchase is made from the buyer's other device, so only the chat message delivered
        // next can tell the expert's screen.
        bought(3, 6);
        // a picture from the buyer
        EMClient.getInstance().chatManager().deliver(new EMMessage(partnerHx(wise), EMClient.getInstance().getCurrentUser(), new EMMessageBody() {}));
        // An incoming chat message, here a non-text one, makes the list reload and show the
        // consultation.
        waitFor(() -> main.findViewById(R.id.ll_current_list).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_tree_current)).getChildCount());
    }

    @Test
    public void pullsOnTheTreeListsEndAndSkipNoPage() throws Exception {
        members();
        // Ten more experts of the same label make eleven with the buyer's expert, one more than
        // the ten that the first load shows.
        for (int i = 0; i < 10; i++) server.store.createMember("139000001" + (10 + i), "123456", "老师" + i, 2, 4, 0, 1);
        MainActivity main = treeTab("13900000001");
        SHSwipeRefreshLayout past = main.findViewById(R.id.sr_history_refresh);
        past.startRefresh(); // nothing past
        waitFor(() -> !past.isRefreshing());

        FragmentActivity consult = (FragmentActivity) open(main, main.findViewById(R.id.bt_tree_consult_no_date));
        Fragment wisePage = consult.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentConsult).findFirst().get();
        SHSwipeRefreshLayout pull = wisePage.getView().findViewById(R.id.swipeRefreshLayout);
        RecyclerView experts = list(wisePage);
        waitFor(() -> experts.getAdapter().getItemCount() == 10);
        // With the server down, refresh and load-more both fail and must each end their spinner
        // while the ten rows stay.
        server.stop();
        pull.startRefresh();
        waitFor(() -> !pull.isRefreshing());
        pull.startLoadmore();
        waitFor(() -> !pull.isLoading());
        restartServer();
        // Once the server is back, load-more brings exactly the eleventh expert, so the failed
        // attempt skipped no page.
        pull.startLoadmore();
        waitFor(() -> experts.getAdapter().getItemCount() == 11);
    }

    /** Loads more while the server is down, then once it is back: the eleventh row comes. */
    void loadMoreOffline(Activity a, int refreshId, int listId) throws Exception {
        RecyclerView rows = a.findViewById(listId);
        // Eleven rows exist, but the list first holds ten.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        Thread.sleep(500); // the tab asks for the first page twice: the other answer comes too
        loadMoreAfterAFailure(a.findViewById(refreshId), rows);
    }

    @Test
    public void aFailedLoadMoreOfConsultationsSkipsNone() throws Exception {
        members();
        List<Integer> chats = new ArrayList<>();
        // Eleven voice consultations, one more than the ten the first load shows.
        for (int i = 0; i < 11; i++) chats.add(bought(4, 10));
        MainActivity main = treeTab("13900000001");
        loadMoreOffline(main, R.id.sr_current_refresh, R.id.rv_tree_current);
        for (int chat : chats) {
            // All eleven are finished, so the past list gets the same eleven-row check.
            api("TreeHole/Consulting_SuccessfulFinished", "{\"chatId\":" + chat + ",\"memberId\":" + buyer + ",\"chatType\":2}");
        }
        // Taps the tree tab again before the past list is read.
        main.findViewById(R.id.tv_tree_hole).performClick();
        loadMoreOffline(main, R.id.sr_history_refresh, R.id.rv_tree_history);
    }
}
