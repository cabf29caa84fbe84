/*
 * Shows the follow-ups of one answer as list rows, each with its interval text, collapsible HTML
 * content and a "speaker @ addressee" pair of names. Data arrives through setAnswerDetailBean,
 * which also clears the per-row collapse states, so the list stays empty until that is called.
 * Each row's names depend on whether the follow-up came from the questioner: that side is the
 * theme member and the other side is the result's named member. Either name becomes the anonymous
 * placeholder when its side is hidden. Tapping a visible name asks the hosting
 * AnswerDetailActivity to check the current user and then passes it that member's id.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.AnswerDetailBean;
import com.telbenix.meimeidu.view.ExpandableTextView;

public class AnswerDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Expanded or collapsed state per position, handed to ExpandableTextView so that a recycled
     * row shows its own item's state instead of the previous item's.
     */
    private SparseBooleanArray mCollapsedStatus;
    private AnswerDetailBean mAnswerDetailBean;
    public AnswerDetailAdapter(Context context) {
        mContext = context;
    }

    public void setAnswerDetailBean(AnswerDetailBean answerDetailBean) {
        mAnswerDetailBean = answerDetailBean;
        // A new bean means old positions no longer match the same follow-ups, so the collapse
        // states start over.
        mCollapsedStatus = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until a bean is set, so the list never calls getItem or getView while the bean
        // is still null.
        return mAnswerDetailBean ==null ? 0 : mAnswerDetailBean.getResult().getFollowupList().size();
    }

    @Override
    public Object getItem(int position) {
        return mAnswerDetailBean.getResult().getFollowupList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_ask, null);
            // Views are looked up once per inflated row and cached in the holder, which is stored
            // as the view's tag for reuse.
            vh.mExpandableTextView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            vh.mTvClock = (TextView) convertView.findViewById(R.id.tv_ask_clock);
            vh.mTvAName = (TextView) convertView.findViewById(R.id.tv_aname);
            vh.mTvBName = (TextView) convertView.findViewById(R.id.tv_bname);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.mTvClock.setText(mAnswerDetailBean.getResult().getFollowupList().get(position).getInterval());
        // Content is HTML, so it is parsed before display; the shared state array and the position
        // let the view restore this item's expanded state.
        vh.mExpandableTextView.setText(Html.fromHtml(mAnswerDetailBean.getResult().getFollowupList().get(position).getContent()), mCollapsedStatus, position);

        String aName;
        String bName;
        //判断当前的追问人
        if (mAnswerDetailBean.getResult().getFollowupList().get(position).isBeQuestioner()) {
            //提问人
            aName = mAnswerDetailBean.getResult().isThemeHidden() ? "匿名" : mAnswerDetailBean.getResult().getThemeMemberName();
            // Example: a questioner follow-up where the theme is not hidden and the answer is
            // hidden gives aName = theme member name and bName = " @" plus the placeholder.
            String bTemp = mAnswerDetailBean.getResult().isHidden() ? "匿名" : mAnswerDetailBean.getResult().getName();
            bName = " @"+bTemp;
        }else {
            //回答人
            String bTemp = mAnswerDetailBean.getResult().isThemeHidden() ? "匿名" : mAnswerDetailBean.getResult().getThemeMemberName();
            aName = mAnswerDetailBean.getResult().isHidden() ? "匿名" : mAnswerDetailBean.getResult().getName();
            // The leading space and "@" separate the addressee from the speaker name in the
            // adjacent text view.
            bName = " @"+bTemp;
        }
        vh.mTvAName.setText(aName);
        vh.mTvBName.setText(bName);
        // The listener is set again on every bind so that it captures this row's position; a
        // recycled view would otherwise keep the listener of an earlier position.
        vh.mTvAName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs BaseApplication.user to be set and mContext to be an AnswerDetailActivity,
                // otherwise the cast throws ClassCastException; the int result is passed on
                // unchanged.
                int statu = ((AnswerDetailActivity)mContext).checkMemberInfo(BaseApplication.user.getMemberId(),BaseApplication.user.getIdentityType(),BaseApplication.user.getAuthenticationStatus());
                //是否为提问人
                if (mAnswerDetailBean.getResult().getFollowupList().get(position).isBeQuestioner()) {
                    // A hidden speaker makes the tap do nothing. The theme member is passed with
                    // identity type 1, and the answerer with its own identity type.
                    if (!mAnswerDetailBean.getResult().isThemeHidden()){
                        ((AnswerDetailActivity)mContext).go(statu,mAnswerDetailBean.getResult().isThemeHidden(), mAnswerDetailBean.getResult().getThemeMemberId(), 1);
                    }
                }else {
                    if (!mAnswerDetailBean.getResult().isHidden()) {
                        ((AnswerDetailActivity) mContext).go(statu, mAnswerDetailBean.getResult().isHidden(), mAnswerDetailBean.getResult().getMemberId(), mAnswerDetailBean.getResult().getIdentityType());
                    }
                }
            }
        });

        // The addressee is the other party, so these branches mirror the speaker listener: on a
        // non-questioner follow-up the addressee is the theme member.
        vh.mTvBName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int statu = ((AnswerDetailActivity)mContext).checkMemberInfo(BaseApplication.user.getMemberId(),BaseApplication.user.getIdentityType(),BaseApplication.user.getAuthenticationStatus());
                if (!mAnswerDetailBean.getResult().getFollowupList().get(position).isBeQuestioner()) {
                    // Inside this check the hidden flag is already known to be false, so the call
                    // below passes a literal false.
                    if (!mAnswerDetailBean.getResult().isThemeHidden()){
                        ((AnswerDetailActivity)mContext).go(statu,false, mAnswerDetailBean.getResult().getThemeMemberId(), 1);
                    }
                }else {
                    if (!mAnswerDetailBean.getResult().isHidden()) {
                        ((AnswerDetailActivity) mContext).go(statu, mAnswerDetailBean.getResult().isHidden(), mAnswerDetailBean.getResult().getMemberId(), mAnswerDetailBean.getResult().getIdentityType());
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the four row views that getView fills on each bind.
     */
    private class ViewHolder{
        private ExpandableTextView mExpandableTextView;
        private TextView mTvClock;
        private TextView mTvAName;
        private TextView mTvBName;

    }


}
