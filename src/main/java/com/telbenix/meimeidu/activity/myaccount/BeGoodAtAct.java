/*
 * Lets the user pick one or more good-at tags from a list fetched from the server and returns the
 * choice to the calling screen. initData starts the fetch. The success callback fills the parallel
 * mVals names and allIds ids, then posts message 1 so myHandler builds the tag layout through
 * initShow. Every selection change rebuilds the comma-joined id and name buffers. The confirm
 * button trims the trailing commas and finishes with result code 9999.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.BeGoodAtBean;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import com.telbenix.meimeidu.net.UrlAddress;

public class BeGoodAtAct extends BaseActivity {
    Button btn_confirm;

    private TagFlowLayout mFlowLayout;
    LayoutInflater mInflater;
    /**
     * Tag names, index-aligned with allIds; both are filled together in one loop over the same
     * server result.
     */
    private String[] mVals;
    /**
     * Selected ids, each followed by a comma; null until the first selection change, like
     * begoodAtSb.
     */
    StringBuffer idSb;
    StringBuffer begoodAtSb;
    private MemberInfoBean.ResultBean wiseInfo;
    private Intent intent;
    List<Integer> allIds=new ArrayList<>();

    /**
     * Message 1 builds the tag view once the server list has been loaded into mVals and allIds.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initShow();
                    break;
            }
        }

    };

    private void initShow() {
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.begood_at_tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }

        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                // The buffers are rebuilt from scratch on each change, so deselecting a tag
                // removes it; e.g. positions 0 and 2 with ids 5 and 9 and names A and C give
                // "5,9," and "A,C,".
                idSb = new StringBuffer();
                begoodAtSb = new StringBuffer();
                for (int position : selectPosSet) {
                    idSb.append(allIds.get(position)+",");
                    begoodAtSb.append(mVals[position]+",");
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_begood_at);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.choice_begood_at);

        intent = getIntent();
        wiseInfo = intent.getParcelableExtra("wiseInfo");
        getSuperclassList();

    }

    private void getSuperclassList() {
        HttpUtils.getInstance().post(this, UrlAddress.GETSUPERCLASSLIST, null, null, new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                // This Gson instance reads only fields marked with the Expose annotation.
                final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();

                BeGoodAtBean responseCommon = gson.fromJson(json, BeGoodAtBean.class);
                if (responseCommon.IsOperationSuccess) {
                    mVals = new String[responseCommon.Result.size()];
                    for (int i = 0; i < responseCommon.Result.size(); i++) {
                        mVals[i] = responseCommon.Result.get(i).Names;
                        // Ids arrive as strings and are parsed to integers; a non-numeric id
                        // throws NumberFormatException.
                        allIds.add(Integer.valueOf(responseCommon.Result.get(i).ID));
                    }
                    myHandler.sendEmptyMessage(1);
                } else {
                    ToastUtils.toastShort(BeGoodAtAct.this, responseCommon.ErrorMessage);
                }
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });

    }


    @Override
    protected void setListener() {
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.btn_confirm:
                // Clearing every tag leaves the buffers empty, which also blocks confirming.
                if(idSb==null||idSb.length()==0){
                    ToastUtils.toastShort(BeGoodAtAct.this, "请设置擅长标签");
                }
                else{
                    // Drops the trailing comma, e.g. "5,9," becomes "5,9"; the buffer is non-empty
                    // here, so the end index is never negative.
                    String IDs = idSb.toString().substring(0,idSb.length()-1);
                    String begoodAtName=begoodAtSb.toString().substring(0,begoodAtSb.length()-1);
                    Intent intent=new Intent();
                    intent.putExtra("beIds",IDs);
                    intent.putExtra("beGoodAt",begoodAtName);
                    // The caller reads the comma-joined ids and names from the beIds and beGoodAt
                    // extras under result code 9999.
                    setResult(9999,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("擅长领域");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("擅长领域");
    }
}
