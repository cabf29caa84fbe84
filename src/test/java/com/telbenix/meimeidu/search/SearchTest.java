/*
 * Robolectric tests for the search screen opened from the home tab: questions are found by hot tag
 * or keyword, and members by ranking, recommendation or keyword. Each test seeds the in-process
 * server's store through server.store and opens SearchActivity the way the home screen does,
 * through openSearch. It then drives the screen by clicks and the keyboard's search action, and
 * waits with waitFor for the asynchronous results. It reads the screen back through titles, texts,
 * screenTextOf and marked. Started activities are read from the search screen's shadow, so each
 * test checks both the class opened and the id extra it carries.
 */
package com.telbenix.meimeidu.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.search.SearchActivity;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.telbenix.meimeidu.fragment.FragmentHomeTest.find;
import static com.telbenix.meimeidu.fragment.FragmentHomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: searching questions (J19) and members (J20), from the home tab's search box. */
public class SearchTest extends AppTest {

    /** J19: hot tags are the busiest sub-categories; a tag lists its questions and fills the search box. */
    @Test
    public void hotTagsAreShownAndATagListsItsQuestions() {
        // Two questions share the first category arguments and one uses other arguments, so the
        // first category's tag should rank busiest with two questions, ahead of the other tag with
        // one.
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        server.store.postTheme(asker, "异地恋怎么维持感情", "我们相隔两地", 1, 101, 0);
        server.store.postTheme(asker, "第一次约会聊什么", "有点紧张", 1, 101, 0);
        server.store.postTheme(asker, "工作压力大睡不着", "每天加班", 2, 202, 0);
        SearchActivity search = openSearch();
        View tags = search.findViewById(R.id.tf_search_label);
        // Tags arrive asynchronously; waiting for the expected first tag avoids counting a
        // half-filled view.
        waitFor(() -> find(tags, "恋爱技巧") != null);
        // Eight tags are expected in all, not only the two categories that have questions.
        assertEquals(8, texts(tags).size());
        // Busiest first: the tag with two questions comes before the tag with one.
        assertEquals("[恋爱技巧, 压力疏导]", texts(tags).subList(0, 2).toString());

        // Tapping a tag hides the ranking block, writes the tag into the search box and runs the
        // search, as the next three checks show.
        tap(tags, "恋爱技巧");
        assertEquals(View.GONE, search.findViewById(R.id.ll_ask_ranking).getVisibility());
        assertEquals("恋爱技巧", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        waitFor(() -> titles(search).size() == 2);
        // The question posted second is expected first.
        assertEquals("[第一次约会聊什么, 异地恋怎么维持感情]", titles(search).toString());
    }

    /** J19: a keyword finds the questions that hold it, marked; a row opens the question; no match says so. */
    @Test
    public void aKeywordFindsQuestionsWithTheKeywordMarked() {
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        // The id is kept to check the extra that the opened question receives.
        int stress = server.store.postTheme(asker, "工作压力大睡不着", "每天加班,压力很大", 2, 202, 0);
        server.store.postTheme(asker, "异地恋怎么维持感情", "我们相隔两地", 1, 101, 0);
        SearchActivity search = openSearch();
        search(" 压力 ", search); // the spaces around a keyword don't count
        // Only this question holds the keyword; the other one must not be listed.
        waitFor(() -> titles(search).size() == 1);
        RecyclerView list = search.findViewById(R.id.rv_search_ask);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_ask_title);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_ask_content);
        assertEquals("工作压力大睡不着", title.getText().toString());
        // marked reports each coloured span as start-end; in the title two characters come before
        // the keyword, so it is marked 2-4.
        assertEquals("[2-4]", marked(title));
        assertEquals("每天加班,压力很大", content.getText().toString());
        // In the content five characters, four plus the comma, come before the keyword, so it is
        // marked 5-7.
        assertEquals("[5-7]", marked(content));
        list.getChildAt(0).performClick();
        Intent question = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        // The question page takes the theme id as a string extra, hence String.valueOf.
        assertEquals(String.valueOf(stress), question.getStringExtra("themeId"));

        // A keyword that no question holds.
        search("离婚", search);
        View noData = search.findViewById(R.id.ll_search_ask).findViewById(R.id.ll_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // With no match the result list is hidden, not only emptied.
        assertEquals(View.GONE, list.getVisibility());
        search.findViewById(R.id.tv_search_user).performClick(); // leaving the page clears its search
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_ask_ranking).getVisibility());
    }

    /** J20: an ordinary member sees the ranking of approved experts; a row opens the expert's consulting page. */
    @Test
    public void anOrdinaryMemberSeesTheExpertRanking() {
        server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        server.store.createMember("13800000002", "secret2", "张智者", 2, 4, 0, 101);
        int lawyer = server.store.createMember("13800000003", "secret3", "王律师", 6, 4, 0, 601);
        server.store.createMember("13800000004", "secret4", "赵审核", 2, 2, 0); // not approved yet
        // Signed in as the ordinary member; a member signed in as an expert gets the
        // recommendation grid instead.
        signIn("13800000001", "secret1");
        SearchActivity search = openSearch();
        search.findViewById(R.id.tv_search_user).performClick();
        RecyclerView ranking = search.findViewById(R.id.rv_user_ranking);
        // Two rows, because the member the comment above marks as not approved is left out.
        waitFor(() -> ranking.getChildCount() == 2);
        // The expected text runs row by row: rank, name, title, field and introduction, each on
        // its own line because screenTextOf ends every TextView with a newline.
        assertTrue(screenText(search).contains("1.\n张智者\n智者\n擅长: 恋爱技巧\n个人简介: 暂未填写\n2.\n王律师\n专业人士\n擅长: 婚姻继承"));
        tap(ranking, "王律师");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the question and personal pages, the consulting page takes the id as an int
        // extra.
        assertEquals(lawyer, next.getIntExtra("targetId", 0));
    }

    /** J20: an expert sees recommended ordinary members (who asked most in the expert's fields first) in a grid; a cell opens that member's page. */
    @Test
    public void anExpertSeesRecommendedMembers() {
        // Three ordinary askers; their questions below decide which of them are recommended and in
        // what order.
        int wang = server.store.createMember("13800000002", "secret2", "小王", 1, 0, 0);
        int li = server.store.createMember("13800000003", "secret3", "小李", 1, 0, 0);
        int zhao = server.store.createMember("13800000004", "secret4", "小赵", 1, 0, 0);
        // A second expert, who must not appear among the recommended members.
        server.store.createMember("13800000006", "secret6", "王律师", 6, 4, 0, 601);
        server.store.postTheme(li, "遗产怎么分配才公平", "父亲去世后兄弟分遗产", 6, 601, 0);
        server.store.postTheme(wang, "离婚时房子归谁", "婚前买的房子", 6, 601, 0);
        server.store.postTheme(wang, "被拖欠工资怎么办", "公司三个月没发工资", 6, 602, 0);
        server.store.postTheme(zhao, "异地恋怎么维持感情", "我们相隔两地", 1, 101, 0);
        server.store.postTheme(wang, "再婚后的财产", "再婚前的财产怎么算", 6, 601, 0);
        // The signed-in expert is created with two category numbers. In those categories the first
        // asker posted three questions, the second asker one and the third none, which gives the
        // expected grid of two members in that order.
        server.store.createMember("13800000005", "secret5", "孙律师", 6, 4, 0, 601, 602);
        signIn("13800000005", "secret5");
        SearchActivity search = openSearch();
        GridView grid = search.findViewById(R.id.gv_user_ranking);
        // No page switch is made: for this member the grid fills on opening.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("[小王, 小李]", texts(grid).toString());
        // find returns the matching TextView; the loop below climbs to the grid's direct child,
        // which is the view that performItemClick and getPositionForView need.
        View cell = find(grid, "小李");
        while (cell.getParent() != grid) cell = (View) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalPageAct.class.getName(), next.getComponent().getClassName());
        // The personal page takes the member id as a string extra under its own key.
        assertEquals(String.valueOf(li), next.getStringExtra("TargetMemberId"));
    }

    /** J20: a keyword finds members by name; an ordinary member's row opens the personal page, an expert's the consulting page. */
    @Test
    public void aKeywordFindsMembersAndARowOpensTheRightProfile() {
        int member = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        int wise = server.store.createMember("13800000002", "secret2", "小智者", 2, 4, 0, 101);
        server.store.createMember("13800000003", "secret3", "王律师", 6, 4, 0, 601);
        SearchActivity search = openSearch();
        search.findViewById(R.id.tv_search_user).performClick();
        // The keyword matches two of the three names.
        search("小", search);
        RecyclerView users = search.findViewById(R.id.rv_search_user);
        waitFor(() -> users.getChildCount() == 2);
        String shown = screenText(search);
        // Ordinary rows show the role, an unset field and adoption figures, while the expert row
        // shows its field; if the check fails, the whole screen text is the message.
        assertTrue(shown, shown.contains("小明\n普通用户\n未设置\n采纳数0    采纳率0.0%\n小智者\n智者\n恋爱技巧 \n"));
        // The third member's name lacks the keyword, so it must appear nowhere.
        assertTrue(!shown.contains("王律师"));
        tap(users, "小明");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalPageAct.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(member), next.getStringExtra("TargetMemberId"));
        // An expert's row opens the consulting page with an int extra instead.
        tap(users, "小智者");
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wise, next.getIntExtra("targetId", 0));
        // The width is read before the same search runs again, so rows laid out by the repeat must
        // keep it.
        int width = users.getChildAt(0).getWidth();
        search("小", search); // the same search again: the rows keep their width
        waitFor(() -> users.getChildCount() == 2);
        assertEquals(width, users.getChildAt(0).getWidth());
    }

    /** J19/J20 after the screen was recreated (a rotation): searching and switching pages reach the pages shown. */
    @Test
    public void aRecreatedSearchScreenStillSearches() {
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        server.store.postTheme(asker, "工作压力大睡不着", "每天加班,压力很大", 2, 202, 0);
        // A second SearchActivity is built from the intent that openSearch used, so the test holds
        // a controller it can recreate.
        ActivityController<SearchActivity> shown = Robolectric.buildActivity(SearchActivity.class, openSearch().getIntent()).setup();
        // recreate destroys and rebuilds the activity as a rotation does; get returns the new
        // instance, which the rest of the test drives.
        SearchActivity search = shown.recreate().get();
        search("压力", search);
        waitFor(() -> titles(search).size() == 1);
        search.findViewById(R.id.tv_search_user).performClick();
        // On the rebuilt screen, switching to members still resets the question page.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_ask_ranking).getVisibility());
    }

    /** Opens SearchActivity as the home tab's search box does. */
    private SearchActivity openSearch() {
        // A fresh main screen each time, so the intent checked comes from its own search box.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is replayed into a new controller, so the search screen gets whatever extras
        // the home screen sends.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(String keyword, SearchActivity search) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        // onEditorAction calls the box's editor-action handling with the search action, as the
        // keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Titles of the question rows currently laid out, in child order; getChildCount counts
     * attached rows only, not every adapter item.
     */
    private static List<String> titles(SearchActivity search) {
        RecyclerView list = search.findViewById(R.id.rv_search_ask);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_ask_title)).getText().toString());
        }
        return out;
    }

    /** The texts shown under a view, in order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Blank lines are dropped, so an empty TextView adds nothing, and a TextView whose text
        // spans lines adds one entry per line.
        for (String line : screenTextOf(root).split("\n")) if (!line.isEmpty()) out.add(line);
        return out;
    }

    /**
     * Collects the text of visible views depth first: a hidden view adds nothing, its children
     * included, and each TextView adds its text and a newline before its children.
     */
    private static String screenTextOf(View root) {
        StringBuilder sb = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append('\n');
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(screenTextOf(g.getChildAt(i)));
        }
        return sb.toString();
    }

    /** Where the text is coloured, e.g. [2-4]. */
    private static String marked(TextView view) {
        // The view's text must be a Spanned; a plain string fails the cast.
        Spanned text = (Spanned) view.getText();
        StringBuilder sb = new StringBuilder();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            // Spans are joined by commas in getSpans order; text with no coloured span gives [].
            sb.append(sb.length() > 0 ? "," : "").append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span));
        }
        return "[" + sb + "]";
    }
}
