/*
 * Looks up users by keyword and sends friend requests from the result list. Pressing Enter in the
 * keyword field calls searchFriend, which sends the keyword to "/appUser/findFriendByPhone" on a
 * new thread and passes the raw reply to mHandler. Code 1 parses that reply into SearchFriendBean
 * and refills list, which the adapter shows. Each row's add button calls addFriend, which sends to
 * "/friends/apply" and hands the reply to mHandler as code 2 for a toast. Both requests share
 * progressDialog, and an exception in either worker is sent as code 0.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.SearchFriendBean;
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

import org.json.JSONObject;

public class Fragment_searchFriend extends BaseFragment {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Holds whichever dialog was shown last; searchFriend and addFriend each replace it, and every
     * handler case dismisses the current one.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    /**
     * Guards searchFriend against overlapping requests; the worker clears it on both the success
     * and failure paths, so a failed request does not block later searches.
     */
    boolean isSearch;

    int type;
    CommonAdapter<SearchFriendBean.DataBean> adapter;
    /**
     * Backs the adapter by reference, so results are written with clear and addAll rather than by
     * assigning a new list.
     */
    List<SearchFriendBean.DataBean>list=new ArrayList<>();


    /**
     * Message codes: 0 means the request threw, 1 carries the search reply, 2 carries the
     * friend-request reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(getContext());
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        SearchFriendBean mess=new Gson().fromJson(result,SearchFriendBean.class);
                        if(mess.getReturnCode()==0){
                            // Clearing happens before the size check, so a search with no matches
                            // empties the list: five old rows and an empty reply leave zero rows
                            // plus the not-found toast.
                            list.clear();
                            if (mess.getData().size()!=0){
                                list.addAll(mess.getData());
                            }else {
                                ToastUtil.showText(getContext(),"未查到相关用户");
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // A non-zero returnCode shows a generic error toast and leaves the
                            // previous results on screen.
                            ToastUtil.showText(getContext(),"请求错误，请联系系统维护人员");
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    String result1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject=new JSONObject(result1);
                        // Only the server's message text is shown. A reply missing either key
                        // makes JSONObject throw, and the catch drops it after the dialog has
                        // already been dismissed.
                        int returnCode =jsonObject.getInt("returnCode");
                        String message =jsonObject.getString("message");
                        ToastUtil.showText(getContext(),message);
                    }catch (Exception e){

                    }
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchfriendorteam;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void innt() {
        adapter = new CommonAdapter<SearchFriendBean.DataBean>(getContext(), list, R.layout.item_friendinfo) {
            @Override
            public void convert(ViewHolder holder, int position, final SearchFriendBean.DataBean item) {
                holder.setImageByUrl(R.id.image,item.getUser_image(),Fragment_searchFriend.this.getContext());
                // A null nickname is shown as an empty string.
                holder.setText(R.id.txt_name,(item.getNick_name()==null)?"":item.getNick_name());
                // The listener is set again on every bind because row views are recycled; the
                // captured item makes a tap send the request for the user currently shown in that
                // row.
                holder.getConvertView().findViewById(R.id.addfriend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFriend(item.getUser_id());
                    }
                });
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

        et_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering on ACTION_DOWN makes one Enter press start one search instead of two,
                // one for key down and one for key up.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    MyUtil.hintInput(getActivity());
                    LogUtil.showLogI("关键字查询:" + et_keyword.getText().toString());
                    // searchFriend sets isSearch once it has passed its own check. Later presses
                    // are dropped until the worker clears it.
                    searchFriend(et_keyword.getText().toString());
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
    }

    @Override
    protected void download() {

    }

    private void searchFriend(final String keyword) {
        if (isSearch) {
            return;
        }
        isSearch = true;
        // Tapping outside dismisses the dialog but does not stop the worker thread; its reply
        // still reaches mHandler.
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("keyword", keyword);

                String result;
                final Message message = new Message();
                try {
                    result = RMIClient.invoke(new PublicParams("/appUser/findFriendByPhone"), params);
                    LogUtil.showLogE("查找好友:" + result);
                    // Cleared before the message is sent, so the next Enter is accepted as soon as
                    // the reply is on its way to the handler.
                    isSearch = false;
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("查找好友请求失败");
                    isSearch = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Has no in-flight flag, so each tap starts its own request and replaces progressDialog.
     */
    private void addFriend(final long passiveUser) {
        // Requesting oneself is rejected with a toast before any dialog or thread is started.
        if (MyUtil.getUserId(getContext()) == passiveUser) {
            ToastUtil.showText(getContext(), "不能添加自己为好友");
            return;
        }

        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("applyUser", MyUtil.getUserId(getContext()));
                params.put("passiveUser", passiveUser);
                // The request carries the current user as applyUser, the tapped row's user as
                // passiveUser and an empty applyMessage.
                params.put("applyMessage", "");

                String result;
                final Message message = new Message();
                try {
                    result = RMIClient.invoke(new PublicParams("/friends/apply"), params);
                    LogUtil.showLogE("添加好友:" + result);
                    message.what = 2;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("添加好友请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }
}
