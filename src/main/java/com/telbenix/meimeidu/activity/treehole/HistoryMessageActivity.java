/*
 * Shows the text chat history between the current user and the member from the "messageObj" extra,
 * paging older records in from the server. initView binds views and disables load-more; initData
 * attaches the adapter to the shared mMessageBeen list and requests page 1. Each pull-to-refresh
 * advances mPage and requests the next page, whose records go above those already shown; a failed
 * request rolls mPage back. The add button opens ConsultDetailActivity for the same member.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.adapter.MessageAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.bean.GetTextChatRecordsBean;
import com.telbenix.meimeidu.bean.MessageBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class HistoryMessageActivity extends BaseActivity {

    private Intent mIntent;
    /**
     * Shared with MessageAdapter; getMessageList edits this list in place and then notifies the
     * adapter, so it must stay the same list object.
     */
    private List<MessageBean> mMessageBeen = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    private SHListView mSLVList;
    private TextView mTvCount;
    private String mHxUserName;
    private GetConsultingListBean.ResultBean mResultBean;
    private String statu;

    /**
     * Last page requested; starts at 1 to match the request in initData, and onRefresh increments
     * it before each fetch.
     */
    int mPage = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_history_message);
        mIntent = getIntent();
        // The "messageObj" extra is required: its fields are read right here and in every request.
        mResultBean = mIntent.getParcelableExtra("messageObj");
        mHxUserName = mResultBean.getHxUserName();

        mTvCount = (TextView) findViewById(R.id.tv_history_message_count);
        mSLVList = (SHListView) findViewById(R.id.slv_message_list);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.sr_message_refresh);
        // With load-more off, older history arrives only through the pull-to-refresh callback.
        mSHSwipeRefreshLayout.setLoadmoreEnable(false);
    }

    @Override
    protected void initData() {
        setMidleText("文字咨询");
        setLeftTitleImage(R.drawable.fanhui);
        setRightTitleText(R.string.solve_kong, R.color.text_lanse, 0);

        statu = mIntent.getStringExtra("messageStatu");
        mTvCount.setText(statu);

        mMessageAdapter = new MessageAdapter(this, mMessageBeen);
        mSLVList.setAdapter(mMessageAdapter);

        getMessageList(1);

        //判断用户身份
        switch (BaseApplication.user.getIdentityType()){
            // Types 0 and 1 show the status text, 2 and 6 hide it, any other type keeps the
            // layout's default.
            case 0:
            case 1:
                mTvCount.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 6:
                mTvCount.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.bt_add_to).setOnClickListener(this);
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull fetches the next older page rather than reloading: the first pull moves
                // mPage from 1 to 2.
                mPage++;
                getMessageList(mPage);
            }

            @Override
            public void onLoading() {}

            @Override
            public void onRefreshPulStateChange(float percent, int state) {}

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {}
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.bt_add_to:
                Intent intent = new Intent(this, ConsultDetailActivity.class);
                intent.putExtra("targetId", mResultBean.getMemberId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("历史聊天记录");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("历史聊天记录");
    }

    /**
     * Requests one page for this chat, keyed by both member ids, the text chat id and the page
     * index, and merges it into mMessageBeen on success.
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

        HttpUtils.getInstance().post(getApplicationContext(),
                UrlAddress.GET_TEXT_CHAT_RECORDS, jsonObject.toString(),
                new Callback() {
                    @Override
                    public void loadSuccess(String json) {
                        GetTextChatRecordsBean getTextChatRecordsBean = GsonUtils.getInstance().parseJson(json, GetTextChatRecordsBean.class);

                        // older records are inserted at the top of the list
                        for (int i = 0; i < getTextChatRecordsBean.getResult().getChatRecordList().size(); i++) {
                            // Record i is inserted at index i, keeping the batch in server order
                            // above the old messages: with [a, b] shown and [x, y] returned, x
                            // goes to 0 giving [x, a, b], then y to 1 giving [x, y, a, b]. The
                            // current user's records use RIGHT_TYPE with their own avatar, others
                            // LEFT_TYPE with the other member's image.
                            if (BaseApplication.user.getMemberId() ==
                                    getTextChatRecordsBean.getResult().getChatRecordList().get(i).getMemberId()) {
                                mMessageBeen.add(i, new MessageBean(MessageAdapter.RIGHT_TYPE,
                                        getTextChatRecordsBean.getResult().getChatRecordList().get(i).getContents(),
                                        BaseApplication.user.getHeadPortrait(),
                                        0));
                            }else{
                                mMessageBeen.add(i, new MessageBean(MessageAdapter.LEFT_TYPE,
                                        getTextChatRecordsBean.getResult().getChatRecordList().get(i).getContents(),
                                        mResultBean.getMemberImg(),
                                        0));
                            }
                        }
                        mMessageAdapter.notifyDataSetChanged();
                        // Only the first page scrolls the list to its last entry.
                        if (mPage == 1) mSLVList.setSelection(mMessageBeen.size() - 1);

                        // Ends whichever indicator is running so the pull gesture finishes.
                        if (mSHSwipeRefreshLayout.isRefreshing()){
                            mSHSwipeRefreshLayout.finishRefresh();
                        }else if (mSHSwipeRefreshLayout.isLoading()){
                            mSHSwipeRefreshLayout.finishLoadmore();
                        }
                    }

                    // If page 3 fails, mPage drops to 2 and the next pull asks for 3 again; a
                    // failed first load leaves mPage at 0, so the next pull requests page 1.
                    @Override
                    public void loadError() {
                        // The failed page is asked for again on the next pull.
                        mPage = page - 1;
                        if (mSHSwipeRefreshLayout.isRefreshing()){
                            mSHSwipeRefreshLayout.finishRefresh();
                        }else if (mSHSwipeRefreshLayout.isLoading()){
                            mSHSwipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }
}
