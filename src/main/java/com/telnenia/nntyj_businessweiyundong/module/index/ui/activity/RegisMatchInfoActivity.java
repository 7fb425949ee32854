/*
 * Shows one match's details and lets a logged-in user apply for it or withdraw an application.
 * download() sends the match id, plus the user id when logged in, to /match/get on a worker thread
 * and posts the reply to mHandler. The handler fills the text views, sizes and loads the cover
 * image, stores mthStatus and picks which action button is visible. The apply button checks login
 * and then profile completeness before opening UpRegisMatchActivity. The cancel button asks for
 * confirmation and then calls /matchApply/changeSts. Results coming back from the login and upload
 * screens call download() again so the buttons match the new state.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.RegisMatchInfoBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.UserInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisMatchInfoActivity extends BaseActivity_bate {


    /**
     * These view fields are package-private so RegisMatchInfoActivity_ViewBinding can assign them;
     * they are null before binding and after unbind.
     */
    TitleBarBate titleBar;
    TextView submit_enter;
    TextView submit_cance;
    TextView time;
    TextView mthName;
    TextView mthAddr;
    TextView sponsor;
    ImageView iv;
    TextView info;

    /**
     * Shared by the detail load, the apply check and the cancel call; each show() replaces the
     * reference, and the failure branch of mHandler dismisses whichever dialog it holds at that
     * moment.
     */
    ProgressDialog progressDialog;

    /**
     * Filled in innt(); sent as "id" to /match/get, as "mthId" to the cancel call, and passed on
     * to the upload screen.
     */
    long mthId;
    /**
     * Starts at the int default 0 until a detail reply is parsed, so a button tapped before then
     * gets the not-started toast.
     */
    int mthStatus; // 赛事状态   0未开始报名  1正在报名  2 报名结束


    /**
     * The field is initialised while the activity is constructed on the main thread, so this
     * handler runs on the main looper and worker threads can post here to touch views; what 0
     * means the request threw, what 1 carries the raw /match/get reply in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showText(RegisMatchInfoActivity.this, "网络异常，请检查网络");
                    // Reached by failed detail loads and by failed apply and cancel requests
                    // alike, so each of them dismisses the dialog and shows this toast.
                    NetUtils.connetNet(RegisMatchInfoActivity.this);
                    break;
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String result = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        RegisMatchInfoBean bean = gson.fromJson(result, RegisMatchInfoBean.class);
                        // A missing field shows as empty text instead of "null"; if getData()
                        // itself is null, the outer catch below logs it and the remaining views
                        // keep their previous content.
                        sponsor.setText((bean.getData().getSponsor()==null)?"":bean.getData().getSponsor());
                        info.setText((bean.getData().getMthInfo()==null)?"":bean.getData().getMthInfo());
                        mthName.setText((bean.getData().getMthName()==null)?"":bean.getData().getMthName());
                        mthAddr.setText((bean.getData().getMthAddr()==null)?"":bean.getData().getMthAddr()+"");
                        // Kept in its own try so that a failure building the date range leaves the
                        // time text as it was and still lets the status, button and image steps
                        // run.
                        try{
                            time.setText(bean.getData().getMthBeginTime()+" 至 "+bean.getData().getMthEndTime());
                        }catch (Exception e){

                        }
                        mthStatus = bean.getData().getMthStatus();
                        // Case 0 leaves both buttons as the layout defines them; case 1 shows
                        // exactly one of them; case 2 hides both; any other value changes nothing.
                        switch (mthStatus) {
                            case 0:
                                break;
                            case 1:
                                // When the reply's apply flag is true only the cancel button is
                                // shown, otherwise only the apply button.
                                if(bean.isApplyStatu()){
                                    submit_cance.setVisibility(View.VISIBLE);
                                    submit_enter.setVisibility(View.GONE);
                                }else {
                                    submit_enter.setVisibility(View.VISIBLE);
                                    submit_cance.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                submit_cance.setVisibility(View.GONE);
                                submit_enter.setVisibility(View.GONE);
                                break;
                        }
                        //设置封面图片的尺寸
                        LogUtil.showLogE("屏幕宽" + MyUtil.getScreenSize(RegisMatchInfoActivity.this)[0]);
                        // Cover height is three fifths of the screen width, using integer division
                        // first: width 1080 gives 1080/5 = 216, times 3 = 648; width 1082 also
                        // gives 648.
                        ViewGroup.LayoutParams params = iv.getLayoutParams();
                        params.height = 3 * (MyUtil.getScreenSize(RegisMatchInfoActivity.this)[0] / 5);
                        params.width = MyUtil.getScreenSize(RegisMatchInfoActivity.this)[0];
                        iv.setLayoutParams(params);
                        LogUtil.showLogE("设置分辩率:"+MyUtil.getScreenSize(RegisMatchInfoActivity.this)[0]);

                        // Loaded after the resize so the image fills the new bounds.
                        Glide.with(RegisMatchInfoActivity.this)
                                .load(bean.getData().getMthPhoto())
                                .into(iv);
                        LogUtil.showLogE("截取时间："+MyUtil.getCurrentM_d_H_m(bean.getData().getMthBeginTime()));
                    } catch (Exception e) {
                        // Any parse or view error lands here and skips the rest of the block; the
                        // dialog was already dismissed above.
                        LogUtil.showLogE("RegisMatchInfoActivity解析异常");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regismatchinfo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("活动详情");
    }

    @Override
    protected void innt() {
        // -1 when the intent has no "mthId" extra; that value is still sent to the server as is.
        mthId = getIntent().getLongExtra("mthId", -1);
        LogUtil.showLogE("mthId:" + mthId + ";userId:" + MyUtil.getUserId(this));
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        // Touching outside does not close it; it stays until mHandler handles the reply or the
        // failure.
        progressDialog = ProgressDialog.show(RegisMatchInfoActivity.this, "", "数据获取中");
        progressDialog.setCanceledOnTouchOutside(false);
        // The network call runs off the main thread, and its result goes back through mHandler
        // because views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", mthId);
                    // A user id of -1 means not logged in (submit_enter uses the same test), so
                    // "userId" is only sent for a logged-in user.
                    if (-1 != MyUtil.getUserId(RegisMatchInfoActivity.this)) {
                        map.put("userId", MyUtil.getUserId(RegisMatchInfoActivity.this));
                    }
                    PublicParams params = new PublicParams("/match/get");
                    String result = RMIClient.invoke(params, map);
                    LogUtil.showLogE("查询赛事详情接口" + result);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Called by the click listeners in the binding class; the cancel button first asks for
     * confirmation instead of calling submit_cance() directly.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.submit_enter:
                submit_enter();
                break;
            case R.id.submit_cance:
                showAlertDialogBackRegister();
                break;
        }
    }

    private void submit_enter() {
        // Only 0 and 2 are refused; 1 and any other value fall through to default, because case
        // labels match by value whatever their order.
        switch (mthStatus) {
            case 0:
                ToastUtil.showText(this, "赛事未开始，暂不能报名");
                break;
            default:
                //判断登入状态
                if (-1 == MyUtil.getUserId(RegisMatchInfoActivity.this)) {
                    Intent intent = new Intent(RegisMatchInfoActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, 8070);
                    return;
                }
                //检验用户资料是否完整
                progressDialog = ProgressDialog.show(RegisMatchInfoActivity.this, "", "数据提交中");
                progressDialog.setCanceledOnTouchOutside(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, Object> map = new HashMap<>();
                            // This endpoint takes the user's id under the key "id", not "userId".
                            map.put("id", MyUtil.getUserId(RegisMatchInfoActivity.this));
                            PublicParams params = new PublicParams("/appUser/checkAppUserinfo");
                            String result = RMIClient.invoke(params, map);
                            LogUtil.showLogE("判断用户资料是否完整" + result);
                            // This reply is handled through runOnUiThread rather than mHandler;
                            // the dialog is dismissed first so that a parse failure still closes
                            // it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int returnCode = jsonObject.getInt("returnCode");
                                        // Expects returnCode 0 and data.checkStatus; any other
                                        // returnCode shows a connection-failed toast, and
                                        // malformed JSON is silently ignored.
                                        if (returnCode == 0) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            boolean checkStatus = data.getBoolean("checkStatus");
                                            if (checkStatus) {
                                                Intent intent = new Intent(RegisMatchInfoActivity.this, UpRegisMatchActivity.class);
                                                intent.putExtra("mthId", mthId);
                                                // The name is read from the TextView, so it is
                                                // whatever the last detail load displayed, or empty
                                                // text if none succeeded.
                                                intent.putExtra("mthName", mthName.getText().toString());
                                                // Uses request 8080 so that a 8090 result makes
                                                // onActivityResult reload this screen.
                                                startActivityForResult(intent, 8080);
                                            } else {
                                                // Profile incomplete: offer to open the profile
                                                // screen instead.
                                                showAlertDialogBackLogin();
                                            }
                                        } else {
                                            ToastUtil.showText(RegisMatchInfoActivity.this, "连接失败");
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } catch (Exception e) {
                            Message msg = new Message();
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
                break;
            // Ended matches get a toast and no request.
            case 2:
                ToastUtil.showText(this, "赛事已结束，不能报名");
                break;
        }
    }

    /**
     * Reached only from the confirmation dialog; it gates on mthStatus exactly as submit_enter()
     * does, then sends mthId and userId to /matchApply/changeSts.
     */
    private void submit_cance() {
        switch (mthStatus) {
            case 0:
                ToastUtil.showText(this, "赛事未开始，暂不能报名");
                break;
            default:
                progressDialog = ProgressDialog.show(RegisMatchInfoActivity.this, "", "数据提交中");
                progressDialog.setCanceledOnTouchOutside(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, Object> map = new HashMap<>();
                            map.put("mthId", mthId);
                            map.put("userId", MyUtil.getUserId(RegisMatchInfoActivity.this));
                            PublicParams params = new PublicParams("/matchApply/changeSts");
                            String result = RMIClient.invoke(params, map);
                            LogUtil.showLogE("取消报名接口" + result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int returnCode = jsonObject.getInt("returnCode");
                                        if (returnCode == 0) {

                                            ToastUtil.showText(RegisMatchInfoActivity.this, "取消报名成功");
                                        } else {
                                            ToastUtil.showText(RegisMatchInfoActivity.this, "取消报名失败");
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Closes the screen after any reply, whether the cancel
                                    // succeeded, failed or could not be parsed; if the request
                                    // throws, the handler path runs instead and the screen stays
                                    // open.
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            Message msg = new Message();
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
                break;
            case 2:
                ToastUtil.showText(this, "赛事已结束，不能报名");
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果从上传页面传回值 则重新加载页面
        if (requestCode == 8080 && resultCode == 8090) {
            download();
            LogUtil.showLogE("回传值,重新加载页面");
        }
        if (requestCode == 8070 && resultCode == 8090) {
            download();
            LogUtil.showLogE("回传值,重新加载页面");
        }
    }

    public void showAlertDialogBackLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisMatchInfoActivity.this);
        builder.setTitle("提示");
        builder.setMessage("报名需要完善个人资料，是否完善？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only opens the profile screen; this activity does not reload when the user comes
                // back from it.
                startActivity(new Intent(RegisMatchInfoActivity.this, UserInfoActivity.class));
            }
        });
        // Empty listener: the button just closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public void showAlertDialogBackRegister() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisMatchInfoActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否确认取消报名");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirmed: run the cancel request.
                submit_cance();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
