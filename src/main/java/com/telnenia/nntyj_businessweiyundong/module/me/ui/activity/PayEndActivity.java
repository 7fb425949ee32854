/*
 * Shows the screen that follows a finished payment. innt reads the payment mode, amount, time and
 * order code from the launching Intent, then fills the mode and time labels. inntEvent wires the
 * order link so that it opens MyOrdInfoActivity with that order code and closes this screen.
 * initView and download do nothing here.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class PayEndActivity extends BaseActivity_bate {

    //    支付方式
    int int_pay_mode;//1支付宝 2微信
    //    金额
    long resultInfo;
    //    时间
    String ordTime;
    /**
     * Holds the "consumerCode" extra read in innt; the order link passes it on unchanged under the
     * same key.
     */
    String out_trade_no_str;


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.pay_mode)
    TextView pay_mode;
    @BindView(R.id.pay_time)
    TextView pay_time;
    @BindView(R.id.checkOrd)
    TextView checkOrd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payend;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("支付完成");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void download() {

    }

    @Override
    protected void innt() {
        Intent intent = getIntent();
        // If the extra is missing, -1 is stored. The switch below then matches neither case, and
        // pay_mode keeps whatever text the layout gave it.
        int_pay_mode = intent.getIntExtra("pay_mode", -1);//1支付宝 2微信
        //  总金额
        resultInfo = intent.getLongExtra("resultInfo", -1);
        //  支付时间
        ordTime = intent.getStringExtra("ordTime");
        //  支付Id
        out_trade_no_str = intent.getStringExtra("consumerCode");
        //        支付方式
        switch (int_pay_mode) {
            // Only 1 and 2 change the label; any other value leaves it untouched.
            case 1:
                pay_mode.setText("支付宝");
                break;
            case 2:
                pay_mode.setText("微信");
                break;

        }
//        支付时间
        pay_time.setText(ordTime);

    }

    @Override
    protected void inntEvent() {
        checkOrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order screen gets the same "consumerCode" key this screen was started with.
                // A null code is passed through as-is.
                Intent intent = new Intent(PayEndActivity.this, MyOrdInfoActivity.class);
                LogUtil.showLogE("id:" + out_trade_no_str);
                intent.putExtra("consumerCode", out_trade_no_str);
                startActivity(intent);
                // Closing this screen after starting the order screen means Back from the order
                // detail skips over the payment result.
                finish();
            }
        });

    }
}
