/*
 * Base screen that builds every subclass through a fixed onCreate order: progress dialog, the
 * subclass's initView, title-bar lookup, push start-up, title click wiring, then the subclass's
 * initData and setListener. The title-bar helpers write into the views found by initCommentView,
 * and both title containers send clicks to this class's onClick, which subclasses override.
 * onResume and onPause report to the analytics agent and call the subclass statistics hooks.
 * getAuthenticationData fetches the member's verification state, stores it on the shared user and
 * opens the verification screen when the state is 3.
 */
package com.telbenix.meimeidu.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.WiseOrProfessionyeApproveActivity;
import com.telbenix.meimeidu.bean.MemberAuthenticationIsOkBean;
import com.telbenix.meimeidu.listener.RequestCallback;
import com.telbenix.meimeidu.modle.DBManager;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.utils.Android23CameraException;
import com.telbenix.meimeidu.utils.AtyContainer;
import com.telbenix.meimeidu.utils.ExitApplicationUtils;
import com.telbenix.meimeidu.utils.HmacSHA256;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.MToast;
import com.telbenix.meimeidu.view.ShareDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Title-bar views filled by initCommentView; each stays null when the layout set in initView
     * has no view with the matching id.
     */
    private TextView tv_left_title,tv_midle_title;
    public TextView tv_right_title;

    private RelativeLayout rl_left_title,rl_right_title;
    /**
     * Spinner dialog built once in onCreate and shared by showProgressDialog and
     * closeProgressDialog.
     */
    private Dialog mProgressDialog;
    /**
     * Glide options for avatars, created in initCommentView and null until onCreate has run.
     */
    public RequestOptions options;
    private Context mContext;
    /**
     * When false, getAuthenticationData still opens the verification screen on status 3 but skips
     * the toast.
     */
    public boolean isShow=true;
    /**
     * Points at the application-wide DBManager taken in onCreate.
     */
    public DBManager dbManager;

    public CommentDialog commentDialog;
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = BaseApplication.dbManager;
        // Registers this screen with ExitApplicationUtils before any subclass hook runs.
        ExitApplicationUtils.getInstance().addActivity(this);
        Android23CameraException.verifyStoragePermissions(this);
        // The order matters: initCommentView looks views up with findViewById, so the layout must
        // already be set, which leaves initView as the place to set it; initData and setListener
        // run last so they can rely on the title views and options.
        initDialog();
        initView();
        initCommentView();
        initUMeng();
        commentClick();
        initData();
        setListener();

        // Added last and removed again in onDestroy.
        AtyContainer.getInstance().addActivity(this);
    }
    /**
     * Protected so a subclass can replace the push start-up call.
     */
    protected void initUMeng() {
        PushAgent.getInstance(this).onAppStart();
    }
    private void initDialog() {
        // Inflated with no parent; its size comes from the LayoutParams given to setContentView, a
        // 50 dp square, e.g. about 100 px at density 2.
        View view = View.inflate(this, R.layout.progress_dialog, null);
        ImageView gif = (ImageView) view.findViewById(R.id.iv_dialog);
        // Glide loads the spinner image once here; later shows reuse the same view.
        Glide.with(this).load(R.drawable.ic_progress).into(gif);
        mProgressDialog = new Dialog(this, R.style.CustomDialog);
        // Setting FLAG_ALT_FOCUSABLE_IM on this focusable dialog window marks it as not needing
        // the input method.
        mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置Dialog的宽高
        mProgressDialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtil.dip2px(50), DensityUtil.dip2px(50)));
        // Outside touches do not dismiss the spinner; it closes through closeProgressDialog or the
        // back key.
        mProgressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void showProgressDialog() {
        // The isShowing checks make repeated show or close calls harmless; one close hides the
        // dialog even after two shows.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

    }
    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
        // Each subclass reports its own page name here; statisticsEndViewName is the matching call
        // in onPause.
        statisticsStartViewName();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        statisticsEndViewName();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyContainer.getInstance().removeActivity(this);
    }
    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 初始化选择器和标题栏
     */
    public void initCommentView() {
        // Avatar options: centre-cropped, the man drawable on error, high priority, and nothing
        // stored in the disk cache.
        options =  new RequestOptions()
                .centerCrop()
                .error(R.drawable.man)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Each lookup runs only while the field is null, so a second call keeps the views already
        // found even if the layout changed.
        if (tv_left_title == null) {
            tv_left_title = (TextView) findViewById(R.id.tv_left_title);
        }
        if (tv_midle_title == null) {
            tv_midle_title = (TextView) findViewById(R.id.tv_midle_title);
        }
        if(tv_right_title==null){
            tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        }
        if (rl_left_title == null) {
            rl_left_title = (RelativeLayout) findViewById(R.id.rl_left_title);
        }
        if (rl_right_title == null) {
            rl_right_title = (RelativeLayout) findViewById(R.id.rl_right_title);
        }
    }

    /**
     * Returns null when the layout has no rl_right_title.
     */
    protected RelativeLayout getRightTitleView(){
        return rl_right_title;
    }

    /**
     * 设置commentView的点击事件
     */
    public void commentClick() {
        // Both containers route clicks to this activity's onClick(View); a subclass can tell them
        // apart by the view's id.
        if(rl_left_title!=null)
            rl_left_title.setOnClickListener(this);
        if(rl_right_title!=null)
            rl_right_title.setOnClickListener(this);
    }

    /**
     * 设置左标题文本
     * @param text 文本内容字符串
     * @param colors 文本颜色 eg：R.color.white
     * @param textSizeID 文本尺寸 eg：R.dimen.size_01
     */
    public void setLeftTitleText(String text, int colors, int textSizeID){
        // Empty or null text leaves the current text; a colour or size id of 0 leaves that
        // attribute as it is.
        if(tv_left_title!=null&&!TextUtils.isEmpty(text))
            tv_left_title.setText(text);
        if(colors!=0)
            //设置字体颜色
            tv_left_title.setTextColor(getResources().getColor(colors));
        // getDimensionPixelSize already converts to pixels, so the size is set in PX to avoid
        // scaling it twice.
        if (textSizeID!=0)
            //设置字体大小
            tv_left_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeID));
    }

    /**
     * 设置左标题图片
     * @param imageID 图片文本id eg：R.drawable.ic_delete_text
     */
    public void setLeftTitleImage(int imageID){
        if(tv_left_title!=null){
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first; the text is then cleared so only the icon shows.
            Drawable leftDrawable = getResources().getDrawable(imageID);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
            //左上角图片
            tv_left_title.setCompoundDrawables(leftDrawable, null, null, null);
            tv_left_title.setText(null);
        }

    }

    /**
     * Unlike setLeftTitleImage this keeps the text and puts the icon to its left; imageID is used
     * without a 0 check, so it must be a real drawable id.
     */
    public void setLeftTitleImageAndText(int imageID,String text ,int textSizeID,int textColorID){
        if(tv_left_title!=null){
            tv_left_title.setText(text);
            if (textSizeID!=0)
                //设置字体大小
                tv_left_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeID));
            if(textColorID!=0)
                //设置字体颜色
                tv_left_title.setTextColor(getResources().getColor(textColorID));
            Drawable leftDrawable = getResources().getDrawable(imageID);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
            //左上角图片
            tv_left_title.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }
    /**
     * 设置中间标题文本
     * @param stringID 中间文本id
     */
    public void setMidleText(int stringID){

        // A stringID of 0 leaves the current title.
        if(tv_midle_title!=null&&stringID!=0)
            tv_midle_title.setText(stringID);
    }

    /**
     * 设置中间标题文字和大小
     * @param stringID
     * @param size
     */
    public void setMidleText(int stringID,int size){

        // size is a dimension resource id, converted to pixels before being applied.
        if(tv_midle_title!=null&&stringID!=0)
            tv_midle_title.setText(stringID);
        if(tv_midle_title!=null&&stringID!=0)
            tv_midle_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
    }

    /**
     * 设置文本
     * @param text 文本
     */
    public void setMidleText(String text){

        // Null or empty text clears the title.
        if(tv_midle_title!=null)
            tv_midle_title.setText(text);
    }


    /**
     * 设置右标题文本
     * @param text 文本资源id
     * @param colors 文本颜色 eg：R.color.white
     * @param textSizeID 文本尺寸 eg：R.dimen.size_01
     */
    public void setRightTitleText(int text,int colors,int textSizeID){
        // text is a string resource id; 0 keeps the current text, and 0 for colour or size keeps
        // those too.
        if(tv_right_title!=null&&text!=0)
            tv_right_title.setText(text);
        if(colors!=0)
            //设置字体颜色
            tv_right_title.setTextColor(getResources().getColor(colors));
        if (textSizeID!=0)
            //设置字体大小
            tv_right_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeID));
    }

    /**
     * 设置右标题文字
     * @param text
     */
    public void setRightTitleText(String text){
        // A null text leaves the right title unchanged.
        if(text!=null)
             tv_right_title.setText(text);
    }

    /**
     * 设置右标题图片
     * @param imageID 图片文本id eg：R.drawable.ic_delete_text
     */
    public void setRightTitleImage(int imageID){
        // The icon goes on the right of the title with bounds set for the same reason as in
        // setLeftTitleImage, and the text is cleared so only the icon shows.
        if(tv_right_title!=null){
            Drawable rightDrawable = getResources().getDrawable(imageID);
            //设置图片的边距
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            //右上角图片
            tv_right_title.setCompoundDrawables(null,null,rightDrawable,null);
            //设置标题文本为空
            tv_right_title.setText(null);
        }

    }

    /**
     * Keeps the text and puts the icon to its right; size and colour ids of 0 are skipped.
     */
    public void setRightTitleTextAndImage(int imageID,String text ,int textSizeID,int textColorID){
        if(tv_right_title!=null){
            tv_right_title.setText(text);
            if (textSizeID!=0)
                //设置字体大小
                tv_right_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeID));
            if(textColorID!=0)
                //设置字体颜色
                tv_right_title.setTextColor(getResources().getColor(textColorID));
            Drawable rightDrawable = getResources().getDrawable(imageID);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            //右上角图片
            tv_right_title.setCompoundDrawables(null,null,rightDrawable,null);
        }
    }



    /**
     * 设置点击事件的时候 响应方法
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 设置Toast
     * @param message 文本
     * @param gravity Gravity的填充
     */
    public  void showText(String message,int gravity) {
        // The toast uses this activity as context; gravity places it with zero offsets, e.g.
        // Gravity.CENTER centres it.
        MToast mToast = MToast.makeText(this,message,Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听器
     */
    protected abstract void setListener();
    /**
     * Called from onPause and onResume respectively for page statistics.
     */
    protected abstract void statisticsEndViewName();
    protected abstract void statisticsStartViewName();

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 显示传入的Fragment
     * @param fragments
     */
    protected void showFragment(Fragment... fragments){
        // All passed fragments are shown in one transaction committed once; with no arguments an
        // empty transaction is committed, and commit schedules the change rather than applying it
        // at once.
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
           for (int i=0;i<fragments.length;i++) {
               fragmentTransaction.show(fragments[i]);
           }
        fragmentTransaction.commit();

    }

    protected void hideFragment(Fragment... fragments){
        // Mirror of showFragment: one transaction hides every passed fragment.
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        for (int i=0;i<fragments.length;i++) {
            fragmentTransaction.hide(fragments[i]);
        }
        fragmentTransaction.commit();
    }

    protected void exitAnim() {
        // overridePendingTransition only affects the transition started just before it, so call
        // this right after finish: the leaving screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }
    protected void startAnim() {
        // Call right after startActivity: the new screen slides in from the right while this one
        // fades out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
    }
    public void getAuthenticationData(int memberId){
        // GET request for the member's verification state with an Authorization header from
        // HmacSHA256; the member id is added as a body parameter.
        RequestParams params=new RequestParams(UrlAddress.MEMBER_AUTHENTICATION_IS_OK);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        params.addBodyParameter("MemberId",String.valueOf(memberId));
        // The spinner is closed again in both onSuccess and onError.
        showProgressDialog();
        x.http().get(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MemberAuthenticationIsOkBean memberAuthenticationIsOkBean= GsonUtils.getInstance().parseJson(result,MemberAuthenticationIsOkBean.class);
                // A failed operation, or a missing user or database, skips the update but still
                // closes the spinner.
                if(memberAuthenticationIsOkBean.isIsOperationSuccess()){
                    if(BaseApplication.user!=null&&BaseApplication.dbManager!=null){
                        // The shared user gets the new status and is written back through
                        // insertUserData before any navigation.
                        BaseApplication.user.setAuthenticationStatus(memberAuthenticationIsOkBean.getResult().getAuthStatus());
                        BaseApplication.dbManager.insertUserData(BaseApplication.user);
                        // Status 3 is the failure case, as in statuForShowHeadImg; the toast
                        // depends on isShow but the navigation does not. The member id travels as
                        // a string, e.g. member 42 gives "42".
                        if(memberAuthenticationIsOkBean.getResult().getAuthStatus()==3){
                            if(isShow)
                                showText("实名认证失败,跳转至实名认证页面!", Gravity.CENTER);
                            Intent intent=new Intent(BaseActivity.this,WiseOrProfessionyeApproveActivity.class);
                            intent.putExtra("treeflag",true);
                            intent.putExtra("authfail",true);
                            intent.putExtra("flagPtOrZy",BaseApplication.user.getMemberId()+"");
                            startActivity(intent);
                        }
                    }
                }
                closeProgressDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                closeProgressDialog();
            }
        });
    }

    /**
     * Loads url into head with options, so options must already be set by onCreate. Identity 0 or
     * 1 hides both badges; for 2 or 6, status 2 shows headStatu, 3 shows headStatuFaild and 4
     * hides both, while any other status or identity leaves the badges as they were. Example:
     * identity 6 with status 3 shows only the failure badge.
     */
    public void statuForShowHeadImg(int identityType, int authenticationStatus, ImageView head, ImageView headStatu,ImageView headStatuFaild,String url) {
        Glide.with(this).load(url).apply(options).into(head);
        switch (identityType) {
            case 0: //未认证
            case 1: //普通用户
                headStatu.setVisibility(View.GONE);
                headStatuFaild.setVisibility(View.GONE);
                break;
            case 2://专业人士
            case 6://网红
                if (authenticationStatus == 2) { //已认证
                    headStatu.setVisibility(View.VISIBLE);
                    headStatuFaild.setVisibility(View.GONE);
                } else if (authenticationStatus == 3) { //认证失败
                    headStatu.setVisibility(View.GONE);
                    headStatuFaild.setVisibility(View.VISIBLE);
                }else if(authenticationStatus ==4){//未提交
                    headStatu.setVisibility(View.GONE);
                    headStatuFaild.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
