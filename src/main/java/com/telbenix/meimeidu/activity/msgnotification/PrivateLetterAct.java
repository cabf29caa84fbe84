/*
 * Shows the signed-in member's private-message conversations in a paged, pull-to-refresh list, and
 * opens a chat screen for the tapped one. Every load goes through getDirectMessageList. For page 1
 * it installs a new adapter, then it posts the member id and page number to the server. The reply
 * replaces the rows during a pull-down and is appended for any other load. Between
 * statisticsStartViewName and statisticsEndViewName the activity is a chat-SDK message listener,
 * and each received message is passed to a Handler that reloads page 1 at most once per
 * three-second window, sharing pageIndex and the isNew flag with the other paths.
 */
package com.telbenix.meimeidu.activity.msgnotification;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.FreeConsultationAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetDirectMessageListBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

// 私信
public class PrivateLetterAct extends BaseActivity implements EMMessageListener{

    private SHSwipeRefreshLayout ssrl_private_letter;
    private RecyclerView rv_private_letter;
    private Intent intent;
    /**
     * Last page requested. Every full reload sets it to 1 and a pull-up raises it; a failed
     * pull-up lowers it again, so it then names the last page that loaded.
     */
    private int pageIndex;
    private BaseRecyclerAdapter<GetDirectMessageListBean.ResultBean> mAdapter;
    /**
     * Gate for message-triggered reloads. True means a reload may start now; handleMessage clears
     * it, and a task delayed by 3000 ms sets it again.
     */
    private boolean isNew = true;
    /**
     * Built without a Looper argument, so handleMessage runs on the thread that creates the
     * activity; onMessageReceived only posts to it and never touches the views itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Throttles bursts: if five messages arrive within three seconds, only the first
            // reloads page 1, and the others find isNew false and only schedule another reset of
            // the flag.
            if(isNew){
                pageIndex = 1;
                getDirectMessageList(BaseApplication.user.getMemberId(), pageIndex);
                isNew = false;
            }
            rv_private_letter.postDelayed(new Runnable() { // 三秒后才能刷新一次
                @Override
                public void run() {
                    isNew = true;
                }
            },3000);
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_private_letter);
        ssrl_private_letter = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_private_letter);
        rv_private_letter = (RecyclerView) findViewById(R.id.rv_private_letter);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.private_letter);
        setRightTitleImage(R.drawable.private_letter_search_user);

        rv_private_letter.setLayoutManager(new LinearLayoutManager(this));
        // Divider between rows, 3 dp converted to pixels for the screen density and drawn in the
        // title-line colour.
        rv_private_letter.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(3), getResources().getColor(R.color.title_line)));
    }

    /**
     * 获取私信列表
     * @param memberId
     * @param pageIndex
     */
    private void getDirectMessageList(int memberId, int pageIndex) {
        if (pageIndex == 1) { // a first page starts a new list; a next page is added to it
            // A fresh adapter with no rows is installed for page 1. Because of this, the reply
            // below lands in an empty list even when it is added through the load-more path,
            // instead of after old rows.
            rv_private_letter.setAdapter(mAdapter = new BaseRecyclerAdapter<GetDirectMessageListBean.ResultBean>(this, null, R.layout.item_letter_list) {
                @Override
                protected void convert(BaseViewHolder helper, final GetDirectMessageListBean.ResultBean item) {
                    CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_letter_head);
                    CircleImageView imageViewStatu = (CircleImageView) helper.getView(R.id.iv_letter_head_statu);
                    CircleImageView imageViewStatuFailed = (CircleImageView) helper.getView(R.id.iv_letter_head_statu_failed);
                    // statuForShowHeadImg receives the tag, the authentication status and all
                    // three image views, so it decides which of them are shown.
                    statuForShowHeadImg(item.getMemberTag(), item.getAuthenticationStatus(), imageView, imageViewStatu, imageViewStatuFailed, item.getMemberImg());
                    // 昵称
                    helper.setText(R.id.tv_letter_send_nickname, item.getMemberNickName());
                    // 标签
                    if(item.getMemberTag() == 2){
                        TextView textView = (TextView) helper.getView(R.id.tv_letter_send_indent);
                        textView.setText("智者");
                        textView.setBackgroundResource(R.drawable.bg_wise_man);
                    }else if(item.getMemberTag() == 6){
                        TextView textView = (TextView) helper.getView(R.id.tv_letter_send_indent);
                        textView.setText("专业人士");
                        textView.setBackgroundResource(R.drawable.bg_professional);
                    }else if(item.getMemberTag() == 1){
                        TextView textView = (TextView) helper.getView(R.id.tv_letter_send_indent);
                        textView.setText("普通用户");
                        textView.setBackgroundResource(R.drawable.bg_domestic_consumer);
                    }
                    // 时间
                    helper.setText(R.id.tv_letter_send_time, item.getCreateTime());
                    // 消息内容
                    helper.setText(R.id.tv_letter_send_content, item.getLastContents());
                    // Tapping a row opens FreeConsultationAct for that conversation. The ids are
                    // sent as strings and memberTag as an int extra, so the receiver must read
                    // them with matching types.
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PrivateLetterAct.this, FreeConsultationAct.class);
                            intent.putExtra("targetMemberId", item.getMemberId() + "");
                            intent.putExtra("chatId", item.getChatID()+ "");
                            intent.putExtra("chatImage", item.getMemberImg());
                            intent.putExtra("nickName", item.getMemberNickName());
                            intent.putExtra("memberTag", item.getMemberTag());
                            intent.putExtra("memberhx",item.getMemberhx());
                            startActivity(intent);
                        }
                    });
                }
            });

            // Empty view sized to fill the whole list area, attached to each new page-1 adapter.
            View emptyView = getLayoutInflater().inflate(R.layout.act_empty_view, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter.addEmptyView(emptyView);
        }

        // Request body is {"memberId": id, "pageIndex": n}. A failure in put is only printed, and
        // the post is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("pageIndex", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.GET_DIRECT_MESSAGE_LIST, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                GetDirectMessageListBean getDirectMessageListBean = GsonUtils.getInstance().parseJson(json, GetDirectMessageListBean.class);
                // The swipe layout's own state picks the mode: only a pull-down replaces the rows.
                // Loads from the message handler, from statisticsStartViewName or from a pull-up
                // are all appended, which for page 1 means appending to the adapter just created
                // empty.
                if (ssrl_private_letter.isRefreshing()){
                    mAdapter.setData(getDirectMessageListBean.getResult());
                    ssrl_private_letter.finishRefresh();
                }else{
                    mAdapter.notifyDataChangeAfterLoadMore(getDirectMessageListBean.getResult(), true);
                    ssrl_private_letter.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_private_letter.isRefreshing()){
                    ssrl_private_letter.finishRefresh();
                }else{
                    // Undoes the increment made in onLoading, so the next pull-up asks for the
                    // same page again: a failed page 3 leaves pageIndex at 2, and the retry
                    // requests 3.
                    PrivateLetterAct.this.pageIndex--;
                    ssrl_private_letter.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        ssrl_private_letter.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts at page 1. Because the layout is refreshing, the
                // reply replaces the rows of the new adapter.
                pageIndex = 1;
                getDirectMessageList(BaseApplication.user.getMemberId(), pageIndex);
            }

            @Override
            public void onLoading() {
                // A pull-up asks for the page after the last one requested; if it fails, loadError
                // steps pageIndex back.
                pageIndex++;
                getDirectMessageList(BaseApplication.user.getMemberId(), pageIndex);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:   // 搜索用户
                intent = new Intent(this, SearchUserAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        pageIndex = 1;
        // The listener is added here and removed in statisticsEndViewName, so incoming messages
        // trigger reloads only between those two calls. This same start also loads page 1.
        EMClient.getInstance().chatManager().addMessageListener(this);
        getDirectMessageList(BaseApplication.user.getMemberId(), pageIndex);
        MobclickAgent.onPageStart("");
    }

    @Override
    protected void statisticsEndViewName() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        //收到消息
        for (EMMessage message : messages) {
            // Each received message becomes one Handler message. The text body, when there is one,
            // is put in obj, and handleMessage decides whether a reload happens.
            Message msg = new Message();
            if (message.getBody() instanceof EMTextMessageBody) {
                EMTextMessageBody textMessage = (EMTextMessageBody) message.getBody();
                msg.obj = textMessage.getMessage();
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {

    }
}
