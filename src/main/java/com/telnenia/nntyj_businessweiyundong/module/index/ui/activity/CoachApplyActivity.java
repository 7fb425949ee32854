/*
 * Collects a coach application and posts it as one multipart form: head photo, name, ID number,
 * sport types, bio, front and back ID card photos, up to five qualification certificates each with
 * a name, and a handwritten signature. The three image views and the adapter's selection callback
 * each set picType and current_iv and then open the picture picker. resultCallback reads picType
 * back to decide whether the chosen LocalMedia goes into photo_1, idCardPhoto_1, idCardPhoto_2 or
 * the QualifiBean at currentPosition_recyclerview. The save button runs isLegitimate, then upData
 * sends the form asynchronously. OkHttp's callback passes the outcome to mHandler as a Message,
 * which closes the progress dialog and reports the result.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.QualifiBeanAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.QualifiBean;
import com.telnenia.nntyj_businessweiyundong.signature.FileUtils;
import com.telnenia.nntyj_businessweiyundong.signature.SignatureView;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.util.Validator;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity passes itself to QualifiBeanAdapter as both listeners, so certificate image clicks
 * arrive in onSelecttChanged and text edits in onEditTextChanged.
 */
public class CoachApplyActivity extends BaseActivity_bate
        implements QualifiBeanAdapter.EditAbleListAdapterListener, QualifiBeanAdapter.SelectImageAdapterListener {


      @BindView(R.id.titleBar)
            TitleBarBate titleBar;

        @BindView(R.id.recyclerview_horizontal)
    RecyclerView recyclerview_horizontal;
    @BindView((R.id.iv_head))
    ImageView iv_head;
    @BindView(R.id.coach_id01)
    ImageView coach_id01;
    @BindView(R.id.coach_id02)
    ImageView coach_id02;
    @BindView(R.id.add_button)
    Button add_button;
    @BindView(R.id.clear_button)
    Button clear_button;
    @BindView(R.id.save_button)
    Button save_button;
    @BindView(R.id.cName)
    EditText cName;//姓名输入框
    @BindView(R.id.idCard)
    EditText idCard;//身份证号输入框
    @BindView(R.id.cInfo)
    EditText cInfo;//个人简介输入框
    @BindView(R.id.mSignaturePad)
    SignatureView mSignaturePad;
    @BindView(R.id.select_sport_type)
    TextView select_sport_type;
    /**
     * Shown by upData and dismissed by mHandler on both the failure and the response path.
     */
    ProgressDialog progressDialog;//进度弹出栏

    private QualifiBeanAdapter mAdapter;

    /**
     * Set and cleared by the signature listener, and checked last in isLegitimate.
     */
    boolean mSignaturePadIsSigna;//是否签过名

    /**
     * Written by onSelecttChanged so that resultCallback knows which QualifiBean receives the
     * picked image.
     */
    int currentPosition_recyclerview;//当前RecyclerView的所在位置

    /**
     * Holds the 1-based indexes of the checked sports, for example "1,7" when the first and
     * seventh words are checked. It stays null until a non-empty choice is confirmed, and is sent
     * as cType.
     */
    String typeStr;//选中的运动类型编号，逗号分隔

    @Override
    protected void initView() {
    }

    @Override
    protected void download() {
    }


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("身份验证");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_apply;
    }

    @Override
    protected void innt() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        // Starting with one empty bean gives the list a first slot to tap, and gives isLegitimate
        // an element for get(0).
        listQualifi.add(new QualifiBean()); //至少要添加个空的数据

        // The adapter gets the same list instance, so beans added or given media here are the ones
        // it shows.
        mAdapter = new QualifiBeanAdapter(this, listQualifi, this, this);

        recyclerview_horizontal.setAdapter(mAdapter);
    }

    @Override
    protected void inntEvent() {
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upData();//上传资料
            }
        });


        // Each image view clears the previous selection and sets picType (1 head, 2 ID front, 3 ID
        // back) before opening the picker. It also records which view should show the preview.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMedia.clear();
                picType = 1;
                inntpicSelect();
                current_iv = iv_head;

            }
        });
        coach_id01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMedia.clear();
                picType = 2;
                inntpicSelect();
                current_iv = coach_id01;

            }
        });
        coach_id02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMedia.clear();
                picType = 3;
                inntpicSelect();
                current_iv = coach_id02;

            }
        });


        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSignaturePad.clear();

            }
        });

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the certificate slots at five, so valid list positions are 0 to 4.
                if (listQualifi.size() >= 5) {
                    ToastUtil.showText(CoachApplyActivity.this, "最多只可以添加5个资格证书");
                    return;
                }
                listQualifi.add(new QualifiBean());
                mAdapter.notifyDataSetChanged();
                // Scrolls to the new last index; adding a third slot, for example, scrolls to
                // position 2.
                recyclerview_horizontal.smoothScrollToPosition(listQualifi.size() - 1);
            }
        });
        //监听是否签过名
        mSignaturePad.setOnSignedListener(new SignatureView.OnSignedListener() {
            @Override
            public void onSigned() {
                mSignaturePadIsSigna = true;
                clear_button.setEnabled(true);
            }

            @Override
            public void onClear() {
                mSignaturePadIsSigna = false;
                clear_button.setEnabled(false);
            }
        });

        select_sport_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both arrays are rebuilt on every click, so each time the dialog opens all
                // entries start unchecked.
                final String[] words = {"篮球", "足球", "排球", "乒乓球", "羽毛球", "网球", "游泳", "田径"};
                final boolean choseDefault[] = {false, false, false, false, false, false, false, false, false};

                DialogUIUtils.showMdMultiChoose(CoachApplyActivity.this,
                        "请选择运动类型", words,
                        choseDefault,
                        new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                StringBuilder temp_str = new StringBuilder();
                                StringBuilder temp_str2 = new StringBuilder();

                                // onPositive reads choseDefault as the checked state of each word.
                                // Checking entries 0 and 2 builds "篮球,排球," and "1,3,", and the
                                // trailing commas are cut off below.
                                for (int i = 0; i < choseDefault.length; i++) {
                                    if (choseDefault[i]) {
                                        temp_str = temp_str.append(words[i]).append(",");
                                        temp_str2 = temp_str2.append(i + 1).append(",");
                                    }
                                }
                                // With nothing checked, the previous label and typeStr are kept.
                                if (temp_str.length() == 0) {
                                    return; //未选择任何类型
                                }

                                select_sport_type.setText(temp_str.toString().substring(0, temp_str.toString().length() - 1));
                                typeStr = temp_str2.toString().substring(0, temp_str2.toString().length() - 1);// 1,2,3
                            }

                            @Override
                            public void onNegative() {
                            }
                        }).show();


            }
        });
    }

    /**
     * 验证合法性
     */
    private boolean isLegitimate() {
        // Checks run in form order; the first failure shows one toast and returns false, so the
        // user fixes one field at a time.
        if (photo_1 == null) {
            ToastUtil.showText(this, "请选择头像");
            return false;
        }
        if (Utils.isEmpty(cName.getText().toString().trim())) {
            ToastUtil.showText(this, "请输入姓名");
            return false;
        }
        if (Utils.isEmpty(idCard.getText().toString())) {
            ToastUtil.showText(this, "请输入身份证号");
            return false;
        }
        if (!Validator.isIDCard(idCard.getText().toString().trim())) {
            ToastUtil.showText(this, "请正确输入身份证号");
            return false;
        }
        // A missing sport type is detected by the placeholder text still showing, not by typeStr.
        if ("请选择运动类型".equals(select_sport_type.getText().toString().trim())) {
            ToastUtil.showText(this, "请选择运动类型");
            return false;
        }
        if (Utils.isEmpty(cInfo.getText().toString().trim())) {
            ToastUtil.showText(this, "请输入个人简介");
            return false;
        }
        if (idCardPhoto_1 == null) {
            ToastUtil.showText(this, "请选择上传身份证正面照");
            return false;
        }
        if (idCardPhoto_2 == null) {
            ToastUtil.showText(this, "请选择上传身份证反面照");
            return false;
        }
        // The first slot must have an image. Later slots without an image are skipped by the loop,
        // but any slot that has an image must also have a name.
        if (listQualifi.get(0).getMedia() == null) {
            ToastUtil.showText(this, "请选择上传至少1张资质证书");
            return false;
        }
        for (QualifiBean q : listQualifi) {
            if (q.getMedia() == null) {

            } else {
                if (Utils.isEmpty(q.getQualifiName())) {
                    LogUtil.showLogE("教练资格证为空");
                    ToastUtil.showText(this, "请正确输入对应的资质证书的名称");
                    return false;
                } else {
                    LogUtil.showLogE("教练资格证不为空");
                }
            }
        }
        if (!mSignaturePadIsSigna) {
            ToastUtil.showText(this, "请在签字版中签名");
            return false;
        }
        return true;
    }

    /**
     * 上传资料
     */
    private void upData() {
        if (!isLegitimate()) {
            return;
        }

        // Touching outside only closes the dialog; the enqueued request still runs and its result
        // still reaches mHandler.
        progressDialog = ProgressDialog.show(CoachApplyActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (photo_1 != null) {
            File file = new File(photo_1.getCutPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("photo-1", file.getName(), fileBody); //头像
        }

        builder.addFormDataPart("cName", cName.getText().toString().trim()); //	教练姓名
        builder.addFormDataPart("idCard", idCard.getText().toString().trim()); //	身份证号
        // Comma-separated 1-based sport indexes built in the multi-choose dialog.
        builder.addFormDataPart("cType", typeStr); //	运动类型
        builder.addFormDataPart("cTel", MyUtil.getUserPhone(this)); //	教练手机号码
        builder.addFormDataPart("cInfo", cInfo.getText().toString().trim()); //	简介
        builder.addFormDataPart("appUserId", MyUtil.getUserId(this) + "");


        if (idCardPhoto_1 != null) {
            File file = new File(idCardPhoto_1.getCutPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("idCardPhoto-1", file.getName(), fileBody); //身份证正面照
        }

        if (idCardPhoto_2 != null) {
            File file = new File(idCardPhoto_2.getCutPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("idCardPhoto-2", file.getName(), fileBody); //身份证反面照
        }

        // Part names use the slot's 1-based list position, so gaps remain. If slot 1 (the second)
        // has no image, the parts are qualifiPhoto-1 and qualifiPhoto-3.
        for (int i = 0; i < listQualifi.size(); i++) {
            if (listQualifi.get(i).getMedia() == null) {
                continue; //未选择图片的资格证不上传
            }
            File file = new File(listQualifi.get(i).getMedia().getCutPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("qualifiPhoto-" + (i + 1), file.getName(), fileBody);
            builder.addFormDataPart("qualifiName" + (i + 1), listQualifi.get(i).getQualifiName().trim()); //资格证名称
        }

        //签名文件
        try {
            // The signature bitmap is written to a file named with the current milliseconds. If
            // this throws, the failure is only logged and the form is sent without the autograph-1
            // part.
            File file = FileUtils.getFile(mSignaturePad.getSignatureBitmap(), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("autograph-1", file.getName(), fileBody);
        } catch (Exception e) {
            LogUtil.showLogE("获取签名文件异常");
        }
        LogUtil.showLogE("请求地址:http://api.example:11080/console/app/CoachApply  用户ID：" + String.valueOf(MyUtil.getUserId(this)));


        // One Message per upload, filled in by whichever callback fires.
        final Message msg = new Message();

        OkHttpClient okHttpClient = new OkHttpClient();//创建OKHttpClient

        Request request = new Request.Builder()
                .url("http://api.example:11080/console/app/CoachApply")//请求的url
                .post(builder.build()).build(); //创建一个Request


        // enqueue returns at once and runs the callbacks on OkHttp's worker thread, so the results
        // are passed to mHandler instead of touching views here.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {//调用并且传入callback
            //请求失败的时候回调
            @Override
            public void onFailure(Call call, IOException e) {
                msg.what = 0;
                mHandler.sendMessage(msg);
                LogUtil.showLogE("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string before it is handed to the main thread for
                // JSON parsing.
                String resultStr = response.body().string();
                LogUtil.showLogE("请求返回结果：" + resultStr);
                msg.what = 1;
                msg.obj = resultStr;
                mHandler.sendMessage(msg);
            }
        });


    }

    /**
     * Created without a Looper argument while the activity is built, so messages are handled on
     * the main thread, where the dialog and toasts can be used.
     */
    Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 is a network failure: the dialog is closed and NetUtils.connetNet is
                // called.
                case 0:

                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(CoachApplyActivity.this);
                    break;

                case 1:
                    DialogUtils.dismissDialog(progressDialog);

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());

                        // A returnCode of 0 shows success and closes the activity. Any other code
                        // keeps the form open for another try. A body that is not valid JSON ends
                        // in the empty catch, with the dialog already closed.
                        if (jsonObject.getInt("returnCode") == 0) {
                            ToastUtil.showText(CoachApplyActivity.this, "申请成功");
                            finish();
                        } else {
                            ToastUtil.showText(CoachApplyActivity.this, "申请失败");
                        }
                    } catch (Exception e) {

                    }
                    break;
            }

        }
    };


    /**
     * Shared with mAdapter. It starts with one bean and grows only through the add button, up to
     * five.
     */
    List<QualifiBean> listQualifi = new ArrayList<>();


    /**
     * 1 head, 2 ID front, 3 ID back, 4 certificate. Set by the click handlers, read by
     * inntpicSelect for the copy mode and by resultCallback to route the result.
     */
    int picType;//点击上传图片的类型
    LocalMedia photo_1;//头像

    /**
     * ID card front photo; required by isLegitimate.
     */
    LocalMedia idCardPhoto_1;
    /**
     * ID card back photo; required by isLegitimate.
     */
    LocalMedia idCardPhoto_2;


    /**
     * 资格证图片选择
     *
     * @param position 点击是集合中的位置
     * @param local
     */
    @Override
    public void onSelecttChanged(int position, ImageView local) {
        // Same pattern as the three image views, with picType 4. The clicked position is also
        // stored so the result lands in the right bean.
        selectMedia.clear();
        picType = 4;
        inntpicSelect();
        current_iv = local;
        currentPosition_recyclerview = position;
    }


    ImageView current_iv;//当前修改的上传图片

    /**
     * 选择图片插件
     */
    private int selectMode = 2;
    private int maxSelectNum = 1;
    private boolean isShow = true;
    private int selectType = 1;
    private int copyMode = 11;
    private boolean enablePreview = false;
    private boolean isPreviewVideo = true;
    private boolean enableCrop = true;
    private boolean theme = false;
    private boolean selectImageType = false;
    private int cropW = 0, cropH = 0;
    private int maxB = 0;
    private int compressW = 0, compressH = 0;
    private boolean isCompress = true;
    private boolean isCheckNumMode;
    private int compressFlag = 2;
    private List<LocalMedia> selectMedia = new ArrayList<>();

    private void inntpicSelect() {
        // The head photo uses a different copy mode from the ID card and certificate images, which
        // share one value.
        if (picType == 1) {
            copyMode = 57;
        } else if (picType == 2) {
            copyMode = 53;
        } else if (picType == 3) {
            copyMode = 53;
        } else if (picType == 4) {
            copyMode = 53;
        }

        if (!isNull(cropW + "") && !isNull(cropH + "")) {
            cropW = Integer.parseInt(cropW + "");
            cropH = Integer.parseInt(cropH + "");
        }
        // The string of an int is never null, empty or "null", so this always runs and maxB
        // becomes 1024 * 1000 = 1,024,000.
        if (!isNull(maxB + "")) {
            maxB = Integer.parseInt(1024 * 1000 + "");
        }

        // Forces single-select mode on every open, overriding the field's starting value of 2.
        selectMode = 1;
        //先初始化参数配置，
        FunctionConfig config = new FunctionConfig();
        config.setType(selectType);
        config.setCopyMode(copyMode);
        config.setCompress(isCompress);//是否压缩 true or false
        config.setEnablePixelCompress(true);//是否像素压缩 true or false
        config.setEnableQualityCompress(true);//是否质量压缩 true or false
        config.setMaxSelectNum(maxSelectNum);
        config.setSelectMode(selectMode);
        config.setShowCamera(isShow);
        config.setEnablePreview(enablePreview);
        config.setEnableCrop(enableCrop);
        config.setPreviewVideo(isPreviewVideo);
        config.setRecordVideoDefinition(1); //视频清晰度
        config.setCropW(cropW);
        config.setCropH(cropH);
        config.setMaxB(maxB);
        config.setCheckNumMode(isCheckNumMode);//这个是图片右上角是否显示序号
        config.setCompressQuality(100);//压缩质量
        config.setImageSpanCount(4);
        config.setSelectMedia(selectMedia);
        config.setCompressFlag(compressFlag);
        config.setCompressW(compressW);
        config.setCompressH(compressH);

        if (theme) {
            config.setThemeStyle(ContextCompat.getColor(this, R.color.blue));
            if (!isCheckNumMode) {
                config.setPreviewColor(ContextCompat.getColor(this, R.color.white));
                config.setCompleteColor(ContextCompat.getColor(this, R.color.white));
                config.setPreviewBottomBgColor(ContextCompat.getColor(this, R.color.blue));
                config.setBottomBgColor(ContextCompat.getColor(this, R.color.blue));
            }
        }
        if (selectImageType) {
            config.setCheckedBoxDrawable(R.drawable.select_cb);
        }
        // 先初始化参数配置，在启动相册
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(CoachApplyActivity.this, resultCallback);

    }

    /**
     * 相关的回调函数
     */

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> photos) {

            // Replaces selectMedia with the returned list; the next click clears it again before
            // reopening.
            selectMedia = photos;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {

                // The preview is loaded from the cropped file path into whichever view the last
                // click recorded.
                Glide.with(CoachApplyActivity.this)
                        .load(selectMedia.get(0).getCutPath()).asBitmap().centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(current_iv);


                // picType routes the single picked item into the matching field, or into the bean
                // at the stored position.
                if (picType == 1) {
                    photo_1 = selectMedia.get(0);
                }
                if (picType == 2) {
                    idCardPhoto_1 = selectMedia.get(0);

                }
                if (picType == 3) {
                    idCardPhoto_2 = selectMedia.get(0);

                }
                if (picType == 4) {
                    // Only the bean's data changes here; the visible preview comes from the Glide
                    // load above, not from the adapter.
                    listQualifi.get(currentPosition_recyclerview).setMedia(selectMedia.get(0));
                }

            }
        }
    };


    /**
     * 防止内层数据为空以免造成空针
     *
     * @param param
     * @return isNull
     */
    public boolean isNull(String param) {
        // True for null, for an empty string or for the text "null" in any case, such as "NULL".
        if (param == null || param.equals("") || param.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }


    @Override
    public void onEditTextChanged(int position, String content) {   //   监听输入的内容
        LogUtil.showLogE("输入内容发生改变");

    }
}
