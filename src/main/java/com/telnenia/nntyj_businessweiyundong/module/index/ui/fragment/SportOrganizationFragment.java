/*
 * Shows a paged list of sports organizations fetched from a remote service, with pull-down to
 * reload and pull-up for the next page. Every load goes through download2, which runs the remote
 * call on a background thread and hands the JSON result or a failure to mHandler on the main
 * thread. The handler then updates the page counter, the list and the empty view. The page and
 * isRefresh fields are shared by the pull listeners, the visibility callback, the worker thread
 * and the handler: isRefresh stays true while a request is in flight, so further triggers neither
 * move page nor start a second request. Tapping a row opens the organization's detail page in a
 * web view.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.HqlCondition;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.ClubBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebView_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SportOrganizationFragment extends BaseFragment{
    /**
     * Backing data for adapter. The handler clears it when a page 1 result arrives and appends
     * later pages, so rows keep the order in which pages arrived.
     */
    List<ClubBean.DataBean.ListBean> list=new ArrayList<>();
    CommonAdapter<ClubBean.DataBean.ListBean> adapter;
    //1俱乐部
    //2协会
    int organizationType;
    PullToRefreshListView listView;
    /**
     * True from the moment a pull starts a request until the worker thread finishes. While it is
     * set, download2 only ends the pull animation and the listeners leave page untouched.
     */
    boolean isRefresh;
    /**
     * Empty-state view, shown only when page 1 comes back with no items and hidden when page 1 has
     * items.
     */
    View no_data;
    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myord;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void innt() {
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is reset only when no request is running, so a second pull during a load
                // doesn't move the counter away from the page being fetched.
                if (!isRefresh){
                    page=1;
                }
                download2();
                // Set after download2 so that this call still starts the request; the worker
                // thread clears it when the call ends.
                isRefresh=true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefresh){
                    // Example: with page 2 loaded, pull-up sets 3; if that request fails, the
                    // handler steps page back to 2.
                    page++;
                }
                download2();
                isRefresh=true;
            }
        });
        adapter=new CommonAdapter<ClubBean.DataBean.ListBean>(getContext(),list,R.layout.item_club) {
            @Override
            public void convert(ViewHolder viewHolder, int position, ClubBean.DataBean.ListBean item) {
                viewHolder.setText(R.id.clubName,item.getClubName()==null?"":item.getClubName());
                viewHolder.setText(R.id.add,item.getClubAddr()==null?"":item.getClubAddr());
                viewHolder.setRoundedCornersImageByUrl(R.id.logo,item.getClubLogo(),getContext());
                viewHolder.setText(R.id.clubType,MyUtil.getStringType(item.getClubType()));
            }
        };
        listView.setAdapter(adapter);

    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data=new Intent(getContext(),WebView_Activity.class);
                // The detail title follows organizationType: 1 gives the club title, 2 the
                // association title, and any other value leaves the title extra unset.
                switch (organizationType){
                    case 1:
                        data.putExtra("title","俱乐部");
                        break;
                    case 2:
                        data.putExtra("title","协会");
                        break;
                }
                // Row positions are taken as one higher than indices into list, so position 1
                // opens list.get(0).
                data.putExtra("url","http://app.portal.example:10080/orgClub/orgClubDetail.action?clubId="+list.get(position-1).getClubId());
                startActivity(data);
            }
        });
    }

    //再次 加载刷新的handler
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Failure undoes the page++ of a failed pull-up, so the next pull-up asks for the
                // same page again; page 1 stays at 1.
                case 0:
                    if(page>1){
                        page--;
                    }
                    NetUtils.connetNet(getContext());
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    break;
                // On success the list is replaced on page 1 and appended on later pages. A nonzero
                // returnCode leaves the list as it was, but the adapter is still notified.
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String res= (String) msg.obj;
                    Gson g=new Gson();
                    ClubBean bean=g.fromJson(res,ClubBean.class);
                    if(bean.getReturnCode()==0){
                        if(page==1){
                            list.clear();
                        }
                        if (bean.getData().getList().size()!=0){
                            //有数据
                            if(page==1){
                                no_data.setVisibility(View.GONE);
                            }
                            list.addAll(bean.getData().getList());
                        }else {
                            if(page==1){
                                //无数据
                                no_data.setVisibility(View.VISIBLE);
                            }else {
                                ToastUtil.showText(getContext(),"无更多内容");
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    };
    /**
     * 1-based page number. The pull listeners and the visibility callback change it, and the
     * handler decrements it after a failed request.
     */
    int page=1;
    /**
     * Created by download2 and dismissed by mHandler on both success and failure.
     */
    ProgressDialog progressDialog;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        organizationType=getArguments().getInt("ordSts");
        LogUtil.showLogE("organizationType:"+organizationType);


        if (getUserVisibleHint()) {
            // When visible, organizationType is taken from the "organizationType" argument,
            // replacing the value read from "ordSts" above. This is the value the query filters on
            // and the click handler uses for the title.
            organizationType=getArguments().getInt("organizationType");
            LogUtil.showLogE("显示");
            // Each time the fragment becomes visible, the list is reloaded from page 1.
            if (!isRefresh){
                page=1;
            }
            download2();
        } else {
            LogUtil.showLogE("隐藏");
        }
    }

    /**
     * Starts one page load unless a request is already in flight, in which case it only stops the
     * pull animation. The request asks /orgClub/list for the current page with 10 rows, filtered
     * to the current organizationType with clubStatus 1, ordered by clubId descending.
     */
    protected void download2(){
        if (isRefresh){
            listView.onRefreshComplete();
        }else {
            progressDialog= ProgressDialog.show(mContext, "", "数据请求中...请稍后");
            // Touching outside closes the dialog without affecting the background request.
            progressDialog.setCanceledOnTouchOutside(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HibernateQueryModel model=new HibernateQueryModel();
                        PageModel pageModel=new PageModel();
                        pageModel.setPage(page);
                        pageModel.setRows(10);
                        model.setPageModel(pageModel);
                        List<HqlCondition> conditions = new ArrayList<>();

                        HqlCondition typeCondition = new HqlCondition();
                        typeCondition.setKey("organizationType");
                        typeCondition.setCondition("=");
                        typeCondition.setValue(organizationType);
                        conditions.add(typeCondition);

                        HqlCondition statusCondition = new HqlCondition();
                        statusCondition.setKey("clubStatus");
                        statusCondition.setCondition("=");
                        statusCondition.setValue(1);
                        conditions.add(statusCondition);

                        model.setConditions(conditions);
                        model.setOrderColumn(new String[]{ "clubId"});
                        model.setOrderType(new String[]{"desc"});

                        PublicParams params = new PublicParams("/orgClub/list");
                        String res = RMIClient.invoke(params, model);
                        LogUtil.showLogE("体育组织："+res);
                        // Cleared before the result is posted, so a pull made once the handler has
                        // run can start a new request.
                        isRefresh=false;
                        Message message=new Message();
                        message.what=1;
                        message.obj=res;
                        mHandler.sendMessage(message);
                    } catch (RemoteInvokeException e) {
                        isRefresh=false;
                        LogUtil.showLogE("查询订单列表接口():请求失败");
                        e.printStackTrace();
                        Message message=new Message();
                        message.what=0;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }

    }
}
