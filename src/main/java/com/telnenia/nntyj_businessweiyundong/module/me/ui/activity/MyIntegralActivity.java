/*
 * Shows the user's points screen. The name and avatar come from MyUtil, and the rank, level,
 * points and a ranked friend list come from the server. download() shows a progress dialog and
 * hands the request to ThreadTask. The reply or failure returns as a Message to mHandler on the
 * main thread, which fills the header views and appends friends to list, the data behind the
 * adapter. inntEvent opens IntergralStrategyActivity when integral_strategy is clicked.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MyIntegralBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.MyListView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyIntegralActivity extends BaseActivity_bate {


    TitleBarBate titleBar;
    ImageView userImage;
    TextView nickName;
    TextView ranking;
    TextView level;
    TextView integarl;
    MyListView listView;
    TextView integral_strategy;

    /**
     * Friends are kept in the order the server returns them, and a row's position decides its rank
     * badge.
     */
    List<MyIntegralBean.DataBean.FriendBean> list = new ArrayList<>();
    CommonAdapter<MyIntegralBean.DataBean.FriendBean> adapter;

    ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的积分");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        nickName.setText(MyUtil.getUserName(this));
        // The avatar is loaded with all corners rounded to radius 5 and a margin of 0.
        Glide.with(this)
                .load(MyUtil.getUserImage(this))
                .bitmapTransform(new RoundedCornersTransformation(this, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(userImage);

        adapter = new CommonAdapter<MyIntegralBean.DataBean.FriendBean>(this, list, R.layout.item_my_integral) {
            @Override
            public void convert(ViewHolder holder, int position, MyIntegralBean.DataBean.FriendBean item) {
                ImageView nub1 = (ImageView) holder.getConvertView().findViewById(R.id.nub1);
                ImageView nub2 = (ImageView) holder.getConvertView().findViewById(R.id.nub2);
                ImageView nub3 = (ImageView) holder.getConvertView().findViewById(R.id.nub3);
                TextView nub4 = (TextView) holder.getConvertView().findViewById(R.id.nub4);

                // All four badges are hidden first because row views are reused, so a row keeps no
                // badge from an earlier position.
                nub1.setVisibility(View.GONE);
                nub2.setVisibility(View.GONE);
                nub3.setVisibility(View.GONE);
                nub4.setVisibility(View.GONE);
                // Positions 0 to 2 get the image badges, and later rows show the 1-based rank as
                // text. For example, position 3 shows 4.
                switch (position) {
                    case 0:
                        nub1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        nub2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        nub3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        nub4.setVisibility(View.VISIBLE);
                        nub4.setText((position + 1) + "");


                }
                holder.setImageByUrl(R.id.image, item.getUser_image(), MyIntegralActivity.this);
                holder.setText(R.id.name, item.getNick_name());
                // Points are shown after the 运动积分 label.
                holder.setText(R.id.integral, "运动积分" + item.getIntegral());
                holder.setText(R.id.level, item.getLevel());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        integral_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyIntegralActivity.this, IntergralStrategyActivity.class));
            }
        });
    }

    @Override
    protected void download() {
        // The dialog can be dismissed by an outside touch, and mHandler dismisses it in both
        // outcomes.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The request runs through ThreadTask's network executor. The result string returns to
        // mHandler as what 1, and any exception returns as what 0.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parmas = new HashMap<String, Object>();
                // Only the user id is sent, and unlike the history list there is no page or row
                // count.
                parmas.put("userId", MyUtil.getUserId(MyIntegralActivity.this));
                final Message message = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/appUser/getUserIntegral"), parmas);
                    LogUtil.showLogE("查询用户积分:" + result);
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    LogUtil.showLogE("查询用户积分请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);


    }

    /**
     * Created along with the activity on the main thread, so the view updates below run on the UI
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://网络状态异常
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(MyIntegralActivity.this);
                    break;
                case 1://返回结果
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // Parsing or binding exceptions are caught and dropped. A non-zero return
                        // code leaves the screen unchanged with no message.
                        MyIntegralBean bean = new Gson().fromJson((String) msg.obj, MyIntegralBean.class);
                        if (bean.getReturnCode() == 0) {
                            MyIntegralBean.DataBean dataBean = bean.getData();
                            // Concatenating an empty string turns the rank into a String, so
                            // setText receives text.
                            ranking.setText(dataBean.getMy().getRank()+"");
                            level.setText(dataBean.getMy().getLevel());
                            integarl.setText(dataBean.getMy().getIntegral()+"");
                            // Friends are appended to list without clearing it first, and then the
                            // adapter redraws.
                            list.addAll(bean.getData().getFriend());
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

}
