package com.telnenia.nntyj_businessweiyundong.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * 信息确认对话框：多行内容左对齐显示（如报名信息逐行列出），其余同 CustomDialog
 */
public class CustomTextDialog extends CustomDialog {

    public CustomTextDialog(Context context) {
        super(context);
        messageTv.setGravity(Gravity.START);
    }
}
