/*
 * Files a report against an object, using one of six fixed reasons shown in a grid plus an
 * optional note. The object id and report type come from the launching intent. On confirm, onClick
 * takes the id of the first selected reason and sends "" when no note was entered. reportData then
 * fills a ReqMemberReportTheme with the member id, serializes it with Gson and posts it to
 * MEMBER_REPORT_THEME. A successful reply closes the page with a toast; a failed one shows the
 * server's error message.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.adapter.ReportAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberReportThemeBean;
import com.telbenix.meimeidu.bean.ReportSelectBean;
import com.telbenix.meimeidu.bean.ReqMemberReportTheme;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 举报页面
 */

public class ReportActivity extends BaseActivity {

    private Button mBtReport;
    private EditText mEtReport;
    private GridView mGridView;
    private ReportAdapter mReportAdapter;
    /**
     * This same list instance is handed to ReportAdapter in initData. onClick reads its select
     * flags when the user confirms.
     */
    private List<ReportSelectBean> mReportSelectBeen = new ArrayList<>();
    /**
     * Both ids come from intent extras and are forwarded unchanged in every report.
     */
    private String ObjectID;
    private String ReportType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_report);
        mGridView = (GridView) findViewById(R.id.gv_report);
        mBtReport = (Button) findViewById(R.id.btn_report_confirm);
        mEtReport = (EditText) findViewById(R.id.et_report);
        // The ids 1 to 6 are what is sent as ReportInformation. This first entry starts selected,
        // so if nothing is changed the report is sent with reason 1.
        mReportSelectBeen.add(new ReportSelectBean("广告", 1, true));//初始value
        mReportSelectBeen.add(new ReportSelectBean("色情", 2, false));
        mReportSelectBeen.add(new ReportSelectBean("灌水", 3, false));
        mReportSelectBeen.add(new ReportSelectBean("人身攻击", 4, false));
        mReportSelectBeen.add(new ReportSelectBean("垃圾帖", 5, false));
        mReportSelectBeen.add(new ReportSelectBean("其他", 6, false));
    }

    @Override
    protected void initData() {
        setMidleText("举报");
        setLeftTitleImage(R.drawable.fanhui);
        // The adapter is created after initView has filled the list, so all six reasons are
        // present when the grid first draws.
        mGridView.setAdapter(mReportAdapter = new ReportAdapter(mReportSelectBeen, this));
        Intent intent = getIntent();
        ObjectID = intent.getStringExtra("ObjectID");
        ReportType = intent.getStringExtra("ReportType");
    }

    @Override
    protected void setListener() {
        // Only the confirm button is wired here. The back action in the title is handled through
        // the rl_left_title case in onClick.
        mBtReport.setOnClickListener(this);


    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("举报页面");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("举报页面");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_report_confirm:

                String Contents = mEtReport.getText().toString();
                // The value stays 0 if no reason is flagged. Otherwise the loop stops at the first
                // flagged entry: if entries 2 and 4 were both flagged, 2 is sent.
                int ReportInformation = 0;
                for (int i = 0; i < mReportSelectBeen.size(); i++) {
                    if (mReportSelectBeen.get(i).isSelect()) {
                        ReportInformation = mReportSelectBeen.get(i).getId();
                        break;
                    }
                }

                if (TextUtils.isEmpty(Contents)) {
                    Contents = "";
                }

                // The reason id is sent as text, so reason 4 becomes "4".
                reportData(ObjectID, String.valueOf(ReportInformation), ReportType, Contents);

                break;
            case R.id.rl_left_title:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The request is a bean rather than a hand-built JSONObject, so the key names come from
     * ReqMemberReportTheme's fields.
     */
    public void reportData(final String ObjectID, final String ReportInformation, final String ReportType, final String Contents) {
        ReqMemberReportTheme reqMemberReportTheme = new ReqMemberReportTheme();
        // The member id is converted to a String to fit the bean's setter.
        reqMemberReportTheme.setMemberId(String.valueOf(BaseApplication.user.getMemberId()));
        reqMemberReportTheme.setContents(Contents);
        reqMemberReportTheme.setObjectID(ObjectID);
        reqMemberReportTheme.setReportInformation(ReportInformation);
        reqMemberReportTheme.setReportType(ReportType);

        // The JSON form of the bean is used directly as the POST body.
        String requestJson = GsonUtils.getGsonInstance().toJson(reqMemberReportTheme);

        showProgressDialog();
        HttpUtils.getInstance().post(getApplication(), UrlAddress.MEMBER_REPORT_THEME, requestJson
                , new Callback() {
                    @Override
                    public void loadSuccess(String result) {
                        MemberReportThemeBean memberReportThemeBean = GsonUtils.getInstance()
                                .parseJson(result, MemberReportThemeBean.class);

                        // On success the page closes. On failure it stays open with the entered
                        // note and selection intact.
                        if (memberReportThemeBean.isOperationSuccess()) {
                            showText("举报成功!", Gravity.CENTER);
                            finish();
                        } else {
                            showText(memberReportThemeBean.getErrorMessage(), Gravity.CENTER);

                        }
                        closeProgressDialog();
                    }

                    @Override
                    public void loadError() {
                        closeProgressDialog();
                    }
                });

    }


}
