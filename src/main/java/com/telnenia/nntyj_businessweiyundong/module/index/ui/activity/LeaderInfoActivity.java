/*
 * Shows one leader's profile. The id comes from the launching intent in innt. download calls the
 * remote "/leadership/getById" on a worker thread and posts the raw JSON (what 1) or a failure
 * (what 0) to mHandler. mHandler runs on the main thread, parses the reply and fills the photo and
 * three text views. The email button hands the same id to SendEmalToLeaderActivity, so id is the
 * one piece of state shared by the request, the display and the next screen.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.LeaderInfoBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class LeaderInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.sendEmal)
    TextView sendEmal;
    /**
     * Leader id. It is -1 when the intent carries no "id" extra, and that value is still sent to
     * the server and to the email screen.
     */
    long id;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs where the views may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // What 0 is posted only when RMIClient.invoke throws RemoteInvokeException.
                    NetUtils.connetNet(LeaderInfoActivity.this);

                    break;
                case 1:
                    String result = (String) msg.obj;
                    LogUtil.showLogE("解析json");
                    // Malformed JSON, a null data object or any other parse failure is swallowed,
                    // which leaves the views blank.
                    try {
                        LeaderInfoBean bean = new Gson().fromJson(result, LeaderInfoBean.class);
                        // A nonzero return code shows nothing and gives no message.
                        if (bean.getReturnCode() == 0) {
                            Glide.with(LeaderInfoActivity.this).load(bean.getData().getLdPhoto()).into(photo);
                                 // Null fields become empty strings so that the TextView never
                                 // shows the text "null".
                                 title.setText(bean.getData().getLdName()!=null?bean.getData().getLdName():"");
                            subTitle.setText(bean.getData().getLdDept()!=null?bean.getData().getLdDept():"");
                            info.setText(bean.getData().getLdDesc()!=null?bean.getData().getLdDesc():"");
                        }

                    } catch (Exception e) {


                    }
                    break;
            }
        }
    };

    @Override
    protected void innt() {
        id = getIntent().getLongExtra("id", -1);
        titleBar.setTitle("领导详情");
    }

    @Override
    protected void inntEvent() {
sendEmal.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(LeaderInfoActivity.this,SendEmalToLeaderActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
});
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void download() {
        // The remote call blocks, so it runs off the main thread and its result goes back through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("id", id);
                    PublicParams pp = new PublicParams("/leadership/getById");
                    String result = RMIClient.invoke(pp, params);
                    LogUtil.showLogE("查询领导详情接口():" + result);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("查询新闻详情接口():请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }
            }
        }).start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaderinfo;
    }

}
