/*
 * Searches members by keyword, lists them page by page, and lets the user follow or unfollow each
 * one or open a private chat with them. The keyboard search key, a pull-down and a pull-up all go
 * through getMembersByKeyWords, which posts the page number, the member id and the trimmed
 * keyword. The reply replaces the rows during a pull-down and is appended otherwise. The follow
 * buttons send a POST or a DELETE for the pair of member ids; on success they flip the item's
 * isFollow flag and restyle the button in place. Tapping a row first asks the server for a chat id
 * and only then opens FreeConsultationAct.
 */
package com.telbenix.meimeidu.activity.msgnotification;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.FreeConsultationAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetMembersByKeyWordsBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

// 搜索用户
public class SearchUserAct extends BaseActivity{

    private EditText et_search_user;
    private RelativeLayout rl_search_user_cancel;
    private SHSwipeRefreshLayout ssrl_search_user;
    private RecyclerView rv_search_user;
    /**
     * Last page requested for the current keyword. A new search or a pull-down resets it to 1, a
     * pull-up raises it, and a failed pull-up lowers it again.
     */
    private int pageIndex = 1;
    private BaseRecyclerAdapter<GetMembersByKeyWordsBean.ResultBean> mAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_search_user);
        

        et_search_user = (EditText) findViewById(R.id.et_search_user);
        rl_search_user_cancel = (RelativeLayout) findViewById(R.id.rl_search_user_cancel);
        ssrl_search_user = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_search_user);
        rv_search_user = (RecyclerView) findViewById(R.id.rv_search_user);
    }

    @Override
    protected void initData() {
        rv_search_user.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once with no rows and reused for every search. A new search
        // empties it through setData instead of building a new adapter.
        rv_search_user.setAdapter(mAdapter = new BaseRecyclerAdapter<GetMembersByKeyWordsBean.ResultBean>(this, null, R.layout.item_privateletter_search) {
            @Override
            protected void convert(final BaseViewHolder helper, final GetMembersByKeyWordsBean.ResultBean item) {
                CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_lettersearch_head);
                CircleImageView imageViewStatu = (CircleImageView) helper.getView(R.id.iv_lettersearch_head_statu);
                CircleImageView imageViewStatuFailed = (CircleImageView) helper.getView(R.id.iv_lettersearch_head_statu_failed);
                statuForShowHeadImg(item.getTag(), item.getAuthenticationStatus(), imageView, imageViewStatu, imageViewStatuFailed, item.getImg());
                // 昵称
                helper.setText(R.id.tv_lettersearch_nickname, item.getNickName());
                // 标识
                TextView identTextView = (TextView) helper.getView(R.id.tv_lettersearch_identity);
                // Tags 2, 6 and 1 each get their own label text and background drawable.
                if(item.getTag() == 2){
                    identTextView.setText("智者");
                    identTextView.setBackgroundResource(R.drawable.bg_wise_man);
                }else if(item.getTag() == 6){
                    identTextView.setText("专业人士");
                    identTextView.setBackgroundResource(R.drawable.bg_professional);
                }else if(item.getTag() == 1){
                    identTextView.setText("普通用户");
                    identTextView.setBackgroundResource(R.drawable.bg_domestic_consumer);
                }
                // 领域
                if(item.getDomainSuperClasses().size() == 0){
                    helper.setText(R.id.tv_lettersearch_begood_at, "未设置");
                }else {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < item.getDomainSuperClasses().size(); i++) {
                        if (i != item.getDomainSuperClasses().size() - 1) {
                            stringBuffer.append(item.getDomainSuperClasses().get(i).getNames() + ",");
                        } else {
                            stringBuffer.append(item.getDomainSuperClasses().get(i).getNames());
                        }
                    }
                    helper.setText(R.id.tv_lettersearch_begood_at, "擅长: " + stringBuffer.toString());
                }
                // 关注状态
                TextView isFollowTextView = (TextView) helper.getView(R.id.tv_lettersearch_to_attention);
                // The button style follows the item's isFollow flag. The follow callbacks below
                // apply the same two styles, so a rebound row and a just-toggled row look alike.
                if (item.isIsFollow()){
                    isFollowTextView.setText("已关注");
                    isFollowTextView.setTextColor(getResources().getColor(R.color.syzthui));
                    isFollowTextView.setBackgroundResource(R.drawable.btn_withdraw_deposit);
                }else{
                    isFollowTextView.setText("+ 关注");
                    isFollowTextView.setTextColor(getResources().getColor(R.color.lanse));
                    isFollowTextView.setBackgroundResource(R.drawable.btn_attention);
                }

                // 关注或取消关注
                helper.getView(R.id.tv_lettersearch_to_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag at tap time picks the request: a followed member gets the
                        // DELETE and anyone else the POST. The button view is passed along so the
                        // reply can restyle it without rebinding the row.
                        if (item.isIsFollow()){ // 已关注则取消关注
                            cancelAttentionSearchUser(item, (TextView) helper.getView(R.id.tv_lettersearch_to_attention));
                        }else{
                            attentionSearchUser(item, (TextView) helper.getView(R.id.tv_lettersearch_to_attention));
                        }
                    }
                });
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat id comes from the server, so tapping a row opens no chat until
                        // createDiectMessageRoom's request succeeds.
                        createDiectMessageRoom(BaseApplication.user.getMemberId(), item);
                    }
                });
            }
        });

        // Empty view sized to fill the list area, attached once to the single adapter.
        View emptyView = getLayoutInflater().inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addEmptyView(emptyView);
    }

    /**
     * 打开聊天页需要先创建聊天ID
     * @param memberId
     * @param item
     */
    private void createDiectMessageRoom(final int memberId, final GetMembersByKeyWordsBean.ResultBean item) {
        // Body is {"memberId": own id, "targetMemberID": tapped member's id}. A failure in put is
        // only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("targetMemberID", item.getID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.CREATE_DIECT_MESSAGE_ROOM, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // The reply must carry an integer "Result". If that key is missing, JSONObject
                    // throws JSONException, which is caught and printed, and no chat page opens.
                    // For example, {"Result": 57} opens the chat with chatId "57".
                    int chatId = (Integer) object.get("Result");
                    // These extras match the ones PrivateLetterAct sends: ids as strings,
                    // memberTag as an int, and memberhx taken from the search result's hx user
                    // name.
                    Intent intent = new Intent(SearchUserAct.this, FreeConsultationAct.class);
                    intent.putExtra("targetMemberId", item.getID() + "");
                    intent.putExtra("chatId", chatId+ "");
                    intent.putExtra("chatImage", item.getImg());
                    intent.putExtra("nickName", item.getNickName());
                    intent.putExtra("memberTag", item.getTag());
                    intent.putExtra("memberhx",item.getHxUserName());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing: no message is shown and no chat is opened.
            @Override
            public void loadError() {

            }
        });
    }

    /**
     * 取消关注用户
     * @param item
     * @param textView
     */
    private void cancelAttentionSearchUser(final GetMembersByKeyWordsBean.ResultBean item, final TextView textView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("TargetMemberId", item.getID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unfollowing is a DELETE to the same address that the follow POST uses, with the same
        // body keys "MemberId" and "TargetMemberId".
        HttpUtils.getInstance().delete(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                // The flag is flipped rather than set to false, and the button is restyled from
                // the new value. This method is only reached when the flag was true, so success
                // leaves it false and shows "+ 关注".
                item.setIsFollow(!item.isIsFollow());
                if (item.isIsFollow()){
                    textView.setText("已关注");
                    textView.setTextColor(getResources().getColor(R.color.syzthui));
                    textView.setBackgroundResource(R.drawable.btn_withdraw_deposit);
                }else{
                    textView.setText("+ 关注");
                    textView.setTextColor(getResources().getColor(R.color.lanse));
                    textView.setBackgroundResource(R.drawable.btn_attention);
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * 关注用户
     * @param item
     * @param textView
     */
    private void attentionSearchUser(final GetMembersByKeyWordsBean.ResultBean item, final TextView textView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("TargetMemberId", item.getID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Following is a POST with the same body as the unfollow DELETE above.
        HttpUtils.getInstance().post(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                // Same flip as for unfollowing, but reached only with the flag false, so success
                // sets it true and shows "已关注". On error, both the flag and the button stay as
                // they were.
                item.setIsFollow(!item.isIsFollow());
                if (item.isIsFollow()){
                    textView.setText("已关注");
                    textView.setTextColor(getResources().getColor(R.color.syzthui));
                    textView.setBackgroundResource(R.drawable.btn_withdraw_deposit);
                }else{
                    textView.setText("+ 关注");
                    textView.setTextColor(getResources().getColor(R.color.lanse));
                    textView.setBackgroundResource(R.drawable.btn_attention);
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        et_search_user.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search clears the list and restarts at page 1. The search runs while
                    // the layout is not refreshing, so its reply is appended to this emptied list.
                    mAdapter.setData(new ArrayList<GetMembersByKeyWordsBean.ResultBean>());
                    pageIndex = 1;
                    getMembersByKeyWords(pageIndex, BaseApplication.user.getMemberId(), et_search_user.getText().toString().trim());
                    InputMethodManager imm = (InputMethodManager) getSystemService(SearchUserAct.INPUT_METHOD_SERVICE);
                    // 切换软键盘显示状态
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling for the key still runs.
                return false;
            }
        });
        rl_search_user_cancel.setOnClickListener(this);
        ssrl_search_user.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // A pull-down repeats the current keyword from page 1. Because the layout is
                // refreshing, the reply replaces the rows.
                getMembersByKeyWords(1, BaseApplication.user.getMemberId(), et_search_user.getText().toString().trim());
            }

            @Override
            public void onLoading() {
                // A pull-up asks for the next page of whatever keyword is now in the box, which is
                // not the searched keyword if the text was edited since.
                pageIndex++;
                getMembersByKeyWords(pageIndex, BaseApplication.user.getMemberId(), et_search_user.getText().toString().trim());
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    /**
     * 获取指定关键字会员列表
     * @param pageIndex
     * @param memberId
     * @param keyWord
     */
    private void getMembersByKeyWords(int pageIndex, int memberId, String keyWord) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("memberId", memberId);
            jsonObject.put("keyWord", keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.GET_MEMBERS_BY_KEY_WORDS, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                GetMembersByKeyWordsBean getMembersByKeyWordsBean = GsonUtils.getInstance().parseJson(json, GetMembersByKeyWordsBean.class);
                // The mode is decided by the swipe layout's state: only a pull-down replaces the
                // rows, while a keyboard search or a pull-up appends.
                if (ssrl_search_user.isRefreshing()){
                    mAdapter.setData(getMembersByKeyWordsBean.getResult());
                    ssrl_search_user.finishRefresh();
                }else{
                    mAdapter.notifyDataChangeAfterLoadMore(getMembersByKeyWordsBean.getResult(), true);
                    ssrl_search_user.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_search_user.isRefreshing()){
                    ssrl_search_user.finishRefresh();
                }else{
                    // Undoes the pull-up increment so the same page is requested again next time:
                    // a failed page 2 leaves pageIndex at 1.
                    SearchUserAct.this.pageIndex--;
                    ssrl_search_user.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_search_user_cancel:    // 取消私信搜索
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        // Reports this screen to the analytics SDK under a fixed page name, paired with the
        // onPageEnd call below.
        MobclickAgent.onPageStart("私信界面搜索用户");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("私信界面搜索用户");
    }
}
