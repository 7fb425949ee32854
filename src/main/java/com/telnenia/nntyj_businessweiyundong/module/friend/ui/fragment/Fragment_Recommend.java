/*
 * Shows a paged list of recommended users and lets the current user send friend requests to them.
 * Loads start from setUserVisibleHint or from a pull on the list, and both go through
 * downloadValue, which calls /fitnessExpert/lists on a worker thread; addFriend calls
 * /friends/apply the same way. Each worker reports to mHandler with what 1 (a list page), 2 (a
 * friend request result) or 0 (a failure), and the handler updates list, the adapter and the
 * dialog. The shared page and isdownload fields decide which page is requested and whether a new
 * list load may start.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.RecommendBean;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import butterknife.BindView;

public class Fragment_Recommend extends BaseFragment {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * Built in innt over list, so changes to list appear once notifyDataSetChanged is called.
     */
    CommonAdapter<RecommendBean.DataBean.ListBean> adapter;
    /**
     * One-based number of the last requested page: pull-down and a visible tab reset it to 1,
     * pull-up increments it, and a failed request steps it back.
     */
    int page = 1;
    /**
     * Rows shown by the adapter; cleared only when a successful page-1 response arrives, otherwise
     * later pages are appended.
     */
    List<RecommendBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Set when downloadValue starts a request and cleared when its worker gets an answer or an
     * exception; while it is set, new list loads are refused.
     */
    boolean isdownload;
    /**
     * Most recently shown loading dialog; both requests store theirs here, and the handler
     * dismisses whatever this field holds.
     */
    ProgressDialog progressDialog;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void download() {

    }

    @Override
    protected void innt() {
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                downloadValue();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator still has to be finished here, or the list would stay in
                // its refreshing state when the pull is ignored.
                if (isdownload) {
                    listview.onRefreshComplete();
                    return;
                }
                // Incremented before the request so that downloadValue reads the new value; e.g.
                // with page 2 shown, a pull-up asks for page 3, and if that fails the catch in
                // downloadValue sets page back to 2.
                page++;
                downloadValue();
            }
        });
        adapter = new CommonAdapter<RecommendBean.DataBean.ListBean>(getContext(), list, R.layout.item_friendinfo) {
            @Override
            public void convert(ViewHolder holder, int position, RecommendBean.DataBean.ListBean item) {
                holder.setImageByUrl(R.id.image, item.getUser_image(), getContext());
                holder.setText(R.id.txt_name, item.getNick_name() == null ? "" : item.getNick_name());
                // The listener is set on every bind because row views are reused, so the captured
                // item is the row currently shown.
                holder.getConvertView().findViewById(R.id.addfriend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("是否确定添加好友？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //根据用户 id 添加好友
                                        addFriend(item.getUser_id());
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                    }
                });

                //是当前登陆的用户
                if (MyUtil.getUserId(getContext()) == item.getUser_id())
                    holder.getConvertView().findViewById(R.id.addfriend).setVisibility(View.GONE);
                else
                    holder.getConvertView().findViewById(R.id.addfriend).setVisibility(View.VISIBLE);

                if (1 == item.isFriend())
                    holder.getConvertView().findViewById(R.id.addfriend).setVisibility(View.GONE);
                else
                    holder.getConvertView().findViewById(R.id.addfriend).setVisibility(View.VISIBLE);


            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }


    /**
     * Starts one list request for the current page, or returns at once and finishes the refresh
     * indicator if a request is already running. The flag is set before the dialog and thread
     * start, so a second call in the meantime is refused.
     */
    private void downloadValue() {
        if (isdownload) {
            listview.onRefreshComplete();
            return;
        }
        isdownload = true;
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params1 = new HashMap<>();
                // Paging info built from the current page and a size of 10; page is read when the
                // worker runs.
                params1.put("pageModel", new PageModel(page, 10));

                Map<String, Object> params = new HashMap<>();
                params.put("userId", MyUtil.getUserId(mContext));

                // The request body is nested: the filter map sits under conditions, next to
                // pageModel.
                params1.put("conditions", params);


                PublicParams publicParams = new PublicParams("/fitnessExpert/lists");
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(publicParams, params1);
                    // Cleared on the worker thread before the handler runs, so a new load may
                    // start before this result is displayed.
                    isdownload = false;
                    LogUtil.showLogE("推荐关注:" + result);
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("推荐关注请求失败");
                    // Undoes the increment made by a pull-up, so the next pull-up asks for the
                    // same page again; page is never lowered below 1.
                    if (page > 1) {
                        page--;
                    }
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 添加好友
     */
    private void addFriend(final long passiveUser) {
        // A request to the current user's own id is refused with a toast and no network call.
        if (MyUtil.getUserId(getContext()) == passiveUser) {
            ToastUtil.showText(getContext(), "不能添加自己为好友");
            return;
        }

        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // Unlike downloadValue, this neither checks nor sets isdownload, so a friend request can
        // run alongside a list load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("applyUser", MyUtil.getUserId(getContext()));
                params.put("passiveUser", passiveUser);
                // The request carries an empty apply message.
                params.put("applyMessage", "");

                PublicParams publicParams = new PublicParams("/friends/apply");
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(publicParams, params);
                    LogUtil.showLogE("添加好友:" + result);
                    msg.what = 2;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("添加好友请求失败");
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time the tab becomes visible. The list is reloaded from page 1 unless a
        // request is still running.
        if (getUserVisibleHint() && !isdownload) {
            page = 1;
            downloadValue();
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment;
     * the workers post results here so views are updated on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject;
            switch (msg.what) {
                // Failure from either request: stops the refresh indicator, calls
                // NetUtils.connetNet and closes the dialog.
                case 0:
                    listview.onRefreshComplete();
                    NetUtils.connetNet(getContext());
                    DialogUtils.dismissDialog(progressDialog);
                    return;
                case 1: {
                    listview.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    String str = (String) msg.obj;
                    try {
                        RecommendBean bean = new Gson().fromJson(str, RecommendBean.class);
                        // Only a returnCode of 0 counts as success; any other code shows a generic
                        // error toast and leaves the list unchanged.
                        if (bean.getReturnCode() == 0) {
                            if (page == 1) {
                                // Cleared before the count is checked, so an empty first page ends
                                // with an empty list and the no_data view.
                                list.clear();
                            }
                            // Empty-result handling depends on page: page 1 shows no_data, while
                            // on a later page the existing rows stay and a toast says no users
                            // were found.
                            if (bean.getData().getCount() != 0) {
                                LogUtil.showLogE("集合不为0未查到相关用户");
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(bean.getData().getList());
                            } else {
                                LogUtil.showLogE("集合为0未查到相关用户");
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    LogUtil.showLogE("未查到相关用户");
                                    ToastUtil.showText(getContext(), "未查到相关用户");
                                }
                            }
                            // Called in both branches, so a cleared page 1 is also redrawn.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(getContext(), "请求错误，请联系系统维护人员");
                        }
                    } catch (Exception e) {
                    }
                }
                break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    String str = (String) msg.obj;
                    try {
                        jsonObject = new JSONObject(str);
                        int returnCode = jsonObject.getInt("returnCode");
                        String message = jsonObject.getString("message");
                        // A successful request reloads from page 1 so the rows are redrawn with
                        // fresh friend status; the server message is toasted whenever the JSON
                        // parses.
                        if (returnCode == 0) {
                            page = 1;
                            downloadValue();
                        }
                        ToastUtil.showText(getContext(), message);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * The layout must contain the listview and no_data ids, which the binding looks up as required
     * views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }
}
