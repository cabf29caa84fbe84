package com.telbenix.meimeidu.utils;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.telbenix.meimeidu.LoadingActivity;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.activity.login.BindMobileActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.LoginBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.net.UrlAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录工具
 * getLogin posts the account (phone number or e-mail) and password to Member/Login. An account
 * without a bound mobile number goes to BindMobileActivity first, which logs in again once the
 * number is bound. Otherwise the member is stored, with its token, in the database and in
 * BaseApplication.user, and loginHX logs the chat client in; MainActivity then opens on a fresh
 * task.
 */
public class LoginUtils {
    private Activity mActivity;
    private boolean mTreeflag = false;//登录后是否显示树洞页
    private String mFirstText;//登录后首页弹出的欢迎内容(HTML)
    private boolean mBack = false;//由离开页面发起的登录：登录失败也关闭该页面

    public LoginUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param treeflag true: MainActivity opens on the tree-hole tab ("showTree")
     */
    public void setTreeflag(boolean treeflag) {
        mTreeflag = treeflag;
    }

    /**
     * @param firstText HTML that MainActivity shows once in its welcome popup ("firstText")
     */
    public void setFirstText(String firstText) {
        mFirstText = firstText;
    }

    /**
     * @param back true when the login is how the user leaves the calling screen: the screen is
     *             closed even when the login fails
     */
    public void setBack(boolean back) {
        mBack = back;
    }

    /**
     * 登录
     *
     * @param account  手机号或者邮箱
     * @param password 密码
     */
    public void getLogin(final String account, final String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Account", account);
            jsonObject.put("Password", password);
            jsonObject.put("DeviceType", 2);
            jsonObject.put("DeviceId", Utils.getImei(mActivity.getApplication()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(mActivity, UrlAddress.LOGIN, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                LoginBean loginBean = GsonUtils.getInstance().parseJson(result, LoginBean.class);
                if (loginBean == null || loginBean.getResult() == null) {
                    loadError();
                    return;
                }
                // BindMobileActivity and WiseOrProfessionyeApproveActivity log in again with these.
                Constants.USER_NAME = account;
                Constants.USER_PASSWORD = password;
                LoginBean.ResultBean resultBean = loginBean.getResult();
                if (!resultBean.isIsBindMobileNo()) {
                    Intent intent = new Intent(mActivity, BindMobileActivity.class);
                    intent.putExtra("member", String.valueOf(resultBean.getMemberId()));
                    mActivity.startActivity(intent);
                    return;
                }
                initUserData(resultBean);
                loginHX(resultBean.getHxUserName());
            }

            @Override
            public void loadError() {
                if (mBack) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * The same fields LoadingActivity stores after AutomaticLogin, here with the token in memory
     * too (SettingAct sends it to Logout).
     */
    private void initUserData(LoginBean.ResultBean resultBean) {
        User user = new User();
        user.setMemberId(resultBean.getMemberId());
        user.setIdentityType(resultBean.getIdentityType());
        user.setAuthenticationStatus(resultBean.getAuthenticationStatus());
        user.setPhoneNumber(resultBean.getMobile());
        user.setToken(resultBean.getToken());
        user.setNickName(resultBean.getNickName());
        user.setHeadPortrait(resultBean.getMemberImg());
        user.setHxUserName(resultBean.getHxUserName());
        BaseApplication.dbManager.insertUserData(user);
        BaseApplication.user = user;
    }

    /**
     * 登录环信，然后进入首页
     * The chat account's password is its user name. The chat client answers on its own thread;
     * MainActivity opens on the main thread either way, since the app works without chat (the
     * lists poll the server).
     */
    public void loginHX(String hxUserName) {
        EMClient.getInstance().login(hxUserName, hxUserName, new EMCallBack() {
            @Override
            public void onSuccess() {
                goMain();
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e("环信登录失败: " + code + " " + error);
                goMain();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void goMain() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("showTree", mTreeflag);
                intent.putExtra("firstText", mFirstText);
                // From the launch screen MainActivity runs its version check, as on
                // LoadingActivity's other paths.
                intent.putExtra("isLoading", mActivity instanceof LoadingActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
                mActivity.finish();
            }
        });
    }
}
