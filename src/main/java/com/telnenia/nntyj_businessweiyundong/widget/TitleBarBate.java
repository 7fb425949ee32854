/*
 * Title bar used as a LinearLayout that inflates R.layout.titlebar_bate, sizes a placeholder view
 * to the status bar height, and centres the title visually by giving it a left margin based on the
 * wider of the back icon and the right-hand button area. Setters reveal optional icons and a text
 * button and bind each to an IonClick callback, swap the back behaviour (finish the Activity, step
 * back in a WebView, or a caller's listener), and tint the bar background. Changing back
 * visibility recomputes the title margin afterwards.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.util.UIHelper;
import com.telnenia.nntyj_businessweiyundong.util.Utils;

public class TitleBarBate extends LinearLayout {
    TextView title;
    ImageView back;
    ImageView btn1, btn2;
    ImageView search_iv;
    LinearLayout infoline, llRightArea;
    public ImageView collection, feedback;
    public TextView textBtn;
    private Context mContext;

    View fake_status_bar;
    LinearLayout bar;

    public TitleBarBate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        if (null == (RelativeLayout.LayoutParams) getLayoutParams()) {
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.titlebar_bate, this);
        fake_status_bar = (View) findViewById(R.id.fake_status_bar);
        bar = (LinearLayout) findViewById(R.id.bar);


        // The status bar placeholder is sized right after inflation; setTitleMargin runs last in
        // initView because it reads back and llRightArea, which must already be looked up.
        setStatusBarHight();
        title = (TextView) findViewById(R.id.title_text);
        back = (ImageView) findViewById(R.id.back);
        btn1 = (ImageView) findViewById(R.id.btn1);
        btn2 = (ImageView) findViewById(R.id.btn2);
        search_iv = (ImageView) findViewById(R.id.search_iv);
        infoline = (LinearLayout) findViewById(R.id.infoline);
        llRightArea = (LinearLayout) findViewById(R.id.llRightArea);
        collection = (ImageView) findViewById(R.id.collection);
        feedback = (ImageView) findViewById(R.id.feedback);
        textBtn = (TextView) findViewById(R.id.textBtn);
        // Default back action; the cast means the constructor's context must be an Activity.
        // Either setBackClick overload replaces this listener.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        setTitleMargin();
    }

    private void setTitleMargin() {
        // During construction nothing has been measured, so the title width is 0 and the margin is
        // deferred to the first global layout; the listener removes itself first so it runs only
        // once.
        if (title.getWidth() == 0) {
            title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int leftWidth = back.getWidth();
                    int rightWidth = llRightArea.getWidth();
                    int margin;
                    // Example: back 48px wide and right area 120px wide gives margin 240px, to
                    // which the 10dp value from UIHelper.dp2px is added.
                    if (leftWidth > rightWidth) {
                        margin = leftWidth * 2;
                    } else {
                        margin = rightWidth * 2;
                    }
                    margin += UIHelper.dp2px(mContext, 10);

                    // The cast requires the title's parent in the inflated layout to be a
                    // RelativeLayout; only the left margin is set, the other three become 0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
                    layoutParams.setMargins(margin, 0, 0, 0);
                    title.setLayoutParams(layoutParams);
                }
            });
        } else {
            // Here hidden sides count as width 0, so with back hidden and the right area hidden
            // the margin is just the 10dp value.
            int leftWidth = 0;
            if (back.getVisibility() == VISIBLE) {
                leftWidth = back.getWidth();
            }
            int rightWidth = 0;
            if (llRightArea.getVisibility() == VISIBLE) {
                rightWidth = llRightArea.getWidth();
            }
            int margin;
            if (leftWidth > rightWidth) {
                margin = leftWidth * 2;
            } else {
                margin = rightWidth * 2;
            }

            margin += UIHelper.dp2px(mContext, 10);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            layoutParams.setMargins(margin, 0, 0, 0);
            title.setLayoutParams(layoutParams);
        }

    }

    public void setBackGone() {
        back.setVisibility(GONE);
    }

    public void setBackVisible(int visible) {
        back.setVisibility(visible);
        // Posting defers setTitleMargin to a later turn of the UI thread's message queue instead
        // of running it inside this call.
        back.post(new Runnable() {
            @Override
            public void run() {
                setTitleMargin();
            }
        });
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    /**
     * A tap is ignored when Utils.isFastClick() reports true; otherwise the WebView steps back
     * through its history, and only when it has none does the Activity finish.
     */
    public void setBackClick(final WebView webView) {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastClick()) {
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    public void setBackClick(View.OnClickListener onClick) {
        // A null listener leaves the current back action unchanged rather than clearing it.
        if (onClick != null) {
            back.setOnClickListener(onClick);
        }
    }

    /**
     * ARGB colours: #00000000 is fully transparent, while #33000000 below is black at alpha 0x33
     * out of 0xFF.
     */
    public void setTitleBarTransparent(){
        bar.setBackgroundColor(Color.parseColor("#00000000"));
    }
    public void setTitleBarGreyAndTransparen(){
        bar.setBackgroundColor(Color.parseColor("#33000000"));
    }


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
     * btn1 and btn2 keep their inflated visibility until these setters run; each shows its button,
     * sets its image and replaces any earlier listener.
     */
    public void setButtonOnclick(int resource, final IonClick ionClick) {
        btn1.setImageResource(resource);
        btn1.setVisibility(VISIBLE);
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ionClick.click("");
            }
        });
    }

    public void setButton2Onclick(int resource, final IonClick ionClick) {
        btn2.setImageResource(resource);
        btn2.setVisibility(VISIBLE);
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ionClick.click("");
            }
        });
    }

    /**
     * Both callbacks must be non-null, or tapping the matching icon throws NullPointerException.
     */
    public void addCollectionAddFeedback(final IonClick ionClickCollection, final IonClick ionClickFeedback) {
        infoline.setVisibility(VISIBLE);
        collection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ionClickCollection.click("");
            }
        });

        feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ionClickFeedback.click("");
            }
        });
    }

    public void setTextViewOnclick(String s, final IonClick ionClick) {
        textBtn.setText(s);
        textBtn.setVisibility(VISIBLE);
        textBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ionClick.click("");
            }
        });
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; unlike setBackVisible
     * it does not recompute the title margin.
     */
    public void setTextViewVisible(int visible) {
        textBtn.setVisibility(visible);
    }

    /**
     * 通过反射的方式获取状态栏高度
     */
    private int getStatusHeight() {
        // The resource id is read by reflection from the platform's internal dimen class and then
        // converted to pixels; -1 stays as the result when one of the four caught exceptions
        // occurs.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(height);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 设置布局状态栏高度
     */
    public void setStatusBarHight() {
        // Below API 19 the placeholder keeps the height given in the layout file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = getStatusHeight();
            ViewGroup.LayoutParams layoutParams = fake_status_bar.getLayoutParams();
            layoutParams.height = statusHeight;
            fake_status_bar.setLayoutParams(layoutParams);
        }
    }
}
