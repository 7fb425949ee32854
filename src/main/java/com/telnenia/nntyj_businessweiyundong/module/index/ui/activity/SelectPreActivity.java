/*
 * Lets the user pick ground-and-time cells for one venue across a strip of five days, and submits
 * them as a booking order. Query values come from the launching Intent. download fetches the grid
 * on a network thread, and mHandler then builds the column titles (grounds) and row titles (time
 * ranges) and redraws a fresh ScrollTableView, marking flag-1 cells unselectable. Taps add or
 * remove cells in select_list and update the per-session price totalPri, which is shown multiplied
 * by num. Picking another day clears the selection, recomputes date and fetches again, while a
 * successful submit opens the order info screen.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.SelectRecyclerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.GrdListBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.loopeer.android.librarys.scrolltable.IScrollRemoveAndPre;
import com.loopeer.android.librarys.scrolltable.IScrollerAndPre;
import com.loopeer.android.librarys.scrolltable.Position;
import com.loopeer.android.librarys.scrolltable.ScrollTableView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约
 * */
public class SelectPreActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    LinearLayout scroll_table_view_line;
    /**
     * Its single child is a LinearLayout whose even-indexed children are the day buttons, each
     * with a week label first and a date label second. Both inntScrollviewText and doClick assume
     * child 2k is the day k days after today.
     */
    HorizontalScrollView horizontalscrollview;
    TextView totalpre_tv;
    LinearLayout linear1;
    LinearLayout linear2;
    LinearLayout linear3;
    LinearLayout linear4;
    LinearLayout linear5;
    TextView times;
    TextView submit_ord;
    RecyclerView recyclerView;

    ScrollTableView scrollTableView;
    /**
     * Shared by the grid fetch and the order submit. Each call replaces it, so mHandler dismisses
     * whichever dialog was shown last.
     */
    ProgressDialog progressDialog;

    /**
     * One entry per table row (time slot), each holding that slot's grounds in column order. It is
     * replaced on each successful fetch.
     */
    List<GrdListBean.DataBean.BookDatesBean> dataList;

    long staId;         //场馆ID
    long merId;         //商户ID
    int inDoor;         //场地所处位置
    int grdType;        //场地类型
    String date;        //预约时间
    String cycle;       //周期
    int num;            //次数
    int stadiumType;    //类型区分
    /**
     * Sum of the fees of the selected cells for a single session, rounded to two decimals by
     * doBigDecimal. The displayed total is this value times num.
     */
    double totalPri = 0.0;      //总费用
    LinearLayout currentLinear; //当前选择的时间
    int current_arr;
    String current_calendar;
    ArrayList<String> topTitles;    //顶部集合
    ArrayList<String> leftTitle;    //侧边集合
    /**
     * The chosen cells, re-sorted with GrdsComparator after every add and emptied whenever another
     * day is picked. createOrder sends all of them, and it also sends the first one's ground id on
     * its own.
     */
    List<GrdListBean.DataBean.BookDatesBean.GrdsBean> select_list = new ArrayList<>();
    SelectRecyclerAdapter adapter;
    /**
     * Cells whose flag is 1, stored as (column, row). createContent clears and refills it, and it
     * is handed to the table together with the content.
     */
    ArrayList<Position> unablePositions = new ArrayList<>();
    /**
     * The last parsed grid response. The tap listeners index it by row y and column x, so it has
     * to describe the table currently on screen.
     */
    GrdListBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectpre;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("选择场地");
    }

    /**
     * The selection strip scrolls horizontally. The adapter is given select_list itself, so
     * calling notifyDataSetChanged after each change to the list is what refreshes it.
     */
    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SelectRecyclerAdapter(select_list, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the query values from the Intent: missing ids and types default to -1 and num defaults
     * to 1. It then labels the day strip and marks the first day as current, so that tapping it
     * does not trigger a refetch.
     */
    @Override
    protected void innt() {
        Intent intent = getIntent();
        staId = intent.getLongExtra("staId", -1);
        grdType = intent.getIntExtra("grdType", -1);
        date = intent.getStringExtra("time");
        cycle = intent.getStringExtra("reqCycle");
        num = intent.getIntExtra("num", 1);
        inDoor = getIntent().getIntExtra("inDoor", -1);
        merId = getIntent().getLongExtra("merId", -1L);
        stadiumType = getIntent().getIntExtra("stadiumType", -1);

        LogUtil.showLogE("staId:" + staId +
                " ;grdType:" + grdType +
                "; date:" + date +
                " ;cycle:" + cycle +
                " ;num:" + num +
                " ;inDoor:" + inDoor);
        inntScrollviewText();

        currentLinear = linear1;
    }

    /**
     * For even child i it writes entries i/2 of the week and calendar lists; for example, child 4
     * gets index 2. Both lists need at least as many entries as there are even children, or get
     * throws.
     */
    private void inntScrollviewText() {
        List<String> week = MyUtil.getWeekOfDateList();
        List<String> calendar = MyUtil.getCalendar();
        View childAt = horizontalscrollview.getChildAt(0);
        for (int i = 0; i < ((LinearLayout) childAt).getChildCount(); i++) {
            if (i % 2 == 0) {
                LinearLayout childAt2 = (LinearLayout) ((LinearLayout) childAt).getChildAt(i);
                TextView week_tv = (TextView) childAt2.getChildAt(0);
                TextView calen_tv = (TextView) childAt2.getChildAt(1);
                int j = i / 2;
                week_tv.setText(week.get(j));
                calen_tv.setText(calendar.get(j));
            }
        }
    }

    /**
     * Submitting with nothing selected only shows a toast and sends no request.
     */
    @Override
    protected void inntEvent() {
        submit_ord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select_list.size() == 0) {
                    ToastUtil.showText(SelectPreActivity.this, "请选择场地及时间");
                    return;
                }
                createOrder();
            }
        });
    }

    /**
     * Builds one begin/end/grdId map per selected cell, adds the venue, type, date, cycle, count,
     * user and merchant, and posts all of it on the network thread. The reply reaches mHandler as
     * what 2; a RemoteInvokeException reaches it as what 0. Unlike the fetch dialog, this one can
     * be dismissed by touching outside it.
     */
    private void createOrder() {
        progressDialog = ProgressDialog.show(SelectPreActivity.this, "",
                "订单提交中");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Map<String, String>> times = new ArrayList<>();
                    Map<String, String> map_time;
                    for (GrdListBean.DataBean.BookDatesBean.GrdsBean bean : select_list) {
                        map_time = new HashMap<>();
                        map_time.put("begin", bean.getBeginTime());
                        map_time.put("end", bean.getEndTime());
                        map_time.put("grdId", String.valueOf(bean.getGrdId()));
                        times.add(map_time);
                    }
                    Map<String, Object> map = new HashMap<>();
                    // grdId is the first entry of the sorted selection; each of times carries its
                    // own entry's ground.
                    map.put("grdId", select_list.get(0).getGrdId());
                    map.put("staId", staId);
                    map.put("grdType", grdType);
                    map.put("bookDate", date);
                    map.put("times", times);
                    map.put("cycle", cycle);
                    map.put("num", num);
                    map.put("phone", MyUtil.getUserPhone(SelectPreActivity.this));
                    map.put("merId", merId);
                    map.put("userId", MyUtil.getUserId(SelectPreActivity.this));
                    // ordType is 1 only when stadiumType is 2. Every other value, including the -1
                    // default, gives 0.
                    if (stadiumType == 2) {
                        map.put("ordType", 1);
                    } else {
                        map.put("ordType", 0);
                    }
                    String post = RMIClient.invoke(new PublicParams("/busiOrder/insertOrder"), map);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = post;
                    mHandler.sendMessage(message);
                    LogUtil.showLogE("提交订单：" + post);
                } catch (RemoteInvokeException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);
    }

    /**
     * Posts the current query fields to the playground endpoint. The reply goes to mHandler as
     * what 1 and a RemoteInvokeException as what 0. The dialog cannot be dismissed by touching
     * outside, so the screen stays blocked until the handler runs.
     */
    @Override
    protected void download() {
        progressDialog = ProgressDialog.show(SelectPreActivity.this, "",
                "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(false);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.showLogE("time:" + MyUtil.getCurrentData());
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("staId", staId);
                    jsonObject.put("grdType", grdType);
                    jsonObject.put("date", date);
                    jsonObject.put("cycle", cycle);
                    jsonObject.put("num", num);
                    jsonObject.put("inDoor", inDoor);
                    String data = RMIClient.invoke(new PublicParams("/busiStadium/reservePlayground"), jsonObject);
                    LogUtil.showLogE("SelectPreActivity_data:" + data);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);
    }

    /**
     * Handles a tap on a day button. Tapping the current day returns early and keeps the
     * selection. Otherwise it zeroes the price, repaints every day button with the default colour,
     * and for the tapped button redraws the table from the data already held, clears the
     * selection, scrolls the strip 100 dp per position and whitens that button.
     */
    public void doClick(View view) {
        if (currentLinear == view)
            return;
        totalPri = 0;
        totalpre_tv.setText("" + totalPri);
        LinearLayout linearLayout_scroll = (LinearLayout) horizontalscrollview.getChildAt(0);
        for (int i = 0; i < ((LinearLayout) horizontalscrollview.getChildAt(0)).getChildCount(); i++) {
            if (i % 2 == 0) {
                LinearLayout childAt = (LinearLayout) ((LinearLayout) horizontalscrollview.getChildAt(0)).getChildAt(i);
                childAt.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
            }
        }
        switch (view.getId()) {
            case R.id.linear1:
                currentLinear = linear1;
                setScrollTableData(0);
                select_list.clear();
                adapter.notifyDataSetChanged();
                horizontalscrollview.smoothScrollTo(0, 0);
                linearLayout_scroll.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.linear2:
                currentLinear = linear2;
                setScrollTableData(1);
                select_list.clear();
                adapter.notifyDataSetChanged();
                horizontalscrollview.smoothScrollTo(DensityUtil.dip2px(this, 100), 0);
                linearLayout_scroll.getChildAt(2).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.linear3:
                currentLinear = linear3;
                setScrollTableData(2);
                select_list.clear();
                adapter.notifyDataSetChanged();
                horizontalscrollview.smoothScrollTo(DensityUtil.dip2px(this, 200), 0);
                linearLayout_scroll.getChildAt(4).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.linear4:
                currentLinear = linear4;
                setScrollTableData(3);
                select_list.clear();
                adapter.notifyDataSetChanged();
                horizontalscrollview.smoothScrollTo(DensityUtil.dip2px(this, 300), 0);
                linearLayout_scroll.getChildAt(6).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.linear5:
                currentLinear = linear5;
                setScrollTableData(4);
                select_list.clear();
                adapter.notifyDataSetChanged();
                horizontalscrollview.smoothScrollTo(DensityUtil.dip2px(this, 400), 0);
                linearLayout_scroll.getChildAt(8).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
        }
        // Day k is k days after today. Its table is fetched, and the order is booked on it.
        Calendar day = Calendar.getInstance();
        // The day offset is the button's child index halved; for example, linear3 at index 4 gives
        // today plus 2 days. Calendar carries the addition across month and year ends.
        day.add(Calendar.DAY_OF_MONTH, linearLayout_scroll.indexOfChild(currentLinear) / 2);
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        download();
    }

    //这里填充横排数据
    private void setScrollTableData(int arr) {
        // Before the first successful fetch both title lists are null, so the toast is all that
        // happens here. doClick still goes on to fetch the tapped day.
        if (topTitles == null || leftTitle == null) {
            ToastUtil.showText(this, "该场馆无该天的场地数据");
            return;
        }
        scrollTableView.setDatas(topTitles, leftTitle,
                createContent(leftTitle.size(), topTitles.size(), dataList), unablePositions);
    }

    /**
     * Builds a new table view on every successful fetch and wires its tap listeners. The listeners
     * read bean, select_list, num and totalPri when a tap occurs, not when they are created.
     */
    private void inntScrollTable() {
        // A day fetched again replaces the table drawn before.
        scroll_table_view_line.removeAllViews();
        scrollTableView = new ScrollTableView(this);
        scroll_table_view_line.addView(scrollTableView);
        /**
         * 点击监听事件：
         * 1.点击的位置为可用时间 向集合中添加哪一列  哪一行的对象
         * 2.集合中取出其对应的价格 计算
         * */
        scrollTableView.setiScroller(new IScrollerAndPre() {
            @Override
            public void onScrollXY(int x, int y, String content) {
                // x is the ground column and y is the time row, matching Position(j, i) in
                // createContent. For example, selecting cells priced 50 and then 30 with num 4
                // gives totalPri 80.0, times shows "(80.0/次*4次)", and the total reads 320.0.
                select_list.add(bean.getData().getBookDates().get(y).getGrds().get(x));
                Collections.sort(select_list, new GrdListBean.DataBean.BookDatesBean.GrdsComparator());
                totalPri = doBigDecimal(totalPri, bean.getData().getBookDates().get(y).getGrds().get(x).getFees(), "+");
                totalpre_tv.setText(totalPri + "");
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

                // The bracket shows the per-session price and the session count. totalpre_tv is
                // then set to their product.
                times.setText("(" + totalPri + "/次" + "*" + num + "次)");
                totalpre_tv.setText("" + doBigDecimal(totalPri, num, "*"));
            }
        });
        scrollTableView.setiScrollRemove(new IScrollRemoveAndPre() {
            @Override
            public void onScrollRemoveXY(int x, int y, String content) {
                // A cell is matched by ground id and begin time rather than by object identity.
                // The break right after remove means the for-each loop never advances over the
                // modified ArrayList, which would otherwise throw ConcurrentModificationException.
                for (GrdListBean.DataBean.BookDatesBean.GrdsBean grdsBean : select_list) {
                    if (grdsBean.getGrdId() == bean.getData().getBookDates().get(y).getGrds().get(x).getGrdId()
                            && grdsBean.getBeginTime().equals(bean.getData().getBookDates().get(y).getGrds().get(x).getBeginTime())) {
                        select_list.remove(grdsBean);
                        // The fee subtracted comes from the stored entry, so the total drops by
                        // exactly what was added for that cell, re-rounded to two places.
                        totalPri = doBigDecimal(totalPri, grdsBean.getFees(), "-");
                        times.setText("(" + totalPri + "/次" + "*" + num + "次)");
                        totalpre_tv.setText("" + doBigDecimal(totalPri, num, "*"));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        });
    }

    /**
     * Produces left_size rows of top_size cell labels. dataBeent needs at least left_size rows,
     * each with at least top_size grounds, or get throws IndexOutOfBoundsException. For example, a
     * flag-1 cell at row 1, column 2 becomes "不可选" and adds Position(2, 1); any other cell shows
     * its fee followed by 元.
     */
    private ArrayList<ArrayList<String>> createContent(int left_size, int top_size, List<GrdListBean.DataBean.BookDatesBean> dataBeent) {
        ArrayList<ArrayList<String>> contents = new ArrayList<>();
        unablePositions.clear();
        for (int i = 0; i < left_size; i++) {
            ArrayList<String> contentItem = new ArrayList<>();
            for (int j = 0; j < top_size; j++) {
                GrdListBean.DataBean.BookDatesBean.GrdsBean grdsBean = dataBeent.get(i).getGrds().get(j);
                // flag 为 1 表示不可用
                if (1 == grdsBean.getFlag()) {
                    contentItem.add("不可选");
                    unablePositions.add(new Position(j, i));
                } else {
                    contentItem.add(grdsBean.getFees() + "元");
                }
            }
            contents.add(contentItem);
        }
        return contents;
    }

    /**
     * Created at field initialisation on the main thread without an explicit Looper, so
     * handleMessage runs on the UI thread. what 0 is a network failure, 1 a grid reply and 2 an
     * order reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    ToastUtil.showText(SelectPreActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(SelectPreActivity.this);
                    break;
                case 1:
                    progressDialog.dismiss();
                    String dateStr = (String) msg.obj;
                    try {
                        // Column titles come from the grounds' numbers and row titles from the
                        // time ranges. The new table is created and dataList is set before
                        // drawing, because setScrollTableData reads both. Any exception here falls
                        // into the empty catch, leaving the earlier table and titles as they were.
                        bean = new Gson().fromJson(dateStr, GrdListBean.class);
                        if (bean.getReturnCode() == 0) {
                            topTitles = new ArrayList<>();
                            for (int i = 0; i < bean.getData().getGrds().size(); i++) {
                                topTitles.add(bean.getData().getGrds().get(i).getGrdNo() + "号场");
                            }
                            leftTitle = new ArrayList<>();
                            for (int i = 0; i < bean.getData().getTimes().size(); i++) {
                                leftTitle.add(bean.getData().getTimes().get(i).getBeginTime() + "-" + bean.getData().getTimes().get(i).getEndTime());
                            }
                            inntScrollTable();
                            dataList = bean.getData().getBookDates();
                            setScrollTableData(0);
                        } else {
                            ToastUtil.showText(SelectPreActivity.this, bean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // When returnCode is 0, consumerCode from data is passed to
                        // MyOrdInfoActivity under request code 8080. Any other code shows the
                        // server's message and keeps the current selection.
                        if (jsonObject.getInt("returnCode") == 0) {
                            ToastUtil.showText(SelectPreActivity.this, "提交订单成功");
                            JSONObject object = jsonObject.getJSONObject("data");
                            String consumerCode = object.getString("consumerCode");
                            LogUtil.showLogE("consumerCode:" + consumerCode);
                            //跳转订单信息页
                            Intent intent = new Intent(SelectPreActivity.this, MyOrdInfoActivity.class);
                            intent.putExtra("consumerCode", consumerCode);
                            startActivityForResult(intent, 8080);
                        } else {
                            String message = jsonObject.getString("message");
                            ToastUtil.showText(SelectPreActivity.this, message);
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 8080 returning result 8090 closes this screen. Any other result leaves it
        // open with its selection intact.
        if (requestCode == 8080 && resultCode == 8090) {
            finish();//返回值
            LogUtil.showLogE("回传值");
        }
    }


    /**
     * 按给定运算符计算两数，结果四舍五入保留两位小数。
     *
     * @param comput 运算符：+ - * /
     */
    private double doBigDecimal(double v1,double v2,String comput) {
        // new BigDecimal(double) takes the exact binary value of the double, and rounding to two
        // places with HALF_UP hides that error. For example, 0.1 + 0.2 is exactly
        // 0.3000000000000000166…, which is returned as 0.3. An unrecognised operator leaves the
        // result at zero. For "/", divide without a scale throws ArithmeticException when the
        // quotient does not terminate, as with 1/3, before any rounding happens.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal bigDecimal = new BigDecimal(0);
        switch (comput){
            case "+":
                bigDecimal = b1.add(b2);
                break;
            case "-":
                bigDecimal = b1.subtract(b2);
                break;
            case "*":
                bigDecimal = b1.multiply(b2);
                break;
            case "/":
                bigDecimal = b1.divide(b2);
                break;
        }
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
