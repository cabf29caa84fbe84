/*
 * Drives the question screens end to end against the test server. It covers signing in, asking a
 * free or rewarded question, choosing its category and paying from the wallet or trying Alipay and
 * WeChat. It then views, pages, edits, deletes, collects, reports and shares questions. Each test
 * seeds members and themes directly in server.store or through the API and signs in with member(),
 * then walks the UI by clicking views and following each started intent with next(). Results are
 * checked on screen, in toasts and dialogs, and on the server through myThemes, collected, balance
 * and reports, and asynchronous loads are awaited with waitFor before anything is asserted.
 */
package com.telbenix.meimeidu.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.main.answer.ReportActivity;
import com.telbenix.meimeidu.activity.main.askquestion.AskQuestionAct;
import com.telbenix.meimeidu.activity.main.askquestion.ChoiceQuestionClassifyAct;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.activity.main.askquestion.PayAgreementAct;
import com.telbenix.meimeidu.activity.main.askquestion.RewardQuestionRemindAct;
import com.telbenix.meimeidu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import static org.robolectric.Shadows.shadowOf;

/** J21-J28: view, ask, pay, edit, delete, collect, report and share a question. */
public class QuestionTest extends AppTest {
    /**
     * Long enough to pass the title check, which refuses titles under five characters.
     */
    static final String TITLE = "怎么改善睡眠";
    /**
     * Long enough to pass the description check, which refuses text under 50 characters.
     */
    static final String DES = "我最近总是失眠，晚上躺在床上翻来覆去睡不着，白天上班没有精神，工作效率很低，请问有什么好的办法可以改善睡眠质量吗？谢谢大家";

    // ---- J21/J22 ----

    @Test
    public void askFreeQuestionAndSeeIt() {
        // A member with an empty wallet, signed in.
        int me = member("13800000001", "小明", 0);
        AskQuestionAct ask = openAsk();
        // sub 1 picks the second tag in the first category's row, which the question page then
        // shows as 情感婚姻 followed by 婚姻家庭.
        QuestionActivity q = next(publish(ask, TITLE, DES, 1), QuestionActivity.class);
        assertEquals("问题发表成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> screenText(q).contains(TITLE));
        String shown = screenText(q);
        // The header lists, in this order: category, sub-category, the time left to adopt an
        // answer (6 days 23 hours for a brand-new question), title, asker, posting time and
        // description.
        assertTrue(shown, shown.contains("情感婚姻\n婚姻家庭\n采纳剩余时间:6天23小时\n" + TITLE + "\n小明\n刚刚\n" + DES));
        assertTrue(shown, shown.contains("暂无回答"));
        // The asker's own question offers share, edit and delete, while someone else's offers
        // collect, share and report.
        assertEquals("[分享, 编辑, 删除]", menu(q).toString());
        JsonObject theme = myThemes(me).get(0).getAsJsonObject();
        assertEquals(TITLE, theme.get("Title").getAsString());
        // A free question is marked paid as soon as it is posted.
        assertTrue(theme.get("IsPaid").getAsBoolean());
    }

    /** 小明 opens 小李's question, which 王老师 has answered eleven times (a page holds 10). */
    private QuestionActivity questionWithElevenAnswers() {
        int asker = server.store.createMember("13800000002", "abc123", "小李", 1, 0, 0);
        int wise = server.store.createMember("13800000003", "abc123", "王老师", 2, 4, 0, 1);
        int theme = server.store.postTheme(asker, "孩子不爱说话怎么办", DES, 3, 301, 0);
        // Eleven answers is one more than a page, so the first load shows ten and a load more
        // brings the eleventh.
        for (int i = 1; i <= 11; i++) answer(wise, theme, "第" + i + "个建议");
        // The viewer signs in last, after the data is in place, so the question is opened as that
        // member.
        member("13800000001", "小明", 0);
        return openQuestion(theme);
    }

    @Test
    public void viewSomeonesQuestionWithItsAnswersAndLoadMore() {
        QuestionActivity q = questionWithElevenAnswers();
        RecyclerView answers = q.findViewById(R.id.rv_question_answer);
        assertEquals(11, answers.getAdapter().getItemCount()); // header + the first page of 10
        String shown = screenText(q);
        assertTrue(shown, shown.contains("小李") && shown.contains("第1个建议") && shown.contains("王老师"));
        assertEquals("[收藏, 分享, 举报]", menu(q).toString());
        ((SHSwipeRefreshLayout) q.findViewById(R.id.sr_question_refresh)).startLoadmore();
        // 12 rows is the header plus all eleven answers.
        waitFor(() -> answers.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedLoadMoreOrAReloadSkipsNoAnswers() throws Exception {
        QuestionActivity q = questionWithElevenAnswers();
        RecyclerView answers = q.findViewById(R.id.rv_question_answer);
        SHSwipeRefreshLayout more = q.findViewById(R.id.sr_question_refresh);
        // After a failed attempt, load more must still reach 12 rows, so no answer was lost.
        loadMoreAfterAFailure(more);
        waitFor(() -> answers.getAdapter().getItemCount() == 12);
        // Opens the detail of the last laid-out answer and keeps the started intent, so a result
        // can be delivered for it.
        Intent detail = forResult(q, () -> answers.getChildAt(answers.getChildCount() - 1).findViewById(R.id.ll_answer_detail).performClick());
        shadowOf(q).receiveResult(detail, Activity.RESULT_OK, null); // back from the answer: the first page again
        waitFor(() -> answers.getAdapter().getItemCount() == 11);
        more.startLoadmore();
        // After the reload, load more must fetch the second page again, giving 12 rows once more.
        waitFor(() -> answers.getAdapter().getItemCount() == 12);
    }

    @Test
    public void askQuestionRefusesShortTextAndNeedsACategory() {
        member("13800000001", "小明", 0);
        AskQuestionAct ask = openAsk();
        // A three-character title, under the five-character minimum.
        type(ask, "失眠了", DES);
        ask.findViewById(R.id.rl_right_title).performClick();
        assertEquals("标题不能少于5个字哦!", ShadowToast.getTextOfLatestToast());
        // Now a valid title, but a description far short of 50 characters.
        type(ask, TITLE, "睡不着怎么办");
        ask.findViewById(R.id.rl_right_title).performClick();
        assertEquals("描述内容不能为少于50个字哦!", ShadowToast.getTextOfLatestToast());
        // Neither refusal leaves the ask screen.
        assertNull(shadowOf(ask).getNextStartedActivity());
        type(ask, TITLE, DES);
        ask.findViewById(R.id.rl_right_title).performClick();
        ChoiceQuestionClassifyAct choice = next(ask, ChoiceQuestionClassifyAct.class);
        // Waits for the categories to load, then tries to publish with none picked.
        waitFor(() -> ((ExpandableListView) choice.findViewById(R.id.el_more_label)).getChildCount() > 1);
        choice.findViewById(R.id.rl_right_title).performClick();
        assertEquals("请选择问题类型...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());
    }

    @Test
    public void rewardIsForcedWhenTheFreeQuotaIsUsedUpAndItsAmountIsChecked() {
        int me = member("13800000001", "小明", 0);
        // Three questions already posted use up the free quota, so the ask screen forces a reward:
        // its checkbox starts checked and is hidden.
        for (int i = 0; i < 3; i++) server.store.postTheme(me, "第" + i + "个问题", DES, 1, 101, 0);
        AskQuestionAct ask = openAsk();
        CheckBox reward = ask.findViewById(R.id.cb_is_set_reward);
        assertTrue(reward.isChecked());
        assertEquals(View.GONE, reward.getVisibility());
        type(ask, TITLE, DES);
        ask.findViewById(R.id.rl_right_title).performClick();
        assertEquals("您本周的免费提问机会已用完\n请设置悬赏金额", dialogText(R.id.tv_dialog_content));
        // Opening the reward picker and confirming with nothing picked is refused.
        ask.findViewById(R.id.tv_choice_reward_money).performClick();
        ask.findViewById(R.id.tv_set_reward_confirm).performClick();
        assertEquals("未选择悬赏金额...", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.ll_set_reward_other).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        EditText input = price.findViewById(R.id.et_input_reward_price);
        // Each case pairs an input with the toast it must give: below 50, above 200, not a whole
        // number, or empty. The price dialog stays open after each one.
        String[][] cases = {{"49", "输入的悬赏不能低于50"}, {"201", "输入的悬赏不能大于200"}, {"60.5", "请输入一个整数的悬赏金额"}, {"", "输入的悬赏不能为空"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            price.findViewById(R.id.rl_confirm_input_price).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(price.isShowing());
        }
        // 120 lies within 50 to 200, so the dialog closes and the picker takes the value.
        input.setText("120");
        price.findViewById(R.id.rl_confirm_input_price).performClick();
        assertFalse(price.isShowing());
        ask.findViewById(R.id.tv_set_reward_confirm).performClick();
        assertEquals("悬赏金额¥120", ((TextView) ask.findViewById(R.id.tv_choice_reward_money)).getText().toString());
        ask.findViewById(R.id.iv_reward_question_remind).performClick();
        assertEquals(RewardQuestionRemindAct.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- J22/J23 ----

    @Test
    public void askRewardQuestionAndPayFromTheWallet() {
        // A wallet of 100, enough to pay the reward below.
        int me = member("13800000001", "小明", 100);
        AskQuestionAct ask = openAsk();
        ((CheckBox) ask.findViewById(R.id.cb_is_set_reward)).setChecked(true);
        // A visible role must be picked before confirming; confirming with none picked is refused.
        ask.findViewById(R.id.tv_choice_can_see_role).performClick();
        ask.findViewById(R.id.tv_choice_role_way_confirm).performClick();
        assertEquals("未选择可见角色...", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.ll_choice_wise_and_professional).performClick();
        ask.findViewById(R.id.tv_choice_role_way_confirm).performClick();
        ask.findViewById(R.id.tv_choice_reward_money).performClick();
        // A 60 reward is shown as ¥70 on the ask screen, and paying takes 70 from the wallet: the
        // balance of 100 becomes 30 below.
        ask.findViewById(R.id.ll_set_reward_60).performClick();
        ask.findViewById(R.id.tv_set_reward_confirm).performClick();
        assertEquals("悬赏¥70", ((TextView) ask.findViewById(R.id.tv_set_reward)).getText().toString());
        // sub 0 picks the first tag in the first category's row.
        DefraymentAct pay = next(publish(ask, TITLE, DES, 0), DefraymentAct.class);
        waitFor(() -> screenText(pay).contains("¥100.0"));
        String shown = screenText(pay);
        assertTrue(shown, shown.contains("70.0") && shown.contains("¥0.0"));
        // Until it is paid, the rewarded question is not marked paid.
        assertFalse(myThemes(me).get(0).getAsJsonObject().get("IsPaid").getAsBoolean());
        pay.findViewById(R.id.btn_sure_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("问题发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(30.0, server.store.balance(me), 0);
        assertTrue(myThemes(me).get(0).getAsJsonObject().get("IsPaid").getAsBoolean());
        QuestionActivity q = next(pay, QuestionActivity.class);
        waitFor(() -> screenText(q).contains(TITLE));
        // The question screen shows the reward itself, 60, not the 70 paid.
        assertEquals("60", ((TextView) q.findViewById(R.id.tv_reword)).getText().toString());
        // Publishing also finishes the ask screen.
        assertTrue(ask.isFinishing());
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() {
        int me = member("13800000001", "小明", 0);
        // Posts a rewarded theme straight to the API; the reply carries the order id and theme id
        // the pay screen needs in its intent.
        JsonObject posted = envelope("POST", "Theme/PostTheme", "{Title:'" + TITLE + "',Content:'" + DES
                + "',IsAnonymous:false,CategoryId:1,SubCategoryId:101,VisibleRole:1,RewardMoney:30,MemberId:" + me + "}")
                .getAsJsonObject("Result");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DefraymentAct.class)
                .putExtra("OrderId", posted.get("OrderId").getAsString()).putExtra("from", "ChoiceQuestionClassifyAct")
                .putExtra("themeId", posted.get("ThemeId").getAsString());
        ActivityController<DefraymentAct> controller = Robolectric.buildActivity(DefraymentAct.class, start).setup();
        DefraymentAct pay = controller.get();
        waitFor(() -> screenText(pay).contains("30.0"));
        View button = pay.findViewById(R.id.btn_sure_pay);
        // Before a payment method is picked, the pay button is disabled.
        assertFalse(button.isEnabled());
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        button.performClick();
        // Alipay ends in the order-cancelled toast.
        waitFor(() -> "订单取消".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) pay.findViewById(R.id.cb_wechat_pay)).setChecked(true);
        button.performClick();
        // WeChat ends in the not-installed toast.
        waitFor(() -> "您手机未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat's answer reaches WXPayEntryActivity, which brings the (singleTask) payment screen back
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is WeChat's success code.
        entry.onResp(resp);
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(DefraymentAct.class.getName(), back.getComponent().getClassName());
        // controller.newIntent hands the intent to the pay screen already open instead of building
        // another.
        controller.newIntent(back);
        Dialog asking = ShadowDialog.getLatestDialog(); // while the server is asked about the WeChat payment
        assertTrue(asking.isShowing());
        waitFor(() -> !asking.isShowing());
        // The payment check ends with the toast unchanged: the screen stays open, starts nothing,
        // and the theme is still unpaid with its one order listed.
        assertEquals("您手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(myThemes(me).get(0).getAsJsonObject().get("IsPaid").getAsBoolean());
        assertEquals(1, envelope("POST", "Order/GetMyOrderList", "{MemberId:" + me + ",type:'1',pageIndex:1}")
                .getAsJsonArray("Result").size());
    }

    @Test
    public void draftIsKeptWhenLeavingAskQuestion() {
        member("13800000001", "小明", 0);
        AskQuestionAct ask = openAsk();
        type(ask, TITLE, DES);
        // Leaving with text typed asks whether to keep it.
        ask.findViewById(R.id.rl_left_title).performClick();
        assertEquals("是否保存提问内容", dialogText(R.id.tv_dialog_title));
        // The right button keeps the draft and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        assertTrue(ask.isFinishing());
        // A new ask screen is filled from the saved draft.
        AskQuestionAct again = Robolectric.buildActivity(AskQuestionAct.class).setup().get();
        assertEquals(TITLE, ((EditText) again.findViewById(R.id.et_input_ask_question_title)).getText().toString());
        assertEquals(DES, ((EditText) again.findViewById(R.id.et_input_question_des)).getText().toString());
        // The back key raises the same question.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_menu).performClick(); // don't keep it
        // After the left button the draft is gone, and a new screen starts with an empty title.
        AskQuestionAct empty = Robolectric.buildActivity(AskQuestionAct.class).setup().get();
        assertEquals("", ((EditText) empty.findViewById(R.id.et_input_ask_question_title)).getText().toString());
    }

    @Test
    public void payingAfterReadingTheAgreementOpensTheQuestion() {
        // 100 in the wallet covers the 30 reward.
        int me = member("13800000001", "小明", 100);
        JsonObject posted = api("POST", "Theme/PostTheme", "{Title:'" + TITLE + "',Content:'" + DES
                + "',IsAnonymous:false,CategoryId:1,SubCategoryId:101,VisibleRole:1,RewardMoney:30,MemberId:" + me + "}").getAsJsonObject();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DefraymentAct.class)
                .putExtra("OrderId", posted.get("OrderId").getAsString()).putExtra("from", "ChoiceQuestionClassifyAct")
                .putExtra("themeId", posted.get("ThemeId").getAsString());
        DefraymentAct pay = Robolectric.buildActivity(DefraymentAct.class, start).setup().get();
        waitFor(() -> screenText(pay).contains("¥100.0"));
        // The agreement screen is started without leaving the pay screen, so paying still works
        // afterwards.
        pay.findViewById(R.id.rl_right_title).performClick();
        assertEquals(PayAgreementAct.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        pay.findViewById(R.id.btn_sure_pay).performClick();
        // Paying from the wallet finishes the pay screen and opens the question.
        waitFor(pay::isFinishing);
        QuestionActivity q = next(pay, QuestionActivity.class);
        waitFor(() -> screenText(q).contains(TITLE));
    }

    @Test
    public void aSubCategoryCountsOnlyInItsOwnCategory() {
        member("13800000001", "小明", 0);
        AskQuestionAct ask = openAsk();
        type(ask, TITLE, DES);
        ask.findViewById(R.id.rl_right_title).performClick();
        ChoiceQuestionClassifyAct choice = next(ask, ChoiceQuestionClassifyAct.class);
        ExpandableListView list = choice.findViewById(R.id.el_more_label);
        // Needs more than two rows, so that the category header at position 2 exists.
        waitFor(() -> list.getChildCount() > 2);
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick(); // 婚姻家庭
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2)); // then opens 心理健康
        choice.findViewById(R.id.rl_right_title).performClick();
        // A tag picked in one category doesn't count once another category is open, so publishing
        // is refused.
        assertEquals("请选择问题类型...", ShadowToast.getTextOfLatestToast());
        // Waits until the opened category's tags are laid out at position 2.
        waitFor(() -> list.getChildAt(2).findViewById(R.id.tf_more_label) != null);
        ((ViewGroup) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).getChildAt(1).performClick(); // 压力疏导
        choice.findViewById(R.id.rl_right_title).performClick();
        waitFor(() -> shadowOf(choice).peekNextStartedActivity() != null);
        QuestionActivity q = next(choice, QuestionActivity.class);
        // The question is filed under the category opened last and the tag picked in it.
        waitFor(() -> screenText(q).contains("心理健康\n压力疏导"));
    }

    // ---- J24 ----

    @Test
    public void editMyQuestion() {
        int me = member("13800000001", "小明", 0);
        // Posted through the API as anonymous and with no reward, so the edit screen must keep
        // both.
        int theme = api("POST", "Theme/PostTheme", "{\"MemberId\":" + me + ",\"Title\":\"晚上睡不好觉\",\"Content\":\"" + DES
                + "\",\"CategoryId\":1,\"SubCategoryId\":101,\"RewardMoney\":0,\"IsAnonymous\":true}").getAsJsonObject().get("ThemeId").getAsInt();
        QuestionActivity q = openQuestion(theme);
        click(q, "编辑");
        AskQuestionAct ask = next(q, AskQuestionAct.class);
        assertEquals("晚上睡不好觉", ((EditText) ask.findViewById(R.id.et_input_ask_question_title)).getText().toString());
        // The reward can't be changed when editing.
        assertFalse(ask.findViewById(R.id.cb_is_set_reward).isEnabled());
        assertTrue(((CheckBox) ask.findViewById(R.id.cb_is_anonymit)).isChecked());
        // A full stop is appended, so the description differs from the original.
        QuestionActivity edited = next(publish(ask, TITLE, DES + "。", 1), QuestionActivity.class);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Saving finishes both the old question screen and the edit screen, and opens a fresh
        // question screen.
        assertTrue(q.isFinishing() && ask.isFinishing());
        waitFor(() -> screenText(edited).contains(TITLE));
        assertTrue(screenText(edited).contains("情感婚姻\n婚姻家庭"));
        assertEquals(TITLE, myThemes(me).get(0).getAsJsonObject().get("Title").getAsString());
        // The question is still anonymous on the server after the edit.
        assertTrue(api("POST", "Theme/DetailByTheme", "{\"MemberId\":" + me + ",\"ThemeId\":" + theme + "}").getAsJsonObject().get("IsAnonymous").getAsBoolean());
    }

    // ---- J25 ----

    @Test
    public void deleteMyQuestion() {
        int me = member("13800000001", "小明", 0);
        QuestionActivity q = openQuestion(server.store.postTheme(me, "睡不好觉", DES, 1, 101, 0));
        click(q, "删除");
        // An unanswered question is deleted after one confirmation, with no fee.
        assertEquals("是否继续删除帖子", dialogText(R.id.tv_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        waitFor(q::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myThemes(me).size());
    }

    @Test
    public void deleteAnsweredQuestionCostsAFeeOrHalfTheReward() {
        int me = member("13800000001", "小明", 100);
        int wise = server.store.createMember("13800000003", "abc123", "王老师", 2, 4, 0, 1);
        int free = server.store.postTheme(me, "睡不好觉", DES, 1, 101, 0);
        // Once it has an answer, deleting a free question costs a fee of 10, paid on the pay
        // screen.
        answer(wise, free, "睡前别看手机");
        QuestionActivity q = openQuestion(free);
        click(q, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        waitFor(() -> dialogText(R.id.tv_dialog_content).contains("删除需支付10元"));
        // The second confirmation starts the pay screen for a result.
        Intent payIntent = forResult(q, () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick());
        DefraymentAct pay = Robolectric.buildActivity(DefraymentAct.class, payIntent).setup().get();
        waitFor(() -> screenText(pay).contains("10.0"));
        pay.findViewById(R.id.btn_sure_pay).performClick();
        waitFor(pay::isFinishing);
        // The pay screen finishes with result 4002, and delivering that to the question screen
        // closes it.
        assertEquals(4002, shadowOf(pay).getResultCode());
        shadowOf(q).receiveResult(payIntent, 4002, null);
        assertTrue(q.isFinishing());
        // 100 minus the fee of 10 leaves 90, and the question is gone.
        assertEquals(90.0, server.store.balance(me), 0);
        assertEquals(0, myThemes(me).size());

        // A question with a 60 reward, seeded straight into the store.
        int reward = server.store.postTheme(me, "失眠很久了", DES, 1, 101, 60);
        answer(wise, reward, "试试冥想");
        QuestionActivity r = openQuestion(reward);
        click(r, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        // Deleting an answered rewarded question deducts 50%.
        waitFor(() -> dialogText(R.id.tv_dialog_content).contains("扣除50%"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        waitFor(r::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // The balance rises from 90 to 120, a gain of 30, which is half of the 60 reward.
        assertEquals(120.0, server.store.balance(me), 0);
        assertEquals(0, myThemes(me).size());
    }

    // ---- J26-J28 ----

    @Test
    public void collectAndUncollectAQuestion() {
        int asker = server.store.createMember("13800000002", "abc123", "小李", 1, 0, 0);
        int theme = server.store.postTheme(asker, "孩子不爱说话怎么办", DES, 3, 301, 0);
        int me = member("13800000001", "小明", 0);
        QuestionActivity q = openQuestion(theme);
        // Collecting turns the first menu item into 已收藏, and the server lists one collected theme.
        click(q, "收藏");
        waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, collected(me).size());
        assertEquals("[已收藏, 分享, 举报]", menu(q).toString());
        // A newly opened screen reads the collected state back from the server.
        QuestionActivity again = openQuestion(theme);
        assertEquals("[已收藏, 分享, 举报]", menu(again).toString());
        // Clicking the item again uncollects it, and the menu returns to its first form.
        click(again, "已收藏");
        waitFor(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collected(me).size());
        assertEquals("[收藏, 分享, 举报]", menu(again).toString());
    }

    @Test
    public void reportAQuestion() {
        int asker = server.store.createMember("13800000002", "abc123", "小李", 1, 0, 0);
        int theme = server.store.postTheme(asker, "孩子不爱说话怎么办", DES, 3, 301, 0);
        int me = member("13800000001", "小明", 0);
        QuestionActivity q = openQuestion(theme);
        click(q, "举报");
        ReportActivity report = next(q, ReportActivity.class);
        GridView reasons = report.findViewById(R.id.gv_report);
        // Runs pending main-thread work so the reason grid lays out its cells before one is
        // clicked.
        ShadowLooper.idleMainLooper();
        reasons.getChildAt(3).findViewById(R.id.bt_report).performClick(); // 人身攻击
        ((EditText) report.findViewById(R.id.et_report)).setText("骂人");
        report.findViewById(R.id.btn_report_confirm).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
        // The server holds one report by the viewer, starting with the theme id and ending with
        // the typed text.
        assertEquals("[" + theme + "/1/4/骂人]", server.store.reports(me).toString());
    }

    @Test
    public void shareAQuestion() {
        int me = member("13800000001", "小明", 0);
        QuestionActivity q = openQuestion(server.store.postTheme(me, "睡不好觉", DES, 1, 101, 0));
        click(q, "分享");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Picking WeChat closes the share dialog first, and the share then ends in a failure
        // toast.
        share.findViewById(R.id.shareWxTV).performClick();
        assertFalse(share.isShowing());
        waitFor(() -> "微信 分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private Intent main;

    /** A member with identity 1 and a wallet balance, signed in as the login screen does (which starts the main screen). */
    private int member(String phone, String nick, double balance) {
        int id = server.store.createMember(phone, "abc123", nick, 1, 0, balance);
        signIn(phone, "abc123");
        // The intent the login started is kept in the field main so openAsk can build the main
        // screen from it. Each call replaces it.
        main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return id;
    }

    /** Main screen → ask/answer button → "ask" in its popup. */
    private AskQuestionAct openAsk() {
        // this.main is the intent field; the local main that shadows it is the activity built from
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, this.main).setup().get();
        main.findViewById(R.id.iv_ask_answer).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_ask).performClick();
        AskQuestionAct ask = next(main, AskQuestionAct.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the free-question quota arrived
        return ask;
    }

    private QuestionActivity openQuestion(int themeId) {
        // The theme id goes in as a string extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("themeId", String.valueOf(themeId));
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, i).setup().get();
        RecyclerView.LayoutManager rows = ((RecyclerView) q.findViewById(R.id.rv_question_answer)).getLayoutManager();
        // Waits until the header row at position 0 exists and its title is filled, meaning the
        // question detail has been shown.
        waitFor(() -> rows.findViewByPosition(0) != null
                && ((TextView) rows.findViewByPosition(0).findViewById(R.id.tv_question_title_item)).length() > 0);
        return q;
    }

    /**
     * Fills title and description on the ask screen; the validation tests use it alone, without
     * going on.
     */
    private static void type(Activity ask, String title, String des) {
        ((EditText) ask.findViewById(R.id.et_input_ask_question_title)).setText(title);
        ((EditText) ask.findViewById(R.id.et_input_question_des)).setText(des);
    }

    /** Types the question, goes on to the category screen, picks the first category's sub-category and publishes. */
    private static ChoiceQuestionClassifyAct publish(AskQuestionAct ask, String title, String des, int sub) {
        type(ask, title, des);
        ask.findViewById(R.id.rl_right_title).performClick();
        ChoiceQuestionClassifyAct choice = next(ask, ChoiceQuestionClassifyAct.class);
        ExpandableListView list = choice.findViewById(R.id.el_more_label);
        waitFor(() -> list.getChildCount() > 1);
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(sub).performClick();
        choice.findViewById(R.id.rl_right_title).performClick();
        // peek leaves the intent in place so the caller's next() can take it.
        waitFor(() -> shadowOf(choice).peekNextStartedActivity() != null);
        return choice;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once; if nothing was started, i is null and the test fails here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with that intent.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Opens the question's top-right menu and returns its items. */
    private static java.util.List<String> menu(QuestionActivity q) {
        android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Dismisses a menu left open by an earlier call, so the popup read below is the one this
        // click opens.
        if (shown != null) shown.dismiss();
        q.findViewById(R.id.rl_right_title).performClick();
        // Lets the popup's list lay out its rows before they are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_question);
        java.util.List<String> items = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            items.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_question_pop)).getText().toString());
        }
        return items;
    }

    private static void click(QuestionActivity q, String item) {
        // menu opens the popup and returns its items, and the row at the same index is clicked; an
        // item not on the menu gives -1, and getChildAt then returns null.
        int index = menu(q).indexOf(item);
        RecyclerView rv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_question);
        rv.getChildAt(index).performClick();
    }

    private static String dialogText(int id) {
        // Reads the view from whichever dialog was shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void answer(int member, int theme, String content) {
        // Posts a non-anonymous answer through the API as the given member.
        envelope("POST", "Answer", "{MemberId:" + member + ",ThemeId:" + theme + ",Content:'" + content + "',IsAnonymous:false}");
    }

    private JsonArray myThemes(int member) {
        // The first page of the member's themes on the server, as a JSON array.
        return envelope("GET", "ThemesByMember?PageIndex=1&MemberId=" + member, null).getAsJsonArray("Result");
    }

    private JsonArray collected(int member) {
        // The first page of themes the member has collected.
        return envelope("GET", "CollectedOfTheme?PageIndex=1&MemberId=" + member, null).getAsJsonArray("Result");
    }
}
