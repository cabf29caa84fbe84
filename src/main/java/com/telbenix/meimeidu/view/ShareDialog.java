/*
 * Bottom sheet offering four share targets and a cancel area, passing each tap to an
 * IShareFunction. onCreate inflates the layout, looks up the views and wires them all to onClick.
 * It then pins the window to the bottom at full width and content height. A tap never dismisses
 * the dialog itself, so the callback owner handles closing, though touching outside does close it.
 */
package com.telbenix.meimeidu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.listener.IShareFunction;

/**
 * 分享对话框
 */
public class ShareDialog extends AlertDialog implements View.OnClickListener {
    private IShareFunction shareFunc;
    private TextView shareWxTV;
    private TextView sharePyqTV;
    private TextView shareSinaTV;
    private TextView shareQqTV;
    private LinearLayout funcLL;

    /**
     * themeResId is ignored; both constructors end up with MyDialogTheme.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.MyDialogTheme);
    }

    /**
     * Only this constructor sets shareFunc. With the other one it stays null, and every tap in
     * onClick is silently dropped.
     */
    public ShareDialog(Context context, IShareFunction shareFunc) {
        this(context, R.style.MyDialogTheme);
        this.shareFunc = shareFunc;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        getView();
        setView();
        setCanceledOnTouchOutside(true);
        // Gravity and layout are set on the window after the content view, making the sheet span
        // the full width at the bottom and take only as much height as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void getView() {
        shareWxTV = (TextView) findViewById(R.id.shareWxTV);
        sharePyqTV = (TextView) findViewById(R.id.sharePyqTV);
        shareSinaTV = (TextView) findViewById(R.id.shareSinaTV);
        shareQqTV = (TextView) findViewById(R.id.shareQqTV);
        funcLL = (LinearLayout) findViewById(R.id.funcLL);
    }

    private void setView() {
        shareQqTV.setOnClickListener(this);
        shareSinaTV.setOnClickListener(this);
        sharePyqTV.setOnClickListener(this);
        shareWxTV.setOnClickListener(this);
        funcLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareWxTV:
                if (shareFunc != null) {
                    shareFunc.shareWx();
                }
                break;
            case R.id.sharePyqTV:
                if (shareFunc != null) {
                    shareFunc.sharePyq();
                }
                break;
            case R.id.shareSinaTV:
                if (shareFunc != null) {
                    shareFunc.shareSina();
                }
                break;
            case R.id.shareQqTV:
                if (shareFunc != null) {
                    shareFunc.shareQQ();
                }
                break;
            // funcLL is the cancel area, so it maps to cancel rather than to a share target.
            case R.id.funcLL:
                if (shareFunc != null) {
                    shareFunc.cancel();
                }
                break;
        }
    }
}
