/*
 * Shows the outcome of a scanned coupon that ScanActivity passes in the "data" extra. The coupon
 * and club names are shown first, then either the success panel for state "1" or the error panel
 * with the coupon code and a reason. The confirm button only closes the page.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.bean.ScanResultBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * 优惠券核销
 */
public class ScanWriteOffActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.llSuccess)
    LinearLayout llSuccess;
    @BindView(R.id.llErr)
    LinearLayout llErr;
    @BindView(R.id.tvFail)
    TextView tvFail;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tvYHQName)
    TextView tvYHQName;
    @BindView(R.id.tvSJName)
    TextView tvSJName;
    @BindView(R.id.tvCode)
    TextView tvCode;
    private ScanResultBean data;

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_write_off;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("核销");

        //取出扫码结果
        data=(ScanResultBean) getIntent().getSerializableExtra("data");
        // Without the extra, every view keeps its layout default.
        if (data!=null){

            tvYHQName.setText(data.getCouponName());
            tvSJName.setText(data.getCouponClubName());
            if ("1".equals(data.getState())){
                llSuccess.setVisibility(View.VISIBLE);
                llErr.setVisibility(View.GONE);
            }else {
                llSuccess.setVisibility(View.GONE);
                llErr.setVisibility(View.VISIBLE);
                tvCode.setText(data.getCouponCode());
                // A state other than "2", "3" or "4" still shows the error panel and the code, but
                // tvFail keeps its layout text.
                if ("2".equals(data.getState())){
                    tvFail.setText("该优惠券已使用");
                }else if ("3".equals(data.getState())){
                    tvFail.setText("该优惠券不在使用期间");
                }else if ("4".equals(data.getState())){
                    tvFail.setText("该优惠券已失效");
                }
            }
        }
    }

    @Override
    protected void inntEvent() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
