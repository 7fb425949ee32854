// Stand-in for the friend-circle demo's CirclePublicCommentController (com.yiw.circledemo.contral, a demo app's code,
// not served): opens the screen's comment box for one post, scrolls that post above the box, and on 发送 adds the
// typed comment under the post, then closes the box and the keyboard.
package com.yiw.circledemo.contral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.yiw.circledemo.adapter.CircleAdapter;
import com.yiw.circledemo.utils.CommonUtils;
import com.yiw.circledemo.utils.HeightComputable;

public class CirclePublicCommentController {
    private final Context context;
    private final View editTextBody;
    private final EditText editText;
    private final HeightComputable heightComputable;
    private ListView listView;
    private int circlePosition = -1;

    public CirclePublicCommentController(Context context, View editTextBody, EditText editText, View sendButton,
                                         HeightComputable heightComputable) {
        this.context = context;
        this.editTextBody = editTextBody;
        this.editText = editText;
        this.heightComputable = heightComputable;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** Shows (VISIBLE) the box for the post at circlePosition, or hides it. */
    public void editTextBodyVisible(int visibility, int circlePosition) {
        this.circlePosition = circlePosition;
        editTextBody.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            editText.setText("");
            CommonUtils.showSoftInput(context, editText);
            if (listView != null) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollAboveBox();
                    }
                }, 300);
            }
        } else {
            CommonUtils.hideSoftInput(context, editText);
        }
    }

    private CircleAdapter adapter() {
        ListAdapter a = listView == null ? null : listView.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a instanceof CircleAdapter ? (CircleAdapter) a : null;
    }

    private void scrollAboveBox() {
        int screenHeight = heightComputable.getScreenHeight();
        if (screenHeight == 0 || circlePosition < 0) return;
        int row = circlePosition + listView.getHeaderViewsCount();
        View item = listView.getChildAt(row - listView.getFirstVisiblePosition());
        int itemHeight = item == null ? 0 : item.getHeight();
        int[] location = new int[2];
        listView.getLocationOnScreen(location);
        int offset = screenHeight - CommonUtils.keyboardHeight - heightComputable.getEditTextBodyHeight()
                - itemHeight - location[1];
        listView.setSelectionFromTop(row, offset);
    }

    private void send() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        CircleAdapter adapter = adapter();
        if (adapter != null && circlePosition >= 0 && circlePosition < adapter.getCount()) {
            adapter.getItem(circlePosition).getComments().add(text);
            adapter.notifyDataSetChanged();
        }
        editText.setText("");
        editTextBodyVisible(View.GONE, -1);
    }
}
