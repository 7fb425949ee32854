package com.telnenia.nntyj_businessweiyundong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;

/**
 * 提示对话框：标题、内容，以及“否”（左）“是”（右）两个按钮。只显示设置过的标题和按钮；
 * 按钮点击只回调监听，由调用方决定是否 dismiss
 */
public class CustomDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private final TextView titleTv;
    protected final TextView messageTv;
    private final TextView yesTv;
    private final TextView noTv;

    public CustomDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_custom);
        titleTv = (TextView) findViewById(R.id.dialog_title);
        messageTv = (TextView) findViewById(R.id.dialog_message);
        yesTv = (TextView) findViewById(R.id.dialog_yes);
        noTv = (TextView) findViewById(R.id.dialog_no);
        // 宽度取屏幕的 80%
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        yesTv.setText(str);
        yesTv.setVisibility(View.VISIBLE);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onYesClick();
                }
            }
        });
    }

    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        noTv.setText(str);
        noTv.setVisibility(View.VISIBLE);
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoClick();
                }
            }
        });
    }
}
