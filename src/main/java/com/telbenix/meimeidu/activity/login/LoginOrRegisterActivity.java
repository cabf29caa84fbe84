/*
 * Drives a combined login and registration screen whose mode is held in the loginOrReg flag. The
 * two tab areas switch that flag, and the main button reads it. Login builds a LoginUtils and
 * passes it the typed account and password. Registration first requests a verification code, which
 * starts a 60-second resend countdown, and then posts the register request. A successful
 * registration stores the credentials in Constants and shows an identity popup. The popup's
 * callback into onClick(String) posts the common-member request and then logs in with those stored
 * credentials, so those fields must be set before the popup is shown.
 */
package com.telbenix.meimeidu.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.WebExplainActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.RegisterBean;
import com.telbenix.meimeidu.bean.ReqRegisterBean;
import com.telbenix.meimeidu.bean.ReqSetCommonMemberBean;
import com.telbenix.meimeidu.bean.ReqVerifyCode;
import com.telbenix.meimeidu.bean.CommentBean;
import com.telbenix.meimeidu.bean.SetCommonMemberBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.Constants;
import com.telbenix.meimeidu.utils.LoginUtils;
import com.telbenix.meimeidu.view.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 每每度登陆注册页面
 */
public class LoginOrRegisterActivity extends BaseActivity implements SelectPicPopupWindow.IDListener {
    public static final String TAG = "LoginActivity";
    //小眼睛是否隐藏
    private boolean mbDisplayFlg = false;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;
    // xUtils3，控件注入
    @ViewInject(R.id.iv_login)
    private ImageView iv_login;
    @ViewInject(R.id.iv_reg)
    private ImageView iv_reg;
    @ViewInject(R.id.ll_login)
    private LinearLayout ll_login;
    @ViewInject(R.id.ll_reg)
    private LinearLayout ll_reg;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_yzm)
    private EditText et_yzm;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.btn_login_reg)
    private Button btn_login_reg;
    @ViewInject(R.id.tv_forget_pass)
    private TextView tv_forget_pass;
    @ViewInject(R.id.tv_countdown)
    private TextView tv_countdown;
    @ViewInject(R.id.ll_yzm)
    private LinearLayout ll_yzm;
    @ViewInject(R.id.ll_get_yzm)
    private LinearLayout ll_get_yzm;
    @ViewInject(R.id.tv_zcxy)
    private TextView tv_zcxy;
    @ViewInject(R.id.ll_pass_show_gone)
    private LinearLayout ll_pass_show_gone;
    @ViewInject(R.id.ll_del)
    private LinearLayout ll_del;
    @ViewInject(R.id.iv_pass_show_gone)
    private ImageView iv_pass_show_gone;
    @ViewInject(R.id.iv_close_login)
    private ImageView iv_close_login;
    //判断是登陆还是注册
    private boolean loginOrReg;
    private View mMenuView;
    /**
     * Created on each successful registration with the new member id; its IDListener callback
     * arrives in onClick(String).
     */
    SelectPicPopupWindow menuWindow; //弹出框

    /**
     * 初始化布局View
     */
    @Override
    protected void initView() {
        // The layout must be set before the injection below, since the @ViewInject fields are
        // looked up in it; initData and setListener then use those fields.
        setContentView(R.layout.activity_login_register);
        // xUtils3，控件注入
        x.view().inject(this);
    }

    // 初始化数据
    @Override
    protected void initData() {
        // Puts the screen into login mode, the same state the ll_login tap produces, in line with
        // loginOrReg's default of false.
        iv_reg.setVisibility(View.INVISIBLE);
        ll_yzm.setVisibility(View.GONE);
        et_phone.setHint(new SpannableString("请输入手机号或者邮箱"));
        et_password.setHint(new SpannableString("请输入登录密码"));

        btn_login_reg.setText("登录");

        //协议变蓝
        SpannableStringBuilder style = new SpannableStringBuilder(tv_zcxy.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_lanse));
        // Colours characters 7 up to but not including 12 of the agreement text. The indices are
        // fixed, so the layout text must be at least 12 characters long or setSpan throws.
        style.setSpan(blueSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_zcxy.setText(style);
        //密码监听，有内容的时候显示清除按钮
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the password field holds text. It appears
                // once a character is typed and hides again when ll_del empties the field.
                if ("".equals(et_password.getText().toString()) || et_password.getText().toString() == null) {
                    ll_del.setVisibility(View.INVISIBLE);
                } else {
                    ll_del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void setListener() {
        ll_login.setOnClickListener(this);
        ll_reg.setOnClickListener(this);
        btn_login_reg.setOnClickListener(this);
        ll_get_yzm.setOnClickListener(this);
        ll_pass_show_gone.setOnClickListener(this);
        tv_forget_pass.setOnClickListener(this);
        tv_zcxy.setOnClickListener(this);
        ll_del.setOnClickListener(this);
        iv_close_login.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("登录注册页面");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("登录注册页面");
    }

    @Override
    public void onClick(View view) {
        // All three fields are read before the switch, so the button branch validates the values
        // as they were at the moment of the tap.
        String phoneUser = et_phone.getText().toString();
        String phoneYzm = et_yzm.getText().toString();
        String passUser = et_password.getText().toString();
        //点击的控件区分
        switch (view.getId()) {
            case R.id.iv_close_login:
                finish();
                break;
            case R.id.ll_get_yzm:
                String phoneGetYam = et_phone.getText().toString();
                // Only emptiness is checked here. getPhoneCode then strips spaces, so a value made
                // only of spaces passes this check and is sent as an empty number.
                if (phoneGetYam != null && phoneGetYam.length() > 0) {
                    getPhoneCode(phoneGetYam);
                } else {
                    showText("手机号不能为空!", Gravity.CENTER);
                    return;
                }
                break;
            case R.id.tv_forget_pass:
                Intent intent = new Intent();
                intent.setClass(LoginOrRegisterActivity.this, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_del:
                et_password.setText("");
                break;
            case R.id.ll_pass_show_gone:
                // With the flag false the field is masked, so the first tap reveals the password
                // and shows the xianshi icon; the next tap masks it again with buxianshi.
                if (!mbDisplayFlg) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pass_show_gone.setImageResource(R.drawable.xianshi);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pass_show_gone.setImageResource(R.drawable.buxianshi);
                }
                mbDisplayFlg = !mbDisplayFlg;
                break;
            case R.id.tv_zcxy:
                Intent intent_xy = new Intent(this, WebExplainActivity.class);
                intent_xy.putExtra("webTag", "每每度协议");
                startActivity(intent_xy);
                break;
            case R.id.ll_login:
                tv_zcxy.setVisibility(View.GONE);
                tv_forget_pass.setVisibility(View.VISIBLE);
                iv_reg.setVisibility(View.INVISIBLE);
                iv_login.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.GONE);
                et_phone.setHint(new SpannableString("请输入手机号或者邮箱"));
                et_password.setHint(new SpannableString("请输入登录密码"));
                btn_login_reg.setText("登录");
                loginOrReg = false;
                break;
            // Switching to registration clears the phone and password fields but leaves any typed
            // verification code in place.
            case R.id.ll_reg:
                tv_zcxy.setVisibility(View.VISIBLE);
                tv_forget_pass.setVisibility(View.GONE);
                iv_login.setVisibility(View.INVISIBLE);
                iv_reg.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
                et_password.setHint(new SpannableString("密码(不少于6位)"));
                et_password.setText("");
                et_phone.setHint(new SpannableString("手机号"));
                et_phone.setText("");
                et_yzm.setHint(new SpannableString("验证码"));
                btn_login_reg.setText("注册");
                loginOrReg = true;
                break;
            case R.id.btn_login_reg:
                // Registration requires a non-empty account and a password of at least 6
                // characters, so "12345" is rejected while "123456" passes. The verification code
                // is not checked here and goes to the server as typed.
                if (loginOrReg) {
                    if (phoneUser.length() < 1) {
                        showText("请输入正确的账户和密码", Gravity.CENTER);
                        return;
                    }
                    if (passUser == null || passUser.length() < 6) {
                        showText("密码不能少于6位", Gravity.CENTER);
                        return;
                    }
                    insertUser(phoneUser, phoneYzm, passUser);
                } else {
                    if (phoneUser.length() < 1 || passUser.length() < 1) {
                        showText("请输入正确的账户和密码", Gravity.CENTER);
                        return;
                    }
                    // Login only requires both fields to be non-empty; setTreeflag(false) is
                    // applied before getLogin so the login call runs with that flag.
                    LoginUtils loginUtils = new LoginUtils(LoginOrRegisterActivity.this);
                    loginUtils.setTreeflag(false);//如果显示我的就不是首页，就应该取消掉绑定树洞
                    loginUtils.getLogin(phoneUser, passUser);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取手机验证码
     *
     * @param phone //手机号
     */
    public void getPhoneCode(String phone) {
        ReqVerifyCode reqVerifyCode = new ReqVerifyCode();
        // Spaces are removed from the number, so "138 0000 0000" is sent as "13800000000".
        reqVerifyCode.setPhoneNumber(phone.replaceAll(" ", ""));
        final String json = GsonUtils.getGsonInstance().toJson(reqVerifyCode);
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.SENDVERIFY, json, new Callback() {

            @Override
            public void loadSuccess(String json) {
                CommentBean returnResult = GsonUtils.getInstance().parseJson(json, CommentBean.class);
                // On success the code field takes focus and the resend countdown starts. On a
                // failed operation the server's error message is shown and no countdown runs. Both
                // branches close the progress dialog opened before the post.
                if (json != null && returnResult.isIsOperationSuccess()) {
                    showText("已发送验证码,注意查收。", Gravity.CENTER);
                    et_yzm.setFocusable(true);
                    et_yzm.setFocusableInTouchMode(true);
                    et_yzm.requestFocus();
                    timeCutDown();
                } else {
                    showText(returnResult.getErrorMessage(), Gravity.CENTER);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    /**
     * 倒数计时
     */
    public void timeCutDown() {
        // Counts 60 seconds in 1-second ticks, and each tick disables ll_get_yzm and shows the
        // whole seconds left. For example, 45300 ms remaining displays 重新发送(45), and onFinish
        // re-enables the button.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ll_get_yzm.setEnabled(false);
                tv_countdown.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                ll_get_yzm.setEnabled(true);
                tv_countdown.setText("重新发送");
            }
        };
        timer.start();
    }

    /**
     * 注册用户
     */
    public void insertUser(final String phoneNumber, String verifyCode, final String password) {
        Gson gson = new Gson();
        // Only the phone number is stripped of spaces; the verification code and password go out
        // unchanged.
        ReqRegisterBean reqRegisterBean = new ReqRegisterBean(phoneNumber.replaceAll(" ", ""), verifyCode, password);
        final String json = gson.toJson(reqRegisterBean);
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.REGISTERUSER, json, new Callback() {
            @Override
            public void loadSuccess(String json) {
                RegisterBean registerBean = GsonUtils.getInstance().parseJson(json, RegisterBean.class);
                if (registerBean.isIsOperationSuccess()) {
                    showText("注册成功!", Gravity.CENTER);
                    //注册成功应该弹出一个弹窗
                    Constants.USER_NAME = phoneNumber;
                    Constants.USER_PASSWORD = password;
                    // The new member id is passed to the popup, which hands it back through
                    // onClick(String) when the user picks an identity.
                    menuWindow = new SelectPicPopupWindow(LoginOrRegisterActivity.this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick,
                            String.valueOf(registerBean.getResult().getMemberId()));
                    //显示窗口
                    menuWindow.showAtLocation((View) LoginOrRegisterActivity.this.findViewById(R.id.rl_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    showText(registerBean.getErrorMessage(), Gravity.CENTER);
                }
                // 关闭加载页
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                // 关闭加载页
                closeProgressDialog();
            }
        });
    }

    //实现监听类  popwindow选择身份
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };

    @Override
    public void onClick(String member) {
        // Called by the registration popup with the member id it was given in insertUser.
        SetCommonMember(member);
    }

    /**
     * 设置普通用户
     */
    public void SetCommonMember(String memberId) {

        ReqSetCommonMemberBean reqSetCommonMemberBean = new ReqSetCommonMemberBean();
        reqSetCommonMemberBean.setMemberID(memberId);
        final String json = GsonUtils.getGsonInstance().toJson(reqSetCommonMemberBean);
        HttpUtils.getInstance().post(this, UrlAddress.SETCOMMONMEMBER, json, new Callback() {
            @Override
            public void loadSuccess(String json) {
                SetCommonMemberBean returnResult = GsonUtils.getInstance().parseJson(json, SetCommonMemberBean.class);
                // On success the server's message is passed to LoginUtils via setFirstText before
                // getLogin runs with the credentials stored at registration. On failure only the
                // error is shown, and network errors do nothing here.
                if (returnResult != null && returnResult.isIsOperationSuccess()) {
                    showText("设置普通用户身份成功!", Gravity.CENTER);
                    //登录成功的状态
                    LoginUtils loginUtils = new LoginUtils(LoginOrRegisterActivity.this);
                    loginUtils.setFirstText(returnResult.getResult().getMessageToShow());
                    loginUtils.getLogin(Constants.USER_NAME, Constants.USER_PASSWORD);
                } else {
                    showText(returnResult.getErrorMessage(), Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {
            }
        });
    }

    //返回键跳转到首页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and opens MainActivity instead of closing this screen; this activity is
        // not finished here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            Intent intent = new Intent(LoginOrRegisterActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
