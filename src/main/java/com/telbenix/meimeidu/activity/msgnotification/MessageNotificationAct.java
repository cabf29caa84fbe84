package com.telbenix.meimeidu.activity.msgnotification;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetHasNoReadMessageBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 消息通知
 */

public class MessageNotificationAct extends BaseActivity {
	
	GetHasNoReadMessageBean getHasNoReadMessageBean;
	private RelativeLayout rl_msg_notification;
	private RelativeLayout rl_private_letter;
	private RelativeLayout rl_assist_and_adoption;
	private ImageView iv_red_tongzhi;
	private ImageView iv_red_sixin;
	private ImageView iv_red_zan;
	private TextView tv_tongzhi_count;
	private TextView tv_sixin_count;
	private TextView tv_zan_count;

	private Intent intent;
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_msg_notification);
		rl_msg_notification = (RelativeLayout)findViewById(R.id.rl_msg_notification);
		rl_private_letter = (RelativeLayout)findViewById(R.id.rl_private_letter);
		rl_assist_and_adoption = (RelativeLayout)findViewById(R.id.rl_assist_and_adoption);
		iv_red_tongzhi = (ImageView)findViewById(R.id.iv_red_tongzhi);
		iv_red_sixin = (ImageView)findViewById(R.id.iv_red_sixin);
		iv_red_zan = (ImageView)findViewById(R.id.iv_red_zan);
		tv_tongzhi_count = (TextView)findViewById(R.id.tv_tongzhi_count) ;
		tv_sixin_count = (TextView)findViewById(R.id.tv_sixin_count) ;
		tv_zan_count = (TextView)findViewById(R.id.tv_zan_count);

	}

	@Override
	protected void initData() {
		setLeftTitleImage(R.drawable.fanhui);
		setMidleText(R.string.messge);


	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getHasNoReadMessage();
	}

	private void getHasNoReadMessage() {	
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId",BaseApplication.user.getMemberId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.getInstance().post(this,UrlAddress.GET_HAS_NO_READ_MESSAGE,jsonObject.toString(),new Callback() {
			
			@Override
			public void loadSuccess(String result) {
				getHasNoReadMessageBean = GsonUtils.getInstance().parseJson(result, GetHasNoReadMessageBean.class);
				if (getHasNoReadMessageBean!=null) {
					if (getHasNoReadMessageBean.getResult().isUnreadNotice()) {
						tv_tongzhi_count.setVisibility(View.VISIBLE);
						tv_tongzhi_count.setText(String.valueOf(getHasNoReadMessageBean.getResult().getUnreadNoticeNumber()));
					}else{
						tv_tongzhi_count.setVisibility(View.GONE);
					}
					if (getHasNoReadMessageBean.getResult().isUnreadPersonalMessage()) {
						tv_sixin_count.setVisibility(View.VISIBLE);
						tv_sixin_count.setText(String.valueOf(getHasNoReadMessageBean.getResult().getUnreadPersonalMessageNumber()));
					}else{
						tv_sixin_count.setVisibility(View.GONE);
					}
					if (getHasNoReadMessageBean.getResult().isUnreadPraise()) {
						tv_zan_count.setVisibility(View.VISIBLE);
						tv_zan_count.setText(String.valueOf(getHasNoReadMessageBean.getResult().getUnreadPraiseNumber()));
					}else{
						tv_zan_count.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void loadError() {
				
				
			}
		});
	}

	@Override
	protected void setListener() {
		rl_msg_notification.setOnClickListener(this);
		rl_private_letter.setOnClickListener(this);
		rl_assist_and_adoption.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_msg_notification://消息通知
			intent = new Intent(this,NotificationAct.class);
			startActivity(intent);
			break;
		case R.id.rl_private_letter://私信
			intent = new Intent(this,PrivateLetterAct.class);
			startActivity(intent);
			break;
		case R.id.rl_assist_and_adoption://答谢和采纳
			intent = new Intent(this,AssistAndAdoptionAct.class);
			startActivity(intent);
			break;
		case R.id.rl_left_title:
			finish();
			exitAnim();
			break;

		default:
			break;
		}
	}
	
	
	@Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("消息通知");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("消息通知");
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			exitAnim();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
