/*
 * Shows the volunteer screen. innt sets its title and background, and download fetches a page of
 * volunteer info from /volunteerInfo/list on a worker thread. The reply is posted to mHandler as a
 * message: what 1 carries the JSON string, and what 0 marks a RemoteInvokeException.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.os.Handler;
import android.os.Message;

import butterknife.BindView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class VolunteerActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    boolean isRefresh;

    /**
     * Created on the activity's thread, so messages posted from the worker are delivered on the UI
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {

        titleBar.setTitle("志愿者");
        titleBar.setBg(R.mipmap.tittle);
    }


    /**
     * One-based page number sent in the query; each request asks for 10 rows of that page.
     */
    int page = 1;

    /**
     * 网络请求当前页面数据
     */
    @Override
    protected void download() {
        // No new request starts while isRefresh is set. The worker clears it after the call,
        // whether the call succeeds or throws RemoteInvokeException.
        if (isRefresh) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HibernateQueryModel qm = new HibernateQueryModel();
                    PageModel pageModel = new PageModel();
                    pageModel.setPage(page);
                    pageModel.setRows(10);
                    qm.setPageModel(pageModel);
                    // Rows come newest first, sorted by volunId in descending order.
                    qm.setOrderColumn(new String[]{"volunId"});
                    qm.setOrderType(new String[]{"desc"});

                    String json_str = RMIClient.invoke(new PublicParams("/volunteerInfo/list"), qm);
                    LogUtil.showLogE("查询志愿者信息列表接口():" + json_str);
                    isRefresh = false;

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = json_str;
                    mHandler.sendMessage(msg);

                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("查询订单列表接口():请求失败");
                    e.printStackTrace();

                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
