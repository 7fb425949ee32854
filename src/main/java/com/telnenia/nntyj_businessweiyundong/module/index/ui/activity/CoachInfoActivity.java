/*
 * Shows one coach's details and lets the user rate that coach from this screen. The coach id
 * arrives as the "id" long extra. download sends it with the user id to /coach/getCoachDetails on
 * a network thread, and upRating sends the chosen star value to /coach/userRating. Both background
 * jobs report back through mHandler with a code in msg.what (0 failure, 1 detail JSON, 2 rating
 * reply); the handler dismisses the shared progressDialog, parses the text and updates the views.
 * setUi fills the photo, name, sex icon, rating, description and qualification gallery, and puts
 * the consultation button behind a login check.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.GalleryAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.CoachInfoBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.AddMessageActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class CoachInfoActivity extends BaseActivity_bate {

        /**
         * View fields below are assigned by CoachInfoActivity_ViewBinding from the layout views
         * whose ids have the same names, and set back to null by its unbind.
         */
        TitleBarBate titleBar;
        TextView name;
        ImageView photo;
        RatingBar ratingbar;
        TextView ratings;
        TextView cInfo;
        ImageView sex_boy;
        ImageView sex_girl;
        RatingBar select_ratingbar;
        TextView up_tv;
        TextView up_button;
        /**
         * Cleared by the first change to select_ratingbar, so the swap from hint text to submit
         * button happens only once.
         */
        boolean isFirst=true;
        TextView consultation;
        LinearLayout linear_ratingbar;
        RecyclerView id_recyclerview_horizontal;
        /**
         * Coach id read from the intent in innt; it is -1 when the caller put no "id" extra, and
         * that value is still sent as cId.
         */
        long id;
        private GalleryAdapter mAdapter;

        /**
         * Shared by download and upRating; each call replaces the reference, and the handler
         * dismisses whichever dialog it points to when a result arrives.
         */
        ProgressDialog progressDialog;
        @Override
        protected void initView() {
        }

        @Override
        protected void innTtitleBar() {
                titleBar.setTitle("详情");

        }

        @Override
        protected void innt() {
                id = getIntent().getLongExtra("id",-1);
                LogUtil.showLogE("id:"+id);

        }

        @Override
        protected void inntEvent() {

                // Only select_ratingbar, the user's own input, has a listener; ratingbar shows the
                // coach's score set in setUi. The new rating is not stored here, because upRating
                // reads it from the bar at submit time.
                select_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                LogUtil.showLogE("点击了星星");
                                if (isFirst){
                                        up_tv.setVisibility(View.GONE);
                                        up_button.setVisibility(View.VISIBLE);
                                        isFirst=false;
                                }

                        }
                });

                up_button.setOnClickListener(new View.OnClickListener() {//提交
                        @Override
                        public void onClick(View v) {
                                upRating();
                        }
                });

        }

        @Override
        protected int getLayoutId() {
                return R.layout.activity_coachinfo;
        }

        @Override
        protected void download() {
                // Touching outside closes the dialog, but the request keeps running and its result
                // still reaches mHandler.
                progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
                progressDialog.setCanceledOnTouchOutside(true);
                ThreadTask.getInstance().executorNetThread(new Runnable() {
                        @Override
                        public void run() {
                                Map<String, Object> param = new HashMap<String, Object>();
                                // cId names the coach and appUserId the current user; the reply's
                                // FreeParam.checkRatings flag is read later in setUi.
                                param.put("cId", id);
                                param.put("appUserId", MyUtil.getUserId(CoachInfoActivity.this));
                                // A fresh Message for each request: what 1 carries the raw JSON
                                // text in obj, and what 0 carries nothing.
                                Message msg = new Message();
                                try {
                                        String result = RMIClient.invoke(new PublicParams("/coach/getCoachDetails"), param);

                                        LogUtil.showLogE("请求教练详情:" + result);
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                        LogUtil.showLogE("请求教练详情失败:");
                                        msg.what = 0;
                                        mHandler.sendMessage(msg);
                                }
                        }
                }, 1000);
        }

        /**
         * Built during the activity's construction, so handleMessage runs on that thread and can
         * touch views, while the Runnables above run on ThreadTask's network thread.
         */
        Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                                case 0:
                                        //请求失败
                                        DialogUtils.dismissDialog(progressDialog);
                                        ToastUtil.showText(CoachInfoActivity.this, "请求失败，请检查网络");
                                        break;
                                case 1:
                                        //请求成功
                                        DialogUtils.dismissDialog(progressDialog);
                                        // Any exception from parsing or from setUi, such as a null
                                        // data object, lands in this catch and is only logged; the
                                        // dialog is already dismissed by then.
                                        try {
                                                Gson gson = new Gson();
                                                CoachInfoBean coachInfoBean = gson.fromJson((String) msg.obj, CoachInfoBean.class);
                                              setUi(coachInfoBean);

                                        } catch (Exception e) {
                                                LogUtil.showLogE("解析异常");
                                        }
                                        break;
                                case 2:
                                        //请求成功
                                        DialogUtils.dismissDialog(progressDialog);
                                        try {
                                                // Rating replies are read with JSONObject rather
                                                // than Gson; a missing returnCode or message makes
                                                // getInt or getString throw into the catch below.
                                                JSONObject jsonObject = new JSONObject((String) msg.obj);
                                                int returnCode = jsonObject.getInt("returnCode");
                                                String message = jsonObject.getString("message");
                                                // Only code 0 shows the server's message and hides
                                                // the rating row; any other code just closes the
                                                // dialog with nothing shown to the user.
                                                if (returnCode == 0) {//评分成功
                                                        ToastUtil.showText(CoachInfoActivity.this, message);
                                                        linear_ratingbar.setVisibility(View.GONE);
                                                }
                                        } catch (Exception e) {
                                                LogUtil.showLogE("解析异常");
                                        }
                                        break;
                        }
                }
        };

        //提交评价
        private void upRating() {
                progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
                progressDialog.setCanceledOnTouchOutside(true);
                ThreadTask.getInstance().executorNetThread(new Runnable() {
                        @Override
                        public void run() {
                                Map<String, Object> param = new HashMap<String, Object>();
                                param.put("cId", id);
                                param.put("uId", MyUtil.getUserId(CoachInfoActivity.this));
                                // The star value is read from select_ratingbar when this Runnable
                                // runs, for example 4.0 after four stars are filled.
                                param.put("ratings", select_ratingbar.getRating());
                                Message msg = new Message();
                                try {
                                        String result = RMIClient.invoke(new PublicParams("/coach/userRating"), param);

                                        LogUtil.showLogE("评价教练:" + result);
                                        // Code 2 sends the reply to the rating branch of mHandler;
                                        // network failures share code 0 with the details request,
                                        // so both show the same network toast.
                                        msg.what = 2;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                        LogUtil.showLogE("评价教练:");
                                        msg.what = 0;
                                        mHandler.sendMessage(msg);
                                }
                        }
                }, 1000);
        }

        /**
         * Touches views, so it runs on the handler's thread; it is called inside the code-1 try
         * block, so an exception thrown here is caught and logged there.
         */
        public void setUi(CoachInfoBean coachInfoBean) {
                LogUtil.showLogE("开始填充界面");
                // Final so the consultation click listener can read the coach's phone number
                // later.
                final CoachInfoBean.DataBean ui = coachInfoBean.getData();
                Glide.with(this).load(ui.getCPhoto()).bitmapTransform(new RoundedCornersTransformation(this, 20, 0, RoundedCornersTransformation.CornerType.ALL)).into(photo);
                LogUtil.showLogE("信息");
                name.setText(ui.getCName());
                // 0 shows the girl icon and 1 the boy icon; any other value leaves both icons as
                // the layout set them.
                switch (ui.getCSex()) {
                        case 0:
                                sex_girl.setVisibility(View.VISIBLE);
                                break;
                        case 1:
                                sex_boy.setVisibility(View.VISIBLE);
                                break;
                }
                // One value drives both the stars and the text, so a rating of 4 fills four stars
                // and is also printed after "推荐指数:".
                ratingbar.setRating(ui.getRatings());
                ratings.setText("推荐指数:" + ui.getRatings());
                cInfo.setText(ui.getCInfo());
           LogUtil.showLogE("checkRatings:"+coachInfoBean.getFreeParam().isCheckRatings());
                // When the reply's free parameters report checkRatings as true, the rating row is
                // hidden and the user has no way to submit a rating here.
                if (coachInfoBean.getFreeParam().isCheckRatings())
                {
                        linear_ratingbar.setVisibility(View.GONE);
                }


                //水平滚动
                //设置布局管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
                //设置适配器
                mAdapter = new GalleryAdapter(this,ui.getQualifis());
                id_recyclerview_horizontal.setAdapter(mAdapter);

                consultation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                   // Without a login, isLogin opens NewLoginActivity and the
                                   // message screen is not opened; the user has to tap again after
                                   // logging in.
                                   if (isLogin()) {
                                           Intent intent=new Intent(CoachInfoActivity.this, AddMessageActivity.class);
                                           // AddMessageActivity receives the coach's phone number
                                           // as the "phone" extra.
                                           intent.putExtra("phone",ui.getCTel());
                                           startActivity(intent);
                                   }
                        }
                });



        }
        /**
         * Returns true when MyUtil reports a logged-in user; otherwise it starts the login screen
         * as a side effect and returns false.
         */
        public boolean isLogin() {
                if (!MyUtil.isLogin(this)) {
                        startActivity(new Intent(this, NewLoginActivity.class));
                        return false;
                }
                return true;
        }


}
