/*
 * Loads the current user's profile from a remote service, fills an editable form with it, lets the
 * user pick an avatar and a birth date, then validates the form and posts it as a multipart form.
 * Network work runs off the main thread: a plain Thread for the load and an OkHttp enqueue for the
 * submit. Both report back through mHandler with a code in what: 0 for failure, 1 for the loaded
 * profile, 2 for the submit reply. The fields selectMedia, int_gender, age and progressDialog are
 * shared between the picker callbacks, the loader, the submit and the handler. After a successful
 * save, the avatar and nickname are cached in SharedPreferences, an event is posted, result 8090
 * is set and the activity finishes.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.UserBean;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.CustomDatePicker;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.IdCard;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.util.Validator;
import com.telnenia.nntyj_businessweiyundong.widget.CircleImageView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.set_iv_head)
    CircleImageView iv_head;
    @BindView(R.id.nickName)
    EditText nickName;
    @BindView(R.id.realName)
    EditText realName;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.userHeight)
    EditText userHeight;
    @BindView(R.id.userWeight)
    EditText userWeight;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_idCard)
    TextView iv_idCard;
    @BindView(R.id.iv_phone)
    TextView iv_phone;
    @BindView(R.id.idCard)
    EditText idCard;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.qq)
    EditText qq;
    @BindView(R.id.wechat)
    EditText wechat;
    @BindView(R.id.iv_gender)
    TextView iv_gender;

    /**
     * Spinner position sent as the gender field: 0 for the first entry (女), 1 for the second (男).
     * It is boxed, so it is null until onItemSelected first runs, and String.valueOf would then
     * send the text "null".
     */
    private Integer int_gender;
    /**
     * Set either by the date-picker callback or from the server profile, defaulting to 0 when the
     * server has none. It is sent as it stands and is not recomputed from the id-card number.
     */
    int age;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * The picker settings from here down are read only by inntpicSelect when it builds the
     * FunctionConfig.
     */
    private int selectMode = 2;//1---多选   2---单选
    private int maxSelectNum = 1;//选择个数     单选中无效
    private boolean isShow = true;//展示拍照按钮
    private int selectType = 1;//image / video
    private int copyMode = 11;
    private boolean enablePreview = false;
    private boolean isPreviewVideo = true;
    private boolean enableCrop = true;
    private boolean theme = false;//主题色
    private boolean selectImageType = false;//使用自定义选中样式
    private int cropW = 0;//裁剪
    private int cropH = 0;//裁剪
    private int maxB = 0;//压缩大小
    private int compressW = 0;//压缩
    private int compressH = 0;//压缩
    private boolean isCompress = true;//是否压缩
    private boolean isCheckNumMode = false;//复选模式显示选择数字
    private int compressFlag = 2;//系统自带压缩和鲁班压缩 1为系统自带 2为鲁班
    /**
     * Replaced by the picker callback and handed back to the picker as the already-selected items.
     * upData uploads the cut path of element 0 only when the list is non-empty.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();//选中的图片
    /**
     * Shared by download and upData; every mHandler branch dismisses it, whichever request
     * finished.
     */
    ProgressDialog progressDialog;

    CustomDatePicker customDatePicker2;

    String url = "https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=c57f015257df8db1a32e7a643922dddb/0ff41bd5ad6eddc4c8c5b43130dbb6fd536633dd.jpg";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("个人信息");
    }

    @Override
    protected void innt() {
        // Must run before any click on birth, because onClick uses customDatePicker2 without a
        // null check.
        initDatePicker();
        inntCaseSpinner();
        // Appends a red asterisk to the labels of the marked fields by re-rendering each label's
        // current text as HTML.
        tv_name.setText(Html.fromHtml(tv_name.getText() + "<font color='red'>*</font>"));
        iv_idCard.setText(Html.fromHtml(iv_idCard.getText() + "<font color='red'>*</font>"));
        iv_phone.setText(Html.fromHtml(iv_phone.getText() + "<font color='red'>*</font>"));
        iv_gender.setText(Html.fromHtml(iv_gender.getText() + "<font color='red'>*</font>"));

    }

    /**
     * Used only by case 1 of mHandler, to make phone read-only once the server already holds a
     * number.
     */
    private void cant_edit(EditText editText) {
        editText.setCursorVisible(false);// 设置输入框中的光标不可见
        editText.setFocusable(false);// 无焦点
        editText.setFocusableInTouchMode(false);// 触摸时也得不到焦点
    }

    private void initDatePicker() {
        // The picker works with "yyyy-MM-dd HH:mm" strings, so "now" is formatted with minutes,
        // and only the part before the space is shown in birth.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date2 = format.format(new Date());
        birth.setText(date2.split(" ")[0]);


        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                birth.setText(time.split(" ")[0]);
                try {
                    // Recomputes age from the picked date. A parse or getAge failure is only
                    // printed, so age keeps its previous value.
                    age = getAge(parse(time.split(" ")[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "1900-01-01 00:00", date2);
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(false);

    }

    @Override
    protected void download() {
        progressDialog = ProgressDialog.show(UserInfoActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            // A field of the Runnable, so each download call builds a fresh map holding only the
            // id.
            Map<String, Object> map = new HashMap<>();

            @Override
            public void run() {
                try {
                    map.put("id", MyUtil.getUserId(UserInfoActivity.this));
                    PublicParams publicParams = new PublicParams("/appUser/get");
                    String post = RMIClient.invoke(publicParams, map);
                    LogUtil.showLogE("用户个人资料" + post);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = post;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    @Override
    protected void inntEvent() {

    }

    private void inntCaseSpinner() {
        // Insertion order fixes the gender codes: index 0 is 女 and index 1 is 男. This matches how
        // mHandler maps the server's gender to a spinner position.
        List<String> strs = new ArrayList<>();
        strs.add("女");
        strs.add("男");
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item, R.id.text, strs);
        gender.setAdapter(adapter);
        gender.setPrompt("ceshi");
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int_gender = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    //图片选择
    private void inntpicSelect() {
        if (!isNull(null) && !isNull(null)) {
            cropW = Integer.parseInt(null);
            cropH = Integer.parseInt(null);
        }
        if (!isNull(null)) {
            maxB = Integer.parseInt(null);
        }

        // Overrides the field default of 2 every time the picker opens; maxSelectNum stays 1.
        selectMode = 1;

        FunctionConfig config = new FunctionConfig();
        config.setType(selectType);//图片 or 视频
        config.setCopyMode(copyMode);
        config.setCompress(isCompress);
        config.setEnablePixelCompress(true);//是否开启像素压缩
        config.setEnableQualityCompress(true);//是否开启质量压缩
        config.setMaxSelectNum(maxSelectNum);
        config.setSelectMode(selectMode);
        config.setShowCamera(isShow);
        config.setEnablePreview(enablePreview);
        config.setEnableCrop(enableCrop);
        config.setPreviewVideo(isPreviewVideo);
        config.setRecordVideoDefinition(1);
        config.setCropW(cropW);//裁剪输出宽高
        config.setCropH(cropH);//裁剪输出宽高
        config.setMaxB(maxB);//压缩大小
        config.setCheckNumMode(isCheckNumMode);
        config.setCompressQuality(100);//图片压缩质量
        config.setImageSpanCount(4);//每行显示个数
        // Passing the current list lets the picker show the previous choice as already selected.
        config.setSelectMedia(selectMedia);//已选择的图片
        config.setCompressFlag(compressFlag);//1为系统自带压缩，2为第三方luban压缩
        config.setCompressW(compressW);//系统自带压缩 压缩宽高比
        config.setCompressH(compressH);//系统自带压缩 压缩宽高比

        // theme and selectImageType default to false, so these styling branches are skipped unless
        // those fields are changed.
        if (theme) {
            config.setThemeStyle(ContextCompat.getColor(this, R.color.blue)); // 设置主题颜色
            if (!isCheckNumMode) {
                //设置未选择时icon图标
                config.setPreviewColor(ContextCompat.getColor(this, R.color.white));   // 预览文字颜色
                config.setCompleteColor(ContextCompat.getColor(this, R.color.white));  // 完成文字颜色
                config.setPreviewBottomBgColor(ContextCompat.getColor(this, R.color.blue));  // 预览界面底部背景色
                config.setBottomBgColor(ContextCompat.getColor(this, R.color.blue));  // 选择图片页面底部背景色
            }
        }
        if (selectImageType) {
            config.setCheckedBoxDrawable(R.drawable.select_cb); // 可自定义预览右上角样式
        }

        // init must precede getPictureConfig().openPhoto, which uses the config just stored.
        // Results arrive in resultCallback.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    //图片选择 配置属性
    public boolean isNull(String str) {
        if (str == null || str.equals("") || str.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    //图片选择回调结果
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                Glide.with(UserInfoActivity.this).load(selectMedia.get(0).getPath()).into(iv_head);
            }

        }
    };

    @OnClick({R.id.set_iv_head, R.id.birth, R.id.submit_enter})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.set_iv_head:
                inntpicSelect();
                break;
            case R.id.birth:
                // Opens the picker at the date currently shown, which is always date-only text.
                customDatePicker2.show(birth.getText().toString());


                break;
            case R.id.submit_enter:
                upData();

                break;
        }
    }

    //提交上传信息
    private void upData() {
        // Checks run in a fixed order: real name, id card (non-empty and accepted by
        // Validator.isIDCard), email (checked only when filled), then phone (required and accepted
        // by isMobileNO). The first failure shows a toast and returns before the progress dialog
        // appears.
        if (Utils.isEmpty(realName.getText().toString())) {
            ToastUtil.showText(this, "请输入姓名");
            return;
        } else {
            if (Utils.isEmpty(idCard.getText().toString()) || !Validator.isIDCard(idCard.getText().toString())) {
                ToastUtil.showText(this, "请正确输入身份证号");
                return;
            } else {
                if (!Utils.isEmpty(email.getText().toString()) && !Validator.isEmail(email.getText().toString())) {
                    ToastUtil.showText(this, "请正确输入邮箱地址");
                    return;
                } else {

                    // The empty branch is the success path; only the else rejects an empty or
                    // invalid phone.
                    if (!Utils.isEmpty(phone.getText().toString()) && Validator.isMobileNO(phone.getText().toString())) {
                    } else {
                        ToastUtil.showText(this, "请正确输入手机号");
                        return;
                    }
                }
            }
        }
        progressDialog = ProgressDialog.show(UserInfoActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The avatar part is added only when an image was picked. getCutPath is used because
        // cropping is enabled in the picker config.
        if (selectMedia.size() != 0) {
            File headFile = new File(selectMedia.get(0).getCutPath());
            RequestBody photoBody = RequestBody.create(MediaType.parse("application/octet-stream"), headFile);
            builder.addFormDataPart("file-1", headFile.getName(), photoBody);
        }

        // oldPhoto is always sent, taken from MyUtil.getUserImage, whether or not a new file is
        // attached.
        builder.addFormDataPart("oldPhoto", MyUtil.getUserImage(this))
                .addFormDataPart("nickName", nickName.getText().toString())
                .addFormDataPart("realName", realName.getText().toString())
                .addFormDataPart("gender", String.valueOf(int_gender))
                .addFormDataPart("userHeight", userHeight.getText().toString())
                .addFormDataPart("userWeight", userWeight.getText().toString());
        LogUtil.showLogE("age:" + age);
        builder.addFormDataPart("age", String.valueOf(age));
        builder.addFormDataPart("idCard", idCard.getText().toString());
        // The birth form field comes from the id-card number, not from the birth TextView. The
        // Short values are joined with "-" without zero padding, so a month of 5 is sent as 5, not
        // 05.
        Short year = IdCard.getYearByIdCard(idCard.getText().toString());
        Short month = IdCard.getMonthByIdCard(idCard.getText().toString());
        Short date = IdCard.getDateByIdCard(idCard.getText().toString());
        String strings = year + "-" + month + "-" + date;
        LogUtil.showLogE("出生年月日：" + strings);
        builder.addFormDataPart("birth", strings);
        builder.addFormDataPart("email", email.getText().toString());
        builder.addFormDataPart("phone", phone.getText().toString());
        builder.addFormDataPart("address", address.getText().toString());
        builder.addFormDataPart("qq", qq.getText().toString());
        builder.addFormDataPart("wechat", wechat.getText().toString());
        builder.addFormDataPart("userId", String.valueOf(MyUtil.getUserId(this)));

        LogUtil.showLogE("请求地址:http://app.userinfo.example:11080/console/app/AppUser  用户ID：" + String.valueOf(MyUtil.getUserId(this)));

        // A single Message is shared by both callbacks. OkHttp calls exactly one of onFailure or
        // onResponse, so it is sent once.
        final Message msg = new Message();
        // enqueue runs the callbacks on an OkHttp worker thread, so they touch no views and hand
        // off to mHandler instead.
        new OkHttpClient().newCall(new Request.Builder().url("http://app.userinfo.example:11080/console/app/AppUser").post(builder.build()).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                msg.what = 0;
                mHandler.sendMessage(msg);
                LogUtil.showLogE("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, including an error status, counts as a reply here. Its body
                // is read fully and passed as what=2, and mHandler decides success from
                // returnCode.
                String result = response.body().string();
                LogUtil.showLogE("请求返回结果：" + result);
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });

    }

    //请求结果
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(UserInfoActivity.this, "请求失败，请检查网络");
                    // After the failure toast, NetUtils.connetNet is also called with this
                    // activity.
                    NetUtils.connetNet(UserInfoActivity.this);
                    break;

                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;

                    try {
                        // Any exception while filling the form (malformed JSON, missing data, a
                        // non-numeric age) is swallowed. Fields set before the failure keep their
                        // new values and the rest keep their old ones.
                        UserBean userBean = new Gson().fromJson(result, UserBean.class);
                        UserBean.DataBean data = userBean.getData();
                        Glide.with(UserInfoActivity.this).load(data.getUserImage()).into(iv_head);

                        nickName.setText(data.getNickName() == null ? "" : data.getNickName());
                        realName.setText(data.getRealName() == null ? "" : data.getRealName());
                        userHeight.setText(data.getUserHeight() == null ? "" : data.getUserHeight());
                        userWeight.setText(data.getUserWeight() == null ? "" : data.getUserWeight());
                        idCard.setText(data.getIdCard() == null ? "" : data.getIdCard());
                        email.setText(data.getEmail() == null ? "" : data.getEmail());
                        phone.setText(data.getPhone() == null ? "" : data.getPhone());
                        address.setText(data.getAddress() == null ? "" : data.getAddress());
                        qq.setText(data.getQq() == null ? "" : data.getQq());
                        wechat.setText(data.getWechat() == null ? "" : data.getWechat());
                        // The server's age string becomes the shared age used by the next submit,
                        // unless a date is picked afterwards.
                        age = data.getAge() == null ? 0 : Integer.valueOf(data.getAge());
                        LogUtil.showLogE("服务器获取的年龄：" + age);
                        // Birth is replaced only when the server has a value; otherwise it keeps
                        // today's date set by initDatePicker.
                        if (!Utils.isEmpty(data.getBirth())) {
                            birth.setText(data.getBirth());
                        }
                        // Server gender 0 selects position 0 and 1 selects position 1. Any other
                        // value falls back to position 0 (女).
                        switch (data.getGender()) {
                            case 0:
                                gender.setSelection(0);
                                break;
                            case 1:
                                gender.setSelection(1);
                                break;
                            default:
                                gender.setSelection(0);
                                break;
                        }

                        // The phone field is locked only when the server already has a number, so
                        // a user with no phone on file can still enter one.
                        if (Utils.isEmpty(data.getPhone())) {
                            LogUtil.showLogE("电话号码可编辑");//可编辑
                        } else {
                            LogUtil.showLogE("电话号码不可编辑" + data.getPhone());
                            cant_edit(phone);
                        }


                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    String result2 = (String) msg.obj;
                    try {
                        // The reply must carry message and returnCode, or the swallowed exception
                        // leaves the activity open with no toast. A returnCode of 0 means the save
                        // succeeded.
                        JSONObject json = new JSONObject(result2);
                        String json_message = json.getString("message");
                        int returnCode = json.getInt("returnCode");
                        if (returnCode == 0) {
                            // Caches the userImage and nickName returned by the server under
                            // "userInfo". commit writes synchronously before the event is posted.
                            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            JSONObject data = json.getJSONObject("data");
                            edit.putString("userImage", data.getString("userImage"));

                            edit.putString("nickName", data.getString("nickName"));
                            edit.commit();

                            ToastUtil.showText(UserInfoActivity.this, "个人资料修改完成");
                            AnyEventType anyEventType = new AnyEventType();
                            // Type 1 is posted on the default EventBus for other subscribers, and
                            // 8090 is returned to the caller before the activity closes.
                            anyEventType.type = 1;
                            EventBus.getDefault().post(anyEventType);
                            setResult(8090);
                            finish();
                        } else {
                            // On a non-zero returnCode the server's message is shown and the form
                            // stays open for correction.
                            ToastUtil.showText(UserInfoActivity.this, json_message);
                        }
                    } catch (Exception e) {

                    }

                    break;
            }

        }
    };

    /**
     * Builds a new "yyyy-MM-dd" formatter on each call, matching the date part the picker callback
     * passes in. Unparseable text throws ParseException.
     */
    public Date parse(String strDate) throws ParseException {
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.parse(strDate);
    }


    /**
     * <p>Function: getAge</p>
     *
     * @param birthDay ：出生日期
     * @return : int 返回当年岁数
     */
    public int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It\'s unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }

        return age;
    }
}
