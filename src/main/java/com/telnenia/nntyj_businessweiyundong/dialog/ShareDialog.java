package com.telnenia.nntyj_businessweiyundong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;

/**
 * 底部分享菜单：点分享目标回调 onNoClick(id)，id 为 0 微信好友、1 微信朋友圈、2 QQ空间、3 QQ；
 * 点“取消”回调 onYesClick
 */
public class ShareDialog extends Dialog {
    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ空间", "QQ"};

    public interface onNoOnclickListener {
        void onNoClick(int id);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private onNoOnclickListener noListener;
    private onYesOnclickListener yesListener;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout items = (LinearLayout) findViewById(R.id.dialog_items);
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < TARGETS.length; i++) {
            final int id = i;
            TextView item = new TextView(getContext());
            item.setText(TARGETS[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noListener != null) {
                        noListener.onNoClick(id);
                    }
                }
            });
            items.addView(item);
        }
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        this.noListener = listener;
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        this.yesListener = listener;
    }
}
