/*
 * Shows a modal dialog with an optional title, a message body and up to two buttons, and forwards
 * button taps to a ComDialogListener. The constructors only store the strings. The views are
 * looked up and filled in initViews, which onCreate calls after inflating the layout, so values
 * given at construction take effect only when the dialog is first shown. A null button label hides
 * that button, and a plain-text body takes priority over a styled Spanned body.
 */
package com.telbenix.meimeidu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.listener.ComDialogListener;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private Button btn_left_menu;
    private Button btn_right_menu;
    private TextView tv_dialog_title;
    private TextView tv_dialog_content;
    private String title = null;
    private String textContent = null;
    private String leftMenu = null;
    private String rightMenu = null;
    private ComDialogListener comDialogListener = null;
    private boolean mIsShowLeft;
    private Spanned mSpannable;
    private Context context;

    /**
     * Use this form when the body needs styling; textContent stays null, so initViews falls back
     * to mSpannable.
     */
    public CommentDialog(Context context, int themeResId, String title, Spanned textContent, String leftMenu, String rightMenu, ComDialogListener comDialogListener) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.mSpannable = textContent;
        this.leftMenu = leftMenu;
        this.rightMenu = rightMenu;
        this.comDialogListener = comDialogListener;
    }

    public CommentDialog(Context context, int themeResId, String title, String textContent, String leftMenu, String rightMenu, ComDialogListener comDialogListener) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.textContent = textContent;
        this.leftMenu = leftMenu;
        this.rightMenu = rightMenu;
        this.comDialogListener = comDialogListener;

    }


    /**
     * Title, body and both labels stay null, so after onCreate both buttons are GONE and the title
     * keeps whatever text the layout defines.
     */
    public CommentDialog(Context context, ComDialogListener comDialogListener) {
        super(context);
        this.context = context;
        this.comDialogListener = comDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.dialog_comment);
        // Touches outside the window don't close the dialog, so it must be dismissed in code, for
        // example from the listener callbacks.
        setCanceledOnTouchOutside(false);
        hideBottomUIMenu();
        initViews();
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideBottomUIMenu() {
        // API levels 12 to 18 can only hide the navigation bar, and it returns as soon as the user
        // touches the screen. From 19 on, the immersive sticky flag lets the bars show briefly on
        // a swipe and then hide again, and the status bar is hidden as well. Level 11 and below
        // change nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    // 初始化控件
    private void initViews() {
        // 初始化控件和绑定事件
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        btn_left_menu = (Button) findViewById(R.id.btn_left_menu);
        btn_right_menu = (Button) findViewById(R.id.btn_right_menu);
        // 设置标题
        if (title != null && !(TextUtils.isEmpty(title))) {
            tv_dialog_title.setText(title);
        }

        // 左边按钮
        if (leftMenu == null) {
            btn_left_menu.setVisibility(View.GONE);
        } else {
            btn_left_menu.setText(leftMenu);
            btn_left_menu.setOnClickListener(this);
        }

        // 设置文本信息
        if (!TextUtils.isEmpty(textContent)) {
            tv_dialog_content.setText(textContent);
        } else if (!TextUtils.isEmpty(mSpannable)) {
            tv_dialog_content.setText(mSpannable);
        }


        // 右边按钮
        if (rightMenu == null) {
            btn_right_menu.setVisibility(View.GONE);
        } else {
            btn_right_menu.setText(rightMenu);
            btn_right_menu.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two menu buttons register this listener, and only when their labels were
        // non-null, so the default branch exists just to satisfy the switch.
        switch (v.getId()) {
            case R.id.btn_left_menu:
                if (comDialogListener != null) {
                    comDialogListener.commentDialogLeftClick();
                }
                break;
            case R.id.btn_right_menu:
                if (comDialogListener != null) {
                    comDialogListener.commentDialogRightClick();
                }
                break;
            default:
                break;
        }

    }

    public boolean isShowLeft() {
        return mIsShowLeft;
    }

    /**
     * This has an effect only after onCreate has run. Before that the content view is still null
     * and the call is silently ignored.
     */
    public void setTextGravity(int gravity) {
        if (tv_dialog_content != null) {
            tv_dialog_content.setGravity(gravity);
        }
    }
}
