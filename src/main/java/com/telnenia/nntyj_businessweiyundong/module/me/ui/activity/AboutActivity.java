/*
 * Shows an about screen. The base activity's hooks supply the layout, the title-bar text and the
 * version label. A tap on the policy view opens an in-app web page. The titleBar and version
 * fields are filled by the generated view binding and are null until then.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * @Description 关于页面
 * @Activity
 */
public class AboutActivity extends BaseActivity_bate {
    /*标题栏*/
    TitleBarBate titleBar;

    /*版本号*/
    TextView version;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("关于运动绿城");
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void inntEvent() {

    }


    @Override
    protected void innt() {
        // Builds the label from a fixed prefix and the version that MyUtil.getVersion returns for
        // this context.
        version.setText("运动绿城V" + MyUtil.getVersion(this));
    }


    @Override
    protected void download() {

    }

    /**
     * Called by the binding's debounced listener. Only the policy view leads anywhere: it passes
     * the page title and address to WebView_Activity through the title and url extras.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.policy) {
            Intent intent = new Intent(this,
                    WebView_Activity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url",
                    "http://app.sports-city.example:10080/pl/user_policy.html");
            startActivity(intent);
        }
    }
}
