/*
 * Lets a member edit their profile: avatar, nickname, gender, signature, birth date, education,
 * skills, region and introduction. It starts from a MemberInfoBean.ResultBean and a skill list
 * passed in the launching Intent. initData fills the widgets from that bean. Pickers, dialog
 * fragments, a skills screen and camera or gallery results then store new values in fields such as
 * Birthday, Degree, goodAtIds, Province and wiseHeadImg. Tapping the right title calls
 * editeWiseInfo, which builds one JSON object using each new value where one is set and the bean's
 * value otherwise, then uploads it with an optional head image.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.fragment.myaccount.ChoiceBirthdayFrag;
import com.telbenix.meimeidu.fragment.myaccount.ChoiceStandardCultureFragment;
import com.telbenix.meimeidu.listener.SetInfoInterFace;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.utils.ViewContorlUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.citychoicetools.widget.CityPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 编辑个人资料
 */

public class EditeWiseInfoAct extends BaseActivity implements SetInfoInterFace {
    private RelativeLayout rl_wise_change_headimage;
    private CircleImageView iv_wise_headimage;
    private EditText ed_wise_input_nickname;
    private TextView tv_wise_choice_woman;
    private TextView tv_wise_choice_man;
    private EditText ed_wise_individual_resume;
    private RelativeLayout rl_wise_date_of_birth;
    private TextView tv_wise_date_of_birth;
    private RelativeLayout rl_wise_standard_culture;
    private TextView tv_wise_standard_culture;
    private RelativeLayout rl_wise_begood_at;
    private TextView tv_wise_begood_at;
    private RelativeLayout rl_wise_address;
    private TextView tv_wise_address;
    private EditText et_personal_profile;
    private MemberInfoBean.ResultBean wiseInfo;
    private Intent intent;
    private int sex;//0男，1女
    private boolean IsSecretSex=false;
    private boolean IsSecretAdress=false;
    /**
     * Birthday, Degree, Province, City and County stay null until a picker or dialog sets them;
     * editeWiseInfo treats null as "keep the stored value".
     */
    private String Birthday;//出生日期
    private String Degree;//学历
    /**
     * Comma-separated ids from the skills screen, for example "3,5"; when null or empty, the ids
     * in goodAtListBeenList are sent instead.
     */
    private String goodAtIds;//我的擅长id
    private String beGoodAt;//我的擅长名称
    private String Province;//省
    private String City;//市
    private String County;//县
    /**
     * Local file path of a newly taken or picked photo; it stays null when the avatar is not
     * changed, and then no image part is uploaded.
     */
    private String wiseHeadImg;//头像



    /**
     * Skill list read from the "GoodAtList" Intent extra; it may be null, which editeWiseInfo
     * checks before iterating.
     */
    List<MemberInfoBean.ResultBean.GoodAtListBean> goodAtListBeenList;

    /**
     * Request codes for the camera and gallery; onActivityResult compares against them only when
     * the result code is RESULT_OK.
     */
    int REQUEST_CAMERA = 0;
    int SELECT_FILE = 1;

    /**
     * Codes passed to requestPermissions by the camera and gallery buttons respectively.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;

    @Override
    protected void initView() {
        // The references found here are read by initData and setListener.
        setContentView(R.layout.act_complete_wise_info);
        rl_wise_change_headimage = (RelativeLayout) findViewById(R.id.rl_wise_change_headimage);
        iv_wise_headimage = (CircleImageView) findViewById(R.id.iv_wise_headimage);
        ed_wise_input_nickname = (EditText) findViewById(R.id.ed_wise_input_nickname);
        tv_wise_choice_man = (TextView) findViewById(R.id.tv_wise_choice_man);
        tv_wise_choice_woman = (TextView) findViewById(R.id.tv_wise_choice_woman);
        ed_wise_individual_resume = (EditText) findViewById(R.id.ed_wise_individual_resume);
        rl_wise_date_of_birth = (RelativeLayout) findViewById(R.id.rl_wise_date_of_birth);
        tv_wise_date_of_birth = (TextView) findViewById(R.id.tv_wise_date_of_birth);
        rl_wise_standard_culture = (RelativeLayout) findViewById(R.id.rl_wise_standard_culture);
        tv_wise_standard_culture = (TextView) findViewById(R.id.tv_wise_standard_culture);
        rl_wise_begood_at = (RelativeLayout) findViewById(R.id.rl_wise_begood_at);
        tv_wise_begood_at = (TextView) findViewById(R.id.tv_wise_begood_at);
        rl_wise_address = (RelativeLayout) findViewById(R.id.rl_wise_address);
        tv_wise_address = (TextView) findViewById(R.id.tv_wise_address);
        et_personal_profile = (EditText) findViewById(R.id.et_personal_profile);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.complete_myself_data);
        setRightTitleText(R.string.complete, R.color.lanse, 0);
        intent = getIntent();
        // The bean is dereferenced below without a null check, so the launching Intent must carry
        // "wiseInfo".
        wiseInfo = intent.getParcelableExtra("wiseInfo");
        goodAtListBeenList = intent.getParcelableArrayListExtra("GoodAtList");


        // With no stored avatar URL, the bundled man drawable is shown instead.
        if (!TextUtils.isEmpty(wiseInfo.getHeadPortrait())) {
            Glide.with(this).load(wiseInfo.getHeadPortrait()).apply(options).into(iv_wise_headimage);
        } else {
            Glide.with(this).load(R.drawable.man).apply(options).into(iv_wise_headimage);
        }

        //头像ok

        if (!TextUtils.isEmpty(wiseInfo.getNickName()))
            ed_wise_input_nickname.setText(wiseInfo.getNickName());
        //昵称ok

       if (wiseInfo.getGender().equals("男")){
            sex = 0;
            ViewContorlUtils.getInstance().changeSelectMan(this, tv_wise_choice_woman, tv_wise_choice_man);
       }else {
           sex = 1;
           ViewContorlUtils.getInstance().changeSelectWoman(this, tv_wise_choice_woman, tv_wise_choice_man);
       }
        //性别选择ok

        if (!TextUtils.isEmpty(wiseInfo.getIndividualitySign()))
            ed_wise_individual_resume.setText(wiseInfo.getIndividualitySign());
        //个性签名ok

        tv_wise_date_of_birth.setText(TextUtils.isEmpty(wiseInfo.getBirthday()) ? "未设置" : wiseInfo.getBirthday());
        ////出生日期ok

        tv_wise_standard_culture.setText(TextUtils.isEmpty(wiseInfo.getDegreeOfEdu()) ? "未设置" : wiseInfo.getDegreeOfEdu());
        //学历ok

        tv_wise_begood_at.setText(TextUtils.isEmpty(wiseInfo.getGoodAt()) ? "未设置" : wiseInfo.getGoodAt());
        // 擅长ok

        tv_wise_address.setText(TextUtils.isEmpty(wiseInfo.getProvince()) ? "未设置" : wiseInfo.getProvince() + "  " + wiseInfo.getCity() + "  " + wiseInfo.getCounty());
        //地址
        // No toggle on this screen: the stored privacy settings are sent back as they are.
        IsSecretSex = wiseInfo.isAgeSecret();
        IsSecretAdress = wiseInfo.isAreaSecret();

        if (!TextUtils.isEmpty(wiseInfo.getIntroduction()))
            et_personal_profile.setText(wiseInfo.getIntroduction());
        //个人简介


    }

    @Override
    protected void setListener() {
        // Title-bar clicks (rl_left_title, rl_right_title) also arrive in onClick even though they
        // are not registered here.
        rl_wise_change_headimage.setOnClickListener(this);
        tv_wise_choice_woman.setOnClickListener(this);
        tv_wise_choice_man.setOnClickListener(this);
        rl_wise_date_of_birth.setOnClickListener(this);
        rl_wise_standard_culture.setOnClickListener(this);
        rl_wise_begood_at.setOnClickListener(this);
        rl_wise_address.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wise_change_headimage:
                // Authentication status 2 or 3 blocks changing the avatar with a centred message;
                // any other status opens the camera/gallery popup.
                if (wiseInfo.getAuthenticationStatus() == 2)
                    showText("实名中不可更换头像!",Gravity.CENTER);
                else if (wiseInfo.getAuthenticationStatus() == 3)
                    showText("实名失败不可更换头像!",Gravity.CENTER);
                else
                    selectImage();
                break;
            case R.id.tv_wise_choice_woman:
                // sex decides the "Sex" value sent on save: 0 becomes "男" and 1 becomes "女".
                sex = 1;
                ViewContorlUtils.getInstance().changeSelectWoman(this, tv_wise_choice_woman, tv_wise_choice_man);
                break;
            case R.id.tv_wise_choice_man:
                sex = 0;
                ViewContorlUtils.getInstance().changeSelectMan(this, tv_wise_choice_woman, tv_wise_choice_man);
                break;
            case R.id.rl_wise_date_of_birth://出生日期
                // The dialog gets a fixed date string rather than the stored birthday; the choice
                // comes back through getBirthday because this activity is the callback.
                ChoiceBirthdayFrag  choiceBirthdayFrag = ChoiceBirthdayFrag.getInstance();
                choiceBirthdayFrag.setCallBack(this);
                choiceBirthdayFrag.setBirthDate(false, "2017-6-27");
                choiceBirthdayFrag.show(getFragmentManager(), "choiceBirthdayFrag");
                break;
            case R.id.rl_wise_standard_culture ://学历
                // An empty current value is passed; the chosen level returns through
                // getEducationalLevel.
                ChoiceStandardCultureFragment choiceStandardCultureFragment=ChoiceStandardCultureFragment.getInstance();
                choiceStandardCultureFragment.setCallBackAndData(this,"");
                choiceStandardCultureFragment.show(getFragmentManager(),"choiceStandardCultureFragment");
                break;

            case R.id.rl_wise_begood_at://擅长
                    // The chosen ids and names come back in onActivityResult under result code
                    // 9999, which is matched regardless of request code 7000.
                    Intent intent = new Intent(this, BeGoodAtAct.class);
                    intent.putExtra("wiseInfo", wiseInfo);
                    startActivityForResult(intent, 7000);
                break;
            case R.id.rl_wise_address://地址
                // When the bean has no region, the picker opens on 北京 / 北京市 / 海淀区; only the
                // province wheel wraps around.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xffffff)
                        .province(TextUtils.isEmpty(wiseInfo.getProvince()) ? "北京" : wiseInfo.getProvince())
                        .city(TextUtils.isEmpty(wiseInfo.getCity()) ? "北京市" : wiseInfo.getCity())
                        .district(TextUtils.isEmpty(wiseInfo.getCounty()) ? "海淀区" : wiseInfo.getCounty())
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.show();
                //监听选择点击事件及返回结果
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The result array is read as province, city and county, so it must hold
                        // at least three entries; cancelling leaves the fields null and the stored
                        // region is kept.
                        Province = citySelected[0];
                        City = citySelected[1];
                        County = citySelected[2];

                        tv_wise_address.setText(Province + "  " + City + "  " + County);
                    }

                    @Override
                    public void onCancel() {
                    }
                });


                break;
            case R.id.rl_left_title:
                finish();
                break;
            // Saving sends everything in one request, and the screen closes only after the server
            // reports success.
            case R.id.rl_right_title:
                editeWiseInfo();
                break;
        }
    }

    private void editeWiseInfo() {
        // Each key uses the edited value when one exists and the bean's value otherwise, so a text
        // field cannot be blanked; an emptied nickname, for example, resends
        // wiseInfo.getNickName().
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberID", wiseInfo.getMemberId());
            jsonObject.put("NickName", TextUtils.isEmpty(ed_wise_input_nickname.getText().toString().trim()) ? wiseInfo.getNickName() : ed_wise_input_nickname.getText().toString().trim());
            jsonObject.put("Sex", (sex==0?"男":"女"));
            // Age is always sent as 0.
            jsonObject.put("Age", 0);
            jsonObject.put("IsSecretSex",IsSecretSex);
            jsonObject.put("IsSecretAdress",IsSecretAdress);
            // Birthday, region and degree use null to mean untouched, while the text fields use
            // empty-after-trim.
            jsonObject.put("Birthday", Birthday==null?wiseInfo.getBirthday():Birthday);
            jsonObject.put("IndividualitySign", TextUtils.isEmpty(ed_wise_individual_resume.getText().toString().trim()) ?wiseInfo.getIndividualitySign()  : ed_wise_individual_resume.getText().toString().trim());
            JSONArray jsonArray = new JSONArray();
            // Skill ids from the skills screen win, so "3,5" becomes ["3","5"]; otherwise the
            // original list's ids are used; with neither, an empty array is sent.
            if (goodAtIds!=null&&goodAtIds.length()!=0){
                String[] ids=goodAtIds.split(",");
                for(int i=0;i<ids.length;i++){
                    jsonArray.put(ids[i]);
                }
            }else if(goodAtListBeenList!=null&&goodAtListBeenList.size()!=0){
                for (int i = 0; i < goodAtListBeenList.size(); i++) {
                    jsonArray.put(goodAtListBeenList.get(i).getID());
                }
            }
            jsonObject.put("GoodAts", jsonArray);
            jsonObject.put("Province", Province==null?wiseInfo.getProvince():Province);
            jsonObject.put("City", City==null?wiseInfo.getCity():City);
            jsonObject.put("County", County==null?wiseInfo.getCounty():County);
            jsonObject.put("Resume", TextUtils.isEmpty(et_personal_profile.getText().toString().trim())?wiseInfo.getIntroduction():et_personal_profile.getText().toString().trim());
            jsonObject.put("Degree", Degree==null?wiseInfo.getDegreeOfEdu():Degree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The head image is attached under "headImg" only when a new photo path exists; otherwise
        // the map stays empty.
        Map<String, List<String>> imageMap = new HashMap<>();
        if(wiseHeadImg!=null){
            List<String> imageList=new ArrayList<>();
            imageList.add(wiseHeadImg);
            imageMap.put("headImg",imageList);
        }
        showProgressDialog();
        // loadSuccess toasts and finishes; loadError only closes the progress dialog, leaving the
        // edits on screen to try again.
        HttpUtils.getInstance().uploadPicture(this, UrlAddress.SET_MEMBER_BASIC_DATA, jsonObject.toString(), imageMap, new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                closeProgressDialog();
                ToastUtils.toastLength(EditeWiseInfoAct.this,"修改成功");
                finish();
             }

            @Override
            public void loadError() {
                closeProgressDialog();

            }
        });

    }
    //选择头像
    private void selectImage() {
        // Builds a bottom popup with camera, gallery and cancel buttons.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btnCarema = (TextView) contentView.findViewById(R.id.btn_camera);
        TextView btnPhoto = (TextView) contentView.findViewById(R.id.btn_photo);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);

        // 从底部弹出选择窗口
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 设置背景半透明
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup shows. Each button calls dismiss,
        // and outside touches also dismiss, so the listener below restores full opacity in every
        // case.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        // 设置按钮的点击事件
        btnCarema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动态申请权限
                if (ContextCompat.checkSelfPermission(EditeWiseInfoAct.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditeWiseInfoAct.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    // No output Uri is given, so the camera returns only a small bitmap in the
                    // "data" extra, which onCaptureImageResult reads.
                    Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureFromCameraIntent, REQUEST_CAMERA);
                }
                popupWindow.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态申请权限
                if (ContextCompat.checkSelfPermission(EditeWiseInfoAct.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditeWiseInfoAct.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选取文件"), SELECT_FILE);
                }

                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first. RESULT_OK routes by request code to the camera or
        // gallery handler, and 9999 carries skill ids ("beIds") and names ("beGoodAt") from the
        // skills screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == SELECT_FILE) {
                    onSelectFromGalleryResult(data);
                } else if (requestCode == REQUEST_CAMERA) {
                    onCaptureImageResult(data);
                }
                break;
            case 9999:
                goodAtIds=data.getStringExtra("beIds");
                beGoodAt=data.getStringExtra("beGoodAt");
                tv_wise_begood_at.setText(beGoodAt);
                break;
        }
    }


    private void onCaptureImageResult(Intent data) {
        // The returned thumbnail is compressed to JPEG at quality 90 and written to the external
        // storage root, in a file named by the current time in milliseconds.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        try {
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is recorded and displayed even if writing failed, since the exceptions above
        // are only printed.
        wiseHeadImg = destination.getAbsolutePath();
        Glide.with(this).asBitmap().load(wiseHeadImg).into(iv_wise_headimage);
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImageUri = data.getData();
        // A Uri with an authority is resolved to a file path through the MediaStore DATA column;
        // one without an authority is taken as a plain file path.
        if (!TextUtils.isEmpty(selectedImageUri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            wiseHeadImg = cursor.getString(column_index);
        } else {
            wiseHeadImg = selectedImageUri.getPath();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(wiseHeadImg, options);

        // After a bounds-only decode, sampleSize doubles while both halved dimensions stay at
        // least 200. For 1600x1200: 1 checks 800/600, 2 checks 400/300, and 4 checks 200/150 and
        // stops, so sampleSize is 4.
        int sampleSize = 1;
        while (options.outWidth / sampleSize / 2 >= 200 && options.outHeight / sampleSize / 2 >= 200) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // Displays the picked image from its file path; the same path is uploaded on save.
        Glide.with(this).asBitmap().load(wiseHeadImg).into(iv_wise_headimage);
    }

    @Override
    protected void statisticsStartViewName() {
        // Start and end must report the same page name for the analytics page timing to pair up.
        MobclickAgent.onPageStart("编辑智者/专业人士资料");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("编辑智者/专业人士资料");
    }

    @Override
    public void getBirthday(String brithday) {
        // Callback from the birthday dialog. A non-null value stored here makes editeWiseInfo send
        // it instead of the bean's birthday.
        Birthday=brithday;
        tv_wise_date_of_birth.setText(Birthday);

    }

    @Override
    public void getEducationalLevel(String educationalLevel) {
        // Callback from the education dialog; a non-null Degree replaces the bean's value on save.
        Degree=educationalLevel;
        tv_wise_standard_culture.setText(Degree);
    }
}
