/*
 * Searches sport organizations by keyword and shows the results, ten per page, in a
 * pull-to-refresh list; tapping a row opens that club's detail page in WebView_Activity. Pressing
 * Enter in the keyword field, pulling down or pulling up all call searchFriend. searchFriend shows
 * a progress dialog and runs a remote query on a worker thread, then posts the outcome to
 * mHandler. On the main thread, mHandler parses the JSON into ClubBean, updates list and refreshes
 * the adapter. The listeners, the worker thread and the handler share page, list, keyword and
 * isSearch.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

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

import org.json.JSONObject;

public class Fragment_searchSportOrg extends BaseFragment {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.et_keyword)
    EditText et_keyword;


    /**
     * One-based page number. Pull down resets it to 1 and pull up adds one; a failed call takes
     * one back if it is above 1.
     */
    int page = 1;
    /**
     * Rows shown by the adapter. The handler replaces them for page 1 and appends later pages, and
     * item clicks index into it.
     */
    List<ClubBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<ClubBean.DataBean.ListBean> adapter;
    int type;
    /**
     * Busy flag. It is set before a request is started and cleared on the worker thread when the
     * call returns or fails. While it is set, searchFriend only stops the refresh indicator.
     */
    boolean isSearch;
    /**
     * Set only when Enter is pressed. It is wrapped in percent signs for a like match on club
     * name.
     */
    String keyword;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchfriendorteam;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void innt() {
        LogUtil.showLogE("查找俱乐部");
        // BOTH enables pull down (restart at page 1) and pull up (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The page changes only when no request is running, so an ignored pull
                        // leaves the page of the request in flight unchanged.
                        if (!isSearch) {
                            page = 1;
                        }
                        searchFriend();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!isSearch) {
                            page++;
                        }
                        searchFriend();
                    }
                });

        // Binds each club to item_club; a null name or address is shown as empty text.
        adapter=new CommonAdapter<ClubBean.DataBean.ListBean>(getContext(),list,R.layout.item_club) {
            @Override
            public void convert(ViewHolder helper, int position, ClubBean.DataBean.ListBean item) {
                helper.setText(R.id.clubName,item.getClubName()==null?"":item.getClubName());
                helper.setText(R.id.add,item.getClubAddr()==null?"":item.getClubAddr());
                helper.setRoundedCornersImageByUrl(R.id.logo,item.getClubLogo(),Fragment_searchSportOrg.this.getContext());
                helper.setText(R.id.clubType, MyUtil.getStringType(item.getClubType()));
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is skipped and other positions are shifted down by one, so a tap at
                // position 3 opens list entry 2.
                if (position != 0) {
                    Intent intent = new Intent(getContext(), WebView_Activity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", "http://app.sportsclub.example:10080/orgClub/orgClubDetail.action?clubId=" + list.get(position-1).getClubId());
                    startActivity(intent);
                }
            }
        });
        et_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers a search, so one key press starts one
                // search, not two. Returning false lets normal key handling continue.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)){
                    LogUtil.showLogE("关键字查询:"+et_keyword.getText().toString());
                    keyword=et_keyword.getText().toString();
                    searchFriend();
                    MyUtil.hintInput(getActivity());//收起软键盘
                }
                return false;
            }
        });
    }

    /**
     * 按关键字分页搜索体育组织
     */
    ProgressDialog progressDialog;
    /**
     * Builds a paged query for the current page and keyword, runs it off the main thread and hands
     * the result to mHandler. When a call is already running, it only ends the pull animation.
     */
    private void searchFriend() {
        if(isSearch){
            listview.onRefreshComplete();
            return;
        }
        // Set on the calling thread before the worker starts, so a second trigger arriving right
        // after returns early.
        isSearch = true;


        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        // Touching outside closes the dialog, but the request keeps running.
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HibernateQueryModel model = new HibernateQueryModel();
                    PageModel pageModel = new PageModel();

                    pageModel.setPage(page);
                    pageModel.setRows(10);
                    model.setPageModel(pageModel);

                    // Two conditions: the club name contains keyword, and clubStatus equals 1. For
                    // example, keyword "ball" gives the value "%ball%".
                    List<HqlCondition> conditions = new ArrayList<>();
                    HqlCondition condition = new HqlCondition();
                    condition.setKey("clubName");
                    condition.setCondition("like");
                    condition.setValue("%" + keyword + "%");
                    conditions.add(condition);
                    condition = new HqlCondition();
                    condition.setKey("clubStatus");
                    condition.setCondition("=");
                    condition.setValue(1);
                    conditions.add(condition);
                    model.setConditions(conditions);
                    // Sorts by clubId, highest first.
                    model.setOrderColumn(new String[]{"clubId"});
                    model.setOrderType(new String[]{"desc"});
                    PublicParams params = new PublicParams("/orgClub/list");
                    // Blocking remote call, which is why this runs on a worker thread.
                    String result = RMIClient.invoke(params, model);
                    LogUtil.showLogE("体育组织："+ result);
                    // Cleared before the message is posted, so a new search can start as soon as
                    // this call has returned.
                    isSearch = false;
                    Message message = new Message();
                    message.what = 1;
                    // Carries the raw response string to case 1 of the handler.
                    message.obj = result;
                    mHandler.sendMessage(message);

                } catch (RemoteInvokeException e) {
                    isSearch = false;
                    LogUtil.showLogE("查询订单列表接口():" + "请求失败");
                    e.printStackTrace();
                    Message message = new Message();
                    // Failure message with no payload.
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 功能    : 数据处理
     */
    Handler mHandler = new Handler() {
        // The handler is built with the no-argument constructor, so it runs on the looper of the
        // thread that created the fragment.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Undoes the page++ of a failed pull up so the next pull asks for the same
                    // page again. For example, page 3 goes back to 2; page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    NetUtils.connetNet(getContext());
                    break;
                case 1: // 成功
                    DialogUtils.dismissDialog(progressDialog);

                    String result = (String) msg.obj;
                    listview.onRefreshComplete();
                    // Any parse or data exception is swallowed, leaving the list as it was and
                    // showing nothing.
                    try {
                        ClubBean bean=new Gson().fromJson(result, ClubBean.class);
                        // Only returnCode 0 changes the list; for other codes the adapter is just
                        // notified again.
                        if (bean.getReturnCode()==0){
                            // The first page replaces old results, and later pages are appended.
                            // An empty page shows a toast and keeps the current rows.
                            if (page==1){
                                list.clear();
                            }

                            if(bean.getData().getList().size()!=0){
                                list.addAll(bean.getData().getList());
                            }else{
                                ToastUtil.showText(getContext(),"没有内容");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    break;
                case 2: // 失败
                    DialogUtils.dismissDialog(progressDialog);

                     // Shows the server's message field as a toast; JSON that can't be read is
                     // ignored.
                     result = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(result);
                        json.getInt("returnCode");
                        String resultMessage = json.getString("message");
                        ToastUtil.showText(getContext(), resultMessage);
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
