package com.telbenix.meimeidu;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsThreeWelcomePagesAndTheThirdOpensMain() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ViewPager pager = loading.findViewById(R.id.vp_welcome);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        waitFor(() -> pager.getChildCount() == 3 || pager.getChildCount() >= 2);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(loading.getSharedPreferences("isFirst", 0).getBoolean("flag", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> !main.isFinishing());
        System.out.println(screenText(main));
    }
}
