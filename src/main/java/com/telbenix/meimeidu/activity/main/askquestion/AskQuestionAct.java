/*
 * Drives the ask-a-question screen, where a user enters a title and description, may mark the
 * question anonymous, and may attach a reward made of a visible-role surcharge plus a reward
 * amount. Each reward sub-panel keeps a pending choice in the choice* fields that only becomes
 * real when its confirm button copies it into the confirm* fields, and the reward summary label
 * always shows the sum of the two confirmed amounts. On a fresh question the screen restores a
 * saved draft and asks the server how many free questions the member has left, which can force the
 * reward on. In edit mode it prefills from the passed-in theme instead and locks the reward
 * switch. The next-step button validates the input and hands everything to the classify screen,
 * while cancel or back offers to save or discard the draft.
 */
package com.telbenix.meimeidu.activity.main.askquestion;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetMemberPermissionBean;
import com.telbenix.meimeidu.bean.ThemeEditBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.listener.InputPriceInterface;
import com.telbenix.meimeidu.modle.modlebean.QuestionDraft;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.utils.ViewContorlUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.InputPriceDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class AskQuestionAct extends BaseActivity {
    private EditText et_input_ask_question_title;
    private EditText et_input_question_des;

    private LinearLayout ll_set_reward;
    private ImageView iv_reward_question_remind;

    private TextView tv_set_reward;

    private CheckBox cb_is_set_reward;
    private CheckBox cb_is_anonymit;


    private LinearLayout ll_set_reward_way;

    private TextView tv_choice_can_see_role;
    private TextView tv_choice_reward_money;

    private LinearLayout ll_choice_can_look_role;
    private ImageView iv_choice_role_way_back;
    private TextView tv_choice_role_way_confirm;

    private LinearLayout ll_choice_all;
    private TextView tv_choice_all;
    private TextView tv_choice_all_money;

    private LinearLayout ll_choice_wise_and_professional;
    private TextView tv_choice_wise_and_professional;
    private TextView tv_wise_and_professional_money;

    private LinearLayout ll_choice_professional;
    private TextView tv_choice_professional;
    private TextView tv_choice_professional_money;
    private LinearLayout ll_set_reward_money;
    private ImageView iv_choice_reward_money_back;
    private TextView tv_set_reward_confirm;


    private LinearLayout ll_set_reward_30;
    private TextView tv_set_reward_30;

    private LinearLayout ll_set_reward_60;
    private TextView tv_set_reward_60;

    private LinearLayout ll_set_reward_90;
    private TextView tv_set_reward_90;

    private LinearLayout ll_set_reward_other;
    private TextView tv_set_reward_other;

    private Intent intent;

    /**
     * Role label copied from choiceRewardRole only when the role panel's confirm button is
     * pressed; it is shown on the role row followed by its surcharge.
     */
    private String confirmRewardRole;
    /**
     * Pending role label set by the role options and cleared on back or when the reward is
     * switched off; next-step tests this field, not the confirmed one.
     */
    private String choiceRewardRole;

    /**
     * Committed reward amount, copied from choiceRewardMoney on confirm and reset to 0 on back or
     * switch-off; next-step needs it to be at least 30 when the reward is on, and it alone is sent
     * as RewardMoney.
     */
    private int confirmRewardMoney = 0;
    /**
     * Pending amount from the 30, 60 or 90 presets or from the custom price dialog; 0 means
     * nothing picked, which the confirm button rejects.
     */
    private int choiceRewardMoney = 0;

    /**
     * Committed role surcharge (0, 10 or 20). For example, confirming the professional-only role
     * (20) and then 60 makes the summary label read ¥80.
     */
    private int confirmRewardRoleMoney = 0;
    private int choiceRewardRoleMoney = 0;

    /**
     * Mirrors the anonymity checkbox through its listener, and is seeded from the theme in edit
     * mode so the box and the field agree.
     */
    private boolean IsAnonymous = false;

    /**
     * Role code sent as VisibleRole: 1 for everyone, 4 for the wise/professional option, 2 for
     * professional only, and 0 after the reward is switched off.
     */
    private int VisibleRole = 0;
    /**
     * Intent extra telling which screen launched this one; the value "QuestionActivity" selects
     * edit mode here and in checkQuestionTitleAndContent.
     */
    private String from;

    private ThemeEditBean themeEdit;

    /**
     * Free-question quota from the server; stays null in edit mode, where no request is made, and
     * when the request fails, so every read is guarded by a null check.
     */
    GetMemberPermissionBean getMemberPermissionBean;

    /**
     * Kept as a field so the anonymous price callbacks can dismiss the dialog that invoked them.
     */
    private InputPriceDialog inputPriceDialog;

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.act_ask_question);
        et_input_ask_question_title = (EditText) findViewById(R.id.et_input_ask_question_title);
        et_input_question_des = (EditText) findViewById(R.id.et_input_question_des);
        ll_set_reward = (LinearLayout) findViewById(R.id.ll_set_reward);
        iv_reward_question_remind = (ImageView) findViewById(R.id.iv_reward_question_remind);
        tv_set_reward = (TextView) findViewById(R.id.tv_set_reward);
        cb_is_set_reward = (CheckBox) findViewById(R.id.cb_is_set_reward);
        cb_is_anonymit = (CheckBox) findViewById(R.id.cb_is_anonymit);
        ll_set_reward_way = (LinearLayout) findViewById(R.id.ll_set_reward_way);
        tv_choice_can_see_role = (TextView) findViewById(R.id.tv_choice_can_see_role);
        tv_choice_reward_money = (TextView) findViewById(R.id.tv_choice_reward_money);
        ll_choice_can_look_role = (LinearLayout) findViewById(R.id.ll_choice_can_look_role);
        iv_choice_role_way_back = (ImageView) findViewById(R.id.iv_choice_role_way_back);
        tv_choice_role_way_confirm = (TextView) findViewById(R.id.tv_choice_role_way_confirm);
        ll_choice_all = (LinearLayout) findViewById(R.id.ll_choice_all);
        tv_choice_all = (TextView) findViewById(R.id.tv_choice_all);
        tv_choice_all_money = (TextView) findViewById(R.id.tv_choice_all_money);
        ll_choice_wise_and_professional = (LinearLayout) findViewById(R.id.ll_choice_wise_and_professional);
        tv_choice_wise_and_professional = (TextView) findViewById(R.id.tv_choice_wise_and_professional);
        tv_wise_and_professional_money = (TextView) findViewById(R.id.tv_wise_and_professional_money);
        ll_choice_professional = (LinearLayout) findViewById(R.id.ll_choice_professional);
        tv_choice_professional = (TextView) findViewById(R.id.tv_choice_professional);
        tv_choice_professional_money = (TextView) findViewById(R.id.tv_choice_professional_money);
        ll_set_reward_money = (LinearLayout) findViewById(R.id.ll_set_reward_money);
        iv_choice_reward_money_back = (ImageView) findViewById(R.id.iv_choice_reward_money_back);
        tv_set_reward_confirm = (TextView) findViewById(R.id.tv_set_reward_confirm);
        ll_set_reward_30 = (LinearLayout) findViewById(R.id.ll_set_reward_30);
        tv_set_reward_30 = (TextView) findViewById(R.id.tv_set_reward_30);
        ll_set_reward_60 = (LinearLayout) findViewById(R.id.ll_set_reward_60);
        tv_set_reward_60 = (TextView) findViewById(R.id.tv_set_reward_60);
        ll_set_reward_90 = (LinearLayout) findViewById(R.id.ll_set_reward_90);
        tv_set_reward_90 = (TextView) findViewById(R.id.tv_set_reward_90);
        ll_set_reward_other = (LinearLayout) findViewById(R.id.ll_set_reward_other);
        tv_set_reward_other = (TextView) findViewById(R.id.tv_set_reward_other);
    }

    @Override
    protected void initData() {
        setLeftTitleText("取消", R.color.lanse, 0);
        setMidleText(R.string.ask_question);
        setRightTitleText(R.string.next_step, R.color.lanse, 0);
        // The launching intent is kept in the shared field, which onClick and
        // checkQuestionTitleAndContent later reuse for outgoing intents.
        intent = getIntent();
        from = intent.getStringExtra("from");
        // Edit mode: the theme extra may be absent, and then the fields stay empty but the quota
        // is still not fetched.
        if (from != null && from.equals("QuestionActivity")) {
            themeEdit = intent.getParcelableExtra("editContent");
            if (themeEdit != null) {
                // Title and content are stored as HTML, so they are converted to styled text
                // before being put in the editors.
                et_input_ask_question_title.setText(Html.fromHtml(themeEdit.getTitle()));
                et_input_question_des.setText(Html.fromHtml(themeEdit.getContent()));
                IsAnonymous = themeEdit.isAnonymous();
                cb_is_anonymit.setChecked(IsAnonymous);
                // The reward cannot be changed when editing, so the switch is disabled and stays
                // unchecked, and next-step goes straight to validation.
                cb_is_set_reward.setEnabled(false);
            }
        } else {
            // A new question restores the draft saved for this member by save(), if there is one.
            QuestionDraft questionDraft = dbManager.selectQuestionDraftData(BaseApplication.user.getMemberId());
            if (questionDraft != null) {
                et_input_ask_question_title.setText(questionDraft.getQuestionTitle());
                et_input_question_des.setText(questionDraft.getDescriptionContent());
            }
            // Fetched only for new questions; until the reply arrives, getMemberPermissionBean
            // stays null.
            getFreeNumber();


        }

    }

    @Override
    protected void setListener() {
        iv_reward_question_remind.setOnClickListener(this);
        tv_choice_can_see_role.setOnClickListener(this);
        tv_choice_reward_money.setOnClickListener(this);
        iv_choice_role_way_back.setOnClickListener(this);
        tv_choice_role_way_confirm.setOnClickListener(this);
        ll_choice_all.setOnClickListener(this);
        ll_choice_wise_and_professional.setOnClickListener(this);
        ll_choice_professional.setOnClickListener(this);
        iv_choice_reward_money_back.setOnClickListener(this);
        tv_set_reward_confirm.setOnClickListener(this);
        ll_set_reward_30.setOnClickListener(this);
        ll_set_reward_60.setOnClickListener(this);
        ll_set_reward_90.setOnClickListener(this);
        ll_set_reward_other.setOnClickListener(this);

        // Keeps IsAnonymous in step with the box so the value forwarded to the classify screen
        // matches what is shown.
        cb_is_anonymit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IsAnonymous = isChecked;
            }
        });

        cb_is_set_reward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the reward on only reveals the reward options; any earlier confirmed
                // values are shown again as they were.
                if (isChecked) {
                    ViewContorlUtils.getInstance().showOrGoneReward(AskQuestionAct.this, isChecked, tv_set_reward, ll_set_reward_way);
                } else {
                    // Turning the reward off returns every pending value, both pickers, the
                    // visible-role code and both rows' texts to their initial state, and moves
                    // back to the main reward panel.
                    confirmRewardMoney = 0;
                    tv_set_reward.setText("悬赏");

                    choiceRewardRole = null;
                    choiceRewardRoleMoney = 0;
                    VisibleRole = 0;
                    tv_choice_can_see_role.setText("设置可见角色");
                    // Index 4 is the value passed on every path that clears the role selection,
                    // while 1 to 3 go with the three role options.
                    ViewContorlUtils.getInstance().showOrGoneChoiceRole(4, AskQuestionAct.this, ll_choice_all, tv_choice_all, tv_choice_all_money,
                            ll_choice_wise_and_professional, tv_choice_wise_and_professional, tv_wise_and_professional_money, ll_choice_professional
                            , tv_choice_professional, tv_choice_professional_money);

                    choiceRewardMoney = 0;
                    tv_choice_reward_money.setText("设置悬赏金额(必选)");
                    ll_set_reward.setVisibility(View.VISIBLE);
                    ll_set_reward_money.setVisibility(View.GONE);
                    // Index 5 is passed on every path that clears the amount selection, while 1 to
                    // 4 go with the 30, 60, 90 and custom options.
                    ViewContorlUtils.getInstance().showOrGoneRewardChoice(5, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                            tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);
                    ViewContorlUtils.getInstance().showOrGoneReward(AskQuestionAct.this, isChecked, tv_set_reward, ll_set_reward_way);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String title;
        String questionDes;
        // Each id belongs to a view registered in setListener, or to the title-bar left and right
        // areas handled at the end.
        switch (v.getId()) {
            case R.id.iv_reward_question_remind:
                intent = new Intent(this, RewardQuestionRemindAct.class);
                startActivity(intent);
                break;

            // The role and amount rows each swap the main reward panel for a sub-panel, and the
            // back or confirm button in that sub-panel swaps it back.
            case R.id.tv_choice_can_see_role:
                ll_set_reward.setVisibility(View.GONE);
                ll_choice_can_look_role.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_choice_reward_money:
                ll_set_reward.setVisibility(View.GONE);
                ll_set_reward_money.setVisibility(View.VISIBLE);
                break;

            // Going back from the role panel drops both the pending and the confirmed surcharge
            // and refreshes the total, so the label then shows only the confirmed amount.
            case R.id.iv_choice_role_way_back:
                ll_set_reward.setVisibility(View.VISIBLE);
                ll_choice_can_look_role.setVisibility(View.GONE);
                choiceRewardRole = null;
                choiceRewardRoleMoney = 0;
                tv_choice_can_see_role.setText("设置可见角色");
                ViewContorlUtils.getInstance().showOrGoneChoiceRole(4, AskQuestionAct.this, ll_choice_all, tv_choice_all, tv_choice_all_money,
                        ll_choice_wise_and_professional, tv_choice_wise_and_professional, tv_wise_and_professional_money, ll_choice_professional
                        , tv_choice_professional, tv_choice_professional_money);
                confirmRewardRoleMoney = 0;
                tv_set_reward.setText("悬赏¥" + (confirmRewardRoleMoney + confirmRewardMoney));
                break;

            case R.id.tv_choice_role_way_confirm:
                // Confirm needs a picked role. A picked role commits both the label and its
                // surcharge, and the role row shows them joined, e.g. the professional label
                // followed by 20.
                if (choiceRewardRole == null) {
                    ToastUtils.toastShort(this, "未选择可见角色...");
                } else {
                    confirmRewardRole = choiceRewardRole;
                    confirmRewardRoleMoney = choiceRewardRoleMoney;
                    ll_set_reward.setVisibility(View.VISIBLE);
                    ll_choice_can_look_role.setVisibility(View.GONE);
                    tv_choice_can_see_role.setText(confirmRewardRole + confirmRewardRoleMoney);
                    tv_set_reward.setText("悬赏¥" + (confirmRewardRoleMoney + confirmRewardMoney));
                }
                break;

            // Role options only set pending values and move the highlight; nothing is committed
            // until the confirm button is pressed.
            case R.id.ll_choice_all:
                choiceRewardRole = "全部可见¥";
                choiceRewardRoleMoney = 0;
                VisibleRole = 1;
                ViewContorlUtils.getInstance().showOrGoneChoiceRole(1, AskQuestionAct.this, ll_choice_all, tv_choice_all, tv_choice_all_money,
                        ll_choice_wise_and_professional, tv_choice_wise_and_professional, tv_wise_and_professional_money, ll_choice_professional
                        , tv_choice_professional, tv_choice_professional_money);
                break;

            case R.id.ll_choice_wise_and_professional:
                choiceRewardRole = "智者/专业人士可见¥";
                choiceRewardRoleMoney = 10;
                VisibleRole = 4;
                ViewContorlUtils.getInstance().showOrGoneChoiceRole(2, AskQuestionAct.this, ll_choice_all, tv_choice_all, tv_choice_all_money,
                        ll_choice_wise_and_professional, tv_choice_wise_and_professional, tv_wise_and_professional_money, ll_choice_professional
                        , tv_choice_professional, tv_choice_professional_money);
                break;

            case R.id.ll_choice_professional:
                choiceRewardRole = "专业人可见¥";
                choiceRewardRoleMoney = 20;
                VisibleRole = 2;
                ViewContorlUtils.getInstance().showOrGoneChoiceRole(3, AskQuestionAct.this, ll_choice_all, tv_choice_all, tv_choice_all_money,
                        ll_choice_wise_and_professional, tv_choice_wise_and_professional, tv_wise_and_professional_money, ll_choice_professional
                        , tv_choice_professional, tv_choice_professional_money);
                break;

            // Going back from the amount panel clears both the pending and the confirmed amount,
            // so the total falls back to the confirmed role surcharge alone.
            case R.id.iv_choice_reward_money_back:
                choiceRewardMoney = 0;
                tv_choice_reward_money.setText("设置悬赏金额");
                ll_set_reward.setVisibility(View.VISIBLE);
                ll_set_reward_money.setVisibility(View.GONE);
                ViewContorlUtils.getInstance().showOrGoneRewardChoice(5, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                        tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);

                confirmRewardMoney = 0;
                tv_set_reward.setText("悬赏¥" + (confirmRewardRoleMoney + confirmRewardMoney));
                break;

            case R.id.tv_set_reward_confirm:
                // A pending amount of 0 means no preset was picked or the custom dialog was
                // cancelled, so nothing is committed.
                if (choiceRewardMoney == 0) {
                    ToastUtils.toastShort(this, "未选择悬赏金额...");
                } else {
                    confirmRewardMoney = choiceRewardMoney;
                    ll_set_reward.setVisibility(View.VISIBLE);
                    ll_set_reward_money.setVisibility(View.GONE);
                    tv_choice_reward_money.setText("悬赏金额¥" + confirmRewardMoney);
                    tv_set_reward.setText("悬赏¥" + (confirmRewardRoleMoney + confirmRewardMoney));
                }
                break;

            case R.id.ll_set_reward_30:
                choiceRewardMoney = 30;
                ViewContorlUtils.getInstance().showOrGoneRewardChoice(1, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                        tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);
                break;

            case R.id.ll_set_reward_60:
                choiceRewardMoney = 60;
                ViewContorlUtils.getInstance().showOrGoneRewardChoice(2, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                        tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);
                break;

            case R.id.ll_set_reward_90:
                choiceRewardMoney = 90;
                ViewContorlUtils.getInstance().showOrGoneRewardChoice(3, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                        tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);
                break;
            // The custom option is highlighted at once, but choiceRewardMoney changes only when
            // the dialog returns a price; cancelling sets it back to 0 and clears the highlight.
            case R.id.ll_set_reward_other:
                ViewContorlUtils.getInstance().showOrGoneRewardChoice(4, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                        tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);

                inputPriceDialog = new InputPriceDialog(this, R.style.dialog, new InputPriceInterface() {
                    @Override
                    public void getConfirmPrice(int price) {
                        choiceRewardMoney = price;
                        inputPriceDialog.dismiss();
                    }

                    @Override
                    public void cancelInputPrice() {
                        choiceRewardMoney = 0;
                        ViewContorlUtils.getInstance().showOrGoneRewardChoice(5, AskQuestionAct.this, ll_set_reward_30, tv_set_reward_30, ll_set_reward_60,
                                tv_set_reward_60, ll_set_reward_90, tv_set_reward_90, ll_set_reward_other, tv_set_reward_other);
                        inputPriceDialog.dismiss();
                    }
                });
                inputPriceDialog.show();
                break;

            // The title-bar cancel area behaves like the back key: it goes through the save-draft
            // prompt.
            case R.id.rl_left_title:
                save();
                break;



            case R.id.rl_right_title:
                // Both fields are trimmed before the length rules in checkQuestionTitleAndContent,
                // so leading and trailing spaces do not count.
                title = et_input_ask_question_title.getText().toString().trim();
                questionDes = et_input_question_des.getText().toString().trim();
                // With the reward switched on, a confirmed amount below 30, including 0 when none
                // was confirmed, always stops here; it only chooses between the quota-exhausted
                // dialog and a plain toast.
                if (cb_is_set_reward.isChecked()) {
                    if (choiceRewardRole != null) {
                        if (confirmRewardMoney < 30) {
                            // The dialog appears only when the quota is known and no free
                            // questions are left; a missing quota, as in edit mode or after a
                            // failed request, falls through to the toast.
                            if (getMemberPermissionBean != null && getMemberPermissionBean.getResult().getRemainderNum()
                                    <= 0) {
                                commentDialog = new CommentDialog(AskQuestionAct.this, R.style.dialog, "提示",
                                        "您本周的免费提问机会已用完\n请设置悬赏金额", null, "我知道了",
                                        new ComDialogListener() {
                                            @Override
                                            public void commentDialogLeftClick() {
                                                commentDialog.dismiss();
                                            }

                                            @Override
                                            public void commentDialogRightClick() {
                                                commentDialog.dismiss();
                                            }
                                        });
                                commentDialog.show();
                                // Gravity is applied after show(), which the dialog's text views
                                // may need to exist first.
                                commentDialog.setTextGravity(Gravity.CENTER);
                            } else {
                                ToastUtils.toastShort(AskQuestionAct.this, "未设置悬赏金额...");
                            }
                        } else {
                            if (choiceRewardRole == null) {
                                choiceRewardRole = "全部可见¥";
                                choiceRewardRoleMoney = 0;
                                VisibleRole = 1;
                            }
                            // A confirmed amount of 30 or more goes on to validation with the
                            // current role and VisibleRole values.
                            checkQuestionTitleAndContent(title, questionDes);

                        }
                    } else {
                        // No role chosen yet: default to visible for everyone
                        choiceRewardRole = "全部可见¥";
                        // The default role adds no surcharge and sets VisibleRole to 1, and these
                        // values stay set even when the amount check below blocks the submission.
                        choiceRewardRoleMoney = 0;
                        VisibleRole = 1;
                        if (confirmRewardMoney < 30) {
                            if (getMemberPermissionBean != null && getMemberPermissionBean.getResult().getRemainderNum()
                                    <= 0) {
                                commentDialog = new CommentDialog(AskQuestionAct.this, R.style.dialog, "提示",
                                        "您本周的免费提问机会已用完\n请设置悬赏金额", null, "我知道了",
                                        new ComDialogListener() {
                                            @Override
                                            public void commentDialogLeftClick() {
                                                commentDialog.dismiss();
                                            }

                                            @Override
                                            public void commentDialogRightClick() {
                                                commentDialog.dismiss();
                                            }
                                        });
                                commentDialog.show();
                                commentDialog.setTextGravity(Gravity.CENTER);
                            } else {
                                ToastUtils.toastShort(AskQuestionAct.this, "未设置悬赏金额...");
                            }
                        } else {
                            if (choiceRewardRole == null) {
                                choiceRewardRole = "全部可见¥";
                                choiceRewardRoleMoney = 0;
                                VisibleRole = 1;
                            }
                            checkQuestionTitleAndContent(title, questionDes);
                        }
                    }
                } else {
                    // Without a reward, VisibleRole and RewardMoney are still forwarded and keep
                    // their defaults of 0 unless options were picked earlier.
                    checkQuestionTitleAndContent(title, questionDes);
                }
                break;
        }
    }

    private void save() {
        // The prompt appears only when the title has text; an empty title finishes at once and
        // leaves any stored draft as it was, even when a description was typed.
        if (et_input_ask_question_title.getText().toString().trim().length() > 0) {
            commentDialog = new CommentDialog(AskQuestionAct.this, R.style.dialog, "是否保存提问内容", "点击保存，下次提问时将自动为您显示本次保存的内容。", "取消", "保存", new ComDialogListener() {
                @Override
                public void commentDialogLeftClick() {
                    // The left button discards: it deletes this member's stored draft before
                    // closing, so the next visit starts empty.
                    dbManager.deleteQuestionDraftData(BaseApplication.user.getMemberId());
                    commentDialog.dismiss();
                    finish();
                }

                @Override
                public void commentDialogRightClick() {
                    // The draft is saved with today's date in yyyy-MM-dd form under the current
                    // member id, for initData to restore next time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    QuestionDraft questionDraft = new QuestionDraft(et_input_ask_question_title.getText().toString().trim(), et_input_question_des.getText().toString().trim(), sdf.format(new Date()));
                    dbManager.insertQuestionDraftData(BaseApplication.user.getMemberId(), questionDraft);
                    commentDialog.dismiss();
                    finish();
                }
            });
            commentDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast; the lengths are
     * UTF-16 char counts. For example, a four-char title stops at the second check whatever the
     * description holds.
     */
    private void checkQuestionTitleAndContent(String title, String questionDes) {
        if (title.length() == 0) {
            ToastUtils.toastShort(AskQuestionAct.this, "标题不能为空!");
        } else if (title.length() < 5) {
            ToastUtils.toastShort(AskQuestionAct.this, "标题不能少于5个字哦!");
        } else if (questionDes.length() == 0) {
            ToastUtils.toastShort(AskQuestionAct.this, "描述内容不能为空!");
        } else if (questionDes.length() < 50) {
            // The description must be at least 50 chars, so a 49-char description is rejected and
            // a 50-char one passes.
            ToastUtils.toastShort(AskQuestionAct.this, "描述内容不能为少于50个字哦!");
        } else {
            intent = new Intent(AskQuestionAct.this, ChoiceQuestionClassifyAct.class);
            intent.putExtra("Title", title);
            intent.putExtra("Content", questionDes);
            intent.putExtra("IsAnonymous", IsAnonymous);
            // Edit mode forwards the origin and the theme under the key "te" in place of the
            // reward fields, since the reward cannot be changed there.
            if (from != null && from.equals("QuestionActivity")) {
                intent.putExtra("from", from);
                intent.putExtra("te", themeEdit);
            } else {
                intent.putExtra("VisibleRole", VisibleRole);
                // Only the confirmed amount is sent here; the role surcharge shown in the summary
                // label is not added to it.
                intent.putExtra("RewardMoney", confirmRewardMoney);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("提问页面");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("提问页面");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through save(), so the activity closes only from the draft
        // prompt or when the title is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void getFreeNumber() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries only the member id; a JSONException is printed and the
            // request still goes out with whatever the object holds.
            jsonObject.put("MemberID", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is closed in both callbacks, so it does not stay on screen when the
        // request fails.
        showProgressDialog();
        HttpUtils.getInstance().post(AskQuestionAct.this, UrlAddress.GET_MEMBER_PERMISSION, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                getMemberPermissionBean = GsonUtils.getInstance().parseJson(json, GetMemberPermissionBean.class);
                closeProgressDialog();
                // With no free questions left, the reward becomes mandatory: the switch is hidden
                // so it cannot be unchecked, and it is forced on so next-step applies the
                // minimum-amount rule.
                if (getMemberPermissionBean.getResult().getRemainderNum() <= 0) {
                    cb_is_set_reward.setVisibility(View.GONE);
                    // Checking the box also fires its listener, which reveals the reward options;
                    // the direct call below does the same for the case where the box was already
                    // checked.
                    cb_is_set_reward.setChecked(true);
                    ViewContorlUtils.getInstance().showOrGoneReward(AskQuestionAct.this, true, tv_set_reward, ll_set_reward_way);
                }

            }

            @Override
            public void loadError() {
                // On failure the quota stays null, so next-step treats the member as still having
                // free questions and only shows the missing-amount toast.
                closeProgressDialog();
            }
        });
    }

}
