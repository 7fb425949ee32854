package com.telnenia.nntyj_businessweiyundong.dialog;

import android.content.Context;

/**
 * 报名参赛后的提示对话框：一段说明和一个确定按钮（同 CustomDialog）
 */
public class CustomSignDialog extends CustomDialog {

    public CustomSignDialog(Context context) {
        super(context);
    }
}
