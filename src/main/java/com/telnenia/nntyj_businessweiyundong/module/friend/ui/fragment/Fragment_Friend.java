/*
 * Shows the current user's friends in a list that can only be pulled down to refresh. Loading
 * starts when the page becomes visible, on a pull, or when againDownload is called. downloadValue
 * guards against overlapping requests with isdownload and calls RMIClient on a worker thread. The
 * worker then posts the result to mHandler, which replaces the list contents and toggles the empty
 * view on the main thread.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.GsonFriendBean;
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

/**
 * 我的好友：一次取回当前用户的全部好友（/friends/getFriendList），下拉刷新。
 */
public class Fragment_Friend extends BaseFragment {
    /**
     * Null until initView runs; againDownload and the handler check it because loads can be
     * triggered before the view exists.
     */
    PullToRefreshListView listview;
    View no_data;
    CommonAdapter<GsonFriendBean.DataBean> adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<GsonFriendBean.DataBean> list = new ArrayList<>();
    /**
     * 请求进行中时为 true，期间不再发起新请求。
     */
    boolean isdownload;
    ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        no_data = view.findViewById(R.id.no_data);
    }

    @Override
    protected void innt() {
        // Only the pull-down gesture is enabled; the whole list arrives in one reply, so there is
        // nothing to page.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                downloadValue();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Just ends the refresh animation, because this mode never loads more.
                listview.onRefreshComplete();
            }
        });
        adapter = new CommonAdapter<GsonFriendBean.DataBean>(getContext(), list, R.layout.item_friendinfo) {
            @Override
            public void convert(ViewHolder holder, int position, GsonFriendBean.DataBean item) {
                holder.setImageByUrl(R.id.image, item.getUser_image(), getContext());
                // Shows an empty name instead of the text "null" when the reply has no nick name.
                holder.setText(R.id.txt_name, item.getNick_name() == null ? "" : item.getNick_name());
                // This shared item layout has an add-friend button, which is hidden here because
                // every row is already a friend.
                holder.getConvertView().findViewById(R.id.addfriend).setVisibility(View.GONE);
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

    /**
     * 重新请求好友列表（如处理完好友申请后）。页面尚未创建时不做事，显示时会自行加载。
     */
    public void againDownload() {
        if (listview != null) {
            downloadValue();
        }
    }

    private void downloadValue() {
        // When a load is already running, a new pull only stops its own spinner. The running
        // request will still refresh the list.
        if (isdownload) {
            if (listview != null) {
                listview.onRefreshComplete();
            }
            return;
        }
        // Falls back to the hosting activity when mContext has not been set yet; with no activity
        // either, nothing is loaded.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mContext == null) {
            return;
        }
        isdownload = true;
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        // Touching outside the dialog dismisses it but does not stop the request; isdownload stays
        // true until the worker finishes.
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The params map is built on the worker thread, but mContext is read from there,
                // so it must still hold a context when the thread runs.
                params.put("userId", MyUtil.getUserId(mContext));
                Message msg = new Message();
                try {
                    // A blocking call, which is why it runs off the main thread; any exception it
                    // throws becomes the failure message.
                    String result = RMIClient.invoke(new PublicParams("/friends/getFriendList"), params);
                    LogUtil.showLogE("我的好友:" + result);
                    msg.what = 1;
                    msg.obj = result;
                } catch (Exception e) {
                    LogUtil.showLogE("我的好友请求失败");
                    msg.what = 0;
                }
                // Cleared on the worker thread before the message is sent. A new load can
                // therefore start before the previous result has been shown.
                isdownload = false;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads every time the page becomes visible, not only the first time. Repeat visits while
        // a load runs are absorbed by the isdownload guard.
        if (getUserVisibleHint()) {
            downloadValue();
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog and the refresh spinner are closed before branching, so they end in both
            // the failure and the success path.
            DialogUtils.dismissDialog(progressDialog);
            if (listview != null) {
                listview.onRefreshComplete();
            }
            switch (msg.what) {
                case 0:
                    NetUtils.connetNet(mContext);
                    ToastUtil.showText(mContext, "请求失败，请检查网络");
                    break;
                case 1:
                    try {
                        GsonFriendBean bean = new Gson().fromJson((String) msg.obj, GsonFriendBean.class);
                        if (bean.getReturnCode() == 0) {
                            // Cleared before adding, so a refresh replaces the old entries. A null
                            // data field with returnCode 0 leaves the list empty and shows
                            // no_data.
                            list.clear();
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                            }
                            no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(mContext, "请求错误，请联系系统维护人员");
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
