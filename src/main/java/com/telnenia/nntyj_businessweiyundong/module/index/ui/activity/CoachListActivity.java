/*
 * Shows a paged, pull-to-refresh list of coaches and opens a coach's detail screen when a row is
 * tapped. download asks /coach/findCoachList for 10 rows of the current page on a network thread,
 * guarded by isdownload so only one request is in flight, and hands the JSON text to mHandler. The
 * handler replaces list for page 1, appends later pages, toggles the empty view and notifies
 * adapter, whose convert fills each row's photo, name, rating and at most three visible sport-type
 * labels. Pull-down resets page to 1 and pull-up advances it, and a failed request steps page
 * back.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.CoachListBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CoachListActivity extends BaseActivity_bate {

        /**
         * View fields are assigned by CoachListActivity_ViewBinding from the layout views whose
         * ids have the same names.
         */
        TitleBarBate titleBar;
       PullToRefreshListView listview;
       View no_data;
        /**
         * 1-based page number sent to the server; pull-down resets it, pull-up increments it, and
         * the handler decrements it on failure.
         */
        int page = 1;
        boolean isRefresh;
        /**
         * Backing data for adapter; the handler changes it on the handler's thread before calling
         * notifyDataSetChanged, and item clicks index into it.
         */
        List<CoachListBean.DataBean.ListBean> list = new ArrayList<>();
        CommonAdapter<CoachListBean.DataBean.ListBean> adapter;
        ProgressDialog progressDialog;
        /**
         * True while a request is in flight; download returns early while it is set, and the
         * network Runnable clears it before posting the result.
         */
        boolean isdownload;
        @Override
        protected void initView() {
                titleBar.setTitle("社会体育指导员");
        }

        @Override
        protected void innTtitleBar() {

        }

        @Override
        protected void innt() {
                listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // Pull-down restarts at page 1 so the handler replaces the list
                                // instead of appending to it.
                                page = 1;//获取第一页
                                download();
                                isRefresh = true;
                        }
                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // Pull-up asks for the next page; after pages 1 and 2 it requests
                                // page 3, whose rows the handler appends.
                                page++;
                                download();
                                isRefresh = true;
                        }
                });


                adapter = new CommonAdapter<CoachListBean.DataBean.ListBean>(this,list,R.layout.item_coach) {
                        @Override
                        public void convert(ViewHolder holder, int position, CoachListBean.DataBean.ListBean item) {

                               // Loads the photo with corner radius 5 and margin 0 on all corners.
                               Glide.with(CoachListActivity.this).load(item.getCPhoto()).bitmapTransform(new RoundedCornersTransformation(CoachListActivity.this,5,0, RoundedCornersTransformation.CornerType.ALL)).into(((ImageView) holder.getConvertView().findViewById(R.id.photo)));
                               LogUtil.showLogE(item.getCPhoto());
                                // A null name is shown as an empty string.
                                holder.setText(R.id.title,(item.getCName()==null?"":item.getCName()));
                                holder.setText(R.id.ratings,"推荐指数:" + item.getRatings());

                                // cType is a comma-separated list of sport type codes: "1,3"
                                // splits into two entries, showing type1 and type2 and hiding
                                // type3, while a string of only commas such as "," splits into
                                // zero entries and takes case 0.
                                String[] s=item.getCType().split(",");
                                // A code that is not an integer, such as the single empty entry
                                // from an empty cType, makes Integer.valueOf throw; the catch
                                // skips the remaining labels for that row.
                                try{
                                TextView type1= ((TextView) holder.getConvertView().findViewById(R.id.type1));
                                TextView type2= ((TextView) holder.getConvertView().findViewById(R.id.type2));
                                TextView type3= ((TextView) holder.getConvertView().findViewById(R.id.type3));
                                TextView type4= ((TextView) holder.getConvertView().findViewById(R.id.type4));
                                        type4.setVisibility(View.GONE);
                                switch (s.length)
                                {
                                    case 0:
                                            type1.setVisibility(View.GONE);
                                            type2.setVisibility(View.GONE);
                                            type3.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                            type1.setVisibility(View.VISIBLE);
                                            type2.setVisibility(View.GONE);
                                            type3.setVisibility(View.GONE);
                                            // MyUtil.getStringSportType turns each numeric code
                                            // into the label text.
                                            holder.setText(R.id.type1,MyUtil.getStringSportType(Integer.valueOf(s[0])));

                                            break;
                                    case 2:
                                            type1.setVisibility(View.VISIBLE);
                                            type2.setVisibility(View.VISIBLE);
                                            type3.setVisibility(View.GONE);
                                            holder.setText(R.id.type1,MyUtil.getStringSportType(Integer.valueOf(s[0])));
                                            holder.setText(R.id.type2,MyUtil.getStringSportType(Integer.valueOf(s[1])));

                                            break;
                                    case 3:
                                            type1.setVisibility(View.VISIBLE);
                                            type2.setVisibility(View.VISIBLE);
                                            type3.setVisibility(View.VISIBLE);
                                            holder.setText(R.id.type1,MyUtil.getStringSportType(Integer.valueOf(s[0])));
                                            holder.setText(R.id.type2,MyUtil.getStringSportType(Integer.valueOf(s[1])));
                                            holder.setText(R.id.type3,MyUtil.getStringSportType(Integer.valueOf(s[2])));
                                            break;
                                    default:
                                            type1.setVisibility(View.VISIBLE);
                                            type2.setVisibility(View.VISIBLE);
                                            type3.setVisibility(View.VISIBLE);
                                            holder.setText(R.id.type1,MyUtil.getStringSportType(Integer.valueOf(s[0])));
                                            holder.setText(R.id.type2,MyUtil.getStringSportType(Integer.valueOf(s[1])));
                                            holder.setText(R.id.type3,MyUtil.getStringSportType(Integer.valueOf(s[2])));
                                            holder.setText(R.id.type4,MyUtil.getStringSportType(Integer.valueOf(s[3])));
                                            break;
                                }}catch (Exception e){ }
                                ((RatingBar)holder.getConvertView().findViewById(R.id.ratingbar)).setRating(item.getRatings());
                        }
                };

                // Removes row dividers on the inner ListView; the adapter itself is set on the
                // PullToRefreshListView wrapper.
                listview.getRefreshableView().setDivider(null);
                listview.setAdapter(adapter);
        }

        @Override
        protected void inntEvent() {
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(CoachListActivity.this,CoachInfoActivity.class);
                                  // Positions from the list view count the pull-to-refresh header
                                  // row, so position 1 is list item 0; the coach id goes to
                                  // CoachInfoActivity as the "id" extra, which that screen reads
                                  // with getLongExtra.
                                  intent.putExtra("id",list.get(position-1).getId());
                                  startActivity(intent);
                        }
                });

                // The title bar's authentication icon reaches CoachApplyActivity only through
                // MyUtil.isDoLogin, which decides whether the inner callback runs.
                titleBar.setButtonOnclick(R.mipmap.authentication, new IonClick() {
                        @Override
                        public void click(String name) {
                                MyUtil.isDoLogin(CoachListActivity.this, new IonClick() {
                                        @Override
                                        public void click(String name) {
                                                startActivity(new Intent(CoachListActivity.this, CoachApplyActivity.class));
                                        }
                                });
                        }
                });
        }

        @Override
        protected int getLayoutId() {
                return R.layout.activity_coachlist;
        }

        @Override
        protected void download() {
                // A call made while a request is still running is dropped, so only one request is
                // in flight at a time.
                if (isdownload)
                        return;
                isdownload = true;

                // Each accepted request shows a new dialog; touching outside closes it, but the
                // request continues and its result is still handled.
                progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
                progressDialog.setCanceledOnTouchOutside(true);

                ThreadTask.getInstance().executorNetThread(new Runnable() {
                        @Override
                        public void run() {
                                Map<String, Object> param = new HashMap<String, Object>();
                                                 // page is read when the Runnable runs, not when
                                                 // download was called.
                                                 param.put("page",page);
                                                  param.put("rows",10);
                                Message msg = new Message();
                                try {
                                        String result = RMIClient.invoke(new PublicParams("/coach/findCoachList"), param);
                                        // Cleared on both the success and failure paths, so a
                                        // failed request does not block later downloads.
                                        isdownload=false;
                                        LogUtil.showLogE("请求教练列表:" + result);
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                        LogUtil.showLogE("请求教练列表失败:");
                                         isdownload=false;
                                        msg.what = 0;
                                        mHandler.sendMessage(msg);
                                }
                        }
                }, 1000);
        }

        /**
         * Runs on the thread that built the activity, so it may change list and the views; 0 means
         * the request threw, and 1 carries the raw JSON in obj.
         */
        Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                                case 0:
                                        //请求失败
                                        if (page > 1)
                                                page--;
                                        DialogUtils.dismissDialog(progressDialog);
                                        // Ends the pull-to-refresh indicator on both failure and
                                        // success.
                                        listview.onRefreshComplete();
                                        ToastUtil.showText(CoachListActivity.this, "请求失败，请检查网络");
                                        NetUtils.connetNet(CoachListActivity.this);

                                        break;
                                case 1:
                                        //请求成功
                                        DialogUtils.dismissDialog(progressDialog);
                                        listview.onRefreshComplete();
                                        try {
                                                Gson gson = new Gson();
                                                CoachListBean coachListBean = gson.fromJson((String) msg.obj, CoachListBean.class);
                                                // A nonzero returnCode leaves the list unchanged,
                                                // and an exception from parsing or a missing data
                                                // object is swallowed by the empty catch.
                                                if (coachListBean.getReturnCode() == 0) {
                                                        // Page 1 replaces the whole list, so a pull-down
                                                        // refresh drops rows loaded from later pages.
                                                        if (page == 1)
                                                        {
                                                                list.clear();
                                                        }
                                                        // An empty page 1 shows no_data; an empty later page
                                                        // only shows a toast and keeps the rows already
                                                        // loaded.
                                                        if (coachListBean.getData().getList().size() == 0) {

                                                                if (page == 1)
                                                                {
                                                                        no_data.setVisibility(View.VISIBLE);
                                                                }

                                               else
                                                                {
                                                                        ToastUtil.showText(CoachListActivity.this, "没有内容");
                                                                }
                                                        } else {
                                                                // no_data is hidden only when page 1 has rows; later
                                                                // pages leave it as it is.
                                                                if (page == 1) {
                                                                        no_data.setVisibility(View.GONE);
                                                                }

                                                                list.addAll(coachListBean.getData().getList());

                                                        }
                                                        // Called for every code-0 reply, including empty
                                                        // pages, so a cleared list also redraws.
                                                        adapter.notifyDataSetChanged();
                                                }
                                        } catch (Exception e) {
                                        }
                                        break;
                        }
                }
        };
}
