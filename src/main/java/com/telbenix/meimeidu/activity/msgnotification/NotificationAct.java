package com.telbenix.meimeidu.activity.msgnotification;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.activity.main.answer.CommentActivity;
import com.telbenix.meimeidu.activity.main.answer.LookTalkActivity;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.myaccount.MyWalletAct;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.adapter.MessageNotificationAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetNoticeListBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.listener.MessageInterFace;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ExitApplicationUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 消息通知
 */

public class NotificationAct extends BaseActivity implements MessageInterFace {
	private SHListView slv_notification_list;
	private SHSwipeRefreshLayout ssrl_message_notification;// 下拉刷新
	private MessageNotificationAdapter mAdapter;
	private List<GetNoticeListBean.ResultBean> getMsgNotiiceList = new ArrayList<>();
	private int pageIndex = 1;
	private RelativeLayout mRlMark;
	private TextView mTvDeleteAll;
	private TextView mTvReadAll;
	private Intent intent;
	private int type = 1;
	private String mRightTitleText;

	private LinearLayout mLLNoData;

	@Override
	protected void initView() {
		setContentView(R.layout.act_notification);
		mLLNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		slv_notification_list = (SHListView) findViewById(R.id.slv_notification_list);
		ssrl_message_notification = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_message_notification);
		mRlMark = (RelativeLayout) findViewById(R.id.rl_mark);
		mTvReadAll = (TextView) findViewById(R.id.tv_read_all);
		mTvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);

	}

	@Override
	protected void initData() {
		// 初始化标题栏
		setLeftTitleImage(R.drawable.fanhui);
		setMidleText(R.string.msg_notification);

		mRightTitleText = "编辑";
		setRightTitleText(mRightTitleText);

		mAdapter = new MessageNotificationAdapter(this, getMsgNotiiceList, this);
		mAdapter.setMultiple(false);
		setMarkVisibility(false);
		slv_notification_list.setAdapter(mAdapter);

		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getNotificationData(int memberId, int pageIndex, int type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", memberId);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.getInstance().post(this, UrlAddress.GET_NOTICE_LIST, jsonObject.toString(), new Callback() {
			@Override
			public void loadSuccess(String result) {
				GetNoticeListBean getNoticeListBean = GsonUtils.getInstance().parseJson(result,
						GetNoticeListBean.class);

				if (ssrl_message_notification.isRefreshing()) {
					ssrl_message_notification.finishRefresh();
				} else if (ssrl_message_notification.isLoading()) {
					ssrl_message_notification.finishLoadmore();
				} else {
					getMsgNotiiceList.clear();
				}

				if (pageIndex == 1 && getNoticeListBean.getResult().size() == 0) {
					ssrl_message_notification.setVisibility(View.GONE);
					mLLNoData.setVisibility(View.VISIBLE);

					mRightTitleText = "";
					setRightTitleText(mRightTitleText);

				} else {
					ssrl_message_notification.setVisibility(View.VISIBLE);
					mLLNoData.setVisibility(View.GONE);
				}

				if (getNoticeListBean.getResult().size() != 0) {
					for (int i = 0; i < getNoticeListBean.getResult().size(); i++) {
						getMsgNotiiceList.add(getNoticeListBean.getResult().get(i));
					}
					mAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void loadError() {
				if (ssrl_message_notification.isRefreshing()) {
					ssrl_message_notification.finishRefresh();
				} else {
					NotificationAct.this.pageIndex--;
					ssrl_message_notification.finishLoadmore();
				}
			}
		});
	}

	@Override
	protected void setListener() {
		ssrl_message_notification.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				getMsgNotiiceList.clear();
				getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
			}

			@Override
			public void onLoading() {
				pageIndex++;
				getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
			}

			@Override
			public void onRefreshPulStateChange(float v, int pullState) {

			}

			@Override
			public void onLoadmorePullStateChange(float v, int pullState) {
			}
		});

		mTvReadAll.setOnClickListener(this);
		mTvDeleteAll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete_all: {
			if (getMsgNotiiceList == null || getMsgNotiiceList.size() == 0) {
				return;
			}
			final List<Integer> mLists = new ArrayList<>();
			boolean anyChecked = false;
			for (int i = 0; i < getMsgNotiiceList.size(); i++) {
				if (getMsgNotiiceList.get(i).isCheck()) {
					mLists.add(getMsgNotiiceList.get(i).getID());
					anyChecked = true;
				}
			}
			if (!anyChecked) {// 如果没有选中状态，就删除所有消息
				commentDialog = new CommentDialog(this, R.style.dialog, "提示", "确认删除所有信息", "取消", "确定", new ComDialogListener() {
					@Override
					public void commentDialogLeftClick() {
						commentDialog.dismiss();
					}

					@Override
					public void commentDialogRightClick() {
						batchReadOrDelete(2, 2, mLists, true);
						commentDialog.dismiss();
					}
				});
				commentDialog.show();
				return;
			}
			batchReadOrDelete(2, 2, mLists, false);
			break;
		}
		case R.id.tv_read_all: {
			if (getMsgNotiiceList == null || getMsgNotiiceList.size() == 0) {
				return;
			}
			List<Integer> mLists = new ArrayList<>();
			boolean anyChecked = false;
			for (int i = 0; i < getMsgNotiiceList.size(); i++) {
				if (getMsgNotiiceList.get(i).isCheck()) {
					mLists.add(getMsgNotiiceList.get(i).getID());
					anyChecked = true;
				}
			}
			if (!anyChecked) {// 如果没有选中状态，就全部标为已读
				batchReadOrDelete(1, 2, mLists, true);
				return;
			}
			batchReadOrDelete(1, 2, mLists, false);
			break;
		}
		case R.id.rl_left_title:
			finish();
			break;
		case R.id.rl_right_title:
			if (mRightTitleText.equals("编辑")) {
				mRightTitleText = "取消";
				setRightTitleText(mRightTitleText);
				setMarkVisibility(true);
				mAdapter.setMultiple(true);

			} else if (mRightTitleText.equals("取消")) {
				if (getMsgNotiiceList != null && getMsgNotiiceList.size() != 0) {
					for (int i = 0; i < getMsgNotiiceList.size(); i++) {
						getMsgNotiiceList.get(i).setCheck(false);
					}
				}
				mRightTitleText = "编辑";
				setRightTitleText(mRightTitleText);
				mAdapter.setMultiple(false);
				setMarkVisibility(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void statisticsStartViewName() {
		MobclickAgent.onPageStart("通知页面");
	}

	@Override
	protected void statisticsEndViewName() {
		MobclickAgent.onPageEnd("通知页面");
	}

	//点击item消息，跳转树洞页面或个人信息页面
	@Override
	public void clickUser(int targetMemberId, int memberTag) {
		if (memberTag == 2 || memberTag == 6) {
			intent = new Intent(this, ConsultDetailActivity.class);
			intent.putExtra("targetId", targetMemberId);
			startActivity(intent);
		} else {
			intent = new Intent(this, PersonalPageAct.class);
			intent.putExtra("TargetMemberId", targetMemberId + "");
			startActivity(intent);
		}
		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}

	//跳转树洞页面
	@Override
	public void clickTreeHole(boolean isHistory) {
		intent = new Intent(this, MainActivity.class);
		intent.putExtra("showTree", true);
		intent.putExtra("showHistory", isHistory);
		startActivity(intent);
		ExitApplicationUtils.getInstance().removeActivity(this, MessageNotificationAct.class.getName());
		finish();
	}

	@Override
	public void clickOtherMessage() {
		intent = new Intent(this, MyWalletAct.class);
		startActivity(intent);
		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}
	
	//跳转问答详情
	@Override
	public void clickQuestionContent(int objectId, int memberId, String title) {
		intent = new Intent(this, AnswerDetailActivity.class);
		intent.putExtra("memberId", memberId);
		intent.putExtra("answerId", String.valueOf(objectId));
		intent.putExtra("Title",title);
		startActivity(intent);
		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}

	@Override
	public void clickDiscuss(int objectID) {
		intent = new Intent(this, CommentActivity.class);
		intent.putExtra("answerId", objectID + "");
		startActivity(intent);
		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}

	@Override
	public void clickReply(int objectID) {
		intent = new Intent(this, LookTalkActivity.class);
		intent.putExtra("CommentId", objectID + "");
		startActivity(intent);

		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}

	@Override
	public void clickRefresh() {
		if (mRightTitleText.equals("编辑")) {
			pageIndex = 1;
			getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
		}
	}

	@Override
	public void clickCheck() {
		boolean anyChecked = false;
		for (int i = 0; i < getMsgNotiiceList.size(); i++) {
			if (getMsgNotiiceList.get(i).isCheck()) {
				anyChecked = true;
			}
		}
		if (!anyChecked) {
			mTvReadAll.setText("全部标为已读");
			mTvDeleteAll.setText("全部删除");
		} else {
			mTvReadAll.setText("标为已读");
			mTvDeleteAll.setText("删除");
		}

	}

	@Override
	public void clickQuestion(int objectId) {
		Intent intent = new Intent(this, QuestionActivity.class);
		intent.putExtra("themeId", String.valueOf(objectId));
		startActivity(intent);
		pageIndex = 1;
		getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
	}

	@Override
	public void clickAuthFaild() {// 认证审核失败弹框
		if (BaseApplication.user != null && BaseApplication.user.getMemberId() != 0) {
			isShow = false;
		}
		getAuthenticationData(BaseApplication.user.getMemberId());
	}

	private void setMarkVisibility(boolean visible) {
		mRlMark.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void batchReadOrDelete(final int OpType, int listType, List<Integer> mLists, boolean isAll) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MemberId", BaseApplication.user.getMemberId());
			jsonObject.put("OpType", OpType);
			jsonObject.put("type", listType);
			jsonObject.put("IsAll", isAll);

			if (mLists != null) {
				JSONArray jsonArray = new JSONArray();
				for (Object messageId : mLists) {
					jsonArray.put(messageId);
				}
				jsonObject.put("messageIDs", jsonArray);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.getInstance().post(this, UrlAddress.SETMESSAGESREAD, jsonObject.toString(), new Callback() {
			@Override
			public void loadSuccess(String result) {
				if (OpType == 1) {
					showText("标为已读成功!", Gravity.CENTER);
				} else {
					showText("删除成功!", Gravity.CENTER);
				}
				pageIndex = 1;
				mRightTitleText = "编辑";

				setRightTitleText(mRightTitleText);
				mAdapter.setMultiple(false);
				setMarkVisibility(false);
				getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
			}

			@Override
			public void loadError() {
				if (OpType == 1) {
					showText("标为已读失败!", Gravity.CENTER);
				} else {
					showText("删除失败!", Gravity.CENTER);
				}

			}
		});
	}
}
