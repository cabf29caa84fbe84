/*
 * Backs a list of notification messages: each GetNoticeListBean.ResultBean is mapped by its server
 * message type to one of five row layouts, bound through a holder for that layout, and given click
 * handlers that forward to the MessageInterFace callback. The adapter keeps a reference to the
 * caller's list, so the check and read flags it sets on items are seen by the owner. In
 * multi-select mode, switched by setMultiple, every row shows a checkbox whose state is written
 * back to its item and reported through clickCheck. Most row clicks then call read, which posts
 * the read status and repaints the row on success.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.msgnotification.NotificationWebActivity;
import com.telbenix.meimeidu.activity.myaccount.AccountWiseAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetNoticeListBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.MessageInterFace;
import com.telbenix.meimeidu.net.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class MessageNotificationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; getCount reads its size on each call, so the owner
     * must call notifyDataSetChanged after adding or removing items.
     */
    private List<GetNoticeListBean.ResultBean> msgNotifilist;
    private Context mContext;

    /**
     * May be null: every listener below checks it before use, so with a null callback no click
     * does anything and read is never reached.
     */
    private MessageInterFace messageInterFace;

    /**
     * Multi-select flag: when true every row's checkbox is VISIBLE, otherwise GONE. Only
     * setMultiple changes it.
     */
    private boolean mIsEnable;
    /**
     * View-type codes returned by getItemViewType; they double as switch labels in getView and
     * must stay within 0..COUNT-1.
     */
    final int TYPE_OTHER = 0;
    final int TYPE_QUESTION = 1;
    final int TYPE_ATTENTION = 2;
    final int TYPE_TREEHOLE = 3;
    final int TYPE_SYS = 4;
    /**
     * Number of distinct row layouts; it must equal the number of TYPE_ constants above, five
     * here.
     */
    private static int COUNT = 5;

    public MessageNotificationAdapter(Context context, List<GetNoticeListBean.ResultBean> msgNotifyList, MessageInterFace messageInterFace) {
        this.msgNotifilist = msgNotifyList;
        this.messageInterFace = messageInterFace;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return msgNotifilist.size();
    }

    @Override
    public Object getItem(int position) {
        return msgNotifilist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the server message type to one of the five row layouts. Any type not listed, such
        // as 13 or 14, falls back to TYPE_OTHER. The result must stay in 0..4, because
        // getViewTypeCount returns 5 and the list only hands back a convertView of the same view
        // type. That guarantee is what makes the getTag casts below match.
        int type = msgNotifilist.get(position).getMessageType();
        int iType = -1;
        // Worked case: messageType 36 fails the first test, matches the second and returns
        // TYPE_QUESTION (1); messageType 0 reaches the fifth test and returns TYPE_SYS (4).
        if (type == 29 || type == 30 || type == 33 || type == 38 || type == 39) {
            iType = TYPE_OTHER;
        } else if (type == 21 || type == 27 || type == 28 || type == 36 || type == 37) {
            iType = TYPE_QUESTION;
        } else if (type == 22) {
            iType = TYPE_ATTENTION;
        } else if (type == 23 || type == 24 || type == 25 || type == 26 || type == 34) {
            iType = TYPE_TREEHOLE;
        } else if (type == 0) {
            iType = TYPE_SYS;
        } else {
            iType = TYPE_OTHER;
        }
        return iType;
    }

    @Override
    public int getViewTypeCount() {
        return COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Computed once and kept final so the click listeners created below can read it.
        final int type = getItemViewType(position);

        // Only the holder for this row's view type is ever assigned; the other four stay null, and
        // the null checks after binding use that to attach listeners for this layout only.
        NotificationTreeholeHolder notificationTreeholeHolder = null;
        NotificationQuestionHolder notificationQuestionHolder = null;
        NotificationAttentionHolder notificationAttentionHolder = null;
        NotificationOtherHolder notificationOtherHolder = null;
        NotificationSysHolder notificationSysHolder = null;
        if (convertView == null) {

            switch (type) {
                case TYPE_OTHER:
                    // Inflated without a parent, so the list itself attaches the view; the holder
                    // is stored as the tag so a recycled view skips every findViewById call.
                    convertView = inflater.inflate(R.layout.item_notification_other, null, false);
                    notificationOtherHolder = new NotificationOtherHolder();
                    notificationOtherHolder.ll_other = (LinearLayout) convertView.findViewById(R.id.ll_other);
                    notificationOtherHolder.tv_notifi_other = (TextView) convertView.findViewById(R.id.tv_notifi_other);
                    notificationOtherHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_multiple);

                    convertView.setTag(notificationOtherHolder);

                    break;
                case TYPE_QUESTION:
                    convertView = inflater.inflate(R.layout.item_notification_question, null, false);
                    notificationQuestionHolder = new NotificationQuestionHolder();
                    notificationQuestionHolder.tv_answer_quetion_nickname = (TextView) convertView.findViewById(R.id.tv_answer_quetion_nickname);
                    notificationQuestionHolder.tv_question_notification_way = (TextView) convertView.findViewById(R.id.tv_question_notification_way);
                    notificationQuestionHolder.tv_question_title = (TextView) convertView.findViewById(R.id.tv_question_title);
                    notificationQuestionHolder.tv_msg_notification_content = (TextView) convertView.findViewById(R.id.tv_msg_notification_content);
                    notificationQuestionHolder.rl_msg_notification_content = (RelativeLayout) convertView.findViewById(R.id.rl_msg_notification_content);
                    notificationQuestionHolder.ll_answer_notify = (LinearLayout) convertView.findViewById(R.id.ll_answer_notify);
                    notificationQuestionHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_multiple);

                    convertView.setTag(notificationQuestionHolder);

                    break;
                case TYPE_ATTENTION:
                    convertView = inflater.inflate(R.layout.item_notification_attention, null, false);
                    notificationAttentionHolder = new NotificationAttentionHolder();
                    notificationAttentionHolder.tv_attention_you_nickname = (TextView) convertView.findViewById(R.id.tv_attention_you_nickname);
                    notificationAttentionHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_multiple);

                    convertView.setTag(notificationAttentionHolder);
                    break;
                case TYPE_TREEHOLE:
                    convertView = inflater.inflate(R.layout.item_notification_treehole, null, false);
                    notificationTreeholeHolder = new NotificationTreeholeHolder();
                    notificationTreeholeHolder.tv_tree_hole = (TextView) convertView.findViewById(R.id.tv_tree_hole);
                    notificationTreeholeHolder.tv_ask_question_nickname = (TextView) convertView.findViewById(R.id.tv_ask_question_nickname);
                    notificationTreeholeHolder.tv_treehole_des = (TextView) convertView.findViewById(R.id.tv_treehole_des);
                    notificationTreeholeHolder.tv_treehole_des_temp = (TextView) convertView.findViewById(R.id.tv_treehole_des_temp);
                    notificationTreeholeHolder.ll_tree_hole = (LinearLayout) convertView.findViewById(R.id.ll_tree_hole);
                    notificationTreeholeHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_multiple);

                    convertView.setTag(notificationTreeholeHolder);

                    break;
                case TYPE_SYS:
                    convertView = inflater.inflate(R.layout.item_notification_sys, null, false);
                    notificationSysHolder = new NotificationSysHolder();
                    notificationSysHolder.ll_sys = (LinearLayout) convertView.findViewById(R.id.ll_sys);
                    notificationSysHolder.tv_sys = (TextView) convertView.findViewById(R.id.tv_notifi_sys);
                    notificationSysHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_multiple);

                    convertView.setTag(notificationSysHolder);
                    break;
            }
        } else {
            // A recycled view of the same type already carries its holder, so only the tag is
            // fetched here; all text, visibility and listeners are reset in the bind step below.
            switch (type) {
                case TYPE_OTHER:
                    notificationOtherHolder = (NotificationOtherHolder) convertView.getTag();
                    break;
                case TYPE_QUESTION:
                    notificationQuestionHolder = (NotificationQuestionHolder) convertView.getTag();
                    break;
                case TYPE_ATTENTION:
                    notificationAttentionHolder = (NotificationAttentionHolder) convertView.getTag();
                    break;
                case TYPE_TREEHOLE:
                    notificationTreeholeHolder = (NotificationTreeholeHolder) convertView.getTag();
                    break;
                case TYPE_SYS:
                    notificationSysHolder = (NotificationSysHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_OTHER:
                notificationOtherHolder.tv_notifi_other.setText(Html.fromHtml(msgNotifilist.get(position).getContents()));
                // Visibility is set on every bind because a recycled row keeps whatever state it
                // had for its previous position.
                notificationOtherHolder.mCheckBox.setVisibility(mIsEnable ? View.VISIBLE : View.GONE);
                // The new listener is attached before setChecked on purpose: if setChecked ran
                // first, the listener left over from the recycled row would write this row's state
                // into the old position's item. The same order is repeated for every view type.
                notificationOtherHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        msgNotifilist.get(position).setCheck(isChecked);
                        if (messageInterFace != null) {
                            messageInterFace.clickCheck();
                        }
                    }
                });
                // setChecked fires the listener only when the state actually changes, in which
                // case it stores the same value again and clickCheck runs during binding.
                notificationOtherHolder.mCheckBox.setChecked(msgNotifilist.get(position).isCheck());
                break;
            case TYPE_QUESTION:

                notificationQuestionHolder.tv_answer_quetion_nickname.setText(msgNotifilist.get(position).getMemberName());
                // Types 36 and 37 use their own prefix label and hide the question title; 21, 27
                // and 28 use the default label and show it.
                if (msgNotifilist.get(position).getMessageType() == 36) {
                    notificationQuestionHolder.tv_question_notification_way.setText("发起追问:");
                    notificationQuestionHolder.tv_question_title.setVisibility(View.GONE);
                } else if (msgNotifilist.get(position).getMessageType() == 37) {
                    notificationQuestionHolder.tv_question_notification_way.setText("回复了你的追问:");
                    notificationQuestionHolder.tv_question_title.setVisibility(View.GONE);
                } else {
                    notificationQuestionHolder.tv_question_notification_way.setText("回答了你的问题:");
                    notificationQuestionHolder.tv_question_title.setVisibility(View.VISIBLE);
                }
                // The title text is set even when hidden, so a later row with a visible title
                // never shows stale text.
                notificationQuestionHolder.tv_question_title.setText(Html.fromHtml(msgNotifilist.get(position).getTitles()));
                notificationQuestionHolder.tv_msg_notification_content.setText(Html.fromHtml(msgNotifilist.get(position).getContents()));

                notificationQuestionHolder.mCheckBox.setVisibility(mIsEnable ? View.VISIBLE : View.GONE);
                notificationQuestionHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        msgNotifilist.get(position).setCheck(isChecked);
                        if (messageInterFace != null) {
                            messageInterFace.clickCheck();
                        }
                    }
                });
                notificationQuestionHolder.mCheckBox.setChecked(msgNotifilist.get(position).isCheck());
                break;
            case TYPE_ATTENTION:
                notificationAttentionHolder.tv_attention_you_nickname.setText(msgNotifilist.get(position).getMemberName());

                notificationAttentionHolder.mCheckBox.setVisibility(mIsEnable ? View.VISIBLE : View.GONE);
                notificationAttentionHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        msgNotifilist.get(position).setCheck(isChecked);
                        if (messageInterFace != null) {
                            messageInterFace.clickCheck();
                        }
                    }
                });
                notificationAttentionHolder.mCheckBox.setChecked(msgNotifilist.get(position).isCheck());

                break;
            case TYPE_TREEHOLE:
                notificationTreeholeHolder.tv_ask_question_nickname.setText(msgNotifilist.get(position).getMemberName());

                // Type 26 swaps which description view is shown: the temp view carries its label,
                // the regular one is hidden. Every other treehole type (23, 24, 25, 34) writes
                // into the regular view.
                if (msgNotifilist.get(position).getMessageType() == 26) {
                    notificationTreeholeHolder.tv_treehole_des.setVisibility(View.GONE);
                    notificationTreeholeHolder.tv_treehole_des_temp.setVisibility(View.VISIBLE);
                } else {
                    notificationTreeholeHolder.tv_treehole_des.setVisibility(View.VISIBLE);
                    notificationTreeholeHolder.tv_treehole_des_temp.setVisibility(View.GONE);
                }
                switch (msgNotifilist.get(position).getMessageType()) {
                    case 23:
                        notificationTreeholeHolder.tv_treehole_des.setText("回答了您的文字咨询");
                        break;
                    case 24:
                        notificationTreeholeHolder.tv_treehole_des.setText("向您提出了一个文字咨询请求");
                        break;
                    case 25:
                        notificationTreeholeHolder.tv_treehole_des.setText("给您提出了一个语音咨询请求");
                        break;
                    case 26:
                        notificationTreeholeHolder.tv_treehole_des_temp.setText("的问题已解决");
                        break;
                    case 34:
                        notificationTreeholeHolder.tv_treehole_des.setText("给您发出了一个语音咨询请求,未接起");
                        break;
                }

                notificationTreeholeHolder.mCheckBox.setVisibility(mIsEnable ? View.VISIBLE : View.GONE);
                notificationTreeholeHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        msgNotifilist.get(position).setCheck(isChecked);
                        if (messageInterFace != null) {
                            messageInterFace.clickCheck();
                        }
                    }
                });
                notificationTreeholeHolder.mCheckBox.setChecked(msgNotifilist.get(position).isCheck());

                break;
            case TYPE_SYS:
                notificationSysHolder.tv_sys.setText(Html.fromHtml(msgNotifilist.get(position).getTitles()));

                notificationSysHolder.mCheckBox.setVisibility(mIsEnable ? View.VISIBLE : View.GONE);
                notificationSysHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        msgNotifilist.get(position).setCheck(isChecked);
                        if (messageInterFace != null) {
                            messageInterFace.clickCheck();
                        }
                    }
                });
                notificationSysHolder.mCheckBox.setChecked(msgNotifilist.get(position).isCheck());
                break;

        }

        // Listeners are reattached on every bind so the captured position always matches the row
        // currently shown by this view.
        if (notificationQuestionHolder != null) {
            // Tapping the nickname only opens the user's profile and does not mark the message
            // read.
            notificationQuestionHolder.tv_answer_quetion_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        messageInterFace.clickUser(msgNotifilist.get(position).getMemberID(), msgNotifilist.get(position).getMemberTag());
                    }
                }
            });

            // Routes by message type: 21, 36 and 37 open the question content with object id,
            // member id and title; 27 goes to clickDiscuss and 28 to clickReply, both with the
            // object id. The read call then follows whichever route ran.
            notificationQuestionHolder.ll_answer_notify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        if (msgNotifilist.get(position).getMessageType() == 21 || msgNotifilist.get(position).getMessageType() == 36 || msgNotifilist.get(position).getMessageType() == 37) {
                            messageInterFace.clickQuestionContent(msgNotifilist.get(position).getObjectID(), msgNotifilist.get(position).getMemberID(), msgNotifilist.get(position).getTitles());
                        } else if (msgNotifilist.get(position).getMessageType() == 27) {
                            messageInterFace.clickDiscuss(msgNotifilist.get(position).getObjectID());
                        } else if (msgNotifilist.get(position).getMessageType() == 28) {
                            messageInterFace.clickReply(msgNotifilist.get(position).getObjectID());
                        }
                        read(msgNotifilist.get(position).getID(), position);
                    }
                }
            });
        }

        if (notificationAttentionHolder != null) {
            // Here opening the user also marks the message read, since the nickname is the row's
            // main target.
            notificationAttentionHolder.tv_attention_you_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        messageInterFace.clickUser(msgNotifilist.get(position).getMemberID(), msgNotifilist.get(position).getMemberTag());
                        read(msgNotifilist.get(position).getID(), position);
                    }
                }
            });
        }

        if (notificationTreeholeHolder != null) {
            // clickTreeHole receives true only for type 26; any other treehole type passes false.
            // The message is marked read in both cases.
            notificationTreeholeHolder.ll_tree_hole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        if (msgNotifilist.get(position).getMessageType() == 26) {
                            messageInterFace.clickTreeHole(true);
                        } else {
                            messageInterFace.clickTreeHole(false);
                        }

                        read(msgNotifilist.get(position).getID(), position);
                    }
                }
            });

            // Like the question nickname, this opens the member's profile without calling read.
            notificationTreeholeHolder.tv_ask_question_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        messageInterFace.clickUser(msgNotifilist.get(position).getMemberID(), msgNotifilist.get(position).getMemberTag());
                    }
                }
            });
        }

        if (notificationOtherHolder != null) {
            // Text clicks act for only two types: 33 runs authSuccess without marking read, 39
            // reports clickAuthFaild and marks read; any other message type does nothing here.
            notificationOtherHolder.tv_notifi_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        if (type != TYPE_OTHER) {
                            messageInterFace.clickUser(msgNotifilist.get(position).getMemberID(), msgNotifilist.get(position).getMemberTag());
                        } else {
                            switch (msgNotifilist.get(position).getMessageType()) {
                                case 33:
                                    authSuccess();
                                    break;
                                case 39:
                                    messageInterFace.clickAuthFaild();
                                    read(msgNotifilist.get(position).getID(), position);
                                    break;
                            }
                        }
                    }
                }
            });
            // Row-level routing for TYPE_OTHER rows: types 13 and 14, which reach this layout
            // through the fallback in getItemViewType, call clickRefresh; 33 runs authSuccess; 39
            // calls clickAuthFaild; everything else calls clickOtherMessage. Every branch is
            // followed by read.
            notificationOtherHolder.ll_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        switch (msgNotifilist.get(position).getMessageType()) {
                            case 0:
                                messageInterFace.clickRefresh();
                                break;
                            case 13:
                                messageInterFace.clickRefresh();
                                break;
                            case 14:
                                messageInterFace.clickRefresh();
                                break;
                            case 33:
                                authSuccess();
                                break;
                            case 39:
                                messageInterFace.clickAuthFaild();
                                break;
                            default:
                                messageInterFace.clickOtherMessage();
                                break;
                        }
                        read(msgNotifilist.get(position).getID(), position);
                    }
                }
            });
        }

        if (notificationSysHolder != null) {
            notificationSysHolder.ll_sys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageInterFace != null) {
                        // The web screen gets the message contents under the "htmlData" extra;
                        // read runs afterwards whether or not the screen was opened.
                        if (msgNotifilist.get(position).getMessageType() == 0) {
                            Intent intent = new Intent(mContext, NotificationWebActivity.class);
                            intent.putExtra("htmlData", msgNotifilist.get(position).getContents());
                            mContext.startActivity(intent);
                        }
                        read(msgNotifilist.get(position).getID(), position);
                    }
                }
            });
        }

        // The background is reset on every bind: isRead 1 gives white, any other value the
        // light-blue unread tint. After a successful read call the item becomes 1 and the next
        // bind paints it white.
        if (msgNotifilist.get(position).getIsRead() == 1) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#EFF8FF"));
        }
        return convertView;

    }

    /**
     * Sends the read flag for one message. Only on success does it set isRead to 1 and rebind,
     * which turns the row white. On failure nothing changes and the row stays marked unread. pos
     * is the list index when the row was clicked; its message is kept, as the list may change.
     */
    private void read(int messageId, final int pos) {
        // The item is looked up before the request goes out, so the success callback updates this
        // message even if positions shift while the post is pending.
        final GetNoticeListBean.ResultBean message = msgNotifilist.get(pos);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body sends the logged-in user's member id from BaseApplication.user, which must
            // be set before any row is clicked.
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback only changes the item and rebinds; loadError is empty, so a failed post
        // leaves no trace in the list.
        HttpUtils.getInstance().post(mContext, UrlAddress.UPDATE_MESSAGE_READ_STATUS, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                message.setIsRead(1);
                notifyDataSetChanged();
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * Changing the mode rebinds all visible rows so every checkbox picks up the new visibility at
     * once; item check flags are left as they were.
     */
    public void setMultiple(boolean isEnable) {
        mIsEnable = isEnable;
        notifyDataSetChanged();
    }

    /**
     * Views of the question layout, looked up once when the row is inflated and reused through the
     * view's tag.
     */
    public class NotificationQuestionHolder {
        TextView tv_question_notification_way;
        TextView tv_question_title;
        TextView tv_msg_notification_content;
        TextView tv_answer_quetion_nickname;
        RelativeLayout rl_msg_notification_content;
        LinearLayout ll_answer_notify;
        private CheckBox mCheckBox;
    }

    /**
     * Views of the attention layout: only the follower's nickname and the multi-select checkbox.
     */
    public class NotificationAttentionHolder {
        TextView tv_attention_you_nickname;
        private CheckBox mCheckBox;
    }

    /**
     * Views of the treehole layout; the two description views are toggled by message type in
     * getView.
     */
    public class NotificationTreeholeHolder {
        TextView tv_tree_hole;
        TextView tv_ask_question_nickname;
        TextView tv_treehole_des;
        TextView tv_treehole_des_temp;
        LinearLayout ll_tree_hole;
        private CheckBox mCheckBox;
    }

    /**
     * Views of the fallback layout; both the text and the whole row get their own click listener.
     */
    public class NotificationOtherHolder {
        LinearLayout ll_other;
        TextView tv_notifi_other;
        private CheckBox mCheckBox;
    }
    /**
     * Views of the system-message layout; tv_sys shows the message title, not its contents.
     */
    public class NotificationSysHolder {
        LinearLayout ll_sys;
        TextView tv_sys;
        private CheckBox mCheckBox;
    }

    /**
     * Sets the cached user's authentication status to 4, then opens AccountWiseAct with a slide-in
     * transition when the identity type is 2 or 6; any other identity type only gets the status
     * change. mContext must be a BaseActivity here, or the cast for the transition throws
     * ClassCastException.
     */
    private void authSuccess() {
        BaseApplication.user.setAuthenticationStatus(4);
        if (BaseApplication.user.getIdentityType() == 2) {
            if (BaseApplication.user.getAuthenticationStatus() == 2) {
                Intent intent = new Intent(mContext, AccountWiseAct.class);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            } else {
                Intent intent = new Intent(mContext, AccountWiseAct.class);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            }
        } else if (BaseApplication.user.getIdentityType() == 6) {
            if (BaseApplication.user.getAuthenticationStatus() == 2) {
                Intent intent = new Intent(mContext, AccountWiseAct.class);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            } else {
                Intent intent = new Intent(mContext, AccountWiseAct.class);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            }
        }
    }
}
