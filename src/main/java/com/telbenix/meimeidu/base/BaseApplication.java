/*
 * Sets up process-wide state when the app starts: the application context, xUtils, the local
 * database manager, the current user restored from it, the chat client with its connection
 * listener, and the push agent. All of these are kept in static fields that other classes read
 * directly. Order matters here, because dbManager must exist before the stored user can be read
 * from it.
 */
package com.telbenix.meimeidu.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.telbenix.meimeidu.commont.DBTableData;
import com.telbenix.meimeidu.modle.DBManager;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.view.QuitDialog;
import com.umeng.message.PushAgent;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、本地数据库、登录用户、环信和友盟推送
 */
public class BaseApplication extends Application {

    /**
     * 当前用户，从不为 null；未登录时 memberId 为 0
     */
    public static User user = new User();
    /**
     * Opened in onCreate with the table name and version from DBTableData.
     */
    public static DBManager dbManager;
    public static PushAgent mPushAgent;
    /**
     * Saved first in onCreate, so static code can start activities without an Activity, as the
     * disconnect handler does.
     */
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        x.Ext.init(this);
        dbManager = new DBManager(this, DBTableData.TABLE_NAME, DBTableData.VERSION);
        // 上次登录后保存的用户（带 token），没有则保持未登录
        User storedUser = dbManager.selectUserData();
        if (storedUser != null) {
            user = storedUser;
        }
        initHx();
        // The push agent is obtained last and kept in a static field.
        mPushAgent = PushAgent.getInstance(this);
    }

    /**
     * 环信：账户在其他设备登录时打开 QuitDialog
     */
    private void initHx() {
        // The client is initialised with default EMOptions before the listener is added.
        EMClient.getInstance().init(this, new EMOptions());
        // A main-looper Handler makes the dialog start on the UI thread, whatever thread delivers
        // the disconnect callback.
        final Handler handler = new Handler(Looper.getMainLooper());
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                // Only a login on another device opens the dialog; every other disconnect code is
                // ignored.
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(applicationContext, QuitDialog.class);
                            // This flag is required because the activity is started from the
                            // Application rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }
}
