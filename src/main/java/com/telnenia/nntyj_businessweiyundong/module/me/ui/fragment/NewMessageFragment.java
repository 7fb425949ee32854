/*
 * Shows a paged list of push messages for one pushType, with pull down to reload and pull up to
 * load more. Loading calls RMIClient.invoke on a worker thread and posts the reply to mHandler,
 * which parses it with Gson into list and refreshes the adapter; page and isRefresh are shared by
 * both threads. A long press on a row can copy its text or, outside pushType 2, delete it on the
 * server. Tapping a row of message type 1, 3 or 5 opens a matching activity, and becoming visible
 * resets to page 1 and reloads.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.ApplyUserInTeamActivity;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FriendMessage_Activity;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MessageBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyPkActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageFragment extends BaseFragment {
    PullToRefreshListView listView;
    /**
     * Backing rows for adapter. mHandler replaces them on page 1 and appends to them on later
     * pages, and a successful delete removes one.
     */
    List<MessageBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<MessageBean.DataBean.ListBean> adapter;
    ProgressDialog progressDialog;
    /**
     * 1-based page number sent to the server. It is set to 1 on pull down and on becoming visible,
     * advanced on pull up, and stepped back when a later page fails, e.g. a failed load of page 3
     * leaves it at 2.
     */
    int page;
    /**
     * Set from outside. It is sent with every load, and when it is 2 the long-press sheet offers
     * no delete entry.
     */
    public int pushType ;
    /**
     * Made visible only when page 1 comes back empty, and hidden when page 1 has rows.
     */
    View no_data;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView(View view) {
    }



    @Override
    protected void innt() {

        // BOTH enables both gestures, which map to onPullDownToRefresh and onPullUpToRefresh
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds the same list object, so changes made to list show once
        // notifyDataSetChanged is called.
        adapter = new CommonAdapter<MessageBean.DataBean.ListBean>(mContext,list,R.layout.item_message) {

            @Override
            public void convert(ViewHolder holder, final int position, final MessageBean.DataBean.ListBean item) {
              // convert runs each time a row is bound, so its listeners are set again each time
              // and capture that row's position and item.
              final LinearLayout layout= holder.getConvertView().findViewById(R.id.lineView);
                // A null sender shows the label with nothing after it.
                holder.setText(R.id.push_user,"来源："+(item.getPush_user()==null?"":item.getPush_user()));
                final TextView push_cont =  holder.getConvertView().findViewById(R.id.push_cont);
                holder.setText(R.id.push_cont,item.getPush_cont());
                holder.setText(R.id.push_date,item.getPush_date());

                final TextView cheak = holder.getConvertView().findViewById(R.id.cheak);
                cheak.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                cheak.getPaint().setAntiAlias(true);//抗锯齿
                // only these message types open a detail page
                switch (item.getMessage_type()){
                    case 1:
                    case 3:
                    case 5:
                        cheak.setVisibility(View.VISIBLE);

                        break;
                    default:
                        // INVISIBLE rather than GONE keeps the link's space in the row, so the
                        // layout is the same with or without it.
                        cheak.setVisibility(View.INVISIBLE);
                        break;
                }

                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        List<TieBean> list;
                            list = new ArrayList<>();
                            list.add(new TieBean("复制内容"));
                        // Without this entry the sheet has one item, so index 1 and the delete in
                        // case 1 can only be reached when pushType is not 2.
                        if (2!=pushType) {
                            list.add(new TieBean("删除通知"));

                        }
                            DialogUIUtils.showSheet(mActivity, list, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                                @Override
                                public void onItemClick(CharSequence text, int which) {
                                    switch (which) {
                                        case 0:
                                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Copies the text currently shown in this row's
                                            // content view.
                                            cmb.setText(push_cont.getText()); //保存到粘贴版
                                            ToastUtil.showText(mContext, "复制成功");
                                            break;
                                        case 1:
                                            // position is the row index at bind time, and
                                            // deleteMsg removes that index from list on success.
                                            deleteMsg(item.getPm_id(),position);
                                            break;
                                    }

                                }

                                @Override
                                public void onBottomBtnClick() {

                                }
                            }).show();
                        // Returning true consumes the long press, so the row's click listener does
                        // not also run.
                        return true;
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This filter lets through any type outside 0, 2, 4 and 6 to 9, but the
                        // switch below starts an activity only for 1, 3 and 5, so e.g. type 10
                        // does nothing.
                        if (list.get(position).getMessage_type()!=0&&
                                2!=list.get(position).getMessage_type()&&
                                4!=list.get(position).getMessage_type()&&
                                6!=list.get(position).getMessage_type()&&
                                7!=list.get(position).getMessage_type()&&
                                8!=list.get(position).getMessage_type()&&
                                9!=list.get(position).getMessage_type()) {

                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            switch (list.get(position).getMessage_type()) {
                                case 1:
                                    intent.setClass(getContext(), FriendMessage_Activity.class);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    intent.setClass(getContext(), ApplyUserInTeamActivity.class);
                                    LogUtil.showLogE("teamId:" + list.get(position).getAdditional());
                                    // For type 3 the row's additional value is passed on as the
                                    // teamId extra.
                                    intent.putExtra("teamId", list.get(position).getAdditional());
                                    startActivity(intent);
                                    break;
                                case 5:
                                    intent.setClass(getContext(), MyPkActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }
                });
            }

        };
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                // downData sets the flag itself once past its check. The worker thread clears it
                // once the call returns or fails, and any downData call made while it is set only
                // shows a toast.
                downData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is in flight, downData only shows a toast, so page is not
                // advanced then; otherwise a rejected pull up would skip a page.
                if (!isRefresh) page++;
                downData();
            }
        });

    }
    boolean isRefresh;
    /**
     * Fetches page `page`, 10 rows per page, for this pushType on a new thread and posts the reply
     * to mHandler. It sets isRefresh itself, also for the call from setUserVisibleHint.
     */
    private void downData(){
        if (isRefresh) {
            ToastUtil.showText(mContext,"正在请求中，请勿重复请求");
            return;
        }
        isRefresh = true;
        // The dialog is kept in a field so mHandler can dismiss it; each new load replaces the
        // reference.
        progressDialog = ProgressDialog.show(mContext, "", "发送请求中....");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("appUserId", MyUtil.getUserId(mContext));
                    map.put("pushType", pushType);
                    // Asks for page number page with a page size of 10.
                    map.put("pageModel", new PageModel(page,10));
                    String res = RMIClient.invoke(new PublicParams("/pushMessage/queryListByUserId"), map);
                    // The flag is cleared on the worker thread before the reply is posted, so a
                    // new load may start before mHandler has applied this page.
                    isRefresh = false;
                    Message message = new Message();
                    message.what = HASDATA;
                    message.obj = res;
                    LogUtil.showLogE("请求消息通知列表：pushType("+pushType+")"+res);
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("请求消息通知列表请求失败");
                    // A failed later page is undone, so the next pull up asks for it again; page 1
                    // stays 1.
                    if (page > 1) page--;
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = NONET;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Deletes one message on the server through ThreadTask. On success it removes row posttion
     * from list on the UI thread; otherwise it shows the server's message. mContext must be an
     * Activity for the cast to runOnUiThread. A failed call posts NONET, whose handler also
     * dismisses the dialog.
     */
    private void deleteMsg(final long msgId, final int posttion){
        progressDialog = ProgressDialog.show(mContext, "", "发送请求中....");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Map<String, Object> map = new HashMap<>();
                    map.put("msgId", msgId);
                    map.put("userId", MyUtil.getUserId(mContext));
                    final String str = RMIClient.invoke(new PublicParams("/pushMessage/deleteMsgById"), map);
                    isRefresh = false;
                    LogUtil.showLogE("删除消息通知：pushType("+pushType+")"+str);
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        DialogUtils.dismissDialog(progressDialog);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // Removal uses the position captured when the row was bound, so
                                // the right row goes only if list has not changed since then.
                                if (jsonObject.getInt("returnCode")==0) {
                                    list.remove(posttion);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    ToastUtil.showText(mContext,jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("删除消息通知请求失败");
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = NONET;
                    mHandler.sendMessage(message);
                }
            }
        },1000);

    }

    @Override
    protected void inntEvent() {

    }

    /**
     * Runs on each visibility change. Each time the fragment becomes visible it restarts from page
     * 1 and reloads, so returning to it refreshes the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            page=1;
            downData();
            LogUtil.showLogE("显示："+pushType);
        }else{
            LogUtil.showLogE("隐藏："+pushType);

        }
    }
    /**
     * Created with no looper argument, it handles messages on the thread that created the
     * fragment. Each case dismisses progressDialog, and NONET and HASDATA also end the
     * pull-to-refresh animation.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NONET:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(mContext, "网络出错");
                    NetUtils.connetNet(getContext());
                    break;
                case HASDATA:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;
                    try {
                        MessageBean messageBean = new Gson().fromJson(result, MessageBean.class);
                        // On returnCode 0, page 1 replaces the rows and later pages append. An
                        // empty page 1 shows no_data; an empty later page shows a toast instead,
                        // e.g. when pulling up past the last page.
                        if (messageBean.getReturnCode()==0) {
                        if(page==1){
                            list.clear();
                        }
                        if (messageBean.getData().getList().size()!=0) {
                            if(page==1){
                                no_data.setVisibility(View.GONE);
                            }
                            list.addAll(messageBean.getData().getList());

                        }else {
                            if(page==1){
                                no_data.setVisibility(View.VISIBLE);
                            }else{
                                ToastUtil.showText(getContext(),"无更多内容");
                            }
                        }
                            adapter.notifyDataSetChanged();

                            // This break leaves the switch, skipping the rejected-reply branch
                            // below.
                            break;
                        } else {
                            ToastUtil.showText(mContext, messageBean.getMessage());
                            // A rejected reply steps page back, like a network failure, so the
                            // same page is requested again.
                            if (page > 1) page--;
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or applying the reply, including a reply whose
                        // data or list is null, also steps page back.
                        if (page > 1) page--;
                    }
                    break;
                case CHEAKVERISON:
                    DialogUtils.dismissDialog(progressDialog);
                    break;
            }
        }
    };
    /**
     * The what codes for mHandler; CHEAKVERISON only dismisses the dialog.
     */
    private static final int NONET = 0;
    private static final int HASDATA = 1;
    private static final int CHEAKVERISON = 2;
    @Override
    protected void download() {

    }
}
