package com.telnenia.nntyj_businessweiyundong.dialog;

import android.content.Context;
import android.view.Gravity;

import com.telnenia.nntyj_businessweiyundong.R;

/**
 * 首次启动时的使用须知 / 隐私说明：内容固定（可滚动），按钮“退出”“同意”由启动页设置
 */
public class PrivacyDialog extends CustomDialog {

    public PrivacyDialog(Context context) {
        super(context);
        messageTv.setGravity(Gravity.START);
        messageTv.setText(R.string.dialog_privacy_message);
    }
}
