/*
 * Shows the current user's teams in a ListView and opens TeamInfoActivity for a tapped team. Each
 * time the tab becomes visible, myDownload calls /team/listMyTeam on a worker thread, which posts
 * the raw result or a failure to mHandler. On success the handler replaces the whole list and
 * redraws it. There is no paging: each successful load shows the full list from the response.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamListBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.TeamInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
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

import butterknife.BindView;

public class Fragment_Team extends BaseFragment {
    @BindView(R.id.listview)
    ListView listView;
    CommonAdapter<TeamListBean.DataBean.ListBean> adapter;
    /**
     * Backs the adapter and the click handler, which reads it by row position.
     */
    List<TeamListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Checked in myDownload to refuse a new start; the worker clears it on both success and
     * failure.
     */
    boolean isdownload;

    /**
     * Loading dialog shown by myDownload and dismissed by the handler.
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
        adapter = new CommonAdapter<TeamListBean.DataBean.ListBean>(getContext(), list, R.layout.item_teaminfo) {
            @Override
            public void convert(ViewHolder holder, int position, TeamListBean.DataBean.ListBean item) {
                // Fields are set in order inside one try, so a failure stops the rest of that
                // row's bind; the sport type is set last.
                try {
                    holder.setText(R.id.teamName, item.getTeamName() == null ? "" : item.getTeamName());
                    holder.setText(R.id.teamAddr, item.getTeamAddr() == null ? "" : item.getTeamAddr());
                    holder.setImageByUrl(R.id.image, item.getTeamLogo(), getContext());
                    // The win percentage is shown with a percent sign appended.
                    holder.setText(R.id.winPercentage, item.getWinPercentage() + "%");
                    // The sport type is converted with Integer.valueOf and used as a one-based
                    // index into sportTypes; e.g. type 2 selects sportTypes[1]. A non-numeric or
                    // out-of-range value throws and is caught.
                    holder.setText(R.id.teamSportType, BaseURL.sportTypes[Integer.valueOf(item.getTeamSportType()) - 1]);
                } catch (Exception e) {
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), TeamInfoActivity.class);
                // The tapped row's team id is passed to TeamInfoActivity under the key teamId.
                intent.putExtra("teamId", list.get(position).getTeamId());
                startActivity(intent);
            }
        });
    }

    /**
     * Starts a load of the user's teams unless isdownload is set.
     */
    private void myDownload() {
        if (isdownload)
            return;

        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The only filter sent is the current user's id.
                params.put("userId", MyUtil.getUserId(mContext));

                PublicParams publicParams = new PublicParams("/team/listMyTeam");
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(publicParams, params);
                    // Cleared before posting, so resetting the flag does not depend on the handler
                    // running.
                    isdownload = false;
                    LogUtil.showLogE("我的战队:" + result);
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("我的战队请求失败");
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list each time the fragment becomes visible to the user.
        if (getUserVisibleHint()) {
            myDownload();
        }
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; it receives what 1 with the
     * raw JSON, or 0 on failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure: calls NetUtils.connetNet, shows a toast and closes the dialog.
                case 0:
                    NetUtils.connetNet(getContext());
                    ToastUtil.showText(mContext, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String str = (String) msg.obj;
                    try {
                        TeamListBean bean = new Gson().fromJson(str, TeamListBean.class);
                        if (bean.getReturnCode() == 0) {
                            // When returnCode is 0 the old rows are dropped first, so an empty
                            // response leaves the list empty and shows a toast.
                            list.clear();
                            if (bean.getData().getList().size() != 0)
                                list.addAll(bean.getData().getList());
                            else
                                ToastUtil.showText(getContext(), "未查到更多数据");
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-zero returnCode the server's message is shown and the
                            // current rows stay.
                            ToastUtil.showText(getContext(), bean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * The layout must provide the listview id that is bound to listView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team;
    }


}
