/*
 * Turns an incoming-call broadcast into the answering call screen: it reads the caller from the
 * intent and opens OnTheLineActivity with the current call session's extension data. It then wakes
 * the screen if it is off and lifts the keyguard. The keyguard lock is held in a static field so
 * the call screen can restore it later.
 */
package com.telbenix.meimeidu.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.telbenix.meimeidu.activity.treehole.OnTheLineActivity;
import com.hyphenate.chat.EMClient;

public class CallReceiver extends BroadcastReceiver{

    // 解锁时用的锁, 通话界面关闭时由 OnTheLineActivity 重新锁上
    public static KeyguardManager.KeyguardLock kl;
    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        Intent callIntent = new Intent(context,OnTheLineActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.putExtra("userName", from);
        callIntent.putExtra("callTag", false);
        // The ext string is read from the chat SDK's current call session when the broadcast
        // arrives.
        callIntent.putExtra("callExt",EMClient.getInstance().callManager().getCurrentCallSession().getExt());
        context.startActivity(callIntent);
        wakeUpAndUnlock(context);
    }

    public static void wakeUpAndUnlock(Context context){
        // 获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        // The wake lock is taken only when the screen is off. ACQUIRE_CAUSES_WAKEUP makes the
        // acquire itself turn the screen on, so the lock is released right after the 10000 ms
        // acquire.
        if(!screenOn){
            // 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire(10000); // 点亮屏幕
            wl.release(); // 任务结束后释放
        }

        // 屏幕解锁
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The lock is created once and reused, so every call re-enables and disables the same lock
        // that the call screen later re-locks.
        if (kl == null) {
            kl = keyguardManager.newKeyguardLock("unLock");
        }
        // 屏幕锁定
        kl.reenableKeyguard();
        kl.disableKeyguard(); // 解锁
    }
}
