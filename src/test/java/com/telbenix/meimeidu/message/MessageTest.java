/*
 * Robolectric tests of the message screens: unread counts, the notice list, the
 * likes-and-adoptions inbox and private letters. Each test seeds members, themes, answers, likes,
 * follows and letters through the test server, signs in, builds a screen and polls until its
 * server-loaded content appears. Edits made through a screen (mark as read, delete, follow, send)
 * are then checked both on screen and against a fresh server query through notices() or the
 * envelope lists. Rows are found by the text they show through row() and holds(), and a new screen
 * is always built from the intent the old one started.
 */
package com.telbenix.meimeidu.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.activity.msgnotification.AssistAndAdoptionAct;
import com.telbenix.meimeidu.activity.msgnotification.MessageNotificationAct;
import com.telbenix.meimeidu.activity.msgnotification.NotificationAct;
import com.telbenix.meimeidu.activity.msgnotification.NotificationWebActivity;
import com.telbenix.meimeidu.activity.msgnotification.PrivateLetterAct;
import com.telbenix.meimeidu.activity.msgnotification.SearchUserAct;
import com.telbenix.meimeidu.activity.treehole.FreeConsultationAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46-J48: notices, likes and adoptions, private letters. */
public class MessageTest extends AppTest {

    @Test
    public void homeMessageIconOpensTheUnreadCounts() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        // Following creates a notice for the member who is followed.
        follow(li, me); // notice 2 (the welcome notice is 1)
        letter(li, me, "在吗"); // letter 1
        int theme = server.store.postTheme(li, "周末去哪儿", "想出去走走", 1, 101, 0);
        int answer = answer(me, theme, "去爬山");
        // 小李 liking 小王's answer creates a like notice for 小王.
        envelope("POST", "PraiseReplyTheme", "{MemberID:" + li + ",ReplyThemeID:" + answer + ",Status:true}"); // like 1
        signIn("13800000001", "123456");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_home_msg_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // 4 is the sum of the three counts checked below: 2 notices, 1 letter and 1 like.
        assertEquals("4", badge.getText().toString());
        MessageNotificationAct counts = open(main, main.findViewById(R.id.rl_home_message), MessageNotificationAct.class);
        // The like count becoming visible is the sign that the counts have loaded.
        waitFor(() -> counts.findViewById(R.id.tv_zan_count).getVisibility() == View.VISIBLE);
        assertEquals("2", text(counts, R.id.tv_tongzhi_count));
        assertEquals("1", text(counts, R.id.tv_sixin_count));
        assertEquals("1", text(counts, R.id.tv_zan_count));
    }

    @Test
    public void noticeListMarksOneReadDeletesOneAndOpensTheAnswer() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        int teacher = server.store.createMember("13800000004", "123456", "李老师", 2, 4, 0, 1);
        int theme = server.store.postTheme(me, "怎样走出失恋", "分手三个月了", 1, 103, 0);
        follow(li, me);
        int answer = answer(teacher, theme, "多运动");
        signIn("13800000001", "123456");

        NotificationAct list = Robolectric.buildActivity(NotificationAct.class).setup().get();
        ViewGroup rows = list.findViewById(R.id.slv_notification_list);
        // Three notices are expected: the welcome, 小李's follow and 李老师's answer.
        waitFor(() -> rows.getChildCount() == 3);
        String shown = screenText(list);
        assertTrue(shown, shown.contains("李老师\n回答了你的问题:\n怎样走出失恋\n多运动"));
        assertTrue(shown, shown.contains("小李"));
        assertTrue(shown, shown.contains("欢迎注册"));

        // Edit mode shows a checkbox on each row; with one row ticked, the button reads "标为已读".
        list.findViewById(R.id.rl_right_title).performClick(); // 编辑
        row(rows, "小李").findViewById(R.id.cb_multiple).performClick();
        assertEquals("标为已读", text(list, R.id.tv_read_all));
        list.findViewById(R.id.tv_read_all).performClick();
        waitFor(() -> "标为已读成功!".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads from the server, and with it the ticks clear
        waitFor(() -> !((CheckBox) row(rows, "小李").findViewById(R.id.cb_multiple)).isChecked());
        assertEquals(1, notices(me, 1, "小李").get("IsRead").getAsInt());

        // Edit mode is entered again after the reload, and the test waits until the welcome row is
        // back on screen.
        list.findViewById(R.id.rl_right_title).performClick();
        waitFor(() -> rows.getChildCount() == 3 && row(rows, "欢迎注册") != null);
        row(rows, "欢迎注册").findViewById(R.id.cb_multiple).performClick();
        assertEquals("删除", text(list, R.id.tv_delete_all));
        list.findViewById(R.id.tv_delete_all).performClick();
        // Deleting the ticked welcome row leaves two rows on screen, and the server's type-1 list
        // also holds two.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, envelope("POST", "Notice/GetNoticeList", "{memberId:" + me + ",pageIndex:1,type:1}")
                .getAsJsonArray("Result").size());

        // Opening an answer notice starts the answer screen with the answer id as a string, and
        // the server marks that notice read.
        Intent next = click(list, row(rows, "多运动").findViewById(R.id.ll_answer_notify));
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(answer + "", next.getStringExtra("answerId"));
        waitFor(() -> notices(me, 1, "李老师").get("IsRead").getAsInt() == 1);
    }

    @Test
    public void systemNoticeOpensItsHtml() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        signIn("13800000001", "123456");
        NotificationAct list = Robolectric.buildActivity(NotificationAct.class).setup().get();
        ViewGroup rows = list.findViewById(R.id.slv_notification_list);
        waitFor(() -> rows.getChildCount() == 1);
        // The HTML is taken from the server's copy of the notice, so the WebView check compares
        // against exactly what was stored.
        String html = notices(me, 1, "欢迎注册").get("Contents").getAsString();

        NotificationWebActivity web = open(list, row(rows, "欢迎注册").findViewById(R.id.ll_sys), NotificationWebActivity.class);
        assertTrue(screenText(web).contains("系统消息"));
        WebView page = web.findViewById(R.id.wv_notification);
        // Robolectric's shadow WebView records the data of the last loadData call, which must be
        // the stored HTML unchanged.
        assertEquals(html, shadowOf(page).getLastLoadData().data);
        assertTrue(html.contains("欢迎您的加入!"));
        waitFor(() -> notices(me, 1, "欢迎注册").get("IsRead").getAsInt() == 1);
    }

    @Test
    public void likesAndAdoptionsInboxOpensTheAnswerAndDeletesAll() {
        int asker = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int teacher = server.store.createMember("13800000004", "123456", "李老师", 2, 4, 0, 1);
        // This theme is posted with 30 where the other tests pass 0, and the adoption row below
        // shows "获得悬赏¥30".
        int theme = server.store.postTheme(asker, "怎样走出失恋", "分手三个月了", 1, 103, 30);
        int answer = answer(teacher, theme, "多运动");
        envelope("POST", "PraiseReplyTheme", "{MemberID:" + asker + ",ReplyThemeID:" + answer + ",Status:true}");
        envelope("POST", "AdoptAnswer", "{MemberId:" + asker + ",ThemeId:" + theme + ",AnswerId:" + answer + "}");
        signIn("13800000004", "123456");

        MessageNotificationAct counts = Robolectric.buildActivity(MessageNotificationAct.class).setup().get();
        waitFor(() -> counts.findViewById(R.id.tv_zan_count).getVisibility() == View.VISIBLE);
        // 2 is the like plus the adoption, both of which land in the teacher's inbox.
        assertEquals("2", text(counts, R.id.tv_zan_count));
        AssistAndAdoptionAct inbox = open(counts, counts.findViewById(R.id.rl_assist_and_adoption), AssistAndAdoptionAct.class);
        ViewGroup rows = inbox.findViewById(R.id.rv_assist_and_adoption);
        waitFor(() -> rows.getChildCount() == 2);
        String shown = screenText(inbox);
        assertTrue(shown, shown.contains("小王\n采纳了你的回答,获得悬赏¥30\n怎样走出失恋"));
        assertTrue(shown, shown.contains("小王\n赞了你的回答:\n怎样走出失恋\n多运动"));

        // The row is matched by the like's wording so that the click does not land on the adoption
        // row.
        Intent next = click(inbox, row(rows, "赞了你的回答:"));
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(answer + "", next.getStringExtra("answerId"));
        waitFor(() -> notices(teacher, 2, "多运动").get("IsRead").getAsInt() == 1);

        // With edit mode on and nothing ticked, delete applies to every row, but only after the
        // dialog's right button confirms it.
        inbox.findViewById(R.id.rl_right_title).performClick(); // 编辑, nothing ticked: delete all after confirming
        inbox.findViewById(R.id.tv_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_menu).performClick();
        waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, envelope("POST", "Notice/GetNoticeList", "{memberId:" + teacher + ",pageIndex:1,type:2}")
                .getAsJsonArray("Result").size());
    }

    @Test
    public void searchFollowOpenRoomAndSendALetter() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        signIn("13800000001", "123456");

        PrivateLetterAct letters = Robolectric.buildActivity(PrivateLetterAct.class).setup().get();
        SearchUserAct search = open(letters, letters.findViewById(R.id.rl_right_title), SearchUserAct.class);
        EditText key = search.findViewById(R.id.et_search_user);
        key.setText("小李");
        // Calling onEditorAction with the search action starts the search, as pressing search on
        // the keyboard would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup found = search.findViewById(R.id.rv_search_user);
        waitFor(() -> row(found, "小李") != null);
        assertTrue(screenText(search).contains("小李\n普通用户\n未设置\n+ 关注"));
        TextView follow = row(found, "小李").findViewById(R.id.tv_lettersearch_to_attention);
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        // The follow made in the search results is stored on the server as 小王 following one
        // member.
        assertEquals(1, envelope("GET", "MemberOfMyConcern?MemberId=" + me + "&PageIndex=1", null).getAsJsonArray("Result").size());

        row(found, "小李").performClick();
        // Clicking the row starts the chat only after a server step, so the test peeks at the
        // queue without taking from it, and open() with a null view then takes that intent.
        waitFor(() -> FreeConsultationAct.class.getName().equals(shadowOf(search).peekNextStartedActivity().getComponent().getClassName()));
        FreeConsultationAct chat = open(search, null, FreeConsultationAct.class);
        assertTrue(screenText(chat).startsWith("小李"));
        EditText input = chat.findViewById(R.id.et_private_message_content);
        // A letter of only spaces must not be sent; the room holding exactly one message below
        // confirms it.
        input.setText("   ");
        chat.findViewById(R.id.tv_private_message_send).performClick(); // an empty letter is not sent
        input.setText("你好,在吗");
        chat.findViewById(R.id.tv_private_message_send).performClick();
        // The send button being enabled again marks the end of the send.
        waitFor(() -> screenText(chat).contains("你好,在吗") && chat.findViewById(R.id.tv_private_message_send).isEnabled());
        // The chat screen carries the room id as a string extra, and it is used here to read the
        // room from the server.
        JsonArray room = envelope("POST", "Notice/GetDirectMessageDetail",
                "{MemberId:" + me + ",chatId:" + chat.getIntent().getStringExtra("chatId") + ",pageIndex:1}").getAsJsonArray("Result");
        assertEquals(1, room.size());
        assertEquals("你好,在吗", room.get(0).getAsJsonObject().get("Contents").getAsString());

        // A freshly built letter list shows the latest message and the other member's name and
        // title.
        PrivateLetterAct again = Robolectric.buildActivity(PrivateLetterAct.class).setup().get();
        waitFor(() -> screenText(again).contains("你好,在吗"));
        assertTrue(screenText(again).contains("小李\n普通用户"));
    }

    @Test
    public void letterFromTheOtherMemberArrivesThroughTheChatListener() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        // The room id from the first letter is reused below so that 小李's second letter goes into
        // the same room.
        int chatId = letter(li, me, "在吗");
        signIn("13800000001", "123456");

        PrivateLetterAct letters = Robolectric.buildActivity(PrivateLetterAct.class).setup().get();
        ViewGroup rows = letters.findViewById(R.id.rv_private_letter);
        waitFor(() -> row(rows, "在吗") != null);
        FreeConsultationAct chat = open(letters, row(rows, "在吗"), FreeConsultationAct.class);
        ViewGroup messages = chat.findViewById(R.id.slv_private_message_list);
        waitFor(() -> row(messages, "在吗") != null);

        int zhang = server.store.createMember("13800000003", "123456", "小张", 1, 0, 0);
        // 小张's letter opens a room of its own, so the open chat must not show it.
        letter(zhang, me, "借我点钱"); // another member's letter: not for this room
        envelope("POST", "Notice/PostDirectMessage", "{memberId:" + li + ",targetMemberId:" + me + ",chatId:" + chatId + ",contents:'周末一起爬山吧'}");
        waitFor(() -> row(messages, "周末一起爬山吧") != null);
        assertFalse(screenText(chat).contains("借我点钱"));
        // The letter list, still alive behind the chat, must also pick up 小张's letter.
        waitFor(() -> screenText(letters).contains("借我点钱")); // the letter list reloads on a chat message
    }

    @Test
    public void likesAndLettersLoadTheirNextPageAfterAFailedOneAndTicksCountOnEveryPage() throws Exception {
        int me = server.store.createMember("13800000004", "123456", "李老师", 2, 4, 0, 1);
        int asker = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int answer = answer(me, server.store.postTheme(asker, "怎样走出失恋", "分手三个月了", 1, 103, 0), "多运动");
        // Eleven fans, each giving one like and one letter, fill one page of 10 and spill one more
        // onto a second page.
        for (int i = 1; i <= 11; i++) { // a page holds 10
            // The phone numbers run from 13900000011 to 13900000021, so each fan gets a distinct
            // account.
            int fan = server.store.createMember("139000000" + (10 + i), "123456", "网友" + i, 1, 0, 0);
            envelope("POST", "PraiseReplyTheme", "{MemberID:" + fan + ",ReplyThemeID:" + answer + ",Status:true}");
            letter(fan, me, "第" + i + "封信");
        }
        signIn("13800000004", "123456");

        PrivateLetterAct letters = Robolectric.buildActivity(PrivateLetterAct.class).setup().get();
        loadMoreAfterAFailure(letters.findViewById(R.id.ssrl_private_letter), letters.findViewById(R.id.rv_private_letter));

        AssistAndAdoptionAct inbox = Robolectric.buildActivity(AssistAndAdoptionAct.class).setup().get();
        RecyclerView rows = inbox.findViewById(R.id.rv_assist_and_adoption);
        loadMoreAfterAFailure(inbox.findViewById(R.id.ssrl_assist_and_adoption), rows);
        inbox.findViewById(R.id.rl_right_title).performClick(); // 编辑
        // 网友11 acted last, and as the comment on this line notes, that row is on the first page.
        row(rows, "网友11").findViewById(R.id.cb_multiple).performClick(); // on the first page
        assertEquals("标为已读", text(inbox, R.id.tv_read_all));
        inbox.findViewById(R.id.tv_read_all).performClick();
        waitFor(() -> "标为已读成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, notices(me, 2, "网友11").get("IsRead").getAsInt());
        // Only the ticked notice is marked as read; 网友10's stays unread.
        assertEquals(0, notices(me, 2, "网友10").get("IsRead").getAsInt());
    }

    // ---- helpers ----

    private void follow(int member, int target) {
        envelope("POST", "MemberOfMyConcern", "{MemberId:" + member + ",TargetMemberId:" + target + "}");
    }

    /** A letter sent from another member's app: opens their room and posts it; returns the room id. */
    private int letter(int from, int to, String text) {
        // The server returns the new room's id as its Result.
        int room = envelope("POST", "Notice/CreateDiectMessageRoom", "{memberId:" + from + ",targetMemberID:" + to + "}")
                .get("Result").getAsInt();
        // The text is placed between single quotes inside the JSON body.
        envelope("POST", "Notice/PostDirectMessage", "{memberId:" + from + ",targetMemberId:" + to + ",chatId:" + room + ",contents:'" + text + "'}");
        return room;
    }

    private int answer(int member, int theme, String text) {
        envelope("POST", "Answer", "{MemberId:" + member + ",ThemeId:" + theme + ",Content:'" + text + "'}");
        // Takes entry 0 of the member's first answer page, so the member should have just this one
        // answer.
        return envelope("GET", "AnswersByMember?MemberId=" + member + "&PageIndex=1", null)
                .getAsJsonArray("Result").get(0).getAsJsonObject().get("AnswerId").getAsInt();
    }

    /** The member's notice (list type 1 or 2) whose name or text holds the words, as the server now has it. */
    private JsonObject notices(int member, int type, String words) {
        // Each notice is matched on its whole JSON text, so a word in any field, such as a name or
        // the contents, counts; only the first page is searched.
        for (com.google.gson.JsonElement e : envelope("POST", "Notice/GetNoticeList",
                "{memberId:" + member + ",pageIndex:1,type:" + type + "}").getAsJsonArray("Result")) {
            if (e.toString().contains(words)) return e.getAsJsonObject();
        }
        // Failing here makes a missing notice fail the test, and inside waitFor it is retried
        // until the notice appears.
        throw new AssertionError("no notice with " + words);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows the text, or null. */
    private static View row(ViewGroup list, String text) {
        // Only direct children are returned, so the result is the whole row even when the text
        // sits deep inside it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        // The text may be part of a longer label, so contains is used instead of equals.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        // Searches the whole view tree depth-first and stops at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Intent click(Activity a, View v) {
        v.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Fails at once if the click started no screen, rather than handing a null intent to the
        // caller.
        assertNotNull(next);
        return next;
    }

    /** Clicks a view (or takes the screen already started when v is null) and builds the next screen with that very intent. */
    private static <T extends Activity> T open(Activity a, View v, Class<T> screen) {
        // With a null view, no click is made and the intent already waiting in the queue is taken.
        Intent next = v == null ? shadowOf(a).getNextStartedActivity() : click(a, v);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
