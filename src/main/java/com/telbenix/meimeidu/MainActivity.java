/*
 * Main screen with two layout-declared fragments, home and tree hole, switched by the bottom tabs.
 * A centre button opens an ask/answer popup menu for members who pass checkMemberInfo. Intent
 * extras steer start-up: "showTree" and "showHistory" select the tree-hole view, "firstText" is
 * shown as HTML in a full-screen popup once the window gains focus, and "isLoading" starts a
 * version check that can show an update dialog. NotificationService is started in initData. Two
 * Back presses within 2000 ms broadcast a stop to it and finish every tracked activity. The
 * IDListener callback sets the member to identity type 1 on the server and restarts this activity.
 */
package com.telbenix.meimeidu;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.main.answer.AnswerActivity;
import com.telbenix.meimeidu.activity.main.askquestion.AskQuestionAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetVersionInfoBean;
import com.telbenix.meimeidu.bean.ReqSetCommonMemberBean;
import com.telbenix.meimeidu.bean.SetCommonMemberBean;
import com.telbenix.meimeidu.fragment.FragmentHome;
import com.telbenix.meimeidu.fragment.treehole.FragmentTreeHole;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.service.NotificationService;
import com.telbenix.meimeidu.utils.AtyContainer;
import com.telbenix.meimeidu.utils.OpenMarketUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.utils.Utils;
import com.telbenix.meimeidu.utils.ViewContorlUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.SelectPicPopupWindow;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * App主页面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SelectPicPopupWindow.IDListener {
    private FragmentHome mFragmentHome;
    private FragmentTreeHole mFragmentTreeHole;
    private TextView tv_home_page;
    private ImageView iv_ask_answer;
    private TextView tv_tree_hole;
    private LinearLayout ll_buttom;
    /**
     * Reused by the popup menu's ask action; the other branches build local intents.
     */
    private Intent intent;
    SelectPicPopupWindow menuWindow; // 自定义的弹出框类
    private long exitTime = 0;
    private PopupWindow mPopupWindow;
    private Intent mIntent;
    private WebView wv_welcome_;
    Intent service;
    private boolean isShowTree;
    /**
     * HTML message from the launching intent; showMessage sets it to null so that later focus
     * changes don't show it again.
     */
    String firstText;
    private TextView mTvWelcomeText;
    private ImageView mIvPopClose;
    private View mPopView;
    /**
     * LoadingActivity sets this extra to true on each of its jumps; it defaults to false, and it
     * gates the version check.
     */
    private boolean isLoading;
    /**
     * Set by the first Back press and reset by a runnable 2000 ms later; a second press while it
     * is true exits.
     */
    private boolean mIsExit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        tv_home_page = (TextView) findViewById(R.id.tv_home_page);
        iv_ask_answer = (ImageView) findViewById(R.id.iv_ask_answer);
        tv_tree_hole = (TextView) findViewById(R.id.tv_tree_hole);
        mFragmentHome = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.frag_home);
        mFragmentTreeHole = (FragmentTreeHole) getSupportFragmentManager().findFragmentById(R.id.frag_tree);
        ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
        mIntent = getIntent();
        // Absent extras give null and false, which skip the welcome popup and the version check.
        firstText = mIntent.getStringExtra("firstText");
        isLoading = mIntent.getBooleanExtra("isLoading",false);
        initPop();
    }

    /**
     * Inflates pop_welcome into a PopupWindow that fills the screen. showMessage later loads HTML
     * into its WebView, and the close icon dismisses it.
     */
    private void initPop() {
        mPopView = View.inflate(this, R.layout.pop_welcome, null);
        mTvWelcomeText = (TextView) mPopView.findViewById(R.id.tv_welcome_text);
        mIvPopClose = (ImageView) mPopView.findViewById(R.id.iv_close);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wv_welcome_ = (WebView) mPopView.findViewById(R.id.wv_welcome_);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for focus so the decor view passed to showAtLocation is attached. A null or empty
        // firstText shows nothing.
        if (hasFocus && !TextUtils.isEmpty(firstText)) {
            showMessage(firstText);
        }
    }


    @Override
    protected void initData() {
        isShowTree = mIntent.getBooleanExtra("showTree", false);
        boolean isHistory = mIntent.getBooleanExtra("showHistory", false);
        // showHistory takes effect only together with showTree; otherwise the fragments stay as
        // the layout declares them.
        if (mIntent != null && isShowTree) {
            ViewContorlUtils.getInstance().changTreeHoleView(this, tv_home_page, tv_tree_hole);
            showFragment(mFragmentTreeHole);
            hideFragment(mFragmentHome);
            if (isHistory) {
                mFragmentTreeHole.showHistory();
            }
        }
        service = new Intent(this, NotificationService.class);
        // Runs on every initData. A repeated startService reaches an already running service
        // instead of creating a second one.
        startService(service);
        if (isLoading) {
            getVersionInfo();
        }
    }


    @Override
    protected void setListener() {
        tv_home_page.setOnClickListener(this);
        iv_ask_answer.setOnClickListener(this);
        tv_tree_hole.setOnClickListener(this);
        mIvPopClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_page:
                ViewContorlUtils.getInstance().changeHomePageView(this, tv_home_page, tv_tree_hole);
                showFragment(mFragmentHome);
                hideFragment(mFragmentTreeHole);
                break;          //点击首页
            case R.id.iv_ask_answer:  //点击提问回答

                // Reads the three fields from the shared BaseApplication.user. The menu is built
                // only when checkMemberInfo returns true.
                boolean canShowMenu = checkMemberInfo(BaseApplication.user.getMemberId(), BaseApplication.user.getIdentityType(), BaseApplication.user.getAuthenticationStatus());
                if (canShowMenu) {
                    //实例化SelectPicPopupWindow
                    menuWindow = new SelectPicPopupWindow(MainActivity.this, BaseApplication.user.getIdentityType(), R.layout.pop_home, "homePop", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every action dismisses the menu. Answering also needs a non-null
                            // user with a non-zero memberId; otherwise the login screen opens.
                            switch (v.getId()) {
                                case R.id.iv_ask://提问题
                                    intent = new Intent(MainActivity.this, AskQuestionAct.class);
                                    startActivity(intent);
                                    menuWindow.dismiss();
                                    break;
                                case R.id.iv_answer://接题
                                    if (null != BaseApplication.user && 0 != BaseApplication.user.getMemberId()) {
                                        startActivity(new Intent(MainActivity.this, AnswerActivity.class));
                                    } else {
                                        startActivity(new Intent(MainActivity.this, LoginOrRegisterActivity.class));
                                    }
                                    menuWindow.dismiss();
                                    break;
                                case R.id.iv_exit://关闭
                                    menuWindow.dismiss();
                                    break;
                            }


                        }
                    }, null);
                    //显示窗口
                    menuWindow.showAtLocation((View) MainActivity.this.findViewById(R.id.iv_ask_answer), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }

                break;
            case R.id.tv_tree_hole:
                ViewContorlUtils.getInstance().changTreeHoleView(this, tv_home_page, tv_tree_hole);
                showFragment(mFragmentTreeHole);
                hideFragment(mFragmentHome);
                // Unlike the home tab, switching to the tree-hole tab also refreshes its fragment.
                mFragmentTreeHole.refresh();
                break;
            // Close icon of the welcome popup.
            case R.id.iv_close:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Returns true only when the menu may open. When all three values are 0, the login screen
     * opens and the result is false. identityType 1 passes regardless of status. For identityType
     * 2 or 6, status 2 shows an in-progress toast, status 3 requests authentication data, both
     * return false, and any other status passes. Any other identityType returns false with no
     * message. Example: identityType 6 with status 3 calls getAuthenticationData and returns
     * false.
     */
    private boolean checkMemberInfo(int memberId, int identityType, int authenticationStatus) {
        boolean isLogin = false;
        if (memberId == 0 && identityType == 0 && authenticationStatus == 0) {
            startActivity(new Intent(this, LoginOrRegisterActivity.class));
        } else if (identityType == 1) {
            isLogin = true;
        } else if (identityType == 2) {
            if (authenticationStatus == 2) {
                ToastUtils.toastShort(this, "实名认证中...");
            } else if (authenticationStatus == 3) {
                getAuthenticationData(BaseApplication.user.getMemberId());
            } else {
                isLogin = true;
            }
        } else if (identityType == 6) {
            if (authenticationStatus == 2) {
                ToastUtils.toastShort(this, "实名认证中...");
            } else if (authenticationStatus == 3) {
                getAuthenticationData(BaseApplication.user.getMemberId());
            } else {
                isLogin = true;
            }
        }
        return isLogin;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    //平台统计
    @Override
    protected void statisticsStartViewName() {
        // Page name paired with onPageEnd for MobclickAgent page statistics.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                // Second press within the window: reports the process kill to MobclickAgent,
                // broadcasts the stop to NotificationService, then finishes every activity in
                // AtyContainer.
                MobclickAgent.onKillProcess(this);
                stopService();
                AtyContainer.getInstance().finishAllActivity();
            } else {
                showText("再按一次退出", Gravity.CENTER);
                mIsExit = true;
                // Posted on a view's queue, so the reset runs on the UI thread after 2000 ms.
                tv_tree_hole.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(String memberId) {
        SetCommonMember(memberId);
    }

    /**
     * Posts the member id. On success it writes identityType 1 to both the stored row and the
     * shared user, which lets checkMemberInfo pass directly. It then restarts this activity with
     * the server's message as firstText and with showTree false, so initData skips the tree-hole
     * switch.
     */
    public void SetCommonMember(String memberId) {
        ReqSetCommonMemberBean reqSetCommonMemberBean = new ReqSetCommonMemberBean();
        reqSetCommonMemberBean.setMemberID(memberId);
        String json = GsonUtils.getGsonInstance().toJson(reqSetCommonMemberBean);
        HttpUtils.getInstance().post(this, UrlAddress.SETCOMMONMEMBER, json, new Callback() {
            public void loadSuccess(String result) {
                SetCommonMemberBean returnResultBean = GsonUtils.getInstance().parseJson(result, SetCommonMemberBean.class);
                if (null != returnResultBean && returnResultBean.isIsOperationSuccess()) {
                    showText("设置普通用户身份成功!", Gravity.CENTER);
                    User user = dbManager.selectUserData();
                    user.setIdentityType(1);
                    dbManager.insertUserData(user);
                    BaseApplication.user.setIdentityType(1);
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    intent.putExtra("firstText", returnResultBean.getResult().getMessageToShow());
                    intent.putExtra("showTree", false);
                    startActivity(intent);
                    MainActivity.this.finish();
                } else if (null != returnResultBean) {
                    showText(returnResultBean.getErrorMessage(), Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * NotificationService listens for action "com.telbenix.stop" with extra stop=true.
     */
    private void stopService() {
        Intent intent = new Intent();
        intent.setAction("com.telbenix.stop");
        intent.putExtra("stop", true);
        sendBroadcast(intent);
    }

    /**
     * Renders the message as UTF-8 HTML, centres the popup on the decor view, and clears firstText
     * so the popup shows only once.
     */
    private void showMessage(String message) {

        wv_welcome_.loadData(message, "text/html; charset=UTF-8", null);
        mPopupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

        firstText = null;
    }


    /**
     * Sends the device type, the version name as MajorVer and the version code as MinorVer. A
     * JSONException is only logged, and the request still goes out with whatever fields were put.
     */
    private void getVersionInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DeviceType", 2);
            jsonObject.put("MajorVer", Utils.getVerName(this, getPackageName()));
            jsonObject.put("MinorVer", Utils.getVerCode(this, getPackageName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.GETVERSIONINFO, jsonObject.toString(), new Callback() {
            public void loadSuccess(String result) {
                GetVersionInfoBean getVersionInfoBean = GsonUtils.getInstance().parseJson(result, GetVersionInfoBean.class);
                int verCode = Utils.getVerCode(MainActivity.this, getPackageName());
                // The dialog appears only when the server's version number exceeds the installed
                // version code. For example, installed 27 and server 28 shows it; server 27 does
                // not.
                if (verCode < getVersionInfoBean.getResult().getNewVersionNo()) {

                    showUpdataMessage(getVersionInfoBean.getResult().isNeedToUpdate(), getVersionInfoBean.getResult().getWelcomeMessage(), getVersionInfoBean.getResult().getNewVersionURL());
                }
            }

            @Override
            public void loadError() {
            }
        });
    }

    /**
     * When the update is required, the left label stays null, so the close button gets no label.
     * The right button opens the URL through OpenMarketUtils but does not dismiss the dialog.
     */
    private void showUpdataMessage(boolean isNeedToUpdate, String welcomeMessage, final String newVersionURL) {
        String leftName = null;
        if (!isNeedToUpdate) {
            leftName = "关闭";//不必须更新
        }
        commentDialog = new CommentDialog(this, R.style.dialog, "更新", Html.fromHtml(welcomeMessage), leftName, "马上更新", new ComDialogListener() {
            @Override
            public void commentDialogLeftClick() {
                commentDialog.dismiss();
            }

            @Override
            public void commentDialogRightClick() {
                OpenMarketUtils openMarketUtils = new OpenMarketUtils(MainActivity.this);
                openMarketUtils.openLinkBySystem(newVersionURL);
            }
        });
        commentDialog.show();

        commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming Back keeps the dialog open; other keys return false and get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
    }
}
