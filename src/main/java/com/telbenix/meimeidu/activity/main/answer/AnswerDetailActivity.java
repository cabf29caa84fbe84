/*
 * Shows one answer to a question with its author card, like and favorite counts, adoption state
 * and follow-up list, and lets the viewer like, favorite, adopt, comment, follow up, share, edit,
 * report or delete it. getData loads the answer on every resume into mAnswerDetailBean, and
 * refreshUI, the click handlers, the pop-up menu and the share methods all read that shared bean,
 * so most actions do nothing until the first load has returned. Each gated action first turns the
 * logged-in user's id, identity type and authentication status into a status code through
 * checkMemberInfo. Users with code 0 go to login and users with code 66 get an identity picker.
 * Adoption or an edit sets isState, so leaving through the title back button or the Back key
 * returns RESULT_OK to the caller.
 */
package com.telbenix.meimeidu.activity.main.answer;

import am.widget.multiactiontextview.MultiActionClickableSpan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.myaccount.AccountDomesticConsumerAct;
import com.telbenix.meimeidu.activity.myaccount.AccountWiseAct;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.adapter.AnswerDetailAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.AdoptAnswerBean;
import com.telbenix.meimeidu.bean.AnswerDetailBean;
import com.telbenix.meimeidu.bean.CollectByAnswerBean;
import com.telbenix.meimeidu.bean.PraiseReplyThemeBean;
import com.telbenix.meimeidu.bean.QuestionPopBean;
import com.telbenix.meimeidu.bean.ReqSetCommonMemberBean;
import com.telbenix.meimeidu.bean.SetCommonMemberBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.listener.IShareFunction;
import com.telbenix.meimeidu.listener.ShareResultInterface;
import com.telbenix.meimeidu.listener.UmengShare;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.telbenix.meimeidu.view.SelectPicPopupWindow;
import com.telbenix.meimeidu.view.ShareDialog;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Besides the base screen hooks, the activity takes four roles. It receives share results as a
 * ShareResultInterface and the shareQQ, sharePyq, shareWx and shareSina callbacks of
 * IShareFunction. It gets the picked member from the identity popup through
 * SelectPicPopupWindow.IDListener, and span taps through MultiActionClickableSpan.
 */
public class AnswerDetailActivity extends BaseActivity implements IShareFunction, ShareResultInterface, SelectPicPopupWindow.IDListener, MultiActionClickableSpan.OnTextClickedListener {
    private View headView;
    private CircleImageView mCvHead;
    private CircleImageView mCvHeadStatu;
    private CircleImageView mCvHeadStatuFailed;
    private TextView mTvName;
    private LinearLayout mLlHeader;
    private LinearLayout mLLdz;
    private ImageView mIvLike;
    private TextView mTvFavorite;
    private TextView mTvContent;
    private Button mBtAnswer;
    private TextView mTvMessage;
    private ImageView mIvId;
    private TextView mTvNumber;
    private TextView mTvRate;
    private TextView mTvGood;
    private TextView mTvAccept;
    private TextView mTvAcceptSucceed;
    private LinearLayout mLLMessage;
    private ImageView mIvCollection;
    /**
     * Latest parsed server response; it stays null until the first getData succeeds and is
     * replaced on each reload, so flags changed locally (collected, praised, count) last only
     * until the next resume.
     */
    private AnswerDetailBean mAnswerDetailBean;
    private AnswerDetailAdapter mAnswerDetailAdapter;
    private ListView mLV;
    private List<AnswerDetailBean.ResultBean.FollowupListBean> mFollowupListBeen = new ArrayList<>();
    private AdoptAnswerBean mAdoptAnswerBean;
    /**
     * Set when the answer is adopted, whether adopted here or already adopted when loaded, or when
     * the edit screen returns result code 4000; both back paths turn it into RESULT_OK.
     */
    private boolean isState;
    /**
     * Answer id as text from the "answerId" extra; sent unchanged in requests and parsed to int
     * only for AddAskActivity.
     */
    private String mAnswerId;
    private String Title;
    private Intent mIntent;
    String adoptedCountText = "";
    private ImageView mIvWavy;
    /**
     * Backing list shared with mPopAdapter; getData clears and refills it on every load so the
     * menu matches the latest ownership and follow-up state.
     */
    private List<QuestionPopBean> mPopItems = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private View mPopView;
    private BaseRecyclerAdapter<QuestionPopBean> mPopAdapter;
    private Intent intent;
    /**
     * Identity picker shown to status 66 users; each such tap builds a new window and overwrites
     * this field.
     */
    SelectPicPopupWindow menuWindow;
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {


        }

    };
    boolean isFirst = true;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_answer_detail);
        mCvHead = (CircleImageView) findViewById(R.id.cv_aswer_detail);
        mCvHeadStatu = (CircleImageView) findViewById(R.id.cv_aswer_detail_statu);
        mCvHeadStatuFailed = (CircleImageView) findViewById(R.id.cv_aswer_detail_statu_failed);
        mTvName = (TextView) findViewById(R.id.tv_a_d_name);
        mLLdz = (LinearLayout) findViewById(R.id.ll_dz);
        mTvMessage = (TextView) findViewById(R.id.tv_a_d_message);
        mBtAnswer = (Button) findViewById(R.id.bt_answer);
        mIvId = (ImageView) findViewById(R.id.iv_a_d_id);
        mTvNumber = (TextView) findViewById(R.id.tv_a_d_accept_number);
        mTvRate = (TextView) findViewById(R.id.tv_a_d_accept_rate);
        mTvGood = (TextView) findViewById(R.id.tv_a_d_good);
        mIvCollection = (ImageView) findViewById(R.id.iv_a_d_collection);
        mTvFavorite = (TextView) findViewById(R.id.tv_a_d_favorite);
        mIvLike = (ImageView) findViewById(R.id.iv_a_d_like);
        mTvAccept = (TextView) findViewById(R.id.tv_a_d_accept);
        mTvAcceptSucceed = (TextView) findViewById(R.id.tv_a_d_accept_succeed);
        mLLMessage = (LinearLayout) findViewById(R.id.ll_answer_message);
        mLV = (ListView) findViewById(R.id.lv_answer_list);
        // The content text and wavy divider live in this inflated header rather than the activity
        // layout; initData attaches it to the list with addHeaderView.
        headView = View.inflate(this, R.layout.item_answer_detail_header, null);
        mTvContent = (TextView) headView.findViewById(R.id.tv_a_d_content);
        mIvWavy = (ImageView) headView.findViewById(R.id.iv_a_d_wavy);
    }

    @Override
    protected void initData() {
        setRightTitleImage(R.drawable.main_lable_more);
        mIntent = getIntent();
        mAnswerId = mIntent.getStringExtra("answerId");
        Title = mIntent.getStringExtra("Title");
        setMidleText("回答");
        setLeftTitleImage(R.drawable.fanhui);
        // mPopAdapter is created here and getData later calls setData on it, so this call has to
        // stay ahead of the first load.
        initPop();
        shareDialog = new ShareDialog(this, AnswerDetailActivity.this);
        mAnswerDetailAdapter = new AnswerDetailAdapter(this);
        mLV.setAdapter(mAnswerDetailAdapter);
        mLV.addHeaderView(headView);


    }

    @Override
    protected void setListener() {
        // Registers the body views handled in onClick; the title-bar ids that onClick also handles
        // (rl_left_title, rl_right_title) are not registered in this method.
        mTvMessage.setOnClickListener(this);
        mIvCollection.setOnClickListener(this);
        mLLdz.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);
        mCvHead.setOnClickListener(this);
        mBtAnswer.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        // Page name for Umeng page analytics; statisticsEndViewName uses the same name so the
        // start and end calls pair up.
        MobclickAgent.onPageStart("回答详情");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("回答详情");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The status is computed on every click, even for the back button; for codes 23 and 63
        // this also calls getAuthenticationData each time.
        int statu = checkMemberInfo(BaseApplication.user.getMemberId(), BaseApplication.user.getIdentityType(), BaseApplication.user.getAuthenticationStatus());
        switch (view.getId()) {
            case R.id.rl_left_title:
                // One of the two places that report isState back to the caller; onKeyDown is the
                // other.
                if (isState) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.rl_right_title:
                showPop(view);
                break;
            case R.id.tv_a_d_accept:
                // Adopting needs the question id from the loaded bean, so the tap is ignored
                // before the first load.
                if (mAnswerDetailBean != null && mAnswerDetailBean.getResult() != null) {
                    getAcceptData(mAnswerDetailBean.getResult().getThemeId(), mAnswerId);
                }
                break;
            case R.id.iv_a_d_collection:
                //收藏接口
                if (mAnswerDetailBean != null && mAnswerDetailBean.getResult() != null) {
                    // Only codes 14, 22, 24, 62 and 64 may favorite; 23 and 63 match no branch
                    // here, so for them the tap is ignored.
                    if (statu == 14 || statu == 24 || statu == 64 || statu == 22 || statu == 62) {
                        if (mAnswerDetailBean != null) {
                            // The cached isCollected flag picks the request. favorite and
                            // unfavorite flip it on success, so the next tap goes the other way.
                            if (mAnswerDetailBean.getResult().isIsCollected()) {
                                unfavorite(mAnswerId);
                            } else {
                                favorite(mAnswerId);
                            }
                        } else {
                            showText("收藏回答失败!", Gravity.CENTER);
                        }
                    } else if (statu == 0) {
                        // 未登录
                        Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                        startActivity(intent);
                    } else if (statu == 66) {
                        // Status 66 gets the identity picker at the bottom of the screen, built
                        // with the current member id as text.
                        menuWindow = new SelectPicPopupWindow(AnswerDetailActivity.this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick, BaseApplication.user.getMemberId() + "");
                        menuWindow.setTreeflag(true);
                        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.ll_dz:
                //点赞
                if (mAnswerDetailBean != null && mAnswerDetailBean.getResult() != null) {
                    if (statu == 14 || statu == 24 || statu == 64 || statu == 22 || statu == 62) {
                        // Requests the opposite of the current praised flag, e.g. isPraised false
                        // sends Status true.
                        like(mAnswerId, !mAnswerDetailBean.getResult().isIsPraised());
                    } else if (statu == 0) {
                        // 未登录
                        Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                        startActivity(intent);
                    } else if (statu == 66) {
                        menuWindow = new SelectPicPopupWindow(AnswerDetailActivity.this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick, BaseApplication.user.getMemberId() + "");
                        menuWindow.setTreeflag(true);
                        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.tv_a_d_message:
                //留言//没有实名认证的点击后的反应
                if (statu == 14 || statu == 24 || statu == 64) {
                    Intent intent = new Intent(AnswerDetailActivity.this, CommentActivity.class);
                    intent.putExtra("answerId", String.valueOf(mAnswerId));
                    startActivity(intent);
                } else if (statu == 0) {
                    // 未登录
                    Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                    startActivity(intent);
                } else if (statu == 66) {
                    menuWindow = new SelectPicPopupWindow(AnswerDetailActivity.this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick, BaseApplication.user.getMemberId() + "");
                    menuWindow.setTreeflag(true);
                    menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                } else {
                    Intent intent = new Intent(AnswerDetailActivity.this, CommentActivity.class);
                    intent.putExtra("answerId", String.valueOf(mAnswerId));
                    startActivity(intent);
                }
                break;

            case R.id.cv_aswer_detail:
                if (mAnswerDetailBean != null && mAnswerDetailBean.getResult() != null) {
                    go(statu, mAnswerDetailBean.getResult().isHidden(), mAnswerDetailBean.getResult().getMemberId(), mAnswerDetailBean.getResult().getIdentityType());
                }
                break;
            case R.id.bt_answer:
                //回答
                Intent intent = new Intent(this, AddAskActivity.class);
                // AnswerType 1 marks the answer's author replying and 2 the question owner
                // following up, each with that party's anonymity flag; any other user gets neither
                // extra.
                if (BaseApplication.user.getMemberId() == (mAnswerDetailBean.getResult().getMemberId())) {
                    intent.putExtra("AnswerType", 1);
                    intent.putExtra("IsAnonymous", mAnswerDetailBean.getResult().isHidden());
                } else if (BaseApplication.user.getMemberId() == (mAnswerDetailBean.getResult().getThemeMemberId())) {
                    intent.putExtra("AnswerType", 2);
                    intent.putExtra("IsAnonymous", mAnswerDetailBean.getResult().isThemeHidden());
                }
                // Integer.parseInt needs mAnswerId to be plain decimal digits; anything else
                // throws NumberFormatException.
                intent.putExtra("AnswerId", Integer.parseInt(mAnswerId));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * @param isHindden 匿名操作 不跳转
     */
    public void go(int statu, boolean isHindden, int MemberId, int IdentityType) {
        if (statu != 0) {
            if (!isHindden) {
                if (MemberId == BaseApplication.user.getMemberId()) {
                    // Identity types 0 and 1 share the consumer account page; 2 and 6 both open
                    // AccountWiseAct, and other types open nothing.
                    if (BaseApplication.user.getIdentityType() == 1 || BaseApplication.user.getIdentityType() == 0) {
                        intent = new Intent(AnswerDetailActivity.this, AccountDomesticConsumerAct.class);//普通用户
                        startActivity(intent);
                    } else if (BaseApplication.user.getIdentityType() == 2) {
                        intent = new Intent(AnswerDetailActivity.this, AccountWiseAct.class);//知者
                        startActivity(intent);
                    } else if (BaseApplication.user.getIdentityType() == 6) {
                        intent = new Intent(AnswerDetailActivity.this, AccountWiseAct.class);//专业人士
                        startActivity(intent);
                    }
                } else {
                    if (IdentityType == 1) {
                        // Reuses the mIntent field. The launch extras were already copied into
                        // mAnswerId and Title in initData.
                        mIntent = new Intent(this, PersonalPageAct.class);
                        // TargetMemberId is sent as a String while targetId below is an int extra,
                        // so each receiver must read the matching type.
                        mIntent.putExtra("TargetMemberId", "" + MemberId);
                        startActivity(mIntent);
                    } else if (IdentityType == 2 || IdentityType == 6) {
                        mIntent = new Intent(this, ConsultDetailActivity.class);

                        mIntent.putExtra("targetId", MemberId);
                        startActivity(mIntent);
                    }
                }
            }
        } else {
            // 未登录
            Intent intent = new Intent(this, LoginOrRegisterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Adopts this answer under its question. A reported success switches straight to the adopted
     * look without reloading; a failed result or a network error leaves the view as it was.
     */
    private void getAcceptData(int ThemeId, String AnswerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("ThemeId", ThemeId);
            jsonObject.put("AnswerId", AnswerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.ADOPT_ANSWER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                mAdoptAnswerBean = GsonUtils.getInstance().parseJson(json, AdoptAnswerBean.class);
                if (mAdoptAnswerBean != null) {
                    if (mAdoptAnswerBean.isIsOperationSuccess()) {
                        // The member id is only read when statu is false, so 0 here has no effect.
                        acceptStatu(true, 0, mTvAccept, mTvAcceptSucceed);
                    }
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * Decides which accept label shows. Adopted shows only the success label and sets isState.
     * Otherwise the accept button shows only when the logged-in member equals memberId, which
     * refreshUI passes as the question owner's id.
     */
    private void acceptStatu(boolean statu, int memberId, TextView accept, TextView acceptSucceed) {

        if (statu) {
            //采纳状态
            acceptSucceed.setVisibility(View.VISIBLE);
            accept.setVisibility(View.GONE);
            isState = true;
        } else {

            if (BaseApplication.user.getMemberId() == memberId) {
                accept.setVisibility(View.VISIBLE);
                acceptSucceed.setVisibility(View.GONE);
            } else {
                accept.setVisibility(View.GONE);
                acceptSucceed.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fetches the answer for the current member and redraws the whole screen from it. Because
     * onResume calls it, returning from the comment, follow-up or edit screens always shows fresh
     * counts and menu entries.
     */
    public void getData(String AnswerId) {
        Map<String, String> map = new HashMap<>();
        map.put("MemberId", BaseApplication.user.getMemberId() + "");
        map.put("AnswerId", AnswerId);
        // The progress dialog is closed in both callbacks, including when parsing returns null.
        showProgressDialog();
        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.ANSWER, map, new Callback() {

            @Override
            public void loadSuccess(String json) {
                mAnswerDetailBean = GsonUtils.getInstance().parseJson(json, AnswerDetailBean.class);
                if (mAnswerDetailBean != null) {
                    // An empty follow-up list leaves the adapter untouched and hides the wavy
                    // divider; otherwise every follow-up starts at a line count of 4 before the
                    // adapter gets the whole bean.
                    if (mAnswerDetailBean.getResult().getFollowupList().size() != 0) {
                        for (AnswerDetailBean.ResultBean.FollowupListBean bean : mAnswerDetailBean.getResult().getFollowupList()) {
                            bean.setLineCount(4);

                        }
                        mAnswerDetailAdapter.setAnswerDetailBean(mAnswerDetailBean);
                        mAnswerDetailAdapter.notifyDataSetChanged();
                    } else {
                        mIvWavy.setVisibility(View.GONE);

                    }
                    refreshUI(mAnswerDetailBean);
                    //初始化popwindow
                    mPopItems.clear();
                    mPopItems.add(new QuestionPopBean("分享", R.drawable.fenxiang));
                    // An own editable answer adds edit, another member's answer adds report, and
                    // an own answer that is not editable gets neither. Example: member 5 viewing
                    // member 5's answer with isEditable false and no follow-ups gets only 分享 and
                    // 删除.
                    if (mAnswerDetailBean.getResult().isIsEditable() && BaseApplication.user.getMemberId() == mAnswerDetailBean.getResult().getMemberId()) {
                        mPopItems.add(new QuestionPopBean("编辑", R.drawable.bianji));
                    } else if (mAnswerDetailBean.getResult().getMemberId() != BaseApplication.user.getMemberId()) {
                        mPopItems.add(new QuestionPopBean("举报", R.drawable.jubao));
                    }

                    // Deleting is offered only to the author, and only while the answer has no
                    // follow-ups.
                    if (BaseApplication.user.getMemberId() == (mAnswerDetailBean.getResult().getMemberId()) && (mAnswerDetailBean.getResult().getFollowupList() == null || mAnswerDetailBean.getResult().getFollowupList().size() == 0)) {
                        mPopItems.add(new QuestionPopBean("删除", R.drawable.bianji));
                    }
                    mPopAdapter.setData(mPopItems);
                    // With member id 0 the bar's visibility is left as the layout set it.
                    if (BaseApplication.user.getMemberId() != 0) {
                        if (BaseApplication.user.getMemberId() == (mAnswerDetailBean.getResult().getMemberId())) {
                            mLLMessage.setVisibility(View.VISIBLE);
                            mBtAnswer.setText("回复");
                        } else if (BaseApplication.user.getMemberId() == (mAnswerDetailBean.getResult().getThemeMemberId())) {
                            mLLMessage.setVisibility(View.VISIBLE);
                            // The follow-up price is cast to int, which truncates: 9.9 shows as
                            // 追问9元, and 0 shows the plain label.
                            if (mAnswerDetailBean.getResult().getFollowUpNoney() == 0) {
                                mBtAnswer.setText("追问");
                            } else {
                                int followUpMoney = (int) mAnswerDetailBean.getResult().getFollowUpNoney();
                                mBtAnswer.setText("追问" + followUpMoney + "元");
                            }


                        } else {
                            mLLMessage.setVisibility(View.GONE);
                        }
                    }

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
     * Sets every view it touches on each call, so calling it again after changing the bean, as
     * like does, is enough to redraw the header.
     */
    private void refreshUI(AnswerDetailBean answerDetailBean) {
        statuForShowHeadImg(answerDetailBean.getResult().getIdentityType(), answerDetailBean.getResult().getAuthenticationStatus(), mCvHead, mCvHeadStatu, mCvHeadStatuFailed, answerDetailBean.getResult().getHeadPortrait());
        mTvName.setText(mAnswerDetailBean.getResult().getName());


        // Counts above 1000 are shown in thousands with one decimal through "#.0": 1234 gives
        // 1.234 and then "1.2k"; exactly 1000 stays "1000".
        if (answerDetailBean.getResult().getAdoptedCount() > 1000) {
            double temp = answerDetailBean.getResult().getAdoptedCount() / 1000.0;
            DecimalFormat df = new DecimalFormat("#.0");
            adoptedCountText = df.format(temp) + "k";
        } else {
            adoptedCountText = String.valueOf(answerDetailBean.getResult().getAdoptedCount());
        }
        mTvNumber.setText("采纳数: " + adoptedCountText);
        mTvRate.setText("采纳率: " + answerDetailBean.getResult().getAdoptionRate() + "%");
        // A null or empty GoodAt shows 未设置 without the 擅长 prefix.
        if (answerDetailBean.getResult().getGoodAt() != null && !TextUtils.isEmpty(answerDetailBean.getResult().getGoodAt())) {
            mTvGood.setText("擅长: " + answerDetailBean.getResult().getGoodAt());
        } else {
            mTvGood.setText("未设置");
        }

        if (answerDetailBean.getResult().isIsCollected()) {
            mIvCollection.setImageResource(R.drawable.ic_shoucang_xuanzhong);
        } else {
            mIvCollection.setImageResource(R.drawable.ic_shoucang);
        }
        if (answerDetailBean.getResult().isIsPraised()) {
            mIvLike.setImageResource(R.drawable.ic_dianzan_xuanzhong);
        } else {
            mIvLike.setImageResource(R.drawable.ic_dianzan);
        }
        mTvFavorite.setText(" " + String.valueOf(answerDetailBean.getResult().getPraiseCount()));
        mTvMessage.setText(" " + String.valueOf(answerDetailBean.getResult().getReplyCount()));


        // The accept label depends on the question owner's id. An unadopted answer on an expired
        // question then hides the accept button even for the owner, so this hide must come after
        // acceptStatu.
        acceptStatu(answerDetailBean.getResult().isIsAdopt(), answerDetailBean.getResult().getThemeMemberId(), mTvAccept, mTvAcceptSucceed);
        selectID(answerDetailBean.getResult().getIdentityType(), mIvId);
        if (!answerDetailBean.getResult().isIsAdopt() && answerDetailBean.getResult().isThemeExpired()) {
            mTvAccept.setVisibility(View.GONE);
        }
        // Content is HTML and is rendered here through Html.fromHtml; the share methods send the
        // raw string instead.
        mTvContent.setText(Html.fromHtml(answerDetailBean.getResult().getContent()));


    }

    /**
     * Adds the answer to the member's favorites with a POST; on success the icon and the cached
     * isCollected flag are flipped locally instead of reloading, otherwise the server's error
     * message is shown.
     */
    private void favorite(String AnswerId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AnswerId", AnswerId);
            jsonObject.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.COLLECT_ANSWER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                CollectByAnswerBean collectByAnswerBean = GsonUtils.getInstance().parseJson(json, CollectByAnswerBean.class);
                if (collectByAnswerBean.isIsOperationSuccess()) {
                    mIvCollection.setImageResource(R.drawable.ic_shoucang_xuanzhong);
                    mAnswerDetailBean.getResult().setIsCollected(true);
                    showText("收藏回答成功!", Gravity.CENTER);
                } else {
                    showText(collectByAnswerBean.getErrorMessage(), Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {
                showText("收藏失败!", Gravity.CENTER);

            }
        });

    }

    /**
     * Mirror of favorite that uses a DELETE to a separate address; success clears the cached flag
     * so the next tap favorites again.
     */
    private void unfavorite(String AnswerId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AnswerId", AnswerId);
            jsonObject.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().delete(getApplicationContext(), UrlAddress.COLLECTED_ANSWER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                CollectByAnswerBean collectByAnswerBean = GsonUtils.getInstance().parseJson(json, CollectByAnswerBean.class);
                if (collectByAnswerBean.isIsOperationSuccess()) {
                    mIvCollection.setImageResource(R.drawable.ic_shoucang);
                    mAnswerDetailBean.getResult().setIsCollected(false);
                    showText("取消收藏成功!", Gravity.CENTER);
                } else {
                    showText(collectByAnswerBean.getErrorMessage(), Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {
                showText("取消收藏失败!", Gravity.CENTER);

            }
        });

    }

    /**
     * Sends the requested praised state. After the response the bean's flag and count are updated
     * and refreshUI redraws the icon and number; for example, a count of 7 becomes 8 with Status
     * true and 6 with Status false.
     */
    private void like(String ReplyThemeID, boolean Status) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberID", BaseApplication.user.getMemberId());
            jsonObject.put("ReplyThemeID", ReplyThemeID);
            jsonObject.put("Status", Status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.PRAISE_REPLY_THEME, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                PraiseReplyThemeBean praiseReplyThemeBean = GsonUtils.getInstance().parseJson(json, PraiseReplyThemeBean.class);
                if (praiseReplyThemeBean.isIsOperationSuccess()) {
                    mAnswerDetailBean.getResult().setIsPraised(Status);
                }
                if (Status) {
                    mAnswerDetailBean.getResult().setPraiseCount(mAnswerDetailBean.getResult().getPraiseCount() + 1);
                    showText("点赞成功!", Gravity.CENTER);
                } else {
                    mAnswerDetailBean.getResult().setPraiseCount(mAnswerDetailBean.getResult().getPraiseCount() - 1);
                    showText("取消点赞成功!", Gravity.CENTER);
                }
                refreshUI(mAnswerDetailBean);
            }

            @Override
            public void loadError() {
                showText("点赞失败!", Gravity.CENTER);
            }
        });

    }

    /**
     * Builds the more-menu once: a RecyclerView over mPopItems inside a wrap-content PopupWindow.
     * Each row's click rechecks the member status, sending 0 to login and 66 to the identity
     * picker anchored on mTvAccept. Any other status runs the action named by the row text and
     * then closes the menu.
     */
    public void initPop() {
        mPopView = View.inflate(this, R.layout.pop_question, null);
        RecyclerView recyclerView = (RecyclerView) mPopView.findViewById(R.id.rv_pop_question);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(1), Color.parseColor("#747474")));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mPopAdapter = new BaseRecyclerAdapter<QuestionPopBean>(this, mPopItems, R.layout.item_pop_question) {

            @Override
            protected void convert(BaseViewHolder helper, final QuestionPopBean item) {
                helper.setText(R.id.tv_question_pop, item.getName());
                helper.setImageResource(R.id.iv_question_pop, item.getImg());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int statu = checkMemberInfo(BaseApplication.user.getMemberId(), BaseApplication.user.getIdentityType(), BaseApplication.user.getAuthenticationStatus());
                        // The permitted codes and also 23 and 63 fall through to the action
                        // switch; only 0 and 66 return early.
                        if (statu == 14 || statu == 24 || statu == 64 || statu == 22 || statu == 62) {

                        } else if (statu == 0) {
                            // 未登录
                            Intent intent = new Intent(AnswerDetailActivity.this, LoginOrRegisterActivity.class);
                            startActivity(intent);
                            return;
                        } else if (statu == 66) {
                            menuWindow = new SelectPicPopupWindow(AnswerDetailActivity.this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick, BaseApplication.user.getMemberId() + "");
                            menuWindow.setTreeflag(true);
                            menuWindow.showAtLocation(mTvAccept, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            return;
                        }
                        // Switching on the display name ties each action to the exact label
                        // strings added in getData.
                        switch (item.getName()) {
                            case "分享":
                                openShare();
                                break;

                            case "编辑":
                                intent = new Intent(AnswerDetailActivity.this, EditAnswerActivity.class);
                                intent.putExtra("AnswerId", mAnswerId);
                                intent.putExtra("AnswerContent", mAnswerDetailBean.getResult().getContent());
                                intent.putExtra("ThemeId", mAnswerDetailBean.getResult().getThemeId());
                                // Request code 4000; onActivityResult reloads when the edit screen
                                // answers with result code 4000.
                                startActivityForResult(intent, 4000);
                                break;
                            case "举报":
                                intent = new Intent(AnswerDetailActivity.this, ReportActivity.class);
                                // The report is filed against the question id (ThemeId), with
                                // ReportType "1".
                                intent.putExtra("ObjectID", String.valueOf(mAnswerDetailBean.getResult().getThemeId()));
                                intent.putExtra("ReportType", "1");
                                startActivity(intent);
                                break;
                            case "删除":
                                // Deletion runs only from the confirm button; the cancel button
                                // just closes the dialog.
                                commentDialog = new CommentDialog(AnswerDetailActivity.this, R.style.dialog, "提示", "确认要删除您的提问吗？", "取消", "确定", new ComDialogListener() {
                                    @Override
                                    public void commentDialogLeftClick() {
                                        commentDialog.dismiss();
                                    }

                                    @Override
                                    public void commentDialogRightClick() {
                                        deleteAnswer();
                                        commentDialog.dismiss();

                                    }
                                });
                                commentDialog.show();
                                break;
                        }
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }

                    }
                });
            }
        });
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable set together with setOutsideTouchable(true) lets a touch outside
        // the menu dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
    }

    private void openShare() {
        shareDialog.show();
    }

    /**
     * Toggles the menu, so a second tap on the title's right button closes it.
     */
    private void showPop(View view) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }

    }

    // 专业人士：6 知者：2 普通：1

    public void selectID(int id, ImageView imageView) {
        switch (id) {
            case 1:
                imageView.setImageResource(R.drawable.ic_putongyonghu);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_zhizhe);
                break;
            case 6:
                imageView.setImageResource(R.drawable.ic_zhuanyerenshi);
                break;
        }
    }

    @Override
    public void shareQQ() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mAnswerDetailBean.getResult().getShareUrl());
        umWeb.setTitle(mAnswerDetailBean.getResult().getName());//标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription(mAnswerDetailBean.getResult().getContent());
        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }

    @Override
    public void sharePyq() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mAnswerDetailBean.getResult().getShareUrl());
        umWeb.setTitle(mAnswerDetailBean.getResult().getName() + "在【每每度】通过回答已经帮助了" + mAnswerDetailBean.getResult().getMemberReplyNum() + "个人");//标题
        umWeb.setThumb(image);  //缩略图
        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }

    @Override
    public void shareWx() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mAnswerDetailBean.getResult().getShareUrl());
        umWeb.setThumb(image);  //缩略图
        umWeb.setTitle("每每度|" + mAnswerDetailBean.getResult().getTitles());//标题
        umWeb.setDescription(mAnswerDetailBean.getResult().getName() + "在【每每度】通过回答已经帮助了" + mAnswerDetailBean.getResult().getMemberReplyNum() + "个人");
        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }

    @Override
    public void shareSina() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        //增加网页的
        UMWeb umWeb = new UMWeb(mAnswerDetailBean.getResult().getShareUrl());
        umWeb.setTitle(mAnswerDetailBean.getResult().getName());//标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription(mAnswerDetailBean.getResult().getContent());
        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 4000:
                isState = true;
                getData(mAnswerId);
                break;
        }

    }

    @Override
    public void cancel() {

    }

    @Override
    public void startShare(SHARE_MEDIA share_media) {

    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        String share = null;
        if (platform.equals(SHARE_MEDIA.SINA)) {
            share = "新浪";
        } else if (platform.equals(SHARE_MEDIA.QQ)) {
            share = "QQ";
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            share = "微信";
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            share = "朋友圈";
        }

        ToastUtils.toastLength(this, share + "分享成功");
    }

    @Override
    public void shareFailure(SHARE_MEDIA platform) {
        String share = null;
        if (platform.equals(SHARE_MEDIA.SINA)) {
            share = "新浪";
        } else if (platform.equals(SHARE_MEDIA.QQ)) {
            share = "QQ";
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            share = "微信";
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            share = "朋友圈";
        }
        ToastUtils.toastLength(this, share + " 分享失败");
    }

    @Override
    public void cancelShare(SHARE_MEDIA share_media) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean pressBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isState) {
                setResult(RESULT_OK, null);
            }
            finish();
            pressBack = true;
        } else {
            pressBack = super.onKeyDown(keyCode, event);
        }
        return pressBack;
    }

    /*
* MemberId当前登录成员信息id
* identityType当前登录成员类型
* */
    public int checkMemberInfo(int MemberId, int identityType, int authenticationStatus) {
        int result = 0;

        if (MemberId != 0 || identityType != 0 || authenticationStatus != 0) {
            if (identityType == 1) {
                result = 14;//普通用户
            } else if (identityType == 2) {
                if (authenticationStatus == 2) {
                    result = 22;//知者 已通过

                } else if (authenticationStatus == 3) {
                    getAuthenticationData(BaseApplication.user.getMemberId());
                    result = 23;//知者 新法人审核中

                } else {
                    result = 24;//知者 未通过

                }
            } else if (identityType == 6) {
                if (authenticationStatus == 2) {
                    result = 62;//专业人士 已通过

                } else if (authenticationStatus == 3) {
                    getAuthenticationData(BaseApplication.user.getMemberId());
                    result = 63;//专业人士 新法人审核中

                } else {
                    result = 64;//专业人士 未通过

                }
            } else if (identityType == 0) {
                result = 66;
            }

        }


        return result;
    }

    @Override
    public void onClick(String member) {
        SetCommonMember(member);
    }

    /**
     * Asks the server to give this member the ordinary-user identity. On success the stored user
     * row and BaseApplication.user both get identity type 1, so later checkMemberInfo calls return
     * 14, and the app restarts at MainActivity with the server's message. A failure body shows its
     * error, and a network error does nothing.
     */
    public void SetCommonMember(String MemberID) {
        ReqSetCommonMemberBean reqSetCommonMemberBean = new ReqSetCommonMemberBean();
        reqSetCommonMemberBean.setMemberID(MemberID);
        String json = GsonUtils.getGsonInstance().toJson(reqSetCommonMemberBean);
        HttpUtils.getInstance().post(this, UrlAddress.SETCOMMONMEMBER, json, new Callback() {
            @Override
            public void loadSuccess(String json) {
                SetCommonMemberBean returnResult = GsonUtils.getInstance().parseJson(json, SetCommonMemberBean.class);
                if (returnResult != null && returnResult.isIsOperationSuccess()) {
                    showText("设置普通用户身份成功!", Gravity.CENTER);
                    //更新数据库
                    User user = dbManager.selectUserData();
                    user.setIdentityType(1);
                    dbManager.insertUserData(user);
                    BaseApplication.user.setIdentityType(1);
                    Intent intent = new Intent(AnswerDetailActivity.this, MainActivity.class);
                    intent.putExtra("showTree", false);
                    intent.putExtra("firstText", returnResult.getResult().getMessageToShow());
                    startActivity(intent);
                    finish();
                } else if (returnResult != null) {
                    showText(returnResult.getErrorMessage(), Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    @Override
    public void onTextClicked(View v, MultiActionClickableSpan span) {
        String text = ((TextView) v).getText().toString();
        Toast.makeText(this, text.substring(span.getStart(), span.getEnd()), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData(mAnswerId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Any successful HTTP response counts as deleted: it toasts, returns RESULT_OK and closes the
     * screen without reading the body. A network error leaves the screen open with no message.
     */
    private void deleteAnswer() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("MemberId", BaseApplication.user.getMemberId());
            jsonObj.put("AnswerId", mAnswerId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.DELETE_ANSWER, jsonObj.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                Toast.makeText(AnswerDetailActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void loadError() {

            }
        });
    }

}
