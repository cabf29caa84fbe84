/*
 * Supplies RecyclerView rows inflated from item_tree_label, each wrapped in a VH that keeps the
 * row's icon and label views.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.meimeidu.R;

public class TreeLableAdapter extends RecyclerView.Adapter<TreeLableAdapter.VH>{
    private Context mContext;

    public TreeLableAdapter(Context context) {
        this.mContext=context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters of the layout's root, so the
        // row gets the LayoutManager's defaults.
        View view= View.inflate(mContext, R.layout.item_tree_label,null);
        VH vh=new VH(view);
        vh.icon= (ImageView) view.findViewById(R.id.iv_tree_label);
        vh.label= (TextView) view.findViewById(R.id.tv_tree_label);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 30;
    }

    /**
     * Holds the lookups done once in onCreateViewHolder so binding need not search the row again.
     */
    class VH extends RecyclerView.ViewHolder{
        private  ImageView icon;
        private TextView label;
        public VH(View itemView) {
            super(itemView);
        }
    }
}
