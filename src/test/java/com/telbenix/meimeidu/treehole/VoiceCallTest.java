package com.telbenix.meimeidu.treehole;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.HangingUpActivity;
import com.telbenix.meimeidu.activity.treehole.OnTheLineActivity;
import com.telbenix.meimeidu.bean.CallExtBean;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.service.CallService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceCallTest extends TreeHoleBase {

    Application app;

    /**
     * The device parts a JVM lacks: the call screen binds CallService, which the test device does not
     * start by itself (so it is created here and handed to the binding, its heartbeat every second
     * instead of ten to keep the test short), and the ring tone and waiting music have no media.
     * Each test starts with a fresh process's call listeners and no call on.
     */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        CallService service = Robolectric.buildService(CallService.class).create().get();
        ReflectionHelpers.setField(service, "intervalSeconds", 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallService.class), service.onBind(new Intent()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the call replacement keeps its listeners and call across tests, among them call screens of earlier tests
        ReflectionHelpers.setField(EMClient.getInstance().callManager(), "listeners", new CopyOnWriteArrayList<>());
        ReflectionHelpers.setField(EMClient.getInstance().callManager(), "session", null);
    }

    /** The remaining time of the voice consultation as the server lists it. */
    String remaining() {
        return api("TreeHole/GetConsultingList", "{\"memberId\":" + buyer + ",\"consultType\":1,\"pageIndex\":1}")
                .getAsJsonArray().get(0).getAsJsonObject().get("RemainingTime").getAsString();
    }

    String notices(int member) {
        return api("Notice/GetNoticeList", "{\"memberId\":" + member + ",\"pageIndex\":1,\"type\":1}").toString();
    }

    @Test
    public void callAnOfflineExpert() {
        members();
        bought(4, 1800);
        MainActivity main = treeTab("13900000001");
        Activity call = open(main, row(main, R.id.rv_tree_current));
        assertTrue(screenText(call), screenText(call).contains("李老师\n待开始"));
        call.findViewById(R.id.bt_call).performClick();
        waitFor(() -> "当前用户不在线!".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> notices(wise).contains("小红给您发出了一个语音咨询请求,未接起"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callAnOnlineExpertAndHangUp() throws Exception {
        members();
        bought(4, 1800);
        server.store.setOnline(wise, true);
        MainActivity main = treeTab("13900000001");
        Activity call = open(main, row(main, R.id.rv_tree_current));
        call.findViewById(R.id.bt_call).performClick();
        waitFor(call::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("callTag", false));
        Activity line = Robolectric.buildActivity(OnTheLineActivity.class, next).setup().get();
        waitFor(() -> screenText(line).contains("李老师\n正在等待对方接通..."));

        assertTrue(EMClient.getInstance().callManager().peerAnswered());
        waitFor(() -> !remaining().equals("剩余30分0秒")); // begun, and a heartbeat took its ten seconds
        line.findViewById(R.id.iv_off).performClick();
        waitFor(line::isFinishing);
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(HangingUpActivity.class.getName(), end.getComponent().getClassName());
        int left = end.getIntExtra("time", -1);
        assertEquals(remaining(), "剩余" + left / 60 + "分" + left % 60 + "秒");
        Activity after = Robolectric.buildActivity(HangingUpActivity.class, end).setup().get();
        assertTrue(screenText(after), screenText(after).contains("李老师\n通话已结束\n" + HangingUpActivity.getTime(left) + "\n有效期至"));
        assertTrue(screenText(after).contains("继续咨询"));
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "mmd_log/voice_log.txt").toPath()), "UTF-8");
        assertTrue(log, log.contains("【环信语音】电话接通成功"));
    }

    @Test
    public void receiveAndAnswerThenRejectAnother() throws Exception {
        members();
        int chat = bought(4, 1800);
        MainActivity main = treeTab("13900000002");
        String callerHx = partnerHx(wise);
        String extJson = callExt(chat);

        // answered, then the caller hangs up
        Activity line = ring(callerHx, extJson);
        assertTrue(screenText(line), screenText(line).contains("小红"));
        line.findViewById(R.id.iv_on).performClick();
        waitFor(() -> screenText(line).contains("电话接通成功") || line.findViewById(R.id.timer).getVisibility() == View.VISIBLE);
        assertTrue(EMClient.getInstance().callManager().peerEnded(CallError.ERROR_NONE));
        waitFor(line::isFinishing);
        Intent end = shadowOf(app).getNextStartedActivity();
        Activity after = Robolectric.buildActivity(HangingUpActivity.class, end).setup().get();
        assertTrue(screenText(after), screenText(after).contains("小红\n通话已结束"));
        assertEquals(View.GONE, after.findViewById(R.id.ll_hu_id).getVisibility()); // the expert does not mark solved

        // rejected while ringing
        Activity second = ring(callerHx, extJson);
        second.findViewById(R.id.iv_off).performClick();
        waitFor(second::isFinishing);
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
        assertNull(shadowOf(app).getNextStartedActivity());

        // answered and hung up at once, before the answer went through
        Activity third = ring(callerHx, extJson);
        third.findViewById(R.id.iv_on).performClick();
        third.findViewById(R.id.iv_off).performClick();
        assertTrue(third.isFinishing());
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
        started(HangingUpActivity.class); // the consultation's end, from the server

        // answered, then the call drops while the server is down: the screen goes to the main one
        Activity fourth = ring(callerHx, extJson);
        assertFalse(lockScreen()); // unlocked for the call
        fourth.findViewById(R.id.iv_on).performClick();
        waitFor(() -> fourth.findViewById(R.id.timer).getVisibility() == View.VISIBLE);
        server.stop();
        assertTrue(EMClient.getInstance().callManager().peerEnded(CallError.ERROR_NONE));
        waitFor(() -> "网络异常,跳转至首页!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(fourth.isFinishing());
        restartServer();
        ringing.destroy();
        assertTrue(lockScreen()); // locked again after the call
    }

    @Test
    public void aRecreatedMainScreenOpensOneCallScreen() {
        members();
        int chat = bought(4, 1800);
        signIn("13900000002", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        main.recreate(); // the phone turned
        String callerHx = partnerHx(wise);
        ring(callerHx, callExt(chat));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        main.get().findViewById(R.id.tv_tree_hole).performClick();
        waitFor(() -> screenText(main.get()).contains("小红\n"));
    }

    @Test
    public void callABusyExpertTwice() {
        members();
        bought(4, 1800);
        server.store.setOnline(wise, true);
        MainActivity main = treeTab("13900000001");
        for (int i = 1; i <= 2; i++) {
            Activity call = open(main, row(main, R.id.rv_tree_current));
            call.findViewById(R.id.bt_call).performClick();
            waitFor(call::isFinishing);
            ActivityController<OnTheLineActivity> line = Robolectric.buildActivity(OnTheLineActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            waitFor(() -> screenText(line.get()).contains("正在等待对方接通..."));
            int toasts = ShadowToast.shownToastCount();
            assertTrue(EMClient.getInstance().callManager().peerEnded(CallError.ERROR_BUSY));
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("对方正在通话中,请稍后重试!", ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper();
            assertEquals(toasts + 1, ShadowToast.shownToastCount()); // once, not again on the earlier call's screen
            waitFor(line.get()::isFinishing);
            line.destroy();
            int times = i;
            waitFor(() -> notices(wise).split("未接起", -1).length - 1 == times);
        }
    }

    ActivityController<OnTheLineActivity> ringing;

    /** The extra that the buyer's call carries: the consultation, her id, her name and no picture. */
    String callExt(int chat) {
        CallExtBean ext = new CallExtBean();
        ext.setChatId(String.valueOf(chat));
        ext.setMemberId(String.valueOf(buyer));
        ext.setName("小红");
        ext.setHeadImg("");
        return GsonUtils.getGsonInstance().toJson(ext);
    }

    /** A call from the buyer rings on this device: the call manager's broadcast reaches CallReceiver. */
    Activity ring(String from, String ext) {
        assertTrue(EMClient.getInstance().callManager().incomingCall(from, ext));
        ringing = Robolectric.buildActivity(OnTheLineActivity.class, started(OnTheLineActivity.class)).setup();
        return ringing.get();
    }

    /** The next screen that the app starts, once it has started one, and that it is the given one. */
    Intent started(Class<?> screen) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Whether the lock screen is on (the test device keeps one state for every keyguard lock). */
    boolean lockScreen() {
        return shadowOf(app.getSystemService(KeyguardManager.class).newKeyguardLock("test")).isEnabled();
    }

    @Test
    public void afterTheCallMarkSolved() {
        members();
        int chat = bought(4, 10);
        // the whole time was talked on the buyer's other device
        JsonObject seg = api("TreeHole/Begin_VoiceConsulting", "{\"chatId\":" + chat + ",\"memberId\":" + buyer + ",\"targetMemberId\":" + wise + "}").getAsJsonObject();
        api("TreeHole/HeartBeat_For_VoiceConsulting", "{\"chatId\":" + chat + ",\"memberId\":" + buyer + ",\"targetMemberId\":" + wise
                + ",\"chatDetailId\":" + seg.get("chatDetailId").getAsInt() + "}");
        api("TreeHole/End_VoiceConsulting", "{\"chatDetailId\":" + seg.get("chatDetailId").getAsInt() + ",\"chatID\":" + chat + "}");
        MainActivity main = treeTab("13900000001");
        Activity after = open(main, row(main, R.id.rv_tree_current));
        assertTrue(screenText(after), screenText(after).contains("李老师\n通话已结束"));
        after.findViewById(R.id.bt_successful).performClick();
        waitFor(() -> "恭喜您问题解决啦!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screenText(after).contains("李老师\n已解决"));
        assertEquals(0.14, server.store.balance(wise), 0.001); // ten seconds at 50 an hour
        Activity more = open(after, after.findViewById(R.id.bt_connect)); // "购买追问"
        waitFor(() -> screenText(more).contains("李老师\n"));
    }
}
