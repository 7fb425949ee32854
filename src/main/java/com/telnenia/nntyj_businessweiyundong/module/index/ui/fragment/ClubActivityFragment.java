/*
 * Shows a paged, pull-to-refresh list of one club's activities fetched from the remote
 * `/orgClub/activity` style service `/orgClubActivity/lists`. Pull-down resets `page` to 1 and
 * pull-up advances it, and both call `download2`. `download2` sends page, row count, club id and
 * user id on a new thread and passes the raw reply, or a failure, to `mHandler` on the main
 * thread. The handler parses the reply into `ClubActivityBean`, replaces or extends `list`, and
 * refreshes `adapter`. `page`, `list`, `clubId` and the `isRefresh` in-flight flag are shared by
 * the gesture listener, the worker thread and the handler.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.ClubActivityBean;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubActivityFragment extends BaseFragment {
    /**
     * Assigned by ClubActivityFragment_ViewBinding and set back to null by its unbind; `innt`
     * needs it already set.
     */
    PullToRefreshListView listview;
    CommonAdapter<ClubActivityBean.DataBean.ListBean> adapter;
    /**
     * Backing list shared with `adapter`; only the handler changes it, and it notifies the adapter
     * afterwards.
     */
    List<ClubActivityBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Read from the fragment arguments on each visible showing; it is -1 when the argument is
     * absent.
     */
    long clubId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myord;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        // BOTH enables the pull-down and the pull-up gestures.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is in flight, the gesture is only ended, with no new load and no
                // change to `page`.
                if (isRefresh) {
                    endRefreshLater();
                    return;
                }
                // Page 1 makes the handler clear `list` before adding the results, so this
                // replaces the content.
                page = 1;
                download2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) {
                    endRefreshLater();
                    return;
                }
                // If this load fails, the handler steps `page` back, so a failed page 3 leaves
                // `page` at 2 for the next pull-up.
                page++;
                download2();
            }
        });
        adapter = new CommonAdapter<ClubActivityBean.DataBean.ListBean>(getContext(), list, R.layout.item_clubactivity) {
            @Override
            public void convert(ViewHolder holder, int position, ClubActivityBean.DataBean.ListBean item) {
                holder.setText(R.id.activity_name, item.getActivity_name() == null ? "" : item.getActivity_name());

                String costType = "";
                // A cost type of 2, or any value not listed, leaves the label empty.
                switch (item.getCost_type()) {
                    case 0://AA制
                        costType = "AA制";
                        break;
                    case 1://免费
                        costType = "免费";
                        break;
                    case 3://其他
                        costType = "其他";
                        break;
                }

                holder.setText(R.id.costType, "费用类型:" + costType);
                // An item with enrNum 5 and number 20 shows its count as 5/20.
                holder.setText(R.id.number, "报名中  " + item.getEnrNum() + "/" + item.getNumber() + "人");

                holder.setText(R.id.time, MyUtil.getCurrentM_d_H_m(item.getEnroll_start_time()) + " 至 " + MyUtil.getCurrentM_d_H_m(item.getEnroll_end_time()));

            }
        };

        listview.setAdapter(adapter);
    }

    /**
     * 1-based page number sent in `pageModel`, with 10 rows per page.
     */
    int page = 1;

    private void endRefreshLater() {
        // Completion is posted to the view's queue instead of being called inside the listener
        // callback.
        listview.post(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Set by `download2` and cleared on the worker thread before the result message is sent.
     */
    boolean isRefresh;//是否在加载中


    //获取俱乐部活动
    protected void download2() {
        // No new request starts while the flag is set. It is set here before the worker starts.
        if (isRefresh) return;
        isRefresh = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map reqMap = new HashMap();

                    Map<String, Object> pageModel = new HashMap<>();
                    pageModel.put("page", page);
                    pageModel.put("rows", 10);
                    reqMap.put("pageModel", pageModel);

                    Map<String, Object> conditions = new HashMap<>();
                    conditions.put("clubId", clubId);
                    conditions.put("userId", MyUtil.getUserId(mContext));
                    reqMap.put("conditions", conditions);
                    PublicParams publicParams = new PublicParams("/orgClubActivity/lists");

                    // Blocking remote call, so it runs on the worker thread; failure arrives as
                    // RemoteInvokeException.
                    String ret = RMIClient.invoke(publicParams, reqMap);

                    LogUtil.showLogE("clubId:" + clubId + "userId:" + MyUtil.getUserId(mContext) + ";" + "查询俱乐部活动列表接口():" + ret);

                    // Cleared before the message is posted, so a new request may start before this
                    // result reaches the handler.
                    isRefresh = false;

                    Message message = new Message();
                    // what 1 carries the response text; what 0 (below) signals a failed call.
                    message.what = 1;
                    message.obj = ret;
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("查询俱乐部活动列表接口():" + "请求失败");
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created with the looper of the thread that builds the fragment, so `handleMessage` runs
     * there and can touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends the pull animation before parsing, so it stops even if parsing fails.
                case 1:
                    //查询俱乐部活动列表

                    listview.onRefreshComplete();
                    String string = (String) msg.obj;
                    // Any parse exception, or a missing data object, is caught silently and the
                    // list keeps its previous content.
                    try {
                        Gson gson = new Gson();
                        ClubActivityBean planTaskBean = gson.fromJson(string, ClubActivityBean.class);
                        // A non-zero return code leaves `list` unchanged, though the adapter is
                        // still notified.
                        if (planTaskBean.getReturnCode() == 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            if (planTaskBean.getData().getList().size() != 0) {
                                list.addAll(planTaskBean.getData().getList());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    break;
                case 0:
                    // Undoes the pull-up increment; page 1 is never lowered.
                    if (page > 1) page--;
                    listview.onRefreshComplete();
                    NetUtils.connetNet(getContext());
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            // Read on every showing, and each showing reloads from page 1.
            clubId=getArguments().getLong("clubId",-1);
            // With a request in flight, `page` is kept and `download2` returns at once because of
            // the flag.
            if (!isRefresh) page = 1;
            download2();
        } else {
            LogUtil.showLogE("隐藏");
        }

    }

    /**
     * Left empty; loading for this screen goes through `download2`.
     */
    @Override
    protected void download() {

    }
}
