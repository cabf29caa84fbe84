/*
 * Drives MainActivity's home tab under Robolectric against a test server whose store each test
 * seeds before building the activity, so the first load already sees that data. Each test taps or
 * pulls real views, waits for the asynchronous loads, then checks the rows on screen, toasts and
 * the intents the activity starts. The helpers at the bottom read row titles from the question
 * RecyclerView and find or tap views by their exact visible text with a depth-first search of the
 * view tree.
 */
package com.telbenix.meimeidu.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.main.answer.MoreLabelActivity;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.msgnotification.MessageNotificationAct;
import com.telbenix.meimeidu.activity.myaccount.AccountDomesticConsumerAct;
import com.telbenix.meimeidu.activity.myaccount.AccountWiseAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the home tab of MainActivity (J17, J18, and its title bar). */
public class FragmentHomeTest extends AppTest {

    /** J17: the home tab lists the first category's questions; another category lists its own; a row opens the question. */
    @Test
    public void homeTabListsTheQuestionsOfACategory() {
        // Seeding comes before the activity is built because the home tab loads its list during
        // setup.
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        int love = server.store.postTheme(asker, "异地恋怎么维持感情", "我们相隔两地", 1, 101, 0);
        int stress = server.store.postTheme(asker, "工作压力大睡不着", "每天加班", 2, 202, 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the theme posted with the first set of category numbers is listed at first; the
        // stress theme, posted under other numbers, stays off this page.
        waitFor(() -> titles(main).size() == 1);
        assertEquals("[异地恋怎么维持感情]", titles(main).toString());
        // A fresh row shows its content, then the view count and the answer count on separate
        // lines, both zero.
        assertTrue(screenText(main).contains("我们相隔两地\n浏览 0\n回答 0"));

        // The label strip's text is tapped through its nearest clickable ancestor, as a finger
        // would.
        tap(main.findViewById(R.id.rv_home_label), "心理健康");
        waitFor(() -> titles(main).contains("工作压力大睡不着"));
        assertEquals(1, titles(main).size());
        // The reward view is visible on this row; the stress theme was posted with a nonzero last
        // argument and the love theme with zero.
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.tv_home_reward).getVisibility());
        row(main, 0).performClick();
        Intent question = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        // The theme id reaches QuestionActivity as a String extra, not an int, so the expected
        // value is converted.
        assertEquals(String.valueOf(stress), question.getStringExtra("themeId"));
    }

    /** J17: pulled up the list adds the next page, and says when there is none; pulled down it starts again. */
    @Test
    public void homeListLoadsMorePagesAndRefreshes() {
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        // Eleven themes are one more than the ten the first page shows, so a single load-more adds
        // exactly one row.
        for (int i = 1; i <= 11; i++) server.store.postTheme(asker, "问题" + i, "内容", 1, 101, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_home_question);
        SHSwipeRefreshLayout refresh = main.findViewById(R.id.sr_home_refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Newest first: the theme posted last heads the list.
        assertEquals("问题11", titles(main).get(0));
        refresh.startLoadmore();
        waitFor(() -> !refresh.isLoading());
        assertEquals(11, list.getAdapter().getItemCount());
        // The second load-more finds nothing left; it shows the toast and leaves the count at
        // eleven.
        refresh.startLoadmore();
        waitFor(() -> !refresh.isLoading());
        assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getItemCount());

        server.store.postTheme(asker, "问题12", "内容", 1, 101, 0);
        refresh.startRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // A refresh starts again from the first page, so the count drops back to ten and the new
        // theme heads the list.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("问题12", titles(main).get(0));
    }

    /** J18: "全部" opens MoreLabelActivity; a sub-category picked there is listed on the home tab. */
    @Test
    public void aPickInMoreLabelListsThatSubCategory() {
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        // Both themes use category numbers the home tab does not show by default, so the list
        // starts empty.
        server.store.postTheme(asker, "孩子叛逆不说话", "初二的孩子", 3, 302, 0);
        server.store.postTheme(asker, "孩子不爱写作业", "小学三年级", 3, 303, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the empty placeholder makes sure the first load has finished before the
        // click.
        waitFor(() -> screenText(main).contains("暂无数据"));
        main.findViewById(R.id.tv_home_label_all).performClick();
        // MoreLabelActivity is started for a result so that the pick can be handed back to
        // MainActivity.
        ShadowActivity.IntentForResult more = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MoreLabelActivity.class.getName(), more.intent.getComponent().getClassName());

        // The label screen is built with the very intent MainActivity started, so any extras carry
        // over.
        MoreLabelActivity label = Robolectric.buildActivity(MoreLabelActivity.class, more.intent).setup().get();
        waitFor(() -> screenText(label).contains("恋爱技巧"));
        ExpandableListView groups = label.findViewById(R.id.el_more_label);
        // find returns the TextView; the loop climbs to the list's direct child because
        // getPositionForView and performItemClick need a row of the ExpandableListView itself.
        View header = find(groups, "亲子教育");
        while (header.getParent() != groups) header = (View) header.getParent();
        // Clicking the group header expands it, and its sub-categories then load.
        groups.performItemClick(header, groups.getPositionForView(header), 0);
        waitFor(() -> screenText(label).contains("青春期"));
        tap(groups, "青春期");
        assertTrue(label.isFinishing());
        // Picking a sub-category finishes the label screen with result code 1.
        assertEquals(1, shadowOf(label).getResultCode());

        // The result is handed back by hand, with the request intent and the label screen's code
        // and data.
        shadowOf(main).receiveResult(more.intent, shadowOf(label).getResultCode(), shadowOf(label).getResultIntent());
        waitFor(() -> titles(main).contains("孩子叛逆不说话"));
        // Only the theme under the picked sub-category is listed; the other one in the same
        // category is not.
        assertEquals(1, titles(main).size());
        TextView picked = (TextView) find(main.findViewById(R.id.rv_home_label), "亲子教育");
        // The picked category's label in the strip is drawn in the highlight colour.
        assertEquals(0xff48a2ff, picked.getCurrentTextColor());
    }

    /** The avatar opens the login screen for a guest, the ordinary dashboard for a member, the expert one for an expert. */
    @Test
    public void avatarOpensLoginForAGuestAndTheRightDashboardForAMember() {
        server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        server.store.createMember("13800000002", "secret2", "李老师", 6, 4, 0);
        // The same activity serves all three cases; only the signed-in member changes between
        // clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View avatar = main.findViewById(R.id.iv_home_head);
        avatar.performClick();
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Signing in between clicks on the same avatar view shows that the target is chosen at
        // click time, not when the activity was set up.
        signIn("13800000001", "secret1");
        avatar.performClick();
        assertEquals(AccountDomesticConsumerAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000002", "secret2");
        avatar.performClick();
        assertEquals(AccountWiseAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The message icon shows a member's unread count and opens MessageNotificationAct; a guest goes to the login screen. */
    @Test
    public void messageIconShowsTheUnreadCountAndOpensMessages() {
        int wise = server.store.createMember("13800000002", "secret2", "李老师", 2, 2, 0); // notice: welcome
        server.store.review(wise, true, null); // notice: approved
        // The guest activity is built before anyone signs in, so its badge stays hidden.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.tv_home_msg_count).getVisibility());
        guest.findViewById(R.id.rl_home_message).performClick();
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000002", "secret2");
        // A fresh MainActivity is built after signing in, and the count is checked on that one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = main.findViewById(R.id.tv_home_msg_count);
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        // Two notices were stored for this member, so the badge shows 2.
        assertEquals("2", count.getText().toString());
        main.findViewById(R.id.rl_home_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageNotificationAct.class.getName(), next.getComponent().getClassName());
        MessageNotificationAct messages = Robolectric.buildActivity(MessageNotificationAct.class, next).setup().get();
        TextView notices = messages.findViewById(R.id.tv_tongzhi_count);
        waitFor(() -> notices.getVisibility() == View.VISIBLE);
        // The notifications screen shows the same count of two on its notice entry.
        assertEquals("2", notices.getText().toString());
    }

    /** The titles of the home list's rows on screen, top first. */
    static List<String> titles(MainActivity main) {
        // Only rows currently laid out as children are read, not every adapter item.
        List<String> out = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.rv_home_question);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_home_title);
            // Children without a title view are skipped.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private static View row(MainActivity main, int i) {
        // The index counts laid-out children, so it matches an adapter position only while the
        // list is scrolled to the top.
        return ((RecyclerView) main.findViewById(R.id.rv_home_question)).getChildAt(i);
    }

    /** Taps the shown text as a finger would: the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        // The text must be on screen; the loop then climbs to the first ancestor that has a click
        // listener.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The visible TextView under root that shows exactly this text. */
    public static View find(View root, String text) {
        // A hidden or gone view prunes its whole subtree, so text under it is never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the full text, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            // Children are searched in order and depth first, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
