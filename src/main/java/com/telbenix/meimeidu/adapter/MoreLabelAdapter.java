/*
 * Shows theme categories in an expandable list. Each group shows a title, an icon and an expand
 * arrow, and each group has one child row holding all its subcategories as tags. Tapping a tag
 * highlights it and then ends the hosting activity with result code 1 and an Intent carrying the
 * group position ("pos"), the category id ("one") and the subcategory id ("two"). The context must
 * therefore be a BaseActivity, and the bean must be non-null with a result list.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.utils.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MoreLabelAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private GetThemeCategoriesBean mGetThemeCategoriesBean;

    public MoreLabelAdapter(Context context, GetThemeCategoriesBean getThemeCategoriesBean) {
        mContext = context;
        mGetThemeCategoriesBean = getThemeCategoriesBean;
    }

    @Override
    public int getGroupCount() {
        return mGetThemeCategoriesBean.getResult().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: all subcategories of a group render together in a single flow-layout
        // row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGetThemeCategoriesBean.getResult().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGetThemeCategoriesBean.getResult().get(groupPosition).getSubCategories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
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
            convertView = View.inflate(mContext, R.layout.item_more_label_g, null);
            // Setting the tag before the fields are filled still works, because the tag holds this
            // same holder object.
            convertView.setTag(gViewHolder);
            gViewHolder.mIvJiantou = (ImageView) convertView.findViewById(R.id.iv_more_label_jiantou);
            gViewHolder.bottomLine = convertView.findViewById(R.id.v_label_bottom_line);
            gViewHolder.tvLabelTitle = (TextView) convertView.findViewById(R.id.tv_label_title);
            gViewHolder.ivLabelTitle = (ImageView) convertView.findViewById(R.id.iv_label_title);

        } else {
            gViewHolder = (GViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled view keeps its previous image.
        if (isExpanded) {
            gViewHolder.mIvJiantou.setImageResource(R.drawable.xiajiantou);
        } else {
            gViewHolder.mIvJiantou.setImageResource(R.drawable.jiantou);
        }
        gViewHolder.tvLabelTitle.setText(mGetThemeCategoriesBean.getResult().get(groupPosition).getTitle());

        // The icon loads asynchronously into the reused ImageView; Glide replaces any earlier
        // request that targeted the same view.
        Glide.with(mContext).load(mGetThemeCategoriesBean.getResult().get(groupPosition).getIcon()).into(gViewHolder.ivLabelTitle);
        // Logs the icon URL on every group bind.
        LogUtils.i("aaaaaaaanbbbb=" +mGetThemeCategoriesBean.getResult().get(groupPosition).getIcon());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder cViewHolder;
        if (convertView == null) {
            cViewHolder = new CViewHolder();
            convertView = View.inflate(mContext, R.layout.item_more_label_c, null);
            cViewHolder.mTagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.tf_more_label);
            convertView.setTag(cViewHolder);
        } else {
            cViewHolder = (CViewHolder) convertView.getTag();
        }
        // A fresh TagAdapter over this group's subcategories is set on every bind, so a recycled
        // child row never shows another group's tags.
        cViewHolder.mTagFlowLayout.setAdapter(new TagAdapter<GetThemeCategoriesBean.ResultBean.SubCategoriesBean>(mGetThemeCategoriesBean.getResult().get(groupPosition).getSubCategories()) {
            @Override
            public View getView(FlowLayout parent, int position, GetThemeCategoriesBean.ResultBean.SubCategoriesBean subCategoriesBean) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.label_tv, null);
                tv.setText(subCategoriesBean.getTitle());
                return tv;
            }
        });
        // The listener is replaced on each bind so that it captures groupPosition; position
        // indexes the same subcategory list shown by the tags.
        cViewHolder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ((TextView)view).setTextColor(0xffffffff);
                // Together with the white text set just above, this marks the tapped tag before
                // the activity closes. The cast needs the tag view to be the TextView inflated
                // from label_tv.
                view.setBackgroundResource(R.drawable.shape_corner_more_label_blue);
                // Example: tapping the third tag of group 1 sends pos=1, one=the category id of
                // group 1, and two=the category id of the subcategory at index 2.
                Intent data = new Intent();
                data.putExtra("pos", groupPosition);
                data.putExtra("one", mGetThemeCategoriesBean.getResult().get(groupPosition).getCategoryId());
                data.putExtra("two", mGetThemeCategoriesBean.getResult().get(groupPosition).getSubCategories().get(position).getCategoryId());
                ((BaseActivity) mContext).setResult(1, data);
                ((BaseActivity) mContext).finish();
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; taps reach the tags through their own click
        // listener.
        return false;
    }


    private class GViewHolder {
        private ImageView mIvJiantou;
        private TextView tvLabelTitle;
        private ImageView ivLabelTitle;
        private View bottomLine;
    }

    private class CViewHolder {
        private TagFlowLayout mTagFlowLayout;
    }
}
