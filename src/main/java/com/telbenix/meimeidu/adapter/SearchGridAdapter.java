/*
 * Adapter for a grid of members. Each cell shows a round avatar loaded by Glide and the member's
 * name, both taken from the list passed to the constructor. Cells are inflated once and then
 * reused through a ViewHolder stored as the view's tag.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.bean.MemberRankingBean;
import com.telbenix.meimeidu.view.CircleImageView;

import java.util.List;

/**
 * 推荐用户网格 (FragmentSearchUser, for wise persons and professionals): avatar and name.
 */
public class SearchGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<MemberRankingBean.ResultBean> mList;
    /**
     * One options object shared by every cell: the image is cropped to fill the view, and the
     * default drawable is shown when an avatar fails to load.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().error(R.drawable.man);

    public SearchGridAdapter(Context context, List<MemberRankingBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getItem is never reached.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so only positions below getCount are valid.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new cell is inflated and its two views are looked up once. A reused cell gets them
        // back from its tag, which skips the findViewById calls.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_search_grid, null);
            vh.mIvHead = (CircleImageView) convertView.findViewById(R.id.iv_grid_head);
            vh.mTvName = (TextView) convertView.findViewById(R.id.tv_grid_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MemberRankingBean.ResultBean item = mList.get(position);
        Glide.with(mContext).load(item.getHeadPortrait()).apply(mOptions).into(vh.mIvHead);
        vh.mTvName.setText(item.getName());
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView mIvHead;
        private TextView mTvName;
    }
}
