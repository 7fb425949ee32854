/*
 * Shows one outdoor-sport record. It reads an id from the launching Intent, fetches the record
 * from "/outdoorSport/getById" off the main thread through ThreadTask, and passes the raw reply
 * string to mHandler. The handler fills the image, title, content, time and contact views. A
 * progress dialog opens before the request and is dismissed in both handler branches. The view
 * fields are assigned by OutdoorSportInformationActivity_ViewBinding, and the handler dereferences
 * them, so they must already be bound when a reply arrives.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class OutdoorSportInformationActivity extends BaseActivity_bate{
    /**
     * These view fields are set by OutdoorSportInformationActivity_ViewBinding and set back to
     * null by its unbind().
     */
    ImageView shop_iv;
    TextView content,contact,linkman;
    TextView title;
    TextView publishTime;
    TitleBarBate titleBar;
    ProgressDialog progressDialog;
    /**
     * Id of the record to show, sent to the server as "osId".
     */
    long id;
    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        // The title is fixed, because this screen shows only outdoor-sport records.
        titleBar.setTitle("户外信息");
    }

    @Override
    protected void innt() {
        // A missing "id" extra leaves -1, and that -1 is still sent in the request rather than
        // stopping it.
        id=getIntent().getLongExtra("id",-1);
        LogUtil.showLogE("id:"+id);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        // Touching outside dismisses the dialog, but the request keeps running and the handler
        // still updates the views when the reply arrives.
        progressDialog = ProgressDialog.show(this, "",
                "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The request runs on a worker thread, and results return only as mHandler messages,
        // because views may only be changed on the main thread.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String,Object> map=new HashMap<>();
                    map.put("osId",id);
                    // The reply is kept as an unparsed JSON string and passed through message.obj,
                    // so all parsing happens on the main thread in the handler.
                    String str= RMIClient.invoke(new PublicParams("/outdoorSport/getById"),map);
                    LogUtil.showLogE("返回户外活动内容：（"+id+"）"+str);
                    Message message=new Message();
                    message.what=1;
                    message.obj=str;
                    mHandler.sendMessage(message);
                }catch (Exception e){
                    // Every exception on this path becomes message 0 with no obj, so the handler
                    // cannot tell a network failure from any other failure.
                    LogUtil.showLogE("查询促销内容接口:请求失败");
                    e.printStackTrace();
                    Message message=new Message();
                    message.what=0;
                    mHandler.sendMessage(message);
                }

            }
        },1000);
    }
    /**
     * The Handler is built without a Looper argument during construction, so it runs on the main
     * thread; what 0 means the request failed and what 1 carries the reply string.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(OutdoorSportInformationActivity.this,"请求失败，请检查网络");
                    NetUtils.connetNet(OutdoorSportInformationActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // Only returnCode 0 updates the views; any other code, or JSON that does
                        // not parse, ends in the catch below with the screen unchanged.
                        int code = jsonObject.getInt("returnCode");
                        if(code==0){
                            JSONObject object=jsonObject.getJSONObject("data");
                            // getString throws when a key is absent, so one missing field among
                            // these six skips every view update, not just its own.
                            String photo=object.getString("photo");
                            String osTitle=object.getString("osTitle");
                            String content_=object.getString("content");
                            String publishTime_=object.getString("startTime");
                            String contact_=object.getString("contact");
                            String linkman_=object.getString("linkman");
                            // An empty photo hides the image view entirely; otherwise Glide loads
                            // the URL into it asynchronously.
                            if(Utils.isEmpty(photo)){
                                shop_iv.setVisibility(View.GONE);
                            }else{
                                shop_iv.setVisibility(View.VISIBLE);
                                Glide.with(OutdoorSportInformationActivity.this).load(photo).into(shop_iv);
                            }
                            title.setText(osTitle);
                            content.setText(content_);
                            publishTime.setText(publishTime_);
                            // The raw linkman and contact values are shown after the labels "联系人:"
                            // and "联系电话:"; startTime above is shown unformatted in the publishTime
                            // view.
                            linkman.setText("联系人:"+linkman_);
                            contact.setText("联系电话:"+contact_);
                        }
                    }catch (Exception e){

                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // The activity_shop layout must contain all seven ids looked up by the binding class, or
        // binding throws.
        return R.layout.activity_shop;
    }
}
