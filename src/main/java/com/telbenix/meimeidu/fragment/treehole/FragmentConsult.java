/*
 * Shows a pull-to-refresh list of consultants fetched page by page from the server. Each row shows
 * an avatar, a name, a type icon, adoption figures and specialties, and a tap opens the detail
 * screen. initView builds the views, initData attaches an empty adapter, and setListener ties
 * refresh and load-more to searchData. searchData stores the category, member tag and page so
 * later pulls reuse them, posts them as JSON, and its callback replaces or appends rows depending
 * on whether the layout is refreshing or loading more. Because that callback uses the adapter and
 * layout, the first searchData call has to come after initView and initData.
 */
package com.telbenix.meimeidu.fragment.treehole;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.SearchConsultingBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

public class FragmentConsult extends BaseFragment {

    private View mView;
    private RecyclerView mRecyclerView;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    private BaseRecyclerAdapter<SearchConsultingBean.ResultBean> mConsultAdapter;
    /**
     * Page counter: a refresh resets it to 1, a load-more raises it before the request, and a
     * failed load-more steps it back.
     */
    private int mPage = 1;
    /**
     * Stays 0, like mCategoryId, until searchData is called, so a pull before then sends 0 for
     * both.
     */
    private int mMemberTag;
    private int mCategoryId;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_consult, null);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_consult_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        return mView;
    }

    @Override
    protected void initData() {
        // The adapter starts with no data; rows only appear once searchData's callback hands it a
        // result list.
        mRecyclerView.setAdapter(mConsultAdapter = new BaseRecyclerAdapter<SearchConsultingBean.ResultBean>(getContext(), null, R.layout.item_consult) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchConsultingBean.ResultBean item) {
                CircleImageView circleImageView = helper.getView(R.id.iv_sc_head);
                Glide.with(getContext()).load(item.getImg()).into(circleImageView);
                helper.setText(R.id.tv_consult_name, item.getNickName());
                ImageView ivId = helper.getView(R.id.iv_consult_type);
                selectID(item.getTag(), ivId);
                // Multiplying by 100.0 makes a double, so 3 adoptions at a rate of 0.25 display as
                // "采纳数3  采纳率25.0%".
                helper.setText(R.id.tv_a_d_count, "采纳数" + item.getAdoptionNum() + "  采纳率" + item.getAdoptionRate() * 100.0 + "%");
                helper.setText(R.id.tv_good_at, getGoodAtStr(item.getDomainSuperClasses()));
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ConsultDetailActivity.class);
                        // The detail screen gets the consultant's ID under the "targetId" key.
                        intent.putExtra("targetId", item.getID());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Joins the class names with commas and no trailing comma, so names A and B give "擅长: A,B"; a
     * null or empty list gives "擅长: 无".
     */
    private String getGoodAtStr(List<SearchConsultingBean.ResultBean.DomainSuperClassesBean> domainSuperClassesBeen) {
        if (domainSuperClassesBeen == null || domainSuperClassesBeen.size() == 0) {
            return "擅长: 无";
        }
        String goodAt = "";
        for (int i = 0; i < domainSuperClassesBeen.size(); i++) {
            goodAt += domainSuperClassesBeen.get(i).getNames();
            if (i != domainSuperClassesBeen.size() - 1) {
                goodAt += ",";
            }
        }
        return "擅长: " + goodAt;
    }

    @Override
    protected void setListener() {
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and shows no progress dialog.
                mPage = 1;
                searchData(mCategoryId, mMemberTag, mPage, false);
            }

            @Override
            public void onLoading() {
                // Raised before the request so searchData sends the next page; loadError undoes
                // this if the request fails.
                mPage++;
                searchData(mCategoryId, mMemberTag, mPage, false);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        // The start and end calls use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("选择咨询对象列表");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("选择咨询对象列表");
    }

    /**
     * isShow only controls the progress dialog; the other arguments are saved so later pulls
     * repeat the same query.
     */
    public void searchData(int categoryID, int memberTag, int pageIndex, final boolean isShow) {
        mCategoryId = categoryID;
        mMemberTag = memberTag;
        mPage = pageIndex;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("categoryId", categoryID);
            jsonObject.put("memberTag", memberTag);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isShow)
            showProgressDialog();
        Callback callback = new Callback() {
            @Override
            public void loadSuccess(String json) {
                SearchConsultingBean searchConsultingBean = GsonUtils.getInstance().parseJson(json, SearchConsultingBean.class);
                if (searchConsultingBean.isIsOperationSuccess()) {
                    // The empty-result message depends on the active gesture; a direct call with
                    // neither gesture active shows nothing.
                    if (searchConsultingBean.getResult() == null || searchConsultingBean.getResult().size() == 0) {
                        if (mSHSwipeRefreshLayout.isLoading()) {
                            showText("没有更多了...", Gravity.CENTER);
                        } else if (mSHSwipeRefreshLayout.isRefreshing()) {
                            showText("暂无数据", Gravity.CENTER);
                        }
                    }
                    // Refreshing replaces the list and loading appends to it, while a direct call,
                    // such as a new category, also replaces it so old rows from another query
                    // don't remain.
                    if (mSHSwipeRefreshLayout.isRefreshing()) {
                        mConsultAdapter.setData(searchConsultingBean.getResult());
                    } else if (mSHSwipeRefreshLayout.isLoading()) {
                        mConsultAdapter.notifyDataChangeAfterLoadMore(searchConsultingBean.getResult(), true);
                    } else {
                        mConsultAdapter.setData(searchConsultingBean.getResult());
                    }
                } else {
                    showText(searchConsultingBean.getErrorMessage(), Gravity.CENTER);
                }
                // Whichever indicator is running gets stopped; with neither running,
                // finishLoadmore is still called.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else {
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
                if (isShow)
                    closeProgressDialog();
            }

            @Override
            public void loadError() {
                // A failed load-more asks for the same page again next time.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    // A failed refresh leaves mPage at 1 and the current rows unchanged.
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    // pageIndex is the page this request asked for, so a failed load-more of page
                    // 3 sets mPage back to 2 and the next pull asks for 3 again.
                    mPage = pageIndex - 1;
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
                if (isShow)
                    closeProgressDialog();
            }
        };
        // The query goes out as a JSON body, and the result arrives in the callback above.
        HttpUtils.getInstance().post(x.app(), UrlAddress.GET_PROFESSIONALBYLABEL_CONSULTINGPAGE, jsonObject.toString(), callback);
    }

    /**
     * Maps member tags 1, 2 and 6 to their icons; any other value leaves whatever image the view
     * already had.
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
            default:
                break;
        }
    }
}
