/*
 * Shows theme categories in an expandable list. Each group is a top-level category with its title,
 * icon, expand arrow and a divider, and each group has a single child row that lays out all of its
 * subcategories as tags in a flow layout. Tapping a tag hands that subcategory bean to the
 * AskQuestionIssue callback, if one was given. The bean passed in must be non-null and have a
 * result list, because every count and bind reads it directly.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.listener.AskQuestionIssue;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChoiceQuestionClassifyAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Optional receiver of tag taps; when it is null, taps are still consumed but nothing is
     * reported.
     */
    private AskQuestionIssue askQuestionIssue;
    private int subCategoryId;

    public ChoiceQuestionClassifyAdapter(Context context, GetThemeCategoriesBean mGetThemeCategoriesBean, AskQuestionIssue askQuestionIssue, int subCategoryId) {
        this.context = context;
        this.mGetThemeCategoriesBean = mGetThemeCategoriesBean;
        this.askQuestionIssue = askQuestionIssue;
        this.subCategoryId = subCategoryId;
    }

    private GetThemeCategoriesBean mGetThemeCategoriesBean;
    /**
     * Holds the tag adapter built by the most recent getChildView call; each bind replaces it.
     */
    private TagAdapter tagAdapter;

    @Override
    public int getGroupCount() {
        return mGetThemeCategoriesBean.getResult().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGetThemeCategoriesBean.getResult().get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: the whole set of subcategories renders inside a single flow-layout
        // row, not one row per subcategory.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGetThemeCategoriesBean.getResult().get(groupPosition).getSubCategories().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, so they are not reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder gViewHolder;
        if (convertView == null) {
            gViewHolder = new GViewHolder();
            // The group layout is inflated once per new view; the holder keeps the arrow, divider,
            // title and icon views for reuse.
            convertView = View.inflate(context, R.layout.item_more_label_g, null);
            gViewHolder.mIvJiantou = (ImageView) convertView.findViewById(R.id.iv_more_label_jiantou);
            gViewHolder.bottomLine = convertView.findViewById(R.id.v_label_bottom_line);
            gViewHolder.tvLabelTitle = (TextView) convertView.findViewById(R.id.tv_label_title);
            gViewHolder.ivLabelTitle = (ImageView) convertView.findViewById(R.id.iv_label_title);
            convertView.setTag(gViewHolder);
        } else {
            gViewHolder = (GViewHolder) convertView.getTag();
        }
        // The arrow image is set on every bind because a recycled group view keeps whatever image
        // it last showed.
        if (isExpanded) {
            gViewHolder.mIvJiantou.setImageResource(R.drawable.xiajiantou);
        } else {
            gViewHolder.mIvJiantou.setImageResource(R.drawable.jiantou);
        }
        // Only the last group hides its divider. Example: with 5 categories, group 4 hides the
        // line and groups 0 to 3 show it.
        if (groupPosition == mGetThemeCategoriesBean.getResult().size() - 1) {
            gViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            gViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        gViewHolder.tvLabelTitle.setText(mGetThemeCategoriesBean.getResult().get(groupPosition).getTitle());
        // The icon loads asynchronously into the reused ImageView; Glide replaces any earlier
        // request that targeted the same view.
        Glide.with(context).load(mGetThemeCategoriesBean.getResult().get(groupPosition).getIcon()).into(gViewHolder.ivLabelTitle);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder cViewHolder;

        if (convertView == null) {
            cViewHolder = new CViewHolder();
            convertView = View.inflate(context, R.layout.item_more_label_c, null);
            cViewHolder.mTagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.tf_more_label);
            convertView.setTag(cViewHolder);
        } else {
            cViewHolder = (CViewHolder) convertView.getTag();
        }

        // A new TagAdapter is built on every bind over this group's subcategory list, so a
        // recycled child row shows the right group's tags.
        tagAdapter = new TagAdapter<GetThemeCategoriesBean.ResultBean.SubCategoriesBean>(mGetThemeCategoriesBean.getResult().get(groupPosition).getSubCategories()) {
            @Override
            public View getView(FlowLayout parent, final int position, GetThemeCategoriesBean.ResultBean.SubCategoriesBean categoriesBean) {
                // The root view of label_tv must be a TextView for this cast to succeed.
                TextView tv = (TextView) View.inflate(context, R.layout.label_tv, null);
                tv.setText(categoriesBean.getTitle());
                return tv;
            }
        };

        cViewHolder.mTagFlowLayout.setAdapter(tagAdapter);
        // The listener is replaced on each bind so that it captures groupPosition; position is the
        // index of the tapped tag in the same list the TagAdapter displays.
        cViewHolder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (askQuestionIssue!=null) {
                    askQuestionIssue.getOnClickItem(mGetThemeCategoriesBean.getResult().get(groupPosition).getSubCategories().get(position));
                }
                // Returns true whether or not a callback was given.
                return true;
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as selectable.
        return true;
    }

    private class GViewHolder {
        private ImageView mIvJiantou;
        private View bottomLine;
        private TextView tvLabelTitle;
        private ImageView ivLabelTitle;
    }

    private class CViewHolder {
        private TagFlowLayout mTagFlowLayout;
    }
}
