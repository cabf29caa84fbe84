/*
 * Tests the answer, follow-up and comment screens end to end under Robolectric against the API
 * server that AppTest provides. Each test seeds members and a question in server.store, signs in,
 * reaches screens through the same clicks and intents the app uses, then checks screen text,
 * toasts and server state read back through api(). The helpers build on each other: asked() seeds,
 * answered() adds an answer, question() opens the question, openAnswer() clicks through to the
 * answer, and comments() goes one screen further. They fill the shared fields asker, wise, theme,
 * answerId and shown, so a test must call them before reading those fields. Results of screens
 * started for a result are passed back by hand with receiveResult.
 */
package com.telbenix.meimeidu.answer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.AddAskActivity;
import com.telbenix.meimeidu.activity.main.answer.AddCommentActivity;
import com.telbenix.meimeidu.activity.main.answer.AnswerActivity;
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.activity.main.answer.EditAnswerActivity;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: answers, follow-ups and comments (J29-J41), through the screens with the API server. */
public class AnswerTest extends AppTest {

    /** The answer as the server holds it, seen by a member. */
    JsonObject answer(int viewer, int answerId) {
        // The viewer's id is sent because flags such as IsPraised and IsCollected depend on who is
        // asking. The object is returned as the server sent it, so tests read fields like IsAdopt,
        // PraiseCount, ReplyCount and FollowupList straight from it.
        return api("GET", "Answer?MemberId=" + viewer + "&AnswerId=" + answerId, null).getAsJsonObject();
    }

    /**
     * Filled by asked() and answered(). Tests that never call those helpers leave these fields at
     * their defaults.
     */
    int asker, wise, theme, answerId;
    /**
     * Controller of the answer screen most recently opened by openAnswer(), which overwrites it on
     * each call. pause().resume() on it makes that screen reload after data is changed through the
     * API. After a second openAnswer() it refers to the later screen.
     */
    ActivityController<AnswerDetailActivity> shown;

    /** 小明 asks a question with a reward of 50 (paid); 老王 is an approved wise person. */
    void asked() {
        // The phone numbers are the sign-in names passed later to question() and openAnswer(), and
        // every member here uses the same password. The asker starts with a balance of 100, as the
        // payment screen and the 90 left after a follow-up show.
        asker = server.store.createMember("13800000001", "123456", "小明", 1, 0, 100);
        wise = server.store.createMember("13800000002", "123456", "老王", 2, 4, 0, 1);
        theme = server.store.postTheme(asker, "孩子总是不爱说话怎么办", "孩子今年八岁,在家里很少说话,老师也说他在学校不和同学交流,我们很担心。", 3, 301, 50);
    }

    /** ... and 老王 has answered it from his device. */
    void answered() {
        asked();
        // The answer is posted through the API, not the screens, so each test starts from an
        // existing answer. The POST's reply isn't used.
        api("POST", "Answer", "{\"MemberId\":" + wise + ",\"ThemeId\":" + theme + ",\"Content\":\"多陪他做他喜欢的事,从兴趣聊起。\",\"IsAnonymous\":false}");
        // The new id is read back as the first entry of page 1 of the theme's answers. That page
        // holds exactly one answer at this point.
        answerId = api("GET", "AnswersByTheme?PageIndex=1&ThemeId=" + theme, null).getAsJsonArray().get(0).getAsJsonObject().get("AnswerId").getAsInt();
    }

    /** Signs in and opens the question as the lists do (themeId as a String). */
    Activity question(String phone) {
        signIn(phone, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("themeId", String.valueOf(theme));
        // setup() runs the activity up to resumed. The question loads asynchronously, so waitFor
        // polls until its description text is on screen.
        Activity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        waitFor(() -> screenText(question).contains("孩子今年八岁"));
        return question;
    }

    /** Signs in and opens the answer from its question's answer list. */
    AnswerDetailActivity openAnswer(String phone) {
        Activity question = question(phone);
        // The answer list can fill in after the question body, so this waits a second time, for
        // the answer's own text, before clicking.
        waitFor(() -> screenText(question).contains("从兴趣聊起"));
        RecyclerView rv = question.findViewById(R.id.rv_question_answer);
        // The question has a single answer here, so the last child row is that answer. Clicking
        // its detail area starts AnswerDetailActivity.
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.ll_answer_detail).performClick();
        // The started intent is taken from the shadow and built by hand, because Robolectric does
        // not launch the next activity by itself.
        shown = Robolectric.buildActivity(AnswerDetailActivity.class, shadowOf(question).getNextStartedActivity()).setup();
        AnswerDetailActivity detail = shown.get();
        waitFor(() -> screenText(detail).contains("从兴趣聊起"));
        return detail;
    }

    @Test
    public void browseQuestionsToAnswer() {
        asked();
        // A second question owned by the member who signs in next, so the list can show it is left
        // out.
        server.store.postTheme(wise, "老人失眠该如何调理", "家里老人最近总是睡不好,半夜醒来就睡不着了。", 5, 503, 0);
        signIn("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_ask_answer).performClick();
        // The answer entry sits in a popup rather than in the activity layout, so its view is
        // found through the latest popup window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Activity list = open(main, pop.findViewById(R.id.iv_answer));
        waitFor(() -> screenText(list).contains("孩子总是不爱说话怎么办"));
        assertFalse(screenText(list).contains("老人失眠")); // his own question is not his to answer
        RecyclerView rv = list.findViewById(R.id.rv_answer);
        Activity question = open(list, rv.getChildAt(0));
        waitFor(() -> screenText(question).contains("孩子今年八岁"));
        // A question with no answers shows the answer button followed directly by the empty-list
        // text.
        assertTrue(screenText(question).contains("我来回答\n暂无回答"));
    }

    @Test
    public void answerAQuestion() {
        asked();
        Activity question = question("13800000002");
        Activity page = open(question, question.findViewById(R.id.bt_ask_item));
        // The first submit has empty text: it must only show the validation toast, and the page
        // stays open.
        page.findViewById(R.id.rl_right_title).performClick();
        assertEquals("回答不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_answer)).setText("多陪他做他喜欢的事,从兴趣聊起。");
        page.findViewById(R.id.rl_right_title).performClick();
        waitFor(page::isFinishing);
        assertEquals("添加回答成功!", ShadowToast.getTextOfLatestToast());
        JsonArray answers = api("GET", "AnswersByTheme?PageIndex=1&ThemeId=" + theme, null).getAsJsonArray();
        assertEquals(1, answers.size());
        assertEquals(wise, answers.get(0).getAsJsonObject().get("MemberId").getAsInt());
        // Passing the result back makes the question screen reload its answers. The new row shows
        // name, a relative time and the content, in that order.
        shadowOf(question).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
        waitFor(() -> screenText(question).contains("老王\n刚刚\n多陪他做他喜欢的事,从兴趣聊起。"));
    }

    @Test
    public void viewAnAnswer() {
        answered();
        // The answerer adds a follow-up to his own answer, so the detail screen has a row to
        // display.
        api("POST", "FollowUp/PostFollowUp", "{\"MemberId\":" + wise + ",\"AnswerType\":1,\"AnswerId\":" + answerId + ",\"Content\":\"补充一句:别拿他和别的孩子比。\",\"IsAnonymous\":false}");
        AnswerDetailActivity detail = openAnswer("13800000001");
        waitFor(() -> screenText(detail).contains("别拿他和别的孩子比"));
        String text = screenText(detail);
        // Nothing has been adopted yet, so both the adoption count and the rate read 0.
        assertTrue(text, text.contains("老王\n采纳数: 0\n采纳率: 0"));
        assertTrue(text, text.contains("擅长: 情感婚姻"));
        assertTrue(text, text.contains("多陪他做他喜欢的事,从兴趣聊起。"));
        assertTrue(text, text.contains("老王\n 回复 \n @小明\n:\n补充一句:别拿他和别的孩子比。")); // the follow-up row: who speaks to whom
        // The asker sees a paid follow-up button priced at 10. The payment test later moves
        // exactly that amount.
        assertEquals("追问10元", ((Button) detail.findViewById(R.id.bt_answer)).getText().toString());
    }

    @Test
    public void adoptAnAnswer() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000001");
        // Only the asker sees the accept control. The other roles are checked in
        // whoMayDoWhatOnAnAnswer.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_a_d_accept).getVisibility());
        detail.findViewById(R.id.tv_a_d_accept).performClick();
        waitFor(() -> screenText(detail).contains("已采纳"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_a_d_accept).getVisibility());
        // Adopting pays the question's reward of 50 to the answerer. His balance was 0 before, as
        // the follow-up test's 10 after one payment shows.
        assertEquals(50, server.store.balance(wise), 0.001);
        assertTrue(answer(asker, answerId).get("IsAdopt").getAsBoolean());
        // Leaving by the back arrow must set RESULT_OK, so the screen that opened the answer can
        // refresh.
        detail.findViewById(R.id.rl_left_title).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void likeAndUnlike() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000001");
        TextView count = detail.findViewById(R.id.tv_a_d_favorite);
        detail.findViewById(R.id.ll_dz).performClick();
        // The count text carries a leading space, so the comparison includes it. The request is
        // asynchronous, hence the wait.
        waitFor(() -> count.getText().toString().equals(" 1"));
        assertEquals("点赞成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answer(asker, answerId).get("PraiseCount").getAsInt());
        detail.findViewById(R.id.ll_dz).performClick();
        // A second click on the same control reverses the like, so it works as a toggle. Both the
        // count and the server flag return to the unliked state.
        waitFor(() -> count.getText().toString().equals(" 0"));
        assertEquals("取消点赞成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(answer(asker, answerId).get("IsPraised").getAsBoolean());
    }

    @Test
    public void collectAndUncollect() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000001");
        detail.findViewById(R.id.iv_a_d_collection).performClick();
        // The toast only appears once the server replies, so waiting for its text also waits for
        // the request.
        waitFor(() -> "收藏回答成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(answer(asker, answerId).get("IsCollected").getAsBoolean());
        // The collected answer must also be listed in the member's collection, not only flagged on
        // the answer itself.
        assertEquals(1, api("GET", "CollectedOfAnswer?PageIndex=1&MemberId=" + asker, null).getAsJsonArray().size());
        detail.findViewById(R.id.iv_a_d_collection).performClick();
        waitFor(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(answer(asker, answerId).get("IsCollected").getAsBoolean());
    }

    /** Opens the answer's title menu and clicks the entry if one is given; returns the entries shown. */
    static String menu(AnswerDetailActivity detail, String entry) {
        detail.findViewById(R.id.rl_right_title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling the main looper lets the popup's RecyclerView lay out its rows before they are
        // counted.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = pop.getContentView().findViewById(R.id.rv_pop_question);
        StringBuilder seen = new StringBuilder();
        // Names are collected in display order. On a match the row is clicked and the names seen
        // up to it are returned untrimmed; callers that click ignore this value.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_question_pop);
            seen.append(name.getText()).append(' ');
            if (name.getText().toString().equals(entry)) {
                rv.getChildAt(i).performClick();
                return seen.toString();
            }
        }
        // A missing entry fails the test at once and lists what the menu showed.
        if (entry != null) fail("no " + entry + " in the menu: " + seen);
        // The popup is dismissed only when nothing was clicked. The joined names come back
        // trimmed, e.g. three entries as "分享 编辑 删除".
        pop.dismiss();
        return seen.toString().trim();
    }

    @Test
    public void whoMayDoWhatOnAnAnswer() {
        answered();
        Activity own = question("13800000001");
        waitFor(() -> screenText(own).contains("从兴趣聊起"));
        while (shadowOf(own).getNextStartedActivity() != null) ; // screens started before this one
        own.findViewById(R.id.bt_ask_item).performClick();
        // The asker is refused with a toast and no answer page is opened.
        assertEquals("不能对自己的帖子进行回答!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(own).getNextStartedActivity());

        // A member with no part in the question or the answer, to check what a bystander may do.
        server.store.createMember("13800000003", "123456", "小李", 1, 0, 0);
        AnswerDetailActivity other = openAnswer("13800000003");
        // A bystander sees neither the accept control nor the message area, and the menu offers
        // only share and report.
        assertEquals(View.GONE, other.findViewById(R.id.tv_a_d_accept).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_answer_message).getVisibility());
        assertEquals("分享 举报", menu(other, null));

        AnswerDetailActivity mine = openAnswer("13800000002");
        // The answerer cannot adopt his own answer. His menu offers edit and delete in place of
        // report.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_a_d_accept).getVisibility());
        assertEquals("分享 编辑 删除", menu(mine, null));
        Activity reply = open(mine, mine.findViewById(R.id.bt_answer));
        ((EditText) reply.findViewById(R.id.et_ask)).setText("");
        reply.findViewById(R.id.rl_right_title).performClick();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());
        api("POST", "FollowUp/PostFollowUp", "{\"MemberId\":" + wise + ",\"AnswerType\":1,\"AnswerId\":" + answerId + ",\"Content\":\"补充一句\",\"IsAnonymous\":false}");
        // shown now holds the answerer's screen, because openAnswer reassigned it. Pausing and
        // resuming makes that screen reload with the new follow-up.
        shown.pause().resume();
        waitFor(() -> screenText(mine).contains("补充一句"));
        assertEquals("分享 编辑", menu(mine, null)); // an answer with follow-ups can't be deleted
    }

    @Test
    public void editMyAnswer() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000002");
        // forResult runs the menu click and returns the intent it started, which is then built by
        // hand as the edit page.
        Intent edit = forResult(detail, () -> menu(detail, "编辑"));
        Activity page = Robolectric.buildActivity(EditAnswerActivity.class, edit).setup().get();
        EditText text = page.findViewById(R.id.et_edit_answer);
        assertEquals("多陪他做他喜欢的事,从兴趣聊起。", text.getText().toString());
        // The checks run in order: unchanged text is refused first, then empty text, and only
        // changed text is saved.
        page.findViewById(R.id.rl_right_title).performClick();
        assertEquals("回答未修改,请重新编辑!", ShadowToast.getTextOfLatestToast());
        text.setText("");
        page.findViewById(R.id.rl_right_title).performClick();
        assertEquals("回答不能为空!", ShadowToast.getTextOfLatestToast());
        text.setText("多陪他做他喜欢的事,从兴趣聊起,别催他开口。");
        page.findViewById(R.id.rl_right_title).performClick();
        waitFor(page::isFinishing);
        assertEquals("编辑成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("多陪他做他喜欢的事,从兴趣聊起,别催他开口。", answer(wise, answerId).get("Content").getAsString());
        // Passing the result back makes the detail screen reload and show the edited content.
        shadowOf(detail).receiveResult(edit, shadowOf(page).getResultCode(), null);
        waitFor(() -> screenText(detail).contains("别催他开口"));
    }

    @Test
    public void deleteMyAnswer() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000002");
        menu(detail, "删除");
        // Delete asks for confirmation in a dialog, and its right-hand button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right_menu).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // The finished screen returns RESULT_OK, and the server then lists no answers for the
        // question.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, api("GET", "AnswersByTheme?PageIndex=1&ThemeId=" + theme, null).getAsJsonArray().size());
    }

    @Test
    public void paidFollowUpAndReplyWithDraftKept() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000001");
        Button ask = detail.findViewById(R.id.bt_answer);
        assertEquals("追问10元", ask.getText().toString());
        ask.performClick();
        Intent askIntent = shadowOf(detail).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AddAskActivity.class, askIntent).setup().get();
        assertTrue(screenText(page).contains("追问"));
        ((EditText) page.findViewById(R.id.et_ask)).setText("他喜欢画画,可以从画画聊起吗?");
        // Leaving by the back arrow finishes the page but keeps what was typed.
        page.findViewById(R.id.rl_left_title).performClick();
        assertTrue(page.isFinishing());
        // A new page built from the same intent must restore that draft.
        Activity again = Robolectric.buildActivity(AddAskActivity.class, askIntent).setup().get();
        assertEquals("他喜欢画画,可以从画画聊起吗?", ((EditText) again.findViewById(R.id.et_ask)).getText().toString());
        // A page for a different answer id starts empty, so drafts are kept per answer.
        Activity otherAnswer = Robolectric.buildActivity(AddAskActivity.class, new Intent(askIntent).putExtra("AnswerId", answerId + 1)).setup().get();
        assertEquals("", ((EditText) otherAnswer.findViewById(R.id.et_ask)).getText().toString()); // the draft is this answer's
        // Submitting a follow-up first starts the payment screen for a result.
        Intent payIntent = forResult(again, () -> again.findViewById(R.id.rl_right_title).performClick());
        Activity pay = Robolectric.buildActivity(DefraymentAct.class, payIntent).setup().get();
        // The payment screen shows the asker's balance of 100 and the 10.0 to pay.
        waitFor(() -> screenText(pay).contains("¥100.0"));
        assertEquals("10.0", ((TextView) pay.findViewById(R.id.tv_pay_money_number)).getText().toString());
        pay.findViewById(R.id.btn_sure_pay).performClick();
        waitFor(pay::isFinishing);
        // After paying, the asker has 100 − 10 = 90, and the answerer has 0 + 10 = 10.
        assertEquals(90, server.store.balance(asker), 0.001);
        assertEquals(10, server.store.balance(wise), 0.001); // the answerer's income
        // The follow-up is only posted once the payment result comes back. The page then shows the
        // success toast and finishes.
        shadowOf(again).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertEquals("追问成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        JsonArray follow = answer(asker, answerId).getAsJsonArray("FollowupList");
        assertEquals(1, follow.size());
        assertEquals("他喜欢画画,可以从画画聊起吗?", follow.get(0).getAsJsonObject().get("Content").getAsString());
        shown.pause().resume(); // back on the answer's screen
        waitFor(() -> screenText(detail).contains("从画画聊起"));

        // The answerer's own view of the same answer offers a free reply, not the paid follow-up.
        AnswerDetailActivity mine = openAnswer("13800000002");
        Button reply = mine.findViewById(R.id.bt_answer);
        assertEquals("回复", reply.getText().toString());
        Activity replyPage = open(mine, reply);
        // The reply page opens empty: the asker's follow-up draft does not carry over to it.
        assertEquals("", ((EditText) replyPage.findViewById(R.id.et_ask)).getText().toString());
        ((EditText) replyPage.findViewById(R.id.et_ask)).setText("可以,先夸他的画。");
        replyPage.findViewById(R.id.rl_right_title).performClick();
        waitFor(replyPage::isFinishing);
        assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
        // Two entries now: the asker's paid follow-up and the answerer's reply.
        assertEquals(2, answer(wise, answerId).getAsJsonArray("FollowupList").size());
    }

    /** 小明 comments on the answer through the API, as his own device would. */
    int comment() {
        // Only one comment exists when this is first called, so the first entry of page 1 is that
        // comment and its id is returned.
        api("POST", "Comment", "{\"MemberId\":" + asker + ",\"AnswerId\":" + answerId + ",\"Content\":\"谢谢,很有用\"}");
        return api("GET", "Comments?PageIndex=1&AnswerId=" + answerId, null).getAsJsonArray().get(0).getAsJsonObject().get("CommentId").getAsInt();
    }

    /** Opens the comments of the answer from its detail screen. */
    Activity comments(String phone) {
        AnswerDetailActivity detail = openAnswer(phone);
        // The comment list is reached from the message link on the answer's detail screen.
        return open(detail, detail.findViewById(R.id.tv_a_d_message));
    }

    @Test
    public void commentOnAnAnswer() {
        answered();
        Activity list = comments("13800000001");
        // With no comments yet, the list shows its empty-state view.
        waitFor(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        Intent addIntent = forResult(list, () -> list.findViewById(R.id.rl_right_title).performClick());
        Activity add = Robolectric.buildActivity(AddCommentActivity.class, addIntent).setup().get();
        add.findViewById(R.id.rl_right_title).performClick();
        assertEquals("评论不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_comment)).setText("谢谢,很有用");
        add.findViewById(R.id.rl_right_title).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> screenText(list).contains("小明\n谢谢,很有用"));
        // ReplyCount on the answer counts the comment just added.
        assertEquals(1, answer(wise, answerId).get("ReplyCount").getAsInt());
    }

    @Test
    public void replyToAComment() {
        answered();
        int commentId = comment();
        Activity list = comments("13800000002");
        waitFor(() -> screenText(list).contains("谢谢,很有用"));
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        // Each comment row has its own reply link. Row 0 is the only comment here.
        Activity reply = open(list, rv.getChildAt(0).findViewById(R.id.tv_reply));
        reply.findViewById(R.id.rl_right_title).performClick();
        assertEquals("评论不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_comment)).setText("不客气");
        reply.findViewById(R.id.rl_right_title).performClick();
        waitFor(reply::isFinishing);
        assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
        JsonArray talks = api("GET", "Talks?PageIndex=1&MemberId=" + wise + "&CommentId=" + commentId, null).getAsJsonArray();
        assertEquals(1, talks.size());
        assertEquals("不客气", talks.get(0).getAsJsonObject().get("Content").getAsString());
        // The reply is addressed to the comment's author, as TalkTo shows.
        assertEquals("小明", talks.get(0).getAsJsonObject().getAsJsonObject("TalkTo").get("Name").getAsString());
    }

    @Test
    public void readACommentConversation() {
        answered();
        int commentId = comment();
        // Two talks alternate between the two members, so the conversation has one reply in each
        // direction.
        api("POST", "TalkByComment", "{\"MemberId\":" + wise + ",\"CommentId\":" + commentId + ",\"Content\":\"不客气\"}");
        api("POST", "TalkByComment", "{\"MemberId\":" + asker + ",\"CommentId\":" + commentId + ",\"Content\":\"我再试试\"}");
        Activity list = comments("13800000001");
        waitFor(() -> screenText(list).contains("谢谢,很有用"));
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        Activity talk = open(list, rv.getChildAt(0).findViewById(R.id.tv_look));
        waitFor(() -> screenText(talk).contains("我再试试"));
        // Rows read oldest first, each as speaker, "回复" and the member spoken to, then the
        // content.
        assertTrue(screenText(talk).contains("老王\n 回复 \n小明\n不客气\n小明\n 回复 \n老王\n我再试试"));
    }

    @Test
    public void aFailedLoadMoreOrANewCommentSkipsNoPage() throws Exception {
        answered();
        int commentId = comment();
        // Eleven more comments make 12, and talks alternate between the two members: the answerer
        // for even i, the asker for odd i. Together with the next line the first comment has 12
        // talks.
        for (int i = 2; i <= 12; i++) {
            api("POST", "Comment", "{\"MemberId\":" + asker + ",\"AnswerId\":" + answerId + ",\"Content\":\"第" + i + "条\"}");
            api("POST", "TalkByComment", "{\"MemberId\":" + (i % 2 == 0 ? wise : asker) + ",\"CommentId\":" + commentId + ",\"Content\":\"第" + i + "句\"}");
        }
        api("POST", "TalkByComment", "{\"MemberId\":" + wise + ",\"CommentId\":" + commentId + ",\"Content\":\"第13句\"}");
        Activity list = comments("13800000001");
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        // Pages hold 10 rows, so the first load shows 10 of the 12 comments.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(list.findViewById(R.id.sr_comment_refresh));
        // The second page adds the remaining 2, giving 12, so no page is skipped or loaded twice.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        Intent add = forResult(list, () -> list.findViewById(R.id.rl_right_title).performClick());
        // A 13th comment is added while the add screen is open, as another device would.
        api("POST", "Comment", "{\"MemberId\":" + asker + ",\"AnswerId\":" + answerId + ",\"Content\":\"第13条\"}");
        // A RESULT_OK return makes the list reload from page 1, which shows 10 rows.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null); // back from adding: the first page again
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        ((SHSwipeRefreshLayout) list.findViewById(R.id.sr_comment_refresh)).startLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() == 13);

        // Row 0 is the first comment, which holds the 12 talks: a first page of 10, then 12 after
        // loading more.
        Activity talk = open(list, rv.getChildAt(0).findViewById(R.id.tv_look));
        RecyclerView talks = talk.findViewById(R.id.rv_look_talk);
        waitFor(() -> talks.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(talk.findViewById(R.id.sr_look_refresh));
        waitFor(() -> talks.getAdapter().getItemCount() == 12);

        // Eleven more questions from the asker feed the answerer's question list.
        for (int i = 1; i <= 11; i++) server.store.postTheme(asker, "第" + i + "个问题", "孩子不爱说话。", 3, 301, 0);
        signIn("13800000002", "123456");
        Activity answers = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        RecyclerView themes = answers.findViewById(R.id.rv_answer);
        // The list shows 10 rows, and the next page brings it to 11.
        waitFor(() -> themes.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(answers.findViewById(R.id.sr_answer_refresh));
        waitFor(() -> themes.getAdapter().getItemCount() == 11);
    }

    @Test
    public void shareAnAnswer() {
        answered();
        AnswerDetailActivity detail = openAnswer("13800000001");
        menu(detail, "分享");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.shareWxTV).performClick();
        // Idling the looper lets the dialog close and the toast post before they are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(share.isShowing());
        // The test expects the dialog to close and a WeChat share failure toast to show.
        assertEquals("微信 分享失败", ShadowToast.getTextOfLatestToast());
    }
}
