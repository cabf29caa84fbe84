/*
 * Decides on start-up whether to show a three-page welcome pager or a loading image, and moves on
 * from either to MainActivity with the extra "isLoading" set to true. A "flag" preference in the
 * "isFirst" file picks the branch. On the loading branch, a stored user with a token triggers an
 * auto-login request; without one, a runnable posted for 3000 ms does the jump. Auto-login
 * failures, the third page's click and the delayed runnable each start MainActivity and finish
 * this activity, while a successful auto-login hands off to LoginUtils.loginHX instead. mJump is
 * shared with onKeyDown so Back can cancel a pending jump.
 */
package com.telbenix.meimeidu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.LoginBean;
import com.telbenix.meimeidu.bean.ReqAutoLoginBean;
import com.telbenix.meimeidu.listener.RequestCallback;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.utils.HmacSHA256;
import com.telbenix.meimeidu.utils.LoginUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

public class LoadingActivity extends BaseActivity {
    /**
     * Hosts the welcome pages and is hidden on the loading branch.
     */
    private ViewPager mViewPager;
    /**
     * Page views backing WelcomePagerAdapter. The adapter returns these same objects as its keys,
     * and its count is this list's size.
     */
    private List<ImageView> mImageViews;
    private ImageView mIvLoading;
    /**
     * Set only when no stored user with a token is found, so it stays null on the pager and
     * auto-login paths.
     */
    private Runnable mJump;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_loading);
        mViewPager = (ViewPager) findViewById(R.id.vp_welcome);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // Starts empty; only showVp adds pages, and it does so before it attaches the adapter.
        mImageViews = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // "flag" defaults to true, so a missing preference means the welcome pages are shown; it
        // turns false only when the third page is tapped.
        SharedPreferences is_first = getSharedPreferences("isFirst", MODE_PRIVATE);
        boolean flag = is_first.getBoolean("flag", true);
        // The welcome pages were dismissed on an earlier launch, so show the loading image and try
        // to restore the session.
        if (!flag) {
            mViewPager.setVisibility(View.GONE);
            mIvLoading.setVisibility(View.VISIBLE);
            final User user = BaseApplication.dbManager.selectUserData();
            // Auto-login needs both a stored row and its token; otherwise fall back to a plain
            // timed jump with no login.
            if (user != null && user.getToken() != null) {
                autoLogin(user);
            } else {
                mJump = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                        intent.putExtra("isLoading", true);
                        startActivity(intent);
                        finish();
                    }
                };
                // Posting on the image view lets onKeyDown remove the same runnable through the
                // same view before the 3000 ms delay ends.
                mIvLoading.postDelayed(mJump, 3000);

            }
        } else {
            showVp();
        }
        setContext(this);
    }

    /**
     * Switches to pager mode and builds three pages from drawables v1, v2 and v3, each stretched
     * with FIT_XY to fill the page.
     */
    public void showVp() {
        mViewPager.setVisibility(View.VISIBLE);
        mIvLoading.setVisibility(View.GONE);
        ImageView page1 = new ImageView(LoadingActivity.this);
        page1.setScaleType(ImageView.ScaleType.FIT_XY);
        page1.setImageResource(R.drawable.v1);

        ImageView page2 = new ImageView(LoadingActivity.this);
        page2.setScaleType(ImageView.ScaleType.FIT_XY);
        page2.setImageResource(R.drawable.v2);

        ImageView page3 = new ImageView(LoadingActivity.this);
        page3.setScaleType(ImageView.ScaleType.FIT_XY);
        page3.setImageResource(R.drawable.v3);
        // Only the last page is clickable. Tapping it is the only path that clears the flag, so
        // leaving with Back keeps the pager for the next launch.
        page3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                intent.putExtra("isLoading", true);
                startActivity(intent);
                SharedPreferences is_first = getSharedPreferences("isFirst", MODE_PRIVATE);
                SharedPreferences.Editor edit = is_first.edit();
                edit.putBoolean("flag", false);
                // commit writes synchronously, so the flag is stored before finish runs.
                edit.commit();
                finish();
            }
        });
        // The order of adding sets the page order, so the clickable page sits at position 2.
        mImageViews.add(page1);
        mImageViews.add(page2);
        mImageViews.add(page3);
        mViewPager.setAdapter(new WelcomePagerAdapter());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {

    }

    @Override
    protected void statisticsEndViewName() {

    }

    //ViewPager PagerAdatper
    class WelcomePagerAdapter extends PagerAdapter {
        /**
         * Three pages once showVp has filled the list.
         */
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }


        /**
         * Detaches the view from the pager but keeps it in mImageViews, so paging back can add the
         * same view again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mImageViews.get(position));
            // The view doubles as the key object that isViewFromObject compares.
            return mImageViews.get(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the pending jump to MainActivity and finishes the activity on ACTION_DOWN,
        // and consumes the event. Other keys and actions go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mIvLoading.removeCallbacks(mJump);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts the stored token and the device id as JSON to the auto-login endpoint, with an
     * Authorization header from HmacSHA256. On success it refreshes the stored and shared user
     * data, then starts the HX login. On rejection it removes the stored user. Rejection and
     * network error both go to MainActivity with isLoading true.
     */
    private void autoLogin(final User user) {
        //自动登录
        final ReqAutoLoginBean reqAutoLoginBean = new ReqAutoLoginBean();
        reqAutoLoginBean.setDeviceId(Utils.getImei(getApplication()));
        reqAutoLoginBean.setDeviceType(2);
        reqAutoLoginBean.setToken(user.getToken());
        String json = GsonUtils.getGsonInstance().toJson(reqAutoLoginBean);
        RequestParams requestParams = new RequestParams(UrlAddress.AUTOMATICLOGIN);
        requestParams.addHeader("Authorization", HmacSHA256.getHeaderValue());
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        x.http().post(requestParams, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LoginBean loginBean = GsonUtils.getInstance().parseJson(json, LoginBean.class);
                // A null parse result and a failed operation take the same branch; only a non-null
                // bean has an error message to show.
                if (loginBean != null && loginBean.isIsOperationSuccess()) {
                    initUserData(loginBean);
                    LoginUtils loginUtils = new LoginUtils(LoadingActivity.this);
                    loginUtils.loginHX(user.getHxUserName());
                } else {
                    // Removes the stored user whose token the server just rejected, matched by
                    // memberId and token.
                    BaseApplication.dbManager.deleteUserData(user.getMemberId(), user.getToken());
                    if (loginBean != null) {
                        showText(loginBean.getErrorMessage(), Gravity.CENTER);
                    }
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    intent.putExtra("isLoading", true);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                // Shows a failure toast and then continues to MainActivity without a login.
                ToastUtils.toastLength(LoadingActivity.this, "自动登录失败!请重新登录");
                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                intent.putExtra("isLoading", true);
                startActivity(intent);
                finish();
            }
        });

    }
    /**
     * Writes the result to the database first, then copies the same fields into the shared
     * BaseApplication.user. The mobile number goes into phoneNumber and memberImg into
     * headPortrait.
     */
    private void initUserData(LoginBean loginBean) {
        insertUserDb(loginBean.getResult());
        BaseApplication.user.setMemberId(loginBean.getResult().getMemberId());
        BaseApplication.user.setHxUserName(loginBean.getResult().getHxUserName());
        BaseApplication.user.setAuthenticationStatus(loginBean.getResult().getAuthenticationStatus());
        BaseApplication.user.setPhoneNumber(loginBean.getResult().getMobile());
        BaseApplication.user.setIdentityType(loginBean.getResult().getIdentityType());
        BaseApplication.user.setHeadPortrait(loginBean.getResult().getMemberImg());
        BaseApplication.user.setNickName(loginBean.getResult().getNickName());
    }
    /**
     * Builds a fresh User that includes the token from the response. Of the two copies, only this
     * stored one receives the token; initUserData does not set it on BaseApplication.user.
     */
    public void insertUserDb(LoginBean.ResultBean resultBean) {
        User user = new User();
        user.setMemberId(resultBean.getMemberId());
        user.setIdentityType(resultBean.getIdentityType());
        user.setAuthenticationStatus(resultBean.getAuthenticationStatus());
        user.setPhoneNumber(resultBean.getMobile());
        user.setToken(resultBean.getToken());
        user.setNickName(resultBean.getNickName());
        user.setHeadPortrait(resultBean.getMemberImg());
        user.setHxUserName(resultBean.getHxUserName());
        BaseApplication.dbManager.insertUserData(user);
    }

}
