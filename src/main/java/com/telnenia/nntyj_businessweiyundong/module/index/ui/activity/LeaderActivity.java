/*
 * Shows a paged leadership list from the remote /leadership/list service, 20 rows per page, newest
 * createTime first. download() runs the request on a worker thread, with isRefresh keeping a
 * second request from starting while one is in flight, and posts the reply to mHandler. On the
 * main thread, mHandler replaces the list on page 1, appends on later pages and shows or hides the
 * no_data view. Tapping a row opens LeaderInfoActivity with that leader's id.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.LeaderListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LeaderActivity extends BaseActivity{


    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.no_data)
    View no_data;


    CommonAdapter<LeaderListBean.DataBean.ListBean> adapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("领导通道");
        titleBar.setBg(R.mipmap.tittle);
        // Both pull directions are enabled: pull-down reloads page 1 and pull-up loads the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // download() sets isRefresh itself. Further pulls only close the indicator until
                // the worker thread clears the flag.
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked before page++ so that a pull-up during a running request does not skip a
                // page.
                if (isRefresh) {
                    listview.onRefreshComplete();
                    return;
                }
                page++;
                download();
            }
        });
        // Each row shows the name and department, using an empty string for null, and the photo
        // loaded by Glide with rounded corners of radius 5.
        adapter = new CommonAdapter<LeaderListBean.DataBean.ListBean>(this,list, R.layout.item_leader) {
            @Override
            public void convert(ViewHolder helper, int position, LeaderListBean.DataBean.ListBean item) {
                helper.setText(R.id.title,item.getLdName()==null?"":item.getLdName());
                helper.setText(R.id.subTitle, item.getLdDept() ==null?"":item.getLdDept());
                ImageView iv= (ImageView) helper.getConvertView().findViewById(R.id.photo);
                Glide.with(LeaderActivity.this).load(item.getLdPhoto()).bitmapTransform(new RoundedCornersTransformation(LeaderActivity.this, 5, 0, RoundedCornersTransformation.CornerType.ALL)).into(iv);
            }
        };
        listview.getRefreshableView().setDivider(null);
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {






        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(LeaderActivity.this, LeaderInfoActivity.class);
                // Subtracts 1 because the pull-to-refresh header is the only header and takes
                // position 0. For example, position 1 maps to list[0].
                intent.putExtra("id",list.get(position-1).getLdId());
                startActivity(intent);
            }
        });


    }

    List<LeaderListBean.DataBean.ListBean> list=new ArrayList<>();

    /**
     * One-based page number. Pull-down resets it, pull-up increments it, and a failure on a later
     * page steps it back.
     */
    int page=1;
    /**
     * True while a request is running. The worker thread clears it on both
     * success and failure.
     */
    boolean isRefresh;

    @Override
    protected void download() {
        // A call made while a request is running only closes the pull indicator.
        if(isRefresh){
            listview.onRefreshComplete();
            return;
        }
        isRefresh = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // Paging goes nested under pageModel as page and rows. Ordering goes as
                    // single-element arrays naming createTime and desc.
                    Map<String, Object> pageModel = new HashMap<>();
                    pageModel.put("page", page);
                    pageModel.put("rows", 20);
                    map.put("pageModel", pageModel);

                    map.put("orderColumn", new String[]{"createTime"});
                    map.put("orderType", new String[]{"desc"});


                    String returnJson = RMIClient.invoke(new PublicParams("/leadership/list"), map);
                    LogUtil.showLogE("查询领导通道列表接口():" + returnJson);

                    isRefresh=false;
                    Message msg = new Message();
                    msg.obj = returnJson;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    isRefresh=false;
                    LogUtil.showLogE("查询领导通道列表接口():请求失败");
                    LogUtil.showLogE(e.getMessage());
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();


    }
    Handler mHandler=new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String returnJson;
            switch (msg.what) {
                case 0:
                    listview.onRefreshComplete();
                    // Reverses the pull-up's page++ so the same page is asked for again. For
                    // example, if page 2 fails, page goes back to 1.
                    if(page>1){
                        page--;
                    }
                    ToastUtil.showText(LeaderActivity.this,"请求失败，请检查网络");
                    NetUtils.connetNet(LeaderActivity.this);
                    break;
                case 1:
                    // Closed before parsing so that a parse failure still ends the refresh
                    // animation.
                    listview.onRefreshComplete();
                    returnJson = (String) msg.obj;

                    try {
                        LeaderListBean leaderListBean = new Gson().fromJson(returnJson, LeaderListBean.class);
                        if(leaderListBean.getReturnCode()==0){
                            // Page 1 replaces the list, and later pages append. A non-zero
                            // returnCode changes nothing.
                            if(page==1){
                                list.clear();
                            }
                            if(leaderListBean.getData().getList().size()!=0){
                                // On page 1, a non-empty reply hides no_data and an empty reply
                                // shows it. An empty later page only shows a toast that there is
                                // no more content.
                                if(page==1){
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(leaderListBean.getData().getList());
                            }else{
                                if(page==1){
                                    no_data.setVisibility(View.VISIBLE);
                                }else{
                                    ToastUtil.showText(LeaderActivity.this,"无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("LeaderActivity解析异常");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Uses the activity_news_notice layout, which must contain titleBar, listview and no_data,
        // because the binding looks up all three as required views.
        return R.layout.activity_news_notice;
    }

}
