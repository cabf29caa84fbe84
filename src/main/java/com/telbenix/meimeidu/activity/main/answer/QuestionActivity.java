/*
 * Shows one question thread: the question, its paged answers, a context menu, a reward-rules popup
 * and share actions. initView and initData build the views, read "themeId" from the launching
 * Intent and call getDetail, which fills mQuestionBean and rebuilds the menu items in mPopItems.
 * Most click handlers read mQuestionBean, so they depend on a successful getDetail. Paging runs
 * through mPage and getMoreData. Screens opened with request code 6 trigger a full reload when
 * they return RESULT_OK. Delete can become a two-step dialog that leads to confirmDelete or to
 * payment via getDeleteOrderID, with request code 4002 closing this screen. Every guarded action
 * first turns the user into a status code with checkMemberInfo.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.main.askquestion.AskQuestionAct;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.activity.myaccount.AccountDomesticConsumerAct;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.CollectedOfThemeBean;
import com.telbenix.meimeidu.bean.AnswersByThemeBean;
import com.telbenix.meimeidu.bean.DeleteThemeBean;
import com.telbenix.meimeidu.bean.GetDeleteThemeOrderIDBean;
import com.telbenix.meimeidu.bean.QuestionBean;
import com.telbenix.meimeidu.bean.QuestionPopBean;
import com.telbenix.meimeidu.bean.ReqSetCommonMemberBean;
import com.telbenix.meimeidu.bean.SetCommonMemberBean;
import com.telbenix.meimeidu.bean.ThemeEditBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.listener.IShareFunction;
import com.telbenix.meimeidu.listener.RequestCallback;
import com.telbenix.meimeidu.listener.ShareResultInterface;
import com.telbenix.meimeidu.listener.UmengShare;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.HmacSHA256;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.telbenix.meimeidu.view.SelectPicPopupWindow;
import com.telbenix.meimeidu.view.ShareDialog;
import com.telbenix.meimeidu.view.TextViewExpandableAnimation;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

public class QuestionActivity extends BaseActivity implements IShareFunction, ShareResultInterface, SelectPicPopupWindow.IDListener {

    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<QuestionBean.ResultBean.AnswersBean> mBaseRecyclerAdapter;
    private PopupWindow mPopupWindow;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    /**
     * Answer page last asked for; 1 is the page that getDetail loads. onLoading increments it
     * before the request, and a failed load-more decrements it again.
     */
    private int mPage = 1;
    /**
     * Last successful detail response, replaced by each getDetail. The item clicks, header clicks,
     * menu actions and share methods all read its result.
     */
    private QuestionBean mQuestionBean;
    /**
     * Full-screen popup built from pop_reward_rule; opened by the tv_reword click and closed by
     * iv_close.
     */
    private PopupWindow mPopRule;
    private TextView mTvOneLabel, mTvTwoLabel, mTvNoAnswer, mTvTitle, mTvName, mTvLook, mTvMessage;
    private View mPopView;
    private CircleImageView mIvHead;
    private TextViewExpandableAnimation mMtContent;
    private Button mBtAnswer;
    /**
     * Shared Intent slot reused by many handlers; each handler assigns a fresh Intent before use,
     * so nothing carries between clicks.
     */
    private Intent mIntent;
    /**
     * Theme id as a string from the launching Intent; sent by getDetail, getMoreData, favorite,
     * unfavorite and the report and edit actions.
     */
    private String themeId;
    /**
     * Backing list of the "more" menu adapter; getDetail clears and refills it, and
     * favorite/unfavorite rename one entry in place.
     */
    private List<QuestionPopBean> mPopItems = new ArrayList<>();
    private TextView mTvClock;
    private BaseRecyclerAdapter<QuestionPopBean> mPopAdapter;
    private TextView mTvTime;
    private View mRuleView;
    private TextView mTvReword;
    private ImageView iv_close;
    private LinearLayout mLLMoney;
    /**
     * Identity-selection popup, recreated on each status-66 tap; its IDListener callback lands in
     * onClick(String).
     */
    SelectPicPopupWindow menuWindow;
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

        }
    };
    /**
     * Read from the launching Intent in initData.
     */
    private String MemberID;

    /**
     * Inflates the layout and the rule popup; the header views are bound later in initData,
     * because they live in a separately inflated header layout.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_question);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_question_answer);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.sr_question_refresh);
        initPopRule();
    }

    /**
     * Builds the reward-rule popup once; iv_close must exist before setListener attaches the close
     * handler to it.
     */
    private void initPopRule() {
        mRuleView = View.inflate(this, R.layout.pop_reward_rule, null);
        iv_close = (ImageView) mRuleView.findViewById(R.id.iv_close);
        // MATCH_PARENT in both directions makes the popup cover the whole window when shown at the
        // decor view.
        mPopRule = new PopupWindow(mRuleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Order matters here: the answer adapter must exist before the header is added to it, initPop
     * needs the header view, and themeId must be read before getDetail is called.
     */
    @Override
    protected void initData() {
        setMidleText("问题");
        setLeftTitleImage(R.drawable.fanhui);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setRightTitleImage(R.drawable.main_lable_more);
        mTvOneLabel = (TextView) findViewById(R.id.tv_onelabel_question);
        mTvTwoLabel = (TextView) findViewById(R.id.tv_twolabel_question);
        mTvOneLabel = (TextView) findViewById(R.id.tv_onelabel_question);
        mTvTwoLabel = (TextView) findViewById(R.id.tv_twolabel_question);
        // The adapter starts with null data; getDetail and getMoreData supply the answer rows.
        mRecyclerView.setAdapter(mBaseRecyclerAdapter = new BaseRecyclerAdapter<QuestionBean.ResultBean.AnswersBean>(QuestionActivity.this, null, R.layout.item_question_answer) {
            @Override
            protected void convert(BaseViewHolder helper, final QuestionBean.ResultBean.AnswersBean item) {
                ImageView head = helper.getView(R.id.iv_question_head);
                ImageView headStatu = helper.getView(R.id.iv_question_head_statu);
                ImageView headStatuFailed = helper.getView(R.id.iv_question_head_statu_failed);
                // Picks the avatar and the verified or failed overlay from the answerer's identity
                // type and authentication status.
                statuForShowHeadImg(item.getIdentityType(), item.getAuthenticationStatus(), head, headStatu, headStatuFailed, item.getHeadPortrait());
                helper.setText(R.id.tv_question_name, item.getName());
                helper.setText(R.id.tv_question_clock, item.getInterval());
                helper.setText(R.id.tv_question_look, String.valueOf(item.getViewCount()));
                helper.setText(R.id.tv_question_message, String.valueOf(item.getReplyCount()));
                TextView accept = helper.getView(R.id.tv_q_a_accept);
                helper.setText(R.id.tv_question_like, String.valueOf(item.getPraiseCount()));
                // The "adopted" badge is shown only for answers with isIsAdopt; otherwise it is
                // GONE, so a recycled row never keeps a stale badge.
                if (item.isIsAdopt()) {
                    accept.setText("  已被采纳  ");
                    accept.setVisibility(View.VISIBLE);
                } else {
                    accept.setVisibility(View.GONE);
                }

                // Answer content arrives as HTML and is rendered with Html.fromHtml.
                helper.setText(R.id.mt_detail, Html.fromHtml(item.getContent()));
                helper.setText(R.id.tv_question_name, item.getName());
                helper.setText(R.id.tv_question_look, String.valueOf(item.getViewCount()));
                helper.setText(R.id.tv_question_message, String.valueOf(item.getReplyCount()));
                //身份标识
                selectID(item.getIdentityType(), (ImageView) helper.getView(R.id.iv_question_id));
                //查看回答详情
                helper.getView(R.id.mt_detail).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the answer detail with request code 6, so a RESULT_OK return
                        // reloads the whole thread in onActivityResult.
                        mIntent = new Intent(QuestionActivity.this, AnswerDetailActivity.class);
                        mIntent.putExtra("answerId", String.valueOf(item.getAnswerId()));
                        mIntent.putExtra("Title", mQuestionBean.getResult().getName());
                        mIntent.putExtra("ThemeId", String.valueOf(mQuestionBean.getResult().getThemeId()));
                        mIntent.putExtra("memberId", mQuestionBean.getResult().getMemberId());
                        mIntent.putExtra("questionUserName", mQuestionBean.getResult().getName());
                        mIntent.putExtra("questionStatu", mQuestionBean.getResult().isIsAnonymous());
                        mIntent.putExtra("Title", mQuestionBean.getResult().getTitle());
                        startActivityForResult(mIntent, 6);
                    }
                });
                // Same navigation as tapping the content, bound to the whole answer block.
                helper.getView(R.id.ll_answer_detail).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mIntent = new Intent(QuestionActivity.this, AnswerDetailActivity.class);
                        mIntent.putExtra("answerId", String.valueOf(item.getAnswerId()));
                        mIntent.putExtra("Title", mQuestionBean.getResult().getName());
                        mIntent.putExtra("ThemeId", String.valueOf(mQuestionBean.getResult().getThemeId()));
                        mIntent.putExtra("memberId", mQuestionBean.getResult().getMemberId());
                        mIntent.putExtra("questionUserName", mQuestionBean.getResult().getName());
                        mIntent.putExtra("questionStatu", mQuestionBean.getResult().isIsAnonymous());
                        mIntent.putExtra("Title", mQuestionBean.getResult().getTitle());
                        startActivityForResult(mIntent, 6);
                    }
                });

                // Tapping an answerer's avatar navigates only when the current user owns the
                // question; in every other case the tap does nothing.
                helper.getView(R.id.iv_question_head).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Compares member ids as numbers; both sides come from the logged-in user
                        // and the loaded question.
                        if (BaseApplication.user.getMemberId() == mQuestionBean.getResult().getMemberId()) {
                            mIntent = new Intent(QuestionActivity.this, AnswerDetailActivity.class);
                            mIntent.putExtra("answerId", String.valueOf(item.getAnswerId()));
                            mIntent.putExtra("Title", mQuestionBean.getResult().getName());
                            mIntent.putExtra("ThemeId", String.valueOf(mQuestionBean.getResult().getThemeId()));
                            mIntent.putExtra("memberId", mQuestionBean.getResult().getMemberId());
                            mIntent.putExtra("questionUserName", mQuestionBean.getResult().getName());
                            mIntent.putExtra("questionStatu", mQuestionBean.getResult().isIsAnonymous());
                            mIntent.putExtra("Title", mQuestionBean.getResult().getTitle());
                            startActivityForResult(mIntent, 6);
                        }

                    }
                });
            }
        });
        // Question header layout; its views are kept in fields because getDetail fills them again
        // on each reload.
        View view = View.inflate(this, R.layout.item_question, null);
        mTvNoAnswer = (TextView) view.findViewById(R.id.tv_question_no_answer);
        mTvTitle = (TextView) view.findViewById(R.id.tv_question_title_item);
        mTvReword = (TextView) view.findViewById(R.id.tv_reword);
        mTvName = (TextView) view.findViewById(R.id.tv_question_name_item);
        mTvLook = (TextView) view.findViewById(R.id.tv_question_look_item);
        mTvMessage = (TextView) view.findViewById(R.id.tv_question_message_item);
        mIvHead = (CircleImageView) view.findViewById(R.id.iv_question_head_item);
        mMtContent = (TextViewExpandableAnimation) view.findViewById(R.id.mt_question_content_item);
        mBtAnswer = (Button) view.findViewById(R.id.bt_ask_item);
        mLLMoney = (LinearLayout) view.findViewById(R.id.ll_money);
        // The money row starts hidden; getDetail shows it only for reward questions.
        mLLMoney.setVisibility(View.GONE);
        // This view is looked up in the activity layout, not in the header view.
        mTvTime = (TextView) findViewById(R.id.tv_time_question);
        mTvClock = (TextView) view.findViewById(R.id.tv_question_clock_item);
        // The header view becomes item zero of the answer list, so it scrolls with the answers.
        mBaseRecyclerAdapter.addHeaderView(view);

        // initPop receives the header view and uses it as the anchor for the identity popup opened
        // from the menu.
        initPop(view);
        mIntent = getIntent();
        themeId = mIntent.getStringExtra("themeId");
        MemberID = mIntent.getStringExtra("MemberID");
        // The first load shows the progress dialog; pull-to-refresh reloads call getDetail with
        // false instead.
        getDetail(themeId, true);
        // Created last, and only opened later by openShare from the "分享" menu item.
        shareDialog = new ShareDialog(this, this);
    }

    /**
     * The header button, avatar, reward label and rule close icon all route through onClick(View)
     * below.
     */
    @Override
    protected void setListener() {
        mBtAnswer.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mTvReword.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging, so the next load-more asks for page 2 again.
                mPage = 1;
                getDetail(themeId, false);
            }

            @Override
            public void onLoading() {
                // Increment first, then request; on failure getMoreData rolls mPage back. For
                // example, if page 3 fails, mPage returns to 2 and the next pull asks for 3 again.
                mPage++;
                getMoreData(themeId, mPage);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        // Analytics page-start and page-end use the same page name, so the two calls pair up.
        MobclickAgent.onPageStart("帖子详情");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("帖子详情");
    }

    /**
     * The status is computed for every click, even clicks that don't use it. Status 0 means no
     * user is logged in, and 66 means the identity type is still 0.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int statu = checkMemberInfo(BaseApplication.user.getMemberId(), BaseApplication.user.getIdentityType(), BaseApplication.user.getAuthenticationStatus());
        switch (view.getId()) {
            // Avatar of the question's author: logged-out users go to login, the author goes to
            // their own account page, and others see the author's personal page only when the
            // question is not anonymous.
            case R.id.iv_question_head_item:
                if (statu == 0) {
                    Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mQuestionBean.getResult().getMemberId() == BaseApplication.user.getMemberId()) {
                    mIntent = new Intent(this, AccountDomesticConsumerAct.class);
                    startActivity(mIntent);
                    return;
                }
                if (!mQuestionBean.getResult().isIsAnonymous()) {
                    mIntent = new Intent(this, PersonalPageAct.class);
                    mIntent.putExtra("TargetMemberId", "" + mQuestionBean.getResult().getMemberId());
                    startActivity(mIntent);
                }
                break;
            case R.id.tv_reword:
                // Centered on the decor view; combined with the MATCH_PARENT size, the rule popup
                // overlays the whole screen.
                mPopRule.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            // Answering is allowed for statuses 14, 22, 24, 62 and 64; 0 leads to login and 66 to
            // identity selection. Statuses 23 and 63 match no branch, so the tap does nothing.
            case R.id.bt_ask_item:
                //回答按钮
                if (statu == 14 || statu == 24 || statu == 64 || statu == 62 || statu == 22) {
                    // Authors can't answer their own thread; a toast is shown and no page opens.
                    if (mQuestionBean.getResult().getMemberId() == BaseApplication.user.getMemberId()) {
                        showText("不能对自己的帖子进行回答!", Gravity.CENTER);
                        return;
                    }
                    mIntent = new Intent(this, AnswerPageActivity.class);
                    mIntent.putExtra("themeId", themeId);
                    // Request code 6 means a successful answer brings back RESULT_OK and triggers
                    // a full reload.
                    startActivityForResult(mIntent, 6);
                } else if (statu == 0) {
                    Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                    startActivity(intent);
                } else if (statu == 66) {
                    // The popup carries the current member id as a string; when the user picks an
                    // identity, the IDListener reaches onClick(String) and then SetCommonMember.
                    menuWindow = new SelectPicPopupWindow(this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick, "" + BaseApplication.user.getMemberId());
                    menuWindow.setTreeflag(true);
                    //显示窗口  
                    menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置  
                }
                break;
            case R.id.iv_close:
                mPopRule.dismiss();
                break;
            //返回按钮
            case R.id.rl_left_title:
                finish();
                break;
            // The right title button toggles the "more" menu under tv_right_title.
            case R.id.rl_right_title:
                showPop(tv_right_title);

                break;

        }

    }

    /**
     * Builds the "more" menu popup. Its rows come from mPopItems, and each row tap dispatches on
     * the row's label text, so those labels must match the strings that getDetail and
     * favorite/unfavorite write.
     */
    public void initPop(final View view) {
        mPopView = View.inflate(this, R.layout.pop_question, null);
        RecyclerView recyclerView = (RecyclerView) mPopView.findViewById(R.id.rv_pop_question);
        // A 1dp divider in a fixed grey is drawn between menu rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(1), Color.parseColor("#747474")));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mPopAdapter = new BaseRecyclerAdapter<QuestionPopBean>(this, mPopItems, R.layout.item_pop_question) {
            @Override
            protected void convert(BaseViewHolder helper, final QuestionPopBean item) {
                helper.setText(R.id.tv_question_pop, item.getName());
                helper.setImageResource(R.id.iv_question_pop, item.getImg());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status 0, which leads to login, and status 66, which opens identity
                        // selection, stop the action. Every other status, including the empty
                        // first branch, falls through to the label switch.
                        int statu=checkMemberInfo(BaseApplication.user.getMemberId(),BaseApplication.user.getIdentityType(),BaseApplication.user.getAuthenticationStatus());
                        if (statu==14||statu==24||statu==64) {

                        } else if (statu==0){
                            Intent intent=new Intent(QuestionActivity.this,LoginOrRegisterActivity.class);
                            startActivity(intent);
                            return;
                        }else if (statu == 66) {
                            menuWindow = new SelectPicPopupWindow(QuestionActivity.this, 0, R.layout.pop_iden_select, "regPop", itemsOnClick, "" + BaseApplication.user.getMemberId());
                            menuWindow.setTreeflag(true);
                            //显示窗口
                            menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                            return;
                        }
                        // Labels are compared as exact strings. Favorite and unfavorite swap the
                        // label between "收藏" and "已收藏", so the same row toggles between the two
                        // actions.
                        switch (item.getName()) {
                            case "分享":
                                openShare();

                                break;
                            case "举报":
                                mIntent = new Intent(QuestionActivity.this, ReportActivity.class);
                                mIntent.putExtra("ObjectID", themeId);
                                mIntent.putExtra("ReportType", "1");
                                startActivity(mIntent);
                                break;
                            case "编辑":
                                mIntent = new Intent(QuestionActivity.this, AskQuestionAct.class);
                                // Packs the current question fields and the current member id into
                                // ThemeEditBean, so the editor opens pre-filled.
                                ThemeEditBean themeEdit = new ThemeEditBean(themeId, mQuestionBean.getResult().getTitle(), mQuestionBean.getResult().getContent(), mQuestionBean.getResult().getCategoryId(), mQuestionBean.getResult().getSubCategoryId(), BaseApplication.user.getMemberId(), mQuestionBean.getResult().getReward(), mQuestionBean.getResult().isIsAnonymous(), mQuestionBean.getResult().isIsReward());
                                mIntent.putExtra("editContent", themeEdit);
                                mIntent.putExtra("from", "QuestionActivity");
                                startActivity(mIntent);
                                break;
                            case "删除":
                                // The first delete attempt is neither paid nor deducted; the
                                // server reply decides whether a second dialog is needed.
                                deleteQuestion(String.valueOf(mQuestionBean.getResult().getThemeId()), "是否继续删除帖子", false, false);
                                break;
                            case "收藏":
                                favorite(themeId);
                                break;
                            case "已收藏":
                                unfavorite(themeId);
                                break;
                        }
                        // After any handled row the menu closes; on the login and identity
                        // branches the earlier return skips this step.
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
            }
        });

        // A background drawable plus outside-touchable lets a tap outside the popup dismiss it.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the confirm dialog for deletion; the right button picks the follow-up from the two
     * flags. Example: isPay false and isReward false leads to deleteQuestionReq. isPay false and
     * isReward true leads to confirmDelete. isPay true leads to getDeleteOrderID, whatever
     * isReward is.
     */
    private void deleteQuestion(final String ThemeId, String message, final boolean isPay, final boolean isReward) {
        commentDialog = new CommentDialog(QuestionActivity.this, R.style.dialog, "提示", message, "取消", "确定",
                new ComDialogListener() {
                    @Override
                    public void commentDialogLeftClick() {
                        commentDialog.dismiss();
                    }

                    @Override
                    public void commentDialogRightClick() {
                        // isPay is checked first, so when the server reports both payment and
                        // deduction, the payment path wins.
                        if (!isPay) {
                            if (isReward) {
                                confirmDelete(ThemeId);
                            } else {
                                deleteQuestionReq(ThemeId);
                            }
                        } else {
                            //调用订单接口,跳转支付页面
                            getDeleteOrderID(ThemeId);
                        }
                        commentDialog.dismiss();
                    }
                });
        commentDialog.show();
    }

    /**
     * Plain delete request. The server either deletes at once or reports that payment or a
     * fifty-percent deduction is required, and the second case reopens the dialog with the
     * server's message and flags.
     */
    private void deleteQuestionReq(final String ThemeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("ThemeId", ThemeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.DELETE_THEME, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                DeleteThemeBean questionBean = GsonUtils.getInstance().parseJson(json, DeleteThemeBean.class);
                // Deletion counts as done only when neither flag is set; then the screen closes.
                if (!questionBean.getResult().isIsRequirePayment() && !questionBean.getResult().isIsDeductMoneyFiftyPercent()) {
                    showText("删除成功!", Gravity.CENTER);
                    finish();
                } else {
                    // Re-enters deleteQuestion with the server's flags, so the next confirm goes
                    // to payment or to the deducting delete instead of repeating this request.
                    deleteQuestion(ThemeId, questionBean.getResult().getMessage(), questionBean.getResult().isIsRequirePayment(), questionBean.getResult().isIsDeductMoneyFiftyPercent());
                }
            }

            @Override
            public void loadError() {
                Toast.makeText(QuestionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes through the deduct-money endpoint after the user has accepted the deduction message;
     * the screen closes only if the response reports success.
     */
    private void confirmDelete(String ThemeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("ThemeId", ThemeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is closed in both the success and the error callbacks.
        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.DELETE_THEME_WITH_DEDUCT_MONEY_FIFTY_PERCENT, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                QuestionBean questionBean = GsonUtils.getInstance().parseJson(json, QuestionBean.class);
                // The response is read with QuestionBean only for its operation-success flag.
                if (questionBean.isIsOperationSuccess()) {
                    showText("删除成功!", Gravity.CENTER);
                    finish();
                } else {
                    showText("删除失败!", Gravity.CENTER);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
                showText("删除失败!", Gravity.CENTER);
            }
        });
    }

    /**
     * Asks the server for a payment order for a paid delete, then opens the payment screen with
     * that order id.
     */
    private void getDeleteOrderID(String ThemeId) {
        JSONObject object = new JSONObject();
        try {
            object.put("MemberId", BaseApplication.user.getMemberId());
            object.put("ThemeId", ThemeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.GET_DELETE_THEME_ORDERID, object.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                GetDeleteThemeOrderIDBean getDeleteThemeOrderIDBean = GsonUtils.getInstance().parseJson(json, GetDeleteThemeOrderIDBean.class);
                Intent intent = new Intent(QuestionActivity.this, DefraymentAct.class);
                intent.putExtra("OrderId", getDeleteThemeOrderIDBean.getResult().getOrderId());
                intent.putExtra("from", "QuestionActivity");
                // Request code 4002; onActivityResult closes this screen when the payment screen
                // returns result code 4002.
                startActivityForResult(intent, 4002);
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    /**
     * Toggles the menu: a second tap on the anchor while it is open dismisses it.
     */
    private void showPop(View view) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);

        }
    }

    /**
     * 获取详情
     *
     * @param ThemeId
     */
    public void getDetail(String ThemeId, boolean isShowDialog) {

        // The swipe layout's own indicator covers refreshes, so the dialog is shown only for the
        // initial and post-result loads.
        if (isShowDialog) {
            showProgressDialog();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("ThemeId", String.valueOf(ThemeId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through xUtils with a JSON body and an HMAC-based Authorization header, unlike the
        // other requests, which go through HttpUtils.
        RequestParams params = new RequestParams(UrlAddress.DETAIL_BY_THEME);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        // Hidden before each request; the success path shows it again only when the answer list is
        // empty or null.
        mTvNoAnswer.setVisibility(View.GONE);
        x.http().post(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // The response replaces mQuestionBean, and the menu list is cleared before the
                // success flag is checked.
                mQuestionBean = GsonUtils.getInstance().parseJson(json, QuestionBean.class);
                mPopItems.clear();
                if (mQuestionBean.isIsOperationSuccess()) {
                    // Menu contents by case: editable gives "分享" and "编辑", plus "删除" for the
                    // author. A non-editable thread gives "分享" and "删除" for the author. For anyone
                    // else, "收藏" or "已收藏" by collected state comes first, then "分享" and "举报".
                    // Example: another member on a collected, non-editable thread sees 已收藏, 分享,
                    // 举报.
                    if (mQuestionBean.getResult().isEditable()) {
                        mPopItems.add(new QuestionPopBean("分享", R.drawable.fenxiang));
                        mPopItems.add(new QuestionPopBean("编辑", R.drawable.bianji));
                        if (BaseApplication.user.getMemberId() == mQuestionBean.getResult().getMemberId()) {
                            mPopItems.add(new QuestionPopBean("删除", R.drawable.shanchu));
                        }
                    } else {
                        if (BaseApplication.user.getMemberId() == mQuestionBean.getResult().getMemberId()) {
                            mPopItems.add(new QuestionPopBean("分享", R.drawable.fenxiang));
                            mPopItems.add(new QuestionPopBean("删除", R.drawable.shanchu));
                        } else {
                            if (mQuestionBean.getResult().isCollected()) {
                                mPopItems.add(new QuestionPopBean("已收藏", R.drawable.shoucang));
                            } else {
                                mPopItems.add(new QuestionPopBean("收藏", R.drawable.shoucang));
                            }
                            mPopItems.add(new QuestionPopBean("分享", R.drawable.fenxiang));
                            mPopItems.add(new QuestionPopBean("举报", R.drawable.jubao));
                        }
                    }
                    // The adapter and mPopItems hold the same list, so the clear and refill above
                    // are pushed to the menu here.
                    mPopAdapter.setData(mPopItems);
                    // Both branches hand the answers to the adapter; the empty case also shows the
                    // no-answer label.
                    if (mQuestionBean.getResult().getAnswers() == null || mQuestionBean.getResult().getAnswers().size() == 0) {
                        //适配器数组为空
                        mTvNoAnswer.setVisibility(View.VISIBLE);
                        mBaseRecyclerAdapter.setData(mQuestionBean.getResult().getAnswers());
                    } else {

                        mBaseRecyclerAdapter.setData(mQuestionBean.getResult().getAnswers());
                    }
                    mTvTitle.setText(mQuestionBean.getResult().getTitle());
                    mTvLook.setText(String.valueOf(mQuestionBean.getResult().getViewCount()));
                    mTvMessage.setText(String.valueOf(mQuestionBean.getResult().getReplyCount()));
                    mTvName.setText(mQuestionBean.getResult().getName());
                    mMtContent.setText(Html.fromHtml(mQuestionBean.getResult().getContent()));
                    // Resets the expandable text after setting new content, so a reload starts
                    // from its initial state.
                    mMtContent.resetState(true);
                    mTvClock.setText(mQuestionBean.getResult().getInterval());
                    mTvOneLabel.setText(mQuestionBean.getResult().getCategoryName());
                    mTvTwoLabel.setText(mQuestionBean.getResult().getSubCategoryName());
                    // An expired thread shows no timer; otherwise the label shows the remaining
                    // adoption time from the server.
                    if (mQuestionBean.getResult().isThemeIsOverDate()) {
                        mTvTime.setText("");
                    } else {
                        mTvTime.setText("采纳剩余时间:" + mQuestionBean.getResult().getResidualAdoptionTime());
                    }

                    // The author never sees the answer button, matching the self-answer check in
                    // onClick.
                    if (mQuestionBean.getResult().getMemberId() == BaseApplication.user.getMemberId()) {
                        mBtAnswer.setVisibility(View.GONE);
                    } else {
                        mBtAnswer.setVisibility(View.VISIBLE);}
						        // The author's avatar loads through Glide using the options
						        // object, which is not declared in this class.
						        Glide.with(QuestionActivity.this).load(mQuestionBean.getResult().getHeadPortrait()).apply(options).into(mIvHead);
						// Reward threads show the reward text and the money row; other threads
						// hide both.
						if (mQuestionBean.getResult().isIsReward()) {
                            mTvReword.setText(mQuestionBean.getResult().getReward());
                            mTvReword.setVisibility(View.VISIBLE);
							mLLMoney.setVisibility(View.VISIBLE);
                        } else {
                            mTvReword.setVisibility(View.GONE);
							mLLMoney.setVisibility(View.GONE);
                        }
						// Dialog close and refresh finish happen only on success; the failure
						// branch closes the screen instead.
						closeProgressDialog();
						mSHSwipeRefreshLayout.finishRefresh();
				}else {
					// A response without success shows the server's error message and closes the
					// screen.
					showText(mQuestionBean.getErrorMessage(),Gravity.CENTER);
					QuestionActivity.this.finish();
				}
				
			}

			// On a network error, the dialog is closed and whichever swipe action is running is
			// finished, so the indicator does not spin forever.
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				super.onError(throwable, isOnCallback);
                closeProgressDialog();
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    //收藏
    private void favorite(String ThemeId) {
        // Marks the theme as collected. The response body is not parsed: any success callback
        // renames the first "收藏" menu row to "已收藏".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ThemeId", ThemeId);
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplication(), UrlAddress.COLLECT_THEME, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                showText("收藏成功!", Gravity.CENTER);
                // Renaming in place keeps the row's position and icon; the loop stops at the first
                // match.
                for (int i = 0; i < mPopItems.size(); i++) {
                    if (mPopItems.get(i).getName().equals("收藏")) {
                        mPopItems.get(i).setName("已收藏");
                        mPopAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void loadError() {
                showText("收藏失败!", Gravity.CENTER);
            }
        });
    }

    //取消收藏
    private void unfavorite(final String ThemeId) {
        // Removes the theme from the collection with a DELETE request. Unlike favorite, it checks
        // the operation flag before renaming the first "已收藏" row back to "收藏".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ThemeId", ThemeId);
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().delete(getApplicationContext(), UrlAddress.COLLECTED_OF_QUESTION, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                CollectedOfThemeBean collectedOfThemeBean = GsonUtils.getInstance().parseJson(json, CollectedOfThemeBean.class);
                if (collectedOfThemeBean.isOperationSuccess()) {
                    showText("取消收藏成功!", Gravity.CENTER);
                    for (int i = 0; i < mPopItems.size(); i++) {
                        if (mPopItems.get(i).getName().equals("已收藏")) {
                            mPopItems.get(i).setName("收藏");
                            mPopAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    showText("取消收藏失败!", Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {
                showText("取消收藏失败!", Gravity.CENTER);
            }
        });
    }

    /**
     * 上拉加载
     *
     * @param page
     */
    private void getMoreData(String ThemeId, int page) {
        // Loads one more page of answers by theme id and page index. Each result is copied into
        // the AnswersBean type that the list adapter holds, and the copies go to the adapter's
        // load-more method.
        Map<String, String> map = new HashMap<>();
        map.put("ThemeId", String.valueOf(ThemeId));
        // The page number arrives already incremented from onLoading.
        map.put("PageIndex", String.valueOf(page));
        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.ANSWERS_THEME, map, new Callback() {
            @Override
            public void loadSuccess(String json) {
                AnswersByThemeBean answersByThemeBean = GsonUtils.getInstance().parseJson(json, AnswersByThemeBean.class);
                if (answersByThemeBean.isIsOperationSuccess()) {
                    List<QuestionBean.ResultBean.AnswersBean> answersBeen = new ArrayList<>();
                    // Each answer is copied field by field; fields not set here keep AnswersBean's
                    // defaults.
                    for (int i = 0; i < answersByThemeBean.getResult().size(); i++) {
                        AnswersByThemeBean.ResultBean resultBean = answersByThemeBean.getResult().get(i);
                        QuestionBean.ResultBean.AnswersBean answersBean = new QuestionBean.ResultBean.AnswersBean();
                        answersBean.setAnswerId(resultBean.getAnswerId());
                        answersBean.setContent(resultBean.getContent());
                        answersBean.setViewCount(resultBean.getViewCount());
                        answersBean.setReplyCount(resultBean.getReplyCount());
                        answersBean.setPraiseCount(resultBean.getPraiseCount());
                        answersBean.setIsAdopt(resultBean.isIsAdopt());
                        answersBean.setMemberId(resultBean.getMemberId());
                        answersBean.setName(resultBean.getName());
                        answersBean.setIdentityType(resultBean.getIdentityType());
                        answersBean.setHeadPortrait(resultBean.getHeadPortrait());
                        answersBeen.add(answersBean);
                    }
                    mBaseRecyclerAdapter.notifyDataChangeAfterLoadMore(answersBeen, true);
                } else {
                    // A failed page rolls mPage back, so retrying asks for the same page.
                    mPage--;
                    showText(answersByThemeBean.getErrorMessage(), Gravity.CENTER);
                }
                mSHSwipeRefreshLayout.finishLoadmore();
            }

            @Override
            public void loadError() {
                mPage--;
                showText("网络请求失败,请稍后重试!", Gravity.CENTER);
                // Both callbacks finish the load-more indicator.
                mSHSwipeRefreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * Request code 6 with RESULT_OK resets paging and reloads with the dialog. Request and result
     * code 4002 together mean the paid delete went through, so the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK) {
            mPage = 1;
            getDetail(themeId, true);
        } else if (requestCode == 4002 && resultCode == 4002) {
            //删除操作
            finish();
        }
    }

    //选择身份标志
    public void selectID(int statu, ImageView imageView) {
        // Sets the identity badge for types 6, 2 and 1; any other value leaves the ImageView
        // unchanged.
        switch (statu) {
            case 6://专业人士
                imageView.setImageResource(R.drawable.ic_zhuanyerenshi);
                break;
            case 2://地理
                imageView.setImageResource(R.drawable.ic_zhizhe);
                break;
            case 1://普通用户
                imageView.setImageResource(R.drawable.ic_putongyonghu);
                break;
        }
    }


    @Override
    public void cancel() {
    }

    /**
     * Opens the share dialog created in initData; its buttons call the share methods below through
     * IShareFunction.
     */
    public void openShare() {
        shareDialog.show();
    }

    @Override
    public void startShare(SHARE_MEDIA share_media) {

    }

    /**
     * Shares the question as a web link with the app icon as thumbnail, using the raw title and
     * content. The progress dialog and the share dialog close right after share() is called,
     * before the share callback reports back.
     */
    @Override
    public void shareQQ() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mQuestionBean.getResult().getShareUrl());
        umWeb.setTitle(mQuestionBean.getResult().getTitle());//标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription(mQuestionBean.getResult().getContent());//描述
        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        // Results arrive through UmengShare, which calls back into shareSuccess, shareFailure or
        // cancelShare on this activity.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();

    }

    /**
     * Same link share for SHARE_MEDIA.WEIXIN_CIRCLE. The title gets a fixed prefix, and for reward
     * threads the description also includes getRewardMoney.
     */
    @Override
    public void sharePyq() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mQuestionBean.getResult().getShareUrl());
        umWeb.setThumb(image);
        umWeb.setTitle("乐问|" + mQuestionBean.getResult().getTitle());//标题
        // Reward threads put the reward amount into the description; other threads use the fixed
        // slogan only.
        if (mQuestionBean.getResult().isIsReward()) {
            umWeb.setDescription("价值" + mQuestionBean.getResult().getRewardMoney() + "元|乐问，让每个人每天都可以快乐地度过"); //描述
        } else {
            umWeb.setDescription("乐问，让每个人每天都可以快乐地度过"); //描述
        }

        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }

    /**
     * Same content as sharePyq, sent to SHARE_MEDIA.WEIXIN instead.
     */
    @Override
    public void shareWx() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mQuestionBean.getResult().getShareUrl());
        umWeb.setThumb(image);
        umWeb.setTitle("乐问|" + mQuestionBean.getResult().getTitle());//标题

        if (mQuestionBean.getResult().isIsReward()) {
            umWeb.setDescription("价值" + mQuestionBean.getResult().getRewardMoney() + "元|乐问，让每个人每天都可以快乐地度过"); //描述
        } else {
            umWeb.setDescription("乐问，让每个人每天都可以快乐地度过"); //描述
        }
        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }

    /**
     * Same content as shareQQ, sent to SHARE_MEDIA.SINA.
     */
    @Override
    public void shareSina() {
        showProgressDialog();
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        UMWeb umWeb = new UMWeb(mQuestionBean.getResult().getShareUrl());
        umWeb.setTitle(mQuestionBean.getResult().getTitle());//标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription(mQuestionBean.getResult().getContent());//描述

        UmengShare share = UmengShare.getInstance();
        share.setInterFace(this);
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umWeb)
                .setCallback(share)
                .share();
        closeProgressDialog();
        shareDialog.dismiss();
    }


    /**
     * Maps each of the four supported platforms to a display label for the toast; the failure and
     * cancel callbacks below use the same mapping.
     */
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
    public void cancelShare(SHARE_MEDIA platform) {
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
        ToastUtils.toastLength(this, share + " 分享取消");
    }

    /**
     * Folds login and identity into one code. All-zero input returns 0 (logged out). An identity
     * type of 1 gives 14. Types 2 and 6 give 2x or 6x, where x is 2 when authentication status is
     * 2, 3 when it is 3, and 4 otherwise. Example: type 6 with status 3 gives 63. A set member id
     * with type 0 gives 66. Any other type stays 0.
     */
    private int checkMemberInfo(int MemberID, int IdentityType, int AuthenticationStatus) {
        int result = 0;
        // Any nonzero field counts as logged in, so a member id with identity 0 goes on to the 66
        // branch.
        if (MemberID != 0 || IdentityType != 0 || AuthenticationStatus != 0) {
            if (IdentityType == 1) {//普通用户
                result = 14;
            } else if (IdentityType == 2) {//地理者
                if (AuthenticationStatus == 2) {//认证通过的为22
                    result = 22;
                } else if (AuthenticationStatus == 3) {//认证失败的为23
                    // Status 3 also starts getAuthenticationData for the current member as a side
                    // effect of the check.
                    getAuthenticationData(BaseApplication.user.getMemberId());
                    result = 23;
                } else {
                    result = 24;//认证未通过为24
                }
            } else if (IdentityType == 6) {//专业人士
                if (AuthenticationStatus == 2) {
                    result = 62;
                } else if (AuthenticationStatus == 3) {
                    getAuthenticationData(BaseApplication.user.getMemberId());
                    result = 63;
                } else {
                    result = 64;
                }
            } else if (IdentityType == 0) {//身份未设置
                result = 66;
            }
        }
        return result;
    }

    /**
     * SelectPicPopupWindow.IDListener callback fired by the identity popup; it carries the member
     * id string given to that popup.
     */
    @Override
    public void onClick(String member) {
        SetCommonMember(member);
    }

    /**
     * Sets the member's identity to ordinary user on the server. On success it updates both the
     * stored user row and BaseApplication.user to identity 1, then restarts into MainActivity and
     * closes this screen.
     */
    public void SetCommonMember(String MemberID) {
        //设置普通用户
        ReqSetCommonMemberBean reqSetCommonMemberBean = new ReqSetCommonMemberBean();
        reqSetCommonMemberBean.setMemberID(MemberID);
        // The request body is the Gson form of ReqSetCommonMemberBean, which holds only the member
        // id.
        String json = GsonUtils.getGsonInstance().toJson(reqSetCommonMemberBean);
        HttpUtils.getInstance().post(this, UrlAddress.SETCOMMONMEMBER, json, new Callback() {
            @Override
            public void loadSuccess(String json) {
                SetCommonMemberBean returnResult = GsonUtils.getInstance().parseJson(json, SetCommonMemberBean.class);
                // A null parse result is ignored; a failed operation shows the server's error
                // message.
                if (returnResult != null && returnResult.isIsOperationSuccess()) {
                    showText("设置普通用户身份成功!", Gravity.CENTER);
                    // The stored user and the in-memory user are both updated, so later
                    // checkMemberInfo calls return 14 without a reload.
                    User user = dbManager.selectUserData();
                    user.setIdentityType(1);
                    dbManager.insertUserData(user);
                    BaseApplication.user.setIdentityType(1);
                    // MainActivity receives showTree false and the server's message as firstText.
                    Intent intent = new Intent(QuestionActivity.this, MainActivity.class);
                    intent.putExtra("showTree", false);
                    intent.putExtra("firstText", returnResult.getResult().getMessageToShow());
                    startActivity(intent);
                    QuestionActivity.this.finish();
                } else if (returnResult != null) {
                    showText(returnResult.getErrorMessage(), Gravity.CENTER);
                }
            }

            @Override
            public void loadError() {

            }
        });
    }


}
