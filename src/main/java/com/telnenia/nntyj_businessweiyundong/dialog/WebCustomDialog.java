package com.telnenia.nntyj_businessweiyundong.dialog;

import android.content.Context;

/**
 * 网页 alert/confirm、网络错误重试等场合用的提示对话框，与 CustomDialog 相同
 */
public class WebCustomDialog extends CustomDialog {

    public WebCustomDialog(Context context) {
        super(context);
    }
}
