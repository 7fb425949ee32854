/*
 * Lets the user create a team: pick and crop a logo image, enter a name and description, choose a
 * sport type and a district from two spinners, then post everything as a multipart form. The
 * spinner listeners store their selections in teamSportType_int and teamAddr, and creatTeam reads
 * those fields when the submit button is tapped. The upload runs on an OkHttp worker thread, so
 * its outcome is handed back through mHandler, which closes the progress dialog and then either
 * finishes with result code 8080 or shows the server's message. The picker callback fills the
 * image list, and creatTeam sends the cropped file of its first item.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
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

import org.json.JSONObject;

public class CreatTeamActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.head)
    ImageView head;//头像
    @BindView(R.id.submit_enter)
    TextView submit_enter;
    @BindView(R.id.teamName)
    EditText teamName;
    @BindView(R.id.teamSportType)
    Spinner teamSportType;

    @BindView(R.id.teamDistrict)
    Spinner teamDistrict;

    @BindView(R.id.teamDesc)
    EditText teamDesc;
    /**
     * Sport type code sent to the server, set by the first spinner's listener to the position plus
     * one.
     */
    Integer teamSportType_int;
    /**
     * District text sent as teamAddr, copied from teamDistrictList at the position the user chose.
     */
    String teamAddr;
    /**
     * Shown while the upload runs; mHandler dismisses it on both failure and response.
     */
    ProgressDialog progressDialog;//网络请求等待框
    List<String> teamSportTypeList = new ArrayList<String>();
    List<String> teamDistrictList = new ArrayList<>();
    /**
     * Picker settings that inntpicSelect copies into FunctionConfig; selectMode is overwritten
     * with 1 there before each use.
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
    private int cropW = 0;
    private int cropH = 0;
    private int maxB = 0;
    private int compressW = 0;
    private int compressH = 0;
    private boolean isCompress = true;
    private boolean isCheckNumMode = false;
    private int compressFlag = 2;
    /**
     * Images chosen in the picker. onSelectSuccess replaces the list, and it is passed back to the
     * picker as the current selection; creatTeam refuses to submit while it is empty.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("创建战队");
    }

    @Override
    protected void innt() {
        // The lists are filled from the shared arrays before the adapters are built, so spinner
        // positions match the array indexes.
        Collections.addAll(teamSportTypeList, BaseURL.sportTypes);
        Collections.addAll(teamDistrictList, BaseURL.teamDistricts);
        inntSpinner(teamSportType, teamSportTypeList, 0);
        inntSpinner(teamDistrict, teamDistrictList, 1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_createteam;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inntpicSelect();
            }
        });
        submit_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatTeam();//提交信息
            }
        });
    }

    /**
     * Attaches an ArrayAdapter over list using the item layout's text view; type chooses which
     * field the listener updates, 0 for sport type and 1 for district.
     */
    private void inntSpinner(Spinner spinner, List<String> list, int type) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item, R.id.text, list);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 0:
                        // Server codes start at one: the first entry (position 0) is sent as 1 and
                        // the third (position 2) as 3.
                        teamSportType_int = position + 1;//0开始+1
                        break;
                    case 1:
                        teamAddr = teamDistrictList.get(position);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    //创建战队
    private void creatTeam() {
        // Validation runs before any dialog appears: a blank or whitespace-only name, and then an
        // empty image list, each only shows a toast and returns.
        if (Utils.isEmpty(teamName.getText().toString().trim())) {
            ToastUtil.showText(this, "战队名称不能为空");
            return;
        }
        if (selectMedia.size() == 0) {
            ToastUtil.showText(this, "请选择图片");
            return;
        }

        // Tapping outside closes the dialog, but nothing in this method cancels the call, so a
        // later reply is still handled.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (selectMedia.size() != 0) {//照片文件
            // Uses the cropped file path, because the picker is configured with cropping on; the
            // part is named teamLogoFile and carries the file's own name.
            File file = new File(selectMedia.get(0).getCutPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("teamLogoFile", file.getName(), fileBody);//图片参数
        }
        builder.addFormDataPart("teamName", teamName.getText().toString().trim());//名称
        builder.addFormDataPart("teamCreateUser", String.valueOf(MyUtil.getUserId(this)));//用户
        builder.addFormDataPart("teamSportType", "" + teamSportType_int);//类型,int
        builder.addFormDataPart("teamAddr", teamAddr);//地址
        builder.addFormDataPart("teamDesc", teamDesc.getText().toString().trim());//简介
        LogUtil.showLogE("请求地址:http://api.example:11080/console/app/Team  用户ID：" + String.valueOf(MyUtil.getUserId(this) + "运动类型：" + teamSportType_int + ";区域" + teamAddr));
        // One Message is filled in by whichever callback runs: what 0 for a failure, or what 1
        // with the response body in obj.
        Message msg = new Message();
        // 创建 Request
        Request request = new Request.Builder()
                .url("http://api.example:11080/console/app/Team")
                .post(builder.build())
                .build();
        // 请求 Request
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                msg.what = 0;
                mHandler.sendMessage(msg);
                LogUtil.showLogE("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here, on the worker thread, before the string is passed
                // to the main thread.
                String result = response.body().string();
                LogUtil.showLogE("请求返回结果：" + result);
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * main looper, where dialogs, toasts and finish are allowed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(CreatTeamActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(CreatTeamActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String info = (String) msg.obj;
                    try {
                        JSONObject jsonObj = new JSONObject(info);
                        // returnCode 0 means success: result code 8080 is set for the caller and
                        // the screen closes. Any other code shows the reply's message field and
                        // leaves the form open for another try.
                        if (jsonObj.getInt("returnCode") == 0) {
                            ToastUtil.showText(CreatTeamActivity.this, "创建成功");
                            setResult(8080);
                            finish();
                        } else {
                            ToastUtil.showText(CreatTeamActivity.this, jsonObj.getString("message"));
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;

            }
        }

        ;
    };


    //-------------------------------------------选择图片--------------------------------------------------------------
    private void inntpicSelect() {
        if (!isNull(null) && !isNull(null)) {
            String scw = null;
            String sch = null;
            cropW = Integer.parseInt(scw);
            cropH = Integer.parseInt(sch);
        }
        if (!isNull(null))
            maxB = Integer.parseInt(null);
        selectMode = 1;
        // 先初始化参数配置，在支持单选/多选/裁剪/压缩/是否显示拍照按钮
        FunctionConfig config = new FunctionConfig();
        config.setType(selectType);
        config.setCopyMode(copyMode);
        // 是否压缩
        config.setCompress(isCompress);
        config.setEnablePixelCompress(true);//是否启用像素压缩
        config.setEnableQualityCompress(true); //是否启质量压缩
        config.setMaxSelectNum(maxSelectNum); //最大图片选择数量
        config.setSelectMode(selectMode); //多选 or 单选
        config.setShowCamera(isShow); //是否显示拍照按钮
        config.setEnablePreview(enablePreview); //是否打开预览选项
        config.setEnableCrop(enableCrop);// 是否打开剪切选项
        config.setPreviewVideo(isPreviewVideo); //是否预览视频
        config.setRecordVideoDefinition(1);//视频分辨率 1 or 0
        config.setCheckNumMode(isCheckNumMode);//是否显示数字
        config.setCompressQuality(100);//压缩率
        config.setImageSpanCount(4);//显示列数
        config.setSelectMedia(selectMedia);// 已选择的图片
        config.setCompressFlag(compressFlag);//压缩方式配置参数
        config.setCompressW(compressW);//压缩宽
        config.setCompressH(compressH);//压缩高
        // theme and selectImageType are false as declared, so the colour and checkbox settings
        // apply only if those fields are changed.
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
        // init is called before getPictureConfig().openPhoto, which delivers the chosen images to
        // resultCallback.
        PictureConfig.init(config);

        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The returned list replaces the old one. The first item's cropped path is loaded into
            // the head view through Glide, centre-cropped, with a colour placeholder and full disk
            // caching.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                Glide.with(CreatTeamActivity.this)
                        .load(selectMedia.get(0).getCutPath())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(head);
            }


        }
    };

    /**
     * True for null, for the empty string, or for the text null in any letter case, so "NULL"
     * gives true while " " gives false.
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

    @Override
    protected void download() {

    }

}
