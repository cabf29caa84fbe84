/*
 * Full-screen popup whose content and behaviour depend on flagName. "homePop" shows a menu whose
 * ask, answer and exit images pass their taps to the caller's listener. "regPop" shows a
 * two-option chooser with its own listeners: tapping an option row swaps icons, colours and
 * markers and records the choice in flagPtOrZy. Confirm then either starts the approval activity
 * or hands memberId back to the hosting context through IDListener. Any other flagName only
 * inflates the layout, and the window is set not to take focus or react to outside touches.
 */
package com.telbenix.meimeidu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.WiseOrProfessionyeApproveActivity;
import com.telbenix.meimeidu.bean.LoginBean;

/**
 * 选择图片pop
 */
public class SelectPicPopupWindow extends PopupWindow {

    private View mMenuView;

    private int mLayoutResourceId; // 布局文件ID

    private Context mContext;

    /**
     * 名字标识
     */
    private String mflagName;

    private int identity;
    private SelfDialog selfDialog;
    private ImageView iv_ask, iv_answer, iv_exit, iv_zx, iv_hd;
    private TextView tv_menu_message;
    private TextView tv_zx, tv_hd;
    private LinearLayout ll_ask, ll_answer, ll_zxmp, ll_hdmp;
    private Button btn_confirm;

    private LoginBean mLoginBean;
    private boolean treeflag;

    /**
     * @param context            当前上下文
     * @param layoutResourceId   布局文件ID
     * @param flagName           标识哪种类型的layout
     * @param itemsOnClick       监听器
     */
    public SelectPicPopupWindow(final Context context, final int identity, int layoutResourceId, String flagName,
                                View.OnClickListener itemsOnClick, final String memberId) {
        // identity is used only for homePop, and memberId only for regPop's confirm button.
        super(context);
        mLayoutResourceId = layoutResourceId;
        mContext = context;
        mflagName = flagName;
        this.identity = identity;
        // 获取LayoutInflater服务
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 把布局文件转换成View对象
        mMenuView = inflater.inflate(mLayoutResourceId, null);

        // flagName must not be null, because equals is called on it.
        if (mflagName.equals("homePop")) {
            iv_ask = (ImageView) mMenuView.findViewById(R.id.iv_ask);
            iv_answer = (ImageView) mMenuView.findViewById(R.id.iv_answer);
            tv_menu_message = (TextView) mMenuView.findViewById(R.id.tv_menu_message);
            iv_exit = (ImageView) mMenuView.findViewById(R.id.iv_exit);
            // Identities 2 and 6 hide the ask image, and every other identity hides the message
            // text instead, so only one of the two is ever hidden.
            if (identity == 2 || identity == 6) {
                iv_ask.setVisibility(View.GONE);
            } else {
                tv_menu_message.setVisibility(View.GONE);
            }
            //设置按钮监听
            iv_ask.setOnClickListener(itemsOnClick);
            iv_answer.setOnClickListener(itemsOnClick);
            iv_exit.setOnClickListener(itemsOnClick);

        } else if (mflagName.equals("regPop")) {

            iv_zx = (ImageView) mMenuView.findViewById(R.id.iv_zx);
            iv_hd = (ImageView) mMenuView.findViewById(R.id.iv_hd);
            tv_zx = (TextView) mMenuView.findViewById(R.id.tv_zx);
            tv_hd = (TextView) mMenuView.findViewById(R.id.tv_hd);
            ll_ask = (LinearLayout) mMenuView.findViewById(R.id.ll_ask);
            ll_answer = (LinearLayout) mMenuView.findViewById(R.id.ll_answer);
            ll_zxmp = (LinearLayout) mMenuView.findViewById(R.id.ll_zxmp);
            ll_hdmp = (LinearLayout) mMenuView.findViewById(R.id.ll_hdmp);
            btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
            fl_exit = (FrameLayout) mMenuView.findViewById(R.id.fl_exit);

            //设置按钮监听
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flagPtOrZy is false until the answer row is tapped, so confirming without a
                    // choice takes the IDListener branch, as if the ask option had been chosen.
                    // That branch casts mContext, so the context must implement IDListener.
                    if (flagPtOrZy) {
                        Intent intent = new Intent();
                        // memberId travels under the extra key "flagPtOrZy" and treeflag under its
                        // own key, using whatever setTreeflag last stored.
                        intent.setClass(mContext, WiseOrProfessionyeApproveActivity.class);
                        intent.putExtra("flagPtOrZy", memberId);
                        intent.putExtra("treeflag", treeflag);
                        mContext.startActivity(intent);
                    } else {
                        ((IDListener) mContext).onClick(memberId);
                    }
                }
            });
            ll_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing the ask option highlights its icon and text and greys the other.
                    // INVISIBLE rather than GONE keeps the hidden marker's space, so the layout
                    // doesn't shift when switching.
                    iv_zx.setImageResource(R.drawable.zixun);
                    tv_zx.setTextColor(mContext.getResources().getColor(R.color.huangse));
                    iv_hd.setImageResource(R.drawable.jieda_moren);
                    tv_hd.setTextColor(mContext.getResources().getColor(R.color.huise));
                    ll_zxmp.setVisibility(View.VISIBLE);
                    ll_hdmp.setVisibility(View.INVISIBLE);
                    flagPtOrZy = false;

                }
            });
            ll_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mirror of the ask row; setting flagPtOrZy true makes confirm open the
                    // approval activity.
                    iv_hd.setImageResource(R.drawable.jieda);
                    tv_hd.setTextColor(mContext.getResources().getColor(R.color.lanse));
                    iv_zx.setImageResource(R.drawable.zixun_moren);
                    tv_zx.setTextColor(mContext.getResources().getColor(R.color.huise));
                    ll_zxmp.setVisibility(View.INVISIBLE);
                    ll_hdmp.setVisibility(View.VISIBLE);
                    flagPtOrZy = true;
                }
            });
            fl_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the popup directly, without telling the caller.
                    dismiss();
                }
            });


        }

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体不获取焦点
        this.setFocusable(false);
        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow弹出窗体是否响应点击事件
        this.setOutsideTouchable(false);
        //设置SelectPicPopupWindow弹出窗体是否响应点击返回键
        mMenuView.setFocusableInTouchMode(false);
        // The key listener returns false for every key, so it consumes nothing and keys keep their
        // default handling.
        mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    private FrameLayout fl_exit;
    /**
     * This field has no initialiser, so it defaults to false before the constructor runs.
     */
    private boolean flagPtOrZy;

    public void setLoginBean(LoginBean loginBean) {
        this.mLoginBean = loginBean;
    }


    public boolean isTreeflag() {
        return treeflag;
    }

    /**
     * Read only when confirm starts the approval activity, so it must be set before the user
     * confirms.
     */
    public void setTreeflag(boolean treeflag) {
        this.treeflag = treeflag;
    }

    /**
     * The context given to the constructor must implement this for the regPop confirm path that
     * doesn't open the approval screen.
     */
    public interface IDListener {
        void onClick(String memberId);
    }

}
