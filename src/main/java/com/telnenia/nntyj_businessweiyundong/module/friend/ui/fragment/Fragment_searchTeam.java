/*
 * Searches teams by keyword a page at a time and opens a team's details on tap. Pressing Enter
 * saves the text in keyWordStr, resets page to 1 and calls searchTeam. searchTeam sends page, a
 * row count of 10 and the keyword to "/team/listTeam" on a new thread and posts the reply to
 * mHandler. Code 1 replaces the list on page 1 and appends on later pages. Pulling up at the end
 * of the list raises page and repeats the request with the saved keyword. isdownload is set before
 * each request and cleared by the worker, which keeps requests from overlapping.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public class Fragment_searchTeam extends BaseFragment {
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    boolean isdownload, isSearch;
    CommonAdapter<TeamListBean.DataBean.ListBean> adapter;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * One-based page number, read by the worker when it builds the request.
     */
    int page = 1;
    ProgressDialog progressDialog;
    List<TeamListBean.DataBean.ListBean> list=new ArrayList<>();
    /**
     * Kept from the last Enter press, so later pages use the same keyword even if the field is
     * edited meanwhile.
     */
    String keyWordStr;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    NetUtils.connetNet(getContext());
                    // Finishing the refresh on both success and failure stops the pull-up
                    // indicator either way.
                    listview.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    break;
                case 1:
                    listview.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    String result1=(String)msg.obj;
                    try {
                        TeamListBean myMess=new Gson().fromJson(result1,TeamListBean.class);
                        if (myMess.getReturnCode()==0){
                            // Page 1 replaces the rows and later pages append: a search shows up
                            // to 10 rows, and one pull-up loads page 2 for up to 20.
                            if (page==1){
                                list.clear();
                            }
                            if (myMess.getData().getList().size()!=0){
                                list.addAll(myMess.getData().getList());
                            }else {
                                // An empty page keeps the rows already loaded, except on page 1,
                                // where the list was just cleared.
                                ToastUtil.showText(getContext(),"未查到更多数据");
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showText(getContext(),myMess.getMessage());
                        }
                    }catch (Exception e){

                    }
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout. fragment_searchfriendorteam;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void innt() {
        // Only pulling from the end is enabled, and that gesture is how further pages are loaded.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                isdownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running, the gesture is just finished and page is left alone,
                // so no page is skipped.
                if (isdownload) {
                    listview.onRefreshComplete();
                    return;
                }
                page++;
                searchTeam();
            }
        });

        adapter=new CommonAdapter<TeamListBean.DataBean.ListBean>(getContext(),list,R.layout.item_teaminfo) {
            @Override
            public void convert(ViewHolder holder, int position, TeamListBean.DataBean.ListBean bean) {
                // Any exception while binding is caught, leaving the remaining views of that row
                // as they were.
                try {
                    holder.setText(R.id.teamName,(bean.getTeamName()==null)?"":bean.getTeamName());
                    holder.setText(R.id.teamAddr,(bean.getTeamAddr()==null)?"":bean.getTeamAddr());
                    holder.setText(R.id.winPercentage,bean.getWinPercentage()+"%");
                    holder.setImageByUrl(R.id.image,bean.getTeamLogo(),Fragment_searchTeam.this.getContext());
                    // teamSportType is parsed as a number and used one-based, so "1" shows
                    // sportTypes[0]; a non-numeric or out-of-range value throws and is caught by
                    // the surrounding catch.
                    holder.setText(R.id.teamSportType, BaseURL.sportTypes[Integer.valueOf(bean.getTeamSportType()) -1]);
                }catch (Exception e){

                }
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {

        et_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.showLogE("关键字查询战队:" + et_keyword.getText().toString());
                    // Resetting page makes the reply replace the old results instead of being
                    // appended.
                    page=1;
                    keyWordStr=et_keyword.getText().toString();
                    searchTeam();
                    MyUtil.hintInput(getActivity());
                }
                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(), TeamInfoActivity.class);
                // ListView positions are one ahead of list indexes here: position 1 opens
                // list.get(0).
                intent.putExtra("teamId",list.get(position-1).getTeamId());
                startActivity(intent);
            }
        });
    }
    private void searchTeam() {
        if(isdownload){
            return;
        }
        if (isSearch) {
            return;
        }
        // Set on the UI thread before the worker starts, so a second Enter or pull-up arriving
        // meanwhile is dropped.
        isdownload = true;
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params=new HashMap<>();
                params.put("page",page);
                params.put("rows",10);
                params.put("search",keyWordStr);
                String result;
                Message message=new Message();
                try {
                    result=RMIClient.invoke(new PublicParams("/team/listTeam"),params);
                    LogUtil.showLogE("战队列表:"+result);
                    message.what=1;
                    message.obj=result;
                    mHandler.sendMessage(message);
                    // Both flags are cleared on the success and failure paths, so a failed request
                    // does not block later searches or page loads.
                    isdownload=false;
                    isSearch=false;
                }catch (Exception e){
                    LogUtil.showLogE("战队列表请求失败");
                    isdownload=false;
                    isSearch=false;
                    message.what=0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }
}
