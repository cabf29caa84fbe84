/*
 * Robolectric tests of the launch path, run against the local API server that AppTest starts for
 * each test: the first-run welcome pager, automatic sign-in from a stored token, removal of a
 * token the server rejects, the three-second loading screen and Back cancelling it, the version
 * check that MainActivity makes when started with isLoading, and the stop broadcast on exit. The
 * tests share the "isFirst" SharedPreferences flag, which laterRun sets to skip the pager, and
 * BaseApplication's static user and database. AppTest's @Before resets the static user and the
 * chat client before each test.
 */
package com.telbenix.meimeidu;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.telbenix.meimeidu.activity.treehole.OnTheLineActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.service.NotificationService;
import com.telbenix.meimeidu.view.CommentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: LoadingActivity to MainActivity (J1, J2, J14). */
public class StartTest extends AppTest {

    /** J1: the first run shows three welcome pages; only the third opens MainActivity, and the flag is stored. */
    @Test
    public void firstRunShowsThreeWelcomePagesAndTheThirdOpensMain() {
        // No "flag" is stored yet in a fresh Robolectric application, so LoadingActivity takes the
        // first-run branch: the pager is shown and the loading image is hidden.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ViewPager pager = loading.findViewById(R.id.vp_welcome);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.iv_loading).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // At item 0 the pager's children are only the first page and its neighbour, and neither
        // has a click listener, so the tap target can only be on the third page.
        assertNull(tappablePage(pager)); // pages 1 and 2
        // The jump is made without smooth scrolling, and idling the looper lets the pager
        // instantiate and lay out the third page before tappablePage looks for it.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        tappablePage(pager).performClick();

        // getNextStartedActivity pops the intent that the click recorded, so a second call in the
        // same test would return null.
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLoading", false));
        // The default of true makes this pass only if LoadingActivity actually wrote false under
        // "flag".
        assertFalse(loading.getSharedPreferences("isFirst", 0).getBoolean("flag", true));
        assertTrue(loading.isFinishing()); // Back from MainActivity doesn't return to the welcome pages
        // MainActivity is built with the very intent, so it receives the isLoading extra as it
        // would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Category names arrive from the server on another thread, so the test polls until the
        // first one is shown.
        waitFor(() -> screenText(main).contains("情感婚姻"));
        assertTrue(screenText(main).contains("搜索问题或用户"));
    }

    /** J2: a stored token logs the member in again (AutomaticLogin) and opens MainActivity. */
    @Test
    public void storedTokenLogsInAutomatically() {
        // createMember returns the new member's id, which is checked below both as the member id
        // and inside the chat user name.
        int id = server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        signIn("13800000001", "secret1");
        // laterRun is called so that LoadingActivity skips the welcome pages and tries the stored
        // token.
        laterRun();
        // AppTest's @Before replaced the static user, so it is read back from the database that
        // signIn filled, as a fresh process would at start.
        BaseApplication.user = BaseApplication.dbManager.selectUserData(); // as BaseApplication reads it at start
        String token = BaseApplication.user.getToken();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.GONE, loading.findViewById(R.id.vp_welcome).getVisibility());
        // The automatic login is answered asynchronously; the screen finishes only after
        // MainActivity has been started.
        waitFor(loading::isFinishing);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLoading", false));
        assertEquals(id, BaseApplication.user.getMemberId());
        assertEquals("小明", BaseApplication.user.getNickName());
        // The stored token is compared with the one read before the relaunch, so the automatic
        // login must leave the stored token as it was.
        assertEquals(token, BaseApplication.dbManager.selectUserData().getToken());
        // The chat client is logged in as "hx" followed by the member id, e.g. "hx7" for member 7.
        assertEquals("hx" + id, EMClient.getInstance().getCurrentUser());
    }

    /** J2: a token the server doesn't know is deleted; a run without a stored user opens MainActivity after 3 s. */
    @Test
    public void unknownTokenIsDeletedAndARunWithoutUserWaitsThreeSeconds() {
        // A user row with a token the server never issued, written straight to the database as if
        // left over from an earlier run.
        User stale = new User();
        stale.setMemberId(4242);
        stale.setToken("no-such-token");
        stale.setHxUserName("hx4242");
        BaseApplication.dbManager.insertUserData(stale);
        laterRun();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(loading::isFinishing);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // The rejected user must be gone from the database and the chat client must be logged out,
        // not merely shown the toast.
        assertNull(BaseApplication.dbManager.selectUserData());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

        // After the deletion no user is stored, so this launch takes the timed path that shows the
        // loading image.
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_loading).getVisibility());
        // idleFor advances the looper clock: nothing has started at 2900 ms, and the extra 100 ms
        // reaches the 3000 ms delay.
        shadowOf(again.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(again).getNextStartedActivity());
        shadowOf(again.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLoading", false));
        assertTrue(again.isFinishing());
    }

    /** Back on the three-second loading screen leaves the app: MainActivity doesn't open afterwards. */
    @Test
    public void backOnTheLoadingScreenOpensNothing() {
        // This is a later run with no stored user, so the screen waits three seconds before
        // opening MainActivity.
        laterRun();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Back is pressed 1 s into the wait, and the clock is then run 3 s further, to 4 s in
        // total, well past the delay.
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofMillis(1000));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(loading.isFinishing());
        shadowOf(loading.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // No start after the clock has passed the delay shows that the pending start was dropped
        // on Back, not only postponed.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    /** J14: started from the launch screen, MainActivity asks for the version and offers a newer one. */
    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // Going by the later test, which calls version 27 "the app's own", code 28 is one step
        // newer; the last argument is false, so the update is not forced.
        server.store.publishVersion(28, "1.2.4", "修复若干问题", false);
        MainActivity main = startMain(true);
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新", text(dialog, R.id.tv_dialog_title));
        assertTrue(text(dialog, R.id.tv_dialog_content).contains("1.2.4"));
        assertTrue(text(dialog, R.id.tv_dialog_content).contains("修复若干问题"));
        assertEquals("马上更新", text(dialog, R.id.btn_right_menu));
        assertEquals("关闭", text(dialog, R.id.btn_left_menu));
        // The left button ("关闭") dismisses the dialog and leaves MainActivity running.
        dialog.findViewById(R.id.btn_left_menu).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    /** J14: no check without isLoading, no dialog for the same version; a forced update can't be closed and opens the link. */
    @Test
    public void updateDialogOnlyForANewerVersionAndAForcedOneStays() {
        // A newer version is published, but MainActivity is started without isLoading, so no check
        // should be made.
        server.store.publishVersion(28, "1.2.4", "", false);
        startMain(false);
        // The assertion is about something that must not happen, so the test waits a fixed time
        // rather than for a condition.
        waitForAnswers();
        assertNull(updateDialog());
        // With the app's own code published, the check runs because isLoading is set, but no
        // dialog may appear.
        server.store.publishVersion(27, "1.2.3", "", false); // the app's own
        startMain(true);
        waitForAnswers();
        assertNull(updateDialog());

        // The last argument is true, so version 30 is published as a forced update.
        server.store.publishVersion(30, "2.0.0", "", true);
        MainActivity main = startMain(true);
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_left_menu).getVisibility());
        // Back is sent as both a down and an up event, so a handler on either edge gets its chance
        // to close the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_right_menu).performClick();
        // The right button opens the download link with ACTION_VIEW; the dialog stays up
        // afterwards because the update is forced.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/Download/2.0.0.apk"));
        assertTrue(dialog.isShowing());
    }

    /** Each exit (Back twice) broadcasts stop to NotificationService; a call after the second exit opens as many call screens as after the first. */
    @Test
    public void aSecondExitDoesNotOpenTheCallScreenTwice() {
        server.store.createMember("13800000001", "secret1", "小明", 1, 0, 0);
        signIn("13800000001", "secret1");
        // The service is created by hand, as MainActivity would start it, so that its listeners
        // exist while the test rings.
        Robolectric.buildService(NotificationService.class).create(); // as MainActivity starts it
        MainActivity main = startMain(false);
        int callScreens = exitAndRing(main);
        assertTrue(callScreens > 0);
        // The second exit must give the same count as the first; more call screens would mean the
        // service reacted to the call once more after each exit.
        assertEquals(callScreens, exitAndRing(main));
    }

    /** Back twice on MainActivity, then a call rings; returns how many call screens it opened. */
    private static int exitAndRing(MainActivity main) {
        // Two seconds pass first, so any earlier "再按一次退出" window has closed and the two Back
        // presses below count as one fresh double press.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(2000)); // "再按一次退出" has expired
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Screens started by the exit are drained, so the count below covers only what the ring
        // opens.
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // incomingCall on the chat replacement returns true when the ring was delivered; a false
        // return fails the test before any screens are counted.
        assertTrue(EMClient.getInstance().callManager().incomingCall("hx99", "{}"));
        ShadowLooper.idleMainLooper();
        int callScreens = 0;
        // Only OnTheLineActivity starts are counted; every other intent in the list is popped and
        // passed over.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(OnTheLineActivity.class.getName())) callScreens++;
        }
        // Ending the call leaves the chat client idle, so the next ring in the same test starts
        // fresh.
        EMClient.getInstance().callManager().peerEnded(EMCallStateChangeListener.CallError.ERROR_NONE);
        return callScreens;
    }

    private MainActivity startMain(boolean isLoading) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra is added only when true, so the false case tests a missing extra rather than
        // an explicit false.
        if (isLoading) intent.putExtra("isLoading", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waiting for the categories also gives the version request, sent together with them, its
        // answer.
        waitFor(() -> screenText(main).contains("情感婚姻"));
        return main;
    }

    /** Gives the version answers (sent together with the categories) time to arrive. */
    private static void waitForAnswers() {
        // The version answers come with the categories, so 1.5 s of looper idling is taken as
        // enough for them to arrive.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Dialog updateDialog() {
        // The update dialog is the first shown dialog that is a CommentDialog; any other shown
        // dialog is ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommentDialog) return d;
        return null;
    }

    /** The welcome page among the pager's pages that has a click listener, or null. */
    private static View tappablePage(ViewPager pager) {
        // The pager's children are only the pages it has instantiated, so this finds the third
        // page only once the pager is on it or next to it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) return pager.getChildAt(i);
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A later run: the welcome pages were seen. */
    private static void laterRun() {
        // commit writes synchronously, so the flag is stored before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("flag", false).commit();
    }
}
