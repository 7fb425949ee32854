/*
 * Shows a pull-to-refresh list of clubs loaded ten at a time from the /orgClub/list remote call,
 * and opens a club's detail or the create-club screen on taps. download starts a worker thread
 * that builds the paged query and posts the raw reply to mHandler. The handler parses it on the UI
 * thread and either replaces the list (page 1) or appends to it. The fields list, page and
 * isRefresh are shared between the refresh listener, the worker and the handler: page picks which
 * page to fetch, and isRefresh keeps a second request from starting while one is running.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.HqlCondition;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.ClubBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  俱乐部
 *
 */
public class ClubActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.create)
    TextView create;

    /**
     * Renders the same list object that mHandler fills, so changes show once notifyDataSetChanged
     * is called.
     */
    CommonAdapter<ClubBean.DataBean.ListBean> adapter;
    /**
     * True from the moment download starts a worker until that worker gets a reply or an error; it
     * is written on the worker thread and read on the UI thread.
     */
    boolean isRefresh;

    //    接口返回值处理
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    NetUtils.connetNet(ClubActivity.this);
                    // The refresh indicator is stopped on failure too, so the spinner does not
                    // stay up after an error.
                    listView.onRefreshComplete();
                    break;
                case 1:
                    listView.onRefreshComplete();
                    String re = (String) msg.obj;
                    Gson gson = new Gson();
                    ClubBean clubBean = gson.fromJson(re, ClubBean.class);
                    // Only returnCode 0 changes the list. For page 1 the old rows are dropped
                    // first, so a pull-down replaces them; later pages are appended, e.g. page 2
                    // adds its up to 10 rows after the first 10.
                    if (clubBean.getReturnCode() == 0) {
                        if (page == 1) {
                            list.clear();

                        }
                        list.addAll(clubBean.getData().getList());

                    }
                    // Called even when returnCode is not 0; the list is then unchanged.
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };
    List<ClubBean.DataBean.ListBean> list = new ArrayList<>();
    int page = 1;

    @Override
    protected void innt() {
        titleBar.setTitle("俱乐部");
        titleBar.setBg(R.mipmap.tittle);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is reset only when no request is running, so it does not change under a
                // worker that is still building its query.
                if (!isRefresh) page = 1;
                // download() sets isRefresh before it starts the worker, which clears it. A pull
                // made while a request is running only ends the refresh indicator.
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1 has loaded, a pull-up sets page to 2 and the next request
                // asks for page 2 with 10 rows.
                if (!isRefresh) page++;
                download();
            }
        });
        // Each item_club row shows the club name, left blank when it is null, and a type label.
        adapter = new CommonAdapter<ClubBean.DataBean.ListBean>(this, list, R.layout.item_club) {
            @Override
            public void convert(ViewHolder holder, int position, ClubBean.DataBean.ListBean classListBean) {
//                俱乐部标题
                holder.setText(R.id.clubName, classListBean.getClubName() == null ? "" : classListBean.getClubName());

                String type = "";
                //      俱乐部类型（0：综合性场馆    1：篮球   2：足球   3：排球   5：乒乓球   6：羽毛球   7：游泳   8：田径   9：健身   10：其他）
                switch (classListBean.getClubType()) {
                    case 0:
                        type = "综合性场馆";
                        break;
                    case 1:
                        type = "篮球";
                        break;
                    case 2:
                        type = "足球";
                        break;
                    case 3:
                        type = "排球";
                        break;
                    case 4:
                        type = "排球";
                        break;
                    case 5:
                        type = "乒乓球";
                        break;
                    case 6:
                        type = "羽毛球";
                        break;
                    case 7:
                        type = "游泳";
                        break;
                    case 8:
                        type = "田径";
                        break;
                    case 9:
                        type = "健身";
                        break;
                    case 10:
                        type = "其他";
                        break;
                }

                holder.setText(R.id.clubType,type);
            }


        };
        listView.setAdapter(adapter);


    }

    @Override
    protected void inntEvent() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClubActivity.this, ClubInfoActivity.class);
                // The pull-to-refresh list puts its loading header at position 0, so the first
                // club arrives as position 1 and maps to list index 0. The id travels under the
                // extra key clubId, which ClubInfoActivity reads back.
                intent.putExtra("clubId", list.get(position - 1).getClubId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void download() {
        // While a request is in flight this call only stops the indicator, so a second worker is
        // not started.
        if (isRefresh) {
            listView.onRefreshComplete();
            return;
        }
        isRefresh = true;
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The query keeps clubs with clubStatus = 1 and organizationType = 1 and asks
                    // for page `page` with 10 rows, highest clubId first.
                    HibernateQueryModel hqm = new HibernateQueryModel();
                    List<HqlCondition> conditions = new ArrayList<>();
                    HqlCondition hc = new HqlCondition();
                    hc.setKey("clubStatus");
                    hc.setCondition("=");
                    hc.setValue(1);// 俱乐部状态
                    conditions.add(hc);
                    hc = new HqlCondition();
                    hc.setKey("organizationType");
                    hc.setCondition("=");
                    hc.setValue(1);// 组织类型
                    conditions.add(hc);
                    hqm.setConditions(conditions);

                    PageModel pm = new PageModel();
                    pm.setPage(page);
                    pm.setRows(10);
                    hqm.setPageModel(pm);
                    hqm.setOrderColumn(new String[]{"clubId"});
                    hqm.setOrderType(new String[]{"desc"});

                    // This is a blocking remote call, which is why it runs on the worker thread
                    // and not the UI thread.
                    String result = RMIClient.invoke(new PublicParams("/orgClub/list"), hqm);
                    LogUtil.showLogE("查询俱乐部列表接口():" + result);
                    // Cleared before the message is posted, so a new pull may already start while
                    // the handler is still showing this result.
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("查询订单列表接口():请求失败");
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
        return R.layout.activity_club;
    }

    @Override
    protected void initView() {

    }

    /**
     * Bound to the create view by ClubActivity_ViewBinding; any other id falls through and does
     * nothing.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.create:
                startActivity(new Intent(ClubActivity.this, CreateClubActibity.class));
                break;
        }

    }
}
