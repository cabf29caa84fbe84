/*
 * Runs one text consultation chat between the signed-in user and the member carried in the
 * intent's "messageObj" extra. History comes from a paged server request, and sending goes through
 * a server post. Live replies come from the Hyphenate chat listener and are handed to mHandler
 * before they touch the list. Every path inserts or appends MessageBean items in mMessageBeen,
 * refreshes the adapter, then recomputes the reply-deadline notice from the item types and the
 * user's identity type. A reminder count at zero or below, or marking the consultation solved,
 * switches the screen to its end state through end().
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.adapter.MessageAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.bean.GetTextChatRecordsBean;
import com.telbenix.meimeidu.bean.MessageBean;
import com.telbenix.meimeidu.bean.MessageSendBean;
import com.telbenix.meimeidu.bean.QuestionBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Serves as the chat screen and as its own Hyphenate message listener. The listener is added on
 * every onResume and removed only in onDestroy, so messages are still handled while the screen is
 * paused.
 */
public class MessageActivity extends BaseActivity implements EMMessageListener {

    private TextView mTvCount;
    private TextView mTvSend;
    private Button mBtSuccessful;
    private Button mBtAdd;
    private EditText mEtContent;
    private SHListView mSLVList;
    private LinearLayout mLLEdit;
    private LinearLayout mLLEnd;
    private EMConversation mConversation;
    private MessageAdapter mMessageAdapter;
    /**
     * Backing list for the adapter in display order, oldest first. History pages are inserted at
     * the front and new messages are appended at the end.
     */
    private List<MessageBean> mMessageBeen = new ArrayList<MessageBean>();
    /**
     * Hyphenate user name of the other member; only incoming text messages from this sender are
     * shown.
     */
    private String mHxUserName;
    private Intent mIntent;
    /**
     * Consultation handed in by the caller; it supplies the chat id and the other member's id and
     * avatar. It is read without a null check, so the extra must be present.
     */
    private GetConsultingListBean.ResultBean mResultBean;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    /**
     * Holds the string id shown in the right title; only R.string.solve makes a tap open the solve
     * dialog. It stays 0 for identity types that initData does not handle.
     */
    private int textFlag;
    private LinearLayout mLLShowMessage;
    private TextView mTvShowMessage;
    /**
     * Last history page asked for; 1 is the first load made by initConversation.
     */
    int mPage = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message);
        mIntent = getIntent();
        mResultBean = mIntent.getParcelableExtra("messageObj");
        mHxUserName = mResultBean.getHxUserName();
        mTvCount = (TextView) findViewById(R.id.tv_message_count);
        mTvSend = (TextView) findViewById(R.id.tv_message_send);
        mEtContent = (EditText) findViewById(R.id.et_message_content);
        mSLVList = (SHListView) findViewById(R.id.slv_message_list);
        mLLEdit = (LinearLayout) findViewById(R.id.ll_edit);
        mLLEnd = (LinearLayout) findViewById(R.id.ll_end);
        mBtSuccessful = (Button) findViewById(R.id.bt_successful);
        mBtAdd = (Button) findViewById(R.id.bt_add_to);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.sr_message_refresh);
        // Only pull-down refresh is used, and it loads older history pages rather than newer
        // messages.
        mSHSwipeRefreshLayout.setLoadmoreEnable(false);

        mLLShowMessage = (LinearLayout) findViewById(R.id.ll_show_message);
        mTvShowMessage = (TextView) findViewById(R.id.tv_show_message);
    }

    @Override
    protected void initData() {
        setMidleText("文字咨询");
        setLeftTitleImage(R.drawable.fanhui);
        // Identity type 1 gets a tappable solve action; types 2 and 6 get R.string.solve_kong,
        // which onClick ignores.
        switch (BaseApplication.user.getIdentityType()) {
            case 1:
                setRightTitleText(R.string.solve, R.color.text_lanse, 0);
                textFlag = R.string.solve;
                break;
            case 2:
            case 6:
                setRightTitleText(R.string.solve_kong, R.color.text_lanse, 0);
                textFlag = R.string.solve_kong;
                break;
        }

        // The adapter is built over mMessageBeen, and each change to that list is followed by
        // notifyDataSetChanged.
        mMessageAdapter = new MessageAdapter(this, mMessageBeen);
        mSLVList.setAdapter(mMessageAdapter);

        initConversation();
    }

    @Override
    protected void setListener() {
        mTvSend.setOnClickListener(this);
        mBtSuccessful.setOnClickListener(this);
        mBtAdd.setOnClickListener(this);
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // mPage is raised before the request and lowered again if the load fails, so the
                // next pull asks for the same page.
                mPage++;
                getMessageList(mPage);
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The left title bar item closes the screen.
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.tv_message_send:
                // Empty input sends nothing.
                if (!TextUtils.isEmpty(mEtContent.getText().toString())) {
                    // The text is read again for the bubble and only then cleared. The local
                    // bubble is added without waiting for the server, and loadError in sendText
                    // only shows a toast.
                    sendText(mEtContent.getText().toString(), String.valueOf(mResultBean.getMemberId()), mResultBean.getTextChatId());
                    // 添加进集合, 并刷新适配器
                    mMessageBeen.add(new MessageBean(MessageAdapter.RIGHT_TYPE, mEtContent.getText().toString(), BaseApplication.user.getHeadPortrait(), 0));
                    mMessageAdapter.notifyDataSetChanged();
                    // 刷新完适配器后让ListView瞬间滑动到底部
                    mSLVList.setSelection(mMessageBeen.size() - 1);
                    // 編輯框清空
                    mEtContent.setText("");
                }
                break;
            case R.id.bt_successful:
                consultingSuccessful();
                break;

            case R.id.bt_add_to:
                // Opens the detail screen for the other member, passing its id as targetId.
                Intent intent = new Intent(this,ConsultDetailActivity.class);
                intent.putExtra("targetId",mResultBean.getMemberId());
                startActivity(intent);
                break;
            case R.id.rl_right_title:
                // Acts only while textFlag is R.string.solve, that is for identity type 1 before
                // end() has run.
                if (textFlag == R.string.solve) {
                    showSolveMessage();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 为当前会话添加消息监听
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        // Page start and end are reported to Umeng analytics under the same page name, so the two
        // strings must stay matched.
        MobclickAgent.onPageStart("当前聊天页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("当前聊天页");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in onResume.
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * 加载第一页聊天记录
     */
    private void initConversation() {
        getMessageList(1);
    }

    /**
     * Posts the chat id, both member ids and the page index. On success it updates the count text,
     * may switch to the end state, prepends the page's records and recomputes the deadline notice.
     * page is final because both callbacks read it.
     */
    private void getMessageList(final int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("targetMemberId", mResultBean.getMemberId());
            jsonObject.put("textChatID", mResultBean.getTextChatId());
            jsonObject.put("pageIndex", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.GET_TEXT_CHAT_RECORDS, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                GetTextChatRecordsBean getTextChatRecordsBean = GsonUtils.getInstance().parseJson(result, GetTextChatRecordsBean.class);
                switch (BaseApplication.user.getIdentityType()) {
                    case 0:
                    case 1:
                        if (mLLEdit.getVisibility() == View.VISIBLE) {
                            // Expiry and remaining count show only while the edit bar is visible;
                            // once end() has hidden it, the text becomes "已解决".
                            mTvCount.setText(getTextChatRecordsBean.getResult().getExpiredTime() + "  剩余" + getTextChatRecordsBean.getResult().getReminderCount() + "次");
                        } else {
                            mTvCount.setText("已解决");
                        }
                        break;
                    case 2:
                    case 6:
                        mTvCount.setText(getTextChatRecordsBean.getResult().getExpiredTime());
                        break;
                }
                // A count of zero or below ends the chat for every identity type except 2 and 6.
                // The count text above is set first, so the response that ends the chat still
                // shows its expiry and remaining count.
                if (getTextChatRecordsBean.getResult().getReminderCount() <= 0 && BaseApplication.user.getIdentityType() != 2 && BaseApplication.user.getIdentityType() != 6) {
                    end();
                }
                // Records go in at indexes 0, 1, 2 and so on. A page of three placed in front of
                // five loaded items gives eight, with the new three first in server order. Own
                // records use the user's avatar, and the rest use the other member's.
                for (int i = 0; i < getTextChatRecordsBean.getResult().getChatRecordList().size(); i++) {
                    if (BaseApplication.user.getMemberId() == getTextChatRecordsBean.getResult().getChatRecordList().get(i).getMemberId()) {
                        mMessageBeen.add(i, new MessageBean(MessageAdapter.RIGHT_TYPE, getTextChatRecordsBean.getResult().getChatRecordList().get(i).getContents(), BaseApplication.user.getHeadPortrait(), 0));
                    } else {
                        mMessageBeen.add(i, new MessageBean(MessageAdapter.LEFT_TYPE, getTextChatRecordsBean.getResult().getChatRecordList().get(i).getContents(), mResultBean.getMemberImg(), 0));
                    }
                }
                mMessageAdapter.notifyDataSetChanged();
                // 刷新完适配器后让ListView瞬间滑动到底部
                if (mPage == 1) {
                    mSLVList.setSelection(mMessageBeen.size() - 1);
                }
                // Closes whichever spinner is running; with load-more disabled this is normally
                // the refresh one.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    mSHSwipeRefreshLayout.finishLoadmore();
                }

                switch (BaseApplication.user.getIdentityType()) {
                    case 1:
                        // For identity type 1, countHost counts items of type 1. Types [1,1] give
                        // 2 and end in type 1, so the notice shows "48". [1] gives "24". [1,0]
                        // hides the notice because the last item is type 0.
                        int countHost = 0;
                        boolean flgHost = false;
                        for (int i = 0; i < mMessageBeen.size(); i++) {
                            if (mMessageBeen.get(i).getType() == 1) {
                                countHost += 1;
                            }
                        }
                        if (flgHost) {
                            showMessage(false, "");
                        } else {
                            if (countHost > 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 1) {
                                showMessage(true, "48");
                            } else if (countHost == 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 1) {
                                showMessage(true, "24");
                            } else {
                                showMessage(false, "");
                            }
                        }
                        break;
                    case 2:
                    case 6:
                        // For types 2 and 6, a single type 0 item gives "24". Several items ending
                        // in type 0, such as [1,0], give "48". Anything else hides the notice.
                        if (mMessageBeen.size() == 1 && mMessageBeen.get(0).getType() == 0) {
                            showMessageForWise(true, "24");
                        } else if (mMessageBeen.size() > 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 0) {
                            showMessageForWise(true, "48");
                        } else {
                            showMessageForWise(false, "");
                        }
                        break;
                }
            }

            @Override
            public void loadError() {
                // Rolls mPage back to one below the failed page. A failed first load leaves 0, so
                // the next pull asks for page 1 again.
                mPage = page - 1;
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 发送文字消息
     */
    private void sendText(String message, String targetId, int textChatId) {
        // Posts the text with both member ids and the chat id. The reply carries the updated
        // expiry and remaining count.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("targetMemberId", targetId);
            jsonObject.put("contents", message);
            jsonObject.put("textChatId", textChatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.SUBMIT_CONSULT_CONTENTS, jsonObject.toString(), new Callback() {

            @Override
            public void loadSuccess(String result) {
                Toast.makeText(MessageActivity.this, "发送成功!", Toast.LENGTH_SHORT).show();
                MessageSendBean messageSendBean = GsonUtils.getInstance().parseJson(result, MessageSendBean.class);
                switch (BaseApplication.user.getIdentityType()) {
                    case 0:
                    case 1:
                        if (mLLEdit.getVisibility() == View.VISIBLE) {
                            // Same count handling as in getMessageList, but read from the send
                            // reply's fields.
                            mTvCount.setText(messageSendBean.getResult().getExpriedTime() + "  剩余" + messageSendBean.getResult().getReminderCount() + "次");
                        } else {
                            mTvCount.setText("已解决");
                        }
                        break;
                    case 2:
                    case 6:
                        mTvCount.setText(messageSendBean.getResult().getExpriedTime());
                        break;
                }
                if (messageSendBean.getResult().getReminderCount() <= 0 && BaseApplication.user.getIdentityType() != 2 && BaseApplication.user.getIdentityType() != 6) {
                    end();
                }
                // Recomputes the notice with the same rules as after a history load. The list
                // already holds the bubble that onClick added before this request.
                switch (BaseApplication.user.getIdentityType()) {
                    case 1:
                        int countHost = 0;
                        boolean flgHost = false;
                        for (int i = 0; i < mMessageBeen.size(); i++) {
                            if (mMessageBeen.get(i).getType() == 1) {
                                countHost += 1;
                            }
                        }
                        if (flgHost) {
                            showMessage(false, "");
                        } else {
                            if (countHost > 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 1) {
                                showMessage(true, "48");
                            } else if (countHost == 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 1) {
                                showMessage(true, "24");
                            } else {
                                showMessage(false, "");
                            }
                        }
                        break;
                    case 2:
                    case 6:
                        if (mMessageBeen.size() == 1 && mMessageBeen.get(0).getType() == 0) {
                            showMessageForWise(true, "24");
                        } else if (mMessageBeen.size() > 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 0) {
                            showMessageForWise(true, "48");
                        } else {
                            showMessageForWise(false, "");
                        }
                        break;
                }
                if (mMessageBeen != null && mMessageBeen.size() != 0) {
                    // Repeats the scroll to the newest item after a 500 ms delay, once the count
                    // and notice views above have been changed.
                    mSLVList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSLVList.setSelection(mMessageBeen.size() - 1);
                        }
                    }, 500);
                }

            }

            @Override
            public void loadError() {
                Toast.makeText(MessageActivity.this, "发送失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the chat solved with chatType 1. A progress dialog stays up until one of the callbacks
     * closes it.
     */
    private void consultingSuccessful() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chatId", mResultBean.getTextChatId());
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("chatType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.CONSULTING_SUCCESSFULFINISHED, jsonObject.toString(), new Callback() {

            @Override
            public void loadSuccess(String result) {
                QuestionBean questionBean = GsonUtils.getInstance().parseJson(result, QuestionBean.class);
                // end() runs for any parsed reply, whatever isIsOperationSuccess returns. The
                // widgets below change only on success, and mLLEnd, just shown by end(), is hidden
                // again.
                end();
                if (questionBean.isIsOperationSuccess()) {
                    mBtSuccessful.setText("已解决");
                    mBtSuccessful.setBackgroundResource(R.drawable.btn_withdraw_deposit);
                    // With clicks turned off, the solved button cannot send the request again.
                    mBtSuccessful.setClickable(false);
                    mTvCount.setText("已解决");
                    mLLEnd.setVisibility(View.GONE);
                    mLLShowMessage.setVisibility(View.GONE);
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
     * 新消息回调
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // 只处理当前会话对方发来的消息
        for (EMMessage emMessage : list) {
            // Only text messages whose sender equals the Hyphenate user name from the intent are
            // shown. Messages from other conversations are dropped here.
            if (emMessage.getFrom().equals(mHxUserName) && emMessage.getBody() instanceof EMTextMessageBody) {
                // The message is queued to mHandler, so the list and adapter change in the
                // handler's thread rather than inside this listener callback.
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = emMessage;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * cmd消息的回调，透传消息为cmd类型
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        for (int i = 0; i < list.size(); i++) {
            // 透传消息
            EMMessage cmdMessage = list.get(i);
            // Every item here is cast to a command body; only its action is logged, and nothing on
            // screen changes.
            EMCmdMessageBody body = (EMCmdMessageBody) cmdMessage.getBody();
            String action = body.action(); // 获取自定义action
            Log.i("chatuser", action);
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    /**
     * 在主线程处理收到的新消息
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is the only case, and only onMessageReceived sets it.
            switch (msg.what) {
                case 0:
                    // 消息类型为接收消息
                    EMMessage message = (EMMessage) msg.obj;
                    // onMessageReceived passes on text messages only.
                    EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                    // Incoming text is appended at the end with the other member's avatar, and the
                    // view then jumps to it.
                    mMessageBeen.add(new MessageBean(MessageAdapter.LEFT_TYPE, body.getMessage(), mResultBean.getMemberImg(), 0));

                    mMessageAdapter.notifyDataSetChanged();
                    mSLVList.setSelection(mMessageBeen.size() - 1);
                    switch (BaseApplication.user.getIdentityType()) {
                        case 1:
                            int countHost = 0;
                            boolean flgHost = false;
                            // Here any item that is not type 1 sets flgHost, which hides the
                            // notice. For example, [1,1,0] hides it even though countHost is 2.
                            for (int i = 0; i < mMessageBeen.size(); i++) {
                                if (mMessageBeen.get(i).getType() == 1) {
                                    countHost += 1;
                                } else {
                                    flgHost = true;
                                }
                            }
                            if (flgHost) {
                                showMessage(false, "");
                            } else {
                                if (countHost > 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 1) {
                                    showMessage(true, "48");
                                } else if (countHost == 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 1) {
                                    showMessage(true, "24");
                                } else {
                                    showMessage(false, "");
                                }
                            }
                            break;
                        case 2:
                        case 6:
                            // Same rules for identity types 2 and 6 as after a history load.
                            if (mMessageBeen.size() == 1 && mMessageBeen.get(0).getType() == 0) {
                                showMessageForWise(true, "24");
                            } else if (mMessageBeen.size() > 1 && mMessageBeen.get(mMessageBeen.size() - 1).getType() == 0) {
                                showMessageForWise(true, "48");
                            } else {
                                showMessageForWise(false, "");
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Puts the screen in its end state. It shows the end bar, hides the input bar and sets
     * textFlag so the right title no longer opens the solve dialog. Later count updates see the
     * hidden edit bar and show "已解决".
     */
    private void end() {
        mLLEnd.setVisibility(View.VISIBLE);
        mLLEdit.setVisibility(View.GONE);
        setRightTitleText(R.string.solve_kong, R.color.text_lanse, 0);
        textFlag = R.string.solve_kong;
    }

    /**
     * Shows or hides the notice for identity type 1. The time argument is the hour count placed in
     * the text, "24" or "48" from the callers.
     */
    private void showMessage(boolean flag, String time) {
        if (flag) {
            mLLShowMessage.setVisibility(View.VISIBLE);
            mTvShowMessage.setText("提问发送成功,老师将会在" + time + "小时内给予回复\n如过时未回复,将把所有费用退还至您的钱包");
        } else {
            mLLShowMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showMessage but uses the wording for identity types 2 and 6.
     */
    private void showMessageForWise(boolean flag, String time) {
        if (flag) {
            mLLShowMessage.setVisibility(View.VISIBLE);
            mTvShowMessage.setText("收到新提问，您需要在" + time + "小时内给予回复\n如过时未回复，将把所有费用退还给提问者");
        } else {
            mLLShowMessage.setVisibility(View.GONE);
        }
    }

    private void showSolveMessage() {
        // Asks for confirmation before consultingSuccessful. The dialog is kept in commentDialog
        // so both button handlers can dismiss it.
        commentDialog = new CommentDialog(this, R.style.dialog, "提示", "恭喜您问题已解决!\n确认解决之后剩余追问次数将会随之清空哦", "取消", "确定", new ComDialogListener() {
            @Override
            public void commentDialogLeftClick() {
                commentDialog.dismiss();
            }

            @Override
            public void commentDialogRightClick() {
                consultingSuccessful();
                commentDialog.dismiss();
            }
        });
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            commentDialog.show();
        }
    }
}
