/*
 * Sets up a pull-to-refresh list whose pulls in either direction call download, plus an inner
 * adapter over a list of strings.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    /**
     * Bound by TestActivity_ViewBinding to R.id.listview in the fragment_myord layout.
     */
    PullToRefreshListView listView;
    List<String> list = new ArrayList<>();

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        // Mode.BOTH enables both pull-down and pull-up, and the listener routes each to download.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                download();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myord;
    }

    @Override
    protected void inntEvent() {

    }

    /**
     * 网络请求
     */
    @Override
    protected void download() {

    }

    /**
     * Count and items come straight from the outer list, so changes to it need
     * notifyDataSetChanged to appear; every item id is 0.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return null;
        }
    }
}
