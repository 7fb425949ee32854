/*
 * Lets the user pick and crop one image, choose a start time and fill in a title, place, contact
 * and body text, then posts them as a multipart form to a fixed server endpoint. Setup runs
 * through the base-class hooks: innt builds the date picker and pre-fills the time, and inntEvent
 * wires the image, time and submit views. The picker callback stores its result in selectMedia,
 * which both InspectionIsLegal and upData read. The network reply arrives on an OkHttp worker
 * thread and is handed to mHandler as a Message, so dialog dismissal, toasts and finish run on the
 * thread that created the handler.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.CustomDatePicker;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
 * The BindView fields are filled by CreateInformationActivity_ViewBinding, so they are null until
 * binding has run and cannot be used in field initializers.
 */
public class CreateInformationActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.osTitle)
    EditText osTitle;
    @BindView(R.id.time)
    TextView tv_time;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.linkman)
    EditText linkman;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.submit_enter)
    TextView submit_enter;

    /**
     * These values feed the FunctionConfig built in inntpicSelect; selectMode and maxB are
     * reassigned there on each call, while the rest keep their initial values.
     */
    private int selectMode = 2;//选择模式
    private int maxSelectNum = 1;//最大选择个数
    private boolean isShow = true;//是否显示相机
    private int selectType = 1;//图片、音频、视频
    private int copyMode = 53;//裁剪模式
    private boolean enablePreview = false;//是否开启预览功能
    private boolean isPreviewVideo = true;//是否预览视频(播放)
    private boolean enableCrop = true;//是否裁剪
    private boolean theme = false;//是否使用自定义主题色
    private boolean selectImageType = false;//是否使用自定义勾选框
    private int cropW = 0;//裁剪宽
    private int cropH = 0;//裁剪高
    private int maxB = 0;//裁剪压缩综合
    private int compressW = 0;//压缩宽
    private int compressH = 0;//压缩高
    private boolean isCompress = true;//是否压缩
    private boolean isCheckNumMode = false;//是否显示数字勾选模式
    private int compressFlag = 2;//压缩方式
    /**
     * Replaced as a whole by resultCallback rather than appended to; upData and InspectionIsLegal
     * use only whether it is empty and the cut path of its first entry.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Created in initDatePicker during innt; the time view's click listener calls it directly, so
     * innt must have run before that listener can fire.
     */
    CustomDatePicker customDatePicker2;
    /**
     * Shown by upData before the request is enqueued and dismissed by mHandler on both the failure
     * and the response path.
     */
    ProgressDialog progressDialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("发布户外信息");
    }

    @Override
    protected void innt() {
        initDatePicker();
    }

    @Override
    protected void inntEvent() {
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inntpicSelect();
            }
        });
        // 日期格式为yyyy-MM-dd HH:mm
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the text tv_time currently holds, which initDatePicker and
                // the picker callback both write in the yyyy-MM-dd HH:mm pattern.
                customDatePicker2.show(tv_time.getText().toString());
            }
        });
        submit_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upData();
            }
        });

    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_outdoorinformation;
    }

    /**
     * Pre-fills tv_time with the current time and builds a picker bounded by the two literal
     * limits; the same pattern is kept throughout because the picker reads these strings and
     * upData sends tv_time's text unchanged as startTime.
     */
    private void initDatePicker() {
        long beginTimestamp = System.currentTimeMillis();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sd.format(new Date(beginTimestamp));
        tv_time.setText(time);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_time.setText(time);
            }
        }, "1900-01-01 00:00", "2099-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Builds a fresh FunctionConfig from the fields above, installs it as the picker's global
     * config and opens the picker; the chosen media come back through resultCallback, not as a
     * return value.
     */
    private void inntpicSelect() {
        if (!isNull(null) && !isNull(null)) {
            cropW = Integer.parseInt(null);
            cropH = Integer.parseInt(null);
        }

        // The literal always passes isNull, so maxB is 1024000 after every call.
        if (!isNull("1024000")) {
            maxB = Integer.parseInt("1024000");
        }
        selectMode = 1;
        FunctionConfig config = new FunctionConfig();
        config.setType(selectType);
        config.setCopyMode(copyMode);
        config.setCompress(isCompress);
        config.setEnablePixelCompress(true);//是否启用像素压缩
        config.setEnableQualityCompress(true);//是否启动质量压缩
        config.setMaxSelectNum(maxSelectNum);
        config.setSelectMode(selectMode);
        config.setShowCamera(isShow);
        config.setEnablePreview(enablePreview);
        config.setEnableCrop(enableCrop);
        config.setPreviewVideo(isPreviewVideo);
        config.setRecordVideoDefinition(1);//视频上传品质  0 低分辨率 1 高分辨率
        config.setCropW(cropW);
        config.setCropH(cropH);
        config.setMaxB(maxB);
        config.setCheckNumMode(isCheckNumMode);
        config.setCompressQuality(100);
        config.setImageSpanCount(4);
        config.setSelectMedia(selectMedia);//传入已选择的多媒体数据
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
        // init must run before getPictureConfig so that openPhoto works with the config just
        // built.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    /**
     * Treats null, the empty string and the word null in any letter case as empty; for example
     * "NULL" gives true, while " " gives false because nothing is trimmed.
     */
    public boolean isNull(String test) {
        if (test == null || test.equals("")
                || test.equalsIgnoreCase("null"))
            return true;
        return false;
    }

    /**
     * Validates the form, shows a progress dialog, builds a form with the photo part plus seven
     * text fields and enqueues it asynchronously; the outcome reaches mHandler as what 0 on a
     * transport failure or what 1 with the raw body.
     */
    public void upData() {
        // InspectionIsLegal returns true when a check fails, having already shown its toast, so a
        // true result stops the send here.
        if (InspectionIsLegal()) {
            return;
        }
        progressDialog = ProgressDialog.show(CreateInformationActivity.this, "", "数据请求中...请稍后");
        // Closing the dialog by touching outside does not cancel the enqueued call; mHandler still
        // runs when the call ends.
        progressDialog.setCanceledOnTouchOutside(true);
        MultipartBody.Builder builder = new MultipartBody.Builder();//最后请求体
        builder.setType(MultipartBody.FORM);
        // InspectionIsLegal rejects an empty list, so this branch is taken on every send that gets
        // this far.
        if (selectMedia.size() != 0) {
            File file = new File(selectMedia.get(0).getCutPath());
            // The file is sent as generic binary under the part name photo, with its own file
            // name.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);//创建RequestBody，指定数据类型及数据
            builder.addFormDataPart("photo", file.getName(), body);   //将参数添加到请求体
        }

        // Concatenating with an empty string turns the user id into text whatever its type.
        builder.addFormDataPart("appUserId", "" + MyUtil.getUserId(CreateInformationActivity.this));
        builder.addFormDataPart("osTitle", osTitle.getText().toString().trim());
        builder.addFormDataPart("content", content.getText().toString().trim());
        builder.addFormDataPart("startTime", tv_time.getText().toString().trim());
        builder.addFormDataPart("address", address.getText().toString().trim());
        builder.addFormDataPart("linkman", linkman.getText().toString().trim());
        builder.addFormDataPart("contact", contact.getText().toString().trim());
        LogUtil.showLogE("请求地址:http://app.sample-sports.example:11080/console/app/OutdoorMedia  用户ID：" + MyUtil.getUserId(CreateInformationActivity.this));

        // One Message is shared by both callbacks; OkHttp calls only one of them per call, so it
        // is sent once.
        final Message msg = new Message();
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://app.sample-sports.example:11080/console/app/OutdoorMedia")
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                msg.what = 0;
                mHandler.sendMessage(msg);
                LogUtil.showLogE("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                String serverString = response.body().string();
                LogUtil.showLogE("请求返回结果：" + serverString);
                {
                    msg.what = 1;
                    msg.obj = serverString;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Runs on the looper of the thread that created the activity, where view and dialog calls
     * belong; what 0 dismisses the dialog, shows a network warning and calls NetUtils.connetNet,
     * and what 1 parses the body.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(CreateInformationActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(CreateInformationActivity.this);// 当前没网络可以调出设置网络列表
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    // A body that is not JSON or has no integer returnCode throws into the catch
                    // below, which shows nothing; the dialog is already dismissed by then.
                    try {
                        String serverString = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(serverString);
                        int code = jsonObject.getInt("returnCode");
                        // returnCode 0 sets result code 8080 for the caller and closes the screen;
                        // any other value, for example 1, only shows a failure toast and leaves
                        // the form as filled.
                        if (code == 0) {
                            ToastUtil.showText(CreateInformationActivity.this, "发布成功");
                            setResult(8080);
                            finish();
                        } else {
                            ToastUtil.showText(CreateInformationActivity.this, "发布失败");
                        }
                    } catch (Exception e) {
                        //数据异常
                    }
                    break;
            }
        }
    };


    /**
     * 选择结果回调
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        // Replaces selectMedia with the picker's list and loads the first item's cropped file into
        // pic, centre-cropped, with a plain colour shown until it loads.
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");

            if (selectMedia != null) {
                Glide.with(CreateInformationActivity.this)
                        .load(selectMedia.get(0).getCutPath())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(pic);
            }
        }
    };

    /**
     * Checks in a fixed order and stops at the first failure, showing one toast and returning
     * true; false means every check passed. The order is image, title, address, contact name,
     * phone present, phone format via MyUtil.isMobileNO, then content, so with an image, title and
     * address but a blank linkman only the contact-name prompt appears. Start time is not checked,
     * since initDatePicker fills it.
     */
    private boolean InspectionIsLegal() {
        if (selectMedia.size() == 0) {
            ToastUtil.showText(CreateInformationActivity.this, "请选择图片");
            return true;
        } else if (Utils.isEmpty(osTitle.getText().toString().trim())) {
            ToastUtil.showText(CreateInformationActivity.this, "请输入标题");
            return true;
        } else if (Utils.isEmpty(address.getText().toString().trim())) {
            ToastUtil.showText(CreateInformationActivity.this, "请输入活动地点");
            return true;
        } else if (Utils.isEmpty(linkman.getText().toString().trim())) {
            ToastUtil.showText(CreateInformationActivity.this, "请输入联系人");
            return true;
        } else if (Utils.isEmpty(contact.getText().toString().trim())) {
            ToastUtil.showText(CreateInformationActivity.this, "请输入联系电话");
            return true;
        } else if (!MyUtil.isMobileNO(contact.getText().toString().trim())) {
            ToastUtil.showText(CreateInformationActivity.this, "请正确输入手机号");
            return true;
        } else if (Utils.isEmpty(content.getText().toString().trim())) {
            ToastUtil.showText(CreateInformationActivity.this, "请输入内容");
            return true;
        }
        return false;
    }
}
