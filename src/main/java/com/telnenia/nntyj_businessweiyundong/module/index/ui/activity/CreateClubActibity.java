/*
 * Builds a club-creation form whose spinners are filled from the clubTypes and organizationTypes
 * arrays in BaseURL. The logo picker stores its result in selectMedia for the submit handler to
 * read. Both click listeners are set in initView. doCreatClub reads the text fields and the
 * spinners' current positions at the moment of the tap, so nothing is cached between edits. The
 * picker returns the original, uncropped file, whose path is both previewed in the logo view and
 * uploaded. The network callbacks run off the main thread, so the failure path returns to it with
 * runOnUiThread.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Screen for creating a club. The logo comes from the gallery picker and there are two type
 * spinners. doCreatClub posts a multipart form. A failed request shows a toast; the reply is
 * only logged.
 */
public class CreateClubActibity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.clubType)
    Spinner spinner_clubType;
    @BindView(R.id.organizationType)
    Spinner spinner_organizationType;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.clubName)
    EditText clubName;
    @BindView(R.id.clubAddr)
    EditText clubAddr;
    @BindView(R.id.charger)
    EditText charger;
    @BindView(R.id.clubDesc)
    EditText clubDesc;
    @BindView(R.id.contacts)
    EditText contacts;
    @BindView(R.id.contactNumber)
    EditText contactNumber;
    List<String> clubTypeList = new ArrayList<>();
    List<String> organizationTypeList = new ArrayList<>();
    /**
     * Set to this activity in getLayoutId; the toasts, the picker call and the network callbacks
     * use it.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        // mContext is assigned only here, so it stays null until getLayoutId has run.
        mContext = this;
        return R.layout.activity_createclub;
    }

    @Override
    protected void initView() {
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCreatClub();
            }
        });
        logo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new config is built on every tap, with cropping off, compression flag 1 and a
                // crop size of 70 dp converted to pixels through DensityUtil.
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                config.setCopyMode(0);
                config.setCompress(false);
                config.setEnablePixelCompress(true);//是否启用像素压缩
                config.setEnableQualityCompress(true); //是否启质量压缩
                config.setMaxSelectNum(maxSelectNum); //最大图片选择数量
                config.setSelectMode(2); //多选 or 单选
                config.setShowCamera(true); //是否显示拍照按钮
                config.setEnablePreview(false); //是否打开预览选项
                config.setEnableCrop(false);// 是否打开剪切选项
                config.setPreviewVideo(false); //是否预览视频
                config.setRecordVideoDefinition(1);//视频分辨率 1 or 0
                config.setRecordVideoSecond(60);//秒
                config.setCropW(DensityUtil.dip2px(CreateClubActibity.this, 70));
                config.setCropH(DensityUtil.dip2px(CreateClubActibity.this, 70));
                config.setMaxB(0);
                config.setCheckNumMode(isCheckNumMode);//是否显示数字
                config.setCompressQuality(100);//压缩率
                config.setImageSpanCount(4);//显示列数
                config.setSelectMedia(selectMedia);// 已选择的图片
                config.setCompressFlag(1);//压缩方式配置参数
                config.setCompressW(0);//压缩宽
                config.setCompressH(0);//压缩高
                if (selectImageType) {
                    config.setCheckedBoxDrawable(R.drawable.select_cb);
                }
                // init must come before getPictureConfig().openPhoto; the picked images arrive in
                // resultCallback.
                PictureConfig.init(config);
                PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);

            }
        });
    }

    /**
     * Picker limits: at most one image, no number badges, and the default checkbox drawable unless
     * selectImageType is set.
     */
    private int maxSelectNum = 1;
    private boolean isCheckNumMode = false;
    private boolean selectImageType;
    /**
     * Sends the logo, if one was picked, plus the form's fields and the user. The club type is the
     * spinner position (clubTypes order), the organization type the position + 1 (1 club, 2
     * association). The file part is skipped when selectMedia is empty.
     */
    private void doCreatClub() {
        // The toast appears as soon as the tap is handled, before the request is built or sent.
        ToastUtil.showText(mContext,"创建俱乐部");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (selectMedia.size() != 0) {//照片文件
            // Uses getPath, the original file, because this picker runs with cropping off; the
            // part is named logo and keeps the file's name.
            File file = new File(selectMedia.get(0).getPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("logo", file.getName(), fileBody);//图片参数
        }
        builder.addFormDataPart("clubName", clubName.getText().toString().trim());//俱乐部名称
        builder.addFormDataPart("applyAppUserId", String.valueOf(MyUtil.getUserId(mContext)));//申请人
        builder.addFormDataPart("charger", charger.getText().toString().trim());//管理员
        builder.addFormDataPart("clubDesc", clubDesc.getText().toString().trim());//内容简介
        builder.addFormDataPart("clubAddr", clubAddr.getText().toString().trim());//俱乐部地址
        // The club type is sent as the raw zero-based position, while the organization type adds
        // one, so the second organization entry (position 1) is sent as 2.
        builder.addFormDataPart("clubType", String.valueOf(spinner_clubType.getSelectedItemPosition()));//俱乐部类型
        builder.addFormDataPart("organizationType", String.valueOf(spinner_organizationType.getSelectedItemPosition() + 1));//组织机构类型
        builder.addFormDataPart("contacts", contacts.getText().toString().trim());//联系人
        builder.addFormDataPart("contactNumber", contactNumber.getText().toString().trim());//联系人电话
        LogUtil.showLogE("执行到此处");
        // 创建 Request
        Request request = new Request.Builder()
                .url(getString(R.string.media_server) + "/open_console/app/ClubMedia")
                .post(builder.build())
                .build();
        // 请求 Request
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.showLogE("请求失败");
                // onFailure runs on an OkHttp worker thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showText(mContext, "请求失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On success the body is only read and logged; the screen stays open and the user
                // sees nothing further.
                String result = response.body().string();
                LogUtil.showLogE("请求返回结果：" + result);
                LogUtil.showLogE("请求成功");
            }
        });
    }


    @Override
    protected void innt() {
        // Sets the title and the title-bar background, then copies the type arrays into the lists
        // before the adapters are built, so positions line up with the arrays.
        titleBar.setTitle("创建俱乐部");
        titleBar.setBg(R.mipmap.tittle);
        Collections.addAll(clubTypeList, BaseURL.clubTypes);
        Collections.addAll(organizationTypeList, BaseURL.organizationTypes);
        inntSpinner(spinner_clubType, clubTypeList, 1);
        inntSpinner(spinner_organizationType, organizationTypeList, 2);


    }




    /**
     * Builds an adapter over list using the item layout's text view; the value actually sent is
     * read at submit time through getSelectedItemPosition.
     */
    private void inntSpinner(Spinner spinner, final List<String> list, int type) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item, R.id.text, list);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = list.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //-------------------------------------------图片选择:包括回调--------------------------------------------------------------
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Replaces selectMedia with the picked list, logs the first item's path and loads that
     * original file into the logo view.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            LogUtil.showLogE("callBack_result" + selectMedia.size());
            if (selectMedia != null) {
                LogUtil.showLogE("文件路径:" + selectMedia.get(0).getPath());
                Glide.with(CreateClubActibity.this)
                        .load(selectMedia.get(0).getPath())
                        .into(logo);

            }
        }
    };

    /**
     * True for null, for "" or for "null" in any letter case, so "Null" gives true and "none"
     * gives false.
     */
    public boolean isNull(String str) {
        if (str == null)
            return true;
        else if (str.equals(""))
            return true;
        else if (str.equalsIgnoreCase("null"))
            return true;
        return false;
    }

    /**
     * Hides the soft keyboard using the decor view's window token with flags 0.
     */
    public void hitKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
    }



    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {

    }
}
