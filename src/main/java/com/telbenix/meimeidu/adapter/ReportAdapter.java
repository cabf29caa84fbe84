/*
 * Shows a list of report choices as buttons and keeps a single one selected once any is tapped. A
 * click calls setSelectItem, which clears every bean's select flag, sets the tapped one and calls
 * notifyDataSetChanged so getView redraws all rows: the selected row in white on shape_corner, the
 * others in black on shape_corner_report. The selection lives in the beans of the list given to
 * the constructor, not in the adapter.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.bean.ReportSelectBean;

import java.util.List;

public class ReportAdapter extends BaseAdapter{
    private List<ReportSelectBean> content;
    private Context mContext;


    public ReportAdapter(List<ReportSelectBean> content, Context mContext) {
        this.content=content;
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Button textView;
        // A new row stores its Button as the view tag, so a recycled row gets it back without
        // another findViewById.
        if(convertView==null){
            convertView=View.inflate(mContext, R.layout.item_report,null);
            textView = (Button) convertView.findViewById(R.id.bt_report);
            convertView.setTag(textView);
        }else{
          textView= (Button) convertView.getTag();
        }
        textView.setText(content.get(position).getName());
         // Both branches set background and text colour because a recycled button still shows the
         // state its previous row left.
         if (content.get(position).isSelect()) {
            textView.setBackgroundResource(R.drawable.shape_corner);
            textView.setTextColor(Color.WHITE);
        }else{
            textView.setBackgroundResource(R.drawable.shape_corner_report);
             textView.setTextColor(Color.BLACK);
        }
        // The listener is replaced on every bind so a recycled button reports its current
        // position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectItem(position);
            }
        });

        return convertView;
    }

    public void setSelectItem(int pos) {
        // Example with three beans and pos 2: flags become false, false, true. A pos outside the
        // list throws from get.
        for (int i = 0; i < content.size(); i++) {
            content.get(i).setSelect(false);
        }
        content.get(pos).setSelect(true);
        notifyDataSetChanged();
    }
}
