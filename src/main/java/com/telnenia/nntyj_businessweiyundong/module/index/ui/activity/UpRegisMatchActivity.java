/*
 * Match sign-up screen. It shows the match name passed in the Intent and loads the user's profile
 * to display it. download calls /appUser/get through RMIClient on a new thread, and mHandler fills
 * the text views from the UserBean. submit_enter checks the emergency phone, calls
 * /matchApply/create on a thread, and handles the reply through runOnUiThread. On success it sets
 * result 8090 and finishes one second later. Exceptions in either call are sent to mHandler as
 * what 0.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.UserBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
报名赛事界面
 */
public class UpRegisMatchActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    TextView mthName;
    TextView nickName;
    TextView realName;
    TextView idCard;
    TextView gender;
    TextView email;
    TextView phone;
    TextView address;
    TextView qq;
    TextView wechat;
    TextView birth;
    TextView userHeight;
    TextView userWeight;
    TextView age;
    TextView sos_name;
    TextView sos_phone;
    TextView submit_enter;
    ProgressDialog progressDialog;
    String mthName_str;
    long mthId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_upregismatch;
    }

    @Override
    protected void initView()
    {
    }

    @Override
    protected void innTtitleBar()
    {
        //titlebar
        titleBar.setTitle("赛事报名");
    }

    @Override
    protected void innt()
    {
         mthName_str=getIntent().getStringExtra("mthName");
        mthName.setText(mthName_str);
        // If the Intent has no mthId extra this is -1, and that value is sent unchanged in the
        // application.
        mthId=getIntent().getLongExtra("mthId",-1);
        LogUtil.showLogE("mthName_str:"+mthName_str+";mthId:"+mthId);

    }

    @Override
    protected void inntEvent() {
        submit_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit_enter();
            }
        });
    }

    @Override
    protected void download() {

        // The dialog covers the profile load and is closed by mHandler in both the success and
        // failure branches.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    Map<String,Object> map=new HashMap<>();
                    map.put("id",MyUtil.getUserId(UpRegisMatchActivity.this));
                    String jsonString = RMIClient.invoke(new PublicParams("/appUser/get"),map);
                    LogUtil.showLogE("用户个人资料"+jsonString);
                    Message message=new Message();
                    message.what=1;
                    message.obj=jsonString;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    // Any exception, from the network or anything else, is reported the same way
                    // as what 0.
                    Message message=new Message();
                    message.what=0;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(UpRegisMatchActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result= (String) msg.obj;
                    try {
                        Gson gson=new Gson();
                        // Null profile strings are shown as empty text. If parsing fails or
                        // getData returns null, the exception is caught and the fields stay as
                        // they were.
                        UserBean userBean=gson.fromJson(result,UserBean.class);
                        UserBean.DataBean data=userBean.getData();
                        nickName.setText(data.getNickName()==null?"":data.getNickName());
                        realName.setText(data.getRealName()==null?"":data.getRealName());
                        idCard.setText(data.getIdCard()==null?"":data.getIdCard());
                        email.setText(data.getEmail()==null?"":data.getEmail());
                        phone.setText(data.getPhone()==null?"":data.getPhone());
                        address.setText(data.getAddress()==null?"":data.getAddress());
                        qq.setText(data.getQq()==null?"":data.getQq());
                        wechat.setText(data.getWechat()==null?"":data.getWechat());
                        birth.setText(data.getBirth()==null?"":data.getBirth());
                        userHeight.setText(data.getUserHeight()==null?"":data.getUserHeight());
                        userWeight.setText(data.getUserWeight()==null?"":data.getUserWeight());
                        age.setText(data.getAge()==null?"":data.getAge());
                        // Only 1 shows the second label. 0 and every other value, for example 2,
                        // show the same text as 0.
                        int i_gender=data.getGender();
                        switch (i_gender){
                            case 0:
                                gender.setText("女");
                                break;
                            case 1:
                                gender.setText("男");
                                break;
                                default:
                                    gender.setText("女");
                                    break;
                        }
                    }catch (Exception e){

                    }

                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    break;
            }
        }
    };
    /**
     * 报名参赛
     */
    private void submit_enter() {

        // An empty emergency phone is allowed; a phone that is filled in must pass
        // MyUtil.isMobileNO.
        if(!Utils.isEmpty(sos_phone.getText().toString())){
            if(!MyUtil.isMobileNO(sos_phone.getText().toString())){
                ToastUtil.showText(this, "请正确输入手机号");
                return;
            }
        }
        progressDialog = ProgressDialog.show(this, "", "数据提交中");
        // Unlike the profile load, this dialog can't be dismissed by touching outside while the
        // application is being sent.
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {

                    Map<String,Object> map=new HashMap<>();
                    // isCall 0 and applySts 1 are fixed values sent with every application.
                    map.put("isCall",0);
                    map.put("userId",MyUtil.getUserId(UpRegisMatchActivity.this));//用户id
                    map.put("mthId",mthId);//赛事id
                    map.put("sos_name",sos_name.getText().toString());//紧急联系人
                    map.put("sos_phone",sos_phone.getText().toString());//紧急联系人电话
                    map.put("applyTime",MyUtil.getCurrentData());//报名时间
                    map.put("applySts",1);//报名状态
                    String jsonString = RMIClient.invoke(new PublicParams("/matchApply/create"),map);

                    LogUtil.showLogE("报名赛事"+jsonString);

                    // The reply is handled on the main thread through runOnUiThread, not through
                    // mHandler.
                    UpRegisMatchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The dialog is closed before parsing, so a body that can't be parsed
                            // leaves the screen usable with no message.
                            progressDialog.dismiss();
                            try {
                                JSONObject object=new JSONObject(jsonString);
                                int returnCode=object.getInt("returnCode");
                                // returnCode 0 shows the success toast, then closes the screen
                                // with result 8090. Any other code shows the failure toast and
                                // stays on screen.
                                if(returnCode==0){
                                    ToastUtil.showText(UpRegisMatchActivity.this,"报名成功");
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                           // postDelayed on mHandler runs the close on the main
                                           // thread 1000 ms later, so the toast is seen before the
                                           // screen finishes.
                                           mHandler.postDelayed(new Runnable() {
                                               @Override
                                               public void run()
                                               {
                                                   setResult(8090);
                                                   finish();
                                               }
                                           },1000);
                                        }
                                    }).start();
                                }else {
                                    ToastUtil.showText(UpRegisMatchActivity.this,"连接失败");
                                }
                            } catch (Exception e){

                            }

                        }
                    });
                } catch (Exception e) {
                    // A failed invoke goes to mHandler case 0, which closes the dialog and calls
                    // NetUtils.connetNet.
                    Message message=new Message();
                    message.what=0;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }
}
