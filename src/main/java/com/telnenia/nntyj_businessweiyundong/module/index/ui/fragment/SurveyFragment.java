/*
 * Shows a paged list of surveys for the current user, each row marked as already answered or open,
 * with a header view above the rows. download2 runs the /survey/querySurList call on a worker
 * thread and posts the result to mHandler, which updates page, list and the empty view on the main
 * thread. Meanwhile isRefresh blocks overlapping requests. Tapping an open survey starts the
 * detail web page for a result, and a returned result code of 8090 reloads the list from page 1.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SurveyBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebView_Activity;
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

public class SurveyFragment extends BaseFragment {
    PullToRefreshListView listview;
    /**
     * 1-based page number sent with each request, at 10 rows per page.
     */
    int page=1;
    /**
     * Set once a pull or a returned result has started a request, and cleared by the worker thread
     * when the request ends. While it is set, page is left alone and download2 starts nothing.
     */
    public boolean isRefresh=false;
    View no_data;
    CommonAdapter<SurveyBean.DataBean.ListBean> adapter;
    List<SurveyBean.DataBean.ListBean> list=new ArrayList<>();

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sportknowledge;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void innt() {
        // Pull-down reloads from page 1; pull-up requests the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isRefresh){
                    page=1;
                }
                download2();
                // Set after download2 has already started the request, so only later triggers are
                // blocked.
                isRefresh=true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isRefresh){
                    page++;
                }
                download2();
                isRefresh=true;
            }
        });
        adapter=new CommonAdapter<SurveyBean.DataBean.ListBean>(getContext(),list, R.layout.item_ques) {
            @Override
            public void convert(ViewHolder viewHolder, int position, SurveyBean.DataBean.ListBean item) {
                viewHolder.setText(R.id.title,item.getSur_name()==null?"":item.getSur_name());
                viewHolder.setText(R.id.publish_time,"结束时间："+MyUtil.getCurrentY_M_d(item.getFinish_time()));
                TextView end = (TextView) viewHolder.getConvertView().findViewById(R.id.end);
                TextView ing = (TextView) viewHolder.getConvertView().findViewById(R.id.ing);
                // Both badges are reset before one is shown, so a row never shows both: answered
                // surveys get end, open ones get ing.
                end.setVisibility(View.GONE);
                ing.setVisibility(View.GONE);
                if(item.isPart_sts()){
                    //已参与
                    end.setVisibility(View.VISIBLE);
                }else {
                    ing.setVisibility(View.VISIBLE);
                }
            }
        };
        // The header is added before setAdapter, and it shifts every row position; the click
        // handler accounts for this.
        View headView= LayoutInflater.from(mContext).inflate(R.layout.survey_headview,null);
        listview.getRefreshableView().addHeaderView(headView);

        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data=new Intent(getContext(),WebView_Activity.class);
                data.putExtra("title","调查问卷详情");
                // id是问卷的id
                // uid是用户的id
                switch (listview.getRefreshableView().getHeaderViewsCount()){
                    // With one header, position 0 is the header and item n of list sits at
                    // position n+1; for example, position 3 opens list.get(2).
                    case 1:
                        //有一个头布局
                        if(position<1){
                            return;
                        }
                        int p=position;
                        // A survey already taken only gets a message and opens no detail page.
                        if(list.get(p-1).isPart_sts()){
                            ToastUtil.showText(getContext(),"您已参与过本次调查");
                            return;
                        }
                        data.putExtra("url","http://app.portal.example:10080/survey/surveyDetail.action?id="+list.get(p-1).getSur_id()+"&uid="+MyUtil.getUserId(getContext()));
                        break;
                    // With two headers the offset is 2: positions 0 and 1 are ignored, and
                    // position 2 maps to list.get(0).
                    case 2:
                        //两个头布局的情况
                        if(position<2){
                            return;
                        }
                        LogUtil.showLogE("position:"+position);
                        if(list.get(position-2).isPart_sts()){
                            ToastUtil.showText(getContext(),"您已参与过本次调查");
                            return;
                        }
                        data.putExtra("url","http://app.portal.example:10080/survey/surveyDetail.action?id="+list.get(position-2).getSur_id()+"&uid="+MyUtil.getUserId(getContext()));
                        break;
                }
                // 8080 is the request code that onActivityResult checks before reloading.
                startActivityForResult(data,8080);
            }
        });
    }
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                // On failure the handler stops the progress UI, steps page back after a failed
                // pull-up and warns about the network.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    if(page>1){
                        page--;
                    }
                    ToastUtil.showText(getContext(),"请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    String res= (String) msg.obj;
                    // Parsing and list updates are wrapped, so a malformed response is only
                    // logged, and the list and adapter stay as they were.
                    try {
                        Gson g=new Gson();
                        SurveyBean bean=g.fromJson(res,SurveyBean.class);
                        // A nonzero returnCode leaves list untouched, and the adapter isn't
                        // notified.
                        if(bean.getReturnCode()==0){
                            // A page 1 result replaces the list; later pages are appended.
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
                                // An empty page 1 shows no_data. An empty later page only shows a
                                // toast and keeps the rows already loaded.
                                if(page==1){
                                    //无数据
                                    no_data.setVisibility(View.VISIBLE);
                                }else {
                                    ToastUtil.showText(getContext(),"无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        LogUtil.showLogE("SurveyFragment解析异常");
                    }

                    break;
            }
        }
    };
    ProgressDialog progressDialog;
    /**
     * Starts one background request for the current page unless one is in flight, in which case it
     * only finishes the pull animation. The request map carries a PageModel of (page, 10) and the
     * user id from MyUtil.getUserId.
     */
    public void download2(){
        if (isRefresh){
            listview.onRefreshComplete();
        }else {
            progressDialog= ProgressDialog.show(mContext, "", "数据请求中...请稍后");
            // Touching outside closes the dialog without affecting the background request.
            progressDialog.setCanceledOnTouchOutside(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PublicParams params = new PublicParams("/survey/querySurList");
                        Map<String,Object> map =new HashMap<String, Object>();
                        LogUtil.showLogE("page:"+page);
                        map.put("PageModel",new PageModel(page,10));
                        map.put("appUserId", MyUtil.getUserId(mContext));

                        String res = RMIClient.invoke(params, map);
                        LogUtil.showLogE("查询调查问卷列表接口():"+res);
                        // Cleared before posting, so pulls made once the handler has run can start
                        // a new request.
                        isRefresh=false;
                        Message message=new Message();
                        message.what=1;
                        message.obj=res;
                        mHandler.sendMessage(message);
                    } catch (RemoteInvokeException e) {
                        isRefresh=false;
                        e.printStackTrace();

                        Message message=new Message();
                        message.what=0;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is reloaded from page 1 every time the fragment becomes visible.
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            // The reset is skipped while a request is in flight, and download2 then starts
            // nothing.
            if(!isRefresh){
                page=1;
            }
            download2();
        } else {
            LogUtil.showLogE("隐藏");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload from page 1 happens only when request code 8080 comes back with result code
        // 8090. isRefresh is set afterwards, as in the pull listeners.
        if(requestCode==8080&&resultCode==8090){
            LogUtil.showLogE("回传值");
            //请求原来的页面
            if(!isRefresh){
                page=1;
            }
            download2();
            isRefresh=true;
        }
    }
}
