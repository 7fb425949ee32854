/*
 * Shows a paged, pull-to-refresh list of fitness experts and opens a detail screen for a tapped
 * row. A pull in either direction sets page and calls download, which runs the remote call on a
 * worker thread with the user id, page and 10 rows. The result comes back as a Message to
 * mHandler, which parses the JSON, replaces or extends list (the data behind adapter) and rolls
 * page back when a request fails or returns nothing. isRefresh marks a pending request, so a pull
 * made meanwhile neither moves page nor starts a second call.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SportManListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class SportManActivity extends BaseActivity_bate {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * Page to request, starting at 1: pull-down resets it to 1 and pull-up increments it. The
     * handler decrements it when a later page fails or comes back empty, so the next pull-up
     * retries the same number.
     */
    int page = 1;
    CommonAdapter<SportManListBean.DataBean.ListBean> adapter;
    /**
     * Rows shown by adapter; cleared and appended only inside mHandler, and indexed by item
     * clicks.
     */
    List<SportManListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * True while a request is pending: the pull listeners set it after calling download, and the
     * worker thread clears it once the call returns or throws.
     */
    boolean isRefresh;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("运动达人");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefresh is read before download and set after it, so the first pull starts a
                // request while a pull during a pending one only ends its refresh animation.
                if(!isRefresh) page = 1;
                download();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isRefresh) page++;
                download();
                isRefresh = true;
            }
        });


        adapter = new CommonAdapter<SportManListBean.DataBean.ListBean>(this,list,R.layout.item_sport_man) {
            @Override
            public void convert(ViewHolder helper, int position, SportManListBean.DataBean.ListBean item) {
                helper.setImageByUrl(R.id.image,item.getUser_image(),SportManActivity.this);
                helper.setText(R.id.name,item.getNick_name());
                helper.setImageByUrl(R.id.image_fe_icon,item.getFe_icon(),SportManActivity.this);
                helper.setText(R.id.title,item.getName()+"达人");
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SportManActivity.this,SportManInfoActivity.class);
                // the pull-to-refresh header occupies position 0
                intent.putExtra("feId",list.get(position-1).getFe_id());
                intent.putExtra("user_id",list.get(position-1).getUser_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void download() {
        // A request is already pending, so only the pull indicator is released; the listener left
        // page unchanged.
        if(isRefresh){
            listView.onRefreshComplete();
            return;
        }

        progressDialog = ProgressDialog.show(this,"","数据请求中...请稍后");
        // Touching outside dismisses the dialog but does not stop the worker task.
        progressDialog.setCanceledOnTouchOutside(true);

        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                // Builds the body {conditions:{userId}, pageModel:{page, rows:10}}; page is read
                // here on the worker thread, after the listener has already adjusted it.
                Map map = new HashMap();
                Map conditions = new HashMap();
                conditions.put("userId",MyUtil.getUserId(SportManActivity.this));
                map.put("conditions",conditions);

                Map pagemodel = new HashMap();
                pagemodel.put("page",page);
                pagemodel.put("rows",10);
                map.put("pageModel",pagemodel);

                Message mesg = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/fitnessExpert/lists");
                    String result = RMIClient.invoke(publicParams,map);
                    LogUtil.showLogE("查询运动达人:"+result);
                    // isRefresh is cleared on both paths before the message is posted, so the next
                    // pull can start a request.
                    isRefresh =false;
                    mesg.what = 1;
                    mesg.obj = result;
                    mHandler.sendMessage(mesg);
                }catch (Exception e){
                    LogUtil.showLogE("查询查询运动达人请求失败");
                    mesg.what = 0;
                    isRefresh =false;
                    mHandler.sendMessage(mesg);
                }
            }
        },1000);

    }
    ProgressDialog progressDialog;
    /**
     * Receives what 0 for a failed call and what 1 with the raw JSON string in obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(SportManActivity.this,"请求失败，请检查网络");
                    // Undoes the pull-up increment: a failed page 3 request sets page back to 2,
                    // so pulling up again asks for 3; page 1 is never lowered.
                    if(page>1) page--;
                    NetUtils.connetNet(SportManActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    try {
                        SportManListBean info = new Gson().fromJson((String) msg.obj, SportManListBean.class);
                        // A first-page response replaces the rows instead of appending to them.
                        if(1==page){
                            list.clear();
                        }
                        if (info.getReturnCode()==0) {
                            if(info.getData().getList().size()!=0){
                                if(page==1) no_data.setVisibility(View.GONE);
                                list.addAll(info.getData().getList());
                            }else{
                                // An empty first page shows the placeholder; an empty later page
                                // decrements page so the next pull-up asks for the same page
                                // again.
                                if(page==1) no_data.setVisibility(View.VISIBLE);
                                else{
                                    ToastUtil.showText(SportManActivity.this,"无更多内容");
                                    page--;
                                }
                            }
                        } else {
                            ToastUtil.showText(SportManActivity.this,"服务器异常");
                            // A non-zero return code is treated like a failure for paging: page 4
                            // goes back to 3.
                            if(page>1) page--;
                        }
                        // Runs for every parsed response, so a cleared first page also redraws as
                        // empty.
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){}
                    break;
            }
        }
    };
}
