/*
 * Shows the signed-in user's orders, optionally filtered by a status from the arguments, in a
 * swipe-menu list whose rows the inner ListAdapter draws. download and the refresh gestures call
 * download2, which posts the server reply to mHandler from a worker thread. mHandler parses the
 * reply on the fragment's thread, resets or extends the shared list and toggles the no_data view.
 * deleteOrd follows the same path with message code 2 and reloads from the first page on success.
 * Tapping a row opens the detail screen for a result, and a matching result also reloads page 1.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MyOrdBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdInfoActivity;
import com.telnenia.nntyj_businessweiyundong.refresh.PullToRefreshBase;
import com.telnenia.nntyj_businessweiyundong.refresh.PullToRefreshMenuView;
import com.telnenia.nntyj_businessweiyundong.refresh.SwipeMenuListView;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.LazyBaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class MyOrdSwipeFragment extends LazyBaseFragment {


    private ListAdapter adapter;

    /**
     * page is the 1-based page to request, ten rows each; an ordSts of -1 means the status key is
     * left out of the request.
     */
    int page = 1, ordSts;
    boolean isRefresh;
    /**
     * The same list object is handed to ListAdapter, so changes made in mHandler show up after
     * notifyDataSetChanged.
     */
    List<MyOrdBean.DataBean.ListBean> list = new ArrayList<>();
    PullToRefreshMenuView listView;
    /**
     * Empty-state view, shown only when the first page comes back with no orders.
     */
    View no_data;
    private SwipeMenuListView swipeMenuListView;

    @Override
    protected int getLayoutId() {

        LogUtil.showLogE("getLayoutId()");
        return R.layout.fragment_myordswipe;
    }

    @Override
    protected void innt() {
        // Throws if the fragment has no arguments; a missing "ordSts" key reads as 0, which
        // filters on status 0 rather than on all orders.
        ordSts = getArguments().getInt("ordSts");
        LogUtil.showLogE("innt:" + ordSts);
        listView.getRefreshableView().setDivider(null);
    }

    @Override
    protected void initView(View view) {
        LogUtil.showLogE("initView(View view)");
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        // Pull-down restarts at page 1. Pull-up moves to the next page, which the handler appends
        // on success or steps back from on failure.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                page = 1;
                download2();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                page++;
                download2();
                isRefresh = true;
            }
        });

        swipeMenuListView = listView.getRefreshableView();
        // The adapter wraps the field list itself, which is what lets mHandler refresh the rows by
        // changing list.
        adapter = new ListAdapter(list);
        swipeMenuListView.setAdapter(adapter);
        listView.onRefreshComplete();
    }

    @Override
    protected void inntEvent() {


    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 is a failed list request, and a load-more's page step is undone: a failed
                // page 3 leaves page at 2, so the next pull-up retries page 3.
                case 0:
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    NetUtils.connetNet(getContext());
                    ToastUtil.showText(mContext, "请求失败，请检查网络");

                    break;
                // what 1 is a list reply. With returnCode 0, page 1 clears the list and the new
                // rows are added. An empty page 1 shows no_data, while an empty later page only
                // shows a toast.
                case 1:
                    listView.onRefreshComplete();
                    String obj = (String) msg.obj;
                    try {
                        MyOrdBean myOrdBean = new Gson().fromJson(obj, MyOrdBean.class);
                        if (myOrdBean.getReturnCode() == 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            if (myOrdBean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                List<MyOrdBean.DataBean.ListBean> datas = myOrdBean.getData().getList();
                                list.addAll(datas);
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else
                                    ToastUtil.showText(getContext(), "无更多内容");
                            }

                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }


                    break;
                // what 2 is a delete reply from deleteOrd: success reloads from page 1, otherwise
                // the server's message field is shown.
                case 2:
                    String obj2 = (String) msg.obj;

                    try {
                        JSONObject json = new JSONObject(obj2);
                        if (json.getInt("returnCode") == 0) {
                            ToastUtil.showText(getContext(), "删除成功");
                            page = 1;
                            download();
                            isRefresh = true;
                        } else {
                            ToastUtil.showText(getContext(), json.getString("message"));

                        }

                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void download() {
        download2();

    }

    /**
     * Sends userId, page and rows as a map, adding ordSts only when it is not -1. It runs
     * RMIClient.invoke on a new thread because that call returns the reply string directly.
     */
    public void download2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", MyUtil.getUserId(getContext()));
                    map.put("page", page);
                    map.put("rows", 10);
                    if (ordSts != -1)
                        map.put("ordSts", ordSts);
                    else
                        LogUtil.showLogE("查询全部:" + MyUtil.getUserId(getContext()));
                    // 根据需要发布的请求路径
                    PublicParams pp = new PublicParams("/busiOrder/findMyOrderList");
                    String invoke = RMIClient.invoke(pp, map);
                    LogUtil.showLogE("userId="+MyUtil.getUserId(getContext())+"查询订单列表接口(" + ordSts + "):" + invoke);
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = invoke;
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("查询订单列表接口(" + ordSts + "):请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);


                }
            }
        }).start();

    }

    /**
     * Posts the delete reply as what 2. Any exception is only logged, so in that case no message
     * reaches the handler.
     */
    public void deleteOrd(final long ordId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ordId", ordId);
                    // 根据需要发布的请求路径
                    PublicParams pp = new PublicParams("/playgroundOrder/delete");
                    String invoke = RMIClient.invoke(pp, map);

                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = invoke;
                    mHandler.sendMessage(msg);
                    LogUtil.showLogE("ordId:" + ordId + ";删除订单返回信息：" + invoke);

                } catch (Exception e) {
                    LogUtil.showLogE("接入接口异常");
                }

            }
        }).start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rows start MyOrdInfoActivity with request code 8080; only a reply carrying result code
        // 8090 triggers the reload from page 1.
        if (requestCode == 8080 && resultCode == 8090) {
            page = 1;
            download2();
            LogUtil.showLogE("回传值");
        }
    }

    /**
     * Adapter over the list passed in, reusing row views through a ViewHolder kept in each row's
     * tag.
     */
    public class ListAdapter extends BaseAdapter {
        List<MyOrdBean.DataBean.ListBean> listData;

        public ListAdapter(List<MyOrdBean.DataBean.ListBean> listData) {
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public MyOrdBean.DataBean.ListBean getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes whenever rows are inserted or removed
            // ahead of it.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; otherwise the cached
            // child views come from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_myord, null);
                holder = new ViewHolder();
                holder.staName = (TextView) convertView.findViewById(R.id.staName);
                holder.staAddr = (TextView) convertView.findViewById(R.id.staAddr);
                holder.ordTime = (TextView) convertView.findViewById(R.id.ordTime);
                holder.fees = (TextView) convertView.findViewById(R.id.fees);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.staName.setText(listData.get(position).getStaName());
            holder.staAddr.setText(listData.get(position).getStaAddr());
            holder.ordTime.setText("下单时间：" + listData.get(position).getOrdTime());
            String fees = "";
            // Status codes 0 to 5 each map to a label; any other code leaves the label empty.
            switch (listData.get(position).getOrdSts()) {
                case 0:
                    fees = "未支付";
                    break;
                case 1:
                    fees = "已支付";
                    break;
                case 2:
                    fees = "订单取消";
                    break;
                case 3:
                    fees = "已消费";
                    break;
                case 4:
                    fees = "退款中";
                    break;
                case 5:
                    fees = "已过期";
                    break;
            }
            holder.fees.setText(fees);

            // Loads the cover photo with all corners rounded, using radius 15 and margin 0 as
            // RoundedCornersTransformation's arguments.
            Glide.with(getContext()).load(listData.get(position).getCoverPhoto())
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(holder.iv);


            // The listener is set on every bind, so a recycled row opens the order at its current
            // position rather than the one it first showed. It reads list, which is the same
            // object as listData.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.showLogE("id" + list.get(position).getOrdId() + "position:" + position);
                    Intent intent = new Intent(getContext(), MyOrdInfoActivity.class);
                    intent.putExtra("consumerCode", list.get(position).getConsumerCode());
                    startActivityForResult(intent, 8080);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView fees;
            public TextView ordTime;
            public TextView staAddr;
            public TextView staName;
            public ImageView iv;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Resets page to 1 and sets isFirstLoad before the base class handles the hint, so any
        // load started from there asks for the first page.
        page = 1;
        isFirstLoad = true;
        super.setUserVisibleHint(isVisibleToUser);
    }
}
