/*
 * Lets the user write a text post, attach up to nine images shown in a four-column grid, and send
 * both to the server as one multipart form. inntEvent connects the grid adapter to
 * onAddPicClickListener. An add click builds a FunctionConfig and opens the picker, and
 * resultCallback then replaces selectMedia and the adapter's list. A delete click removes one
 * entry. Submit runs upData, which posts through OkHttp on a background call. Both callbacks send
 * a Message to mHandler, which closes the progress dialog on the main thread and acts on
 * returnCode. selectMedia is the state shared by the picker, the preview and the upload.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.pictureselector.adapter.GridImageAdapter;
import com.telnenia.nntyj_businessweiyundong.pictureselector.util.FullyGridLayoutManager;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UpMovementCircleActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These five views are filled in by UpMovementCircleActivity_ViewBinding from the layout and
     * set back to null by its unbind, so they can only be used while bound.
     */
    TitleBar titleBar;
    TextView goback;
    TextView submit;
    EditText conten;
    RecyclerView recyclerView;
    /**
     * Set only in getLayoutId; the preview and picker calls pass it as their Context.
     */
    private Context mContext;
    /**
     * Created in upData and dismissed in both branches of mHandler.
     */
    ProgressDialog progressDialog;
    private GridImageAdapter griAdapter;
    /**
     * These settings are copied into a new FunctionConfig on every add click, so changing a
     * default here changes how the picker behaves the next time it opens.
     */
    private int selectMode = 1;
    private int maxSelectNum = 9;// 最大选择数量
    private boolean isShow = true;// 是否显示拍照按钮 true or false
    private int selectType = 1;
    private int copyMode = 0;// 裁剪模式
    private boolean enablePreview = false;// 是否开启预览
    private boolean isPreviewVideo = false;// 预览视频
    private boolean enableCrop = false;// 是否裁剪true or false
    private boolean theme = false;// 主题样式设置 true or false
    private boolean selectImageType = false;// 是否使用自定义选中图标 true or false
    private int cropW = 0;//裁剪宽度
    private int cropH = 0;//裁剪高度
    private int maxB = 0;//压缩大小
    private int compressW = 0;//压缩宽
    private int compressH = 0;// 压缩高
    private boolean isCompress = false;//是否压缩
    private boolean isCheckNumMode = false;// 是否带数字索引选择模式 true or false
    private int compressFlag = 1;
    /**
     * Grid positions index into this list for both preview and delete, so it must stay in the same
     * order as the adapter's rows.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // This is the only place mContext is assigned, so it has to run before any grid click uses
        // it.
        mContext=this;
        return R.layout.activity_upmovementcircle;
    }

    @Override
    protected void initView()
    {
    }

    @Override
    protected void innt()
    {
        // The built-in back arrow is hidden; the layout's own goback view closes the screen
        // through onClick instead.
        titleBar.setBg(R.mipmap.tittle);
        titleBar.setBackGone();
    }

    @Override
    protected void inntEvent()
    {
        // Vertical grid with four images per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Field initializers run at construction, so onAddPicClickListener is already non-null
        // when it is handed to the adapter here.
        griAdapter = new GridImageAdapter(this, onAddPicClickListener);
        recyclerView.setAdapter(griAdapter);

        griAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
            }
        });
        // Both buttons share onClick, which tells them apart by view id.
        goback.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    protected void download()
    {

    }
    /**
     * 判断字符串是否为空或为"null"
     * @return
     */
    public boolean isNull(String str) {

        // Returns true for null, for an empty string, or for the text null in any case. For
        // example, "NULL" gives true, while a single space gives false.
        if(str==null||str.equals("")||str.equalsIgnoreCase("null")){
            return true;
        }else{

            return false;
        }
    }
    /**
     * 添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//选择照片
            // type 0 opens the picker; type 1 deletes the image at position; any other value does
            // nothing.
            switch (type) {
                case 0:
                    if (!isNull(null)&&!isNull(null)) {
                        cropW=Integer.parseInt(null);
                        cropH=Integer.parseInt(null);
                    }
                    if (!isNull(null)) {
                        maxB=Integer.parseInt(null);
                    }
                    //打开图片选择
                    FunctionConfig config = new FunctionConfig();
                    config.setType(selectType);
                    config.setCopyMode(copyMode);
                    config.setCompress(isCompress);
                    config.setEnablePixelCompress(true);
                    config.setEnableQualityCompress(true);
                    config.setMaxSelectNum(maxSelectNum);
                    config.setSelectMode(selectMode);
                    config.setShowCamera(isShow);
                    config.setEnablePreview(enablePreview);
                    config.setEnableCrop(enableCrop);
                    config.setPreviewVideo(isPreviewVideo);
                    config.setRecordVideoDefinition(1);
                    config.setRecordVideoSecond(60);
                    config.setCropW(cropW);
                    config.setCropH(cropH);
                    config.setMaxB(maxB);
                    config.setCheckNumMode(isCheckNumMode);
                    config.setCompressQuality(100);
                    config.setImageSpanCount(4);
                    // Passing the current selection means images already picked come back
                    // pre-selected in the picker.
                    config.setSelectMedia(selectMedia);// 默认是选择的图片集合
                    config.setCompressFlag(compressFlag);
                    config.setCompressW(compressW);// 压缩宽
                    config.setCompressH(compressH);// 压缩高
                    // With theme at its default of false, none of these colour setters run. The
                    // four colour calls below also need isCheckNumMode to be false.
                    if (theme) {
                        config.setThemeStyle(ContextCompat.getColor(UpMovementCircleActivity.this, R.color.blue));// 设置相册Activity顶部背景色
                        if (!isCheckNumMode) {
                            config.setPreviewColor(ContextCompat.getColor(UpMovementCircleActivity.this, R.color.white));// 预览文字字体选中色
                            config.setCompleteColor(ContextCompat.getColor(UpMovementCircleActivity.this, R.color.white));// 完成文字字体选中色
                            config.setPreviewBottomBgColor(ContextCompat.getColor(UpMovementCircleActivity.this, R.color.blue));// 预览界面底部背景色
                            config.setBottomBgColor(ContextCompat.getColor(UpMovementCircleActivity.this, R.color.blue));// 选择图片页底部背景色
                        }
                    }
                    if (selectImageType) {
                        config.setCheckedBoxDrawable(R.drawable.select_cb);
                    }
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    griAdapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 图片回调方法
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {//选择照片后
            // The picker's list replaces the field wholesale and is also given to the adapter, so
            // the preview, the delete and the upload all see the new selection.
            selectMedia = resultList;
            Log.i("callBack_result",selectMedia.size()+"");
            if (selectMedia != null) {
                griAdapter.setList(resultList);
                griAdapter.notifyDataSetChanged();
                for (LocalMedia media : selectMedia) {
                    LogUtil.showLogE(media.getPath());
                }
            }
        }
    };
    //处理发表结果
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The dialog is closed before anything else so it never stays on screen after
                    // a failure.
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(UpMovementCircleActivity.this,"网络异常，请检查网络");
                    NetUtils.connetNet(UpMovementCircleActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result= (String) msg.obj;
                    try {
                        JSONObject json=new JSONObject(result);
                        int returnCode=json.getInt("returnCode");
                        // returnCode 0 closes the screen with result 8090. 2005 opens the login
                        // screen. 3000 shows the server's message. Any other code only closes the
                        // dialog. A body that isn't valid JSON is ignored by the empty catch.
                        switch (returnCode) {
                            case 0:
                                ToastUtil.showText(UpMovementCircleActivity.this, "发表成功！");
                                setResult(8090);
                                finish();
                                break;
                            case 2005:
                                ToastUtil.showText(UpMovementCircleActivity.this, "签名过期，需重新登录");
                                startActivity(new Intent(UpMovementCircleActivity.this, NewLoginActivity.class));
                                break;
                            case 3000:
                                ToastUtil.showText(UpMovementCircleActivity.this, json.getString("message"));
                        }
                    }catch (Exception e){

                    }

                    break;
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.submit:
                upData();
                break;
        }
    }
    /**
     * Refuses to send when the text is empty. Text made of spaces only is not empty, so it is
     * still sent.
     */
    public void upData(){
        if("".equals(conten.getText().toString())){
            ToastUtil.showText(this,"请输入文字内容");
            return;
        }
        // Touching outside only hides the dialog; the request goes on and mHandler still runs.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Every file is labelled image/png, whatever its real format.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        if(selectMedia.size()!=0){
            for(int i=0;i<selectMedia.size();i++){
                try {
                    File file = new File(selectMedia.get(i).getPath());
                    LogUtil.showLogE("文件不为空");
                    RequestBody picture=RequestBody.create(MEDIA_TYPE_PNG,file);
                    // Each image becomes its own part under the same name movMediaFile, so three
                    // images give three parts. A path that throws is skipped and the others are
                    // still sent.
                    builder.addFormDataPart("movMediaFile", file.getName(), picture);
                }catch (Exception e){

                }
            }
        }

        // The text, token and user id parts are added after all the image parts.
        builder.addFormDataPart("conten",conten.getText().toString());
        builder.addFormDataPart("token",MyUtil.getUserToken(this));
        builder.addFormDataPart("userId",String.valueOf(MyUtil.getUserId(this)));
        // One Message is shared by both callbacks. OkHttp calls only one of onFailure or
        // onResponse, so it is sent just once.
        final Message msg=new Message();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().
                url("http://api.example:2301/app/movementCircle/pushDynamics.do").
                post(builder.build()).build();
        // enqueue runs the request on OkHttp's own thread, which is why the results go back
        // through mHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                msg.what=0;
                mHandler.sendMessage(msg);
                LogUtil.showLogE("上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The whole body is read into a String here, on the background thread, and passed
                // to the handler as obj.
                String data = response.body().string();
                LogUtil.showLogE("上传成功："+data);
                msg.what=1;
                msg.obj=data;
                mHandler.sendMessage(msg);

            }
        });
    }
}
