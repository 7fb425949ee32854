/*
 * Custom RelativeLayout title bar that inflates R.layout.titlebar into itself at construction,
 * keeps references to its title text, back icon, search icon and info row, and wires the back icon
 * to finish the hosting Activity. Callers then adjust it through setters, and setBarPadding gives
 * another view enough top padding to clear the status bar.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.VirtualkeyboardHeight;

public class TitleBar extends RelativeLayout {
    TextView title;
    ImageView back;
    ImageView search_iv;
    LinearLayout infoline;
    private Context mContext;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    /**
     * Layout params are supplied only when none exist yet, defaulting to full width and content
     * height; inflating into this bar is what lets the findViewById lookups below find the child
     * views.
     */
    private void initView() {
        if (null == (LayoutParams) getLayoutParams()) {
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.titlebar, this);
        title = (TextView) findViewById(R.id.title_text);
        back = (ImageView) findViewById(R.id.back);
        search_iv = (ImageView) findViewById(R.id.search_iv);
        infoline = (LinearLayout) findViewById(R.id.infoline);
        // The cast requires the context passed to the constructor to be an Activity; any other
        // context makes a tap throw ClassCastException.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
    }

    public void setBackGone() {
        back.setVisibility(GONE);
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    public void setBg(int id) {
        setBackgroundResource(id);
    }

    /**
     * The search icon keeps its inflated visibility until this is called; a second call replaces
     * the earlier listener.
     */
    public void setSearchOnclick(final IonClick ionClick) {
        search_iv.setVisibility(VISIBLE);
        search_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ionClick.click("");
            }
        });
    }


    /**
     * Only the top padding changes: 8dp converted to px before API 19, otherwise the status bar
     * height; left, right and bottom padding are kept.
     */
    public void setBarPadding(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.setPadding(view.getPaddingLeft(), DensityUtil.dip2px(mContext, 8), view.getPaddingRight(), view.getPaddingBottom());//px
        } else
            view.setPadding(view.getPaddingLeft(), VirtualkeyboardHeight.getStatusBarHeight(mContext), view.getPaddingRight(), view.getPaddingBottom());//px
    }

}
