/*
 * Shows one team's details. On load, two worker threads call RMIClient at the same time: one
 * fetches the team details for teamId and the current userId, and the other fetches the first four
 * members. Each thread posts its raw JSON string to mHandler with a code: 1 for details, 2 for
 * members, 3 for a join application, and 0 for any failed call. The handler runs on the main
 * thread, closes the shared progressDialog, parses the reply and fills the views. The join button
 * opens a confirmation dialog that leads to applyTeam. teamId comes from the launching Intent in
 * innt and is passed on to the member list, PK history and applicant screens. Coming back from the
 * applicant screen reloads both requests.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.ApplyUserInTeamActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamInfoBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamUserList;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.UserInfoItem;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.CircleImageView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TeamInfoActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.teamName)
    TextView teamName;
    @BindView(R.id.winPercentage)
    TextView winPercentage;
    @BindView(R.id.teamMenbers)
    TextView teamMenbers;
    @BindView(R.id.teamSportType)
    TextView teamSportType;
    @BindView(R.id.apply)
    TextView apply;
    @BindView(R.id.applyList)
    TextView applyList;
    @BindView(R.id.teamUser)
    LinearLayout teamUser;
    @BindView(R.id.pk)
    LinearLayout pk;
    @BindView(R.id.uese1)
    UserInfoItem uese1;
    @BindView(R.id.uese2)
    UserInfoItem uese2;
    @BindView(R.id.uese3)
    UserInfoItem uese3;
    @BindView(R.id.uese4)
    UserInfoItem uese4;
    @BindView(R.id.initiatorTeamImage)
    CircleImageView initiatorTeamImage;
    @BindView(R.id.initiatorTeamName)
    TextView initiatorTeamName;
    @BindView(R.id.responderTeamImage)
    CircleImageView responderTeamImage;
    @BindView(R.id.responderTeamName)
    TextView responderTeamName;
    @BindView(R.id.teamDesc)
    TextView teamDesc;
    List<TeamUserList.DataBean.ListBean> tempUserList = new ArrayList<>();
    /**
     * Read from the "teamId" extra in innt, or -1 when the extra is absent. It is sent unchanged
     * in every request and passed to every child screen.
     */
    long teamId;
    /**
     * Shared by download and applyTeam, and each call replaces the reference. download starts two
     * requests but shows a single dialog, so whichever reply comes first closes it.
     */
    ProgressDialog progressDialog;
    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity, the
     * main thread. That lets handleMessage update views that the worker threads must not touch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 is shared by all three requests: any exception thrown by RMIClient.invoke
                // ends up here, whichever call it was.
                case 0:
                    ToastUtil.showText(TeamInfoActivity.this, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(TeamInfoActivity.this);
                    break;
                case 1://战队详情
                    DialogUtils.dismissDialog(progressDialog);
                    // Parse errors and runtime errors are caught and dropped, so a bad reply
                    // leaves the screen as it was after the dialog closes.
                    try {
                        String result = (String) msg.obj;
                        Gson gson = new Gson();
                        TeamInfoBean teamInfoBean = gson.fromJson(result, TeamInfoBean.class);
                        // A returnCode of 0 means success. Any other code shows the server's
                        // message and leaves the views untouched.
                        if (teamInfoBean.getReturnCode() == 0) {
                            seiUI(teamInfoBean.getData());
                        } else {
                            ToastUtil.showText(TeamInfoActivity.this, teamInfoBean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 2://战队用户
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        String result = (String) msg.obj;
                        Gson gson = new Gson();
                        TeamUserList teamUserList = gson.fromJson(result, TeamUserList.class);
                        if (teamUserList.getReturnCode() == 0) {
                            LogUtil.showLogE("数据长度:" + teamUserList.getData().getList().size());
                            // Fills the four fixed slots in order. Unused slots become INVISIBLE
                            // rather than GONE, so they keep their layout space. For example, a
                            // size of 2 fills and shows uese1 and uese2 and hides uese3 and uese4.
                            switch (teamUserList.getData().getList().size()) {
                                case 0:
                                    uese1.setVisibility(View.INVISIBLE);
                                    uese2.setVisibility(View.INVISIBLE);
                                    uese3.setVisibility(View.INVISIBLE);
                                    uese4.setVisibility(View.INVISIBLE);
                                    break;
                                case 1:
                                    uese1.setUi(teamUserList.getData().getList().get(0));
                                    uese1.setVisibility(View.VISIBLE);
                                    uese2.setVisibility(View.INVISIBLE);
                                    uese3.setVisibility(View.INVISIBLE);
                                    uese4.setVisibility(View.INVISIBLE);
                                    break;
                                case 2:
                                    uese1.setUi(teamUserList.getData().getList().get(0));
                                    uese2.setUi(teamUserList.getData().getList().get(1));
                                    uese1.setVisibility(View.VISIBLE);
                                    uese2.setVisibility(View.VISIBLE);
                                    uese3.setVisibility(View.INVISIBLE);
                                    uese4.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    uese1.setUi(teamUserList.getData().getList().get(0));
                                    uese2.setUi(teamUserList.getData().getList().get(1));
                                    uese3.setUi(teamUserList.getData().getList().get(2));
                                    uese1.setVisibility(View.VISIBLE);
                                    uese2.setVisibility(View.VISIBLE);
                                    uese3.setVisibility(View.VISIBLE);
                                    uese4.setVisibility(View.INVISIBLE);
                                    break;
                                case 4:
                                    uese1.setUi(teamUserList.getData().getList().get(0));
                                    uese2.setUi(teamUserList.getData().getList().get(1));
                                    uese3.setUi(teamUserList.getData().getList().get(2));
                                    uese4.setUi(teamUserList.getData().getList().get(3));
                                    uese1.setVisibility(View.VISIBLE);
                                    uese2.setVisibility(View.VISIBLE);
                                    uese3.setVisibility(View.VISIBLE);
                                    uese4.setVisibility(View.VISIBLE);
                                    break;
                                // More than four entries fills the four slots but changes no
                                // visibility, so each slot keeps whatever state it had. The
                                // request asks for only four rows.
                                default:
                                    uese1.setUi(teamUserList.getData().getList().get(0));
                                    uese2.setUi(teamUserList.getData().getList().get(1));
                                    uese3.setUi(teamUserList.getData().getList().get(2));
                                    uese4.setUi(teamUserList.getData().getList().get(3));
                                    break;
                            }
                        } else {
                            ToastUtil.showText(TeamInfoActivity.this, teamUserList.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 3:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        String result = (String) msg.obj;
                        // The apply reply is read with a plain JSONObject for just returnCode and
                        // message, not mapped to a bean.
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            ToastUtil.showText(TeamInfoActivity.this, "申请成功");
                            // Hiding the button after a successful apply stops the same
                            // application from being sent twice on this screen.
                            apply.setVisibility(View.GONE);
                            LogUtil.showLogE("TeamInfoActivity申请成功");
                        } else {
                            ToastUtil.showText(TeamInfoActivity.this, jsonObject.getString("message"));
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaminfo;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("战队详情");
        titleBar.setTitleBarTransparent();
    }

    @Override
    protected void innt() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing. The requests still go out with that value.
        teamId = intent.getLongExtra("teamId", -1);
        LogUtil.showLogE("teamId:" + teamId);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogSetPush();
            }
        });
        // Each of the three navigation rows forwards the same teamId to its target screen.
        teamUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamInfoActivity.this, TeamUserListActivity.class);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
            }
        });
        pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamInfoActivity.this, TeamPkHistoryListActivity.class);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
            }
        });
        applyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamInfoActivity.this, ApplyUserInTeamActivity.class);
                intent.putExtra("teamId", teamId);
                // Request code 8080 is matched in onActivityResult to refresh this screen after
                // the applicant list closes.
                startActivityForResult(intent, 8080);
            }
        });

    }

    @Override
    protected void download() {
        // Tapping outside dismisses the dialog but does not stop the worker threads, and their
        // replies are still handled.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The two threads run in parallel, so replies 1 and 2 can reach the handler in either
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> parms = new HashMap<>();
                parms.put("teamId", teamId);
                parms.put("userId", MyUtil.getUserId(TeamInfoActivity.this));
                // A new Message is used for each request, because a Message can only be queued
                // once.
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/team/getAndCheck"), parms);
                    LogUtil.showLogE("战队详情:" + result);
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("战队详情请求失败");
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> parms = new HashMap<>();
                // Page 1 with 4 rows matches the four preview slots uese1 to uese4.
                parms.put("page", 1);
                parms.put("rows", 4);
                parms.put("teamId", teamId);
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/team/listTeamUsers"), parms);
                    LogUtil.showLogE("战队成员:" + result);
                    msg.what = 2;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("战队成员请求失败");
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * Sends a join request for the current user. The reply comes back as code 3, or as code 0 if
     * the call throws.
     */
    private void applyTeam() {
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The team id and user id go nested as a map under the "id" key, next to the apply
                // time and status.
                Map<String, Object> ids = new HashMap<>();
                ids.put("teamId", teamId);
                ids.put("userId", MyUtil.getUserId(TeamInfoActivity.this));

                Map<String, Object> parms = new HashMap<>();
                Date date = new Date();
                // The apply time uses the "yyyy-MM-dd HH:mm:ss" pattern in the device's default
                // time zone. A new formatter is made for each call.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                parms.put("id", ids);
                parms.put("applyTime", dateFormat.format(date));
                // An applyStatus of 0 is sent with every new application.
                parms.put("applyStatus", 0);
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/teamApply/create"), parms);
                    LogUtil.showLogE("申请加入战队:" + result);
                    msg.what = 3;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("申请加入战队失败");
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads both details and members whatever resultCode is, because the applicant screen
        // may have changed the membership.
        if (8080 == requestCode) {
            download();
        }
    }

    /**
     * Sets the join controls from canJoin and canAuth, then fills the header and the optional PK
     * section. Any exception is logged, and the fields after the failing line stay unfilled.
     */
    private void seiUI(TeamInfoBean.DataBean dataBean) {
        try {
            // When canJoin is 2, the apply button is hidden, and a canAuth of 1 also shows
            // applyList. Nothing here hides applyList again, so once shown it stays visible across
            // reloads.
            if (2 == dataBean.getCanJoin()) {
                apply.setVisibility(View.GONE);
                if (1 ==dataBean.getCanAuth()){
                    applyList.setVisibility(View.VISIBLE);
                }
            } else {
                apply.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(dataBean.getTeamLogo()).into(image);
            teamName.setText(dataBean.getTeamName() == null ? "" : dataBean.getTeamName());
            winPercentage.setText("胜率:" + dataBean.getWinPercentage() + "%");
            teamMenbers.setText("成员:" + dataBean.getTeamMenbers() + "人");
            // sportTypes is indexed from zero, while teamSportType starts at 1. Type 1 reads
            // sportTypes[0]. A value outside the array throws, and teamDesc and the PK section are
            // then skipped.
            teamSportType.setText(BaseURL.sportTypes[dataBean.getTeamSportType() - 1]);
            teamDesc.setText(dataBean.getTeamDesc() == null ? "" : dataBean.getTeamDesc());
            // Only the initiator team is null-checked. The responder team is read inside the same
            // block, so the two are expected to be present together.
            if (dataBean.getInitiatorTeam() != null) {
                Glide.with(this).load(dataBean.getInitiatorTeam().getTeamLogo()).into(initiatorTeamImage);
                initiatorTeamName.setText(dataBean.getInitiatorTeam().getTeamName() == null ? "" : dataBean.getInitiatorTeam().getTeamName());
                Glide.with(this).load(dataBean.getResponderTeam().getTeamLogo()).into(responderTeamImage);
                responderTeamName.setText(dataBean.getResponderTeam().getTeamName() == null ? "" : dataBean.getResponderTeam().getTeamName());
            }
        } catch (Exception e) {
            LogUtil.showLogE("填充战队详情界面异常");
        }
    }

    /**
     * Confirming calls applyTeam. Cancelling only closes the dialog, and nothing is sent.
     */
    public void showAlertDialogSetPush() {
        AlertDialog.Builder builder = new AlertDialog.Builder((TeamInfoActivity.this));
        builder.setTitle("提示");
        builder.setMessage("确认是否加入战队？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                applyTeam();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }
}
