/*
 * Shows the signed-in member's current consultations as a paged, pull-to-refresh list and sends
 * each row to a text chat, call or hang-up screen depending on its type and state. getCurrentList
 * posts the member id, consultType 1 and a page index to the server. Its callback switches between
 * the list layout and the empty layout, replaces or appends adapter data, and closes whichever
 * refresh or load-more gesture is active. The list reloads from page 1 on every onResume, and
 * through the handler when the chat SDK delivers messages. Button labels chosen in initData from
 * the user's identity type later decide which screen onClick opens.
 */
package com.telbenix.meimeidu.fragment.treehole;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.main.answer.AnswerActivity;
import com.telbenix.meimeidu.activity.treehole.CallActivity;
import com.telbenix.meimeidu.activity.treehole.ConsultActivity;
import com.telbenix.meimeidu.activity.treehole.HangingUpActivity;
import com.telbenix.meimeidu.activity.treehole.MessageActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.receiver.CallReceiver;
import com.telbenix.meimeidu.utils.LogUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.telbenix.meimeidu.view.SelectPicPopupWindow;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class FragmentTreeCurrent extends BaseFragment implements View.OnClickListener, EMMessageListener {

    private View mView;
    private RecyclerView mRv;
    private BaseRecyclerAdapter<GetConsultingListBean.ResultBean> mGetConsultingListBeanAdapter;
    private GetConsultingListBean mGetConsultingListBean;
    private Button mBtTreeNo;
    private Button mBtTree;
    private LinearLayout mLlCurrentList;
    private LinearLayout mLlNoCurrentList;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    /**
     * Index of the last requested page. Refresh, pull-down and the handler reset it to 1,
     * load-more increments it, and a failed load-more rolls it back so the same page is asked for
     * again.
     */
    int mPage = 1;
    private TextView mTvNoDataMessage;
    /**
     * Gate that lets the handler trigger at most one reload per roughly three-second window. The
     * handler clears it when it reloads, and a delayed runnable sets it back.
     */
    private boolean isNew = true;
    private CallReceiver callReceiver;

    SelectPicPopupWindow menuWindow;
    /**
     * Bound to the looper of the thread that constructs the fragment. The reload and the view
     * updates therefore run there instead of inside the chat listener callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Example: a burst of three messages queues three handler messages. The first reloads
            // page 1 and clears isNew, and the other two skip the reload.
            if (isNew){
                mPage = 1;
                getCurrentList(mPage);
                isNew = false;
            }

            // A reset is scheduled for every handled message, not only the one that reloaded, so
            // the earliest of them reopens the gate about three seconds after the first message.
            mLlCurrentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isNew = true;
                }
            },3000);
        }
    };

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.fragment_tree_current, null);
        mRv = (RecyclerView) mView.findViewById(R.id.rv_tree_current);
        mBtTreeNo = (Button) mView.findViewById(R.id.bt_tree_consult_no_date);
        mBtTree = (Button) mView.findViewById(R.id.bt_tree_consult);
        mLlCurrentList = (LinearLayout) mView.findViewById(R.id.ll_current_list);
        mLlNoCurrentList = (LinearLayout) mView.findViewById(R.id.ll_no_current_list);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) mView.findViewById(R.id.sr_current_refresh);
        mTvNoDataMessage = (TextView) mView.findViewById(R.id.tv_no_data_message);
        return mView;
    }

    @Override
    protected void initData() {

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is 10dp converted to pixels for the current screen density and drawn in
        // light grey between rows.
        mRv.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                DensityUtil.dip2px(10), Color.parseColor("#E6E6E6")));
        // Starts with no data. Rows are filled later by setData on page 1 or appended by
        // notifyDataChangeAfterLoadMore, and each visible row is bound by convert from one
        // ResultBean.
        mGetConsultingListBeanAdapter = new BaseRecyclerAdapter<GetConsultingListBean.ResultBean>(getContext(), null, R.layout.item_tree) {
            @Override
            protected void convert(BaseViewHolder helper, GetConsultingListBean.ResultBean item) {
                CircleImageView headView = (CircleImageView) helper.getView(R.id.iv_tree_head);
                //头像
                Glide.with(getContext()).load(item.getMemberImg()).apply(options).into(headView);

                //昵称
                helper.setText(R.id.tv_tree_nickname, item.getNickName());
                // The tag picks the identity badge. A tag other than 1, 2 or 6 leaves whatever
                // image a recycled row already showed.
                selectID(item.getTag(), (ImageView) helper.getView(R.id.iv_tree_IdentityType));
                // Type 3 rows show the last comment and the text chat time. Every other type shows
                // the remaining time and the voice time.
                if (item.getType() == 3) {//3=文字
                    helper.setText(R.id.tv_tree_content, item.getLastComment());
                    helper.setText(R.id.tv_tree_time, item.getTextChatTime());
                } else {
                    helper.setText(R.id.tv_tree_content, item.getRemainingTime());
                    helper.setText(R.id.tv_tree_time, item.getVoiceTime());
                }
                // The listener is set again on each bind, so it captures the item now shown in the
                // recycled view. Types other than 3 and 4 do nothing on click, and all three
                // targets use request code 8.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getType() == 3) {//文字
                            Intent intent = new Intent(getContext(), MessageActivity.class);
                            intent.putExtra("messageObj", item);
                            startActivityForResult(intent, 8);
                        } else if (item.getType() == 4) {//通话
                            // isCanVoicePlay alone decides between the call screen and the hang-up
                            // screen. The row's status only matters for the label passed to the
                            // call screen.
                            if (item.isCanVoicePlay()) {
                                Intent intent = new Intent(getContext(), CallActivity.class);
                                intent.putExtra("messageObj", item);
                                String callStatu = null;
                                // Maps statuses 1 to 4 to the same labels setCallType displays.
                                // Any other status leaves callStatu null, and that null is what
                                // gets passed.
                                switch (item.getStatus()) {
                                    case 1:
                                        callStatu = "待开始";
                                        break;
                                    case 2:
                                        callStatu = "进行中";
                                        break;
                                    case 3:
                                        callStatu = "已解决";
                                        break;
                                    case 4:
                                        callStatu = "已过期";
                                        break;
                                }
                                intent.putExtra("callStatu", callStatu);
                                intent.putExtra("callTime", item.getRemainingTime());
                                startActivityForResult(intent, 8);
                            } else {
                                // The hang-up screen receives the item under the key "user", not
                                // "messageObj", together with isCan false and empty time strings.
                                Intent intent = new Intent(getContext(), HangingUpActivity.class);
                                intent.putExtra("user", item);
                                intent.putExtra("isCan", false);
                                intent.putExtra("time","");
                                intent.putExtra("endTime","");
                                startActivityForResult(intent, 8);
                            }
                        }
                    }
                });
                // Runs on every bind, so the status icon and text are refreshed whenever a
                // recycled row shows a different item.
                setCallType(item.getType(), item.getStatus(), (ImageView) helper.getView(R.id.iv_tree_call_type), (TextView) helper.getView(R.id.tv_tree_call_type));
            }
        };
        mRv.setAdapter(mGetConsultingListBeanAdapter);

        // Registers for the chat SDK's incoming-call broadcast action. Because initData runs with
        // each new view, the unregister in onDestroyView must pair with it.
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        callReceiver = new CallReceiver();
        context.registerReceiver(callReceiver, callFilter);


        // Identity 0 gets the verify label, 1 the consult label, and 2 and 6 the answer label.
        // Types 2 and 6 also hide mBtTree and change the empty-state text. Any other identity
        // keeps the labels from the layout. onClick later compares these exact strings.
        switch (BaseApplication.user.getIdentityType()) {
            case 0:
                mBtTreeNo.setText("认证身份");
                mBtTree.setText("认证身份");
                break;
            case 1:
                mBtTreeNo.setText("马上咨询");
                mBtTree.setText("马上咨询");
                break;
            case 2:
            case 6:
                mBtTreeNo.setText("马上回答");
                mBtTree.setText("马上回答");
                mBtTree.setVisibility(View.GONE);
                mTvNoDataMessage.setText("暂未收到咨询订单\n快去多多回答问题\n提高采纳率哦!");
                break;
        }

    }

    @Override
    protected void setListener() {
        mBtTree.setOnClickListener(this);
        mBtTreeNo.setOnClickListener(this);

        // Pull-down always restarts from page 1 and pull-up asks for the next page. The response
        // callback checks isLoading to decide whether to replace the data or append to it.
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getCurrentList(mPage);
            }

            @Override
            public void onLoading() {
                mPage++;
                getCurrentList(mPage);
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
    protected void statisticsStartViewName() {
        // Page name for analytics. It must match the name passed to onPageEnd so the two events
        // pair up.
        MobclickAgent.onPageStart("树洞当前咨询列表");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("树洞当前咨询列表");
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one path, and only mBtTreeNo's label is read, because initData gives
        // both buttons the same text. Example: identity 1 gets 马上咨询, checkMemberInfo returns true,
        // and ConsultActivity opens.
        switch (v.getId()) {
            case R.id.bt_tree_consult_no_date:
            case R.id.bt_tree_consult:
                if (checkMemberInfo(BaseApplication.user.getMemberId(), BaseApplication.user.getIdentityType(), BaseApplication.user.getAuthenticationStatus())) {
                    // With the 认证身份 label neither branch matches, so nothing opens even when the
                    // member check passes.
                    if (mBtTreeNo.getText().toString().equals("马上回答")) {
                        Intent intent = new Intent(getActivity(), AnswerActivity.class);
                        startActivity(intent);
                    } else if (mBtTreeNo.getText().toString().equals("马上咨询")) {
                        Intent intent = new Intent(getActivity(), ConsultActivity.class);
                        startActivity(intent);
                    }
                } else if (BaseApplication.user.getAuthenticationStatus() == 1) {
                    menuWindow = new SelectPicPopupWindow(getContext(), 0, R.layout.pop_iden_select,
                            "regPop", itemsOnClick, BaseApplication.user.getMemberId() + "");
                    menuWindow.setTreeflag(true);
                    menuWindow.showAtLocation(v,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
        }
    }

    /**
     * Identity values other than 1, 2 and 6 leave the image unchanged.
     */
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

    /**
     * @param chatType   3=文字;4=通话
     * @param callStatus 1=待开始;2=进行中;3=已解决;4=已过期
     */
    public void setCallType(int chatType, int callStatus, ImageView imageView, TextView textView) {
        // Statuses 1 and 2 share one pair of icons and statuses 3 and 4 share another, and the
        // chat type picks the icon within each pair. An unknown chat type still sets the text, and
        // an unknown status changes neither view.
        switch (callStatus) {
            case 1:
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_tonghuazhong);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_jinxingzhong);
                }
                textView.setText("待开始");
                break;
            case 2:
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_tonghuazhong);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_jinxingzhong);
                }
                textView.setText("进行中");
                break;
            case 3:
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_yijieshu);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_yiguoqi);
                }
                textView.setText("已解决");
                break;
            case 4:
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_yijieshu);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_yiguoqi);
                }
                textView.setText("已过期");
                break;
        }
    }


    /**
     * Returns true for identity 1 regardless of anything else. Identities 2 and 6 pass unless the
     * authentication level is 2 (shows a notice) or 3 (asks the host activity, which must be a
     * BaseActivity, for authentication data). All-zero values count as signed out and open the
     * login screen. Any other identity fails. Example: identity 6 with level 1 returns true.
     */
    private boolean checkMemberInfo(int memberId, int userType, int auLevel) {
        boolean flag = true;
        if (memberId == 0 && userType == 0 && auLevel == 0) {
            startActivity(new Intent(context, LoginOrRegisterActivity.class));
            flag = false;
        } else if (userType == 1) {
            flag = true;
        } else if (userType == 2) {
            if (auLevel == 2) {
                showText("实名认证中...", Gravity.CENTER);
                flag = false;
            } else if (auLevel == 3) {
                ((BaseActivity) getActivity()).getAuthenticationData(BaseApplication.user.getMemberId());
                flag = false;
            }
        } else if (userType == 6) {
            if (auLevel == 2) {
                showText("实名认证中...", Gravity.CENTER);
                flag = false;
            } else if (auLevel == 3) {
                ((BaseActivity) getActivity()).getAuthenticationData(BaseApplication.user.getMemberId());
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment becomes visible again, for example after returning
        // from a chat or call screen opened with request code 8.
        refresh();
    }

    public void refresh() {
        // A member id of 0 counts as signed out. The empty layout is shown and no request is sent.
        if (BaseApplication.user.getMemberId() != 0) {//已登录
            mPage = 1;
            getCurrentList(mPage);
            mLlNoCurrentList.setVisibility(View.GONE);
            mLlCurrentList.setVisibility(View.VISIBLE);
        } else {//未登录

            mLlCurrentList.setVisibility(View.GONE);
            mLlNoCurrentList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取当前咨询列表
     */
    private void getCurrentList(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The member id is read from the global user when the request is built, so a refresh
            // after signing in sends the new id.
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("consultType", 1);//1：当前咨询
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().post(getContext(), UrlAddress.GET_CONSULTING_LIST, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                mGetConsultingListBean = GsonUtils.getInstance().parseJson(json, GetConsultingListBean.class);
                // Only page 1 can switch to the empty layout. An empty later page takes the append
                // path.
                if (pageIndex == 1 && (mGetConsultingListBean.getResult() == null || mGetConsultingListBean.getResult().size() == 0)) {
                    mLlCurrentList.setVisibility(View.GONE);
                    mLlNoCurrentList.setVisibility(View.VISIBLE);
                } else {
                    mLlNoCurrentList.setVisibility(View.GONE);
                    mLlCurrentList.setVisibility(View.VISIBLE);

                    // Whether a load-more gesture is still running decides append versus replace.
                    // Example: pull-down on page 1 is not loading, so setData replaces the whole
                    // list.
                    if (mSHSwipeRefreshLayout.isLoading()) {
                        mGetConsultingListBeanAdapter.notifyDataChangeAfterLoadMore(mGetConsultingListBean.getResult(), true);
                    } else {
                        mGetConsultingListBeanAdapter.setData(mGetConsultingListBean.getResult());
                    }

                    if (mSHSwipeRefreshLayout.isRefreshing()) {
                        mSHSwipeRefreshLayout.finishRefresh();
                    } else if (mSHSwipeRefreshLayout.isLoading()) {
                        mSHSwipeRefreshLayout.finishLoadmore();
                    }
                }
            }

            @Override
            public void loadError() {
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    // Example: loading page 3 fails, mPage goes back to 2, and the next pull-up
                    // requests page 3 again. A failure outside any gesture, such as from onResume,
                    // leaves mPage as it is.
                    mPage = pageIndex - 1;
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added once for each activity creation and removed in onDestroy. Between those calls,
        // every incoming chat message reaches onMessageReceived.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver registered in initData, which runs each time the view is created.
        context.unregisterReceiver(callReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the SDK stops calling back into a
        // destroyed fragment.
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Sends one handler message per received chat message. The isNew gate in the handler turns
        // a batch into a single reload.
        for (EMMessage message : list) {
            // A message with any kind of body (text, image, voice) reloads the list.
            EMMessageBody body = message.getBody();
            Message msg = new Message();
            msg.obj = body;
            handler.sendMessage(msg);
            LogUtils.i("内容====" + body);
        }
    }

    /**
     * Commands, read receipts, deliveries, recalls and changes do not affect the list, so these
     * listener events are ignored.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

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
}
