/*
 * Final step of asking a new question or editing an existing one. The title, content, anonymity,
 * reward and visibility come in from the intent. The screen loads the categories into an
 * expandable list where only one group stays open, and the chosen subcategory comes back through
 * getOnClickItem from the AskQuestionIssue callback. Tapping the right title requires both ids to
 * be non-zero. It then posts to EDIT_THEME when "from" is "QuestionActivity", and to POST_THEME
 * otherwise. A new question with a reward continues to DefraymentAct with the returned order id; a
 * new question without one deletes the local draft and opens in QuestionActivity.
 */
package com.telbenix.meimeidu.activity.main.askquestion;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.adapter.ChoiceQuestionClassifyAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.bean.Theme;
import com.telbenix.meimeidu.bean.ThemeEditBean;
import com.telbenix.meimeidu.listener.AskQuestionIssue;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ExitApplicationUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 选择问题分类页面
 */

public class ChoiceQuestionClassifyAct extends BaseActivity implements AskQuestionIssue {

    private ExpandableListView mExpandableListView;
    private GetThemeCategoriesBean mGetThemeCategoriesBean;

    /**
     * This field is reused: it first holds the launching intent, and issueQuestion later
     * overwrites it with the payment intent.
     */
    private Intent intent;

    /**
     * from selects the edit path when it equals "QuestionActivity". A null or any other value
     * means a new question.
     */
    private String title, content, from;
    private ThemeEditBean themeEdit;
    private boolean isAnonymous;
    /**
     * Both values default to 0 when the extras are missing. They are sent only by issueQuestion.
     */
    private int rewardMoney, visibleRole;
    /**
     * Both ids start at 0, meaning nothing is chosen. categoryId follows the open group, and
     * SubCategoryId is set through getOnClickItem and cleared when another group opens.
     */
    private int categoryId, SubCategoryId;
    private ChoiceQuestionClassifyAdapter choiceQuestionClassifyAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more_label);
        mExpandableListView = (ExpandableListView) findViewById(R.id.el_more_label);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("选择栏目");
        setRightTitleText(R.string.issue, R.color.lanse, 0);
        intent = getIntent();
        title = intent.getStringExtra("Title");
        content = intent.getStringExtra("Content");
        from = intent.getStringExtra("from");
        // themeEdit is only read when editing. Otherwise it stays null and no ThemeId is sent.
        if (from != null && from.equals("QuestionActivity")) {
            themeEdit = intent.getParcelableExtra("te");
        }
        isAnonymous = intent.getBooleanExtra("IsAnonymous", false);
        rewardMoney = intent.getIntExtra("RewardMoney", 0);
        visibleRole = intent.getIntExtra("VisibleRole", 0);
        getData();//联网获取数据
    }

    private void getData() {
        showProgressDialog();
        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.GETTHEMECATEGORIES, null, new Callback() {
            @Override
            public void loadSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    initLabelData(result);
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
     * 初始化数据
     */
    private void initLabelData(String result) {
        mGetThemeCategoriesBean = GsonUtils.getInstance().parseJson(result, GetThemeCategoriesBean.class);
        // The adapter receives this activity as its AskQuestionIssue, so subcategory picks come
        // back through getOnClickItem. SubCategoryId is still 0 at this point.
        choiceQuestionClassifyAdapter = new ChoiceQuestionClassifyAdapter(this, mGetThemeCategoriesBean, ChoiceQuestionClassifyAct.this, SubCategoryId);
        mExpandableListView.setAdapter(choiceQuestionClassifyAdapter);
        // Expanding here happens before the group listener is registered, so the listener does not
        // fire. That is why the next line sets categoryId by hand to match group 0.
        mExpandableListView.expandGroup(0);
        // This needs at least one category in the reply; with an empty list get(0) throws.
        categoryId = mGetThemeCategoriesBean.getResult().get(0).getCategoryId();
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps a single group open. For example, with groups 0 to 3, expanding group 2
                // collapses groups 0, 1 and 3.
                for (int i = 0; i < mGetThemeCategoriesBean.getResult().size(); i++) {
                    if (groupPosition != i) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
                categoryId = mGetThemeCategoriesBean.getResult().get(groupPosition).getCategoryId();
                // Clearing the subcategory stops a subcategory from the previous group from being
                // sent with the new group's categoryId. The user must pick again before the check
                // on submit passes.
                SubCategoryId = 0;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // Opening a group alone sets only categoryId. Until a subcategory is tapped,
                // SubCategoryId is 0 and the toast is shown instead of a request.
                if (categoryId != 0 && SubCategoryId != 0) {
                    if (from != null && from.equals("QuestionActivity")) {
                        editQuestion();
                    } else {
                        issueQuestion();
                    }
                } else {
                    ToastUtils.toastShort(ChoiceQuestionClassifyAct.this, "请选择问题类型...");
                }
                break;
        }
    }

    /**
     * An edit sends neither VisibleRole nor RewardMoney. ThemeId is added only when themeEdit is present.
     * No progress dialog is shown.
     */
    private void editQuestion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Title", title);
            jsonObject.put("Content", content);
            jsonObject.put("IsAnonymous", isAnonymous);
            jsonObject.put("CategoryId", categoryId);
            jsonObject.put("SubCategoryId", SubCategoryId);
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            if (themeEdit != null) {
                jsonObject.put("ThemeId", themeEdit.getThemeId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply body is not parsed, so any successful transport callback counts as a completed
        // edit. Errors from the network only leave the screen as it was.
        HttpUtils.getInstance().post(this, UrlAddress.EDIT_THEME, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                // The toast wording depends on whether a theme is being edited.
                if (themeEdit != null) {
                    ToastUtils.toastShort(ChoiceQuestionClassifyAct.this, "编辑成功");
                } else {
                    ToastUtils.toastShort(ChoiceQuestionClassifyAct.this, "问题发表成功");
                }
                // The class names of AskQuestionAct and QuestionActivity are passed to
                // ExitApplicationUtils.removeActivity before a new QuestionActivity may be started
                // below.
                ExitApplicationUtils.getInstance().removeActivity(ChoiceQuestionClassifyAct.this, AskQuestionAct.class.getName(), QuestionActivity.class.getName());
                if (themeEdit != null) {
                    Intent intent = new Intent(ChoiceQuestionClassifyAct.this, QuestionActivity.class);
                    // The updated question is reopened in a new QuestionActivity using themeEdit's ThemeId.
                    intent.putExtra("themeId", String.valueOf(themeEdit.getThemeId()));
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void loadError() {
            }
        });
    }

    /**
     * Unlike editQuestion, this sends VisibleRole and RewardMoney, and it never sends a ThemeId.
     */
    private void issueQuestion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Title", title);
            jsonObject.put("Content", content);
            jsonObject.put("IsAnonymous", isAnonymous);
            jsonObject.put("CategoryId", categoryId);
            jsonObject.put("SubCategoryId", SubCategoryId);
            jsonObject.put("VisibleRole", visibleRole);
            jsonObject.put("RewardMoney", rewardMoney);
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.POST_THEME, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                // The reply's isIsReward flag chooses the path: payment first, or publish at once.
                Theme theme = GsonUtils.getInstance().parseJson(result, Theme.class);
                if (theme.getResult().isIsReward()) {
                    // In the reward path this activity is not finished and the draft is kept. The
                    // caller tag, the order id and the new theme id go to DefraymentAct.
                    intent = new Intent(ChoiceQuestionClassifyAct.this, DefraymentAct.class);
                    intent.putExtra("OrderId", theme.getResult().getOrderId());
                    intent.putExtra("from", "ChoiceQuestionClassifyAct");
                    intent.putExtra("themeId", String.valueOf(theme.getResult().getThemeId()));
                    startActivity(intent);
                } else {
                    // The saved draft for this member is deleted only when no payment step
                    // follows.
                    dbManager.deleteQuestionDraftData(BaseApplication.user.getMemberId());
                    ToastUtils.toastShort(ChoiceQuestionClassifyAct.this, "问题发表成功");
                    Intent intent = new Intent(ChoiceQuestionClassifyAct.this, QuestionActivity.class);
                    intent.putExtra("themeId", String.valueOf(theme.getResult().getThemeId()));
                    startActivity(intent);
                    // Only AskQuestionAct is passed for removal here, because the QuestionActivity
                    // just started is the destination.
                    ExitApplicationUtils.getInstance().removeActivity(ChoiceQuestionClassifyAct.this, AskQuestionAct.class.getName());
                    finish();
                }
            }

            @Override
            public void loadError() {
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("选择发布问题分类");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("选择发布问题分类");
    }

    @Override
    public void getOnClickItem(GetThemeCategoriesBean.ResultBean.SubCategoriesBean subCategoriesBean) {
        // Only the subcategory id is stored here. categoryId keeps following the open group.
        SubCategoryId = subCategoriesBean.getCategoryId();
    }
}
