/*
 * Keeps a background poll running. On first creation it starts the single NotificationThread and
 * registers a receiver for the "com.telbenix.stop" action. Every 8 seconds the thread checks the
 * logged-in user: for identity type 2 or 6 with an authentication status other than 4, it signals
 * sHandler to fetch the status and save it to the user and the database. For any logged-in user it
 * also pulls the contact list from the chat SDK. The stop broadcast registers CallReceiver for
 * incoming calls, and with stop=true it ends the loop.
 */
package com.telbenix.meimeidu.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberAuthenticationIsOkBean;
import com.telbenix.meimeidu.listener.RequestCallback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.receiver.CallReceiver;
import com.telbenix.meimeidu.utils.HmacSHA256;
import com.telbenix.meimeidu.utils.LogUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.xutils.http.RequestParams;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

public class NotificationService extends Service {

    /**
     * The polling thread sets this at the end of each pass. onCreate checks it so a re-created
     * service does not start the same thread again or register a second receiver.
     */
    private static boolean isStart;
    /**
     * Loop condition of the polling thread. Only the stop broadcast sets it false, and nothing
     * shown sets it back to true.
     */
    private static boolean keepRunning = true;
    private static NotificationService mNotificationService;

    public NotificationService() {
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isStart){
            NotificationThread.getNotificationThreadInstance().start();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.telbenix.stop");
            registerReceiver(new NotificationBro(),filter);
        }
        mNotificationService =this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * GETs the member's authentication status, sending MemberId with an HMAC Authorization header.
     * The result is copied and saved only when the operation succeeded and both
     * BaseApplication.user and dbManager are non-null. Errors go only to the parent callback.
     */
    private static void getAuthenticationData(int memberId){
        RequestParams params = new RequestParams(UrlAddress.MEMBER_AUTHENTICATION_IS_OK);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        params.addBodyParameter("MemberId",String.valueOf(memberId));

        x.http().get(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MemberAuthenticationIsOkBean memberAuthenticationIsOkBean = GsonUtils.getInstance().parseJson(result, MemberAuthenticationIsOkBean.class);
                if (memberAuthenticationIsOkBean.isIsOperationSuccess()){
                    if (BaseApplication.user != null && BaseApplication.dbManager != null){
                        BaseApplication.user.setAuthenticationStatus(memberAuthenticationIsOkBean.getResult().getAuthStatus());
                        BaseApplication.dbManager.insertUserData(BaseApplication.user);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    class NotificationBro extends BroadcastReceiver{
        private CallReceiver mCallReceiver;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as false, so it only registers the call
            // receiver.
            boolean stop = intent.getBooleanExtra("stop",false);
            IntentFilter intentFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
            // One call receiver however many stop broadcasts arrive, so a call opens one call screen.
            if (mCallReceiver == null) {
                mCallReceiver = new CallReceiver();
                context.registerReceiver(mCallReceiver, intentFilter);
            }
            if (stop){
                // stop is true on this branch, so keepRunning becomes false and the loop exits
                // after its current 8000 ms sleep.
                keepRunning = !stop;

                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                },2000);
            }
        }
    }

    /**
     * Only 0x123 leads to a request. The 1110 message sent for already-authenticated users passes
     * through with no action.
     */
    private static Handler sHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x123){
                getAuthenticationData(BaseApplication.user.getMemberId());
            }
        }
    };
    static class NotificationThread extends Thread{

        /**
         * Created lazily and kept, so getNotificationThreadInstance always returns the same
         * Thread. A Thread can be started only once, which is why onCreate guards the start with
         * isStart.
         */
        private static NotificationThread sNotificationThread;

        public NotificationThread(){

        }
        public static NotificationThread getNotificationThreadInstance(){
            if (sNotificationThread == null){
                sNotificationThread = new NotificationThread();
            }
            return sNotificationThread;
        }

        @Override
        public void run() {
            super.run();
            // 每8秒检查一次审核状态并同步联系人
            while (keepRunning){
                // A memberId of 0 skips both the status fetch and the contact sync for that pass.
                if (BaseApplication.user.getMemberId() != 0){
                    if (BaseApplication.user.getIdentityType() == 2 || BaseApplication.user.getIdentityType() == 6){
                        // Status 4 needs no fetch. Any other value asks the handler to fetch it,
                        // once per 8-second pass until the stored status becomes 4.
                        if (BaseApplication.user.getAuthenticationStatus() != 4){
                            sHandler.sendEmptyMessage(0x123);
                            LogUtils.d("sssss=====调用审核");
                        } else {
                            sHandler.sendEmptyMessage(1110);
                            LogUtils.d("sssss=====不需要审核");
                        }
                    }

                    // The contact pull runs on this thread, not the handler. Its
                    // HyphenateException is caught so one failed sync does not end the loop.
                    try {
                        EMClient.getInstance().contactManager().getAllContactsFromServer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }

                isStart = true;
                // SystemClock.sleep ignores interrupts, so the loop ends only through keepRunning,
                // which is checked after each 8000 ms pause.
                SystemClock.sleep(8000);
            }
        }
    }
}
