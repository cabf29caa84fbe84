/*
 * Robolectric tests of member pages and following: each test seeds members and follow links
 * through the test server, signs in as 小王, builds a screen and polls until its server-loaded text
 * appears. Counts, list rows and follow buttons are checked on screen and then against the
 * server's own lists. A list screen is opened from the exact intent its page started, so the
 * extras the page puts in are the ones the list reads. The last test stops the server to show that
 * a page's rows open before any profile arrives, and then restarts it.
 */
package com.telbenix.meimeidu.member;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.myaccount.AttentionMeAct;
import com.telbenix.meimeidu.activity.myaccount.MyAnswerAct;
import com.telbenix.meimeidu.activity.myaccount.MyAttentionAct;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42-J45: member pages, follow and unfollow, following and followers lists. */
public class MemberTest extends AppTest {

    @Test
    public void ordinaryMemberPageShowsCountsAndOpensTheMatchingLists() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        int zhang = server.store.createMember("13800000003", "123456", "老张", 2, 4, 0, 1);
        // 小李 follows 小王 and 老张, and 老张 follows 小李, so 小李's page should show 2 followed and 1
        // follower, as asserted below.
        envelope("POST", "MemberOfMyConcern", "{MemberId:" + li + ",TargetMemberId:" + me + "}");
        envelope("POST", "MemberOfMyConcern", "{MemberId:" + li + ",TargetMemberId:" + zhang + "}");
        envelope("POST", "MemberOfMyConcern", "{MemberId:" + zhang + ",TargetMemberId:" + li + "}");
        signIn("13800000001", "123456");

        // The target id goes in as a string extra here, while the list screens later receive it as
        // an int under "mId".
        PersonalPageAct page = Robolectric.buildActivity(PersonalPageAct.class,
                new Intent().putExtra("TargetMemberId", li + "")).setup().get();
        // The profile comes from the server after setup, so the name is awaited before any count
        // is read.
        waitFor(() -> screenText(page).contains("小李"));
        // The signed-in 小王 does not follow 小李, so the button still offers to follow.
        assertTrue(screenText(page).contains("+ 关注"));
        // Each count is looked up inside its own row container, because the row is also what gets
        // clicked to open the list.
        assertEquals("2", text(page.findViewById(R.id.ll_tgz), R.id.tv_personal_attention_num));
        assertEquals("1", text(page.findViewById(R.id.ll_gzt), R.id.tv_personal_attention_me_num));

        // "TA关注的": the members 小李 follows, seen by someone else (no unfollow button)
        MyAttentionAct follows = open(page, R.id.ll_tgz, MyAttentionAct.class);
        // rows() counts laid-out child views, which here equals the two members 小李 follows.
        waitFor(() -> rows(follows, R.id.rv_my_attention) == 2);
        assertTrue(screenText(follows).startsWith("TA关注的"));
        assertTrue(screenText(follows).contains("老张\n智者"));
        assertTrue(screenText(follows).contains("小王\n普通用户"));
        // The list belongs to someone other than the viewer, so no row carries a follow-state
        // button.
        assertFalse(screenText(follows).contains("已关注"));

        // "关注TA的": the members following 小李
        AttentionMeAct followers = open(page, R.id.ll_gzt, AttentionMeAct.class);
        waitFor(() -> rows(followers, R.id.rv_attention_me) == 1);
        assertTrue(screenText(followers).startsWith("关注TA的"));
        // Only 老张 follows 小李; 小王 is followed by 小李 but does not follow back.
        assertTrue(screenText(followers).contains("老张"));
    }

    @Test
    public void expertPageShowsPricesAdoptionsAndFollowsBothWays() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int teacher = server.store.createMember("13800000004", "123456", "李老师", 2, 4, 0, 1, 2);
        // The asserted "¥120/6次" matches six text chats at 20 each, and "¥80/小时" matches the voice
        // price.
        envelope("POST", "ServiceSetup", "{MemberId:" + teacher + ",TextChatPrice:20,VoiceChatPrice:80}");
        int theme = server.store.postTheme(me, "怎样走出失恋", "分手三个月了", 1, 103, 0);
        envelope("POST", "Answer", "{MemberId:" + teacher + ",ThemeId:" + theme + ",Content:'多运动'}");
        // The teacher has posted one answer, so entry 0 of the first page is the one to adopt.
        int answer = envelope("GET", "AnswersByMember?MemberId=" + teacher + "&PageIndex=1", null)
                .getAsJsonArray("Result").get(0).getAsJsonObject().get("AnswerId").getAsInt();
        // The adoption comes from the theme's owner, which gives the expert 1 adoption out of 1
        // answer, shown as "1" and "100%".
        envelope("POST", "AdoptAnswer", "{MemberId:" + me + ",ThemeId:" + theme + ",AnswerId:" + answer + "}");
        signIn("13800000001", "123456");

        ConsultDetailActivity page = Robolectric.buildActivity(ConsultDetailActivity.class,
                new Intent().putExtra("targetId", teacher)).setup().get();
        waitFor(() -> screenText(page).contains("李老师"));
        String shown = screenText(page);
        assertTrue(shown, shown.contains("擅长: 情感婚姻,心理健康"));
        assertTrue(shown, shown.contains("¥120/6次"));
        assertTrue(shown, shown.contains("¥80/小时"));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_info_accept)).getText().toString());
        assertTrue(shown, shown.contains("100%"));

        Intent answers = clickAndGetNext(page, R.id.ll_their_answer);
        assertEquals(MyAnswerAct.class.getName(), answers.getComponent().getClassName());
        // This page passes the member id as a string under "MemberID", not as an int.
        assertEquals(teacher + "", answers.getStringExtra("MemberID"));

        TextView follow = page.findViewById(R.id.tv_detail_f);
        assertEquals("+ 关注", follow.getText().toString());
        // Following and unfollowing are checked against the server's list of the teacher's
        // followers, which goes from 1 to 0.
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        assertEquals(1, list("ConcernMyOfMember", teacher).size());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("+ 关注"));
        assertEquals(0, list("ConcernMyOfMember", teacher).size());
    }

    @Test
    public void followFromThePageShowsInBothListsAndUnfollowFromMyList() {
        int me = server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        signIn("13800000001", "123456");

        PersonalPageAct page = Robolectric.buildActivity(PersonalPageAct.class,
                new Intent().putExtra("TargetMemberId", li + "")).setup().get();
        waitFor(() -> screenText(page).contains("+ 关注"));
        // A follow made from the page must show up in 小李's followers list opened from that same
        // page.
        page.findViewById(R.id.tv_personal_to_attention).performClick();
        waitFor(() -> screenText(page).contains("已关注"));

        AttentionMeAct followers = open(page, R.id.ll_gzt, AttentionMeAct.class);
        waitFor(() -> rows(followers, R.id.rv_attention_me) == 1);
        assertTrue(screenText(followers).contains("小王"));

        // my own list, as the account screen opens it
        MyAttentionAct mine = Robolectric.buildActivity(MyAttentionAct.class,
                new Intent().putExtra("mId", me)).setup().get();
        waitFor(() -> rows(mine, R.id.rv_my_attention) == 1);
        assertTrue(screenText(mine).startsWith("我关注的"));
        assertTrue(screenText(mine).contains("小李"));
        ((RecyclerView) mine.findViewById(R.id.rv_my_attention)).getChildAt(0).findViewById(R.id.tv_to_attention).performClick();
        // The popup is looked up through Robolectric's shadow of the application, which tracks the
        // most recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定取消关注小李?", text(popup.getContentView(), R.id.tv_cancel_attention_name));
        popup.getContentView().findViewById(R.id.tv_cancel_attention).performClick();
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The server no longer lists anyone followed by 小王, and the row has left the open list
        // without a rebuild.
        assertEquals(0, list("MemberOfMyConcern", me).size());
        assertFalse(screenText(mine).contains("小李"));

        // A fresh page reads the follow state from the server again, so it must have gone back to
        // "+ 关注".
        PersonalPageAct again = Robolectric.buildActivity(PersonalPageAct.class,
                new Intent().putExtra("TargetMemberId", li + "")).setup().get();
        waitFor(() -> screenText(again).contains("+ 关注"));
    }

    @Test
    public void pageRowsOpenBeforeTheProfileArrives() throws Exception {
        server.store.createMember("13800000001", "123456", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000002", "123456", "小李", 1, 0, 0);
        signIn("13800000001", "123456");
        // With the server down, the profile never loads and each row can only use the id from the
        // starting intent.
        server.stop();
        PersonalPageAct page = Robolectric.buildActivity(PersonalPageAct.class,
                new Intent().putExtra("TargetMemberId", li + "")).setup().get();
        // The two list rows pass the id as an int under "mId"; the ask and answer rows below pass
        // it as a string under "MemberID".
        assertEquals(li, clickAndGetNext(page, R.id.ll_tgz).getIntExtra("mId", 0));
        assertEquals(li, clickAndGetNext(page, R.id.ll_gzt).getIntExtra("mId", 0));
        assertEquals(li + "", clickAndGetNext(page, R.id.rl_perdonal_their_ask).getStringExtra("MemberID"));
        assertEquals(li + "", clickAndGetNext(page, R.id.rl_perdonal_their_answer).getStringExtra("MemberID"));
        // The click must not throw even though no profile has been loaded.
        page.findViewById(R.id.rl_right_title).performClick(); // nobody to write to yet
        // Restarts the server stopped above.
        restartServer();
    }

    // ---- helpers ----

    private static com.google.gson.JsonArray list(String path, int member) {
        // Reads only the first page of the server's list for that member, so it suits tests with
        // fewer rows than a page.
        JsonElement r = envelope("GET", path + "?MemberId=" + member + "&PageIndex=1", null).get("Result");
        return r.getAsJsonArray();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int recyclerId) {
        // getChildCount counts the views laid out in the RecyclerView, not the adapter's items.
        return ((RecyclerView) a.findViewById(recyclerId)).getChildCount();
    }

    private static Intent clickAndGetNext(Activity a, int id) {
        a.findViewById(id).performClick();
        // Robolectric returns the intent of the next started activity and removes it from the
        // queue, or null if nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a view and builds the screen it starts, with that very intent. */
    private static <T extends Activity> T open(Activity a, int id, Class<T> screen) {
        // Building the new screen from the very intent the click produced carries over every extra
        // the page set.
        Intent next = clickAndGetNext(a, id);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
