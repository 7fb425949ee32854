/*
 * Lets callers attach an IonClick to any view inside the popup's content. On each click the
 * content is searched for its first EditText, and that field's trimmed text, or an empty string if
 * there is none, is passed to the callback.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;

/**
 * 弹出窗口：setOnclick 给内容视图里的某个控件设点击回调，回调参数是内容里输入框的文字（没有输入框时为空串）
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    /**
     * The content view must already be set and contain viewId, since the lookup runs straight away
     * and the listener is attached to what it finds.
     */
    public void setOnclick(int viewId, final IonClick ionClick) {
        getContentView().findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs at click time, so the callback receives what is typed at that
                // moment.
                EditText input = findEditText(getContentView());
                ionClick.click(input == null ? "" : input.getText().toString().trim());
            }
        });
    }

    /**
     * Depth-first search in child order: the first EditText reached wins, so with two input fields
     * only the earlier one is read.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
