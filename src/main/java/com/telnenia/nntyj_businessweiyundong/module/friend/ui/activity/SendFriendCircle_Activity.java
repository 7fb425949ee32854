/*
 * Lets the user post text with up to nine pictures. The picture grid and the picker share
 * selectMedia: the add cell opens the picker, a delete cell removes one entry, and a tapped cell
 * opens the preview. Publishing validates the input, builds a multipart form from the user id, the
 * text and each picked file, and posts it with OkHttp. The reply comes back on an OkHttp thread
 * and is forwarded as a Message to mHandler. mHandler runs on the main thread, clears the sending
 * state and either finishes with a result or shows an error.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.pictureselector.adapter.GridImageAdapter;
import com.telnenia.nntyj_businessweiyundong.pictureselector.util.FullyGridLayoutManager;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.yalantis.ucrop.entity.LocalMedia;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发运动圈：文字加最多 9 张图片，提交到运动圈后台（/console/app/SportMoment，与删除动态同一地址）。
 * 成功后以 8090 返回，运动圈列表据此刷新。
 */
public class SendFriendCircle_Activity extends BaseActivity_bate {
    private static final String URL = "http://api.example:11080/console/app/SportMoment";
    /**
     * Passed to the picker as its selection limit; nothing in send() re-checks the count.
     */
    private static final int MAX_SELECT_NUM = 9;

    TitleBarBate titleBar;
    EditText content;
    RecyclerView recyclerView;
    GridImageAdapter griAdapter;
    /**
     * The single source of the pictures to post: it is read by send(), the preview and the delete
     * handler. It is reassigned when the picker returns a result.
     */
    List<LocalMedia> selectMedia = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Set before the request is queued and cleared only in mHandler, so taps on "publish" while a
     * post is in flight do nothing.
     */
    boolean isSending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_friend_circle;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        content = (EditText) findViewById(R.id.content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("发运动圈");
    }

    @Override
    protected void innt() {
        // Lays the thumbnails out four per row, vertically.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        griAdapter = new GridImageAdapter(this, onAddPicClickListener);
        griAdapter.setList(selectMedia);
        recyclerView.setAdapter(griAdapter);
    }

    @Override
    protected void inntEvent() {
        griAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews all picked pictures, starting at the tapped cell's position.
                PictureConfig.getPictureConfig().externalPicturePreview(SendFriendCircle_Activity.this, position, selectMedia);
            }
        });
        titleBar.setTextViewOnclick("发布", new IonClick() {
            @Override
            public void click(String value) {
                send();
            }
        });
    }

    @Override
    protected void download() {

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0://选择图片
                    // Seeds the picker with the current selection, so reopening it continues from
                    // what is already picked instead of starting empty.
                    FunctionConfig config = new FunctionConfig();
                    config.setType(1);
                    config.setSelectMode(1);
                    config.setMaxSelectNum(MAX_SELECT_NUM);
                    config.setShowCamera(true);
                    config.setEnableCrop(false);
                    config.setSelectMedia(selectMedia);
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(SendFriendCircle_Activity.this, resultCallback);
                    break;
                case 1://删除图片
                    // Removes the entry first and then notifies the adapter with the same
                    // position, so the grid animates exactly the row that left the data.
                    selectMedia.remove(position);
                    griAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList != null) {
                // Reassigned so later sends, previews and deletions all use the list the picker
                // just returned; a null result leaves the previous selection in place.
                selectMedia = resultList;
                griAdapter.setList(resultList);
                griAdapter.notifyDataSetChanged();
            }
        }
    };

    private void send() {
        String text = content.getText().toString().trim();
        // Rejects the post only when both the text and the pictures are empty. Text made only of
        // spaces counts as empty because of the trim above.
        if (text.isEmpty() && selectMedia.isEmpty()) {
            ToastUtil.showText(this, "请输入文字内容或选择图片");
            return;
        }
        // Checked after validation, so an empty post still shows its toast even while a send is
        // running.
        if (isSending) {
            return;
        }
        isSending = true;
        // Touching outside the dialog does not dismiss it; it closes only when mHandler handles
        // the reply.
        progressDialog = ProgressDialog.show(this, "", "发布中...");
        progressDialog.setCanceledOnTouchOutside(false);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", String.valueOf(MyUtil.getUserId(this)));
        builder.addFormDataPart("content", text);
        // Part names follow the picture's position, not the number of files actually added. With
        // three picks where the second path is not a regular file, the parts are file-1 and
        // file-3.
        for (int i = 0; i < selectMedia.size(); i++) {
            File file = new File(selectMedia.get(i).getPath());
            if (file.isFile()) {
                builder.addFormDataPart("file-" + (i + 1), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        // One Message is filled by whichever callback runs, because OkHttp calls only one of
        // onFailure or onResponse for a call.
        final Message msg = new Message();
        new OkHttpClient().newCall(new Request.Builder().url(URL).post(builder.build()).build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.showLogE("发布运动圈请求失败");
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the whole body as a string on the OkHttp thread; only the string
                        // is handed to the main thread.
                        String str = response.body().string();
                        LogUtil.showLogE("发布运动圈：" + str);
                        msg.what = 1;
                        msg.obj = str;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper. That lets
     * handleMessage update views and dismiss the dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reset for both the failure and the reply case, so a new post is possible after any
            // outcome.
            isSending = false;
            DialogUtils.dismissDialog(progressDialog);
            switch (msg.what) {
                case 0:
                    ToastUtil.showText(SendFriendCircle_Activity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(SendFriendCircle_Activity.this);
                    break;
                case 1:
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        // A reply counts as success only when returnCode is 0. Otherwise the
                        // server's message is shown, or a default text when the key is absent. A
                        // reply that is not JSON or lacks returnCode falls into the catch and
                        // shows nothing.
                        if (json.getInt("returnCode") == 0) {
                            ToastUtil.showText(SendFriendCircle_Activity.this, "发布成功");
                            // Sets 8090 as the result code before finish(), so the caller's result
                            // handling sees it.
                            setResult(8090);
                            finish();
                        } else {
                            ToastUtil.showText(SendFriendCircle_Activity.this, json.optString("message", "发布失败"));
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
