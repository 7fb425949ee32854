/*
 * Lists the clubs the current user created and the clubs the user joined, each in its own list
 * view, and opens ClubInfoActivity for a tapped club. download posts the user id to the
 * /orgClub/getJoinAndCreateList remote service on a background thread and passes the outcome to
 * mHandler as a Message. The handler parses the JSON with Gson and appends each non-empty list to
 * its backing list before notifying the matching adapter. The click listeners read the club id
 * from those same backing lists by row position.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ClubInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MyClubList;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.MyListView;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClubActivity extends BaseActivity {

    TitleBar titleBar;
    MyListView createListView;
    MyListView joinListView;


    CommonAdapter<MyClubList.DataBean.CreateListBean> createAdapter;
    CommonAdapter<MyClubList.DataBean.JoinListBean> JoinAdapter;
    /**
     * Each adapter wraps one of these list objects, so rows change only when a list is mutated and
     * its adapter notified.
     */
    List<MyClubList.DataBean.CreateListBean> createList = new ArrayList<>();
    List<MyClubList.DataBean.JoinListBean> JoinList = new ArrayList<>();

    /**
     * download returns at once while this is true. The request thread sets it to false on both
     * success and failure.
     */
    boolean isRefresh;


    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("俱乐部");
        titleBar.setBg(R.mipmap.tittle);
        // Both adapters inflate item_club_my and differ only in which button is shown. Created
        // clubs show createactivity and hide signout, and joined clubs do the reverse. No other
        // row fields are set in these convert methods.
        createAdapter = new CommonAdapter<MyClubList.DataBean.CreateListBean>(MyClubActivity.this, createList, R.layout.item_club_my) {
            @Override
            public void convert(ViewHolder holder, int position, MyClubList.DataBean.CreateListBean createListBean) {
                holder.getConvertView().findViewById(R.id.createactivity).setVisibility(View.VISIBLE);
                holder.getConvertView().findViewById(R.id.signout).setVisibility(View.GONE);
            }
        };
        createListView.setAdapter(createAdapter);
        JoinAdapter = new CommonAdapter<MyClubList.DataBean.JoinListBean>(MyClubActivity.this, JoinList, R.layout.item_club_my) {
            @Override
            public void convert(ViewHolder holder, int position, MyClubList.DataBean.JoinListBean joinListBean) {
                holder.getConvertView().findViewById(R.id.createactivity).setVisibility(View.GONE);
                holder.getConvertView().findViewById(R.id.signout).setVisibility(View.VISIBLE);
            }
        };
        joinListView.setAdapter(JoinAdapter);

    }

    @Override
    protected void inntEvent() {
        createListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes createList directly, so the club id sent matches the
                // bean the adapter displayed at that row.
                Intent intent = new Intent(MyClubActivity.this, ClubInfoActivity.class);
                intent.putExtra("clubId", createList.get(position).getClubId());
                startActivity(intent);
            }
        });

        joinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Joined clubs open the same detail screen, with the id taken from JoinList at the
                // tapped position.
                Intent intent = new Intent(MyClubActivity.this, ClubInfoActivity.class);
                intent.putExtra("clubId", JoinList.get(position).getClubId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void download() {
        if (isRefresh) {
            return;
        }
        // The blocking RMIClient call runs off the main thread. Its result reaches the UI only
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    Map<String, String> postData = new HashMap<>();
                    // The user id from MyUtil is sent as a string under the key appUserId.
                    postData.put("appUserId", String.valueOf(MyUtil.getUserId(MyClubActivity.this)));
                    result = RMIClient.invoke(new PublicParams("/orgClub/getJoinAndCreateList"), postData);
                    LogUtil.showLogE("查询俱乐部列表接口():" + result);
                    // The flag is cleared before the message is sent, so it is already false when
                    // the handler runs.
                    isRefresh = false;
                    Message msg = new Message();
                    // what 1 carries the raw response string in obj. The failure branch below
                    // sends what 0 with no payload.
                    msg.what = 1;
                    msg.obj = result;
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


    /**
     * A Handler made with no looper argument is bound to the looper of the thread that constructs
     * the activity. This is why adapter updates happen there and not on the worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reached when the remote call threw a RemoteInvokeException.
                    NetUtils.connetNet(MyClubActivity.this);
                    break;
                case 1:
                    String method = (String) msg.obj;
                    try {
                        MyClubList list = new Gson().fromJson(method, MyClubList.class);
                        // Only a returnCode of 0 is handled. Any other code leaves both lists and
                        // adapters untouched.
                        if (list.getReturnCode() == 0) {
                            // Entries are appended to what the list already holds. An empty result
                            // for one list skips both its append and its notify, without affecting
                            // the other list.
                            if (list.getData().getCreateList().size() != 0) {
                                createList.addAll(list.getData().getCreateList());
                                createAdapter.notifyDataSetChanged();
                            }

                            if (list.getData().getJoinList().size() != 0) {
                                JoinList.addAll(list.getData().getJoinList());
                                JoinAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {

                    }

                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclub;
    }

}
