/*
 * Shows a paged feed of sport posts with image grids, likes and comments, and lets the user post,
 * delete, report, block and reply. downloadOne runs the paged query on a worker thread and sends
 * the raw reply to mHandler, which parses it and updates the shared list behind the feed adapter.
 * The other actions do the same: network work runs off the main thread, and results come back
 * through runOnUiThread or mHandler, where failures become message 0. When a row's comment box
 * opens, its state is stored in the current_* fields, which sendCommont and the keyboard layout
 * listener read later. EventBus registration in innt is paired with unregistration in onDestroy.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.CommentBean;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.FriendCircleBean;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FollowFriend_Activity;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.SendFriendCircle_Activity;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ImageSize;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ScreenUtil;
import com.telnenia.nntyj_businessweiyundong.module.friend.widget.EmptyEventGridView;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ImagePagerActivity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.yiw.circledemo.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendCircleFragment extends BaseFragment {
    /**
     * Set to true by each caller right after downloadOne, and cleared by the worker thread on
     * success or failure. While it is true, downloadOne and pull-up return without starting
     * another request.
     */
    boolean isdownload;
    /**
     * One dialog field is shared by every request. Each new request replaces it, so a dismissal
     * always closes whichever dialog was assigned last.
     */
    ProgressDialog progressDialog;
    TitleBarBate titleBar;
    LinearLayout no_login, no_data;
    RelativeLayout followFriend;
    TextView login;
    /**
     * 1-based page number sent with 10 rows per page. Refreshes reset it to 1, pull-up increments
     * it, and a failed pull-up steps it back.
     */
    int page = 1;
    PullToRefreshListView listView;
    CommonAdapter<FriendCircleBean.DataBean.ListBean> adapter;
    /**
     * Comment input bar. addCommont shows it; sending, hideEditTextBady or the first touch on the
     * list hides it.
     */
    public LinearLayout mEditTextBody;
    /***
     * 发送评论
     **/
    TextView sendIv;
    /***
     * 输入评论
     **/
    public EditText mEditText;
    /**
     * Container of the feed. It is also the view whose global layout changes are used to measure
     * the soft keyboard.
     */
    RelativeLayout testRela;
    /**
     * Id of the post that the open comment box will comment on. It is set each time a comment or
     * reply box is opened.
     */
    long current_spmId;
    /**
     * -1 means a plain comment on the post; any other value is the uid of the comment author being
     * replied to. sendCommont sends toUid only when it is not -1.
     */
    long current_toUid;
    /**
     * Row holder of the post that opened the comment box. The layout listener uses its height to
     * scroll that row above the keyboard.
     */
    ViewHolder curren_helper;
    /**
     * Adapter position of that row, used with setSelectionFromTop when the keyboard height
     * changes.
     */
    int current_Position;
    private int mEditTextBodyHeight;
    private int mScreenHeight;
    /**
     * The comments list of the targeted post itself. sendCommont appends the new comment here, so
     * the row's adapter shows it without a reload.
     */
    List<FriendCircleBean.DataBean.ListBean.CommontsBean> currentCommentList;
    /**
     * Adapter bound to currentCommentList. It is notified after a comment is appended.
     */
    CommonAdapter<FriendCircleBean.DataBean.ListBean.CommontsBean> currentCommenAdapter;
    /**
     * Comment container of the targeted row. sendCommont makes it visible once the list is
     * non-empty.
     */
    LinearLayout current_llMomentViewCommentContainer;
    /**
     * Smallest keyboard height seen so far. It is null until the first layout pass, and afterwards
     * only decreases.
     */
    Integer minkeyboardH;
    /**
     * Index in list of the post waiting for deletion. The confirm dialog sets it and handler case
     * 2 uses it.
     */
    int removePostion;
    int listviewCurrentY;
    /**
     * Request code for SendFriendCircle_Activity. onActivityResult reloads only when both this
     * code and result code 8090 match.
     */
    int RequestCode = 8080;
    /**
     * Backing list of the feed adapter. It is changed only inside mHandler: cleared and appended
     * for message 1, and one entry removed for message 2.
     */
    List<FriendCircleBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Message
     * codes are: 0 for a failed request, 1 for a page reply as a raw JSON string, 2 for a delete
     * reply.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the fragment has lost its context, because every
            // branch below needs a context for views or toasts.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 0://网络出错
                    // Stops the pull-to-refresh spinner whether the reply succeeded or not.
                    listView.onRefreshComplete();//刷新完成
                    DialogUtils.dismissDialog(progressDialog);//关闭加载框
                    ToastUtil.showText(getContext(), "网络出错");
                    NetUtils.connetNet(getContext().getApplicationContext());
                    break;
                case 1:
                    listView.onRefreshComplete();//刷新完成
                    DialogUtils.dismissDialog(progressDialog);//关闭加载框
                    String rtnMsg = (String) msg.obj;
                    try {
                        //解析成实体类
                        FriendCircleBean result = new Gson().fromJson(rtnMsg, FriendCircleBean.class);
                        // returnCode 0 is success. Any other code shows the server message and
                        // leaves the list unchanged.
                        if (result.getReturnCode() == 0) {
                            //加载成功
                            testRela.setVisibility(View.VISIBLE);
                            no_login.setVisibility(View.GONE);
                            // Page 1 replaces the whole feed, while later pages append. Example:
                            // pull-down clears the list and adds 10 posts; a pull-up to page 2
                            // adds up to 10 more behind them.
                            if (page == 1) {//如果是第一页则清空集合
                                list.clear();
                            }
                            // A non-empty page adds its posts, and on page 1 it also makes sure
                            // the feed shows instead of the empty view.
                            if (result.getData().getList().size() != 0) {//返回数据的集合
                                //有相关数据
                                list.addAll(result.getData().getList());
                                if (page == 1) {
                                    testRela.setVisibility(View.VISIBLE);
                                    no_data.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty page 1 means the user has no posts at all, so the empty
                                // view replaces the feed. An empty later page only shows a toast
                                // and keeps what is already loaded.
                                if (page == 1) {
                                    testRela.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(getContext(), "无更多运动动态");
                                }
                            }
                            // Notifies even when the list was only cleared, so stale rows
                            // disappear on an empty page 1.
                            adapter.notifyDataSetChanged();//刷新适配器
                        } else {
                            ToastUtil.showText(getContext(), result.getMessage());
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);//关闭加载框
                    try {
                        String data_str = (String) msg.obj;
                        // Delete replies are read with JSONObject, and only returnCode is checked.
                        JSONObject jsonObject = new JSONObject(data_str);
                        int code = jsonObject.getInt("returnCode");
                        if (code == 0) {
                            // Removes the post at the index the confirm dialog stored. When the
                            // last post is removed, the empty view is shown.
                            list.remove(removePostion);
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                testRela.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Event type 1 re-checks the login state. Logged out (user id -1) shows the login prompt.
     * Logged in resets to page 1 and reloads. isdownload is forced false first so downloadOne does
     * not skip the request as if one were still running.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        if (event.type == 1) {
            LogUtil.showLogE("EventBus回调");
            if (-1L == MyUtil.getUserId(mContext)) {
                no_login.setVisibility(View.VISIBLE);
                testRela.setVisibility(View.GONE);
                no_data.setVisibility(View.GONE);
            } else {
                LogUtil.showLogE("再次请求");
                testRela.setVisibility(View.VISIBLE);
                no_login.setVisibility(View.GONE);
                no_data.setVisibility(View.GONE);
                isdownload = false;
                page = 1;//默认加载第一页
                downloadOne();//再次请求
                isdownload = true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friendcircle;
    }

    @Override
    protected void innt() {
        // Hides the back button, sets the title, registers for EventBus, chooses the login or feed
        // view, sets up pull-to-refresh and the row adapter, starts the first load and attaches
        // the keyboard listener.
        titleBar.setBackGone();
        titleBar.setTitle("运动圈");
        EventBus.getDefault().register(this);
        if (-1L == MyUtil.getUserId(mContext)) {
            no_login.setVisibility(View.VISIBLE);
            testRela.setVisibility(View.GONE);
            no_data.setVisibility(View.GONE);
        } else {
            testRela.setVisibility(View.VISIBLE);
            no_login.setVisibility(View.GONE);
            no_data.setVisibility(View.GONE);
        }
        // BOTH turns on pull-down to refresh and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                page = 1;//默认加载第一页
                // Reloads page 1. If a request is already running, downloadOne only closes the
                // indicator.
                downloadOne();
                isdownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉
                if (isdownload) {
                    //正在请求网络
                    listView.onRefreshComplete();
                    return;
                }
                // Advances the page before the request. downloadOne's failure path decrements it
                // again.
                page++;
                downloadOne();
                isdownload = true;
            }
        });
        // Binds one post row. The listeners capture item, helper and current_position, so each
        // click acts on the post that was bound when the row was last drawn.
        adapter = new CommonAdapter<FriendCircleBean.DataBean.ListBean>
                (getContext(), list, R.layout.item_moment_view) {
            @Override
            public void convert(final ViewHolder helper, final int current_position, final FriendCircleBean.DataBean.ListBean item) {

                //头像
                helper.setImageByUrl(R.id.ivMomentViewHead, item.getUser_image(),
                        getContext());
                //昵称
                helper.setText(R.id.tvMomentViewName, item.getNick_name());
                //动态内容
                helper.setText(R.id.tvMomentViewContent, item.getContent());
                //地点
                final LinearLayout line_location = helper.getConvertView().findViewById(R.id.line_location);
                final TextView location = helper.getConvertView().findViewById(R.id.location);
                // The location line is shown only when the post has an address.
                if (!Utils.isEmpty(item.getAddress())) {
                    line_location.setVisibility(View.VISIBLE);
                    location.setText(item.getAddress());

                } else {
                    line_location.setVisibility(View.GONE);
                }
                //删除
                TextView iv_delete = helper.getConvertView().findViewById(R.id.iv_delete);
                // The delete button appears only on posts whose user_id equals the logged-in
                // user's id.
                if (MyUtil.getUserId(getContext()) == item.getUser_id()) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
                // Opens the confirm dialog with this post's id and row position. Deletion starts
                // only after confirmation.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialogSetPush(item.getId(), current_position);
                    }
                });
                //九宫格的九张图
                final EmptyEventGridView gvMomentView = helper.getConvertView().findViewById(R.id.gvMomentView);
                // Collects media paths in grid order, so the index of a tapped cell is also the
                // index of the image to open in the pager.
                final List<String> imgUrls = new ArrayList<>();
                for (FriendCircleBean.DataBean.ListBean.MediasBean mediaBean : item.getMedias()) {
                    imgUrls.add(mediaBean.getPath());
                }
                // Each row gets a new grid adapter over the post's media list, and each cell loads
                // one path.
                gvMomentView.setAdapter(new CommonAdapter<FriendCircleBean.DataBean.ListBean.MediasBean>
                        (FriendCircleFragment.this.getContext(), item.getMedias(), R.layout.item_grid_item) {
                    @Override
                    public void convert(ViewHolder helper, final int position, final FriendCircleBean.DataBean.ListBean.MediasBean items) {
                        helper.setImageByUrl(R.id.ivGridItemHead, items.getPath(),
                                FriendCircleFragment.this.getContext());
                    }
                });
                // Width available inside the row padding. Example: 1080 screen with 30 px padding
                // on each side gives 1020.
                int screenWidth = ScreenUtil.getScreenSize(getContext())[0]
                        - helper.getConvertView().getPaddingLeft() - helper.getConvertView().getPaddingRight();
                // Grid width and height both equal the available width minus 2.5 head widths.
                // Example: 1020 − 2.5×120 = 720, so the grid is 720×720.
                int gridViewWidth = (int) (screenWidth - getResources().getDimension(R.dimen.moment_view_head_width) * 2.5);
                int gridViewHeight = (int) (screenWidth - getResources().getDimension(R.dimen.moment_view_head_width) * 2.5);
                try {
                    // Grid height follows the image count. With 7 or more images it is the full
                    // square, 720×720. With 4–6 it is two thirds, 720×480. With 2–3 it is one
                    // third, 720×240. With 0 or 1 it wraps its content.
                    if (item.getMedias().size() >= 7) {
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight);
                        gvMomentView.setLayoutParams(p);
                    } else if (item.getMedias().size() >= 4) {
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight * 2 / 3);
                        gvMomentView.setLayoutParams(p);

                    }else if (item.getMedias().size() >= 2) {
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight/3);
                        gvMomentView.setLayoutParams(p);

                    } else {
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        gvMomentView.setLayoutParams(p);
                    }
                } catch (Exception e) {
                    LogUtil.showLogE(" setPictureGrid  try int gridViewHeight;...>> catch" + e.getMessage());
                }
                gvMomentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the tapped cell's size in ImagePagerActivity's static field
                        // before starting the pager at the tapped index.
                        ImagePagerActivity.imageSize = new ImageSize(view.getWidth(), view.getHeight());
                        ImagePagerActivity.startImagePagerActivity(getContext(), imgUrls, position);
                    }
                });
                final LinearLayout llMomentViewCommentContainer = helper.getConvertView().findViewById(R.id.llMomentViewCommentContainer);
                ListView commentListView = helper.getConvertView().findViewById(R.id.commentListView);
                // Bound directly to the post's own comment list. Removing or appending entries in
                // that list and notifying this adapter updates the row in place.
                final CommonAdapter commentAdapter = new CommonAdapter<FriendCircleBean.DataBean.ListBean.CommontsBean>
                        (getContext(), item.getCommonts(), R.layout.item_friendcircle_textcomment) {
                    @Override
                    public void convert(ViewHolder helper, int position, FriendCircleBean.DataBean.ListBean.CommontsBean items) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // A comment with no target user is shown as "name : content". A reply also
                        // shows the target user's name, joined with the reply word, before " :
                        // content". Both names go through setUserNameColor.
                        if (items.getToUserName() == null) {
                            builder.append(MyUtil.setUserNameColor(items.getFormUserName()))
                                    .append(" : ")
                                    .append(items.getContent());
                        } else {
                            SpannableString spanString = new SpannableString(MyUtil.setUserNameColor(items.getFormUserName())
                                    + " 回复 " + MyUtil.setUserNameColor(items.getToUserName()) + " : " + items.getContent());
                            builder.append(MyUtil.setUserNameColor(items.getFormUserName())).append(" 回复 ")
                                    .append(MyUtil.setUserNameColor(items.getToUserName()))
                                    .append(" : ")
                                    .append(items.getContent());
                        }
                        ((TextView) helper.getConvertView().findViewById(R.id.text)).setText(builder);
                    }
                };
                //不显示listview的divider，又不想放弃使用ListView的divider的话，将divider设置为null就可以了
                commentListView.setDivider(null);
                //必须放在setDivider的后面
                commentListView.setAdapter(commentAdapter);
                // Tapping a comment has two outcomes. On the user's own comment (from_uid equals
                // the current user) it offers a delete sheet. On anyone else's it opens the input
                // bar to reply to that comment's author.
                commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int currenPositon, long id) {
                        //判断是否是自己发的评论
                        if (item.getCommonts().get(currenPositon).getFrom_uid() == MyUtil.getUserId(mContext)) {
                            List<TieBean> tietielist = new ArrayList<>();
                            tietielist.add(new TieBean("删除"));
                            DialogUIUtils.showSheet(mActivity, tietielist, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                                @Override
                                public void onItemClick(CharSequence text, int position) {
                                    switch (position) {
                                        case 0:
                                            // Passes the post's comment list and this row's
                                            // adapter, so a successful delete updates only this
                                            // row.
                                            deleteComment(item.getCommonts().get(currenPositon).getId(), item.getCommonts(), commentAdapter, currenPositon);
                                            break;
                                    }
                                }

                                @Override
                                public void onBottomBtnClick() {

                                }
                            }).show();
                        } else {
                            // Records the row, focuses the input, opens the keyboard, clears old
                            // text, and shows a reply hint with the author's name. It then stores
                            // the post id, the reply uid, and this row's list, adapter and
                            // container for sendCommont.
                            addCommont(helper, current_position);
                            //显示软键盘
                            mEditText.requestFocus();
                            CommonUtils.showSoftInput(mEditText.getContext(), mEditText);
                            mEditText.setText("");
                            mEditText.setHint("回复" + item.getCommonts().get(currenPositon).getFormUserName() + ":");
                            //设置当前的spmId 和toUid
                            current_spmId = item.getId();
                            current_toUid = item.getCommonts().get(currenPositon).getFrom_uid();
                            currentCommentList = item.getCommonts();
                            currentCommenAdapter = commentAdapter;
                            current_llMomentViewCommentContainer = llMomentViewCommentContainer;
                        }
                    }
                });

                //回复为空则没有linearLayout的布局
                if (item.getCommonts().size() == 0) {
                    llMomentViewCommentContainer.setVisibility(View.GONE);
                } else {
                    llMomentViewCommentContainer.setVisibility(View.VISIBLE);
                }
                //举报、屏蔽
                helper.getConvertView().findViewById(R.id.ivMomentViewReport).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<TieBean> tietielist = new ArrayList<>();
                        tietielist.add(new TieBean("屏蔽该用户"));
                        tietielist.add(new TieBean("举报该动态"));

                        // Sheet position 0 blocks the post's author; position 1 reports the post.
                        DialogUIUtils.showSheet(mActivity, tietielist, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0:
                                                blockUser(item.getUser_id());//屏蔽这个人
                                                break;
                                            case 1:
                                                sendReport(item.getId());//举报这条动态
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onBottomBtnClick() {

                                    }
                                }
                        ).show();
                    }
                });
                //点赞
                ImageView ivMomentViewPraise = helper.getConvertView().findViewById(R.id.ivMomentViewPraise);
                ivMomentViewPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this row's holder and item so the worker can update the like
                        // display in place.
                        follow(item.getId(), helper, item);
                    }
                });
                //设置点赞状态
                setFollowShow(helper, item);
                //发布时间
                helper.setText(R.id.tvMomentViewDate, item.getSend_time());
                //评论
                ImageView ivMomentViewComment = helper.getConvertView().findViewById(R.id.ivMomentViewComment);
                // Opens the input bar for a new comment on the post itself. current_toUid = -1
                // marks that it is not a reply.
                ivMomentViewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditText.requestFocus();
                        addCommont(helper, current_position);
                        //显示软键盘
                        CommonUtils.showSoftInput(mEditText.getContext(), mEditText);
                        mEditText.setText("");
                        //设置当前的spmId 和toUid
                        current_spmId = item.getId();
                        current_toUid = -1;//回复为-1
                        //当前评论
                        currentCommentList = item.getCommonts();
                        //当前评论的适配器
                        currentCommenAdapter = commentAdapter;
                        //评论布局隐藏显示
                        current_llMomentViewCommentContainer = llMomentViewCommentContainer;

                    }
                });
            }
        };
        // Removes the divider from the inner ListView that the pull-to-refresh view wraps.
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        page = 1;//默认加载第一页
        //请求网络
        downloadOne();
        // The flag is set after the call. downloadOne resets it to false only when the user is
        // logged out or the worker finishes.
        isdownload = true;

        // Attached after the adapter exists. It only reads curren_helper while the input bar is
        // visible, which happens after addCommont has set the holder.
        setViewTreeObserver();

    }

    /**
     * Calls /friends/block on a new thread with the current user and the blocked user. On the UI
     * thread it reloads page 1 when returnCode is 0, and it always shows the server message when
     * the reply parses. Invocation failures go to handler message 0.
     */
    private void blockUser(long user_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //需要传递的参数
                Map<String, Object> parMap = new HashMap<>();
                parMap.put("userId", MyUtil.getUserId(getContext()));
                parMap.put("bUserId", user_id);
                //空的消息
                Message msg = new Message();
                //服务接口
                try {
                    PublicParams param = new PublicParams("/friends/block");
                    //调用方法返回结果
                    final String data_str = RMIClient.invoke(param, parMap, new int[]{1});
                    LogUtil.showLogE("屏蔽某人的动态：" + data_str);
                    // Hops to the UI thread, because the toast, dialog and downloadOne all touch
                    // views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog((progressDialog));
                            try {
                                JSONObject jsonObject = new JSONObject(data_str);
                                if (jsonObject.getInt("returnCode") == 0) {
                                    page = 1;//默认加载第一页
                                    downloadOne();
                                    isdownload = true;
                                }
                                // This local msg string shadows the outer Message inside the
                                // runnable. The toast shows the server text whatever the
                                // returnCode.
                                String msg = jsonObject.getString("message");
                                //提示
                                ToastUtil.showText(getContext(), msg);
                            } catch (Exception e) {
                                LogUtil.showLogE("评论解析出错了");
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.showLogE("评论动态失败:");
                    //加载失败
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }


        }).start();
    }

    /**
     * Shows the input bar and remembers which row opened it. The layout listener reads
     * curren_helper and current_Position when the keyboard height changes.
     */
    private void addCommont(ViewHolder helper, int current_position) {
        //显示输入框
        mEditTextBody.setVisibility(View.VISIBLE);
        curren_helper = helper;
        current_Position = current_position;
        LogUtil.showLogE("键盘弹出并设置当前值");
    }

    @Override
    protected void inntEvent() {
        //去登录
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in_login = new Intent(mContext,
                        NewLoginActivity.class);
                startActivity(in_login);

            }
        });
        //发送运动圈
        titleBar.setButtonOnclick(R.mipmap.circle_dynamic, new IonClick() {
            @Override
            public void click(String type) {
                // Posting needs a logged-in user. The result comes back to onActivityResult under
                // RequestCode.
                if (-1L == MyUtil.getUserId(mContext)) {
                    ToastUtil.showText(mContext, "未登录，无法发送朋友圈");
                } else {
                    Intent in_send = new Intent(getActivity(), SendFriendCircle_Activity.class);
                    startActivityForResult(in_send, RequestCode);
                }
            }
        });
        //关注 与我相关
        followFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in_follow = new Intent(getActivity(), FollowFriend_Activity.class);
                startActivity(in_follow);
            }
        });
        /** 发送评论 **/
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断评论不为空
                if (Utils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showText(getContext(), "请输入评论内容");
                } else {
                    //谁  对某人  评论了  评论内容
                    sendCommont(current_spmId,
                            MyUtil.getUserId(getContext()),
                            current_toUid,
                            mEditText.getText().toString());
                    //隐藏布局
                    hideEditTextBady();
                }
            }
        });
        //touch隐藏布局
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEditTextBody.getVisibility() == View.VISIBLE) {
                    CommonUtils.hideSoftInput(getContext(), mEditText);
                    mEditTextBody.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏评论布局
     */
    private void hideEditTextBady() {
        LogUtil.showLogE("隐藏输入框");
        mEditTextBody.setVisibility(View.GONE);
        CommonUtils.hideSoftInput(getContext(), mEditText);
    }

    /**
     * 重新加载
     */
    public void isShowViewAgaintDownload() {
        page = 1;//默认加载第一页
        //请求网络
        downloadOne();
        isdownload = true;
    }

    /**
     * Loads the current page. It returns early when logged out or when isdownload is set.
     * Otherwise it shows a progress dialog and hands the query to ThreadTask's network executor
     * with 1000 as the second argument. The reply arrives at mHandler as message 1, or as message
     * 0 on failure.
     */
    private void downloadOne() {
        LogUtil.showLogE("id:" + MyUtil.getUserId(mContext) + "isdownload:" + isdownload);
        // With no logged-in user it clears the flag and returns without a dialog or request,
        // leaving the login prompt in place.
        if (-1L == MyUtil.getUserId(mContext)) {
            isdownload = false;
            return;
        }
        // A request is already running, so it only closes the refresh indicator.
        if (isdownload) {
            //正在请求网络
            listView.onRefreshComplete();
            return;
        }
        //打开对话框
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        // The dialog can be closed by tapping outside it. That does not stop the request, and the
        // handler dismisses it again when the reply comes.
        progressDialog.setCanceledOnTouchOutside(true);
        //开启线程请求数据
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                //查询条件
                Map<String, Object> allPar = new HashMap<>();
                Map<String, Object> pageSearch = new HashMap<>();
                // page is read when the worker runs, not when downloadOne is called. The request
                // body is {pageModel:{page, rows:10}, conditions:{userId}}.
                pageSearch.put("page", page);
                pageSearch.put("rows", 10);
                allPar.put("pageModel", pageSearch);
                //其它条件
                Map<String, Object> otherPar = new HashMap<>();
                otherPar.put("userId", MyUtil.getUserId(mContext));
                allPar.put("conditions", otherPar);
                //空的消息
                Message msg = new Message();
                //服务接口
                try {
                    PublicParams param = new PublicParams("/sportMoment/lists");
                    //调用方法返回结果
                    String data_str = RMIClient.invoke(param, allPar);
                    // Clears the flag on the worker thread before posting the reply, so a new load
                    // can start before the handler has drawn this page.
                    isdownload = false;
                    LogUtil.showLogE("朋友圈内容:" + data_str);
                    msg.what = 1;
                    msg.obj = data_str;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("请求朋友圈内容失败:");
                    // Only later pages are rolled back. Example: a failed pull-up from 2 to 3
                    // returns page to 2, so the next pull-up asks for 3 again. A failed page 1
                    // stays at 1.
                    if (page > 1) {
                        page--;//上拉失败，回到已加载的页
                    }
                    //加载失败
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }


            }
        }, 1000);
    }

    /***
     * 颁布朋友圈之后需要刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the send screen returns result code 8090 for RequestCode.
        // Other results are ignored.
        if (requestCode == RequestCode && resultCode == 8090) {
            LogUtil.showLogE("发送朋友圈回调");
            page = 1;
            downloadOne();
            isdownload = true;
        }
    }

    /**
     * 点赞
     *
     * @param spmId 动态id
     */
    private void follow(long spmId,
                        ViewHolder helper, FriendCircleBean.DataBean.ListBean item
    ) {
        //开启子线程用于发送点赞接口
        new Thread(new Runnable() {
            // Calls /sportMoment/follow on a new thread. On success it flips the like state
            // locally instead of reading it from the reply. Example: isFollow 1 with count 5
            // becomes 0 and 4; isFollow 0 with count 0 becomes 1 and 1.
            @Override
            public void run() {
                //需要传递的参数
                Map<String, Object> parMap = new HashMap<>();
                parMap.put("spmId", spmId);
                parMap.put("userId", MyUtil.getUserId(getContext()));
                //空的消息
                Message msg = new Message();
                //服务接口
                try {
                    PublicParams param = new PublicParams("/sportMoment/follow");
                    //调用方法返回结果
                    String rtnMsg = RMIClient.invoke(param, parMap);
                    isdownload = false;
                    LogUtil.showLogE("点赞一条动态:" + rtnMsg);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog(progressDialog);
                            if (1 == item.getIsFollow()) {
                                item.setIsFollow(0);
                                item.setFollow_count(item.getFollow_count() - 1);
                            } else {
                                item.setIsFollow(1);
                                item.setFollow_count(item.getFollow_count() + 1);
                            }
                            // Redraws through the holder captured at click time, so only that
                            // row's like views change.
                            setFollowShow(helper, item);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.showLogE("点赞一条动态失败:");
                    //加载失败
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }

            }
        }).start();
    }

    /**
     * A count of 0 hides the praise line and its divider. Otherwise it shows the count before the
     * praise text. The icon shows the liked state when isFollow is 1 and the normal state
     * otherwise.
     */
    private void setFollowShow(ViewHolder helper, FriendCircleBean.DataBean.ListBean item) {
        ImageView ivMomentViewPraise = helper.getConvertView().findViewById(R.id.ivMomentViewPraise);
        TextView tvMomentViewPraise = helper.getConvertView().findViewById(R.id.tvMomentViewPraise);
        LinearLayout llMomentViewPraise = helper.getConvertView().findViewById(R.id.llMomentViewPraise);
        View vMomentViewDivider = helper.getConvertView().findViewById(R.id.vMomentViewDivider);
        if (item.getFollow_count() == 0) {
            llMomentViewPraise.setVisibility(View.GONE);
            vMomentViewDivider.setVisibility(View.GONE);
        } else {
            llMomentViewPraise.setVisibility(View.VISIBLE);
            vMomentViewDivider.setVisibility(View.VISIBLE);
            tvMomentViewPraise.setText(item.getFollow_count() + "个人觉得很赞");
        }
        if (1 == item.getIsFollow()) {
            ivMomentViewPraise.setImageResource(R.mipmap.circle_lovegreen);
        } else {
            ivMomentViewPraise.setImageResource(R.mipmap.circle_love);

        }

    }

    /**
     * 举报动态
     *
     * @param spmId 动态id
     */
    private void sendReport(long spmId) {
        //打开对话框
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // Calls /sportMoment/report on a new thread and shows the server message whatever the
        // returnCode. A failed invoke goes to handler message 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //需要传递的参数
                Map<String, Object> parMap = new HashMap<>();
                parMap.put("userId", MyUtil.getUserId(getContext()));
                parMap.put("spmId", spmId);
                //空的消息
                Message msg = new Message();
                //服务接口
                try {
                    PublicParams param = new PublicParams("/sportMoment/report");
                    //调用方法返回结果
                    final String data_str = RMIClient.invoke(param, parMap, new int[]{1});
                    LogUtil.showLogE("评论一条评论：" + data_str);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog((progressDialog));
                            try {
                                JSONObject jsonObject = new JSONObject(data_str);

                                String msg = jsonObject.getString("message");
                                //提示
                                ToastUtil.showText(getContext(), msg);
                            } catch (Exception e) {
                                LogUtil.showLogE("评论解析出错了");
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.showLogE("评论动态失败:");
                    //加载失败
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }

        }).start();
    }

    /**
     * 发送评论
     *
     * @param spmId   动态id
     * @param fromUid 谁
     * @param toUid   对谁
     * @param content 评论内容
     */
    private void sendCommont(final long spmId,
                             final long fromUid,
                             final long toUid,
                             final String content) {
        //打开对话框
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // Sends spmId, fromUid and content on a new thread, and adds toUid only for replies. On
        // success the new comment is added to the row without reloading the feed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //需要传递的参数
                Map<String, Object> parMap = new HashMap<>();
                parMap.put("spmId", spmId);
                parMap.put("fromUid", fromUid);
                parMap.put("content", content);
                if (-1L != toUid) {
                    parMap.put("toUid", toUid);
                }
                //空的消息
                Message msg = new Message();
                //服务接口
                try {
                    PublicParams param = new PublicParams("/sportMomentCommont/createCommont");
                    //调用方法返回结果
                    final String data_str = RMIClient.invoke(param, parMap);
                    LogUtil.showLogE("评论一条评论：" + data_str);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog((progressDialog));
                            try {
                                //解析成实体类
                                CommentBean result = new Gson().fromJson(data_str, CommentBean.class);
                                // Builds the comment from the reply data. A toUid of 0 in the
                                // reply means no target, so the to fields stay unset and the row
                                // uses the plain form when toUserName is null.
                                if (result.getReturnCode() == 0) {
                                    //success
                                    FriendCircleBean.DataBean.ListBean.CommontsBean commontsBean = new
                                            FriendCircleBean.DataBean.ListBean.CommontsBean();
                                    commontsBean.setId(result.getData().getId());
                                    commontsBean.setContent(result.getData().getContent());
                                    commontsBean.setFrom_uid(result.getData().getFromUid());//谁
                                    commontsBean.setFormUserName(result.getData().getFromUname());//谁
                                    LogUtil.showLogE("发给某人的评论：" + result.getData().getToUname()
                                            + result.getData().getToUid());
                                    if (0 != result.getData().getToUid()) {
                                        commontsBean.setTo_uid(result.getData().getToUid());//对谁
                                        commontsBean.setToUserName(result.getData().getToUname());//对谁
                                    }
                                    // Appends to the targeted post's own comment list, so the
                                    // row's adapter shows it after notify. Since the size is then
                                    // at least 1, the container becomes visible.
                                    currentCommentList.add(commontsBean);
                                    currentCommenAdapter.notifyDataSetChanged();
                                      if(currentCommentList.size()==0){
                                          current_llMomentViewCommentContainer.setVisibility(View.GONE);
                                      }else {
                                          current_llMomentViewCommentContainer.setVisibility(View.VISIBLE);
                                      }

                                } else {
                                    ToastUtil.showText(getContext(), result.getMessage());
                                }
                            } catch (Exception e) {
                                LogUtil.showLogE("评论解析出错了");
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.showLogE("评论动态失败:");
                    //加载失败
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }

        }).start();
    }

    /**
     * 删除动态
     *
     * @param spmId 动态id
     */
    private void deleteSportMoment(long spmId) {
        // Sends a multipart form POST with id, isDelete=true and userId through OkHttp's enqueue,
        // which runs off the main thread. Both callbacks hand the result to mHandler.
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
//        接口POST
//        参数：
//        id  ：这条动态在线上的id
//        isDelete： true
//        userId：用户ID

        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        multipartBody.addFormDataPart("id", String.valueOf(spmId));
        multipartBody.addFormDataPart("isDelete", "true");
        multipartBody.addFormDataPart("userId", String.valueOf(MyUtil.getUserId(getContext())));
        LogUtil.showLogE("请求地址:http://api.example:11080/console/app/SportMoment  用户ID："
                + String.valueOf(MyUtil.getUserId(getContext())) + "  ;id" + spmId);
        // A single Message is created and sent by whichever callback fires: 0 on a transport
        // failure, or 2 with the body string on a response.
        Message msg = new Message();
        new OkHttpClient()
                .newCall(new Request
                        .Builder()
                        .url("http://api.example:11080/console/app/SportMoment")
                        .post(multipartBody.build())
                        .build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                        LogUtil.showLogE("删除动态请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        LogUtil.showLogE("删除动态返回结果：" + str);
                        msg.what = 2;
                        msg.obj = str;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Asks for confirmation before deleting. The positive button stores the row index in
     * removePostion before the request, because handler case 2 reads it when the reply comes. The
     * negative button does nothing.
     */
    public void showAlertDialogSetPush(final long spmId, final int current_Postion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确认是否删除此条动态？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removePostion = current_Postion;//设置移除的位置
                deleteSportMoment(spmId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 删除评论
     *
     * @param cmtId         评论id
     * @param list          评论列表
     * @param currenPositon 评论在列表中的位置
     */
    private void deleteComment(long cmtId, List<FriendCircleBean.DataBean.ListBean.CommontsBean> list,
                               CommonAdapter<FriendCircleBean.DataBean.ListBean.CommontsBean> commentAdapter,
                               int currenPositon) {
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
//        cmtId：评论 id
//        userId： 用户userId
        new Thread(new Runnable() {
            @Override
            public void run() {
                //需要传递的参数
                Map<String, Object> parMap = new HashMap<>();
                parMap.put("cmtId", cmtId);
                parMap.put("userId", MyUtil.getUserId(mContext));
                //空的消息
                Message msg = new Message();
                //服务接口
                try {
                    PublicParams param = new PublicParams("/sportMomentCommont/deleteComment");
                    //调用方法返回结果
                    final String data_str = RMIClient.invoke(param, parMap);
                    LogUtil.showLogE("删除一条评论：" + data_str);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog(progressDialog);
                            try {
                                JSONObject jsonObject = new JSONObject(data_str);
                                int code = jsonObject.getInt("returnCode");
                                if (code == 0) {
                                    list.remove(currenPositon);
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showText(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.showLogE("删除评论失败:");
                    //加载失败
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }

        }).start();
    }

    private void setViewTreeObserver() {
        // Estimates the keyboard height on every global layout of testRela. While the input bar is
        // open, it scrolls the targeted row above the keyboard and moves the bar to sit on top of
        // it.
        testRela.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.showLogE("视图改变");
                //检测键盘监听是否回调
                Rect r = new Rect();
                testRela.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = testRela.getRootView().getHeight();
                testRela.getWindowVisibleDisplayFrame(r);
                LogUtil.showLogE("Size:" + (testRela.getRootView().getHeight() - (r.bottom - r.top)));
                // Some devices report a visible frame top that differs from the status bar height.
                // Forcing it to that height keeps keyboardH comparable between passes.
                if (r.top != statusBarH) {
                    //兼容部分手机显示区域顶部不等于状态栏高度的情况
                    r.top = statusBarH;
                }
                // Example: root 1920, status bar 72, visible bottom 1100. Top is forced to 72, so
                // keyboardH = 1920 − (1100 − 72) = 892.
                int keyboardH = screenH - (r.bottom - r.top);
                //通过保存这个最小值来判断用户是否切换了输入法
                if (minkeyboardH == null) {
                    minkeyboardH = keyboardH;
                }
                // Keeps the smallest value seen, usually the closed-keyboard difference. It is
                // later added back when placing the input bar.
                if (minkeyboardH != null && minkeyboardH > keyboardH) {
                    minkeyboardH = keyboardH;
                }
                //如果输入法的高度没有变化
                if (keyboardH == CommonUtils.keyboardHeight) {
                    // Skips all work when the height matches the shared
                    // CommonUtils.keyboardHeight, so layout passes that leave the keyboard
                    // unchanged do not scroll the list again.
                    return;
                } else if (keyboardH != CommonUtils.keyboardHeight) {
                    //把变化的高度保存下来
                    CommonUtils.keyboardHeight = keyboardH;
                }
                //屏幕高度
                mScreenHeight = screenH;
                //编辑text的高度
                mEditTextBodyHeight = mEditTextBody.getHeight();
                if (mEditTextBody != null && mEditTextBody.getVisibility() == View.VISIBLE) {
                    //显示编辑框的时候，距离底部的高度
                    LogUtil.showLogE("显示输入框：" + keyboardH);
                    // Height of the row that opened the comment box. It is read only while the bar
                    // is visible, which happens after addCommont has set the holder.
                    int list_height = curren_helper.getConvertView().getHeight();
                    int movedY = 0;
                    // Row offset from the list top = screen − row height − keyboard − 46dp − 40dp.
                    // Example at density 3: 1920 − 400 − 892 − 138 − 120 = 370.
                    movedY = mScreenHeight - list_height - keyboardH - DensityUtil.dip2px(mContext, 46)
                            - DensityUtil.dip2px(mContext, 40);
                    LogUtil.showLogE("listview需滑动的距离=" + movedY + " ；" +
                            "选择的一项的高度=" + list_height + "   ；" +
                            "键盘高度=" + (keyboardH) + "  ；" +
                            "输入框的高度=" + DensityUtil.dip2px(mContext, 46) + "头部高度："
                            + DensityUtil.dip2px(mContext, 68));
                    LogUtil.showLogE("输入框的高度=" + DensityUtil.dip2px(mContext, 46) + "；键盘高度="
                            + keyboardH + "当前显示的位置：" + (current_Position + 1));
                    // Puts list position current_Position + 1 at movedY pixels below the top of
                    // the inner list.
                    listView.getRefreshableView().setSelectionFromTop(current_Position + 1, movedY);
                    //编辑框的移动
                    //键盘弹起来以后，listview的高度
                    mEditTextBody.setY(listView.getHeight() - keyboardH + minkeyboardH);

                    LogUtil.showLogE("listview高度=" + listView.getHeight() + "   ；" +
                            "键盘高度=" + (keyboardH) + " ;minkeyboardH = " + minkeyboardH
                            + "位移量：" + (listView.getHeight() - keyboardH + minkeyboardH));
                }
            }
        });
    }

    /**
     * 用于获取状态栏的高度
     *
     * @return 返回状态栏高度的像素值
     */
    private int getStatusBarHeight() {
        // Returns 0 when the system does not define the status_bar_height dimension. Otherwise it
        // returns that size in pixels.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void initView(View mV) {

    }

    @Override
    protected void download() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in innt, so the fragment stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
