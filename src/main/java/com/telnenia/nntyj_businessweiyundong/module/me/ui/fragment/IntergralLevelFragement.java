/*
 * Shows the integral level table. innt builds an adapter over the shared list, and each time the
 * fragment becomes visible, download2 queries findIntegralLevelAndRule with igType 2 on a network
 * thread. The worker posts the raw JSON, or a failure, to mHandler. The handler dismisses the
 * dialog and, on returnCode 0, replaces the list contents and refreshes the adapter. The list
 * object is only cleared and refilled, never replaced, so the adapter keeps seeing the same
 * instance.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.LevelListBean;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntergralLevelFragement extends BaseFragment {
    MyListView listView;
    /**
     * Backing list shared by the adapter and mHandler; it changes only inside handleMessage.
     */
    List<LevelListBean.DataBean.LevelsBean> list = new ArrayList<>();
    CommonAdapter<LevelListBean.DataBean.LevelsBean> adapter;
    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intergral_level;
    }

    @Override
    protected void initView(View fragmentView) {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        adapter=new CommonAdapter<LevelListBean.DataBean.LevelsBean>(mContext,list,R.layout.item_integral) {
            @Override
            public void convert(ViewHolder holder, int position, LevelListBean.DataBean.LevelsBean item) {
                // A row reads like "LV3", then the level name, then the point range such as
                // "100-499" built from the begin and end values.
                holder.setText(R.id.tv1,"LV"+item.getLevel());
                holder.setText(R.id.tv2,item.getLevelName());
                holder.setText(R.id.tv3,item.getIntegralBegin()+"-"+item.getIntegralEnd());
            }
        };
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }
    ProgressDialog progressDialog;
    protected void download2() {
        progressDialog= ProgressDialog.show(mContext,"","数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        // Each run builds a fresh Message and sends exactly one: what 1 with the JSON text, or
        // what 0 after any exception. igType 2 is what sets this query apart from the strategy
        // tab's igType 1; 1000 is passed through to executorNetThread as given.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("igType", 2);
                //连接服务器
                Message message = new Message();

                String result = null;
                try {
                    result = RMIClient.invoke(new PublicParams("/integralLevel/findIntegralLevelAndRule"), map);
                    LogUtil.showLogE("查询用户积分:" + result);
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("查询用户积分请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            }
        }, 1000);
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On failure the dialog is closed and NetUtils.connetNet is handed the fragment's
                // context.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(getContext());
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    // Parse errors and unexpected JSON shapes are swallowed, and a non-zero
                    // returnCode leaves the list as it was.
                    try {
                        LevelListBean bean = new Gson().fromJson((String) msg.obj, LevelListBean.class);
                        if (bean.getReturnCode() == 0) {
                            list.clear();
                            list.addAll(bean.getData().getLevels());
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so coming back to this tab queries again and opens a
        // new dialog, which overwrites progressDialog.
        if (getUserVisibleHint()) {
            download2(); // 当前界面被用户看到了。
        } else {
            LogUtil.showLogE("隐藏");
        }
    }
}
