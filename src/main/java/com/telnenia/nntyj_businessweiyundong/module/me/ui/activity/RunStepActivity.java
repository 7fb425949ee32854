/*
 * Shows the user's live step count alongside activity data fetched from the server. Once
 * TodayStepService connects, the current count is shown and a 500 ms message loop on mDelayHandler
 * polls it. That loop redraws the counter, ring, calorie and distance labels only when the count
 * changes, and runs until onDestroy clears its messages and unbinds. Separately, download queries
 * the server on a background thread and posts the reply to mHandler. On the main thread, mHandler
 * refills the activity list, appends a yesterday-steps row, sets the calorie and sport-time labels
 * and draws the weekly line chart from weekList.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportDataListBean;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.StepBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.DoughnutView;
import com.telnenia.nntyj_businessweiyundong.widget.MyListView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 运动数据
 */
public class RunStepActivity extends BaseActivity_bate {

    /**
     * 时间间隔
     */
    private long TIME_INTERVAL_REFRESH = 500;
    /**
     * Message code for the polling loop in TodayStepCounterCall; it must stay distinct from that
     * callback's 1 and 2 branches.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    /**
     * Last count read from the service. Each poll compares against it so the labels are redrawn
     * only on change, and the message-2 branch copies it into steps[6].
     */
    private int mStepSum;
    /**
     * Stays null until onServiceConnected, which is why the polling branch checks it before every
     * read.
     */
    private ISportStepInterface iSportStepInterface;
    /**
     * Handler messages go to TodayStepCounterCall. The handler is created during activity
     * construction, so it runs on the main thread's looper and may touch views.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    /**
     * Kept as a field so onDestroy can unbind the same connection object it bound.
     */
    ServiceConnection serviceConnection;
    String sevenBeforeDay = "";
    List<String> dayList = new ArrayList<>();
    List<Integer> stepList = new ArrayList<>();
    /**
     * One slot per day, filled by the message-2 branch: slots are matched by date position in
     * dayList, and slot 6 gets the live count.
     */
    Integer[] steps = new Integer[7];

    /**
     * Points and x-axis labels for the chart; cleared and refilled on each successful server
     * reply.
     */
    List<SportDataListBean.DataBean.WeekListBean> weekList = new ArrayList<>();
    /**
     * Backing list for adapter. mHandler rebuilds it on each reply and always ends it with the
     * yesterday-steps row.
     */
    List<SportDataListBean.DataBean.SportListBean> sportList = new ArrayList<>();
    CommonAdapter<SportDataListBean.DataBean.SportListBean> adapter;

    boolean isFrist = true;
    //    等待进度框
    Dialog dialog;

    ProgressDialog progressDialog;


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.doughnutView)
    DoughnutView doughnutView;
    @BindView(R.id.stepNum)
    TextView stepNum;
    @BindView(R.id.calorie)
    TextView calorie;
    @BindView(R.id.kaluli)
    TextView kaluli;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.km)
    TextView km;
    @BindView(R.id.chart1)
    LineChart lineChart;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.totalSportTime)
    TextView totalSportTime;
    /**
     * Chart entries built in inntLineChart and handed to the line data set as its values.
     */
    ArrayList<Entry> values1 = new ArrayList<Entry>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_runstep;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("运动数据");
        titleBar.setTitleBarTransparent();
    }

    @Override
    protected void innt() {
//        新建适配器
        adapter = new CommonAdapter<SportDataListBean.DataBean.SportListBean>(this, sportList, R.layout.iten_sportdata) {
            // Rows show a count suffixed with "次", except the last one. mHandler always appends
            // yesterday's step total as the final row, so it gets "步". For example, two server
            // rows take positions 0 and 1, and position 2 is the step row.
            @Override
            public void convert(ViewHolder holder, int position, SportDataListBean.DataBean.SportListBean sportListBean) {
//                最后一项是昨日步数
                if (position == sportList.size() - 1) {
                    holder.setText(R.id.title, sportListBean.getSportType());
                    holder.setText(R.id.nub, sportListBean.getSportNumber() + "步");
                } else {
                    holder.setText(R.id.title, sportListBean.getSportType());
                    holder.setText(R.id.nub, sportListBean.getSportNumber() + "次");
                }


            }
        };

        // Attached while sportList is still empty. Rows appear once mHandler fills the list and
        // calls notifyDataSetChanged.
        listView.setAdapter(adapter);


        Intent intent = new Intent(this, TodayStepService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    // An immediate read lets the labels show a count without waiting for the first
                    // 500 ms tick. A RemoteException leaves mStepSum unchanged, and the loop is
                    // started anyway.
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Starts the polling loop. Each REFRESH_STEP_WHAT tick schedules the next one.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected is
        // delivered later on the main thread.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        // Both mHandler branches dismiss this dialog. Touching outside only cancels the dialog;
        // the request keeps running.
        progressDialog = ProgressDialog.show(RunStepActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The remote call runs on ThreadTask's network thread, with 1000 passed as the second
        // argument. Results come back through mHandler because views can only be changed on the
        // main thread.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    // The request carries only the user id under "userId".
                    params.put("userId", MyUtil.getUserId(RunStepActivity.this));
                    LogUtil.showLogE("userId:" + MyUtil.getUserId(RunStepActivity.this));
                    final PublicParams publicParams = new PublicParams("/integralLevel/findSportData");
                    String retval = RMIClient.invoke(publicParams, params);
                    LogUtil.showLogE("查询运动数据：" + retval);
                    // what 1 carries the raw JSON reply string for mHandler to parse.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = retval;
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("查询运动数据请求失败");
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);

    }

    @Override
    protected void initView() {
        // Touch is on, but drag, scaling, pinch and double-tap zoom are all off, so the chart
        // cannot be panned or zoomed.
        lineChart.setNoDataTextColor(Color.BLUE);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        // enable pinch zoom to avoid scaling x and y axis separately
        lineChart.setPinchZoom(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);


        //  收缩、释放手指动画
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.99f);


    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // NetUtils.connetNet runs for the failure case after the dialog is gone.
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(RunStepActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // Malformed JSON or a missing data object throws here or below, and the
                        // catch at the end only logs.
                        SportDataListBean sportDataListBean = new Gson().fromJson((String) msg.obj, SportDataListBean.class);
                        // Both lists are cleared before refilling, so repeated replies do not
                        // duplicate rows or chart points.
                        sportList.clear();
                        weekList.clear();

//                        添加后台传过的运动数据
                        if (sportDataListBean.getData().getSportList().size() != 0) {
                            sportList.addAll(sportDataListBean.getData().getSportList());
                        }

//                        添加昨日步数
                        SportDataListBean.DataBean.SportListBean sportListBean = new SportDataListBean.DataBean.SportListBean();
                        sportListBean.setSportType("昨日步数");
                        sportListBean.setSportNumber(sportDataListBean.getData().getStepNum());
                        sportList.add(sportListBean);
                        LogUtil.showLogE("sportList:" + sportList.size());

//                        消耗卡路里
                        calorie.setText(sportDataListBean.getData().getCalorie() + "卡路里");
                        // Notified once, after the final row is appended, so the list redraws with
                        // every row at once.
                        adapter.notifyDataSetChanged();


                        // weekList must be filled before inntLineChart, which reads it for both
                        // the points and the x-axis labels.
                        weekList.addAll(sportDataListBean.getData().getWeekList());
                        //        画图
                        inntLineChart();
//              运动时长
                        totalSportTime.setText(sportDataListBean.getData().getTotalSportTime() + "小时");


                    } catch (Exception e) {
                        LogUtil.showLogE("解析异常");

                    }

                    break;
            }
        }
    };


    /**
     * Handles mDelayHandler messages. REFRESH_STEP_WHAT polls the step service. 1 sums calorie and
     * distance strings from a JSON array of StepBean. 2 places daily step counts into steps. Every
     * path returns false.
     */
    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT:
                    //每隔500毫秒获取传感器获取的步数，并再次发送该消息
                    if (null != iSportStepInterface) {
                        // If the remote call throws, step stays 0. When that differs from
                        // mStepSum, the labels are reset to 0.
                        int step = 0;
                        try {
                            step = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Redrawing only on change avoids rewriting four views every 500 ms when
                        // the count is steady.
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    // Rescheduled outside the null check, so the loop survives ticks that come
                    // before the connection.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
                case 1:

                    StepBean stepBean;
                    JSONArray array;
                    try {
                        array = new JSONArray((String) msg.obj);
                        // Running sums across all array entries. For example, kaluli values "1.5"
                        // and "2.25" give 3.75. A non-numeric value throws inside the inner try,
                        // whose catch keeps the sums made so far.
                        double kal = 0;
                        double km = 0;
                        try {
                            LogUtil.showLogE(array.get(0).toString());
                            for (int i = 0; i < array.length(); i++) {

                                stepBean = (new Gson().fromJson(array.get(i).toString(), StepBean.class));
                                kal = kal + Double.valueOf(stepBean.getKaluli());
                                km = km + Double.valueOf(stepBean.getKm());
                            }

                        } catch (Exception e) {
                            LogUtil.showLogE("解析异常");

                        }
                        // The pattern always prints two decimals and at least one integer digit:
                        // 3.5 becomes "3.50", and 0.125 becomes "0.12" under the default half-even
                        // rounding.
                        DecimalFormat df = new DecimalFormat("######0.00");
//                            卡路里数据
                        kaluli.setText("" + df.format(kal));
                        RunStepActivity.this.km.setText("" + df.format(km));
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray((String) msg.obj);
                        try {
                            LogUtil.showLogE(jsonArray.get(0).toString());
                            if (jsonArray.length() == 0) return false;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StepBean bean = (new Gson().fromJson(jsonArray.get(i).toString(), StepBean.class));
                                // Each bean's date is looked up in dayList, except its last entry,
                                // and the count is stored at the matching index. For example, a
                                // bean dated like dayList.get(2) sets steps[2]. Slot 6 is then
                                // overwritten with the live count.
                                for (int j = 0; j < dayList.size() - 1; j++) {
                                    if (dayList.get(j).equals(bean.getToday())) {
                                        steps[j] = bean.getStepNum();
//                            把步数按日期顺序放在steps里
                                    }
                                }
                            }
                            //          得到七天每天步数
                            steps[6] = mStepSum;
                            for (int k = 0; k < steps.length; k++) {
                            }
                        } catch (Exception e) {
                            LogUtil.showLogE("解析异常");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();


                    }
                    break;
            }
            return false;
        }
    }


    /**
     * Writes mStepSum to the number label, ring, calorie and distance labels. Both callers,
     * onServiceConnected and the polling callback, run on the main thread.
     */
    private void updateStepCount() {
        LogUtil.showLogE("updateStepCount : " + mStepSum);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        stepNum.setText(mStepSum + "");
        // Integer math that maps 5000 steps to 360. For example, 2500 * 360 / 5000 = 180, 13 steps
        // give 0, and 7500 give 540, beyond a full turn.
        doughnutView.setValue(mStepSum * 360 / 5000);
        // The kaluli and km labels are also written by the message-1 branch, so whichever runs
        // last wins.
        kaluli.setText(getCalorieByStep(mStepSum));
        km.setText(getDistanceByStep(mStepSum));
    }

    /**
     * 根据步数计算出卡路里
     *
     * @param stepNums 步数
     */
    static String getCalorieByStep(long stepNums) {
        String result;

        long step = stepNums;
        // 每步划过的距离  约0.6
        float stepDistance = (float) 0.6;
        // 每米运动需要消耗的卡路里
        float unit = (float) 1.036;

        // 步数 × 每步距离 × 60 × 每米消耗 ÷ 1000
        float calories = step * stepDistance * 60 * unit / 1000;
        // Float math, one decimal. For example, 1000 steps give 1000 * 0.6 * 60 * 1.036 / 1000 =
        // 37.296, shown as "37.3". 0 steps give "0.0".
        result = String.format("%.1f", calories);
        return result;
    }


    /**
     * 根据步数计算出路程 公里km
     *
     * @param stepNums 步数
     */
    static String getDistanceByStep(long stepNums) {
        String result;
        long step = stepNums;
        // 每步0.6米
        float stepDistance = (float) 0.6;
        // 乘以步数为一直走过的路程
        float distance = stepDistance * step;
        // 米转换成千米，除以1000
        distance = distance / 1000;
        // For example, 1000 steps give 600 m, then 0.6 km, shown as "0.60". 0 steps give "0.00".
        result = String.format("%.2f", distance);
        return result;
    }

    /**
     * 画图
     */
    private void inntLineChart() {
        // An empty description text leaves no description label on the chart.
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.RED);
        description.setTextSize(20);
        lineChart.setDescription(description);
        lineChart.setNoDataText("没有数据");
        lineChart.setNoDataTextColor(Color.BLUE);
        lineChart.setDrawGridBackground(false);

        lineChart.setDrawBorders(false);

        // weekList index i is plotted at x = i + 1; null entries plot as 0. For example, three
        // days give x values 1, 2 and 3.
        for (int i = 0; i < weekList.size(); i++) {
            values1.add(new Entry(i + 1, weekList.get(i) != null ? weekList.get(i).getIntegral() : 0));
            //   画图点数据
        }
        XAxis xAxis = lineChart.getXAxis();

        xAxis.setEnabled(true);
        //设置X轴的线
        xAxis.setDrawAxisLine(true);
        //不绘制X轴网格线
        xAxis.setDrawGridLines(false);
        //设置x轴值
        xAxis.setDrawLabels(true);
        //设置x轴向下显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //X轴文字颜色
        xAxis.setTextColor(getResources().getColor(R.color.selector_abo));
        // 显示轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        //加入对应索引下的日期

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                // Undoes the +1 offset, so axis value 1 shows weekList.get(0).getDate(). It relies
                // on being asked only for values 1 through weekList.size().
                return weekList.get((int) value - 1).getDate();
            }
        });

//  设置右边不显示
        lineChart.getAxisRight().setEnabled(false);

//  设置左轴表示
        YAxis leftAxis = lineChart.getAxisLeft();
        // Keeps the y axis anchored at 0 rather than at the smallest integral value.
        leftAxis.setStartAtZero(true);

//  左轴文字颜色
        leftAxis.setTextColor(getResources().getColor(R.color.selector_abo));

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        //绘制0轴线
        leftAxis.setDrawZeroLine(true);


//线性集合展示
        LineDataSet lineDataSet1;

//判断当前是否有数据
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            // On later calls the existing, already styled set is reused and only its values are
            // replaced. The styling in the else branch runs once, on the first draw.
            lineDataSet1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet1.setValues(values1);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            //第一次显示图表
            lineDataSet1 = new LineDataSet(values1, "步数");
            lineDataSet1.setColor(this.getResources().getColor(R.color.themeColor));
            //          圆点颜色
            lineDataSet1.setCircleColor(this.getResources().getColor(R.color.themeColor));
            lineDataSet1.setCircleColorHole(this.getResources().getColor(R.color.themeColor));
            lineDataSet1.setLineWidth(1f);
            ///点的半径
            lineDataSet1.setCircleRadius(3f);


//  设置高亮虚线
            lineDataSet1.enableDashedHighlightLine(10f, 5f, 0f);
            lineDataSet1.setHighlightLineWidth(2f);
            // Highlighting is off, so the dashed line, width and colour set above only apply if it
            // is turned back on.
            lineDataSet1.setHighlightEnabled(false);
            lineDataSet1.setHighLightColor(Color.RED);


//          设置点上面的数据是否显示
            lineDataSet1.setValueTextSize(0);
//  设置线的下部是否填充（图表渐变阴影）
            lineDataSet1.setDrawFilled(true);
//             设置渐变颜色
            lineDataSet1.setFillDrawable(getResources().getDrawable(R.drawable.fade_blue));
//            数值格式，不保留小数
            final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
            // Value text size is 0, so these labels are not visible. If shown, 12345.6 would read
            // "12,346".
            lineDataSet1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return mFormat.format(value);
                }
            });


        }
        // A new LineData wrapping the set is built and set on every call, including when the set
        // was reused.
        ArrayList<ILineDataSet> dataSet = new ArrayList<ILineDataSet>();
        dataSet.add(lineDataSet1);
        //线性对象
        LineData lineData = new LineData(dataSet);
        //不显示图例
        lineChart.getLegend().setEnabled(false);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }


    /**
     * 修改图表填充背景。
     *
     * @param drawable
     */
    public void setChartFillDrawable(Drawable drawable) {
        // Acts only after inntLineChart has given the chart a data set; before that, the call does
        // nothing.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and clearing every mDelayHandler message stops polling. Without the clear, the
        // loop would keep rescheduling itself and updating this destroyed activity's views.
        unbindService(serviceConnection);
        mDelayHandler.removeCallbacksAndMessages(null);
    }


}
