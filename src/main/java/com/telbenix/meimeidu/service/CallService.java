/*
 * Runs the server side of a voice consultation for OnTheLineActivity, which binds to the service.
 * Through its binder the activity starts a session, gets back a chat detail id, starts a
 * heartbeat, ends the session, and plays or stops a looping tone. The heartbeat is a CallThread
 * that, while isStart is true, sleeps intervalSeconds and then posts a CallBean to the static
 * handler. The handler posts the heartbeat request and passes the server's can-continue flag to
 * the activity. Every request returns its result by calling a method on the activity that was
 * passed in.
 */
package com.telbenix.meimeidu.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.OnTheLineActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.EndVoiceBean;
import com.telbenix.meimeidu.bean.HeartBeatBean;
import com.telbenix.meimeidu.bean.VoiceBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class CallService extends Service {

    /**
     * Handler() takes the Looper of the thread that initializes this class. Messages from
     * CallThread are handled there, so the HTTP post and activity callback do not run on the
     * heartbeat thread.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every CallBean carries 0x123 in what. No other code is sent here, and any other code
            // would be ignored.
            if (msg.what == 0x123 ){
                CallBean callBean = (CallBean) msg.obj;
                heartbeatData(callBean.chatId,callBean.memberId,callBean.targetMemberId,
                        callBean.chatDetailId,callBean.line);
            }
        }
    };
    /**
     * Pause between heartbeats, in seconds; run multiplies it by 1000, so 10 gives 10000 ms.
     */
    private int intervalSeconds = 10;
    /**
     * Shared between threads: startHeartbeat sets it, endCall and onUnbind clear it, and
     * CallThread.run polls it.
     */
    private boolean isStart;
    private MediaPlayer mMediaPlayer;

    public CallService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new CallBind, so each binding has its own mCallThread.
        return new CallBind();
    }


    /**
     * Static so the handler can call it. For that reason it posts with the application context
     * rather than a service instance. On load error the activity is not told anything.
     */
    private static void heartbeatData(int chatId,int memberId,int targetMemberId,
                                        int chatDetailId, final OnTheLineActivity onTheLineActivity){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chatId",chatId);
            jsonObject.put("memberId",memberId);
            jsonObject.put("targetMemberId",targetMemberId);
            jsonObject.put("chatDetailId",chatDetailId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(BaseApplication.applicationContext,
                UrlAddress.HEARTBEAT_FOR_VOICECONSULTING,
                jsonObject.toString(), new Callback() {
                    @Override
                    public void loadSuccess(String response) {
                        HeartBeatBean heartBeatBean = GsonUtils.getInstance().parseJson(response,
                                HeartBeatBean.class);
                        onTheLineActivity.isCanContinue( heartBeatBean.getResult().isIsCanContinue());
                    }

                    @Override
                    public void loadError() {

                    }
                });

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing isStart makes the heartbeat loop exit once its current sleep ends.
        isStart = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }



    /**
     * Expected order from the activity: startCall, then startHeartbeat with the chatDetailId
     * returned through getChatDetailId, then endCall. playMusic and stop can be called
     * independently of that order.
     */
    public class CallBind extends  Binder{


        private CallThread mCallThread ;

        public CallBind(){

        }
        /**
         * Posts the three ids to begin the consultation. The server's chatDetailId comes back
         * through onTheLineActivity.getChatDetailId, and startHeartbeat and endCall both need that
         * id.
         */
        public void startCall(int chatId,int memberId,int targetMemberId,
                                        final OnTheLineActivity onTheLineActivity){

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("chatId",chatId);
                jsonObject.put("memberId",memberId);
                jsonObject.put("targetMemberId",targetMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.getInstance().post(getApplicationContext(),
                    UrlAddress.BEGIN_VOICECONSULTING,
                    jsonObject.toString(), new Callback() {
                        @Override
                        public void loadSuccess(String response) {
                            VoiceBean voiceBean = GsonUtils.getInstance().parseJson(response, VoiceBean.class);
                            onTheLineActivity.getChatDetailId(voiceBean.getResult().getChatDetailId());
                        }

                        @Override
                        public void loadError() {

                        }
                    });

        }


        /**
         * If this binder never started a heartbeat, the activity just finishes and no end request
         * is sent. Otherwise the server's can-continue flag, remaining time and expiry time go to
         * endVoice, and a failed request goes to callError.
         */
        public void endCall(int chatDetailId, int chatID, final OnTheLineActivity onTheLineActivity){

            isStart = false;
            if (mCallThread == null){
                onTheLineActivity.finish();
            } else {
                // isStart is only checked at the top of the loop. Nulling the bean makes a thread
                // that is mid-sleep break when it wakes, instead of sending one more heartbeat.
                mCallThread.resetThread();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("chatDetailId",chatDetailId);
                    jsonObject.put("chatID",chatID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpUtils.getInstance().post(getApplicationContext(),
                        UrlAddress.END_VOICECONSULTING,
                        jsonObject.toString(), new Callback() {
                            @Override
                            public void loadSuccess(String response) {

                                EndVoiceBean endVoiceBean = GsonUtils.getInstance().parseJson(response, EndVoiceBean.class);
                                onTheLineActivity.endVoice(endVoiceBean.getResult().isIsCanContinue(),
                                        endVoiceBean.getResult().getRemainingTime(),
                                        endVoiceBean.getResult().getExpriedTime());

                            }

                            @Override
                            public void loadError() {
                                onTheLineActivity.callError();
                            }
                        });
            }
        }


        /**
         * The isStart guard means repeated calls during a running heartbeat start no second thread
         * and keep the first call's ids. After endCall or unbind, the next call starts a fresh
         * thread.
         */
        public void startHeartbeat(int chatId,int memberId,int targetMemberId,
                                   int chatDetailId,OnTheLineActivity line){
            if (!isStart){
                isStart = true;
                mCallThread = new CallThread();
                mCallThread.init(chatId,memberId,targetMemberId,chatDetailId,line);
                mCallThread.start();
            }
        }


        /**
         * 播放音乐
         */
        public void playMusic(boolean isCall) {
            // true plays the bundled raw track, which MediaPlayer.create returns already prepared.
            // false plays the device's default ringtone on the ring stream, and that player needs
            // an explicit prepare.
            if (isCall){
                mMediaPlayer = MediaPlayer.create(CallService.this, R.raw.pianomusic);
            } else {
                mMediaPlayer = new MediaPlayer();
                try {
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    // The stream type has to be set before prepare for it to take effect.
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

                    mMediaPlayer.setDataSource(CallService.this, uri);

                    mMediaPlayer.prepare();
                } catch (IOException e) {
                    // If prepare fails, the error is printed and playback is still attempted. play
                    // swallows the resulting exception from start.
                    e.printStackTrace();
                }
            }

            mMediaPlayer.setLooping(true);
            play();
        }

        private void play() {
            // A player that is already playing is not started again.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                try {
                    mMediaPlayer.start();
                } catch (Exception e) {

                }

            }
        }

        public void stop() {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                }catch (Exception e){

                }

            }
        }

    }



    /**
     * Snapshot of one call's ids plus its activity, carried as msg.obj from the heartbeat thread
     * to mHandler. what is fixed at 0x123, the code the handler acts on.
     */
    static class CallBean {
        int what = 0x123;
        int chatId ;
        int memberId;
        int targetMemberId;
        int chatDetailId;
        OnTheLineActivity line ;
    }



    public class CallThread extends Thread{

        private CallThread mCallThread ;
        private CallBean mCallBean ;


        /**
         * Must run before start, because run reads mCallBean on every pass.
         */
        public void init(int chatId, int memberId, int targetMemberId, int chatDetailId, OnTheLineActivity line) {
            mCallBean = new CallBean();
            mCallBean.chatId = chatId;
            mCallBean.memberId = memberId;
            mCallBean.targetMemberId = targetMemberId;
            mCallBean.chatDetailId  = chatDetailId;
            mCallBean.line = line;
            if (mCallThread == null){
                mCallThread = new CallThread();
            }

        }

        public void resetThread(){
            mCallBean = null;
        }

        @Override
        public void run() {
            super.run();
            // 每隔 intervalSeconds 秒发送一次心跳
            while (isStart){
                try {
                    // The sleep comes first, so the first heartbeat goes out 10 s after
                    // startHeartbeat rather than at once. An interrupt is only printed and the
                    // loop carries on.
                    sleep(intervalSeconds * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mCallBean == null){
                    break;
                }
                // A new Message is built each round, carrying the same bean, so every heartbeat
                // repeats the ids given to init.
                Message msg = new Message();
                msg.what = mCallBean.what;
                msg.obj = mCallBean;
                mHandler.sendMessage(msg);
            }
        }
    }
}
