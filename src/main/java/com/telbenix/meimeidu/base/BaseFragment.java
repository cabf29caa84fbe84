/*
 * Base fragment with the same helpers as the base activity. onCreate takes the host activity as
 * context and builds the progress dialog and avatar Glide options; onCreateView hands layout
 * building to the subclass's initView, and onActivityCreated then runs initData followed by
 * setListener so both see a built view. onResume and onPause call the subclass statistics hooks.
 */
package com.telbenix.meimeidu.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.modle.DBManager;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.MToast;

import org.xutils.common.util.DensityUtil;

public abstract class BaseFragment extends Fragment{
    private Dialog mProgressDialog;
    public Context context;
    public RequestOptions options;
    public DBManager dbManager;
    public CommentDialog commentDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate follows attachment, so getActivity returns the host here; context keeps that
        // activity for subclasses.
        context=getActivity();
        dbManager = BaseApplication.dbManager;
        initDialog();
        options =  new RequestOptions()
                .centerCrop()
                .error(R.drawable.man)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

    }
    /**
     * Same 50 dp spinner as the activity's, built with getContext, which needs the fragment
     * attached, hence the call from onCreate.
     */
    private void initDialog() {
        View view = View.inflate(getContext(), R.layout.progress_dialog, null);
        ImageView gif = (ImageView) view.findViewById(R.id.iv_dialog);
        Glide.with(this).load(R.drawable.ic_progress).into(gif);
        mProgressDialog = new Dialog(getContext(), R.style.CustomDialog);
        mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置Dialog的宽高
        mProgressDialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtil.dip2px(50), DensityUtil.dip2px(50)));
        mProgressDialog.setCanceledOnTouchOutside(false);

    }
    /**
     * The isShowing guards make repeated show or close calls harmless.
     */
    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

    }
    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever initView returns becomes the fragment's view.
        return initView(inflater,container);
    }
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists and the host activity has finished its onCreate.
        initData();
        setListener();
    }

    protected abstract void initData();

    protected abstract void setListener();
    @Override
    public void onResume() {
        super.onResume();
        statisticsStartViewName();
    }
    @Override
    public void onPause() {
        super.onPause();
        statisticsEndViewName();
    }
    protected abstract void statisticsEndViewName();
    protected abstract void statisticsStartViewName();
    /**
     * 设置Toast
     * @param message 文本
     * @param gravity Gravity的填充
     */
    protected void showText(String message, int gravity) {
        // Uses the host's application context; getContext is null once the fragment is detached,
        // so call this only while attached.
        MToast mToast = MToast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }
    protected void exitAnim() {
        // getActivity must be non-null here, so call it while attached, right after the host's
        // finish.
        getActivity().overridePendingTransition(0, R.anim.slide_out_right);
    }
    protected void startAnim() {
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
    }
}
