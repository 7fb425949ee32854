/*
 * A detail screen for one promotion, fetched from the "/salesPromotion/findById" remote endpoint.
 * innt reads the promotion id from the intent. download shows a progress dialog and hands the
 * request to ThreadTask. The worker posts what 1 with the response string, or what 0 on any
 * exception. mHandler dismisses the dialog and, when returnCode is 0, fills the title, time,
 * content and optional image from the "data" object.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * BaseActivity_bate drives the lifecycle calls. The title bar is set up separately in
 * innTtitleBar.
 */
public class ShopActivity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.publishTime)
    TextView publishTime;
    @BindView(R.id.shop_iv)
    ImageView shop_iv;
    @BindView(R.id.content)
    TextView content;
    /**
     * Shown in download and dismissed by both branches of mHandler.
     */
    ProgressDialog progressDialog;
    /**
     * The promotion id, sent as staId; it is -1 when the intent has no "id" extra.
     */
    long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("促销信息");
    }

    @Override
    protected void innt() {
        id = getIntent().getLongExtra("id", -1);

    }

    @Override
    protected void inntEvent() {

    }

    /**
     * Unlike the leader message screen, this dialog can be cancelled by tapping outside it, which
     * hides the dialog without stopping the request.
     */
    @Override
    protected void download() {

        progressDialog = ProgressDialog.show(ShopActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        // The second argument 1000 is passed through to ThreadTask unchanged.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                String data = "";
                try {
                    //创建内部类需要传的参数 & 传递变量
                    final Map params = new HashMap();
                    //准备参数
                    params.put("staId", id);
                    //数据请求变量
                    PublicParams pp = new PublicParams("/salesPromotion/findById");
                    data = RMIClient.invoke(pp, params);

                    LogUtil.showLogE("返回促销内容：（" + id + "）" + data);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = data;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("查询促销内容接口:请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }

    /**
     * Created without a Looper, so it is tied to the activity's creating thread, and the view
     * updates below run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(ShopActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(ShopActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String data = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(data);
                        int returnCode = object.getInt("returnCode");
                        // Views are filled only for returnCode 0. Any other code, a missing key,
                        // or a body that isn't JSON leaves them as laid out, because the exception
                        // is caught with nothing shown.
                        if (returnCode == 0) {

                            JSONObject data1 = object.getJSONObject("data");
                            String photo = data1.getString("photo");
                            String title1 = data1.getString("title");
                            String content1 = data1.getString("content");
                            String create_time = data1.getString("create_time");

                            // Example: an empty photo string hides shop_iv, while a non-empty one
                            // shows it and has Glide load that string into it.
                            if (Utils.isEmpty(photo)) {
                                shop_iv.setVisibility(View.GONE);
                            } else {
                                shop_iv.setVisibility(View.VISIBLE);
                                Glide.with(ShopActivity.this).load(photo).into(shop_iv);
                            }
                            title.setText(title1);
                            content.setText(content1);
                            publishTime.setText(create_time);
                        }


                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

}
