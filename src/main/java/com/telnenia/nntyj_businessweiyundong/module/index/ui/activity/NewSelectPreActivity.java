/*
 * Lets the user pick time slots at a venue and submit a booking order. Three remote calls run on
 * background threads, and their replies return through one Handler on the main thread. download
 * fills the slot grid using the Intent extras read in innt. Each IonClick from the adapter sends
 * the selected slots to a check call, whose reply fills selectGrdList and shows up to two options.
 * The submit button then orders the option at index selectNub. The network threads and the Handler
 * share list, selectGrdList and selectNub, and inntEvent needs the adapter that innt creates.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.SelectSportTimeAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SelectTimeGrdListBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TimeCheckListBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TimeToSportBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdInfoActivity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewSelectPreActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.gridview)
    SodukuGridView gridview;
    @BindView(R.id.selected)
    LinearLayout selected;
    @BindView(R.id.timecCheck1)
    LinearLayout timecCheck1;
    @BindView(R.id.startTime1)
    TextView startTime1;
    @BindView(R.id.preNub1)
    TextView preNub1;
    @BindView(R.id.timecCheck2)
    LinearLayout timecCheck2;
    @BindView(R.id.startTime2)
    TextView startTime2;
    @BindView(R.id.preNub2)
    TextView preNub2;
    @BindView(R.id.select_iv1)
    ImageView select_iv1;
    @BindView(R.id.select_iv2)
    ImageView select_iv2;
    @BindView(R.id.totalpre_tv)
    TextView totalpre_tv;
    @BindView(R.id.submit_ord)
    TextView submit_ord;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Draws list in the grid. Handler case 1 appends to that same list instance, so it calls
     * notifyDataSetChanged afterwards.
     */
    SelectSportTimeAdapter adapter;
    /**
     * Each request replaces this with a new dialog, and every Handler branch dismisses whichever
     * dialog is current.
     */
    ProgressDialog progressDialog;
    /**
     * Slots loaded by download. Their isSelect flags decide which begin/end pairs the check and
     * order requests send, and the entry at index 0 supplies chargesId.
     */
    List<TimeToSportBean> list = new ArrayList<>();
    /**
     * Read from Intent extras in innt; each one is -1 when its extra is absent.
     */
    int grdType, inDoor, num;
    String time;
    /**
     * Set to -1 when the extra is missing, and sent unchanged as request parameters.
     */
    long staId, merId;
    /**
     * Index into selectGrdList of the option the order will use. It is null until a check returns
     * options, case 2 sets it to 0, and a tap on the second row sets it to 1.
     */
    Integer selectNub;//点击的第几个时间

    /**
     * A value of 2 shows the tips view and makes createOrd send ordType 1; any other value,
     * including the -1 default, hides the tips and sends 0.
     */
    int stadiumType;

    /**
     * Sent as the "cycle" parameter in all three requests; it is null if the extra was not passed.
     */
    String reqCycle;


    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound by NewSelectPreActivity_ViewBinding.
        return R.layout.activity_new_selectpre;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void innt() {
        // Reads every extra that the download, check and order requests send.
        titleBar.setTitle("选择时段");

        stadiumType = getIntent().getIntExtra("stadiumType", -1);

        reqCycle = getIntent().getStringExtra("reqCycle");

        num = getIntent().getIntExtra("num", -1);
        // Example: stadiumType 2 shows the tips text; 0 or a missing extra (-1) hides it.
        if (stadiumType == 2) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }


        staId = getIntent().getLongExtra("staId", -1);
        merId = getIntent().getLongExtra("merId", -1);
        grdType = getIntent().getIntExtra("grdType", -1);
        time = getIntent().getStringExtra("time");

        inDoor = getIntent().getIntExtra("inDoor", -1);

        LogUtil.showLogE("staId:" + staId + "; merId:" + merId + " ;grdType:" + grdType +
                " ;time:" + time + " ;inDoor:" + inDoor + ";stadiumType:" + stadiumType + ";reqCycle:" + reqCycle + ";num:" + num);
        // The adapter holds the same list object that later calls fill and read, so it must exist
        // before inntEvent and before any reply from download arrives.
        adapter = new SelectSportTimeAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        // Any tap reported by the adapter re-runs the check from scratch, and upGrdTimeCheck first
        // discards the previous options.
        adapter.setIonClick(new IonClick() {
            @Override
            public void click(String str) {
                upGrdTimeCheck();
            }
        });

        submit_ord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectGrdList is empty until a check returns options, and upGrdTimeCheck empties
                // it again while a new check is in flight, so this blocks ordering with a missing
                // or outdated option.
                if (selectGrdList.size() == 0) {
                    ToastUtil.showText(NewSelectPreActivity.this, "您尚未选择运动时段，无法提交订单");
                } else {
                    LogUtil.showLogE("选择场地数量:" + selectGrdList.size());
                    createOrd();
                }

            }
        });
    }

    @Override
    protected void download() {
        // The dialog cannot be cancelled by touching outside it; only the Handler dismisses it.
        progressDialog = ProgressDialog.show(this, "", "获取时段信息中");
        progressDialog.setCanceledOnTouchOutside(false);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Query for the bookable slots of the venue, date and court type taken from
                    // the extras.
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("staId", staId);
                    paramMap.put("grdType", grdType);
                    paramMap.put("date", time);
                    paramMap.put("inDoor", inDoor);

                    paramMap.put("cycle", reqCycle);
                    paramMap.put("num", num);

                    // The raw reply string goes to the Handler as message 1. The Handler parses it
                    // there because views may only be touched on the main thread.
                    String str = RMIClient.invoke(new PublicParams("/busiStadium/bookPlayTimeOrder"), paramMap);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                    LogUtil.showLogE("生成已选择时段：" + str);
                } catch (RemoteInvokeException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }

    /**
     * 提交已选时段，获取可选的场地时段
     */
    private void upGrdTimeCheck() {
        // Resets the total to 0 and hides the option panel before the request, so nothing from an
        // earlier answer stays on screen or stays submittable.
        selectGrdList.clear();
        totalpre_tv.setText("0");
        selected.setVisibility(View.GONE);
        progressDialog = ProgressDialog.show(this, "", "获取时段信息中");
        progressDialog.setCanceledOnTouchOutside(false);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> paramMap = new HashMap<>();


                    paramMap.put("staId", staId);
                    paramMap.put("grdType", grdType);
                    paramMap.put("date", time);
                    paramMap.put("inDoor", inDoor);

                    paramMap.put("cycle", reqCycle);
                    paramMap.put("num", num);
                    LogUtil.showLogE("staId:" + staId + " reqCycle:" + reqCycle + " num:" + num);


                    // Gathers a begin/end map for each slot flagged as selected, in grid order.
                    // Example: if slots 1 and 3 are selected, times holds two maps in that order;
                    // if none are selected, times is empty.
                    List<Map<String, Object>> times = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {


                            Map<String, Object> map = new HashMap<>();

                            map.put("begin", list.get(i).getBeginTime());
                            map.put("end", list.get(i).getEndTime());

                            LogUtil.showLogE("begin:" + list.get(i).getBeginTime() +
                                    ";end:" + list.get(i).getEndTime() + ";chargesId:" + list.get(0).getChargesId());
                            times.add(map);
                        }
                    }

                    // chargesId is always read from list entry 0, so one charge standard is sent
                    // for all chosen slots.
                    paramMap.put("times", times);

                    //计费标准
                    paramMap.put("chargesId", list.get(0).getChargesId());


                    // Reply goes to Handler case 2, which fills selectGrdList and the option rows.
                    String str = RMIClient.invoke(new PublicParams("/busiStadium/clickGrdTimeCheck"), paramMap);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                    LogUtil.showLogE("选择时段：" + str);
                } catch (RemoteInvokeException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);


    }

    /**
     * 提交订单
     */
    private void createOrd() {
        // Runs only after the submit guard has found at least one option in selectGrdList.
        progressDialog = ProgressDialog.show(this, "", "订单提交中");
        progressDialog.setCanceledOnTouchOutside(false);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> paramMap = new HashMap<>();

                    // Rebuilds times from the current select flags in the same way as
                    // upGrdTimeCheck, so it matches the selection that produced the options.
                    List<Map<String, Object>> times = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            Map<String, Object> map = new HashMap<>();

                            map.put("begin", list.get(i).getBeginTime());
                            map.put("end", list.get(i).getEndTime());

                            LogUtil.showLogE("begin:" + list.get(i).getBeginTime() +
                                    ";end:" + list.get(i).getEndTime() + ";chargesId:" + list.get(0).getChargesId());
                            times.add(map);
                        }
                    }

                    paramMap.put("times", times);

                    paramMap.put("grdType", grdType);
                    paramMap.put("inDoor", inDoor);
                    paramMap.put("chargesId", list.get(0).getChargesId());
                    paramMap.put("phone", MyUtil.getUserPhone(NewSelectPreActivity.this));
                    paramMap.put("staId", staId);
                    // The court id, booking start and end, and total fee all come from the option
                    // at selectNub, which is the row last tapped in the panel or row 0 by default.
                    paramMap.put("grdId", selectGrdList.get(selectNub).getGrd_id());
                    paramMap.put("merId", merId);
                    paramMap.put("userId", MyUtil.getUserId(NewSelectPreActivity.this));
                    paramMap.put("bookDate",time);
                    paramMap.put("bookBegin", selectGrdList.get(selectNub).getBegin_time());
                    paramMap.put("bookEnd", selectGrdList.get(selectNub).getEnd_time());
                    paramMap.put("totalFee", selectGrdList.get(selectNub).getFees());

                    // Example: stadiumType 2 sends ordType 1, and any other value sends 0.
                    if (stadiumType == 2) {
                        paramMap.put("ordType", 1);
                    } else {
                        paramMap.put("ordType", 0);
                    }
                    paramMap.put("num", num);
                    paramMap.put("cycle", reqCycle);

                    // Reply goes to Handler case 3, which opens the order detail screen on
                    // success.
                    String str = RMIClient.invoke(new PublicParams("/busiOrder/insertOrder"), paramMap);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                    LogUtil.showLogE("提交订单：" + str);
                } catch (RemoteInvokeException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }

    /**
     * Options returned by the check call. Only upGrdTimeCheck and Handler case 2 write it, on the
     * main thread, and createOrd's worker thread reads it.
     */
    List<TimeCheckListBean.DataBean> selectGrdList = new ArrayList<>();

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates it, so each case
     * below runs there and can update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shared by every request's RemoteInvokeException branch.
                case 0:
                    ToastUtil.showText(NewSelectPreActivity.this, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(NewSelectPreActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    // Any exception while parsing or reading the reply is swallowed, which leaves
                    // the grid as it was.
                    try {
                        SelectTimeGrdListBean listDetailInfo = new Gson().fromJson((String) msg.obj, SelectTimeGrdListBean.class);
                        int returnCode = listDetailInfo.getReturnCode();
                        if (returnCode == 0) {
                            // New slots are appended with index i and an unselected flag; entries
                            // already in list are kept.
                            if (listDetailInfo.getData().size() != 0) {
                                for (int i = 0; i < listDetailInfo.getData().size(); i++) {
                                    SelectTimeGrdListBean.DataBean dataBean = listDetailInfo.getData().get(i);
                                    TimeToSportBean timeToSportBean = new TimeToSportBean(i, dataBean.getBeginTime(), dataBean.getEndTime(),
                                            dataBean.getFees(), dataBean.getGrdCount(), dataBean.getChargesId(), false);
                                    list.add(timeToSportBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showText(NewSelectPreActivity.this, "服务器异常");
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // A non-zero returnCode, or a parse error, leaves selectGrdList as
                        // upGrdTimeCheck left it, which is empty.
                        TimeCheckListBean timeCheckListBean = new Gson().fromJson((String) msg.obj, TimeCheckListBean.class);
                        int returnCode = timeCheckListBean.getReturnCode();
                        if (returnCode == 0) {
                            //先清除
                            selectGrdList.clear();

                            // With at least one option, the first is preselected: selectNub is 0
                            // and the total shows its fees.
                            if (timeCheckListBean.getData().size() != 0) {
                                selectGrdList.addAll(timeCheckListBean.getData());

                                selectNub = 0;//选择第一个
                                String fees = timeCheckListBean.getData().get(0).getFees();
                                totalpre_tv.setText("" + fees);


                                selected.setVisibility(View.VISIBLE);
                                select_iv1.setVisibility(View.VISIBLE);
                                select_iv2.setVisibility(View.GONE);

                                // Only a list of exactly one or exactly two entries sets the rows'
                                // visibility and text.
                                if (1 == timeCheckListBean.getData().size()) {
                                    timecCheck1.setVisibility(View.VISIBLE);
                                    timecCheck2.setVisibility(View.GONE);

                                    String begin_time1 = timeCheckListBean.getData().get(0).getBegin_time();
                                    String end_time1 = timeCheckListBean.getData().get(0).getEnd_time();
                                    startTime1.setText(begin_time1 + "~" + end_time1);
                                    String fees1 = timeCheckListBean.getData().get(0).getFees();
                                    preNub1.setText("¥ " + fees1);
                                }
                                if (2 == timeCheckListBean.getData().size()) {
                                    timecCheck1.setVisibility(View.VISIBLE);
                                    timecCheck2.setVisibility(View.VISIBLE);

                                    //第一个
                                    String begin_time1 = timeCheckListBean.getData().get(0).getBegin_time();
                                    String end_time1 = timeCheckListBean.getData().get(0).getEnd_time();
                                    startTime1.setText(begin_time1 + "~" + end_time1);
                                    String fees1 = timeCheckListBean.getData().get(0).getFees();
                                    preNub1.setText("¥ " + fees1);

                                    //第二个
                                    String begin_time2 = timeCheckListBean.getData().get(1).getBegin_time();
                                    String end_time2 = timeCheckListBean.getData().get(1).getEnd_time();
                                    startTime2.setText(begin_time2 + "~" + end_time2);
                                    String fees2 = timeCheckListBean.getData().get(1).getFees();
                                    preNub2.setText("¥ " + fees2);
                                }


                                // These listeners are set again on every successful reply and
                                // capture that reply's bean. A tap moves the check mark, sets
                                // selectNub and shows that option's fees as the total.
                                timecCheck1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        select_iv1.setVisibility(View.VISIBLE);
                                        select_iv2.setVisibility(View.GONE);

                                        selectNub = 0;
                                        String fees = timeCheckListBean.getData().get(0).getFees();
                                        totalpre_tv.setText("" + fees);
                                    }
                                });
                                timecCheck2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        select_iv2.setVisibility(View.VISIBLE);
                                        select_iv1.setVisibility(View.GONE);

                                        selectNub = 1;
                                        String fees = timeCheckListBean.getData().get(1).getFees();
                                        totalpre_tv.setText("" + fees);
                                    }
                                });
                            } else {
                                // An empty option list resets the total to 0 and hides the panel,
                                // so the submit guard refuses to order.
                                totalpre_tv.setText("0");
                                selected.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showText(NewSelectPreActivity.this, "服务器异常");
                        }
                    } catch (Exception e) {


                    }
                    break;
                case 3:

                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // The order reply is read as a plain JSON object instead of a Gson bean.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {

                            ToastUtil.showText(NewSelectPreActivity.this, "提交订单成功");

                            // On success, data.consumerCode identifies the new order for
                            // MyOrdInfoActivity.
                            JSONObject data = jsonObject.getJSONObject("data");

                            String consumerCode = data.getString("consumerCode");

                            LogUtil.showLogE("consumerCode:" + consumerCode);
                            Intent intent = new Intent(NewSelectPreActivity.this, MyOrdInfoActivity.class);
                            intent.putExtra("consumerCode", consumerCode);
                            // Opens the order detail screen with request code 8080.
                            startActivityForResult(intent, 8080);
                        } else {
                            // On failure, the server's own message text is shown to the user.
                            String message = jsonObject.getString("message");
                            ToastUtil.showText(NewSelectPreActivity.this, message);
                        }
                    } catch (Exception e) {


                    }
                    break;
                default:
                    break;
            }
        }
    };
}
