/*
 * Shows one fitness expert's profile: a list whose header holds the expert's avatar, name, badge
 * and a nested list of sport statistics, and whose rows are the expert's posted moments. Each
 * network call runs off the main thread and posts a Message to mHandler, where the what code picks
 * the branch: 0 is a failed request, 1 is the profile, 2 is the friend-request reply and 3 is the
 * sport data. The handler fills adapter, sportAdapter and the header views that innt creates. The
 * add-friend button sends useId, which is set only after a profile reply has been parsed.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ImageSize;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ScreenUtil;
import com.telnenia.nntyj_businessweiyundong.module.friend.widget.EmptyEventGridView;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SportManBean;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportDataListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.CircleImageView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SportManInfoActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Row adapter for the moments list; it shares the same list instance, so appending to list and
     * then notifying is enough to refresh the rows.
     */
    CommonAdapter<SportManBean.DataBean.MomentListBean> adapter;
    /**
     * Filled only by handler case 1 and never cleared, so each successful profile reply appends
     * its moments after any already shown.
     */
    List<SportManBean.DataBean.MomentListBean> list = new ArrayList<>();


    @BindView(R.id.line_aaddfriend)
    RelativeLayout line_aaddfriend;
    @BindView(R.id.addfriend)
    TextView addfriend;
    /**
     * Shared by download and addFriend: each show replaces this reference, and every handler
     * branch dismisses whichever dialog is current.
     */
    ProgressDialog progressDialog;

    /**
     * Expert id read from the intent (-1 when the extra is missing) and sent with the profile
     * query.
     */
    long feId;
    /**
     * User id read from the intent (-1 when missing); it keys the sport-data query, not the friend
     * request.
     */
    long user_id;
    /**
     * User id taken from the profile reply; it is the target of the friend request.
     */
    long useId;

    /**
     * Kept from the profile reply so every moment row can show the expert's avatar and name.
     */
    String user_image;
    String nick_name;

    ListView sportListView;
    CircleImageView userImage;
    TextView nickName;
    ImageView image_fe_icon;
    TextView title;

    /**
     * Server sport entries followed by one added step-count entry, which is always last;
     * sportAdapter relies on that position to pick the unit.
     */
    List<SportDataListBean.DataBean.SportListBean> sportList = new ArrayList<>();
    CommonAdapter<SportDataListBean.DataBean.SportListBean> sportAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * branches run there and may update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure from download or addFriend: shows a network toast and calls
                // NetUtils.connetNet.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(SportManInfoActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(SportManInfoActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // Any parse or null error in this branch falls into the empty catch,
                        // leaving the screen unchanged.
                        SportManBean sportManBean = new Gson().fromJson((String) msg.obj, SportManBean.class);
                        if (0 == sportManBean.getReturnCode()) {
                            useId = sportManBean.getData().getExpertInfo().getUser_id();
                            setHeadView(sportManBean.getData().getExpertInfo());
                            list.addAll(sportManBean.getData().getMomentList());
                            adapter.notifyDataSetChanged();

                            // An isFriend of 1 hides the add-friend bar; any other value shows it.
                            if (1 == sportManBean.getData().getExpertInfo().getIsFriend()) {
                                line_aaddfriend.setVisibility(View.GONE);
                            } else {
                                line_aaddfriend.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ToastUtil.showText(SportManInfoActivity.this, "服务器异常");
                        }

                    } catch (Exception e) {

                    }
                    break;
                // Reply to the friend request: the server's message text is shown as a toast
                // whatever returnCode says.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int result = jsonObject.getInt("returnCode");
                        String advice = jsonObject.getString("message");
                        ToastUtil.showText(SportManInfoActivity.this, advice);
                    } catch (Exception e) {

                    }
                    break;
                case 3:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        SportDataListBean sportDataListBean = new Gson().fromJson((String) msg.obj, SportDataListBean.class);
                        // Server entries are appended only when the list is non-empty.
                        if (0 != sportDataListBean.getData().getSportList().size()){
                            sportList.addAll(sportDataListBean.getData().getSportList());
                        }
                        // Synthetic "yesterday's steps" entry appended after the server entries.
                        // With two server entries it lands at index 2, which equals size-1, so the
                        // adapter shows it with the step unit.
                        SportDataListBean.DataBean.SportListBean sportListBean = new SportDataListBean.DataBean.SportListBean();
                        sportListBean.setSportType("昨日步数");
                        sportListBean.setSportNumber(sportDataListBean.getData().getStepNum());
                        sportList.add(sportListBean);
                        LogUtil.showLogE("sportList:"+sportList.size());
                        sportAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtil.showLogE("解析异常");

                    }
                    break;
            }
        }
    };

    /**
     * Fills the header from the profile: the avatar and badge load through Glide, and the title is
     * the expert's name plus a fixed suffix. The image and nick name are stored so rows built
     * later reuse them.
     */
    private void setHeadView(SportManBean.DataBean.ExpertInfoBean expertInfoBean) {
        Glide.with(SportManInfoActivity.this).load(expertInfoBean.getUser_image()).into(userImage);
        user_image = expertInfoBean.getUser_image();
        nickName.setText(expertInfoBean.getNick_name());
        nick_name = expertInfoBean.getNick_name();
        title.setText(expertInfoBean.getName() + "达人");
        Glide.with(SportManInfoActivity.this).load(expertInfoBean.getFe_icon()).into(image_fe_icon);
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("达人详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_maninfo_01;
    }


    @Override
    protected void innt() {
        feId = getIntent().getLongExtra("feId", -1);
        user_id = getIntent().getLongExtra("user_id", -1);
        // Pull-to-refresh is disabled, so the list is loaded only by download.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Binds one moment: author fields always come from the expert, content and send time come
        // from the item, and the delete, praise, location, comment and comment-container views are
        // hidden.
        adapter = new CommonAdapter<SportManBean.DataBean.MomentListBean>(SportManInfoActivity.this, list, R.layout.item_moment_view) {
            @Override
            public void convert(ViewHolder holder, final int position, SportManBean.DataBean.MomentListBean info) {
                holder.setImageByUrl(R.id.ivMomentViewHead, user_image, SportManInfoActivity.this);
                holder.setText(R.id.tvMomentViewName, nick_name);
                holder.setText(R.id.tvMomentViewContent, info.getContent());

                TextView iv_delete = ((TextView) holder.getConvertView().findViewById(R.id.iv_delete));
                iv_delete.setVisibility(View.GONE);
                final LinearLayout llMomentViewPraise = holder.getConvertView().findViewById(R.id.line_llMomentViewPraise);
                llMomentViewPraise.setVisibility(View.GONE);

                LinearLayout line_location = holder.getConvertView().findViewById(R.id.line_location);
                TextView tv_location = holder.getConvertView().findViewById(R.id.location);
                line_location.setVisibility(View.GONE);

                final EmptyEventGridView gvPic = (EmptyEventGridView) holder.getConvertView().findViewById(R.id.gvMomentView);
                // Media paths are collected so that a tap opens the image pager on the same index
                // as the tapped cell.
                final List<String> mediaList = new ArrayList<>();

                for (SportManBean.DataBean.MomentListBean.Medias medias : info.getMedias()) {
                    mediaList.add(medias.getPath());
                }

                // Each row gets a fresh grid adapter over that moment's media list.
                gvPic.setAdapter(new CommonAdapter<SportManBean.DataBean.MomentListBean.Medias>(SportManInfoActivity.this, info.getMedias(), R.layout.item_grid_item) {
                    @Override
                    public void convert(ViewHolder viewHolder, int p, SportManBean.DataBean.MomentListBean.Medias medias) {
                        viewHolder.setImageByUrl(R.id.ivGridItemHead, medias.getPath(), SportManInfoActivity.this);
                    }
                });

                // Height and width use the same expression: the first value of the screen size
                // minus the row's side padding and 2.5 head widths. With 900 px left over, 7 or
                // more pictures give a 900x900 grid, 4 to 6 give 900x600, 2 or 3 give 900x300, and
                // fewer than 2 wrap their content.
                int screenHeight = (int) (ScreenUtil.getScreenSize(SportManInfoActivity.this)[0]-holder.getConvertView().getPaddingLeft()-holder.getConvertView().getPaddingRight()-2.5*getResources().getDimension(R.dimen.moment_view_head_width));
                int screenWidth = (int) (ScreenUtil.getScreenSize(SportManInfoActivity.this)[0]-holder.getConvertView().getPaddingLeft()-holder.getConvertView().getPaddingRight()-2.5*getResources().getDimension(R.dimen.moment_view_head_width));

                try{
                    if (info.getMedias().size()>=7){
                        gvPic.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
                    }else if (info.getMedias().size()>=4){
                        gvPic.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, 2*screenHeight/3));
                    }else if (info.getMedias().size()>=2){
                        gvPic.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight/3));
                    }else {
                        gvPic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }catch (Exception e){
                    LogUtil.showLogE(" setPictureGrid  try int gridViewHeight;...>> catch"+e.getMessage());
                }

                gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The pager reads the tapped cell's size from this static field, so it is
                        // set before the activity starts.
                        ImagePagerActivity.imageSize = new ImageSize(view.getWidth(), view.getHeight());
                        ImagePagerActivity.startImagePagerActivity(SportManInfoActivity.this, mediaList, position);
                    }
                });

                LinearLayout llCommentContainer = (LinearLayout) holder.getConvertView().findViewById(R.id.llMomentViewCommentContainer);
                llCommentContainer.setVisibility(View.GONE);

                ImageView ivPraise = (ImageView) holder.getConvertView().findViewById(R.id.ivMomentViewPraise);
                ivPraise.setVisibility(View.GONE);
                holder.setText(R.id.tvMomentViewDate, info.getSendTime());

                ((ImageView) holder.getConvertView().findViewById(R.id.ivMomentViewComment)).setVisibility(View.GONE);


            }
        };

        // Header inflated without a parent; it carries its own ListView for sport statistics and
        // the profile views.
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_sportman, null);
        sportListView = (ListView) headView.findViewById(R.id.listView);

        userImage = (CircleImageView) headView.findViewById(R.id.userImage);
        nickName = (TextView) headView.findViewById(R.id.nickName);
        image_fe_icon = (ImageView) headView.findViewById(R.id.image_fe_icon);
        title = (TextView) headView.findViewById(R.id.title);
        // Header is added before setAdapter and with dividers removed from the inner list.
        listView.getRefreshableView().addHeaderView(headView);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);

        // Starts the sport-data request; its reply, in handler case 3, adds to sportList and
        // notifies sportAdapter.
        downloadSportData();

        sportAdapter = new CommonAdapter<SportDataListBean.DataBean.SportListBean>(SportManInfoActivity.this, sportList, R.layout.iten_sportdata) {
            @Override
            public void convert(ViewHolder holder, int position, SportDataListBean.DataBean.SportListBean bean) {
                // The last position is the appended step entry and shows "步"; every other entry is
                // a count shown with "次".
                if (position == sportList.size()-1){
                    holder.setText(R.id.title, bean.getSportType());
                    holder.setText(R.id.nub, bean.getSportNumber() + "步");
                }else {
                    holder.setText(R.id.title, bean.getSportType());
                    holder.setText(R.id.nub, bean.getSportNumber() + "次");
                }
            }
        };
        sportListView.setAdapter(sportAdapter);

    }


    @Override
    protected void download() {
        // The progress dialog can be dismissed by an outside touch, so the request may finish with
        // no dialog showing.
        progressDialog = ProgressDialog.show(SportManInfoActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Queries the expert by feId on behalf of the logged-in user.
                params.put("feId", feId);
                params.put("userId", MyUtil.getUserId(SportManInfoActivity.this));

                Message msg = new Message();
                try {
                    String json = (String) RMIClient.invoke(new PublicParams("/fitnessExpert/getExpertInfo"), params);
                    LogUtil.showLogE("查询运动达人详情:" + json);

                    msg.what = 1;
                    msg.obj = json;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("查询查询运动达人详情请求失败");
                    // Any exception, including a failed cast, is reported as what 0.
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

            }
        }, 1000);

    }

    /*
    查询运动数据
     */
    private void downloadSportData() {

        // Queries sport data for user_id from the intent; a successful reply is posted as what 3.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", user_id);
                    LogUtil.showLogE("userId:" + user_id);

                    String json = (String) RMIClient.invoke(new PublicParams("/integralLevel/findSportData"), params);
                    LogUtil.showLogE("查询运动数据：" + json);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = json;
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("查询运动数据请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                }
            }
        }, 1000);
    }

    @Override
    protected void inntEvent() {
        // Asks for confirmation; only the positive button sends the request, using the useId set
        // by the last parsed profile.
        addfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SportManInfoActivity.this)
                        .setTitle("提示")
                        .setMessage("是否确定添加好友？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addFriend(useId);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });

    }

    /**
     * Sends a friend request from the logged-in user to useId with an empty message, on a new
     * plain Thread. The reply goes to handler case 2 and a failure to case 0.
     */
    private void addFriend(final long useId) {
        progressDialog = ProgressDialog.show(SportManInfoActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("applyUser", MyUtil.getUserId(SportManInfoActivity.this));
                params.put("passiveUser", useId);
                params.put("applyMessage", "");

                Message msg = new Message();
                try {
                    String json = (String) RMIClient.invoke(new PublicParams("/friends/apply"), params);
                    LogUtil.showLogE("添加好友:" + json);

                    msg.what = 2;
                    msg.obj = json;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("添加好友请求失败");
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }
}
