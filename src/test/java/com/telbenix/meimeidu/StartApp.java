package com.telbenix.meimeidu;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; the normal test run leaves it out): with the
 * API server from stubs/server holding a few members and questions, LoadingActivity runs as on a first
 * start (three welcome pages, a tap on the third) through to MainActivity, and what each screen shows
 * is printed, then the home tab's question list.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        int asker = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        server.store.createMember("13800000002", "secret2", "李老师", 2, 4, 0, 201, 202);
        server.store.postTheme(asker, "异地恋怎么维持感情", "我们相隔两地,每周只能视频,感觉越来越远。", 1, 101, 0);
        server.store.postTheme(asker, "结婚前要谈好哪些事", "彩礼、房子、以后和谁的父母一起住。", 1, 102, 50);
        server.store.postTheme(asker, "工作压力大睡不着", "每天加班到深夜,躺下就胡思乱想。", 2, 202, 0);
        System.out.println("API server on http://127.0.0.1:" + server.getPort() + "/Api/");

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ViewPager pager = loading.findViewById(R.id.vp_welcome);
        System.out.println("== LoadingActivity: " + pager.getAdapter().getCount() + " welcome pages (images)");
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick(); // the third page
        }

        Intent next = shadowOf(loading).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_home_question);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_home_title) != null);
        System.out.println("== MainActivity, home tab:\n" + text(main.findViewById(R.id.frag_home))
                + text(main.findViewById(R.id.ll_buttom)));
        System.out.println("== home tab's list:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("- " + text(list.getChildAt(i)).trim().replace('\n', ' '));
        }
    }

    /** The texts shown under a view, one a line (the tree hole tab lies under the home tab, hidden by it). */
    private static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
