/*
 * Checks a real name, an ID card number and a profile text locally, then posts them as one JSON
 * body for one of two roles fixed by mIndex. initView inflates the form and reads the arguments,
 * initData fills in the role's explanation and hint, and onClick validates the fields before
 * submit sends them. The server reply supplies only the welcome text. Which branch runs afterwards
 * depends on the host activity's mTreeFlag.
 */
package com.telbenix.meimeidu.fragment.login;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.WiseOrProfessionyeApproveActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.WiseRealNameAuthenticationBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.utils.Constants;
import com.telbenix.meimeidu.utils.LoginUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智者/专业人士实名认证
 * One page of WiseOrProfessionyeApproveActivity: argument "intent_int_index" 0 applies as a wise
 * person (identity 2), 1 as a professional (identity 6), for the member in argument "memberId".
 * The real name, ID card number and introduction go to Member/WiseRealNameAuthentication or
 * Member/ProfessionalsRealNameAuthentication, and the application waits for review
 * (AuthenticationStatus 2). Someone who came from registration (the activity's mTreeFlag false) is
 * not logged in yet and is logged in now, the server's message shown on the home page; for a
 * logged-in member the new identity and status are stored and the screen closes.
 */
public class WiseOrProFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private TextView mTvExplain;
    private EditText mEtName;
    private EditText mEtIdCard;
    private EditText mEtResume;
    private Button mBtSubmit;
    /**
     * 0 means the wise-person form, and any other value takes the professional branch in every
     * check below. It is set in initView, so initView must run before initData, the statistics
     * hooks and onClick read it.
     */
    private int mIndex;
    /**
     * Sent as MemberId. It is null when the argument is missing, and JSONObject.put then leaves
     * the key out.
     */
    private String mMemberId;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_wise_or_pro, container, false);
        mTvExplain = (TextView) mView.findViewById(R.id.tv_approve_explain);
        mEtName = (EditText) mView.findViewById(R.id.et_approve_name);
        mEtIdCard = (EditText) mView.findViewById(R.id.et_approve_id_card);
        mEtResume = (EditText) mView.findViewById(R.id.et_approve_resume);
        mBtSubmit = (Button) mView.findViewById(R.id.bt_approve_submit);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle; a
        // missing index falls back to the wise form.
        mIndex = getArguments().getInt("intent_int_index", 0);
        mMemberId = getArguments().getString("memberId");
        return mView;
    }

    @Override
    protected void initData() {
        if (mIndex == 0) {
            mTvExplain.setText("智者: 在某一领域有丰富阅历和独到见解的人。认证通过后可以回答问题,并在树洞提供付费咨询。");
            mEtResume.setHint("个人简介: 您的阅历和擅长的领域");
        } else {
            mTvExplain.setText("专业人士: 持有相关职业资格的从业者。认证通过后可以回答问题,并在树洞提供付费咨询。");
            mEtResume.setHint("职业及资质: 您的职业、执业资格和从业经历");
        }
    }

    @Override
    protected void setListener() {
        mBtSubmit.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart(mIndex == 0 ? "智者认证" : "专业人士认证");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd(mIndex == 0 ? "智者认证" : "专业人士认证");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_approve_submit) {
            // Trimmed first, so a field holding only spaces counts as empty and fails the check
            // below.
            String name = mEtName.getText().toString().trim();
            String idCard = mEtIdCard.getText().toString().trim();
            String resume = mEtResume.getText().toString().trim();
            if (name.length() == 0) {
                showText("请输入真实姓名", Gravity.CENTER);
                return;
            }
            // Only the length is checked: 15 or 18 characters pass whatever they contain, so
            // "12345678901234567X" passes while a 16-character entry is rejected.
            if (idCard.length() != 15 && idCard.length() != 18) {
                showText("请输入正确的身份证号", Gravity.CENTER);
                return;
            }
            if (resume.length() == 0) {
                showText(mIndex == 0 ? "请填写个人简介" : "请填写职业及资质", Gravity.CENTER);
                return;
            }
            submit(name, idCard, resume);
        }
    }

    /**
     * 提交实名认证
     */
    private void submit(String name, String idCard, String resume) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", mMemberId);
            jsonObject.put("RealName", name);
            jsonObject.put("IdCardNo", idCard);
            jsonObject.put("Resume", resume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Chosen by the same mIndex as the form, so the wise text always goes to the wise
        // endpoint.
        String url = mIndex == 0 ? UrlAddress.WISEREALNAMEAUTHENTICATION : UrlAddress.PROFESSIONALSREALNAMEAUTHENTICATION;
        // Closed in both loadSuccess and loadError, so every reply, good or failed, dismisses it.
        showProgressDialog();
        HttpUtils.getInstance().post(getContext(), url, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                closeProgressDialog();
                // May be null for a reply that can't be parsed. It is read only for the welcome
                // message, so the flow goes on either way.
                WiseRealNameAuthenticationBean bean = GsonUtils.getInstance().parseJson(result, WiseRealNameAuthenticationBean.class);
                WiseOrProfessionyeApproveActivity activity = (WiseOrProfessionyeApproveActivity) getActivity();
                // Null once the fragment has been detached; the reply is then dropped and nothing
                // is stored.
                if (activity == null) {
                    return;
                }
                if (!activity.mTreeFlag) {
                    // 注册后还未登录
                    LoginUtils loginUtils = new LoginUtils(activity);
                    // When the reply has no message, null goes to LoginUtils as the first text.
                    loginUtils.setFirstText(bean == null || bean.getResult() == null ? null : bean.getResult().getMessageToShow());
                    // Uses the account and password that Constants holds from the earlier login.
                    // LoginUtils then opens MainActivity, or BindMobileActivity if no mobile
                    // number is bound.
                    loginUtils.getLogin(Constants.USER_NAME, Constants.USER_PASSWORD);
                } else {
                    // 2 for the wise form, 6 otherwise.
                    int identityType = mIndex == 0 ? 2 : 6;
                    // The stored copy keeps the token.
                    User user = dbManager.selectUserData();
                    if (user != null) {
                        user.setIdentityType(identityType);
                        user.setAuthenticationStatus(2);
                        dbManager.insertUserData(user);
                    }
                    // Assumes BaseApplication.user is set, as it is for a logged-in member, so
                    // memory and the database both show status 2.
                    BaseApplication.user.setIdentityType(identityType);
                    BaseApplication.user.setAuthenticationStatus(2);
                    showText("认证资料已提交,请等待审核", Gravity.CENTER);
                    activity.finish();
                }
            }

            @Override
            public void loadError() {
                // The fields keep their text, so the user can tap submit again.
                closeProgressDialog();
            }
        });
    }
}
