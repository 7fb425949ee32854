// Stand-in for DialogUI's DialogUIItemListener (com.dou361.dialogui, not served): a bottom sheet's entries and its bottom button.
package com.dou361.dialogui.listener;

public interface DialogUIItemListener {
    void onItemClick(CharSequence text, int position);

    void onBottomBtnClick();
}
