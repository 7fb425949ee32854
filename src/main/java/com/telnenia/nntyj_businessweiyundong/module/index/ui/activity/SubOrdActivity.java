/*
 * Shows an order passed as JSON in the intent extra "orderStr" and lets the user pay for it with
 * Alipay or WeChat. innt parses the order, shows the venue, court number, booking times and fee,
 * and keeps the values that the payment code reads later. Tapping one of the two payment image
 * views records the choice in current_iv. Submitting starts a background thread that sends a
 * prepay request to "/playgroundOrderPay/prepay" through RMIClient and posts the response to
 * mHandler. For Alipay, the handler then starts a second thread for the Alipay PayTask and reports
 * its result with a toast.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.alipay.PayResult;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubOrdActivity extends BaseActivity {



    TitleBar titleBar;
    ImageView select_wechat;
    ImageView select_alipay;
    TextView submit_ord;
    TextView grdNo;
    TextView staName;
    TextView staAddr;
    TextView bookBegin;
    TextView bookEnd;
    /**
     * Holds the chosen payment option view: select_alipay or select_wechat, or null until the user
     * taps one. doClick sets it and the submit listener reads it.
     */
    ImageView current_iv;
    /**
     * Set in innt from the order JSON and read by the payment threads. If parsing stops early, any
     * field not yet reached stays null.
     */
    String staNameStr,grdNoStr,totalFeeStr,staId;
    /**
     * Holds the order id from the JSON "data.ordId". Both request builders read this field
     * directly, and it stays 0 if parsing fails before it.
     */
    long ordId;
    String orderStr;
    @Override
    protected void initView() {
    }

    @Override
    protected void inntEvent() {
        submit_ord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment can't start before a method is chosen, so the user gets a toast and
                // nothing is sent.
                if (current_iv==null){
                    ToastUtil.showText(SubOrdActivity.this,"请选择支付方式");
                    return;
                }
                ToastUtil.showText(SubOrdActivity.this,"开始支付");
                // The check compares object references, so any selection other than the Alipay
                // view goes to the WeChat branch.
                if (current_iv==select_alipay){
                    aliPay(staNameStr,staId,ordId+"",totalFeeStr);
                }else {
                    //微信支付
                    wechatPay();
                }
            }
        });
    }

    @Override
    protected void innt() {
        titleBar.setTitle("确认支付");
        titleBar.setBg(R.mipmap.tittle);
        // The payload is expected to look like
        // {"data":{grdNo,totalFee,bookBegin,bookEnd,staName,staId,ordId,staAddr}}.
        orderStr = getIntent().getStringExtra("orderStr");
        LogUtil.showLogE("SubOrdActivity_orderStr:"+orderStr);
        // A missing key or bad JSON throws. The empty catch swallows it, so any field or view
        // after the failing line is left unset.
        try {
            JSONObject jsonObject = new JSONObject(orderStr);
            JSONObject data = jsonObject.getJSONObject("data");
            grdNoStr = data.getString("grdNo");
            // totalFee is read as a double and cut to an int before formatting, so 1999.7 is
            // passed to getMoneyStr as 1999.
            totalFeeStr = MyUtil.getMoneyStr((int) data.getDouble("totalFee"));

            String bookBeginStr = data.getString("bookBegin");
            String bookEndStr = data.getString("bookEnd");
            staNameStr = data.getString("staName");
            staId = data.getString("staId");
            ordId = data.getLong("ordId");
            String staAddrStr = data.getString("staAddr");
            // The court number gets the suffix "号场". The same text is reused as the goods
            // description in both payment requests.
            grdNo.setText(grdNoStr+"号场");
            submit_ord.setText("确认支付 ¥"+totalFeeStr);
            bookBegin.setText(bookBeginStr);
            bookEnd.setText(bookEndStr);
            staName.setText(staNameStr);
            staAddr.setText(staAddrStr);

        } catch (Exception e) {
        }
    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subord;
    }


    /**
     * The binding class attaches this handler to both payment option views. It resets the old
     * selection's icon to unchecked, records the new view and marks it checked.
     */
    public void doClick(View v){

        // On the first tap nothing is selected yet, so there is no icon to reset.
        if (current_iv !=null){
            current_iv.setImageResource(R.mipmap.venue_unchecked);
        }
        switch (v.getId()){
            case R.id.select_alipay:
                current_iv = select_alipay;
                break;
            case R.id.select_wechat:
                current_iv=select_wechat;
                break;
        }
        current_iv.setImageResource(R.mipmap.venue_selected);

    }

    Map<String,String> params;

    /**
     * Created as a field, so it runs on the main looper. Message 3 carries the Alipay prepay
     * response as a String, and message 1 carries the Alipay SDK result map.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:    //子线程网络请求
                {
                    String exeret = (String) msg.obj;
                    try {
                        JSONObject jb = new JSONObject(exeret);
                        // A returnCode of 0 means the server produced the signed order string in
                        // "data". Any other code shows the server's "message" field instead.
                        int returnCode = jb.getInt("returnCode");
                        if (returnCode == 0) {
                            //成功
                            String data = jb.getString("data");
                            LogUtil.showLogE("服务器需要返回的内容："+data);

                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and its result comes back through mHandler as message 1.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // The SDK environment is set before the PayTask is created, so
                                    // this payment runs against the Alipay sandbox.
                                    EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                                    PayTask alipay = new PayTask(SubOrdActivity.this);
                                    // The second argument asks the SDK to show its loading
                                    // indicator while the payment runs.
                                    Map<String, String> result = alipay.payV2(data, true);
                                    Log.i("msp", result.toString());

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.showText(SubOrdActivity.this, jb.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only a resultStatus of exactly "9000" gives the success toast. Any other
                    // value, including null, shows "支付失败".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SubOrdActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubOrdActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    
    /**
     * Builds the request {"pay":{"ordId":ordId,"pfId":1},"goods":{"body":...}} on a new thread,
     * because RMIClient.invoke returns the server response synchronously. That response is then
     * posted to mHandler as message 3.
     */
    public void aliPay(final String productName, final String staId , final String ordId, final String totalFee) {
        new Thread(new Runnable() {


            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<String, Object>();

                    Map<String, Object> payMap = new HashMap<>();
                    map.put("pay", payMap);
                    // The value comes from the activity field, not from the ordId String
                    // parameter.
                    payMap.put("ordId", SubOrdActivity.this.ordId);
                    LogUtil.showLogE("ordId:" + SubOrdActivity.this.ordId);
                    payMap.put("pfId", 1);
                    LogUtil.showLogE("pfId:1");

                    Map<String, Object> goods = new HashMap<>();
                    map.put("goods", goods);
                    // If staNameStr is "A" and grdNoStr is "3", the body is "A3号场".
                    goods.put("body", staNameStr+grdNoStr+"号场");

                    LogUtil.showLogE("请求数据：" + JSON.toJSONString(map));
                    LogUtil.showLogE("开始请求:");
                    PublicParams publicParams = new PublicParams("/playgroundOrderPay/prepay");

                    String response = RMIClient.invoke(publicParams, map);
                    LogUtil.showLogE("服务器返回的信息:"+response);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = response;
                    SubOrdActivity.this.mHandler.sendMessage(msg);


                } catch (RemoteInvokeException e) {
                    // When invoke fails, message 0 is posted with no payload.
                    LogUtil.showLogE("获取签名失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
    
    
    /**
     * Sends the same prepay request shape as aliPay, with pfId 2 in place of 1, and posts the
     * response to mHandler as message 4.
     */
    public void wechatPay(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<String, Object>();
                    Map<String, Object> ordMap = new HashMap<>();
                    ordMap.put("ordId", ordId);
                    LogUtil.showLogE("ordId:" + ordId);
                    ordMap.put("pfId", 2);
                    LogUtil.showLogE("pfId:2");
                    Map<String, Object> goodsMap = new HashMap<>();
                    goodsMap.put("body", staNameStr+grdNoStr+"号场");


                    map.put("pay", ordMap);
                    map.put("goods", goodsMap);



                    //获取签名
                    String response = RMIClient.invoke(new PublicParams
                            ("/playgroundOrderPay/prepay"), map);
                    LogUtil.showLogE("获取微信预支付数据:" + response);

                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = response;
                    mHandler.sendMessage(msg);

                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("获取签名失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    
    
}
