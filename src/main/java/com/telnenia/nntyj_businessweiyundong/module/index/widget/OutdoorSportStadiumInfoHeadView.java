/*
 * Header for an outdoor sport venue detail screen: it inflates a layout of venue fields and action
 * icons, exposes setters for the text fields, and lets the host attach callbacks for the
 * navigation, phone and feedback actions. The shop icon's listener is bound at construction but
 * reads the public id field only when tapped. The host must assign id before a tap; otherwise the
 * shop screen receives 0.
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

/**
 * 户外运动场地信息头部
 */
public class OutdoorSportStadiumInfoHeadView extends LinearLayout {
    RelativeLayout feedback;
    ImageView gotohear;
    /**
     * Public so the host can reach the phone icon directly; setTelClick offers the callback route.
     */
    public ImageView tel;
    TextView staAddr, preinfo;
    ImageView shop;
    TextView type, staMntNature, businessTime, createDate, landArea;


    Context mContext;
    /**
     * Read by the shop click listener at tap time, not at construction; it keeps Java's default of
     * 0 until assigned.
     */
    public long id;//标记户外运动场地的id

    public OutdoorSportStadiumInfoHeadView(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    public OutdoorSportStadiumInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.headview_outdoor_sport_stadium, this);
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

        // The "id" extra is taken from the field when the tap happens, so a later assignment to id
        // still takes effect.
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
     * GONE removes the shop icon from layout entirely, so the space it used collapses rather than
     * staying blank.
     */
    public void isShowShop(boolean isShow) {
        if (isShow) {
            shop.setVisibility(VISIBLE);
        } else {
            shop.setVisibility(GONE);
        }
    }

    /**
     * The navigation icon and the address text fire the same callback with an empty string. Each
     * call replaces both earlier listeners.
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
     * The venue id is captured when this method is called. A user id of -1 is treated as logged
     * out and opens the login screen; any other id opens feedback with "staId".
     */
    public void upFeedback(final long staId) {
        feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (-1 == MyUtil.getUserId(mContext)) {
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

    public void setTelClick(final IonClick ionClick) {
        tel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ionClick.click("");
            }
        });
    }

    public void setStaAddrText(String text) {
        staAddr.setText(text);
    }

    public void setPreinfoText(String text) {
        preinfo.setText(text);
    }

    /**
     * The value must not be null. A management nature of 1 shows the fixed all-day text in place
     * of business hours. Null business time and creation date become empty strings. Land area gets
     * the square-metre sign appended, so 500 shows as "500㎡" and null shows nothing.
     */
    public void setStadiumInfo(Stadium value) {
        type.setText(MyUtil.getStringType(value.getStaType()));
        staMntNature.setText(MyUtil.getStringStaMntNature(value.getStaMntNature()));
        if (value.getStaMntNature() == 1) {
            businessTime.setText("全天");
        } else {
            businessTime.setText(value.getBusinessTime() == null ? "" : value.getBusinessTime());
        }
        createDate.setText(value.getCreateDate() == null ? "" : value.getCreateDate());
        landArea.setText(value.getLandArea() != null ? value.getLandArea() + "㎡" : "");
    }
}
