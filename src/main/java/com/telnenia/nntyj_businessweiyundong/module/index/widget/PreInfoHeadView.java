/*
 * Builds the header panel of a stadium detail page by inflating headview_preinfo into itself and
 * caching its child views. Callers fill in the text through setters and wire the clicks through
 * callback setters. The shop icon opens ShopActivity using the public id field, so that field must
 * be set before a tap. Feedback taps go to the login screen when no user id is stored, and to the
 * feedback screen otherwise.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenia.midware.client.entity.business.stadium.Stadium;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ShopActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.FeedbackActivity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;

public class PreInfoHeadView extends LinearLayout {
    Context mContext;
    RelativeLayout feedback;
    public ImageView tel;
    ImageView gotohear;
    TextView staAddr;
    TextView preinfo;
    ImageView shop;
    /**
     * The click handler reads this at tap time, not at setup, so any assignment before the shop
     * icon is tapped is enough. It is sent as the "id" extra.
     */
    public long id;
    TextView type;
    TextView staMntNature;
    TextView businessTime;
    TextView createDate;
    TextView landArea;

    public PreInfoHeadView(Context context) {
        // The one-argument form passes null attrs to the superclass but still inflates the same
        // layout.
        super(context, null);
        mContext = context;
        initView();
    }

    public PreInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children, so every
        // findViewById lookup below depends on this running first.
        LayoutInflater.from(mContext).inflate(R.layout.headview_preinfo, this);
        feedback = (RelativeLayout) findViewById(R.id.feedback);
        gotohear = (ImageView) findViewById(R.id.gotohear);
        tel = (ImageView) findViewById(R.id.tel);
        staAddr = (TextView) findViewById(R.id.staAddr);
        preinfo = (TextView) findViewById(R.id.preinfo);
        shop = (ImageView) findViewById(R.id.shop);
        type = (TextView) findViewById(R.id.type);
        staMntNature = (TextView) findViewById(R.id.staMntNature);
        businessTime = (TextView) findViewById(R.id.businessTime);
        createDate = (TextView) findViewById(R.id.createDate);
        landArea = (TextView) findViewById(R.id.landArea);
        shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden shop icon gives up its space in the layout.
     */
    public void isShowShop(boolean isShow) {
        if (isShow) {
            shop.setVisibility(VISIBLE);
        } else {
            shop.setVisibility(GONE);
        }
    }

    /**
     * The icon and the address text share one callback, and both pass an empty string. Calling
     * this again replaces both listeners.
     */
    public void setGotohearClick(final IonClick ionClick) {
        gotohear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ionClick.click("");
            }
        });
        staAddr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ionClick.click("");
            }
        });
    }

    /**
     * staId is captured when this is called. A later call replaces the listener with the new id.
     */
    public void upFeedback(final long staId) {
        feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user id of -1 counts as not logged in. In that case the user is sent to
                // login without the staId.
                if (-1L == MyUtil.getUserId(mContext)) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FeedbackActivity.class);
                    intent.putExtra("staId", staId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Like setGotohearClick, the callback receives an empty string. tel is public, so callers can
     * also reach the view directly.
     */
    public void setTelClick(final IonClick ionClick) {
        tel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ionClick.click("");
            }
        });
    }

    public void setStaAddrText(String address) {
        staAddr.setText(address);
    }

    public void setPreinfoText(String info) {
        preinfo.setText(info);
    }

    /**
     * stadium must be non-null. The type and management nature codes are turned into text by the
     * MyUtil mappers.
     */
    public void setStadiumInfo(Stadium stadium) {
        type.setText(MyUtil.getStringType(stadium.getStaType()));
        staMntNature.setText(MyUtil.getStringStaMntNature(stadium.getStaMntNature()));
        // Nature code 1 shows a fixed all-day label instead of the stored hours. Any other code
        // shows the stored hours, or a blank when they are null.
        if (stadium.getStaMntNature() == (short) 1) {
            businessTime.setText("全天");
        } else {
            businessTime.setText(stadium.getBusinessTime() == null ? "" : stadium.getBusinessTime());
        }
        createDate.setText(stadium.getCreateDate() == null ? "" : stadium.getCreateDate());
        // The unit suffix is added only when an area exists, so 1200 becomes "1200㎡". A null area
        // gives an empty row rather than "null㎡".
        landArea.setText(stadium.getLandArea() == null ? "" : stadium.getLandArea() + "㎡");
    }
}
