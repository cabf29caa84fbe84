/*
 * Edits a member's profile: initData reads a MemberInfoBean.ResultBean from the "wiseInfo" intent
 * extra and fills the form from it. Picks made during the visit go into fields: sex, two privacy
 * flags, a birthday from ChoiceBirthdayFrag, an address from CityPicker, and a head image path
 * from the camera or gallery. Each result arrives through its own callback: getBirthday,
 * onSelected or onActivityResult. Tapping the right title runs editeWiseInfo, which sends those
 * fields as JSON with an optional image through HttpUtils.uploadPicture. Any field still null
 * falls back to the stored wiseInfo value. initData and setListener use the views that initView
 * finds, so initView has to run before them.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.Manifest;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.fragment.myaccount.ChoiceBirthdayFrag;
import com.telbenix.meimeidu.listener.Callback;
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
 * Implements SetInfoInterFace so the birthday fragment can hand its pick back through getBirthday;
 * getEducationalLevel is required by that interface but does nothing here.
 */
public class EditeDomesticConsumerInfoAct extends BaseActivity implements SetInfoInterFace {

    private RelativeLayout rl_commen_change_head_image;
    private EditText et_commen_change_nike_name;
    private TextView tv_commen_choice_sex_woman;
    private TextView tv_commen_choice_sex_man;
    private EditText et_commen_individual_resume;
    private LinearLayout ll_commen_choice_birth_date;
    private TextView tv_commen_birth_date;
    private ToggleButton tb_commen_age_is_secret;
    private LinearLayout ll_commen_choice_address;
    private TextView tv_commen_address;
    private ToggleButton tb_commen_address_is_secret;
    private CircleImageView iv_change_headimage;

    private Intent intent;
    /**
     * The profile passed in by the caller; it seeds the form and supplies the value for every
     * field the user leaves untouched when saving.
     */
    private MemberInfoBean.ResultBean wiseInfo;

    //存贮修改后的数据
    private int sex;
    /**
     * Privacy flags sent on save. Both start as stored in wiseInfo.
     */
    private boolean IsSecretSex = false;
    private boolean IsSecretAdress = false;
    /**
     * Birthday, Province, City and County stay null until the user picks a value; editeWiseInfo
     * treats null as "keep the wiseInfo value".
     */
    private String Birthday;
    private String Province;
    private String City;
    private String County;
    /**
     * Local file path of a newly chosen head image; null means the upload carries no image part.
     */
    private String wiseHeadImg;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1) from a camera capture
     * (0).
     */
    int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * Codes passed to requestPermissions for the camera and gallery buttons in selectImage.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;


    @Override
    protected void initView() {
        setContentView(R.layout.act_complete_domestic_consumer_info);
        rl_commen_change_head_image = (RelativeLayout) findViewById(R.id.rl_commen_change_head_image);
        iv_change_headimage = (CircleImageView) findViewById(R.id.iv_change_headimage);
        et_commen_change_nike_name = (EditText) findViewById(R.id.et_commen_change_nike_name);
        tv_commen_choice_sex_woman = (TextView) findViewById(R.id.tv_commen_choice_sex_woman);
        tv_commen_choice_sex_man = (TextView) findViewById(R.id.tv_commen_choice_sex_man);
        et_commen_individual_resume = (EditText) findViewById(R.id.et_commen_individual_resume);
        ll_commen_choice_birth_date = (LinearLayout) findViewById(R.id.ll_commen_choice_birth_date);
        tv_commen_birth_date = (TextView) findViewById(R.id.tv_commen_birth_date);
        tb_commen_age_is_secret = (ToggleButton) findViewById(R.id.tb_commen_age_is_secret);
        ll_commen_choice_address = (LinearLayout) findViewById(R.id.ll_commen_choice_address);
        tv_commen_address = (TextView) findViewById(R.id.tv_commen_address);
        tb_commen_address_is_secret = (ToggleButton) findViewById(R.id.tb_commen_address_is_secret);
    }

    @Override
    protected void initData() {

        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.complete_myself_data);
        setRightTitleText(R.string.complete, R.color.lanse, 0);

        intent = getIntent();
        // The caller must supply this extra: every later step dereferences wiseInfo without a null
        // check.
        wiseInfo = intent.getParcelableExtra("wiseInfo");
        //头像
        if (!TextUtils.isEmpty(wiseInfo.getHeadPortrait()))
            Glide.with(this).load(wiseInfo.getHeadPortrait()).apply(options)
                    .into(iv_change_headimage);
        //昵称
        if (!TextUtils.isEmpty(wiseInfo.getNickName())) {
            et_commen_change_nike_name.setText(wiseInfo.getNickName());
        }
        //性别
        if (wiseInfo.getGender().equals("男")) {
            sex = 0;
            ViewContorlUtils.getInstance().changeSelectMan(this, tv_commen_choice_sex_woman, tv_commen_choice_sex_man);
        } else {
            sex = 1;
            ViewContorlUtils.getInstance().changeSelectWoman(this, tv_commen_choice_sex_woman, tv_commen_choice_sex_man);
        }
        //简介
        if (!TextUtils.isEmpty(wiseInfo.getIndividualitySign())) {
            et_commen_individual_resume.setText(wiseInfo.getIndividualitySign());
        }
        //生日
        tv_commen_birth_date.setText(TextUtils.isEmpty(wiseInfo.getBirthday()) ? "未设置" : wiseInfo.getBirthday());
        //地址
        tv_commen_address.setText(TextUtils.isEmpty(wiseInfo.getProvince()) ? "未设置" : wiseInfo.getProvince() + "  " + wiseInfo.getCity() + "  " + wiseInfo.getCounty());
        //隐私
        IsSecretSex = wiseInfo.isAgeSecret();
        IsSecretAdress = wiseInfo.isAreaSecret();
        tb_commen_age_is_secret.setChecked(IsSecretSex);
        tb_commen_address_is_secret.setChecked(IsSecretAdress);

    }

    @Override
    protected void setListener() {
        // Every click lands in onClick. The title ids rl_left_title and rl_right_title that
        // onClick also handles are not registered in this method.
        rl_commen_change_head_image.setOnClickListener(this);
        tv_commen_choice_sex_woman.setOnClickListener(this);
        tv_commen_choice_sex_man.setOnClickListener(this);
        ll_commen_choice_birth_date.setOnClickListener(this);
        // The age toggle writes IsSecretSex. Both toggles start from wiseInfo, so the flags are
        // sent as stored unless the user switches them during this visit.
        tb_commen_age_is_secret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                IsSecretSex = isChecked;
            }
        });
        ll_commen_choice_address.setOnClickListener(this);
        tb_commen_address_is_secret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                IsSecretAdress = isChecked;
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Dispatches on view id; sex taps update both the field and the highlight, so sex and the
        // UI stay in step.
        switch (view.getId()) {
            case R.id.rl_commen_change_head_image:
                //头像
                selectImage();
                break;
            case R.id.tv_commen_choice_sex_woman:
                //女
                sex = 1;
                ViewContorlUtils.getInstance().changeSelectWoman(this, tv_commen_choice_sex_woman, tv_commen_choice_sex_man);
                break;
            case R.id.tv_commen_choice_sex_man:
                //男
                sex = 0;
                ViewContorlUtils.getInstance().changeSelectMan(this, tv_commen_choice_sex_woman, tv_commen_choice_sex_man);
                break;
            case R.id.ll_commen_choice_birth_date:
                //生日
                ChoiceBirthdayFrag choiceBirthdayFrag = ChoiceBirthdayFrag.getInstance();
                choiceBirthdayFrag.setCallBack(this);
                choiceBirthdayFrag.setBirthDate(false, "2017-6-27");
                choiceBirthdayFrag.show(getFragmentManager(), "choiceBirthdayFrag");
                break;
            case R.id.ll_commen_choice_address:
                //地址
                CityPicker cityPicker = new CityPicker.Builder(this).textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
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
                //监听方法，获取选择结果
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        Province = citySelected[0];
                        City = citySelected[1];
                        County = citySelected[2];
                        tv_commen_address.setText(Province + "  " + City + "  " + County);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // Back leaves without saving; nothing picked so far is sent.
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                editeWiseInfo();
                break;
        }

    }

    /**
     * Builds the save request. Nickname and signature use the trimmed input unless it is empty, in
     * which case the stored text is sent. For example, a nickname of "  " trims to "" and the old
     * nickname goes out, so these fields cannot be cleared. Age is always 0 and GoodAts always an
     * empty array. Resume and Degree pass through from wiseInfo unchanged.
     */
    private void editeWiseInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberID", wiseInfo.getMemberId());
            jsonObject.put("NickName", TextUtils.isEmpty(et_commen_change_nike_name.getText().toString().trim()) ? wiseInfo.getNickName() : et_commen_change_nike_name.getText().toString().trim());
            jsonObject.put("Sex", sex == 0 ? "男" : "女");
            jsonObject.put("Age", 0);
            jsonObject.put("IsSecretSex", IsSecretSex);
            jsonObject.put("IsSecretAdress", IsSecretAdress);
            jsonObject.put("Birthday", Birthday == null ? wiseInfo.getBirthday() : Birthday);
            jsonObject.put("IndividualitySign", TextUtils.isEmpty(et_commen_individual_resume.getText().toString().trim()) ? wiseInfo.getIndividualitySign() : et_commen_individual_resume.getText().toString().trim());
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("GoodAts", jsonArray);
            jsonObject.put("Province", Province == null ? wiseInfo.getProvince() : Province);
            jsonObject.put("City", City == null ? wiseInfo.getCity() : City);
            jsonObject.put("County", County == null ? wiseInfo.getCounty() : County);
            jsonObject.put("Resume", wiseInfo.getIntroduction());
            jsonObject.put("Degree", wiseInfo.getDegreeOfEdu());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the key "headImg" with a one-element list when a new image exists; otherwise the
        // map stays empty.
        Map<String, List<String>> imageMap = new HashMap<>();
        if (wiseHeadImg != null) {
            List<String> imageList = new ArrayList<>();
            imageList.add(wiseHeadImg);
            imageMap.put("headImg", imageList);

        }
        // Both callbacks close the dialog. Success shows a toast and finishes; an error keeps the
        // screen open with the user's edits intact.
        showProgressDialog();
        HttpUtils.getInstance().uploadPicture(this, UrlAddress.SET_MEMBER_BASIC_DATA, jsonObject.toString(), imageMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                closeProgressDialog();
                ToastUtils.toastShort(EditeDomesticConsumerInfoAct.this, "修改成功");
                finish();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    /**
     * Shows a bottom popup offering camera, gallery or cancel, and dims the window to alpha 0.5
     * while it is up.
     */
    private void selectImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btnCarema = (TextView) view.findViewById(R.id.btn_camera);
        TextView btnPhoto = (TextView) view.findViewById(R.id.btn_photo);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Any dismissal, whether from a button or an outside touch, restores full opacity through
        // the same params object.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        btnCarema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相机获取
                if (ContextCompat.checkSelfPermission(EditeDomesticConsumerInfoAct.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditeDomesticConsumerInfoAct.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
                popupWindow.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从本地获取
                if (ContextCompat.checkSelfPermission(EditeDomesticConsumerInfoAct.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditeDomesticConsumerInfoAct.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The chooser wraps the pick intent, and the result returns under SELECT_FILE.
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
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("编辑普通用户资料");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("编辑普通用户资料");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled capture or pick leaves wiseHeadImg and the avatar
        // as they were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == SELECT_FILE) {
                    onSelectFromGalleryResult(data);
                } else if (requestCode == REQUEST_CAMERA) {
                    onCaptureImageResult(data);
                }
                break;
            default:
                break;
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        // A Uri with an authority, such as a content Uri, is resolved through the MediaStore DATA
        // column to a file path. A Uri without one is used as a path directly. The cursor code
        // expects at least one row.
        Uri selectedImageUri = data.getData();
        if (!TextUtils.isEmpty(selectedImageUri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            wiseHeadImg = cursor.getString(column_index);
        } else {
            wiseHeadImg = selectedImageUri.getPath();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(wiseHeadImg, options);
        final int minSideLength = 200;
        options.inSampleSize = 1;
        while ((options.outWidth / options.inSampleSize / 2) >= minSideLength &&
                (options.outHeight / options.inSampleSize / 2) >= minSideLength) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;

        // Glide shows the chosen file in the avatar; the path kept in wiseHeadImg is what
        // editeWiseInfo uploads later.
        Glide.with(this).asBitmap().load(wiseHeadImg).into(iv_change_headimage);
    }

    private void onCaptureImageResult(Intent data) {
        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap in the
        // "data" extra. That thumbnail is what gets saved and uploaded, not a full-size photo.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The file is named from the current time in milliseconds, which gives each capture its
        // own name in the external storage root.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is recorded even if the write above failed; that failure is printed but not
        // reported to the user.
        wiseHeadImg = destination.getAbsolutePath();
        Glide.with(this).asBitmap().load(wiseHeadImg).into(iv_change_headimage);
    }

    @Override
    public void getBirthday(String brithday) {
        Birthday = brithday;
        tv_commen_birth_date.setText(brithday);
    }

    @Override
    public void getEducationalLevel(String educationalLevel) {
    }
}
