/*
 * Runs the Q&A search tab. Before a search it shows hot-search tags in a flow layout; after a
 * search it lists matching topics with the keyword highlighted. initData binds the tag adapter to
 * mResultBeanArrayList and requests hot tags. Tapping a tag, or the host calling searchAsk, hides
 * the ranking area, builds a fresh result adapter and fetches topics either by sub-category or by
 * keyword. Both fetches fill the same adapter and switch between the list and the no-data view;
 * clearSearch returns to the tag view. The host activity must implement OnSearchListener.
 */
package com.telbenix.meimeidu.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.HotSearchBean;
import com.telbenix.meimeidu.bean.SearchThemesBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.HighLightKeyWordUtil;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class FragmentSearchAsk extends BaseFragment {

    private OnSearchListener mSearchListener;
    /**
     * This is the latest search text; convert reads it at bind time to decide what to highlight.
     */
    String mText;
    private LinearLayout mLLAsk;
    private TagFlowLayout mTagFlowLayout;
    private View mView;
    private LinearLayout mLLAskRanking;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<SearchThemesBean.ResultBean> mSearchAdapter;
    private List<SearchThemesBean.ResultBean> mResultBean;
    /**
     * The tag adapter holds this exact list, so hotData refills it in place rather than replacing
     * it.
     */
    private List<HotSearchBean.ResultBean> mResultBeanArrayList = new ArrayList<>();
    private TagAdapter<HotSearchBean.ResultBean> mTagAdapter;
    /**
     * searchAsk resets this to 1 on each new search.
     */
    int mPage;
    private LinearLayout mLLNoData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // OnSearchListener.
        mSearchListener = ((OnSearchListener) context);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_search_ask, container, false);
        mTagFlowLayout = (TagFlowLayout) mView.findViewById(R.id.tf_search_label);
        mLLAskRanking = (LinearLayout)mView.findViewById( R.id.ll_ask_ranking );
        mLLAsk = (LinearLayout) mView.findViewById(R.id.ll_search_ask);
        mRecyclerView = (RecyclerView)mView.findViewById( R.id.rv_search_ask );
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        mLLNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        return mView;
    }



    @Override
    protected void initData() {
        // 初始化adapter
        mTagFlowLayout.setAdapter(mTagAdapter = new TagAdapter<HotSearchBean.ResultBean>(mResultBeanArrayList) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean.ResultBean hotSearch) {
                TextView tv = (TextView) View.inflate(getContext(), R.layout.search_tv, null);
                tv.setText(hotSearch.getTitles());
                return tv;
            }
        });

        //流式布局点击事件
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag searches by its ID as sub-category rather than by keyword.
                // searchAsk stores the title in mText first, so the host receives the tag's title.
                searchAsk(mResultBeanArrayList.get(position).getTitles(), true, mResultBeanArrayList.get(position).getID());
                mSearchListener.setSearchText(mText);
                return true;
            }
        });

        //显示流式布局的数据
        hotData();
    }


    /**
     * Each call installs a new adapter over an empty list, which drops earlier results before the
     * request returns. isTag chooses the category endpoint using subCategoryId, otherwise the
     * keyword endpoint using text, where subCategoryId is unused.
     */
    public void searchAsk(String text, boolean isTag, int subCategoryId) {
        mText = text;
        mLLAskRanking.setVisibility(View.GONE);
        mLLAsk.setVisibility( View.VISIBLE );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( context ) );
        mRecyclerView.setAdapter(
                mSearchAdapter = new BaseRecyclerAdapter<SearchThemesBean.ResultBean>(
                        getContext(),
                        mResultBean = new ArrayList(),
                        R.layout.item_search_ask ) {
                    @Override
                    protected void convert(BaseViewHolder helper, final SearchThemesBean.ResultBean item) {
                        helper.setText( R.id.tv_ask_title, Html.fromHtml( item.getTitle() ) );
                        helper.setText( R.id.tv_ask_like, String.valueOf( item.getViewCount() ) );
                        helper.setText( R.id.tv_ask_message, String.valueOf( item.getReplyCount() ) );
                        // Tags are stripped with getHtml before mText is coloured with
                        // R.color.lanse; the content line is handled the same way.
                        SpannableString sTitle = HighLightKeyWordUtil.getHighLightKeyWord( getResources().getColor( R.color.lanse ), getHtml(item.getTitle()), mText );
                        helper.setText( R.id.tv_ask_title, sTitle );
                        SpannableString sContent = HighLightKeyWordUtil.getHighLightKeyWord( getResources().getColor( R.color.lanse ), getHtml(item.getContent()), mText );
                        helper.setText( R.id.tv_ask_content, sContent );
                        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), QuestionActivity.class);
                                // An objectId of 0 is treated as absent, so themeId is sent
                                // instead; either way the extra "themeId" is a String.
                                if (item.getObjectId() != 0) {
                                    intent.putExtra("themeId", String.valueOf(item.getObjectId()));
                                } else {
                                    intent.putExtra("themeId", String.valueOf(item.getThemeId()));
                                }
                                startActivity(intent);
                            }
                        });
                    }
                }
        );
        if (isTag) {
            mPage=1;
            getQuestionListData(0, subCategoryId, false, mPage, false);
        } else {
            mPage=1;
            getSearchData(mPage, text);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {
        // For Umeng page statistics, this page name is paired with the same string in onPageEnd.
        MobclickAgent.onPageStart("搜索问答");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("搜索问答");
    }

    /**
     * Only visibility is switched back; the result adapter keeps its data until the next searchAsk
     * replaces it.
     */
    public void clearSearch() {
        mLLAskRanking.setVisibility(View.VISIBLE);
        mLLAsk.setVisibility(View.GONE);
    }

    public void hotData() {
        Map<String, String> map = new HashMap<>();
        // The request asks for hot terms with number=8.
        map.put("number", String.valueOf(8));
        HttpUtils.getInstance().get(getContext().getApplicationContext(), UrlAddress.HOT_SEARCH, map, new Callback() {

            @Override
            public void loadSuccess(String json) {
                HotSearchBean hot = GsonUtils.getInstance().parseJson(json, HotSearchBean.class);
                // The list is cleared before the null check, so an unparsable or empty reply
                // leaves no tags; loadError leaves the current tags as they are.
                mResultBeanArrayList.clear();
                if (hot != null && hot.getResult() != null) {
                    for (int i = 0; i < hot.getResult().size(); i++) {
                        mResultBeanArrayList.add(hot.getResult().get(i));
                    }
                }
                mTagAdapter.notifyDataChanged();
            }

            @Override
            public void loadError() {

            }

        });
    }


    public void getSearchData(int page, String text) {
        Map<String, String> map = new HashMap<>();
        // BaseApplication.user must be set before a keyword search, since its member ID is sent
        // with every request.
        map.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
        map.put("PageIndex", String.valueOf(page));
        map.put("Keyword", text);
        HttpUtils.getInstance().get(getContext().getApplicationContext(), UrlAddress.SEARCH_THEMES, map, new Callback() {

            @Override
            public void loadSuccess(String json) {
                SearchThemesBean searchThemesBean = GsonUtils.getInstance().parseJson(json, SearchThemesBean.class);
                // A null or empty result shows the no-data view and hides the list; loadError
                // leaves both views unchanged.
                if ( searchThemesBean == null || searchThemesBean.getResult() == null || searchThemesBean.getResult().size() == 0 ) {
                    mLLNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mSearchAdapter.setData(searchThemesBean.getResult());
                    mLLNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loadError() {

            }

        });
    }

    /**
     * Markup is removed or turned into newlines in a fixed order, e.g. "a<em>b</em><br>c" becomes
     * "ab\nc" and "&nbsp;" becomes a space.
     */
    private String getHtml(String content){
        return content.replace("<em>","").replace("</em>","").replace("<br>", "\n")
                .replace("<br />", "\n").replace("</br>", "").replace("&nbsp;"," ")
                .replace("<div>", "\n").replace("</div>", "").replace("<p>", "").replace("</p>", "");
    }

    /**
     * The host activity receives the title of a tapped tag through this method.
     */
    public interface OnSearchListener {
        void setSearchText(String searchText);
    }

    /**
     * The booleans are sent as the text "true" or "false". searchAsk passes CategoryId 0 and
     * isShowDialog false, so no progress dialog is shown on that path.
     */
    private void getQuestionListData(int CategoryId, int SubCategoryId, boolean IsGetAll, int pageIndex, boolean isShowDialog) {
        Map<String, String> getAnswerMap = new HashMap<>();
        getAnswerMap.put("CategoryId", "" + CategoryId);
        getAnswerMap.put("SubCategoryId", "" + SubCategoryId);
        getAnswerMap.put("IsGetAll", "" + IsGetAll);
        getAnswerMap.put("PageIndex", "" + pageIndex);
        if(isShowDialog) {
            showProgressDialog();
        }
        HttpUtils.getInstance().get(context, UrlAddress.THEMES_BY_CATEGORY, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                // The reply is handled the same way as in getSearchData: an empty result shows the
                // no-data view, otherwise the adapter's data is replaced.
                SearchThemesBean searchThemesBean = GsonUtils.getInstance().parseJson(json, SearchThemesBean.class);
                if ( searchThemesBean == null || searchThemesBean.getResult() == null || searchThemesBean.getResult().size() == 0 ) {
                    mLLNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mSearchAdapter.setData(searchThemesBean.getResult());
                    mLLNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loadError() {

            }
        });
    }
}
