/*
 * Shows the user tab of a search screen. Before a search it shows a ranked member list or a
 * recommendation grid; during a search it lists the members that match a keyword. initView
 * inflates the layout and finds the views. initData adds row dividers and, based on the signed-in
 * user's identity type, calls hotRankingData, whose response goes through showRanking into
 * initList. userSearch swaps the ranking panel for the results panel, installs a fresh adapter and
 * calls searchUser, whose response fills that adapter or shows the empty-state view; clearSearch
 * switches the panels back.
 */
package com.telbenix.meimeidu.fragment.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.adapter.SearchGridAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.GetMembersByKeyWordsBean;
import com.telbenix.meimeidu.bean.MemberRankingBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Holds two panels in one layout: the ranking panel (a list or a grid) and the search results
 * panel. Visibility toggles choose which one shows; neither panel is torn down.
 */
public class FragmentSearchUser extends BaseFragment {

    private LinearLayout mLLUserRanking, mLLSearchUser;
    private RecyclerView mRvRanking, mRvUser;
    private GridView mGvRanking;
    private BaseRecyclerAdapter<MemberRankingBean.ResultBean> mRankingAdapter;
    private BaseRecyclerAdapter<GetMembersByKeyWordsBean.ResultBean> mUserAdapter;
    MemberRankingBean memberRankingBean;
    private LinearLayout mLLNoData;
    private View mView;
    /**
     * Page index sent with a keyword search; userSearch resets it to 1 for every new keyword.
     */
    private int mPage = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The views found here are kept in fields because initData, the network callbacks and
        // userSearch all use them later.
        mView = inflater.inflate(R.layout.fragment_search_user, null);
        mRvRanking = (RecyclerView) mView.findViewById(R.id.rv_user_ranking);
        mGvRanking = (GridView) mView.findViewById(R.id.gv_user_ranking);
        mRvUser = (RecyclerView) mView.findViewById(R.id.rv_search_user);
        mLLUserRanking = (LinearLayout) mView.findViewById(R.id.ll_user_ranking);
        mLLSearchUser = (LinearLayout) mView.findViewById(R.id.ll_search_user);
        mLLNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        return mView;
    }

    @Override
    protected void initData() {
        // Both lists get a 5dp grey divider. The results list gets its divider here as well, which
        // is why userSearch only adds one when none is present.
        mRvRanking.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        mRvUser.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));

        // Type 1 loads the ranking list; types 2 and 6 load the recommendation grid. Any other
        // identity type triggers no request, so the ranking panel stays empty.
        switch (BaseApplication.user.getIdentityType()) {
            case 1:
                hotRankingData(true);
                break;
            case 2:
            case 6:
                hotRankingData(false);
                break;
        }
    }

    // Ordinary users see a ranking list, other identities a recommendation grid
    private void showRanking(List<MemberRankingBean.ResultBean> resultBeen) {
        switch (BaseApplication.user.getIdentityType()) {
            case 1:
                initList(0, null);
                // The adapter is created in initList with null data and filled on the next line.
                // That call needs memberRankingBean, which hotRankingData stores before calling
                // showRanking, so initList must run first.
                mRvRanking.setLayoutManager(new LinearLayoutManager(context));
                mRankingAdapter.setData(memberRankingBean.getResult());
                break;
            case 2:
            case 6:
                initList(1, resultBeen);
                break;
        }
    }

    /**
     * An id of 0 builds the vertical ranking adapter on mRvRanking. Any other id puts resultBeen
     * into mGvRanking. The list case keeps the adapter in mRankingAdapter so showRanking can set
     * its data afterwards.
     */
    private void initList(int id, final List<MemberRankingBean.ResultBean> resultBeen) {

        if (id == 0) {
            mRvRanking.setAdapter(mRankingAdapter = new BaseRecyclerAdapter<MemberRankingBean.ResultBean>(getContext(), resultBeen, R.layout.item_search_user_ranking) {
                @Override
                protected void convert(final BaseViewHolder helper, final MemberRankingBean.ResultBean item) {
                    // The addition runs left to right before the string join, so position 2 shows
                    // "3.", giving a rank that starts at 1.
                    helper.setText(R.id.tv_ranking_number, helper.getAdapterPosition() + 1 + ".");
                    helper.setText(R.id.tv_ranking_name, item.getName());
                    // An empty or missing specialty clears the field, so a recycled row never
                    // shows a previous member's text.
                    if (!TextUtils.isEmpty(item.getGoodAt())) {
                        helper.setText(R.id.tv_good_at, "擅长: " + item.getGoodAt());
                    } else {
                        helper.setText(R.id.tv_good_at, "");
                    }
                    // A missing introduction still shows the label, followed by a placeholder text
                    // instead of an empty string.
                    if (!TextUtils.isEmpty(item.getIntroduction())) {
                        helper.setText(R.id.tv_introduce, "个人简介: " + item.getIntroduction());
                    } else {
                        helper.setText(R.id.tv_introduce, "个人简介: " + "暂未填写");
                    }
                    selectID(item.getIdentityType(), (TextView) helper.getView(R.id.tv_ranking_id));
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Identity type 1 opens the personal page with the member id as a
                            // String extra. Types 2 and 6 open the consult detail page with the id
                            // in its own type under a different key. Any other type makes the tap
                            // do nothing.
                            if (item.getIdentityType() == 1) {
                                Intent intent = new Intent(context, PersonalPageAct.class);
                                intent.putExtra("TargetMemberId", item.getMemberId() + "");
                                startActivity(intent);
                            } else if (item.getIdentityType() == 2 || item.getIdentityType() == 6) {
                                Intent intent = new Intent(context, ConsultDetailActivity.class);
                                intent.putExtra("targetId", item.getMemberId());
                                startActivity(intent);
                            }
                        }

                    });
                }
            });
        } else {
            // Grid taps read getID from the same list passed to the adapter, so a position maps to
            // the item it shows. The id is sent as a String under the personal-page key.
            mGvRanking.setAdapter(new SearchGridAdapter(getContext(), resultBeen));
            mGvRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PersonalPageAct.class);
                    intent.putExtra("TargetMemberId", resultBeen.get(position).getID() + "");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void statisticsStartViewName() {
        // Paired with onPageEnd below under the same page name, so the analytics tool can measure
        // time spent on this tab.
        MobclickAgent.onPageStart("搜索用户");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("搜索用户");
    }

    /**
     * Each call builds a new adapter with no data, so results from an earlier keyword are dropped
     * before the request returns. The list then stays empty until searchUser's callback calls
     * setData.
     */
    public void userSearch(String text) {
        mLLUserRanking.setVisibility(View.GONE);
        mLLSearchUser.setVisibility(View.VISIBLE);
        mRvUser.setLayoutManager(new LinearLayoutManager(context));
        // The divider from initData stays; a second one would add to every row's gap.
        if (mRvUser.getItemDecorationCount() == 0) {
            mRvUser.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                    DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        }
        // Rows use getTag as the identity type, both for the label and for choosing which page to
        // open on a tap.
        mRvUser.setAdapter(mUserAdapter = new BaseRecyclerAdapter<GetMembersByKeyWordsBean.ResultBean>(getContext(), null, R.layout.item_search_user) {
            @Override
            protected void convert(BaseViewHolder helper, final GetMembersByKeyWordsBean.ResultBean item) {
                CircleImageView circle = (CircleImageView) helper.getView(R.id.cv_su_head);
                CircleImageView circleStatu = (CircleImageView) helper.getView(R.id.cv_su_head_statu);
                CircleImageView circleStatuFailed = (CircleImageView) helper.getView(R.id.cv_su_head_statu_failed);
                ((BaseActivity)getActivity()).statuForShowHeadImg(item.getTag(),item.getAuthenticationStatus(),circle,circleStatu,circleStatuFailed,item.getImg());

                helper.setText(R.id.tv_consult_name, item.getNickName());
                if (item.getDomainSuperClasses() != null && item.getDomainSuperClasses().size() != 0) {
                    // The domain names are joined with a trailing space each: two domains "A" and
                    // "B" give "A B ". A null or empty domain list shows a fixed placeholder
                    // instead.
                    String domainNames = "";
                    for (int i = 0; i < item.getDomainSuperClasses().size(); i++) {
                        domainNames += item.getDomainSuperClasses().get(i).getNames() + " ";
                    }
                    helper.setText(R.id.tv_good_at, domainNames);
                } else {
                    helper.setText(R.id.tv_good_at, "未设置");
                }
                // The adoption rate is printed as given with "%" appended, so a rate of 50 shows
                // as "50%". No scaling is applied here.
                helper.setText(R.id.tv_rate, "采纳数" + item.getAdoptionNum() + "    采纳率" + item.getAdoptionRate() + "%");
                selectID(item.getTag(), (TextView) helper.getView(R.id.tv_consult_type));
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getTag() == 1) {
                            Intent intent = new Intent(context, PersonalPageAct.class);
                            intent.putExtra("TargetMemberId", String.valueOf(item.getID()));
                            startActivity(intent);
                        } else if (item.getTag() == 2 || item.getTag() == 6) {
                            Intent intent = new Intent(context, ConsultDetailActivity.class);
                            intent.putExtra("targetId", item.getID());
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        mPage = 1;
        searchUser(mPage, text);
    }

    /**
     * Only visibility changes. The results adapter keeps its rows, and a request still in flight
     * will fill it later.
     */
    public void clearSearch() {
        mLLUserRanking.setVisibility(View.VISIBLE);
        mLLSearchUser.setVisibility(View.GONE);
    }

    /**
     * Both endpoints take the same MemberId parameter and are parsed into MemberRankingBean.
     * isCommon only picks the URL.
     */
    public void hotRankingData(boolean isCommon) {
        Map<String, String> map = new HashMap();
        map.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));

        String url;
        if (isCommon)
            url = UrlAddress.MEMBER_RANKING;
        else
            url = UrlAddress.RECOMMENDATORY_MEMBERS;
        // The application context is passed, so the request does not keep a reference to this
        // fragment's activity context.
        HttpUtils.getInstance().get(getContext().getApplicationContext(), url, map, new Callback() {
            @Override
            public void loadSuccess(String json) {
                // Stored in the field because showRanking reads it again for identity type 1.
                memberRankingBean = GsonUtils.getInstance().parseJson(json, MemberRankingBean.class);
                if (memberRankingBean != null) {
                    showRanking(memberRankingBean.getResult());
                }
            }

            @Override
            public void loadError() {
            }
        });
    }

    /**
     * All three values are sent as JSON strings, page included. If building the JSON throws, the
     * trace is printed and the request is still posted with whatever fields were set.
     */
    public void searchUser(int page, String strKey) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("memberId", String.valueOf(BaseApplication.user.getMemberId()));
            jsonobj.put("pageIndex", String.valueOf(page));
            jsonobj.put("keyWord", strKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().post(getContext().getApplicationContext(), UrlAddress.GET_MEMBERS_BY_KEY_WORDS, jsonobj.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                GetMembersByKeyWordsBean getMembersByKeyWordsBean = GsonUtils.getInstance().parseJson(json, GetMembersByKeyWordsBean.class);
                // A null bean, a null result or an empty result all show the no-data view and hide
                // the list. A non-empty result reverses both, so the two views are never visible
                // together.
                if (getMembersByKeyWordsBean == null || getMembersByKeyWordsBean.getResult() == null || getMembersByKeyWordsBean.getResult().size() == 0) {
                    mLLNoData.setVisibility(View.VISIBLE);
                    mRvUser.setVisibility(View.GONE);
                } else {
                    mLLNoData.setVisibility(View.GONE);
                    mRvUser.setVisibility(View.VISIBLE);
                }
                // A null bean skips setData, so the freshly created adapter from userSearch stays
                // empty.
                if (getMembersByKeyWordsBean != null) {
                    mUserAdapter.setData(getMembersByKeyWordsBean.getResult());
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * Only ids 1, 2 and 6 set a label and background. Any other id leaves the TextView as it
     * already was.
     */
    public void selectID(int id, TextView textView) {
        if (id == 1) {
            textView.setText("普通用户");
            textView.setBackgroundResource(R.drawable.bg_domestic_consumer);
        } else if (id == 2) {
            textView.setText("智者");
            textView.setBackgroundResource(R.drawable.bg_wise_man);
        } else if (id == 6) {
            textView.setText("专业人士");
            textView.setBackgroundResource(R.drawable.bg_professional);
        }
    }

}
