/*
 * Shows the details of one challenge whose id comes from the "id" intent extra. It also lets a
 * logged-in user accept it alone or with a team they manage. Each server call runs
 * RMIClient.invoke on a new thread and posts a Message to mHandler: what 1 carries the details, 2
 * the single-challenge reply, 3 the managed-team list and 0 any failure. The handler runs on the
 * UI thread, closes the shared progress dialog and updates views or moves on. Both ways of
 * accepting end the same way: a toast, then after 1000 ms setResult(81) and finish.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PkInfoBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PkInfo_Activity extends BaseActivity_bate {

    /**
     * View fields are package-private with no initializer. PkInfo_Activity_ViewBinding assigns
     * them by view id and sets them back to null on unbind, so they hold views only while bound.
     */
    TitleBarBate titleBar;

    TextView pk_name;

    TextView nick_name;

    TextView time;

    TextView pk_addr;

    TextView nub;

    TextView pk_type;

    TextView pk_sport;

    TextView pk_cost_type;

    TextView pk_sports_level;    //运动等级

    TextView pk_msg;

    TextView submit_enter;

    /**
     * Challenge id read from the "id" extra, or -1 when that extra is missing. It is sent as "id"
     * to the details request and as "pkId" to both the participant list and the team picker.
     */
    long id;

    /**
     * All three requests share this field. Each ProgressDialog.show replaces the reference, so the
     * handler dismisses whichever dialog was opened last.
     */
    ProgressDialog progressDialog;

    ImageView tel;            //拨打电话

    LinearLayout pkNubPeople; //参与人数点击跳转

    /**
     * Request code for MyTeamActivity. onActivityResult only reacts when this code comes back
     * together with result 81.
     */
    int RequestMyTeam = 90;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pkinfo;
    }

    /**
     * Left empty; the views are set up in the other overrides and in setUI once the details
     * arrive.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 81 from MyTeamActivity means the team challenge went through. This repeats the
        // success path of handler case 2.
        if(requestCode == RequestMyTeam && resultCode == 81){
            //应战成功
            ToastUtil.showText(this,"应战成功");
            // Finishing is posted 1000 ms later on mHandler, so the toast appears while this
            // screen is still open. The caller then receives 81.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(81);
                    finish();
                }
            },1000);
        }
    }

    /**
     * ACTION_CALL dials without user confirmation, which is why CALL_PHONE is requested first. If
     * the user refuses, only a toast is shown.
     */
    private void call(final String phone){
        // ACTION_CALL dials at once and needs the CALL_PHONE permission granted at runtime, so it
        // is asked for first.
        XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                Intent intent1=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                startActivity(intent1);
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                ToastUtil.show("获取权限失败");
            }
        });
    }

    /**
     * 设置ui
     * @param bean
     */
    private void setUI(final PkInfoBean.DataBean bean){
        //拨打电话
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty phone number only writes a log line; nothing is dialed.
                if(null != bean.getPhone() && !"".equals(bean.getPhone())){
                    LogUtil.showLogE("电话号码不为空:" + bean.getPhone());
                    call(bean.getPhone());
                }else {
                    LogUtil.showLogE("电话号码为空");
                }
            }
        });

        // Null strings from the bean are shown as empty text rather than the word "null".
        pk_name.setText(null == bean.getPk_name() ? "":bean.getPk_name());
        nick_name.setText(null == bean.getNick_name() ? "":bean.getNick_name());
        // Time and weekday are joined with no separator. For example, "18:00" and "周三" show as
        // "18:00周三".
        time.setText((null == bean.getPk_time() ? "":bean.getPk_time()) +""+ (null == bean.getWeek() ? "":bean.getWeek()));
        pk_addr.setText(null == bean.getPk_addr() ? "":bean.getPk_addr() );
        // Shows joined count over capacity, e.g. 3 joined of 10 gives "报名中  3/10".
        nub.setText("报名中  " + bean.getNum_ed() + "/" + bean.getPk_people_num());

        String typestr = "";
        // Codes 1 and 2 are single-player, 3 and 4 are team. Any other code leaves the label
        // empty, and the switches below work the same way for their own ranges.
        switch (bean.getPk_type()){
            case 1:typestr= "单人公开";break;
            case 2:typestr= "单人指定";break;
            case 3:typestr= "团队公开";break;
            case 4:typestr= "团队指定";break;
        }
        pk_type.setText(typestr);

        String pk_sportstr = "";
        switch (bean.getPk_sport()){
            case 1:pk_sportstr = "篮球";break;
            case 2:pk_sportstr = "足球";break;
            case 3:pk_sportstr = "排球";break;
            case 4:pk_sportstr = "乒乓球";break;
            case 5:pk_sportstr = "羽毛球";break;
            case 6:pk_sportstr = "网球";break;
            case 7:pk_sportstr = "游泳";break;
            case 8:pk_sportstr = "田径";break;
        }
        pk_sport.setText(pk_sportstr);

        String pk_cost_typestr = "";
        // Cost code 0 is free and 1 is split; any other value shows nothing.
        switch (bean.getPk_cost_type()){
            case 1:pk_cost_typestr = "AA制";break;
            case 0:pk_cost_typestr = "免费";break;
        }
        pk_cost_type.setText(pk_cost_typestr);

        String sports_levelstr = "";
        switch (bean.getPk_sports_level()){
            case 1:sports_levelstr = "娱乐";break;
            case 2:sports_levelstr = "中级";break;
            case 3:sports_levelstr = "专业";break;
        }
        pk_sports_level.setText(sports_levelstr);

        pk_msg.setText(null == bean.getPk_msg() ? "" : bean.getPk_msg());
        submit_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored user id of -1 counts as not logged in. The user is sent to the login
                // prompt and no challenge request is made.
                if(-1L == MyUtil.getUserId(PkInfo_Activity.this)){
                    showAlertDialogBackLogin();
                    return;
                }

                // Single types confirm and then call challenge with the challenge id. Team types
                // confirm and then check the user's managed teams. Any other type makes the button
                // do nothing.
                switch (bean.getPk_type()){
                    case 1:showAlertDialogIschallenge(bean.getPk_id());break;
                    case 2:showAlertDialogIschallenge(bean.getPk_id());break;
                    case 3:showAlertDialogIschallengeTeam();break;
                    case 4:showAlertDialogIschallengeTeam();break;
                }
            }
        });
    }

    /**
     * Confirming runs haveTeam. The empty cancel listener still closes the dialog, because
     * AlertDialog buttons dismiss it on click.
     */
    private void showAlertDialogIschallengeTeam(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PkInfo_Activity.this);
        builder.setTitle("提示");
        builder.setMessage("是否发起团队应战，跳转至选择应战战队？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                haveTeam();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Confirming sends the single-player challenge for pk_id; cancel only closes the dialog.
     */
    private void showAlertDialogIschallenge(final long pk_id){
        AlertDialog.Builder builder = new AlertDialog.Builder(PkInfo_Activity.this);
        builder.setTitle("提示");
        builder.setMessage("是否确认应战？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                challenge(pk_id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens NewLoginActivity without finishing this screen, so the user comes back here. The next
     * tap on the submit button reads the user id again.
     */
    private void showAlertDialogBackLogin(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PkInfo_Activity.this);
        builder.setTitle("提示");
        builder.setMessage("应战时需先登录，是否登录？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(PkInfo_Activity.this, NewLoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("约战详情");
    }

    @Override
    protected void innt() {
        // The -1 default flows into every request that uses id.
        id = getIntent().getLongExtra("id",-1);
    }

    @Override
    protected void inntEvent() {
        /**
         * 点击参与人数跳转到参与人数列表
         */
        pkNubPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The participant list gets the same challenge id under the key "pkId".
                Intent intent = new Intent(PkInfo_Activity.this,PkPeopleListActivity.class);
                intent.putExtra("pkId",id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void download() {
        // The user can close the dialog by tapping outside it while the request keeps running, and
        // the result is still delivered to mHandler.
        progressDialog = ProgressDialog.show(PkInfo_Activity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // RMIClient.invoke blocks, so it runs on a worker thread. The views are only touched later
        // in mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map params = new HashMap();
                params.put("id",id);

                String returnStr= null;
                // The Message is created before the try, so the success and failure paths send the
                // same object with a different what code.
                Message message = new Message();

                try {
                    returnStr = RMIClient.invoke(new PublicParams("/o2oPk/getPKDetails"), params);
                    LogUtil.showLogE("约战详情:" + returnStr);
                    message.what = 1;
                    message.obj = returnStr;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("约战详情请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 应战参与单人约战
     */
    private void challenge(final Long pkId){
        progressDialog = ProgressDialog.show(PkInfo_Activity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map params = new HashMap();
                // The server receives the challenge id together with the current user's id as
                // "initiatorId".
                params.put("pkId",pkId);
                params.put("initiatorId", MyUtil.getUserId(PkInfo_Activity.this));

                String returnStr= null;
                Message message = new Message();

                try {
                    returnStr = RMIClient.invoke(new PublicParams("/o2oPkApplications/challenge"), params);
                    LogUtil.showLogE("应战成功:" + returnStr);
                    message.what = 2;
                    message.obj = returnStr;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("应战请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 判断是否可以发起应战
     */
    private void haveTeam(){
        progressDialog = ProgressDialog.show(PkInfo_Activity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map params = new HashMap();
                // Asks only for teams the user may act for ("canAuth" true), keyed by the current
                // user id.
                params.put("userId",MyUtil.getUserId(PkInfo_Activity.this));
                params.put("canAuth",true);

                String returnStr = null;
                Message message = new Message();
                try {
                    // The raw reply string is kept as it is, because case 3 forwards it unchanged
                    // to MyTeamActivity.
                    returnStr = RMIClient.invoke(new PublicParams("/team/listMyTeam"), params);
                    LogUtil.showLogE("管理的战队:" + returnStr);
                    message.what = 3;
                    message.obj = returnStr;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("管理的战队请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, so
     * handleMessage runs on the main thread and may update views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://约战详情
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // Gson maps the whole reply. Return code 0 fills the views, and any other
                        // code toasts the server's message. A parse error is swallowed and leaves
                        // the fields blank.
                        PkInfoBean bean = new Gson().fromJson((String) msg.obj,PkInfoBean.class);
                        if(bean.getReturnCode() == 0){
                            setUI(bean.getData());
                        }else {
                            ToastUtil.showText(PkInfo_Activity.this,bean.getMessage());
                        }
                    }catch (Exception e){
                        // 解析失败时忽略
                    }
                    break;

                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    break;

                case 2: //应战
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // getInt and getString throw if a key is missing, and the catch below
                        // turns that into silence.
                        JSONObject json = new JSONObject((String) msg.obj);
                        if(0 == json.getInt("returnCode")){
                            ToastUtil.showText(PkInfo_Activity.this,"应战成功");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(81);
                                    finish();
                                }
                            },1000);
                        }else {
                            ToastUtil.showText(PkInfo_Activity.this,json.getString("message"));
                        }
                    }catch (Exception e){
                        // 解析失败时忽略
                    }
                    break;
                case 3: //发起团队应战
                    DialogUtils.dismissDialog(progressDialog);
                    try{
                        JSONObject json = new JSONObject((String) msg.obj);
                        // A non-zero return code here shows nothing. Only code 0 with data.count
                        // above 0 opens the team picker, so a count of 0 gives the "no managed
                        // team" toast.
                        if(0 == json.getInt("returnCode")){
                            JSONObject data = json.getJSONObject("data");
                            int count = data.getInt("count");
                            if(count>0){
                                String str = (String) msg.obj;
                                Intent intent1 = new Intent(PkInfo_Activity.this,MyTeamActivity.class);
                                // The team list is passed as the raw JSON string under "teamStr",
                                // along with the challenge id as "pkId".
                                intent1.putExtra("teamStr",str);
                                intent1.putExtra("pkId",id);
                                // Its answer is handled in onActivityResult, matched by
                                // RequestMyTeam and result 81.
                                startActivityForResult(intent1,RequestMyTeam);
                            }else{
                                ToastUtil.showText(PkInfo_Activity.this,"您没有管理的战队，无法发起应战");
                            }
                        }
                    }catch (Exception e){
                        // 解析失败时忽略
                    }
                    break;
            }
        }
    };
}
