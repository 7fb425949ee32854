/*
 * Lists the user's orders in pages of 10 and returns the one whose confirm button is tapped, with
 * result code 81 and the extra ordBean. Every resume and pull-down reloads page 1, and pull-up
 * asks for the next page. downloadData shows a progress dialog and hands the remote call to
 * ThreadTask, whose runnable posts the JSON or a failure to mHandler. mHandler closes the dialog,
 * ends the pull animation, then merges the page into list or steps page back. isRefresh marks a
 * request in flight, so a pull during one is only acknowledged.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.MyOrdListBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrdActivity extends BaseActivity_bate {
    TitleBarBate titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteam;
    }
    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("订单");
    }
    @Override
    protected void initView() {

    }

    /**
     * Page number sent to the server, starting at 1. Pull-up raises it, and a failed request
     * lowers it again, but never below 1.
     */
    int page=1;
    /**
     * True from dispatch until the runnable has a reply or an error; while true, downloadData only
     * stops the pull animation.
     */
    boolean isRefresh;
    CommonAdapter<MyOrdListBean.DataBean.ListBean>adapter;
    List<MyOrdListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void innt() {
        // BOTH enables pull-down to reload and pull-up to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                downloadData();
                isRefresh = true;
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page only advances when no request is running, otherwise downloadData just
                // ends the pull. From page 2, an idle pull-up requests page 3.
                if (!isRefresh) {
                    page++;
                }
                downloadData();
                // Set after the call, so the request just started, or one still running, blocks
                // further pulls until the runnable clears the flag.
                isRefresh = true;
            }
        });
        adapter = new CommonAdapter<MyOrdListBean.DataBean.ListBean>(this, list, R.layout.item_myord) {
            @Override
            public void convert(ViewHolder holder, int position, MyOrdListBean.DataBean.ListBean item) {
                LogUtil.showLogE("item.getSta_name():"+item.getSta_name()+";item.getSta_addr():"+item.getSta_addr()+";item.getOrd_time():"+item.getOrd_time()+";item.getCover_photo():"+item.getCover_photo());
                holder.setText(R.id.staName, item.getSta_name());
                holder.setText(R.id.staAddr, item.getSta_addr());
                holder.setText(R.id.ordTime, item.getOrd_time());
                // The fees view is hidden and the confirm button shown, since a tap here returns
                // the order to the caller.
                holder.getConvertView().findViewById(R.id.fees).setVisibility(View.GONE);
                holder.setImageByUrl(R.id.iv, item.getCover_photo(), MyOrdActivity.this);
                TextView determine = (TextView) holder.getConvertView().findViewById(R.id.determine);
                determine.setVisibility(View.VISIBLE);
                determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // item is the bean of the row this listener was created for, so that row's
                        // order is the one returned.
                        intent.putExtra("ordBean",item);
                        setResult(81,intent);
                        finish();
                    }
                });
            }
        };


        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);

    }
    @Override
    protected void inntEvent() {
        // The title bar's text action opens VanuePreActivity without finishing, so returning here
        // triggers onResume and reloads page 1.
        titleBar.setTextViewOnclick("创建", new IonClick() {
            @Override
            public void click(String value) {
                startActivity(new Intent(MyOrdActivity.this,VanuePreActivity.class));
            }
        });
    }

    PullToRefreshListView listView;

    /**
     * While a request is in flight this only ends the pull animation. Otherwise it shows a
     * progress dialog that a touch outside dismisses, and queues the remote call with page, 10
     * rows and the user id.
     */
    private void downloadData() {
        if(isRefresh){
            listView.onRefreshComplete();
            return;
        }
        progressDialog = ProgressDialog.show(this,"","数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread().start();
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("page",page);
                    map.put("rows",10);
                    map.put("userId",MyUtil.getUserId(MyOrdActivity.this));

                    String str = (String) RMIClient.invoke(new PublicParams("/busiOrder/findPkOrderByUserId"),map);
                    LogUtil.showLogE("userId="+MyUtil.getUserId(MyOrdActivity.this)+"查询订单列表接口(未使用的订单):"+str);
                    // Cleared before posting, so later pulls see the request as finished.
                    isRefresh=false;

                    Message mes = new Message();
                    // what 1 carries the JSON reply; what 0 signals a failed call.
                    mes.what=1;
                    mes.obj=str;
                    mHandler.sendMessage(mes);

                } catch (RemoteInvokeException e) {
                    isRefresh=false;
                    LogUtil.showLogE("查询订单列表接口(未使用的订单):请求失败");
                    e.printStackTrace();
                    Message mes = new Message();
                    mes.what=0;
                    mHandler.sendMessage(mes);
                }

            }
        }, 1000);
    }

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Undoes the pull-up increment: a failed page 3 leaves page at 2, and the next
                    // pull-up asks for 3 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    NetUtils.connetNet(MyOrdActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String str = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        MyOrdListBean bean = gson.fromJson(str, MyOrdListBean.class);
                        // A nonzero returnCode leaves list and adapter untouched.
                        if (bean.getReturnCode()==0){
                            // Page 1 replaces the list and later pages append, so a reload on
                            // resume does not duplicate rows.
                            if(page==1) {
                                list.clear();
                            }
                            // An empty later page adds nothing and page keeps that number, so the
                            // next pull-up asks for the page after it.
                            if (bean.getData().getList().size()!=0) {
                                List<MyOrdListBean.DataBean.ListBean> dataBeanList = bean.getData().getList();
                                list.addAll(dataBeanList);
                            }else if (page == 1) {
                                // An empty first page opens the dialog asking to
                                // book a venue.
                                showAlertDialog();
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }catch (Exception e){
                        // Malformed or null JSON, or a reply without data or list, lands here and
                        // is only logged.
                        LogUtil.showLogE("解析异常");
                        //空解析不上
                    }
                    break;

            }

        }
    };

    @Override
    protected void download() {

    }
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        // Reloads page 1 every time the activity comes to the front, including first start and the
        // return from VanuePreActivity.
        super.onResume();
        LogUtil.showLogE("onResume");
        page=1;
        downloadData();
        isRefresh=true;
    }

    public void showAlertDialog(){
        // The positive button opens VanuePreActivity and keeps this screen, so coming back
        // reloads. The negative button finishes without setting a result here.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您尚未预定场馆，无法选择场地，请点击‘场馆预定’进行场地预定或点击‘返回’选择‘自行约定’。");
        builder.setPositiveButton("场馆预定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MyOrdActivity.this,VanuePreActivity.class));
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

}
