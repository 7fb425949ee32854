/*
 * Shows the movement-circle feed: a ListView inside a SwipeRefreshLayout, with a MovementHead
 * header row, a CircleAdapter and a comment input bar managed by CirclePublicCommentController.
 * download fills the adapter with locally built items from DatasUtil. Unless isdownload is set, it
 * also starts a background request for circle posts and, on page 1, a second request for fitness
 * experts; both report through mHandler, whose case 2 feeds the expert list into the header. A
 * global-layout listener measures the keyboard and the input bar, and the activity serves those
 * sizes through its HeightComputable methods to the controller it was given. Returning with
 * request code 8080 and result code 8090 reloads page 1.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.page.HqlCondition;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ImageSize;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.FitnessExpertBean;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.MovementHead;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;
import com.yiw.circledemo.adapter.CircleAdapter;
import com.yiw.circledemo.bean.CircleItem;
import com.yiw.circledemo.contral.CirclePublicCommentController;
import com.yiw.circledemo.listener.SwipeListViewOnScrollListener;
import com.yiw.circledemo.utils.CommonUtils;
import com.yiw.circledemo.utils.DatasUtil;
import com.yiw.circledemo.utils.HeightComputable;
import com.yiw.circledemo.widgets.MultiImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovementCircleActivity extends BaseActivity implements HeightComputable {

    protected static final String TAG = MovementCircleActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mCircleLv;
    private CircleAdapter mAdapter;

    /**
     * Built in initView from the input-bar views and shared with mAdapter, so list items and the
     * bar use one controller.
     */
    private CirclePublicCommentController mCirclePublicCommentController;
   //发表内容；
    private EditText mEditText;
    private TextView sendTv;
    private LinearLayout mEditTextBody;
    /**
     * Both heights stay 0 until the global-layout listener sees a keyboard height different from
     * the stored one.
     */
    private int mScreenHeight;//屏幕高度
    private int mEditTextBodyHeight;//评论框高度

    /**
     * Header row of the list. Case 2 of mHandler refreshes it with headList.
     */
    MovementHead movementHead;
    CommonAdapter<String> adapter;
    List<String> list= new ArrayList<>();




    TitleBar titleBar;
    @Override
    protected int getLayoutId() {
        //键盘弹出时平移布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_movementcircle;
    }
    /**
     * Shown by download before its requests start. Every handler case dismisses it through
     * DialogUtils.
     */
    ProgressDialog progressDialog;



    @Override
    protected void initView() {

        //刷新布局
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshLayout);
        mCircleLv = (ListView) findViewById(R.id.circleLv);

        mCircleLv.setOnScrollListener(new SwipeListViewOnScrollListener(mSwipeRefreshLayout));
        // While the comment bar is open, the first touch on the list only closes it and hides the
        // keyboard. Returning true consumes that touch so it does not also scroll or select an
        // item.
        mCircleLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*隐藏评论框*/
                if (mEditTextBody.getVisibility() == View.VISIBLE){
                    mEditTextBody.setVisibility(View.GONE);
                    CommonUtils.hideSoftInput(MovementCircleActivity.this, mEditText);
                    return true;
                }
                return false;
            }
        });



        /*设置刷新监听器*/
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);


        mAdapter = new CircleAdapter(this);
        // The tapped image's on-screen size is stored in the static ImagePagerActivity.imageSize
        // before the pager opens at the tapped position.
        mAdapter.setOnMultiImageItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int postion) {
                MultiImageView parents = (MultiImageView) parent;
                ImagePagerActivity.imageSize = new ImageSize(view.getWidth(), view.getHeight());
                ImagePagerActivity.startImagePagerActivity(MovementCircleActivity.this, parents.getImagesList() , postion);
            }
        });



        // The header is added before setAdapter, which ListView required before API 19.
        movementHead = new MovementHead(this);
        mCircleLv.addHeaderView(movementHead);
        mCircleLv.setAdapter(mAdapter);

        mEditTextBody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        mEditText = (EditText) findViewById(R.id.circleEt);
        sendTv = (TextView) findViewById(R.id.sendTv);


        // The activity passes itself as the HeightComputable, so the controller can query
        // getScreenHeight and getEditTextBodyHeight.
        mCirclePublicCommentController = new CirclePublicCommentController(this, mEditTextBody, mEditText, sendTv, this);
        mCirclePublicCommentController.setListView(mCircleLv);
        mAdapter.setCirclePublicCommentController(mCirclePublicCommentController);


        // Registered last, because the listener reads mEditTextBody's height and needs that field
        // assigned.
        setViewTreeObserver();
    }

    @Override
    protected void innt() {
        titleBar.setTitle("运动圈");
        titleBar.setBg(R.mipmap.tittle);


    }
    /**
     * When true, download only refreshes the local items and skips both network requests. The
     * worker threads set it back to false on reply or on failure.
     */
    boolean isdownload=false;
    @Override
    protected void download() {
        // The adapter is repopulated from DatasUtil before the isdownload check, so this happens
        // on every call, including calls that skip the network.
        List<CircleItem> datas = DatasUtil.createCircleDatas();
        mAdapter.setDatas(datas);
        mAdapter.notifyDataSetChanged();
        if(isdownload){
            return;
        }

        // Unlike the sign-up screen, this dialog can be dismissed by touching outside it.
        progressDialog = ProgressDialog.show(MovementCircleActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // 运动圈查询
        new Thread(new Runnable() {
            public void run() {
                String ret = null;
                Map p = new HashMap();
                Map pageModel = new HashMap();
                pageModel.put("page", page);
                pageModel.put("rows", 10);
                p.put("pageModel", pageModel);
                String[] orderColumn = new String[1];
                orderColumn[0] = "mcId";
                p.put("orderColumn", orderColumn);
                String[] orderType = new String[1];
                orderType[0] = "desc";
                p.put("orderType", orderType);
                p.put("userId", MyUtil.getUserId(MovementCircleActivity.this));
                // One Message is built before the try so the success path and the failure path
                // each send it with a different code.
                Message message = new Message();
                try {
                    PublicParams params = new PublicParams("/movementCircle/listCircle");
                    ret = RMIClient.invoke(params, p);
                    isdownload=false;
                    LogUtil.showLogE("推荐查询结果:" + ret);
                    message.what = 1;
                    message.obj = ret;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("请求场馆失败:" );
                    isdownload=false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
        // The expert list is only fetched for page 1. The two threads run concurrently, so codes 1
        // and 2 can reach the handler in either order.
        if(page==1){
            new Thread(new Runnable() {
                public void run() {



                    String ret = null;
                    Map p = new HashMap();
                    List list = new ArrayList();
                    // Filters experts on isTop = true and orders them by upTime descending, 10
                    // rows per page.
                    HqlCondition isTop = new HqlCondition();
                    isTop.setKey("isTop");
                    isTop.setCondition("=");
                    isTop.setValue(true);
                    list.add(isTop);
                    p.put("conditions", list);

                    Map pageModel = new HashMap();
                    pageModel.put("page", page);
                    pageModel.put("rows", 10);
                    p.put("pageModel", pageModel);
                    String[] orderColumn = new String[1];
                    orderColumn[0] = "upTime";
                    p.put("orderColumn", orderColumn);
                    String[] orderType = new String[1];
                    orderType[0] = "desc";
                    p.put("orderType", orderType);
                    Message message = new Message();
                    try {
                        PublicParams params = new PublicParams("/fitnessExpert/list");
                        ret = RMIClient.invoke(params, p);
                        isdownload=false;
                        LogUtil.showLogE("推荐关注用户查询结果:" + ret);
                        message.what = 2;
                        message.obj = ret;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        LogUtil.showLogE("请求场馆失败:" );
                        isdownload=false;
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();}
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 may come from either thread, so a failure of both requests shows the
                // network toast twice.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(MovementCircleActivity.this);
                    ToastUtil.showText(MovementCircleActivity.this, "请求失败，请检查网络");
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);

                    break;
                // headList is cleared before parsing. A returnCode of 0 adds the returned items,
                // and any other code refreshes the header with an empty list. A parse error or
                // null data is swallowed and skips the refresh, leaving headList empty.
                case 2:

                    DialogUtils.dismissDialog(progressDialog);
                    String ret = (String) msg.obj;
                    headList.clear();
                    try {
                        FitnessExpertBean bean = new Gson().fromJson(ret, FitnessExpertBean.class);
                        if (bean.getReturnCode() == 0) {
                            if(bean.getData().getList().size()!=0) {
                                headList.addAll(bean.getData().getList());
                            }
                        }
                        movementHead.RefreshRecyclerView(headList);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };




    /**
     * Only touched from mHandler on the main thread, so the two worker threads never share it.
     */
    List<FitnessExpertBean.DataBean.ListBean>headList=new ArrayList<>();

    @Override
    protected void inntEvent() {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8080 combined with result code 8090 triggers a reload. isdownload is
        // set after download() has already started its requests, so a further download() call
        // skips the network until a worker thread resets the flag.
        if (requestCode == 8080) {
            if (resultCode == 8090) {
                page=1;
                download();
                isdownload=true;
                LogUtil.showLogE("回传值");
            }
        }
    }
    /**
     * Page number sent in both requests' pageModel. It is reset to 1 before a reload.
     */
    int page=1;


    /**
     * The listener goes on the decor view's tree, so it fires after every layout pass of the
     * window, including when the keyboard opens or closes.
     */
    private void setViewTreeObserver() {
        final View decorView = getWindow().getDecorView();
        final View activityRootView = findViewById(android.R.id.content);

        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, activityRootView));

    }

    @Override
    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public int getEditTextBodyHeight() {
        return mEditTextBodyHeight;
    }
    /**
     * Only the first BACK press event (repeat count 0) closes an open comment bar, and it consumes
     * that event. Otherwise the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if (mEditTextBody != null && mEditTextBody.getVisibility() == View.VISIBLE){
                mEditTextBody.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * 全局布局监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View activityRootView){
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getRootView().getHeight();
                //屏幕高度与可视区域高度之差，作为键盘高度
                int heightDifference = screenHeight - (r.bottom - r.top);
                // The difference is the root height minus the visible frame. For example, a root
                // of 1920 with a visible frame from 72 to 1100 gives 1920 - 1028 = 892. An
                // unchanged value returns early, so the cached sizes only update when the keyboard
                // height changes.
                if (heightDifference == CommonUtils.keyboardHeight){
                    return;
                }
                LogUtil.showLogE("keyH = "+heightDifference + " &r.bottom=" + r.bottom + " &top=" + r.top);
                // CommonUtils.keyboardHeight is static, so the new value is seen by every class
                // that reads it, not just this activity.
                CommonUtils.keyboardHeight = heightDifference;
                mScreenHeight = screenHeight;//应用屏幕的高度
                mEditTextBodyHeight = mEditTextBody.getHeight();//编辑框的高度

            }
        };
    }
}
