/*
 * Shows a paged, pull-to-refresh list of outdoor sport information items fetched from the
 * "/outdoorSport/outdoorList" service, 20 rows per page. Becoming visible or pulling down sets
 * page to 1 and pulling up increments it; each then calls downloadAgain. downloadAgain runs the
 * remote call on a worker thread and posts either the JSON reply or a failure to mHandler.
 * mHandler fills list and refreshes the adapter. The shared flags page and isRefresh are read by
 * both threads, and isRefresh keeps a second load from starting while one is in flight. Tapping a
 * row opens the detail activity with that item's id.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.ProgressDialog;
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
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.OurdoorSportInfolistBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.OutdoorSportInformationActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 户外运动信息
 */
public class OutdoorSportInformationFragment extends BaseFragment {

    @BindView(R.id.listview)
    PullToRefreshListView    listview;
    @BindView(R.id.no_data)
    View                     no_data;
    CommonAdapter<OurdoorSportInfolistBean.DataBean.ListBean> adapter;
    List<OurdoorSportInfolistBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number of the next or current request. The handler reads this field when a
     * reply arrives, not the value that was sent, to decide whether to clear the list or undo a
     * page step.
     */
    int page = 1;
    ProgressDialog progressDialog;
    /**
     * True while a request is running: set on the main thread in downloadAgain, cleared on the
     * worker thread just before its message is posted.
     */
    boolean isRefresh;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The remote call threw. A page step above 1 is undone so the next pull-up asks
                // for the same page again, e.g. page 3 fails, page goes back to 2, and the next
                // pull-up requests 3.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    if (page > 1) {
                        page--;
                    }
                    NetUtils.connetNet(getContext());
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    try {
                        // Any parse error, or a reply with null data, lands in the empty catch and
                        // leaves the list as it was.
                        OurdoorSportInfolistBean infolistBean = new Gson().fromJson((String) msg.obj, OurdoorSportInfolistBean.class);
                        // On page 1 the old rows are cleared before the return code is checked, so
                        // a non-zero code on page 1 leaves an empty list.
                        if (page == 1) {
                            list.clear();
                        }
                        if (infolistBean.getReturnCode() == 0) {
                            if (infolistBean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(infolistBean.getData().getList());
                            } else {
                                // An empty page 1 shows the no_data view; an empty later page only
                                // shows a toast and keeps page, so the next pull-up asks for the
                                // page after it.
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(getContext(), "无更多内容");
                                }
                            }
                        } else if (page > 1) {
                            // A non-zero return code on a later page undoes the page step, as on
                            // failure.
                            page--;
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listview;
    }


    @Override
    protected void initView(View view) {
    }


    @Override
    protected void innt() {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a running load just closes the refresh indicator without changing
                // page.
                if (isRefresh) {
                    listview.onRefreshComplete();
                    return;
                }
                page = 1;
                downloadAgain();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) {
                    listview.onRefreshComplete();
                    return;
                }
                page++;
                downloadAgain();
            }
        });

        // The adapter holds the same list instance that the handler mutates, so changes appear
        // after notifyDataSetChanged.
        adapter = new CommonAdapter<OurdoorSportInfolistBean.DataBean.ListBean>(mContext, list, R.layout.item_newstype_1) {

            @Override
            public void convert(ViewHolder holder, int position, OurdoorSportInfolistBean.DataBean.ListBean item) {
                holder.setText(R.id.title, item.getOsTitle() == null ? "" : item.getOsTitle().trim());
                holder.setText(R.id.time, item.getCreateTime());
                ImageView iv = (ImageView) holder.getConvertView().findViewById(R.id.iv);
                // Loads the photo into the row image with rounded corners of radius 5 and margin 0
                // on every corner.
                Glide.with(mContext).load(item.getPhoto()).bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL)).into(iv);
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, OutdoorSportInformationActivity.class);
                // The adapter position is shifted by one against list, e.g. tapping position 1
                // opens list.get(0).
                intent.putExtra("id", list.get(position - 1).getOsId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void download() {
    }

    /**
     * Starts one background load of the current page unless one is already running. It must be
     * called on the main thread because it shows a dialog.
     */
    public void downloadAgain() {

        if(isRefresh){
            listview.onRefreshComplete();
            return;
        }
          isRefresh = true;
          progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
          // Touching outside only hides the dialog; the request keeps running and its reply is
          // still handled.
          progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker builds its parameters from page as it is when the thread runs.
                Map map = new HashMap();
                map.put("page", page);
                map.put("rows", 20);
                Message msg = new Message();
                try {
                    String ss = RMIClient.invoke(new PublicParams("/outdoorSport/outdoorList"), map);
                    LogUtil.showLogE("查询户外运动结果:"+ss);
                    // The flag is cleared before the message is queued, so a new load may start
                    // before this reply has been handled.
                    isRefresh = false;
                    msg.what = 1;
                    msg.obj = ss;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    isRefresh = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads page 1 again every time the fragment becomes visible, unless a load is already
        // running.
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            // If a load is running, page is left alone and downloadAgain returns at its guard.
            if (!isRefresh) {
                page = 1;
            }
            downloadAgain();

        } else {
            LogUtil.showLogE("隐藏");
        }
    }
}
