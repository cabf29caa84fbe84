/*
 * Row view for one tree entry: an avatar loaded from a URL, a nickname, a time, content text, an
 * identity badge and a status icon with label. Only the single-argument constructor inflates
 * item_tree and looks up the child views. With the other constructors every child field stays
 * null, so the setters need an instance built the first way. Callers fill the row through the
 * setters, which map integer codes to drawables and status labels.
 */
package com.telbenix.meimeidu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;

public class TreeView extends LinearLayout{


    private View mView;

    private CircleImageView mCircleImageView;
    private TextView mTvNickName;
    private ImageView mIvIdentityType;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvCallType;
    private ImageView mIvCallType;

    public TreeView(Context context) {
        super(context);
        // It is inflated with no parent and then added, so the layout params are set by hand.
        mView = inflate(context, R.layout.item_tree,null);
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mView);
        // findViewById searches this layout's children, which now include the inflated row, so
        // these lookups must come after addView.
        mCircleImageView = (CircleImageView) findViewById(R.id.iv_tree_head);
        mTvNickName = (TextView) findViewById(R.id.tv_tree_nickname);
        mIvIdentityType = (ImageView) findViewById(R.id.iv_tree_IdentityType);
        mTvTime = (TextView) findViewById(R.id.tv_tree_time);
        mTvContent = (TextView) findViewById(R.id.tv_tree_content);
        mTvCallType = (TextView) findViewById(R.id.tv_tree_call_type);
        mIvCallType = (ImageView) findViewById(R.id.iv_tree_call_type);
    }

    public TreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url){
        // Glide loads the image asynchronously into the avatar, tied to this view's context.
        Glide.with(getContext()).load(url).into(mCircleImageView);
    }

    public void setNickName(String nickName){
        mTvNickName.setText(nickName);
    }

    public void setTime(String time){
        mTvTime.setText(time);
    }

    public void setContent(String content){
        mTvContent.setText(content);
    }

    public void setCallType(int type){
        // Codes 1 to 4 mean pending, in progress, resolved and expired. Any other code leaves the
        // previous icon and label unchanged.
        switch (type){
            case 1:
                mIvCallType.setImageResource(R.drawable.ic_tonghuazhong);
                mTvCallType.setText("待开始");
                break;
            case 2:
                mIvCallType.setImageResource(R.drawable.ic_jinxingzhong);
                mTvCallType.setText("进行中");
                break;
            case 3:
                mIvCallType.setImageResource(R.drawable.ic_yijieshu);
                mTvCallType.setText("已解决");
                break;
            case 4:
                mIvCallType.setImageResource(R.drawable.ic_yiguoqi);
                mTvCallType.setText("已过期");
                break;
        }
    }

    public void setIdentityType(int type){
        // Only codes 2 and 3 set a badge. For any other code the image keeps what it already
        // shows, such as the layout default.
        switch (type){
            case 2:
                mIvIdentityType.setImageResource(R.drawable.ic_zhizhe);
                break;
            case 3:
                mIvIdentityType.setImageResource(R.drawable.ic_zhuanyerenshi);
                break;
        }
    }
}
