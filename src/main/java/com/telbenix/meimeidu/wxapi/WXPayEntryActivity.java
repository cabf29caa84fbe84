/*
 * Handles WeChat SDK payment callbacks. initData creates and registers the API object and passes
 * it the launching intent. onNewIntent passes later intents through the same object, so it relies
 * on api having been set in initData. Every branch of onResp finishes the activity. A payment
 * response (type 5) with errCode 0 opens DefraymentAct in a new task, and other results show
 * toasts.
 */
package com.telbenix.meimeidu.wxapi;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.utils.LogUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调类
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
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

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("onReq--baseReq---" + baseReq.toString());


    }

    @Override
    public void onResp(BaseResp baseResp) {

        // 5: 支付结果的回调类型
        if (baseResp.getType() == 5) {
            // errCode 0 is success, and the launch source is marked with a "from" extra.
            if (baseResp.errCode == 0) {
                Intent intent = new Intent(this,
                        DefraymentAct.class);

                intent.putExtra("from", "WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();


            } else if (baseResp.errCode == -1) {
                // A -1 result shows the raw code and the SDK's error string as two separate
                // toasts.
                Toast.makeText(this, "baseResp.errCode=" + baseResp.errCode, Toast.LENGTH_SHORT).show();
                ToastUtils.toastShort(this, baseResp.errStr);

                finish();
            } else {
                // Any other payment code shows only the raw code.
                Toast.makeText(this, "baseResp.errCode=" + baseResp.errCode, Toast.LENGTH_SHORT).show();

                finish();
            }

        } else {

            // Non-payment responses show only the error string.
            ToastUtils.toastShort(this, baseResp.errStr);

            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the activity directly and consumes the event, so the superclass
        // handler is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
