/*
 * Renders a chat-style list of MessageBean rows using two layouts, chosen by each message's type:
 * LEFT_TYPE uses the left layout and RIGHT_TYPE uses the right one. Both layouts fill the same
 * holder fields, so setting the text and the avatar is shared code. Avatars load through Glide
 * with a single RequestOptions built in the constructor: centre-cropped, high priority, a fallback
 * drawable on error, and no disk cache.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.bean.MessageBean;
import com.telbenix.meimeidu.view.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
    /**
     * The caller's list is held by reference, so its size and contents are read directly on each
     * count and bind.
     */
    List<MessageBean> mMessageBeen;
    private Context mContext;
    public static final int LEFT_TYPE = 0;
    public static final int RIGHT_TYPE = 1;
    /**
     * Must equal the number of distinct types. Every bean's type must be 0 or 1, because ListView
     * requires getItemViewType to stay below getViewTypeCount.
     */
    private final int TYPE_COUNT = 2;
    RequestOptions options;
    public MessageAdapter(Context context,List<MessageBean> messageBeen) {
        mMessageBeen = messageBeen;
        mContext = context;
        options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.man)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public int getCount() {
        return mMessageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type drives recycling: ListView only passes back a convertView built for the
        // same type, so the holder taken from the tag always matches its layout.
        return mMessageBeen.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageViewHolder = null;
        if (convertView == null){
            messageViewHolder = new MessageViewHolder();
            // A type other than LEFT_TYPE or RIGHT_TYPE leaves convertView null, and the following
            // setTag then throws NullPointerException.
            switch (mMessageBeen.get(position).getType()) {
                case LEFT_TYPE:
                    convertView = View.inflate(mContext, R.layout.item_left_message, null);
                    messageViewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_message_left);
                    messageViewHolder.mCircleImageView = (CircleImageView) convertView.findViewById(R.id.cv_message_left);
                    break;
                case RIGHT_TYPE:
                    convertView = View.inflate(mContext, R.layout.item_right_message, null);
                    messageViewHolder.mCircleImageView = (CircleImageView) convertView.findViewById(R.id.cv_message_right);
                    messageViewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_message_right);
                    break;
            }
            convertView.setTag(messageViewHolder);
        }else{
            messageViewHolder = (MessageViewHolder) convertView.getTag();
        }
        messageViewHolder.mTextView.setText(mMessageBeen.get(position).getCotent());
        // Reloads the avatar on every bind; with no disk cache, the image is fetched again rather
        // than read from disk.
        Glide.with(mContext).load(mMessageBeen.get(position).getHeadImg()).apply(options).into(messageViewHolder.mCircleImageView);
        return convertView;
    }

    /*处理头像来显示*/
    private void statuForShowHeadImg(int identityType,int authenticationStatus,ImageView head,String url) {
        // Picks the avatar source by identityType. Types 0 and 1 load url. Types 2 and 6 show a
        // fixed audit drawable when authenticationStatus is 2 and load url otherwise. Any other
        // type loads nothing into head.
        switch (identityType) {
            case 0:
                Glide.with(mContext).load(url).apply(options).into(head);
                break;
            case 1:
                Glide.with(mContext).load(url).apply(options).into(head);
                break;
            case 2:
            case 6:
                if (authenticationStatus==2) {
                    Glide.with(mContext).load(R.drawable.ic_woman_audit).apply(options).into(head);

                }else {
                    Glide.with(mContext).load(url).apply(options).into(head);
                }
                break;
        }
    }


    /**
     * Both layouts map onto these two fields, so binding does not depend on which layout was
     * inflated.
     */
    private class MessageViewHolder{
        private TextView mTextView;
        private CircleImageView mCircleImageView;
    }
}
