package com.telnenia.nntyj_businessweiyundong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;

import java.util.List;

/**
 * 底部选项菜单（拍照/相册、拍摄/本地视频）：点选项回调 onNoClick(位置, 选项文字)，
 * 点“取消”或返回键回调 onYesClick
 */
public class GetVideoDialog extends Dialog {

    public interface onNoOnclickListener {
        void onNoClick(int position, String name);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private final LinearLayout items;
    private onNoOnclickListener noListener;
    private onYesOnclickListener yesListener;

    public GetVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_sheet);
        items = (LinearLayout) findViewById(R.id.dialog_items);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        // 返回键关闭时同样算取消，让网页的文件选择得到空结果
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
    }

    public void setNames(List<String> names) {
        items.removeAllViews();
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final int position = i;
            final String name = names.get(i);
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noListener != null) {
                        noListener.onNoClick(position, name);
                    }
                }
            });
            items.addView(item);
        }
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        this.noListener = listener;
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        this.yesListener = listener;
    }
}
