/*
 * Shows the details of one booking order, looked up by the verification code passed in the
 * launching Intent, and lets the user cancel or pay for it. download() calls the remote
 * "/busiOrder/getMyOrderInfo" service on a worker thread and hands the raw JSON to mHandler as
 * message 1. The handler parses it, stores data and pfId, and has setUI fill the views and show or
 * hide the cancel and pay buttons by order status. Paying opens a bottom popup to pick a channel;
 * aliPay or wechatPay then fetch a payment string that message 3 passes to the Cloudbae SDK, while
 * cancelling reports through message 4. Worker threads only build requests and post Messages, so
 * results of remote calls reach the views through mHandler alone.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cloudbae.pay.App;
import com.cloudbae.pay.CloudbaePayCallBack;
import com.cloudbae.pay.CloudbaePayResponse;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.alipay.PayResult;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MyOrdInfoBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ZXingUtils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.yiw.circledemo.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单详情
 */
public class MyOrdInfoActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    TextView ordId;
    TextView ordTime;
    TextView staName;
    TextView staAddr;
    TextView grdNo;
    TextView orderType;
    TextView bookDate;
    TextView bookBegin;
    TextView bookEnd;
    TextView consumerCode;
    ImageView consumerCodeIv;
    TextView totalFee1;
    TextView totalFee2;
    ImageView cancel;
    ImageView payment;
    /**
     * Set by setUI from the loaded order and sent as ordId in both payment requests, so payment
     * needs a successful detail load first.
     */
    long ordId_l;//订单id
    String staNameStr;
    String grdNoStr;
    /**
     * Read from the Intent in innt and used as the key for both the detail lookup and the cancel
     * request.
     */
    String consumerCodeStr;//核销码
    long id;
    /**
     * Set from the response's freeParam after a successful load; the submit check treats 1 as
     * Alipay only, 2 as WeChat only and 3 as both, and the default 0 allows neither.
     */
    int pfId;//场馆开通的支付方式
    /**
     * Kept so the payment popup can show the total price; it must be set before changeIcon first
     * builds the popup.
     */
    MyOrdInfoBean.DataBean data;

    int pfSts=0;//支付状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myordinfo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("订单详情");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        consumerCodeStr=getIntent().getStringExtra("consumerCode");
        LogUtil.showLogE("consumerCode:"+consumerCodeStr);
    }

    /**
     * Shared by download and cancelOrd; the handler dismisses it in cases 0, 1 and 4, and the
     * payment requests never show it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void download() {
        progressDialog= ProgressDialog.show(this,"","数据获取中");
        // Keeps the dialog up until the handler dismisses it after the reply arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String,Object> map=new HashMap<>();
                    map.put("consumerCode",consumerCodeStr);
                    // The remote call runs here, off the main thread; its raw reply string goes to
                    // mHandler as what=1 and is parsed there.
                    String resultStr=RMIClient.invoke(new PublicParams("/busiOrder/getMyOrderInfo"), map);
                    LogUtil.showLogE("查询订单详情接口("+id+"):"+resultStr);
                    Message message=new Message();
                    message.what=1;
                    message.obj=resultStr;
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("查询订单列表接口("+id+"):请求失败");
                    e.printStackTrace();
                    Message message=new Message();
                    message.what=0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on that thread's looper. Codes: 0 request failed, 1 order details, 2 Alipay result map, 3
     * payment-order reply, 4 cancel reply.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://接口请求失败
                    if (progressDialog!=null) progressDialog.dismiss();
                    ToastUtil.showText(MyOrdInfoActivity.this,"请求失败，请检查网络");
                    NetUtils.connetNet(MyOrdInfoActivity.this);
                    break;
                case 1://接口请求成功(查询订单详情)

                    if (progressDialog!=null) progressDialog.dismiss();
                    try {
                        String resultStr=(String)msg.obj;
                        // Any parse error, or a missing data or freeParam object, throws into the
                        // catch below, which only logs, leaving the views unfilled and pfId at 0.
                        myOrdInfoBean=new Gson().fromJson(resultStr,MyOrdInfoBean.class);
                        // returnCode 0 marks success; any other value gives only a generic error
                        // toast.
                        if (myOrdInfoBean.getReturnCode()==0){
                            data=myOrdInfoBean.getData();
                            setUI(myOrdInfoBean.getData());
                            MyOrdInfoBean.FreeParamBean freeParamBean=myOrdInfoBean.getFreeParam();
                            LogUtil.showLogE("支付方式:"+freeParamBean.getPfId());
                            // pfId is set after setUI; if it stays 0, both channels later answer
                            // with the "not opened" toast.
                            pfId=freeParamBean.getPfId();
                        }else{
                            ToastUtil.showText(MyOrdInfoActivity.this, "内部错误");
                        }
                    }catch (Exception e){
                        LogUtil.showLogE("MyOrdInfoActivity解析异常");
                    }

                    break;
                case 2://支付宝支付结果
                    // Expects obj to be the Map produced by the Alipay SDK; PayResult wraps it to
                    // read the status and result text.
                    Map<String, Object> result= (Map<String, Object>) msg.obj;
                    final PayResult payResult = new PayResult(result);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    LogUtil.showLogE("支付宝返回结果:"+resultInfo);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyOrdInfoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(MyOrdInfoActivity.this,PayEndActivity.class);
                        intent.putExtra("resultInfo",resultInfo);
                        intent.putExtra("pay_mode",1);
                        startActivity(intent);
                        // Result code 8090 is set before finish so the calling screen receives it;
                        // the same code is used after a successful cancel.
                        setResult(8090);
                        finish();
                    } else {
                        Toast.makeText(MyOrdInfoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3://云贝支付下单结果
                    String resultStr=(String)msg.obj;
                    try {
                        JSONObject json=new JSONObject(resultStr);
                        // A missing returnCode or data key throws JSONException, which is only
                        // printed, so the user sees no message.
                        if (json.getInt("returnCode")==0){
                            // The server's data string is passed unchanged to App.pay as its order
                            // parameters.
                            String params=json.getString("data");
                            LogUtil.showLogE("服务器需要返回的内容："+params);
                            /**云贝付款**/
                            App.pay(MyOrdInfoActivity.this, params, new CloudbaePayCallBack() {
                                @Override
                                public void onCloudbaePayed(CloudbaePayResponse mResponse) {
                                    // 1 is success, 2 failure, 3 cancelled by the user; any other
                                    // code falls through without feedback.
                                    int stateCode = mResponse.getStateCode();
                                    mResponse.getErrCode();
                                    switch (stateCode) {
                                        case 1:
                                            // 支付成功,跳转到支付成功提示界面
                                            Toast.makeText(MyOrdInfoActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                                            Intent intent=new Intent(MyOrdInfoActivity.this,PayEndActivity.class);
                                            // The extras come from myOrdInfoBean, which still
                                            // holds the order loaded by message 1.
                                            intent.putExtra("resultInfo",myOrdInfoBean.getData().getOrdId());
                                            intent.putExtra("pay_mode",1);
                                            intent.putExtra("ordTime",myOrdInfoBean.getData().getOrdTime());
                                            intent.putExtra("consumerCode",myOrdInfoBean.getData().getConsumerCode());
                                            startActivity(intent);
                                            setResult(8090);
                                            finish();
                                            break;
                                        case 2:
                                            //支付失败
                                            Toast.makeText(MyOrdInfoActivity.this, "支付失败\r\n"+mResponse.getReultDes(),
                                                    Toast.LENGTH_SHORT).show();
                                            break;
                                        case 3:
                                            // 用户主动取消支付
                                            Toast.makeText(MyOrdInfoActivity.this,
                                                    mResponse.getReultDes(),
                                                    Toast.LENGTH_SHORT).show();
                                            break;
                                    }

                                }
                            });
                        }else{
                            ToastUtil.showText(MyOrdInfoActivity.this,json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://取消订单结果
                    // Closes the "订单取消中" dialog shown by cancelOrd before the reply is parsed.
                    if (progressDialog!=null) progressDialog.dismiss();
                    String resultStrCancel=(String)msg.obj;
                    LogUtil.showLogE(resultStrCancel);
                    // Any parse error is swallowed, leaving the screen open with no message.
                    try {
                        JSONObject json=new JSONObject(resultStrCancel);
                        if (json.getInt("returnCode")==0){
                            ToastUtil.showText(MyOrdInfoActivity.this,"取消成功");
                            setResult(8090);
                            finish();
                        }else{
                            ToastUtil.showText(MyOrdInfoActivity.this,json.getString("message"));
                        }
                    } catch (Exception e1) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    MyOrdInfoBean myOrdInfoBean;
    /**
     *界面绘制
     */
    private void setUI(MyOrdInfoBean.DataBean ordInfoBean){
        LogUtil.showLogE("订单状态："+ordInfoBean.getOrdSts());

        // Status 0 shows cancel and leaves payment as the layout sets it; 1 shows cancel and hides
        // payment; 2 to 5 hide both; unknown statuses change neither.
        switch (ordInfoBean.getOrdSts()){
            case 0://未支付
                cancel.setVisibility(View.VISIBLE);
                break;
            case 1://预定成功(未消费)-
                cancel.setVisibility(View.VISIBLE);
                payment.setVisibility(View.GONE);
                break;
            case 2://订场失败
                cancel.setVisibility(View.GONE);
                payment.setVisibility(View.GONE);
                break;
            case 3://已取消
                cancel.setVisibility(View.GONE);
                payment.setVisibility(View.GONE);
                break;
            case 4://已过期
                cancel.setVisibility(View.GONE);
                payment.setVisibility(View.GONE);
                break;
            case 5://订单已消费
                cancel.setVisibility(View.GONE);
                payment.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Keeps station, court and order id in fields; ordId_l is the id later sent to the payment
        // service.
        staNameStr=ordInfoBean.getStaName();
        grdNoStr=ordInfoBean.getGrdNo();
        ordId_l=ordInfoBean.getOrdId();

        // Concatenation with an empty string turns the long id into text.
        ordId.setText(""+ordInfoBean.getOrdId());
        ordTime.setText(ordInfoBean.getOrdTime()==null?"":ordInfoBean.getOrdTime());
        staName.setText(ordInfoBean.getStaName()==null?"":ordInfoBean.getStaName());
        staAddr.setText(ordInfoBean.getStaAddr()==null?"":ordInfoBean.getStaAddr());
        // The "号场" suffix is added only when a court number is present, so null shows as empty
        // text.
        grdNo.setText(ordInfoBean.getGrdNo()==null?"":ordInfoBean.getGrdNo()+"号场");
        // Order type 0 shows as a walk-in booking; every other value shows as a fixed booking.
        orderType.setText(ordInfoBean.getOrdType()==0?"散客场":"固定场");
        bookDate.setText(ordInfoBean.getBookDate());
        bookBegin.setText(ordInfoBean.getBookBegin()==null?"":ordInfoBean.getBookBegin());
        bookEnd.setText(ordInfoBean.getBookEnd()==null?"":ordInfoBean.getBookEnd());
        consumerCode.setText(ordInfoBean.getConsumerCode()!=null?ordInfoBean.getConsumerCode():"");
        // The QR image encodes the verification code at 70dp per side, converted to pixels for the
        // screen density.
        Bitmap bitmap=ZXingUtils.createQRImage(ordInfoBean.getConsumerCode(), DensityUtil.dip2px(this,70),DensityUtil.dip2px(this,70));
        consumerCodeIv.setImageBitmap(bitmap);
        totalFee1.setText("¥"+ordInfoBean.getTotalFee());
        totalFee2.setText("总价：¥"+ordInfoBean.getTotalFee());

    }

    /**
     * Routes clicks by view id: cancel starts cancelOrd, payment opens the channel popup, and any
     * other id is ignored.
     */
    public void doClick(View v){
        switch (v.getId()){
            case R.id.cancel:
                cancelOrd();
                break;
            case R.id.payment:
                changeIcon();
                break;
            default:
                break;
        }
    }

    /**取消订单**/
    public void cancelOrd(){
        // Reuses the shared progressDialog field; the reply comes back as what=4, and any
        // exception, not just RemoteInvokeException, becomes what=0.
        progressDialog= ProgressDialog.show(this,"","订单取消中");
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String,Object> params=new HashMap<>();
                    params.put("consumerCode", consumerCodeStr);//核销码
                    PublicParams publicParams=new PublicParams("/busiOrder/cancel");
                    String resultStr= RMIClient.invoke(publicParams,params);
                    Message msg=new Message();
                    msg.what=4;
                    msg.obj=resultStr;
                    mHandler.sendMessage(msg);//发送号消息到handler
                } catch (Exception e) {
                    Message msg=new Message();
                    msg.what=0;
                    mHandler.sendMessage(msg);//发送号消息到handler
                    LogUtil.showLogE("接入接口异常");
                }
            }
        }).start();

    }

    /**
     * Popup state is built once in changeIcon and reused on later openings.
     */
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View popupView;
    ImageView select_wechat;//选择微信支付按钮
    ImageView select_alipay;//选择支付宝支付按钮
    /**
     * Points at whichever of the two channel icons was tapped last; null means nothing is chosen,
     * which blocks submit.
     */
    ImageView current_iv=null;//当前选中的支付按钮
    /**弹出隐藏式的弹窗 （支付方式选择）**/
    private void changeIcon() {
        // Built only on the first call, so the price text set at the end of this block reflects
        // data as it was then, and a chosen channel stays selected across openings.
        if (popupWindow==null){
            popupView=View.inflate(this,R.layout.paypopwindow,null);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            popupWindow=new PopupWindow(popupView, -1,-2);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            // This color drawable replaces the one set just above; 0x88000000 is black at about
            // 53% opacity behind the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
            popupWindow.setOutsideTouchable(false);

            // 动画效果 从底部向上滑入
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            // The content starts one parent height below its place (Y from 1.0 to 0.0) and slides
            // up over 200 ms, speeding up as it goes.
            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
            animation.setInterpolator(accelerateInterpolator);
            animation.setDuration(200);
            RelativeLayout rela_wechatpay= (RelativeLayout) popupView.findViewById(R.id.rela_wechatpay);
            RelativeLayout rela_alipay= (RelativeLayout) popupView.findViewById(R.id.rela_alipay);
            select_wechat= (ImageView) popupView.findViewById(R.id.select_wechat);
            select_alipay= (ImageView) popupView.findViewById(R.id.select_alipay);

            // The two icons act like radio buttons: the previous choice is reset to unchecked
            // before the tapped one is marked.
            select_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (current_iv!=null){
                        current_iv.setImageResource(R.mipmap.venue_unchecked);
                    }
                    current_iv=select_wechat;
                    current_iv.setImageResource(R.mipmap.venue_selected);
                }
            });
            select_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (current_iv!=null){
                        current_iv.setImageResource(R.mipmap.venue_unchecked);
                    }
                    current_iv=select_alipay;
                    current_iv.setImageResource(R.mipmap.venue_selected);
                }
            });
            popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.submit_ord).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no choice, a toast appears and the popup stays open.
                    if (current_iv==null){
                        ToastUtil.showText(MyOrdInfoActivity.this,"请选择一种支付方式");
                        return;
                    }
                    // Compares by identity with the Alipay icon; any other choice is treated as
                    // WeChat.
                    if (current_iv==select_alipay){//支付宝支付
                        popupWindow.dismiss();
                        // Example: pfId 3 with Alipay chosen matches the second test and calls
                        // aliPay; pfId 2 with Alipay chosen shows the toast instead.
                        if (pfId==1||pfId==3)
                            aliPay();//阿里支付
                        else
                            ToastUtil.showText(MyOrdInfoActivity.this,"该场馆尚未开通支付宝支付");
                    }else{//微信支付
                        popupWindow.dismiss();
                        if (pfId==2||pfId==3)
                            wechatPay();//微信支付
                        else
                            ToastUtil.showText(MyOrdInfoActivity.this,"该场馆尚未开通微信支付");
                    }
                }
            });
            ((TextView) popupView.findViewById(R.id.paymoney)).setText("总价：¥"+data.getTotalFee());
        }
        // Dismissing first avoids calling showAtLocation on a window that is already showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The setting view only supplies the window to attach to; the popup sits at the bottom,
        // centered.
        popupWindow.showAtLocation((View) findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The slide-in runs on the content view each time the popup is shown.
        popupView.startAnimation(animation);
    }

    /**支付宝支付**/
    public void aliPay(){
        // Builds a nested body, for example {"pay":{"ordId":123,"pfId":1}}, and posts the reply as
        // what=3, so the Alipay channel also goes through the Cloudbae SDK in the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String,Object> map=new HashMap<>();
                    Map<String,Object> map2=new HashMap<>();
                    map.put("pay",map2);
                    map2.put("ordId", ordId_l);//订单id
                    map2.put("pfId", 1);//支付方式:1支付宝 2微信支付
                    LogUtil.showLogE("请求数据："+JSON.toJSONString(map));
                    LogUtil.showLogE("开始请求:");
                    PublicParams publicParams=new PublicParams("/payplatformAccount/cloudbaePay");
                    String temp= RMIClient.invoke(publicParams,map,new int[]{1});
                    LogUtil.showLogE("服务器返回的信息:"+temp);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = temp;
                    mHandler.sendMessage(msg);//发送号消息到handler
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("获取签名失败");
                    e.printStackTrace();
                    Message msg=new Message();
                    msg.what=0;
                    mHandler.sendMessage(msg);//发送号消息到handler
                }
            }
        }).start();
    }

    /**微信支付**/
    public void wechatPay(){
        // Same request as aliPay except pfId is 2; the reply also goes to case 3 of the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String,Object> map=new HashMap<>();
                    Map<String,Object> map2=new HashMap<>();
                    map.put("pay",map2);
                    map2.put("ordId", ordId_l);//订单id
                    map2.put("pfId", 2);//支付方式:1支付宝 2微信支付
                    LogUtil.showLogE("请求数据："+JSON.toJSONString(map));
                    LogUtil.showLogE("开始请求:");
                    PublicParams publicParams=new PublicParams("/payplatformAccount/cloudbaePay");
                    String temp= RMIClient.invoke(publicParams,map,new int[]{1});
                    LogUtil.showLogE("服务器返回的信息:"+temp);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = temp;
                    mHandler.sendMessage(msg);//发送号消息到handler
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("获取签名失败");
                    e.printStackTrace();
                    Message msg=new Message();
                    msg.what=0;
                    mHandler.sendMessage(msg);//发送号消息到handler
                }
            }
        }).start();
    }
}
